package ads;

import android.content.Context;

/**
 * Density-independent pixels to screen pixels, for the banner managers' geometry.
 */
class DisplayUtil {
    /**
     * Only static helpers, so the private constructor keeps the class from being instantiated.
     */
    private DisplayUtil() {
    }

    /**
     * Unrounded, so the callers' scale ratios stay exact: 160 dp at density 3.0 gives 480.
     */
    static float dpToPx(Context context, int dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }
}
