package com.amazon.device.ads;

import android.view.View;

/**
 * Stand-in for the Amazon APS SDK's DTBAdVideoListener: told when a video ad has played to its end.
 */
public interface DTBAdVideoListener {
    void onVideoCompleted(View view);
}
