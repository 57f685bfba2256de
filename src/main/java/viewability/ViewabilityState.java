package viewability;

import android.graphics.Rect;

/**
 * How much of a view the user can see: the visible ratio of its area, whether it is hidden, in a
 * window, or covered by a view drawn over it, and its visible part in screen pixels.
 */
public class ViewabilityState {
    public final float ratio;
    public final boolean isHidden;
    public final boolean isInWindow;
    public final boolean isObstructed;
    public final Rect visibleRect;

    public ViewabilityState(float ratio, boolean isHidden, boolean isInWindow, boolean isObstructed, Rect visibleRect) {
        this.ratio = ratio;
        this.isHidden = isHidden;
        this.isInWindow = isInWindow;
        this.isObstructed = isObstructed;
        this.visibleRect = visibleRect;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof ViewabilityState)) {
            return false;
        }
        ViewabilityState state = (ViewabilityState) other;
        // This state's visibleRect must be non-null. Ratio is compared with ==, so any float
        // difference counts as a change and is reported.
        return ratio == state.ratio && isHidden == state.isHidden && isInWindow == state.isInWindow
                && isObstructed == state.isObstructed && visibleRect.equals(state.visibleRect);
    }

    @Override
    public int hashCode() {
        // Uses only visibleRect and ratio. States that are equal share both, so the hash stays
        // consistent with equals.
        return visibleRect.hashCode() * 31 + Float.floatToIntBits(ratio);
    }
}
