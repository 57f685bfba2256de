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
 * looper when the options ask for it. Its tasks are CollectTask (the collection) and its HandOverTask (the
 * posted hand-over).
 */
final class ViewTracker {

    interface Listener {
        void onViewsFound(List<View> views);
    }

    /** The collection's options: depth, visible views only, minimum size, hand-over on the main looper. */
    static final class Options {
        private final int maxDepth;
        private final boolean visibleOnly;
        private final int minSize;
        private final boolean postResult;

        Options(int maxDepth, boolean visibleOnly, int minSize, boolean postResult) {
            this.maxDepth = maxDepth;
            this.visibleOnly = visibleOnly;
            this.minSize = minSize;
            this.postResult = postResult;
        }

        static int access$8100(Options options) {
            return options.maxDepth;
        }

        static boolean access$6300(Options options) {
            return options.visibleOnly;
        }

        static int access$8300(Options options) {
            return options.minSize;
        }

        static boolean access$7800(Options options) {
            return options.postResult;
        }
    }

    private final Listener listener;
    private final Set<Class<?>> types;
    private final Options options;
    private final List<View> views = new ArrayList<>();

    ViewTracker(Listener listener, Set<Class<?>> types, Options options) {
        this.listener = listener;
        this.types = types;
        this.options = options;
    }

    void check(Activity activity, View root) {
        new CollectTask(this, activity, root).run();
    }

    static List<View> access$7000(ViewTracker tracker) {
        return tracker.views;
    }

    static Set<Class<?>> access$7200(ViewTracker tracker) {
        return tracker.types;
    }

    static Options access$6300(ViewTracker tracker) {
        return tracker.options;
    }

    static void access$6900(ViewTracker tracker, List<View> found) {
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

    static final class CollectTask extends TrackerTask {
        private View val$z;
        final ViewTracker this$0;
        private Activity val$y;

        CollectTask(ViewTracker viewabilityTracker, Activity activity, View view) {
            this.this$0 = viewabilityTracker;
            this.val$y = activity;
            this.val$z = view;
        }

        @Override
        public final void execute() {
            // Cleared first so that views collected by an earlier run do not carry over into this
            // result.
            ViewTracker.access$7000(this.this$0).clear();
            ViewTracker.access$7300(this.val$y, this.val$z, ViewTracker.access$7200(this.this$0),
                    ViewTracker.Options.access$8100(ViewTracker.access$6300(this.this$0)),
                    ViewTracker.Options.access$6300(ViewTracker.access$6300(this.this$0)),
                    ViewTracker.Options.access$8300(ViewTracker.access$6300(this.this$0)),
                    ViewTracker.access$7000(this.this$0));
            // If ViewFilter.accepts passes, the view itself is appended after the access$7300 pass.
            if (ViewFilter.accepts(this.val$z, ViewTracker.access$7200(this.this$0), null,
                    ViewTracker.Options.access$6300(ViewTracker.access$6300(this.this$0)),
                    ViewTracker.Options.access$8300(ViewTracker.access$6300(this.this$0)))) {
                ViewTracker.access$7000(this.this$0).add(this.val$z);
            }
            // The next run clears the shared list, so the consumer must get its own snapshot.
            ArrayList arrayList = new ArrayList(ViewTracker.access$7000(this.this$0));
            // hand a copy of the collected views on, either posted or directly
            if (ViewTracker.Options.access$7800(ViewTracker.access$6300(this.this$0))) {
                MainThreadPoster.post(new HandOverTask(this, arrayList));
            } else {
                ViewTracker.access$6900(this.this$0, arrayList);
            }
        }

        static final class HandOverTask extends TrackerTask {
            private CollectTask z;
            private List val$y;

            HandOverTask(CollectTask visibilityCheckTask, List list) {
                this.z = visibilityCheckTask;
                this.val$y = list;
            }

            /**
             * Receives the copy taken in CollectTask, so later clears of the shared list do not change it.
             */
            @Override public final void execute() {
                ViewTracker.access$6900(this.z.this$0, this.val$y);
            }
        }
    }
}
