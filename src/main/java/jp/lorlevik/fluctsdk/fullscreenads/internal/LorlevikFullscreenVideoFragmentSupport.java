/*
 * Fragment from the androidx library that launches the fullscreen video activity for one group and
 * unit. It leaves the logic to FullscreenVideoFragmentDelegate and forwards its lifecycle
 * callbacks to it.
 */
package jp.lorlevik.fluctsdk.fullscreenads.internal;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import jp.lorlevik.fluctsdk.shared.fragment.FragmentWrapper;

public class LorlevikFullscreenVideoFragmentSupport extends Fragment {
    /**
     * The ids go in the arguments bundle because the framework restores arguments when it
     * recreates a fragment through the no-argument constructor.
     */
    public static LorlevikFullscreenVideoFragmentSupport createInstance(@NonNull final String groupId, @NonNull final String unitId) {
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_GROUP_ID, groupId);
        bundle.putString(EXTRA_UNIT_ID, unitId);

        LorlevikFullscreenVideoFragmentSupport fragment = new LorlevikFullscreenVideoFragmentSupport();
        fragment.setArguments(bundle);
        return fragment;
    }

    private static final String EXTRA_GROUP_ID = "jp.lorlevik.fluctsdk.fullscreenads.internal.LorlevikFullscreenVideoFragmentSupport.GROUP_ID";
    private static final String EXTRA_UNIT_ID = "jp.lorlevik.fluctsdk.fullscreenads.internal.LorlevikFullscreenVideoFragmentSupport.UNIT_ID";

    /**
     * Assigned in onCreate, which runs before the result, resume and save callbacks that use it.
     */
    @NonNull
    private FullscreenVideoFragmentDelegate delegate;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // フルスクリーンビデオアクティビティの終了結果をdelegateに伝える。
        delegate.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is non-null only for instances made by createInstance, so a fragment built
        // any other way fails here.
        delegate = new FullscreenVideoFragmentDelegate(
                FragmentWrapper.from(this),
                savedInstanceState,
                getArguments().getString(EXTRA_GROUP_ID),
                getArguments().getString(EXTRA_UNIT_ID)
        );
    }

    @Override
    public void onResume() {
        super.onResume();

        // フルスクリーンビデオアクティビティをまだ表示しておらず、リワード広告表示リクエストがある場合は表示。
        if (!delegate.onResumeTryStartingActivity()) {
            // 表示しなかった場合、フラグメント自身を画面から削除する。
            getActivity().getSupportFragmentManager().beginTransaction().remove(this).commit();
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);

        // delegateに伝える。
        delegate.onSaveInstanceState(outState);
    }
}
