/*
 * Holds one parsed ad verification: its vendor, script resources, tracking events, parameters and
 * error reasons. OmidSessionManager asks hasErrorReasons whether to skip it, reads
 * getNotExecutedUrls for tracking, and calls toScriptResource to build the library's script
 * resource. createScriptResource checks that resource against the single-resource and
 * single-parameter rules.
 */
package omid.verification;

import com.iab.omid.library.fluctjp.adsession.VerificationScriptResource;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import jp.lorlevik.fluctsdk.shared.omsdk.AdVerificationErrorReason;

public class VerificationInfo {

    public static class TrackingEvent {
        public final String event;
        public final String url;

        public TrackingEvent(String event, String url) {
            this.event = event;
            this.url = url;
        }
    }

    public static class JavaScriptResource {
        public final String apiFramework;
        /**
         * Null when the attribute was absent, as distinct from false.
         */
        public final Boolean browserOptional;
        public final URL url;

        public JavaScriptResource(String apiFramework,
                                  Boolean browserOptional,
                                  URL url) {
            this.apiFramework = apiFramework;
            this.browserOptional = browserOptional;
            this.url = url;
        }
    }

    /**
     * The lists are kept as given, not copied, so a caller's later changes show through.
     */
    public final List<AdVerificationErrorReason> errorReasons;
    public final String vendor;
    public final List<TrackingEvent> trackingEvents;
    public final List<VerificationInfo.JavaScriptResource> javaScriptResources;
    public final List<String> verificationParameters;

    public VerificationInfo(String vendor,
                            List<VerificationInfo.JavaScriptResource> javaScriptResources,
                            List<TrackingEvent> trackingEvents,
                            List<String> verificationParameters,
                            List<AdVerificationErrorReason> errorReasons) {
        this.vendor = vendor;
        this.javaScriptResources = javaScriptResources;
        this.trackingEvents = trackingEvents;
        this.verificationParameters = verificationParameters;
        this.errorReasons = errorReasons;
    }

    public boolean hasSingleJavaScriptResource() {
        return javaScriptResources.size() == 1;
    }

    public VerificationScriptResource toScriptResource() {
        // Routes creation through the library's static VerificationScriptResource factories;
        // createScriptResource holds the validation.
        return this.createScriptResource(new ScriptResourceFactory() {
            @Override
            public VerificationScriptResource createWithParameters(String vendorKey,
                                                                   URL resourceUrl,
                                                                   String params) {
                return VerificationScriptResource.createVerificationScriptResourceWithParameters(vendorKey, resourceUrl, params);
            }

            @Override
            public VerificationScriptResource createWithoutParameters(URL resourceUrl) {
                return VerificationScriptResource.createVerificationScriptResourceWithoutParameters(resourceUrl);
            }
        });
    }

    /**
     * In parsed data this is non-empty when any JavaScriptResource named a framework other than
     * omid, even if an omid resource is also present.
     */
    public boolean hasErrorReasons() {
        return errorReasons.size() > 0;
    }

    public List<String> getNotExecutedUrls() {
        return getTrackingUrls("verificationNotExecuted");
    }

    /**
     * Precondition: hasErrorReasons is true, since an empty list makes get(0) throw
     * IndexOutOfBoundsException. Only the first reason is returned.
     */
    public AdVerificationErrorReason getErrorReason() {
        return errorReasons.get(0);
    }

    public interface ScriptResourceFactory {
        VerificationScriptResource createWithParameters(String vendor, URL resourceUrl, String params);

        VerificationScriptResource createWithoutParameters(URL resourceUrl);
    }

    /**
     * Example: one resource and one parameter call createWithParameters with the vendor, that
     * resource's URL and the parameter. One resource and no parameters drop the vendor. Two
     * resources or two parameters throw IllegalArgumentException.
     */
    public VerificationScriptResource createScriptResource(ScriptResourceFactory factory) {
        if (!this.hasSingleJavaScriptResource())
            throw new IllegalArgumentException("<JavascriptResource/> must declare as a single item.");

        if (verificationParameters.size() == 1) {
            return factory.createWithParameters(this.vendor, javaScriptResources.get(0).url, verificationParameters.get(0));
        } else if (verificationParameters.size() == 0) {
            return factory.createWithoutParameters(javaScriptResources.get(0).url);
        } else {
            throw new IllegalArgumentException("<VerificationParameters/> must declare as a single-item or nothing.");
        }
    }

    /**
     * Collects URLs of events whose name equals type exactly, in list order and keeping
     * duplicates. It returns a fresh list, empty when none match.
     */
    public final List<String> getTrackingUrls(String type) {
        final List<String> urls = new ArrayList<>();

        for (int i = 0; i < trackingEvents.size(); i++) {
            TrackingEvent event = trackingEvents.get(i);
            if (type.equals(event.event)) {
                urls.add(event.url);
            }
        }

        return urls;
    }

}
