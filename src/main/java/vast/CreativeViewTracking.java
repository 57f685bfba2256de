/*
 * Recognises a tracking block that holds exactly one creativeView Tracking element, and extracts
 * that element's URL.
 */
package vast;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class CreativeViewTracking {

    public final String url;

    public CreativeViewTracking(Element trackingNode) {
        // Expects at least one Tracking descendant. Call isCreativeView first to make sure of
        // this.
        url = trackingNode.getElementsByTagName("Tracking").item(0).getTextContent();
    }

    public static boolean isCreativeView(Element trackingNode) {
        final NodeList trackingNodes = trackingNode.getElementsByTagName("Tracking");
        // Zero or several Tracking elements both count as not a creativeView block.
        if (trackingNodes.getLength() != 1) {
            return false;
        }

        final String event = ((Element) trackingNodes.item(0)).getAttribute("event");
        if (!event.equals("creativeView")) {
            return false;
        }

        return true;
    }
}
