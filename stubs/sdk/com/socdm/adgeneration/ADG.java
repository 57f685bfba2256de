package com.socdm.adgeneration;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Stand-in for AdGeneration's banner view: it keeps its location id and whether it runs (start() would load
 * and rotate ads, stop() ends that). No ad server, nothing is drawn.
 */
public class ADG extends FrameLayout {
    private String locationId;
    private boolean started;

    public ADG(Context context) {
        super(context);
    }

    public void setLocationId(String locationId) {
        this.locationId = locationId;
    }

    public void start() {
        started = true;
    }

    public void stop() {
        started = false;
    }
}
