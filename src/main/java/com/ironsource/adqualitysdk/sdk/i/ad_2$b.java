package com.ironsource.adqualitysdk.sdk.i;

import android.app.Activity;
import android.view.View;

import java.util.ArrayList;

final class ad_2$b extends in {
    private View val$z;
    final ad_2 this$0;
    private Activity val$y;

    ad_2$b(ad_2 viewabilityTracker, Activity activity, View view) {
        this.this$0 = viewabilityTracker;
        this.val$y = activity;
        this.val$z = view;
    }

    @Override
    public final void ﾒ() {
        // Cleared first so that views collected by an earlier run do not carry over into this
        // result.
        ad_2.access$7000(this.this$0).clear();
        ad_2.access$7300(this.val$y, this.val$z, ad_2.access$7200(this.this$0),
                ad_2.c_2.access$8100(ad_2.access$6300(this.this$0)),
                ad_2.c_2.access$6300(ad_2.access$6300(this.this$0)),
                ad_2.c_2.access$8300(ad_2.access$6300(this.this$0)),
                ad_2.access$7000(this.this$0));
        // If kd_2.ﻐ passes, the view itself is appended after the access$7300 pass.
        if (kd_2.ﻐ(this.val$z, ad_2.access$7200(this.this$0), null,
                ad_2.c_2.access$6300(ad_2.access$6300(this.this$0)),
                ad_2.c_2.access$8300(ad_2.access$6300(this.this$0)))) {
            ad_2.access$7000(this.this$0).add(this.val$z);
        }
        // The next run clears the shared list, so the consumer must get its own snapshot.
        ArrayList arrayList = new ArrayList(ad_2.access$7000(this.this$0));
        // hand a copy of the collected views on, either posted or directly
        if (ad_2.c_2.access$7800(ad_2.access$6300(this.this$0))) {
            p_2.ﻛ(new ad_2$b$a(this, arrayList));
        } else {
            ad_2.access$6900(this.this$0, arrayList);
        }
    }
}
