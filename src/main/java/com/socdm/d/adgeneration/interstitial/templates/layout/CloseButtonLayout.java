package com.socdm.d.adgeneration.interstitial.templates.layout;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The strip above an interstitial's ad that holds its close button.
 */
public class CloseButtonLayout extends FrameLayout {

    public CloseButtonLayout(Context context) {
        super(context);
    }
}
