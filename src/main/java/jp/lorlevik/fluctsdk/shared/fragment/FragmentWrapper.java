package jp.lorlevik.fluctsdk.shared.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * A fragment as the SDK's fragment delegates use it; two wrappers are equal when they hold the same fragment.
 */
public class FragmentWrapper<T extends Fragment> {
    private final T fragment;

    /**
     * Instances are made through from.
     */
    private FragmentWrapper(T fragment) {
        this.fragment = fragment;
    }

    public static <T extends Fragment> FragmentWrapper<T> from(T fragment) {
        return new FragmentWrapper<>(fragment);
    }

    /** The fragment's view, null once it is destroyed. */
    @Nullable
    public View getView() {
        return fragment.getView();
    }

    @Override
    public boolean equals(Object other) {
        // Compares by identity, so two wrappers made separately from the same fragment are equal,
        // for example as map keys.
        return other instanceof FragmentWrapper && ((FragmentWrapper<?>) other).fragment == fragment;
    }

    @Override
    public int hashCode() {
        // Agrees with equals, because the same fragment always gives the same hash code.
        return fragment.hashCode();
    }

    public Activity getActivity() {
        return fragment.getActivity();
    }

    public Context getContext() {
        return fragment.getContext();
    }

    @SuppressWarnings("deprecation")
    public void startActivityForResult(Intent intent, int requestCode) {
        // The result is delivered to the wrapped fragment, not to its activity.
        fragment.startActivityForResult(intent, requestCode);
    }
}
