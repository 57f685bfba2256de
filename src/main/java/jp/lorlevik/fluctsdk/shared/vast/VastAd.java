/*
 * Holds the outcome of a VAST parse and answers the player's questions about it: which media file
 * to play, which URLs to fire for a tracking event, a click or a creativeView extension, and which
 * companion and universal id go with the ad. Every accessor tolerates a missing creative and
 * returns null or an empty list instead of failing, so callers can query an ad that carries only
 * errors and impressions.
 */
package jp.lorlevik.fluctsdk.shared.vast;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import jp.lorlevik.fluctsdk.shared.vast.models.VastCreative;
import jp.lorlevik.fluctsdk.shared.vast.models.VastHasOffsetTracking;
import jp.lorlevik.fluctsdk.shared.vast.models.VastMediaFile;
import util.StringUtils;
import vast.CreativeViewTracking;
import vast.CompanionAd;
import vast.ViewabilityTrackers;

/**
 * A VAST ad as VastParser builds it (through app.vast.VastAdBuilder): its error and impression URLs,
 * its linear creative with media files and tracking events, its companion and its extensions.
 */
public class VastAd {
    public float lastVersion;
    public ErrorContainer.Code errorCode = ErrorContainer.Code.VAST_ERROR_NO_ERROR;
    public List<String> noAdErrors = new ArrayList<>();
    public List<String> errors = new ArrayList<>();
    public List<String> impressions = new ArrayList<>();
    public ViewabilityTrackers viewableImpression;
    public VastCreative creative;
    /**
     * Child nodes of an Extensions element, text nodes included; getExtensionCreativeViewUrl skips
     * anything that is not an Element.
     */
    public NodeList extensions;
    private List<String> adSystems = new ArrayList<>();
    private List<String> creativeIds = new ArrayList<>();

    public void setAdSystems(List<String> adSystems) {
        this.adSystems = adSystems;
    }

    public List<String> getAdSystems() {
        return adSystems;
    }

    public void setCreativeIds(List<String> creativeIds) {
        this.creativeIds = creativeIds;
    }

    public List<String> getCreativeIds() {
        return creativeIds;
    }

    /** The media file to play: the first progressive MP4, else the first one; null when none. */
    public VastMediaFile getMediaFile() {
        // VastCreative always builds creative.linear, so only the creative and an empty file list
        // need checking.
        if (creative == null || creative.linear.mediaFiles.isEmpty()) {
            return null;
        }
        for (VastMediaFile file : creative.linear.mediaFiles) {
            // A missing delivery attribute reads as an empty string and so counts as progressive;
            // e.g. files [video/webm, video/mp4 streaming, video/mp4] pick the third, while
            // [video/webm] alone falls back to it as the first.
            if ("video/mp4".equals(file.type) && !"streaming".equals(file.delivery)) {
                return file;
            }
        }
        return creative.linear.mediaFiles.get(0);
    }

    public CompanionAd getCompanionAd() {
        return creative != null ? creative.companion : null;
    }

    public String getUniversalId() {
        if (creative == null || creative.universalAdId == null) {
            return null;
        }
        String content = creative.universalAdId.content.trim();
        // A UniversalAdId whose text is only whitespace falls back to its idValue attribute.
        return StringUtils.isNotEmpty(content) ? content : creative.universalAdId.idValue;
    }

    /** The URL of an Extension that holds a single creativeView Tracking; null when none does. */
    public String getExtensionCreativeViewUrl() {
        if (extensions == null) {
            return null;
        }
        for (int i = 0; i < extensions.getLength(); i++) {
            Node node = extensions.item(i);
            // Only the first qualifying Extension counts, and its URL is trimmed before it is
            // returned.
            if (node instanceof Element && CreativeViewTracking.isCreativeView((Element) node)) {
                return new CreativeViewTracking((Element) node).url.trim();
            }
        }
        return null;
    }

    public List<String> getVideoTrackingEventUris(String event) {
        // Keys are Tracking event attributes such as "start"; trackings with an offset are stored
        // only in offsetTrackings and never appear here. A hit returns the creative's own list,
        // not a copy.
        List<String> uris = creative != null ? creative.linear.trackingEvents.get(event) : null;
        return uris != null ? uris : Collections.<String>emptyList();
    }

    public List<VastHasOffsetTracking> getOffsetTrackingEventUris(String event) {
        List<VastHasOffsetTracking> uris = creative != null ? creative.linear.offsetTrackings.get(event) : null;
        return uris != null ? uris : Collections.<VastHasOffsetTracking>emptyList();
    }

    public String getVideoClickThroughUri() {
        return creative != null ? creative.linear.clickThrough : null;
    }

    public List<String> getVideoClickTrackings() {
        return creative != null ? creative.linear.clickTrackings : Collections.<String>emptyList();
    }
}
