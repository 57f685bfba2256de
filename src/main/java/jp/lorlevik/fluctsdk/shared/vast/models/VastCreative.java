/*
 * Builds the playable part of an InLine ad from DOM elements: the chosen Creative supplies the id,
 * the universal ad id and its first Linear, whose duration, skip offset, media files,
 * click-through and tracking URLs are read into plain fields and maps. The Linear's own trackings
 * are added first, then those of each wrapper Linear in the order VastParser queued them. Lookups
 * use getElementsByTagName, so they match descendants at any depth and take the first match.
 */
package jp.lorlevik.fluctsdk.shared.vast.models;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.lorlevik.fluctsdk.shared.vast.Utils;
import util.StringUtils;
import vast.UniversalAdId;
import vast.CompanionAd;

/**
 * The Creative of an InLine ad that holds its Linear (the video), with the Linear's tracking
 * events merged from the wrappers it came through, and its first Companion (the endcard).
 */
public class VastCreative {
    public final String id;
    public final UniversalAdId universalAdId;
    public final Linear linear;
    public final CompanionAd companion;

    public VastCreative(Element creativeNode, List<Element> wrapperLinears) {
        id = creativeNode.getAttribute("id");
        Node universalAdIdNode = creativeNode.getElementsByTagName("UniversalAdId").item(0);
        universalAdId = universalAdIdNode != null ? new UniversalAdId((Element) universalAdIdNode) : null;
        // VastParser only passes a Creative that has a direct Linear child, so a Linear descendant
        // exists.
        linear = new Linear((Element) creativeNode.getElementsByTagName("Linear").item(0));
        for (Element wrapperLinear : wrapperLinears) {
            linear.addTrackings(wrapperLinear);
        }
        // The Companion is looked up in the whole owner document, not just this Creative, so the
        // first Companion anywhere in the InLine document is taken.
        Node companionNode = creativeNode.getOwnerDocument().getElementsByTagName("Companion").item(0);
        companion = companionNode != null ? new CompanionAd((Element) companionNode) : null;
    }

    public static class Linear {
        /** Whole seconds, as OM takes them; 0 when unreadable. */
        public final Integer duration;
        /** Whole seconds, as OM takes them; null when the ad can't be skipped. */
        public final Integer skipoffset;
        public final List<VastMediaFile> mediaFiles = new ArrayList<>();
        public final Map<String, List<String>> trackingEvents = new HashMap<>();
        public final Map<String, List<VastHasOffsetTracking>> offsetTrackings = new HashMap<>();
        public String clickThrough;
        public final List<String> clickTrackings = new ArrayList<>();

        public Linear(Element linear) {
            int durationMillis = Utils.timeToMilliseconds(text(linear, "Duration"), 0);
            // Integer division drops the fraction: "00:00:15.700" is 15700 ms and gives 15; an
            // absent or malformed Duration gives 0.
            duration = durationMillis / 1000;
            String skip = linear.getAttribute("skipoffset");
            if (skip.endsWith("%")) {
                Float percent = Utils.tryParseFloat(skip.substring(0, skip.length() - 1));
                // A percentage is taken of the duration in ms, then truncated to seconds: "25%" of
                // 30000 ms is 7500 ms, giving 7; an unreadable number gives null.
                skipoffset = percent == null ? null : (int) (durationMillis * percent / 100) / 1000;
            } else {
                // An absent attribute reads as empty and gives null; a present but malformed time
                // gives 0 rather than null.
                skipoffset = skip.isEmpty() ? null : Utils.timeToMilliseconds(skip, 0) / 1000;
            }
            NodeList files = linear.getElementsByTagName("MediaFile");
            for (int i = 0; i < files.getLength(); i++) {
                VastMediaFile file = new VastMediaFile((Element) files.item(i));
                // Media files with blank text are dropped, so mediaFiles holds only entries that
                // have a URI.
                if (StringUtils.isNotEmpty(file.uri)) {
                    mediaFiles.add(file);
                }
            }
            clickThrough = text(linear, "ClickThrough");
            addTrackings(linear);
        }

        /** Adds the Tracking and ClickTracking URLs of a Linear (this one's or a wrapper's). */
        public void addTrackings(Element linear) {
            NodeList trackings = linear.getElementsByTagName("Tracking");
            for (int i = 0; i < trackings.getLength(); i++) {
                Element tracking = (Element) trackings.item(i);
                String url = tracking.getTextContent().trim();
                // Blank URLs are skipped and never create a map key.
                if (!StringUtils.isNotEmpty(url)) {
                    continue;
                }
                String event = tracking.getAttribute("event");
                // An offset that is not HH:MM:SS or HH:MM:SS.mmm, such as "50%", falls back to 0
                // ms; a missing event attribute files the URL under the empty-string key.
                if (tracking.hasAttribute("offset")) {
                    List<VastHasOffsetTracking> list = offsetTrackings.get(event);
                    if (list == null) {
                        offsetTrackings.put(event, list = new ArrayList<>());
                    }
                    list.add(new VastHasOffsetTracking(Utils.timeToMilliseconds(tracking.getAttribute("offset"), 0), url));
                } else {
                    List<String> list = trackingEvents.get(event);
                    if (list == null) {
                        trackingEvents.put(event, list = new ArrayList<>());
                    }
                    list.add(url);
                }
            }
            NodeList clicks = linear.getElementsByTagName("ClickTracking");
            for (int i = 0; i < clicks.getLength(); i++) {
                String url = clicks.item(i).getTextContent().trim();
                if (StringUtils.isNotEmpty(url)) {
                    clickTrackings.add(url);
                }
            }
        }

        private static String text(Element parent, String name) {
            Node node = parent.getElementsByTagName(name).item(0);
            // Returns the trimmed text of the first matching descendant, or null when there is
            // none.
            return node != null ? node.getTextContent().trim() : null;
        }
    }
}
