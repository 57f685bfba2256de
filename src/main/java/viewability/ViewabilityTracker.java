package viewability;

import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.annotation.Nullable;

/**
 * Watches how much of a view the user can see, checking it every 200 ms on the main thread while
 * started, and tells its listener each time that changes.
 */
public class ViewabilityTracker {

    public interface ViewabilityListener {
        void onChanged(float ratio, boolean isHidden, boolean isInWindow, boolean isObstructed);
    }

    public static final long INTERVAL_MILLIS = 200L;

    public final View view;
    public final Handler handler = new Handler(Looper.getMainLooper());
    @Nullable
    public ViewabilityListener listener;
    @Nullable
    public ViewabilityState currentState;
    public final Runnable check = new Runnable() {
        @Override
        public void run() {
            ViewabilityState state = measure();
            // currentState is null until the first report, so the first check always reports.
            if (!state.equals(currentState)) {
                report(state);
            }
            // Reschedules itself every time, so checks repeat every 200 ms until stop removes the
            // callback.
            handler.postDelayed(this, INTERVAL_MILLIS);
        }
    };

    public ViewabilityTracker(View view) {
        this.view = view;
    }

    public void setListener(@Nullable ViewabilityListener listener) {
        this.listener = listener;
    }

    public void start() {
        // Removing any pending check first keeps a second start from running two polling loops.
        // The first check runs at once on the calling thread.
        handler.removeCallbacks(check);
        check.run();
    }

    public void stop() {
        handler.removeCallbacks(check);
    }

    /** The state as last measured; null before start. */
    @Nullable
    public ViewabilityState getCurrentState() {
        return currentState;
    }

    /** Measures now and tells the listener, changed or not. */
    public void notifyCurrentState() {
        report(measure());
    }

    public final void report(ViewabilityState state) {
        currentState = state;
        if (listener != null) {
            listener.onChanged(state.ratio, state.isHidden, state.isInWindow, state.isObstructed);
        }
    }

    public ViewabilityState measure() {
        Rect visible = new Rect();
        float area = (float) view.getWidth() * view.getHeight();
        boolean shown = view.getGlobalVisibleRect(visible);
        // Visible pixels over the full view area. For example, 100x50 visible of a 100x100 view
        // gives 0.5. Zero area or nothing visible gives 0.
        float ratio = shown && area > 0 ? visible.width() * visible.height() / area : 0f;
        // isHidden is the inverse of isShown, which also fails for hidden ancestors. Obstruction
        // is only looked for when some part is visible.
        return new ViewabilityState(ratio, !view.isShown(), view.getWindowToken() != null,
                shown && isObstructed(visible), visible);
    }

    /** Whether a shown view drawn after this one, up its tree, covers part of its visible area. */
    public final boolean isObstructed(Rect visible) {
        View child = view;
        for (ViewParent parent = view.getParent(); parent instanceof ViewGroup; parent = parent.getParent()) {
            ViewGroup group = (ViewGroup) parent;
            // Only children after this one in each ancestor count, as they are drawn after it.
            // Earlier siblings are ignored.
            for (int i = group.indexOfChild(child) + 1; i < group.getChildCount(); i++) {
                Rect other = new Rect();
                View sibling = group.getChildAt(i);
                if (sibling.isShown() && sibling.getGlobalVisibleRect(other) && Rect.intersects(visible, other)) {
                    return true;
                }
            }
            // Climbs one level, so the next search starts after this group within its own parent.
            // It stops at the first parent that is not a ViewGroup.
            child = group;
        }
        return false;
    }
}
