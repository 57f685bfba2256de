package com.ironsource.adqualitysdk.sdk.i;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * The view tracker: check(activity, root) collects, under a root view and down to a depth, the views
 * of the watched types that pass kd_2's test, and hands the listener a copy of them, on the main
 * looper when the options ask for it. Its tasks are ad_2$b (the collection) and ad_2$b$a (the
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
        new ad_2$b(this, activity, root).run();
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

    /** Adds the descendants of root that pass kd_2's test, depth levels down; none for a finishing activity. */
    static void access$7300(Activity activity, View root, Set<Class<?>> types, int depth, boolean visibleOnly,
            int minSize, List<View> result) {
        if (activity.isFinishing() || depth <= 0 || !(root instanceof ViewGroup)) {
            return;
        }
        ViewGroup group = (ViewGroup) root;
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (kd_2.ﻐ(child, types, null, visibleOnly, minSize)) {
                result.add(child);
            }
            access$7300(activity, child, types, depth - 1, visibleOnly, minSize, result);
        }
    }
}
