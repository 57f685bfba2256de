/*
 * Abstract layer between SystemUiHider and its implementation. It passes construction straight
 * through and keeps a shown flag that starts true.
 */
package app.fullscreen;

import android.app.Activity;
import android.view.View;

public abstract class BaseSystemUiHider extends SystemUiHider {

    private boolean shown = true;

    protected BaseSystemUiHider(Activity activity, View contentView, int flags) {
        super(activity, contentView, flags);
    }
}
