/*
 * Fetches one ad response for a media and unit pair and turns it into a Creative, reporting
 * through the Listener. load builds the request, attaches a response listener to the task and only
 * then executes it. On success the body goes through handleResponse: adStatus 204 gives NO_ADS,
 * any status other than 200 gives SERVER_ERROR, and 200 is filtered through Creative.parse, with
 * no qualifying creative also giving NO_ADS. Transport failures and JSON errors both end in
 * SERVER_ERROR. The same listener receives every outcome.
 */
package bidding;

import android.content.Context;

import adserver.AdServerRequestTask;
import adserver.DefaultAdRequestBuilder;
import adserver.HttpResponse;

import jp.lorlevik.fluctsdk.LorlevikErrorCode;
import jp.lorlevik.fluctsdk.LorlevikInternalLog;
import jp.lorlevik.fluctsdk.shared.MediaId;

import org.json.JSONException;
import org.json.JSONObject;

public class CreativeRequest {

  public interface Listener {
    void onSucceeded(Creative creative);
    void onFailed(LorlevikErrorCode errorCode);
  }

  public static final String TAG = "c";
  public final String mediaId;
  public final String unitId;
  public final int height;
  public final int width;
  public final DefaultAdRequestBuilder requester;
  public final Listener listener;

  public CreativeRequest(final String mediaId, final String unitId,
                         final int height, final int width,
                         final DefaultAdRequestBuilder requester,
                         final Listener listener) {
    this.mediaId = mediaId;
    this.unitId = unitId;
    this.height = height;
    this.width = width;
    this.requester = requester;
    this.listener = listener;
  }

  public void load(final Context context) {
    // Width is passed before height, the reverse of the constructor order: constructing with
    // height 250 and width 300 sends "300" then "250".
    final AdServerRequestTask task = requester.request(context, new MediaId(mediaId, unitId),
                                                       String.valueOf(width), String.valueOf(height));
    task.setListener(new AdServerRequestTask.ResponseListener() {
      @Override
      public void onSuccess(final HttpResponse response,
                            final AdServerRequestTask.AdvertisingInfoHolder advertisingInfoHolder) {
        try {
          LorlevikInternalLog.d(TAG, "success request g: %s, u: %s", mediaId, unitId);
          // A JSONException from a malformed body, a missing adStatus or a bad ads array is caught
          // here and reported as SERVER_ERROR.
          handleResponse(response);
        } catch (JSONException e) {
          LorlevikInternalLog.d(TAG, "invalid json, error: %s", e.toString());
          listener.onFailed(LorlevikErrorCode.SERVER_ERROR);
        }
      }

      @Override
      public void onFailure(final HttpResponse response,
                            final Exception e,
                            final AdServerRequestTask.AdvertisingInfoHolder advertisingInfoHolder) {
        LorlevikInternalLog.d(TAG, "failed request g: %s, u: %s", mediaId, unitId);
        listener.onFailed(LorlevikErrorCode.SERVER_ERROR);
      }
    });
    task.execute();
  }

  /**
   * Each path ends in one listener call or a thrown JSONException; called directly, the caller
   * must handle that exception itself.
   */
  public void handleResponse(final HttpResponse response) throws JSONException {
    final JSONObject jsonObject = new JSONObject(response.getBody());

    // getInt throws when adStatus is absent or not numeric, so such a body never reaches the
    // status checks.
    final int adStatus = jsonObject.getInt("adStatus");
    if (adStatus == 204) {
      LorlevikInternalLog.d(TAG, "no ad");
      listener.onFailed(LorlevikErrorCode.NO_ADS);
      return;
    } else if (adStatus != 200) {
      LorlevikInternalLog.d(TAG, "invalid ad status, ad status: %s", adStatus);
      listener.onFailed(LorlevikErrorCode.SERVER_ERROR);
      return;
    }

    // creative をフィルタリング
    final Creative creative = Creative.parse(jsonObject, unitId);
    // Null means no ad matched this unit with a price, which is treated as no fill rather than a
    // server fault.
    if (creative == null) {
      listener.onFailed(LorlevikErrorCode.NO_ADS);
      return;
    }

    listener.onSucceeded(creative);
  }
}
