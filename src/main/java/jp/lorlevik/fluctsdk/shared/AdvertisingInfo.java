package jp.lorlevik.fluctsdk.shared;

/**
 * The device's advertising id and whether the user limits ad tracking (lmt).
 */
public class AdvertisingInfo {

    public final String advertisingId;
    /**
     * A true value means the user has asked to limit ad tracking.
     */
    public final boolean lmt;

    public AdvertisingInfo(String advertisingId, boolean lmt) {
        this.advertisingId = advertisingId;
        this.lmt = lmt;
    }

    public String getAdvertisingId() {
        return advertisingId;
    }

    public boolean isLmt() {
        return lmt;
    }
}
