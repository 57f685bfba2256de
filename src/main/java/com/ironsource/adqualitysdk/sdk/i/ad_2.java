package com.ironsource.adqualitysdk.sdk.i;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * The view tracker: check(activity, root) collects, under a root view and down to a depth, the views
 * of the watched types that pass ViewFilter's test, and hands the listener a copy of them, on the main
 * looper when the options ask for it. Its tasks are b (the collection) and b.a (the
 * posted hand-over).
 */
final class ad_2 {

    interface Listener {
        void onViewsFound(List<View> views);
    }

    /** The collection's options: depth, visible views only, minimum size, hand-over on the main looper. */
    static final class c_2 {
        private final int maxDepth;
        private final boolean visibleOnly;
        private final int minSize;
        private final boolean postResult;

        c_2(int maxDepth, boolean visibleOnly, int minSize, boolean postResult) {
            this.maxDepth = maxDepth;
            this.visibleOnly = visibleOnly;
            this.minSize = minSize;
            this.postResult = postResult;
        }

        static int access$8100(c_2 options) {
            return options.maxDepth;
        }

        static boolean access$6300(c_2 options) {
            return options.visibleOnly;
        }

        static int access$8300(c_2 options) {
            return options.minSize;
        }

        static boolean access$7800(c_2 options) {
            return options.postResult;
        }
    }

    private final Listener listener;
    private final Set<Class<?>> types;
    private final c_2 options;
    private final List<View> views = new ArrayList<>();

    ad_2(Listener listener, Set<Class<?>> types, c_2 options) {
        this.listener = listener;
        this.types = types;
        this.options = options;
    }

    void check(Activity activity, View root) {
        new b(this, activity, root).run();
    }

    static List<View> access$7000(ad_2 tracker) {
        return tracker.views;
    }

    static Set<Class<?>> access$7200(ad_2 tracker) {
        return tracker.types;
    }

    static c_2 access$6300(ad_2 tracker) {
        return tracker.options;
    }

    static void access$6900(ad_2 tracker, List<View> found) {
        tracker.listener.onViewsFound(found);
    }

    /** Adds the descendants of root that pass ViewFilter's test, depth levels down; none for a finishing activity. */
    static void access$7300(Activity activity, View root, Set<Class<?>> types, int depth, boolean visibleOnly,
            int minSize, List<View> result) {
        if (activity.isFinishing() || depth <= 0 || !(root instanceof ViewGroup)) {
            return;
        }
        ViewGroup group = (ViewGroup) root;
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (ViewFilter.accepts(child, types, null, visibleOnly, minSize)) {
                result.add(child);
            }
            access$7300(activity, child, types, depth - 1, visibleOnly, minSize, result);
        }
    }

    static final class b extends TrackerTask {
        private View val$z;
        final ad_2 this$0;
        private Activity val$y;

        b(ad_2 viewabilityTracker, Activity activity, View view) {
            this.this$0 = viewabilityTracker;
            this.val$y = activity;
            this.val$z = view;
        }

        @Override
        public final void execute() {
            // Cleared first so that views collected by an earlier run do not carry over into this
            // result.
            ad_2.access$7000(this.this$0).clear();
            ad_2.access$7300(this.val$y, this.val$z, ad_2.access$7200(this.this$0),
                    ad_2.c_2.access$8100(ad_2.access$6300(this.this$0)),
                    ad_2.c_2.access$6300(ad_2.access$6300(this.this$0)),
                    ad_2.c_2.access$8300(ad_2.access$6300(this.this$0)),
                    ad_2.access$7000(this.this$0));
            // If ViewFilter.accepts passes, the view itself is appended after the access$7300 pass.
            if (ViewFilter.accepts(this.val$z, ad_2.access$7200(this.this$0), null,
                    ad_2.c_2.access$6300(ad_2.access$6300(this.this$0)),
                    ad_2.c_2.access$8300(ad_2.access$6300(this.this$0)))) {
                ad_2.access$7000(this.this$0).add(this.val$z);
            }
            // The next run clears the shared list, so the consumer must get its own snapshot.
            ArrayList arrayList = new ArrayList(ad_2.access$7000(this.this$0));
            // hand a copy of the collected views on, either posted or directly
            if (ad_2.c_2.access$7800(ad_2.access$6300(this.this$0))) {
                MainThreadPoster.post(new a(this, arrayList));
            } else {
                ad_2.access$6900(this.this$0, arrayList);
            }
        }

        static final class a extends TrackerTask {
            private b z;
            private List val$y;

            a(b visibilityCheckTask, List list) {
                this.z = visibilityCheckTask;
                this.val$y = list;
            }

            /**
             * Receives the copy taken in ad_2$b, so later clears of the shared list do not change it.
             */
            @Override public final void execute() {
                ad_2.access$6900(this.z.this$0, this.val$y);
            }
        }
    }
}
