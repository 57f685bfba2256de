/*
 * A mutable holder of user targeting, set through public fields and read through getters.
 * isTargetingInfoDefined reports whether any personal field is present.
 */
package jp.lorlevik.fluctsdk;

import androidx.annotation.Nullable;

/**
 * What the app tells the ad server about its user; every part is optional.
 */
public class LorlevikAdRequestTargeting {

    public enum LorlevikGender {
        UNKNOWN("unknown"),
        MALE("male"),
        FEMALE("female");

        public final String val;

        LorlevikGender(String val) {
            this.val = val;
        }

        public String getVal() {
            return val;
        }
    }

    @Nullable
    public ChildDirectedConfigs childDirectedConfigs;
    /**
     * A primitive flag separate from childDirectedConfigs.underAgeOfConsent. It defaults to false.
     */
    public boolean underAgeOfConsent;
    @Nullable
    public String yob;
    @Nullable
    public LorlevikGender gender;
    @Nullable
    public String publisherProvidedId;

    @Nullable
    public ChildDirectedConfigs getChildDirectedConfigs() {
        return childDirectedConfigs;
    }

    public boolean isUnderAgeOfConsent() {
        return underAgeOfConsent;
    }

    @Nullable
    public String getYOB() {
        return yob;
    }

    @Nullable
    public LorlevikGender getGender() {
        return gender;
    }

    @Nullable
    public String getPublisherProvidedId() {
        return publisherProvidedId;
    }

    /** Whether any personal targeting (year of birth, gender, publisher id) is set. */
    public static boolean isTargetingInfoDefined(@Nullable LorlevikAdRequestTargeting targeting) {
        // Child-directed settings and underAgeOfConsent don't count here. A gender of UNKNOWN does
        // count, because only null is tested.
        return targeting != null
                && (targeting.yob != null || targeting.gender != null || targeting.publisherProvidedId != null);
    }
}
