/*
 * Reads one NonLinear element into public fields: one resource of each kind, ad parameters, the
 * click-through, click-tracking URLs and event-tracking URLs grouped by event. Everything is taken
 * in the constructor. getElementsByTagName searches all descendants, so single-valued fields take
 * the first match in document order. Fields for absent children stay null. The click-tracking list
 * and event map are always created, even when empty. No text read here is trimmed.
 */
package vast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import util.StringUtils;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class NonLinearAd {

    public StaticResource staticResource;
    public String iFrameResource;
    public String htmlResource;

    public Node adParameters;
    public String nonLinearClickThrough;
    public List nonLinearClickTrackings;

    public Map trackingEvents;  // event => list of url

    public NonLinearAd(Element elem) {
        final NodeList staticResourceNodes = elem.getElementsByTagName("StaticResource");
        if (staticResourceNodes.item(0) != null) {
            staticResource = new StaticResource((Element) staticResourceNodes.item(0));
        }

        final Node iFrameResourceNode = elem.getElementsByTagName("IFrameResource").item(0);
        if (iFrameResourceNode != null) {
            iFrameResource = iFrameResourceNode.getTextContent();
        }

        final Node htmlResourceNode = elem.getElementsByTagName("HTMLResource").item(0);
        if (htmlResourceNode != null) {
            htmlResource = htmlResourceNode.getTextContent();
        }

        // Null when the element has no AdParameters descendant; otherwise the raw node, left for
        // callers to interpret.
        adParameters = elem.getElementsByTagName("AdParameters").item(0);

        final Node nonLinearClickThroughNode = elem.getElementsByTagName("NonLinearClickThrough").item(0);
        if (nonLinearClickThroughNode != null) {
            nonLinearClickThrough = nonLinearClickThroughNode.getTextContent();
        }

        nonLinearClickTrackings = new ArrayList();
        final NodeList nonLinearClickTrackingNodes = elem.getElementsByTagName("NonLinearClickTracking");
        for (int i = 0; i < nonLinearClickTrackingNodes.getLength(); i++) {
            final Node nonLinearClickTrackingNode = nonLinearClickTrackingNodes.item(i);
            final String url = nonLinearClickTrackingNode.getTextContent();
            // Empty click-tracking URLs are skipped; the others are kept in document order.
            if (StringUtils.isNotEmpty(url)) {
                nonLinearClickTrackings.add(url);
            }
        }

        // Maps each event attribute to its URLs in document order. A Tracking element without an
        // event attribute is filed under the empty-string key, because getAttribute returns an
        // empty string when the attribute is absent.
        trackingEvents = new HashMap();
        final Node trackingEventsNode = elem.getElementsByTagName("TrackingEvents").item(0);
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

                final String event = tracking.getAttribute("event");
                // The first URL for an event creates its list, and later ones with the same event
                // append to it. For example, two with event="complete" give {"complete": [url1,
                // url2]}.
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
