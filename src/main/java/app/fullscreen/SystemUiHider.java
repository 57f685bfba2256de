/*
 * Abstract base that stores the activity, content view and flags for its subclasses, and holds the
 * visibility listener they notify. The listener starts as a shared no-op, so subclasses can call
 * it without checking for null.
 */
package app.fullscreen;

import android.app.Activity;
import android.view.View;

public abstract class SystemUiHider {

    protected Activity activity;

    protected View contentView;

    protected int flags;

    protected SystemUiHider(Activity activity, View contentView, int flags) {
        this.activity = activity;
        this.contentView = contentView;
        this.flags = flags;
    }

    /**
     * Builds the HoneycombSystemUiHider variant whatever the flags are. Callers still have to call
     * installListener before any visibility callbacks arrive.
     */
    public static SystemUiHider create(Activity activity, View contentView, int flags) {
        return new HoneycombSystemUiHider(activity, contentView, flags);
    }

    public interface VisibilityListener {
        public void onVisibilityChanged(boolean visible);
    }

    /**
     * One stateless instance shared by every hider as the default listener.
     */
    private static VisibilityListener NO_OP_LISTENER = new VisibilityListener() {
        @Override
        public void onVisibilityChanged(boolean visible) {
        }
    };

    protected VisibilityListener listener = NO_OP_LISTENER;

    /**
     * Sets the listener notified of system UI visibility changes; {@code null} restores the
     * no-op listener.
     */
    public void setVisibilityListener(VisibilityListener listener) {
        this.listener = listener != null ? listener : NO_OP_LISTENER;
    }

    /**
     * Subclasses register with the content view here, so that system visibility changes reach the
     * listener.
     */
    public abstract void installListener();

    /**
     * Hide the system UI.
     */
    public abstract void hide();

    /**
     * Show the system UI.
     */
    public abstract void show();
}
