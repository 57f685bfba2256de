/*
 * Runnable that pulls the close button up by the gap the template reports for a size of 300, using
 * a negative top margin.
 */
package com.socdm.d.adgeneration.interstitial.templates;

import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.socdm.d.adgeneration.interstitial.templates.layout.CloseButtonLayout;

class CloseButtonMarginAdjuster implements Runnable {

    final Landscape300x250Template template;
    final CloseButtonLayout closeButtonLayout;

    CloseButtonMarginAdjuster(Landscape300x250Template template, CloseButtonLayout closeButtonLayout) {
        this.template = template;
        this.closeButtonLayout = closeButtonLayout;
    }

    @Override
    public void run() {
        int gap = this.template.getGapForDisplay(300);
        // A gap of zero or less leaves the layout untouched; a gap of 20 gives margins (0, -20, 0,
        // 0). The params must be LinearLayout.LayoutParams for the cast to succeed.
        if (gap > 0) {
            ViewGroup.MarginLayoutParams params = (LinearLayout.LayoutParams) this.closeButtonLayout.getLayoutParams();
            params.setMargins(0, -gap, 0, 0);
            this.closeButtonLayout.setLayoutParams(params);
        }
    }
}
