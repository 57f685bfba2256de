package com.ironsource.adqualitysdk.sdk.i;

import android.graphics.Rect;
import android.view.View;

import java.util.Set;

/**
 * The view tracker's test of one view: of a watched type, and, when asked, shown on screen and at
 * least minSize pixels on each side; a given Rect gets its visible part.
 */
final class ViewFilter {

    /**
     * An empty types set never accepts. minSize is in pixels and applies to both width and height.
     */
    static boolean accepts(View view, Set<Class<?>> types, Rect visible, boolean visibleOnly, int minSize) {
        boolean watched = false;
        for (Class<?> type : types) {
            watched |= type.isInstance(view);
        }
        if (!watched || view.getWidth() < minSize || view.getHeight() < minSize) {
            return false;
        }
        // A scratch Rect stands in when the caller wants no visible part back.
        Rect rect = visible != null ? visible : new Rect();
        // visibleOnly false skips the screen test, so the view counts even when hidden.
        return !visibleOnly || view.isShown() && view.getGlobalVisibleRect(rect);
    }
}
