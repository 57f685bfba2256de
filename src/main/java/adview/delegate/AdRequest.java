package adview.delegate;

import androidx.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

import adserver.AdRequestBuilder;
import jp.lorlevik.fluctsdk.LorlevikAdRequestTargeting;

/**
 * What a banner's request tells the ad script: the advertising id, the user's targeting and which
 * MRAID features the device supports. Its string form is the dlvParams JSON of the ad page.
 */
public class AdRequest {
    public final String adId;
    public final boolean isLmt;
    @Nullable
    public final LorlevikAdRequestTargeting targeting;
    public final boolean supportsSms;
    public final boolean supportsTel;
    public final boolean supportsCalendar;
    public final boolean supportsStorePicture;

    public AdRequest(String adId, boolean isLmt, @Nullable LorlevikAdRequestTargeting targeting,
                     boolean supportsSms, boolean supportsTel, boolean supportsCalendar, boolean supportsStorePicture) {
        this.adId = adId;
        this.isLmt = isLmt;
        this.targeting = targeting;
        this.supportsSms = supportsSms;
        this.supportsTel = supportsTel;
        this.supportsCalendar = supportsCalendar;
        this.supportsStorePicture = supportsStorePicture;
    }

    /** The parameters under the names the ad server's requests use. */
    @Override
    public String toString() {
        try {
            JSONObject json = new JSONObject()
                    .put("ifa", adId)
                    .put("lmt", isLmt ? "1" : "0");
            // Without targeting, only ifa and lmt are sent.
            if (targeting != null) {
                // putOpt leaves a key out when its value is null. Gender is sent only when
                // isMaleOrFemale accepts it.
                json.putOpt("yob", targeting.getYOB())
                        .putOpt("gender", AdRequestBuilder.isMaleOrFemale(targeting.getGender()) ? targeting.getGender().getVal() : null)
                        .putOpt("ppid", targeting.getPublisherProvidedId());
            }
            return json.toString();
        } catch (JSONException e) {
            // toString cannot throw a checked exception, so the JSON failure is rethrown
            // unchecked.
            throw new IllegalStateException(e);
        }
    }
}
