/*
 * Drives the fragment's launch of the fullscreen video activity and relays its lifecycle to the
 * subscriber registered for the same group and unit. The subscriber is looked up once, when the
 * delegate is created, so it must be subscribed before then. onResumeTryStartingActivity starts
 * the activity at most once per delegate. The started flag is saved to and restored from the
 * instance state bundle, so a recreated fragment does not start the activity again. A RESULT_OK
 * from that launch is reported as onClosed.
 */
package jp.lorlevik.fluctsdk.fullscreenads.internal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import jp.lorlevik.fluctsdk.LorlevikInternalLog;
import jp.lorlevik.fluctsdk.shared.fragment.FragmentWrapper;

@SuppressWarnings("WeakerAccess")
class FullscreenVideoFragmentDelegate {
    private static final String TAG = "FullscreenVideoFragmentDelegate";

    private static final String STATE_ACTIVITY_STARTED = TAG + ".STATE_ACTIVITY_STARTED";

    /**
     * Lets onActivityResult ignore results from any launch other than this delegate's own.
     */
    private static final int REQUEST_CODE = 23724;

    @NonNull
    private final FragmentWrapper<?> self;
    @NonNull
    private final String groupId;
    @NonNull
    private final String unitId;
    @Nullable
    private final LorlevikRewardedVideoLorlevikEventBus.Subscriber eventBusSubscriber;

    private boolean isFullscreenVideoActivityStarted;

    FullscreenVideoFragmentDelegate(@NonNull FragmentWrapper<?> fragment, @Nullable Bundle savedInstanceState,
                                    @NonNull String groupId,
                                    @NonNull String unitId) {
        this(fragment, savedInstanceState, groupId, unitId,
                LorlevikRewardedVideoLorlevikEventBus.getInstance().getSubscriber(groupId, unitId));
    }

    /**
     * Accepts the subscriber as a parameter instead of reading it from the bus.
     */
    FullscreenVideoFragmentDelegate(@NonNull FragmentWrapper<?> fragment,
                                    @Nullable Bundle savedInstanceState,
                                    @NonNull String groupId,
                                    @NonNull String unitId,
                                    @Nullable LorlevikRewardedVideoLorlevikEventBus.Subscriber eventBusSubscriber) {
        self = fragment;
        this.groupId = groupId;
        this.unitId = unitId;

        isFullscreenVideoActivityStarted = savedInstanceState != null &&
                savedInstanceState.getBoolean(STATE_ACTIVITY_STARTED);

        this.eventBusSubscriber = eventBusSubscriber;
    }

    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Any other result code, such as the default RESULT_CANCELED when the video activity
        // finishes without setting one, sends no onClosed.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE) {
            // フルスクリーン広告の再生が正常完了したことをsubscriberに伝える。
            if (eventBusSubscriber != null && self.getActivity() != null) {
                eventBusSubscriber.onClosed(self.getActivity());
            }
        }
    }

    public boolean onResumeTryStartingActivity() {
        if (eventBusSubscriber == null) {
            LorlevikInternalLog.d(TAG, "onResume: No subscriber found");
        } else if (!isFullscreenVideoActivityStarted) {
            // The flag is set before the context check, so if the context is gone the exception
            // leaves it set and later resumes do not retry.
            isFullscreenVideoActivityStarted = true;

            Context context = self.getContext();
            if (context == null) {
                throw new IllegalStateException("Context already released.");
            }

            self.startActivityForResult(
                    LorlevikFullscreenVideoActivity.createIntent(context, groupId, unitId),
                    REQUEST_CODE);

            // startActivityForResult only requests the launch, so onOpened is sent before the
            // activity has actually appeared.
            eventBusSubscriber.onOpened();
            return true;
        } else {
            LorlevikInternalLog.d(TAG, "onResume: Already started");
        }
        return false;
    }

    public void onSaveInstanceState(@NonNull Bundle outState) {
        outState.putBoolean(STATE_ACTIVITY_STARTED, isFullscreenVideoActivityStarted);
    }
}
