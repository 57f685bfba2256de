/*
 * Parses the part of a native ad response that every ad type shares: vendor name, type, priority,
 * two impression settings under imp and three pkv strings. Each of these is required, so any
 * missing key fails construction with JSONException. Subclasses parse the asset object and expose
 * it through getAsset. NativeAdPresenter reads each impression setting's tracker URLs for its
 * viewability-based impression sends.
 */
package jp.lorlevik.fluctsdk.internal;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class NativeAdResponse {
    public final String vendorName;
    public final String type;
    public final int priority;
    public final ImpressionSetting vendorImpression;
    public final ImpressionSetting lorlevikImpression;
    public final String pkvP;
    public final String pkvK;
    public final String pkvV;

    /**
     * Values read from one impression object. The tracker list is stored as passed and returned as
     * is by getImpTrackers.
     */
    public static class ImpressionSetting {
        public final TriggerType triggerType;
        public final int viewableDelayMillis;
        public final float viewablePixelRatio;
        public final List<String> impTrackers;

        public enum TriggerType {
            /**
             * Matched by its string value against the JSON integer; only "0" is defined.
             */
            VIEWABLE_DETERMINE("0");
            public final String value;

            TriggerType(String value) {
                this.value = value;
            }

            public String getValue() { return value; }
        }

        public ImpressionSetting(TriggerType triggerType, int viewableDelayMillis, float viewablePixelRatio, List<String> impTrackers) {
            this.triggerType = triggerType;
            this.viewableDelayMillis = viewableDelayMillis;
            this.viewablePixelRatio = viewablePixelRatio;
            this.impTrackers = impTrackers;
        }

        public int getViewableDelayMillis() {
            return viewableDelayMillis;
        }

        public float getViewablePixelRatio() {
            return viewablePixelRatio;
        }

        // インプレッショントラッキングイベントのURLのリスト取得
        public List<String> getImpTrackers() {
            return impTrackers;
        }
    }

    public NativeAdResponse(JSONObject json) throws JSONException {
        vendorName = json.getString("vendorName");
        type = json.getString("type");
        priority = json.getInt("priority");
        // Both settings come from the same imp object; if either is missing, the whole response
        // fails.
        lorlevikImpression = parseImpression(json.getJSONObject("imp").getJSONObject("lorlevikImp"));
        vendorImpression = parseImpression(json.getJSONObject("imp").getJSONObject("vendorImp"));

        pkvP = json.getJSONObject("pkv").getString("p");
        pkvK = json.getJSONObject("pkv").getString("k");
        pkvV = json.getJSONObject("pkv").getString("v");
    }

    public final ImpressionSetting parseImpression(JSONObject json) throws JSONException {
        // The integer is compared as a string with the enum value: 0 becomes "0" and passes, while
        // 1 throws JSONException. After the check the integer is used as an index into values(),
        // which for 0 gives VIEWABLE_DETERMINE.
        int triggerTypeInt = json.getInt("triggerType");
        // 現時点ではviewable determineのみの対応となる
        if (!ImpressionSetting.TriggerType.VIEWABLE_DETERMINE.getValue().equals(String.valueOf(triggerTypeInt))) {
            throw new JSONException("unsupported trigger type " + triggerTypeInt);
        }
        ImpressionSetting.TriggerType triggerType = ImpressionSetting.TriggerType.values()[triggerTypeInt];
        int viewableDelayMillis = json.getInt("viewableDelayMillis");
        // The ratio arrives as a string and is parsed, so a non-numeric value throws
        // NumberFormatException rather than JSONException.
        float viewablePixelRatio = Float.parseFloat(json.getString("viewablePixelRatio"));
        List<String> impTrackers = parseStringList(json.getJSONArray("imptrackers"));
        return new ImpressionSetting(triggerType, viewableDelayMillis, viewablePixelRatio, impTrackers);
    }

    public final List<String> parseStringList(JSONArray json) throws JSONException {
        // Copies the array in order into a new list; an empty array gives an empty list.
        List<String> list = new ArrayList<>();
        int length = json.length();
        for (int i = 0; i < length; i++) {
            list.add(json.getString(i));
        }
        return list;
    }

    /** インプレッションセットオブジェクトの取得 */
    public ImpressionSetting getLorlevikImpression() {
        return lorlevikImpression;
    }

    public abstract NativeAsset getAsset();

    /** ベンダーの識別名の取得 */
    public String getVendorName() {
        return vendorName;
    }

    public String getType() {
        return type;
    }

    public ImpressionSetting getVendorImpression() {
        return vendorImpression;
    }

    public String getPkvP() {
        return pkvP;
    }

    public String getPkvK() {
        return pkvK;
    }

    public String getPkvV() {
        return pkvV;
    }
}
