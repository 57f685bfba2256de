/*
 * Hides and shows the system UI by setting visibility flags on the content view. The show, hide
 * and test flag sets are fixed once in the constructor from the hider flags. Visibility callbacks
 * reach the listener only after installListener has registered the inner listener. When the system
 * reports any test flag as set, the listener is told the UI is hidden. Otherwise the show flags
 * are reapplied and the listener is told the UI is visible.
 */
package app.fullscreen;

import android.app.Activity;
import android.view.View;

public class HoneycombSystemUiHider extends BaseSystemUiHider {

    private boolean visible = true;

    private View.OnSystemUiVisibilityChangeListener visibilityListener = new View.OnSystemUiVisibilityChangeListener() {
        @Override
        public void onSystemUiVisibilityChange(int vis) {
            // Any bit of testFlags counts as hidden. For example, low profile alone is enough,
            // even when navigation is still shown.
            if ((vis & testFlags) != 0) {
                listener.onVisibilityChanged(false);
                visible = false;
            } else {
                // Reapplying the show flags keeps the layout flags in place after the system has
                // brought its UI back.
                contentView.setSystemUiVisibility(showFlags);
                listener.onVisibilityChanged(true);
                visible = true;
            }
        }
    };

    /**
     * Field initializers run before the constructor body, so the constructor ORs extra bits into
     * these starting values.
     */
    private int showFlags = View.SYSTEM_UI_FLAG_VISIBLE;
    private int hideFlags = View.SYSTEM_UI_FLAG_LOW_PROFILE;
    private int testFlags = View.SYSTEM_UI_FLAG_LOW_PROFILE;

    protected HoneycombSystemUiHider(Activity activity, View contentView, int flags) {
        super(activity, contentView, flags);
        // Bit 2 adds fullscreen layout to both sets and adds the fullscreen flag to the hide set.
        // With flags 2, the next test also passes, because 2 & 6 is 2.
        if ((flags & 2) != 0) {
            showFlags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            hideFlags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN;
        }
        // Passes for bit 2 or bit 4. It also adds hide-navigation to testFlags, so hiding the
        // navigation alone counts as hidden.
        if ((flags & 6) != 0) {
            showFlags |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
            hideFlags |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            testFlags |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        }
    }

    @Override
    public void installListener() {
        contentView.setOnSystemUiVisibilityChangeListener(visibilityListener);
    }

    @Override
    public void hide() {
        contentView.setSystemUiVisibility(hideFlags);
    }

    @Override
    public void show() {
        contentView.setSystemUiVisibility(showFlags);
    }
}
