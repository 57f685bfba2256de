/*
 * Reads one Companion element into public fields: size and layout attributes, one resource of each
 * kind, ad parameters, alt text, click-through, and click-tracking and event-tracking URLs.
 * Everything is taken in the constructor from the given element. getElementsByTagName searches all
 * descendants in document order, so for single-valued children the first match anywhere below the
 * element wins. Fields for absent children stay null. The click-tracking list and event map are
 * always created, and may be empty.
 */
package vast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.lorlevik.fluctsdk.shared.vast.Utils;

import util.StringUtils;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Companion element of a VAST document (the endcard of a video ad)
 */

public class CompanionAd {

    public Float width;
    public Float height;
    public String id;
    public Float assetWidth;
    public Float assetHeight;
    public Float expandedWidth;
    public Float expandedHeight;
    public String apiFramework;
    public String adSlotId;
    public Float pxRatio;

    public StaticResource staticResource;
    public String iFrameResource;
    public String htmlResource;

    public Node adParameters;
    public String altText;
    public String companionClickThrough;
    public List companionClickTrackings;

    public Map trackingEvents;  // event => list of url

    public CompanionAd(Element creativeNode) {
        // DOM getAttribute returns an empty string, not null, for a missing attribute. String
        // fields such as id and apiFramework are therefore empty rather than null when absent.
        this.width = Utils.tryParseFloat(creativeNode.getAttribute("width"));
        this.height = Utils.tryParseFloat(creativeNode.getAttribute("height"));
        this.id = creativeNode.getAttribute("id");
        this.assetWidth = Utils.tryParseFloat(creativeNode.getAttribute("assetWidth"));
        this.assetHeight = Utils.tryParseFloat(creativeNode.getAttribute("assetHeight"));
        this.expandedWidth = Utils.tryParseFloat(creativeNode.getAttribute("expandedWidth"));
        this.expandedHeight = Utils.tryParseFloat(creativeNode.getAttribute("expandedHeight"));
        this.apiFramework = creativeNode.getAttribute("apiFramework");
        this.adSlotId = creativeNode.getAttribute("adslotID");
        this.pxRatio = Utils.tryParseFloat(creativeNode.getAttribute("pxratio"));

        final NodeList staticResourceNodes = creativeNode.getElementsByTagName("StaticResource");
        // item(0) on an empty NodeList returns null, so this check stands in for a length check.
        if (staticResourceNodes.item(0) != null) {
            staticResource = new StaticResource((Element) staticResourceNodes.item(0));
        }

        final Node iFrameResourceNode = creativeNode.getElementsByTagName("IFrameResource").item(0);
        if (iFrameResourceNode != null) {
            iFrameResource = iFrameResourceNode.getTextContent();
        }

        final Node htmlResourceNode = creativeNode.getElementsByTagName("HTMLResource").item(0);
        if (htmlResourceNode != null) {
            htmlResource = htmlResourceNode.getTextContent();
        }

        // Kept as the raw node, or null, so callers can read its content or attributes as they
        // need.
        adParameters = creativeNode.getElementsByTagName("AdParameters").item(0);

        final Node altTextNode = creativeNode.getElementsByTagName("AltText").item(0);
        if (altTextNode != null) {
            altText = altTextNode.getTextContent();
        }

        final Node companionClickThroughNode = creativeNode.getElementsByTagName("CompanionClickThrough").item(0);
        if (companionClickThroughNode != null) {
            // Only the click-through is trimmed of surrounding whitespace; the other resource
            // texts are kept as they appear.
            companionClickThrough = companionClickThroughNode.getTextContent().trim();
        }

        companionClickTrackings = new ArrayList();
        final NodeList companionClickTrackingNodes = creativeNode.getElementsByTagName("CompanionClickTracking");
        for (int i = 0; i < companionClickTrackingNodes.getLength(); i++) {
            final Node companionClickTrackingNode = companionClickTrackingNodes.item(i);
            final String url = companionClickTrackingNode.getTextContent().trim();
            // Each URL is trimmed before the emptiness test, so entries are dropped by their
            // trimmed text.
            if (StringUtils.isNotEmpty(url)) {
                companionClickTrackings.add(url);
            }
        }

        trackingEvents = new HashMap();
        final Node trackingEventsNode = creativeNode.getElementsByTagName("TrackingEvents").item(0);
        // Tracking URLs here are kept untrimmed. Several Tracking elements with the same event
        // append, in document order, to one list. For example, two with event="start" give
        // {"start": [url1, url2]}.
        if (trackingEventsNode != null) {
            final NodeList trackings = ((Element) trackingEventsNode).getElementsByTagName("Tracking");
            for (int i = 0; i < trackings.getLength(); i++) {
                final Element tracking = (Element) trackings.item(i);
                final String url = tracking.getTextContent();
                if (url == null) {
                    continue;
                }
                if (!StringUtils.isNotEmpty(url)) {
                    continue;
                }

                // A Tracking element with no event attribute is filed under the empty-string key.
                final String event = tracking.getAttribute("event");
                List list = (List) trackingEvents.get(event);
                if (list == null) {
                    list = new ArrayList();
                    trackingEvents.put(event, list);
                }
                list.add(url);
            }
        }
    }
}
