package com.anythink.nativead.api;

import android.view.View;

import java.util.List;

/**
 * Stand-in for the AnyThink SDK's extended prepare info, which adds the creative click views.
 */
public class ATNativePrepareExInfo extends ATNativePrepareInfo {
    List<View> creativeClickViewList;

    public void setCreativeClickViewList(List<View> views) {
        this.creativeClickViewList = views;
    }
}
