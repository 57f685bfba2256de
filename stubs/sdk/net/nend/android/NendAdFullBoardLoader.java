package net.nend.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

/**
 * Stand-in for the nend SDK's full-board loader: each load answers on the main looper with a new
 * board, or with FAILED_AD_REQUEST for an empty api key.
 */
public class NendAdFullBoardLoader {
    public enum FullBoardAdError {
        FAILED_AD_REQUEST
    }

    public interface Callback {
        void onSuccess(NendAdFullBoard ad);

        void onFailure(FullBoardAdError error);
    }

    private final String apiKey;

    /**
     * The context and spotId are ignored, unlike nend's loader.
     */
    public NendAdFullBoardLoader(Context context, int spotId, String apiKey) {
        this.apiKey = apiKey;
    }

    public void loadAd(Callback callback) {
        final boolean fail = TextUtils.isEmpty(apiKey);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (fail) {
                callback.onFailure(FullBoardAdError.FAILED_AD_REQUEST);
            } else {
                callback.onSuccess(new NendAdFullBoard());
            }
        });
    }
}
