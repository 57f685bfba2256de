/*
 * Turns the JSON body of an ad server response into a presenter for one native ad. If the root has
 * no "ads" key, parse returns null, which the caller treats as no fill. Otherwise the first
 * element of "ads" becomes a video presenter when it carries asset.vasttag, or an image presenter
 * when it does not. Each presenter gets the shared bitmap cache from
 * BitmapCache.getCache(context).
 */
package jp.lorlevik.fluctsdk.internal;

import android.content.Context;

import androidx.annotation.Nullable;

import jp.lorlevik.fluctsdk.shared.io.CacheService;
import jp.lorlevik.fluctsdk.shared.logevent.LogEventDataProvider;
import adlog.AdEventLogger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * AdResponse(広告配信サーバから受信したレスポンス) を動画広告・画像広告の NativeAdPresenter に変換するクラス.
 */
public class AdResponseParser {
    public final Context context;

    public AdResponseParser(Context context) {
        this.context = context;
    }

    /**
     * Any malformed JSON propagates as JSONException. This includes an "ads" value that is not an
     * array, or an empty array.
     */
    @Nullable
    public NativeAdPresenter parse(String body, AdEventLogger adEventLogger, LogEventDataProvider logEventDataProvider) throws JSONException {
        JSONObject rootJson = new JSONObject(body);

        // is no fill
        if (!rootJson.has("ads")) return null;

        JSONArray adArray = rootJson.getJSONArray("ads");

        // Only index 0 is read, and any later ads are ignored. With "ads": [] this call throws
        // JSONException rather than returning null.
        JSONObject newAdJson = adArray.getJSONObject(0);
        if (hasVastTag(newAdJson)) {
            // video ad
            VideoNativeAdResponse newAd = new VideoNativeAdResponse(newAdJson);
            return new VideoAdPresenter(context, newAd, new CacheService(context), BitmapCache.getCache(context), adEventLogger, logEventDataProvider);
        } else {
            // image ad
            ImageNativeAdResponse newAd = new ImageNativeAdResponse(newAdJson);
            return new ImageNativeAdPresenter(context, newAd, BitmapCache.getCache(context), adEventLogger);
        }
    }

    /**
     * The getString result is discarded, because the call is only a presence test. A missing
     * "asset" object, or a missing or null "vasttag", throws JSONException, and that gives false.
     */
    public final boolean hasVastTag(JSONObject json) {
        try {
            json.getJSONObject("asset").getString("vasttag");
            return true;
        } catch (JSONException e) {
            return false;
        }
    }
}
