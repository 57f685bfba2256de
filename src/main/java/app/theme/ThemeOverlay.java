/*
 * Wraps a context in a theme overlay read from a view's style attributes. wrapWithStyle returns
 * the context unchanged when no overlay is set or the context already uses it. Otherwise it wraps
 * the context in a ContextThemeWrapper and then forces any theme given directly in the attributes
 * on top of the overlay.
 */
package app.theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.view.ContextThemeWrapper;

public abstract class ThemeOverlay {

    private static final int[] THEME_ATTRS =
            new int[] {
                    android.R.attr.theme, com.google.android.material.R.attr.theme
            };
    private static final int[] STYLE_ATTRS = new int[] {com.google.android.material.R.attr.materialThemeOverlay};

    // Prefer android:theme from attrs; fall back to the second theme attribute
    private static int getThemeAttrId(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, THEME_ATTRS);
        // A missing attribute resolves to 0, which the callers treat as no theme.
        int themeId = a.getResourceId(0, 0);
        int themeOverlayId = a.getResourceId(1, 0);
        a.recycle();

        return themeId == 0 ? themeOverlayId : themeId;
    }

    private static int getStyleResId(
            Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // defStyleAttr and defStyleRes let a default style supply the overlay when the attributes
        // don't.
        TypedArray a = context.obtainStyledAttributes(attrs, STYLE_ATTRS, defStyleAttr, defStyleRes);
        int themeOverlayId = a.getResourceId(0, 0);
        a.recycle();

        return themeOverlayId;
    }

    public static Context wrapWithStyle(
            Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        int themeOverlayId = getStyleResId(context, attrs, defStyleAttr, defStyleRes);

        // For example, a wrapper whose theme resource already equals the overlay id is returned as
        // it is, which avoids stacking the same overlay again.
        boolean sameOverlay = context instanceof ContextThemeWrapper
                && ((ContextThemeWrapper) context).getThemeResId() == themeOverlayId;

        // Don't rewrap if there is no overlay or it is the same theme
        if (themeOverlayId == 0 || sameOverlay) {
            return context;
        }

        Context contextThemeWrapper = new ContextThemeWrapper(context, themeOverlayId);

        int themeId = getThemeAttrId(context, attrs);
        if (themeId != 0) {
            // Passing true for force lets the theme set directly in the attributes replace values
            // the overlay set.
            contextThemeWrapper.getTheme().applyStyle(themeId, true);
        }

        return contextThemeWrapper;
    }
}
