/*
 * Reads ad verifications out of VAST extension DOM nodes. parseVerifications hands the stored node
 * list to parseExtensions, which keeps only Extension elements typed AdVerifications and descends
 * into their AdVerifications children. It builds a VerificationInfo from each Verification element
 * that has a vendor. Each builder step scans the same Verification element's direct children for
 * one element name. Parsing goes by element name only, so whitespace text nodes, whose DOM name is
 * #text, fall through every check.
 */
package omid.verification;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import jp.lorlevik.fluctsdk.shared.omsdk.AdVerificationErrorReason;
import jp.lorlevik.fluctsdk.shared.vast.VastAd;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class VerificationParser {

    public static VerificationInfo parseVerification(Node wrapper) {
        // Returns null, which callers drop, for non-Verification nodes and for Verifications
        // without a vendor attribute.
        if (!"Verification".equals(wrapper.getNodeName())) return null;

        Node vendorAttr = wrapper.getAttributes().getNamedItem("vendor");
        return vendorAttr == null ? null : new VerificationInfo(
                vendorAttr.getNodeValue(),
                extractJavaScriptResources(wrapper),
                extractTrackingEvents(wrapper),
                extractVerificationParameters(wrapper),
                extractErrorReasons(wrapper)
        );
    }

    public static List<VerificationInfo> parseExtensions(NodeList wrapper) {
        final List<VerificationInfo> verifications = new ArrayList<>();
        // A null list gives an empty result rather than an error.
        if (wrapper == null) return verifications;

        for (int i = 0; i < wrapper.getLength(); i++) {
            List<VerificationInfo> extensions = parseExtension(wrapper.item(i));
            if (extensions == null) {
                continue;
            }

            verifications.addAll(extensions);
        }

        return verifications;
    }

    public static VerificationInfo.JavaScriptResource parseJavaScriptResource(Node wrapper) {
        final NamedNodeMap attributes = wrapper.getAttributes();

        // A resource without apiFramework yields null, so callers neither keep it nor count it as
        // an error reason.
        final Node framework = attributes.getNamedItem("apiFramework");
        if (framework == null) return null;

        final Node optional = attributes.getNamedItem("browserOptional");
        // Boolean.valueOf yields true only for "true" in any letter case. The URL is parsed here,
        // before callers look at the framework, so a malformed URL in any resource aborts parsing
        // with IllegalStateException.
        return new VerificationInfo.JavaScriptResource(
                framework.getNodeValue(),
                optional == null ? null : Boolean.valueOf(optional.getNodeValue()),
                extractVerificationTagUrl(wrapper)
        );
    }

    public static VerificationInfo.TrackingEvent parseTrackingEvent(Node wrapper) {
        if (!wrapper.getNodeName().equals("Tracking")) {
            return null;
        }

        Node eventName = wrapper.getAttributes().getNamedItem("event");
        if (eventName == null) {
            return null;
        }

        // The first child's value is taken as is, untrimmed; an empty Tracking element gives an
        // empty URL.
        Node url = wrapper.getFirstChild();
        return new VerificationInfo.TrackingEvent(eventName.getNodeValue(), url != null ? url.getNodeValue() : "");
    }

    public static List<VerificationInfo> parseExtension(Node extension) {
        if (!"Extension".equals(extension.getNodeName())) return null;

        final Node type = extension.getAttributes().getNamedItem("type");
        // The type attribute must equal AdVerifications exactly; other extensions return null and
        // are skipped by parseExtensions.
        if (type == null || !"AdVerifications".equals(type.getNodeValue())) {
            return null;
        }

        final List<VerificationInfo> verifications = new ArrayList<>();
        final NodeList elements = extension.getChildNodes();

        for (int i = 0; i < elements.getLength(); i++) {
            Node adVerifications = elements.item(i);
            if (!"AdVerifications".equals(adVerifications.getNodeName())) continue;

            NodeList children = adVerifications.getChildNodes();
            for (int j = 0; j < children.getLength(); j++) {
                VerificationInfo verification = parseVerification(children.item(j));
                if (verification != null) verifications.add(verification);
            }
        }

        return verifications;
    }

    private static URL extractVerificationTagUrl(Node resource) {
        try {
            // Only the first child node is read, so the URL text must come first in the element.
            // MalformedURLException is rethrown unchecked.
            return new URL(resource.getFirstChild().getNodeValue());
        } catch (MalformedURLException e) {
            throw new IllegalStateException(e);
        }
    }

    private static List<AdVerificationErrorReason> extractErrorReasons(Node verification) {
        List<AdVerificationErrorReason> reasons = new ArrayList<>();
        NodeList fields = verification.getChildNodes();
        for (int i = 0; i < fields.getLength(); i++) {
            Node field = fields.item(i);

            if ("JavaScriptResource".equals(field.getNodeName())) {
                // Each non-omid resource adds one NOT_SUPPORTED, so two such resources give two
                // reasons. The same elements are parsed again by extractJavaScriptResources.
                VerificationInfo.JavaScriptResource resource = parseJavaScriptResource(field);
                if (resource != null && !Framework.OMID.value.equals(resource.apiFramework)) {
                    reasons.add(AdVerificationErrorReason.NOT_SUPPORTED);
                }
            }
        }

        return reasons;
    }

    private static List<String> extractVerificationParameters(Node verification) {
        List<String> parameters = new ArrayList<>();
        NodeList fields = verification.getChildNodes();
        for (int i = 0; i < fields.getLength(); i++) {
            Node field = fields.item(i);

            if ("VerificationParameters".equals(field.getNodeName())) {
                // Empty VerificationParameters elements are skipped. Several filled ones each add
                // an entry, which createScriptResource later rejects.
                if (field.hasChildNodes()) {
                    parameters.add(field.getFirstChild().getNodeValue());
                }
            }
        }

        return parameters;
    }

    private static List<VerificationInfo.JavaScriptResource> extractJavaScriptResources(Node verification) {
        List<VerificationInfo.JavaScriptResource> resources = new ArrayList<>();
        NodeList fields = verification.getChildNodes();
        for (int i = 0; i < fields.getLength(); i++) {
            Node field = fields.item(i);
            if ("JavaScriptResource".equals(field.getNodeName())) {
                VerificationInfo.JavaScriptResource resource = parseJavaScriptResource(field);
                // Only resources whose apiFramework equals omid exactly, case included, are kept;
                // the others show up as error reasons instead.
                if (resource != null && Framework.OMID.value.equals(resource.apiFramework)) {
                    resources.add(resource);
                }
            }
        }

        return resources;
    }

    private static List<VerificationInfo.TrackingEvent> extractTrackingEvents(Node verification) {
        List<VerificationInfo.TrackingEvent> events = new ArrayList<>();
        NodeList fields = verification.getChildNodes();
        for (int i = 0; i < fields.getLength(); i++) {
            Node field = fields.item(i);
            // Only TrackingEvents children are read. Their non-Tracking children, and Tracking
            // elements without an event attribute, are dropped.
            switch (field.getNodeName()) {
                case "TrackingEvents":
                    NodeList eventTags = field.getChildNodes();
                    for (int j = 0; j < eventTags.getLength(); j++) {
                        VerificationInfo.TrackingEvent event = parseTrackingEvent(eventTags.item(j));
                        if (event != null) {
                            events.add(event);
                        }
                    }
                    break;
            }
        }

        return events;
    }

    public final NodeList extensions;

    /**
     * Takes the ad's extensions list. Nothing is parsed until parseVerifications, and each call
     * parses the list anew.
     */
    public VerificationParser(VastAd root) {
        this(root.extensions);
    }

    public VerificationParser(NodeList extensions) {
        this.extensions = extensions;
    }

    public List<VerificationInfo> parseVerifications() {
        return parseExtensions(extensions);
    }

    public enum Framework {
        OMID("omid");

        public final String value;

        Framework(String value) {
            this.value = value;
        }
    }

}
