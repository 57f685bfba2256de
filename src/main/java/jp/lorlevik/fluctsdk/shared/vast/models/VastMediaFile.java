/*
 * Reads one MediaFile element into plain fields; absent type or delivery attributes read as empty
 * strings, an absent or non-numeric width or height reads as null, and the URI is the trimmed
 * element text.
 */
package jp.lorlevik.fluctsdk.shared.vast.models;

import org.w3c.dom.Element;

import jp.lorlevik.fluctsdk.shared.vast.Utils;

/**
 * A MediaFile of a VAST Linear creative.
 */
public class VastMediaFile {
    public final String uri;
    public final String type;
    public final String delivery;
    public final Float width;
    public final Float height;

    public VastMediaFile(Element elem) {
        uri = elem.getTextContent().trim();
        type = elem.getAttribute("type");
        delivery = elem.getAttribute("delivery");
        width = Utils.tryParseFloat(elem.getAttribute("width"));
        height = Utils.tryParseFloat(elem.getAttribute("height"));
    }
}
