/*
 * Reads one Icon element into public fields: program and placement attributes, duration and offset
 * converted with timeToMilliseconds, and one resource of each kind. It also reads view-tracking
 * URLs and the click-through and click-tracking URLs. All parsing happens in the constructor. The
 * tracking lists are always created, possibly empty. Resource fields and the click-through stay
 * null when absent. getElementsByTagName searches all descendants, so single-valued fields take
 * the first match in document order.
 */
package vast;

import java.util.ArrayList;
import java.util.List;

import jp.lorlevik.fluctsdk.shared.vast.Utils;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class VastIcon {

    public String program;
    public Float width;
    public Float height;
    public Float xPosition;
    public Float yPosition;
    public Integer duration;
    public Integer offset;
    public String apiFramework;
    public Float pxRatio;

    public StaticResource staticResource;
    public String iFrameResource;
    public String htmlResource;

    public List iconViewTrackings;
    public List iconClickTrackings;
    public String iconClickThrough;

    public VastIcon(Element elem) {
        this.program = elem.getAttribute("program");
        this.width = Utils.tryParseFloat(elem.getAttribute("width"));
        this.height = Utils.tryParseFloat(elem.getAttribute("height"));
        this.xPosition = Utils.tryParseFloat(elem.getAttribute("xPosition"));
        this.yPosition = Utils.tryParseFloat(elem.getAttribute("yPosition"));
        // Both time attributes go through timeToMilliseconds with 0 as its second argument. A
        // missing attribute arrives as an empty string.
        this.duration = Utils.timeToMilliseconds(elem.getAttribute("duration"), 0);
        this.offset = Utils.timeToMilliseconds(elem.getAttribute("offset"), 0);
        this.apiFramework = elem.getAttribute("apiFramework");
        this.pxRatio = Utils.tryParseFloat(elem.getAttribute("pxratio"));

        final Node staticResourceNode = elem.getElementsByTagName("StaticResource").item(0);
        if (staticResourceNode != null) {
            staticResource = new StaticResource((Element) staticResourceNode);

        }

        final Node iFrameResourceNode = elem.getElementsByTagName("IFrameResource").item(0);
        if (iFrameResourceNode != null) {
            iFrameResource = iFrameResourceNode.getTextContent();
        }

        final Node htmlResourceNode = elem.getElementsByTagName("HTMLResource").item(0);
        if (htmlResourceNode != null) {
            htmlResource = htmlResourceNode.getTextContent();
        }

        // View-tracking texts are added as they are, with no trimming and no filtering of empty
        // entries.
        iconViewTrackings = new ArrayList();
        final NodeList iconViewTrackingNodes = elem.getElementsByTagName("IconViewTracking");
        if (iconViewTrackingNodes.getLength() > 0) {
            for (int trackingIdx = 0; trackingIdx < iconViewTrackingNodes.getLength(); trackingIdx++) {
                final Node iconViewTrackingNode = iconViewTrackingNodes.item(trackingIdx);
                iconViewTrackings.add(iconViewTrackingNode.getTextContent());
            }
        }

        iconClickTrackings = new ArrayList();
        // Click-through and click-tracking URLs are read only below the first IconClicks element.
        // Without one, the click-through stays null and the click-tracking list stays empty.
        final Node iconClicksNode = elem.getElementsByTagName("IconClicks").item(0);
        if (iconClicksNode != null) {
            Element iconClicksElem = (Element) iconClicksNode;
            final Node iconClickThroughNode = iconClicksElem.getElementsByTagName("IconClickThrough").item(0);
            if (iconClickThroughNode != null) {
                iconClickThrough = iconClickThroughNode.getTextContent();
            }
            final NodeList iconClickTrackingNodes = iconClicksElem.getElementsByTagName("IconClickTracking");
            for (int trackingIdx = 0; trackingIdx < iconClickTrackingNodes.getLength(); trackingIdx++) {
                final Node iconClickingTrackingNode = iconClickTrackingNodes.item(trackingIdx);
                // As with view tracking, these texts are neither trimmed nor filtered for
                // emptiness.
                iconClickTrackings.add(iconClickingTrackingNode.getTextContent());
            }
        }

    }
}
