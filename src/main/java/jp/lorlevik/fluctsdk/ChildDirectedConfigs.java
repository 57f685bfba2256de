package jp.lorlevik.fluctsdk;

import androidx.annotation.Nullable;

/**
 * Child-directed settings of a request: COPPA's child-directed treatment, GDPR's under-age flag
 * and the highest content rating allowed for such users.
 */
public class ChildDirectedConfigs {

    public final boolean childDirectedTreatment;
    public final boolean underAgeOfConsent;
    @Nullable
    public final MaxAdContentRating maxAdContentRating;

    public ChildDirectedConfigs(boolean childDirectedTreatment, boolean underAgeOfConsent,
                                @Nullable MaxAdContentRating maxAdContentRating) {
        this.childDirectedTreatment = childDirectedTreatment;
        this.underAgeOfConsent = underAgeOfConsent;
        this.maxAdContentRating = maxAdContentRating;
    }

    /** A user is treated as a child when either the COPPA or the GDPR flag says so. */
    public static boolean isChildForCOPPAOrGDPR(@Nullable ChildDirectedConfigs configs) {
        // Null configs count as not a child.
        return configs != null && (configs.childDirectedTreatment || configs.underAgeOfConsent);
    }

    /** The rating limit applies to child users only. */
    @Nullable
    public static MaxAdContentRating getRequiredMaxAdContentRating(@Nullable ChildDirectedConfigs configs) {
        // For a non-child or null configs this is null, even when a rating is set.
        return isChildForCOPPAOrGDPR(configs) ? configs.maxAdContentRating : null;
    }
}
