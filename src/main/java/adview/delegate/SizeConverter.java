/*
 * Reads the display density once, in the constructor, and rounds each conversion to the nearest
 * whole value.
 */
package adview.delegate;

import android.content.Context;

/**
 * Converts between density-independent pixels and the screen's pixels.
 */
public class SizeConverter {
    public final float density;

    public SizeConverter(Context context) {
        this.density = context.getResources().getDisplayMetrics().density;
    }

    /**
     * A null width throws when unboxed. With density 2.625, 50 dp gives 131.25, which rounds to
     * 131.
     */
    public int widthToPx(Integer widthInDp) {
        return Math.round(widthInDp * density);
    }

    public int heightToPx(Integer heightInDp) {
        return Math.round(heightInDp * density);
    }

    public int pxToDp(int px) {
        return Math.round(px / density);
    }
}
