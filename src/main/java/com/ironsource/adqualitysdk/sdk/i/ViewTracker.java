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

    /**
     * Gets a copy of the found views, never the tracker's working list.
     */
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

        static int getMaxDepth(Options options) {
            return options.maxDepth;
        }

        static boolean isVisibleOnly(Options options) {
            return options.visibleOnly;
        }

        static int getMinSize(Options options) {
            return options.minSize;
        }

        static boolean isPostResult(Options options) {
            return options.postResult;
        }
    }

    private final Listener listener;
    private final Set<Class<?>> types;
    private final Options options;
    /**
     * Reused and cleared by every run; only copies of it leave the tracker.
     */
    private final List<View> views = new ArrayList<>();

    ViewTracker(Listener listener, Set<Class<?>> types, Options options) {
        this.listener = listener;
        this.types = types;
        this.options = options;
    }

    /**
     * Runs the collection at once on the calling thread; only the hand-over can be posted.
     */
    void check(Activity activity, View root) {
        new CollectTask(this, activity, root).run();
    }

    static List<View> getViews(ViewTracker tracker) {
        return tracker.views;
    }

    static Set<Class<?>> getTypes(ViewTracker tracker) {
        return tracker.types;
    }

    static Options getOptions(ViewTracker tracker) {
        return tracker.options;
    }

    static void notifyListener(ViewTracker tracker, List<View> found) {
        tracker.listener.onViewsFound(found);
    }

    /** Adds the descendants of root that pass ViewFilter's test, depth levels down; none for a finishing activity. */
    static void collectViews(Activity activity, View root, Set<Class<?>> types, int depth, boolean visibleOnly,
            int minSize, List<View> result) {
        // depth counts levels below root: 1 means direct children only, 0 or less means none. A
        // non-ViewGroup has no children to look at.
        if (activity.isFinishing() || depth <= 0 || !(root instanceof ViewGroup)) {
            return;
        }
        ViewGroup group = (ViewGroup) root;
        // Pre-order: each child is added before its own descendants, in child index order.
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (ViewFilter.accepts(child, types, null, visibleOnly, minSize)) {
                result.add(child);
            }
            // Descends into every child, accepted or not, since a rejected container may hold
            // watched views.
            collectViews(activity, child, types, depth - 1, visibleOnly, minSize, result);
        }
    }

    static final class CollectTask extends TrackerTask {
        private View root;
        final ViewTracker tracker;
        private Activity activity;

        CollectTask(ViewTracker viewabilityTracker, Activity activity, View view) {
            this.tracker = viewabilityTracker;
            this.activity = activity;
            this.root = view;
        }

        @Override
        public final void execute() {
            // Cleared first so that views collected by an earlier run do not carry over into this
            // result.
            ViewTracker.getViews(this.tracker).clear();
            // maxDepth limits how far below root the search goes; root itself is tested separately
            // just below.
            ViewTracker.collectViews(this.activity, this.root, ViewTracker.getTypes(this.tracker),
                    ViewTracker.Options.getMaxDepth(ViewTracker.getOptions(this.tracker)),
                    ViewTracker.Options.isVisibleOnly(ViewTracker.getOptions(this.tracker)),
                    ViewTracker.Options.getMinSize(ViewTracker.getOptions(this.tracker)),
                    ViewTracker.getViews(this.tracker));
            // If ViewFilter.accepts passes, the view itself is appended after the collectViews pass.
            if (ViewFilter.accepts(this.root, ViewTracker.getTypes(this.tracker), null,
                    ViewTracker.Options.isVisibleOnly(ViewTracker.getOptions(this.tracker)),
                    ViewTracker.Options.getMinSize(ViewTracker.getOptions(this.tracker)))) {
                // Lands last in the list, after all its descendants.
                ViewTracker.getViews(this.tracker).add(this.root);
            }
            // The next run clears the shared list, so the consumer must get its own snapshot.
            ArrayList arrayList = new ArrayList(ViewTracker.getViews(this.tracker));
            // hand a copy of the collected views on, either posted or directly
            if (ViewTracker.Options.isPostResult(ViewTracker.getOptions(this.tracker))) {
                // The listener then runs later on the main looper, not in this call.
                MainThreadPoster.post(new HandOverTask(this, arrayList));
            } else {
                // Without posting, the listener runs on the thread that called check.
                ViewTracker.notifyListener(this.tracker, arrayList);
            }
        }

        /**
         * Holds the collecting task only to reach its tracker's listener.
         */
        static final class HandOverTask extends TrackerTask {
            private CollectTask task;
            private List views;

            HandOverTask(CollectTask visibilityCheckTask, List list) {
                this.task = visibilityCheckTask;
                this.views = list;
            }

            /**
             * Receives the copy taken in CollectTask, so later clears of the shared list do not change it.
             */
            @Override public final void execute() {
                ViewTracker.notifyListener(this.task.tracker, this.views);
            }
        }
    }
}
