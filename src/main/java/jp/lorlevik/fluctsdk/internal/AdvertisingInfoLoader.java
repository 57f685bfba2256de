package jp.lorlevik.fluctsdk.internal;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import app.adid.AdIdTask;
import jp.lorlevik.fluctsdk.shared.AdvertisingInfo;
import jp.lorlevik.fluctsdk.shared.adid.AdIdClient;

/**
 * Reads the advertising id and the limit-ad-tracking flag through AdIdTask's fetch, on the
 * calling (worker) thread; null when Play services cannot give them.
 */
public class AdvertisingInfoLoader {

    @Nullable
    @WorkerThread
    public AdvertisingInfo load(Context context) {
        // This call blocks, so load must never run on the main thread.
        AdIdClient.Result result = new AdIdTask(context, null).fetchAdId();
        if (result instanceof AdIdClient.Succeed) {
            AdIdClient.Succeed succeed = (AdIdClient.Succeed) result;
            return new AdvertisingInfo(succeed.adId, succeed.isLmt);
        }
        return null;
    }
}
