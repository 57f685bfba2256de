/*
 * Carries VAST creative details for a fullscreen video log event and serializes them to JSON. The
 * public constructor tolerates a null ad or media file by substituting empty lists and a null URL,
 * then delegates to the private constructor, which stores the values. toJsonObject always writes
 * the adSystems and creativeIds arrays. It adds the media URL, the OMSDK info and the VAST error
 * info only when each is present, and the nested classes build those sub-objects.
 */
package jp.lorlevik.mediation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import jp.lorlevik.fluctsdk.shared.logevent.FullscreenVideoLogEventBuilder;
import jp.lorlevik.fluctsdk.shared.vast.ErrorContainer;
import jp.lorlevik.fluctsdk.shared.vast.VastAd;
import jp.lorlevik.fluctsdk.shared.vast.models.VastMediaFile;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExtraCreativeInfoLorlevik extends FullscreenVideoLogEventBuilder.ExtraCreativeInfo {

    @NonNull
    public final List<String> adSystems;

    @NonNull
    public final List<String> creativeIds;

    @Nullable
    public final String selectedVastMediaFileUrl;

    @Nullable
    private final OmsdkInfo omsdkInfo;

    @Nullable
    private final VastErrorInfo vastErrorInfo;

    public ExtraCreativeInfoLorlevik(
            @Nullable VastAd vastAd,
            @Nullable VastMediaFile selectedVastMediaFile,
            @Nullable OmsdkInfo omsdkInfo,
            @Nullable VastErrorInfo vastErrorInfo) {
        // For example, with a null vastAd and a media file present, the JSON holds two empty
        // arrays plus selectedVastMediaFileUrl.
        this(vastAd != null ? vastAd.getAdSystems() : new ArrayList<String>(),
                vastAd != null ? vastAd.getCreativeIds() : new ArrayList<String>(),
                selectedVastMediaFile != null ? selectedVastMediaFile.uri : null,
                omsdkInfo, vastErrorInfo);
    }

    private ExtraCreativeInfoLorlevik(
            @NonNull List<String> adSystems,
            @NonNull List<String> creativeIds,
            @Nullable String selectedVastMediaFileUrl,
            @Nullable OmsdkInfo omsdkInfo,
            @Nullable VastErrorInfo vastErrorInfo) {
        this.adSystems = adSystems;
        this.creativeIds = creativeIds;
        this.selectedVastMediaFileUrl = selectedVastMediaFileUrl;
        this.omsdkInfo = omsdkInfo;
        this.vastErrorInfo = vastErrorInfo;
    }

    @Override
    @NonNull
    public JSONObject toJsonObject() {
        JSONObject jsonObj = new JSONObject();
        // A JSONException is printed and swallowed, so the caller gets whatever keys were added
        // before it.
        try {
            // new JSONArray copies the list's elements as they are when serialization runs.
            jsonObj.put("adSystems", new JSONArray(adSystems));
            jsonObj.put("creativeIds", new JSONArray(creativeIds));
            if (selectedVastMediaFileUrl != null) {
                jsonObj.put("selectedVastMediaFileUrl", selectedVastMediaFileUrl);
            }
            if (omsdkInfo != null) {
                jsonObj.put("omsdkInfo", omsdkInfo.toJsonObject());
            }
            if (vastErrorInfo != null) {
                jsonObj.put("vastErrorInfo", vastErrorInfo.toJsonObject());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObj;
    }

    public static class OmsdkInfo {

        @Nullable
        private final String msg;

        public OmsdkInfo(@Nullable String msg) {
            this.msg = msg;
        }

        public JSONObject toJsonObject() {
            JSONObject jsonObj = new JSONObject();
            try {
                // JSONObject.put with a null value removes the key, so a null msg yields an empty
                // object.
                jsonObj.put("msg", msg);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return jsonObj;
        }
    }

    public static class VastErrorInfo {

        @NonNull
        private final ErrorContainer error;

        /**
         * errorCode must be non-null, because toJsonObject dereferences it.
         */
        public VastErrorInfo(@NonNull ErrorContainer error) {
            this.error = error;
        }

        @NonNull
        public JSONObject toJsonObject() {
            JSONObject jsonObj = new JSONObject();
            try {
                // The error code contributes its own nested JSON object; a null message is left
                // out, because put removes the key.
                jsonObj.put("code", error.errorCode.toJsonObject());
                jsonObj.put("message", error.message);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return jsonObj;
        }
    }
}
