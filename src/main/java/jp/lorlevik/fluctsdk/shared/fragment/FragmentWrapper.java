package jp.lorlevik.fluctsdk.shared.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

/**
 * A fragment as the SDK's fragment delegates use it.
 */
public class FragmentWrapper<T extends Fragment> {
    private final T fragment;

    private FragmentWrapper(T fragment) {
        this.fragment = fragment;
    }

    public static <T extends Fragment> FragmentWrapper<T> from(T fragment) {
        return new FragmentWrapper<>(fragment);
    }

    public Activity getActivity() {
        return fragment.getActivity();
    }

    public Context getContext() {
        return fragment.getContext();
    }

    @SuppressWarnings("deprecation")
    public void startActivityForResult(Intent intent, int requestCode) {
        fragment.startActivityForResult(intent, requestCode);
    }
}
