/*
 * Loads the advertising ID and the limit-ad-tracking flag as an async task and hands the outcome
 * to a callback. doInBackground runs fetchAdId, which asks the InfoProvider for the info. A
 * successful load is wrapped in a Succeed result, and any of four caught exception types is
 * wrapped in a Failed result. onPostExecute then passes that result to the callback through
 * deliverResult. The two-argument constructor supplies a provider backed by AdvertisingIdClient,
 * and the three-argument constructor accepts any provider.
 */
package app.adid;

import android.content.Context;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;

import jp.lorlevik.fluctsdk.shared.adid.AdIdClient;
import jp.lorlevik.fluctsdk.shared.logevent.LorlevikAsyncTask;

public class AdIdTask extends LorlevikAsyncTask<Void, Void, AdIdClient.Result> {

    public final Context context;
    public final AdIdClient.Callback callback;
    public final InfoProvider provider;

    public AdIdTask(final Context context,
                    final AdIdClient.Callback callback) {
        this(context, callback, new InfoProvider() {
            @Override
            public AdvertisingIdClient.Info loadAdvertisingInfo(Context context) throws GooglePlayServicesNotAvailableException, GooglePlayServicesRepairableException, IOException {
                return AdvertisingIdClient.getAdvertisingIdInfo(context);
            }
        });
    }

    public AdIdTask(final Context context,
                    final AdIdClient.Callback callback,
                    final InfoProvider provider) {
        // Passes the GOOGLE_AD_ID feature to the base task.
        super(Feature.GOOGLE_AD_ID);
        this.context = context;
        this.callback = callback;
        this.provider = provider;
    }

    @Override
    public void onPreExecute() {
    }

    @Override
    public AdIdClient.Result doInBackground(final Void... params) {
        return fetchAdId(params);
    }

    /**
     * The varargs are ignored. Only the four listed exception types become Failed, and any other
     * exception propagates from this method.
     */
    public AdIdClient.Result fetchAdId(final Void... unused) {
        try {
            AdvertisingIdClient.Info info = provider.loadAdvertisingInfo(context);
            return new AdIdClient.Succeed(info.getId(), info.isLimitAdTrackingEnabled());
        } catch (IOException | IllegalStateException | GooglePlayServicesNotAvailableException | GooglePlayServicesRepairableException e) {
            return new AdIdClient.Failed(e);
        }
    }

    @Override
    public void onPostExecute(final AdIdClient.Result result) {
        deliverResult(result);
    }

    @Override
    public void onCancelled() {
    }

    /**
     * Called from onPostExecute; onCancelled does not call it, so a cancelled task does not go
     * through this path.
     */
    public void deliverResult(final AdIdClient.Result result) {
        callback.onResult(result);
    }


    /**
     * Lets a caller supply the advertising info from a source other than AdvertisingIdClient.
     */
    public interface InfoProvider {
        AdvertisingIdClient.Info loadAdvertisingInfo(final Context context)
                throws
                GooglePlayServicesNotAvailableException,
                GooglePlayServicesRepairableException,
                IOException;
    }

}
