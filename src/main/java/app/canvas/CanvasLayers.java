/*
 * Static helper for saving a Canvas layer with alpha, plus a callback type for code that paints
 * onto a Canvas.
 */
package app.canvas;

import android.graphics.Canvas;

public abstract class CanvasLayers {

    public interface CanvasPainter {
        void paint(Canvas canvas);
    }

    /**
     * Returns the save count from Canvas.saveLayerAlpha, which Canvas.restoreToCount takes to pop
     * this layer.
     */
    public static int saveLayerAlpha(Canvas canvas, float left, float top, float right, float bottom, int alpha) {
        return canvas.saveLayerAlpha(left, top, right, bottom, alpha);
    }

}
