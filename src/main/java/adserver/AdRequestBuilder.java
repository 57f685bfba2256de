/*
 * Assembles the ad-server query shared by every ad format. A subclass supplies a base request, and
 * build appends media, device, app and network parameters. It then adds either the caller's
 * targeting or the child-directed flags, and wraps the finished request in an AdServerRequestTask.
 * Whether the user counts as a child under COPPA or GDPR decides two things: targeting parameters
 * are dropped, and the returned task is told to skip the advertising ID. Values pass through
 * HttpRequestBuilder.addParam, so they are URL-encoded, and a repeated key keeps only its last
 * value.
 */
package adserver;

import android.content.Context;
import android.os.Build;

import java.util.Locale;

import jp.lorlevik.fluctsdk.ChildDirectedConfigs;
import jp.lorlevik.fluctsdk.LorlevikAdRequestTargeting;
import jp.lorlevik.fluctsdk.LorlevikInternalLog;
import jp.lorlevik.fluctsdk.MaxAdContentRating;
import jp.lorlevik.fluctsdk.internal.SdkUtils;
import jp.lorlevik.fluctsdk.shared.MediaId;
import jp.lorlevik.fluctsdk.shared.SupportedMime;
import jp.lorlevik.fluctsdk.shared.targeting.CustomKvStringifier;

public abstract class AdRequestBuilder {

    public AdServerRequestTask build(Context context, HttpRequest baseRequest,
                      MediaId mediaId, LorlevikAdRequestTargeting targeting) {
        // The builder starts from the base request's URL string, which already carries that
        // request's query, so build joins these parameters onto it with '&'.
        HttpRequest.HttpRequestBuilder builder = new HttpRequest.HttpRequestBuilder(baseRequest)
                .addParam("G", mediaId.getGroupId())
                .addParam("u", mediaId.getUnitId())
                .addParam("os", "Android")
                .addParam("sv", "9.4.2")
                .addParam("osv", Build.VERSION.RELEASE)
                .addParam("dm", Build.MODEL)
                .addParam("bundle", context.getPackageName())
                .addParam("ns", SdkUtils.getActiveNetworkType(context))
                .addParam("loc", Locale.getDefault().toString())
                .addParam("make", Build.MANUFACTURER)
                .addParam("hwv", Build.PRODUCT)
                .addParam("apv", SdkUtils.getAppVersionName(context))
                .addParam("mcc", SdkUtils.getMcc(context))
                .addParam("mnc", SdkUtils.getMnc(context))
                .addParam("lorlevik_uid", SdkUtils.getOrCreateSppid(context))
                .addParam("adcount", "1")
                .addParam("mimes", SupportedMime.getDlvParam());

        // Both locals are final and assigned exactly once on each branch, so the compiler checks
        // that neither path leaves one unset.
        final MaxAdContentRating requiredMaxAdContentRating;
        final boolean childForCOPPAOrGDPR;
        if (targeting != null) {
            childForCOPPAOrGDPR = ChildDirectedConfigs.isChildForCOPPAOrGDPR(targeting.getChildDirectedConfigs());
            // Targeting is sent only for users who are not child-directed. For a child, the yob,
            // gender, ppid and kv parameters are left out, and the warning is logged only if the
            // publisher actually set some of them.
            if (!childForCOPPAOrGDPR) {
                addTargetingParams(builder, targeting);
            } else if (LorlevikAdRequestTargeting.isTargetingInfoDefined(targeting)) {
                LorlevikInternalLog.w("AdServerClientFactory", "Targeting info is ignored reason IBA disabled.");
            }
            // child and underage are sent on every path as the strings true or false, so the
            // server always receives both flags.
            builder
                    .addParam("child", childForCOPPAOrGDPR ? "true" : "false")
                    .addParam("underage", targeting.isUnderAgeOfConsent() ? "true" : "false");
            requiredMaxAdContentRating = ChildDirectedConfigs.getRequiredMaxAdContentRating(targeting.getChildDirectedConfigs());
        } else {
            builder.addParam("child", "false")
                    .addParam("underage", "false");
            requiredMaxAdContentRating = null;
            childForCOPPAOrGDPR = false;
        }

        // rate is added only when targeting was given and its child-directed configs demand a
        // maximum content rating. With null targeting it is never sent.
        if (requiredMaxAdContentRating != null) {
            builder.addParam("rate", requiredMaxAdContentRating.label);
        }
        // The flag travels with the task, which uses it to decide whether to load the advertising
        // ID.
        return new AdServerRequestTask(context, builder.build(), childForCOPPAOrGDPR);
    }

    /**
     * Adds each targeting field only when present. An absent field produces no parameter at all
     * rather than an empty one.
     */
    public void addTargetingParams(HttpRequest.HttpRequestBuilder builder, LorlevikAdRequestTargeting targeting) {
        if (targeting.getYOB() != null) {
            builder.addParam("yob", targeting.getYOB());
        }
        if (AdRequestBuilder.isMaleOrFemale(targeting.getGender())) {
            builder.addParam("gender", targeting.getGender().getVal());
        }
        if (targeting.getPublisherProvidedId() != null) {
            builder.addParam("ppid", targeting.getPublisherProvidedId());
        }
        // kv is the publisher's custom key-values flattened into one string by
        // CustomKvStringifier; a null result means there is nothing to send.
        String kv = new CustomKvStringifier(targeting).stringify();
        if (kv != null) {
            builder.addParam("kv", kv);
        }
    }

    /**
     * Null and any value other than MALE or FEMALE give false, so the gender parameter is omitted
     * for them. Because the comparisons are identity checks, a null gender does not throw.
     */
    public static boolean isMaleOrFemale(LorlevikAdRequestTargeting.LorlevikGender gender) {
        return gender == LorlevikAdRequestTargeting.LorlevikGender.MALE || gender == LorlevikAdRequestTargeting.LorlevikGender.FEMALE;
    }
}
