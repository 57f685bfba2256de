/*
 * Builds a two-level layout with one WebView directly under the root and another inside a nested
 * FrameLayout, then runs ViewTracker.check with two Options settings and compares the lists of
 * WebViews passed to its callback.
 */
package com.ironsource.adqualitysdk.sdk.i;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static com.dorsatro.witchatelier.AppLauncher.idle;
import static org.junit.Assert.assertEquals;

/**
 * The view tracker's collection task: the watched views under a root, down to the depth, handed on
 * directly or posted to the main looper.
 */
@RunWith(RobolectricTestRunner.class)
public class ViewTrackerTest {

    @Test
    public void collectsWatchedViewsToTheDepth() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        FrameLayout inner = new FrameLayout(activity);
        WebView near = new WebView(activity);
        WebView deep = new WebView(activity);
        root.addView(near);
        root.addView(new TextView(activity));
        root.addView(inner);
        inner.addView(deep);
        List<List<View>> found = new ArrayList<>();

        // Depth 1 reaches only the root's direct children, so only near is found; the TextView is
        // left out because it is not a watched class, and the result is delivered before check
        // returns.
        new ViewTracker(found::add, Collections.singleton(WebView.class), new ViewTracker.Options(1, false, 0, false))
                .check(activity, root);
        assertEquals(Arrays.asList(Arrays.asList(near)), found);

        found.clear();
        // Depth 2 also reaches inner's child. With the fourth option set to true the result is
        // posted, so nothing arrives until idle(0), and then near comes before deep, in layout
        // order.
        new ViewTracker(found::add, Collections.singleton(WebView.class), new ViewTracker.Options(2, false, 0, true))
                .check(activity, root);
        assertEquals(0, found.size());
        idle(0);
        assertEquals(Arrays.asList(Arrays.<View>asList(near, deep)), found);
    }
}
