package fragment;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import jp.lorlevik.fluctsdk.shared.fragment.FragmentWrapper;

/**
 * Finds the fragment whose view holds the given view.
 */
public class FragmentProvider {

    public final View view;

    public FragmentProvider(View view) {
        this.view = view;
    }

    /** The fragment, or null when the view is in no fragment (or in none yet). */
    @Nullable
    public FragmentWrapper<?> findFragment() {
        try {
            return FragmentWrapper.from(FragmentManager.findFragment(view));
        } catch (IllegalStateException e) {
            return null;
        }
    }
}
