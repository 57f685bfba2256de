package com.socdm.d.adgeneration.interstitial.templates;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.socdm.d.adgeneration.interstitial.templates.layout.CloseButtonLayout;

/**
 * The landscape interstitial template for a 300x250 ad: the close button strip above a frame in which the ad
 * stands centred. Once laid out, the strip moves up by the gap that the ad leaves in its frame
 * (CloseButtonMarginAdjuster).
 */
public class Landscape300x250Template extends LinearLayout {

    private final FrameLayout adFrame;

    public Landscape300x250Template(Context context) {
        super(context);
        // Vertical: the close strip on top, the ad frame below.
        setOrientation(VERTICAL);
        CloseButtonLayout closeButtonLayout = new CloseButtonLayout(context);
        addView(closeButtonLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        adFrame = new FrameLayout(context);
        // Zero height with weight 1, so the frame takes all the height the strip leaves.
        addView(adFrame, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        // Posted so the adjuster runs after layout, when the frame's height is known.
        post(new CloseButtonMarginAdjuster(this, closeButtonLayout));
    }

    /** The space, in pixels, between the frame's top and that of a 300x250 ad shown {@code width} dp wide in it. */
    int getGapForDisplay(int width) {
        // 300x250 keeps its aspect: 300 dp wide at density 2 is 500 px high; a 700 px frame then
        // leaves a 100 px gap.
        float adHeight = width * 250f / 300f * getResources().getDisplayMetrics().density;
        return (int) ((adFrame.getHeight() - adHeight) / 2);
    }
}
