package com.ironsource.adqualitysdk.sdk.i;

import java.util.List;

final class ad_2$b$a extends in {
    private ad_2$b z;
    private List val$y;

    ad_2$b$a(ad_2$b visibilityCheckTask, List list) {
        this.z = visibilityCheckTask;
        this.val$y = list;
    }

    /**
     * Receives the copy taken in ad_2$b, so later clears of the shared list do not change it.
     */
    @Override public final void ﾒ() {
        ad_2.access$6900(this.z.this$0, this.val$y);
    }
}
