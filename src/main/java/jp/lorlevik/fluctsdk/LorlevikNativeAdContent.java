/*
 * An immutable set of a native ad's assets, made through Builder. The title is fixed when the
 * builder is created, and every other field is optional and set by chained setters. build then
 * copies all of them into a new content object, and getAdType derives the ad's kind from whether a
 * video view was supplied.
 */
package jp.lorlevik.fluctsdk;

import android.view.View;

/**
 * What a loaded native ad shows: its texts, image URLs, and for a video ad the video view.
 */
public class LorlevikNativeAdContent {
    public enum AdType {
        IMAGE, VIDEO
    }

    private final String title;
    private final String description;
    private final String iconURL;
    private final String mainImageURL;
    private final String callToActionLabel;
    private final String advertiserName;
    private final String productName;
    private final String adchoiceURL;
    /**
     * The only non-string asset. Its presence alone decides getAdType, so image URLs may also be
     * set on a video ad.
     */
    private final View videoView;

    /**
     * Copies each builder field once, so later builder calls don't change content already built.
     * The video View is shared by reference, not copied.
     */
    private LorlevikNativeAdContent(Builder builder) {
        title = builder.title;
        description = builder.description;
        iconURL = builder.iconURL;
        mainImageURL = builder.mainImageURL;
        callToActionLabel = builder.callToActionLabel;
        advertiserName = builder.advertiserName;
        productName = builder.productName;
        adchoiceURL = builder.adchoiceURL;
        videoView = builder.videoView;
    }

    /** VIDEO when the ad carries a video view, else IMAGE. */
    public AdType getAdType() {
        return videoView != null ? AdType.VIDEO : AdType.IMAGE;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getIconURL() {
        return iconURL;
    }

    public String getMainImageURL() {
        return mainImageURL;
    }

    public String getCallToActionLabel() {
        return callToActionLabel;
    }

    public String getAdvertiserName() {
        return advertiserName;
    }

    public String getProductName() {
        return productName;
    }

    public String getAdchoiceURL() {
        return adchoiceURL;
    }

    public View getVideoView() {
        return videoView;
    }

    /**
     * Fields that are never set stay null, and their getters return null. build does no checks, so
     * a null title or a missing main image is accepted.
     */
    public static class Builder {
        /**
         * Final because the title is taken only in the constructor; it is the one asset with no
         * setter.
         */
        private final String title;
        private String description;
        private String iconURL;
        private String mainImageURL;
        private String callToActionLabel;
        private String advertiserName;
        private String productName;
        private String adchoiceURL;
        private View videoView;

        public Builder(String title) {
            this.title = title;
        }

        public Builder setDescription(String description) {
            this.description = description;
            return this;
        }

        public Builder setIconURL(String iconURL) {
            this.iconURL = iconURL;
            return this;
        }

        public Builder setMainImageURL(String mainImageURL) {
            this.mainImageURL = mainImageURL;
            return this;
        }

        public Builder setCallToActionLabel(String callToActionLabel) {
            this.callToActionLabel = callToActionLabel;
            return this;
        }

        public Builder setAdvertiserName(String advertiserName) {
            this.advertiserName = advertiserName;
            return this;
        }

        public Builder setProductName(String productName) {
            this.productName = productName;
            return this;
        }

        public Builder setAdchoiceURL(String adchoiceURL) {
            this.adchoiceURL = adchoiceURL;
            return this;
        }

        public Builder setVideoView(View videoView) {
            this.videoView = videoView;
            return this;
        }

        /**
         * Each call makes a new object from the current fields. One builder can therefore produce
         * several contents that differ only in the fields changed between calls.
         */
        public LorlevikNativeAdContent build() {
            return new LorlevikNativeAdContent(this);
        }
    }
}
