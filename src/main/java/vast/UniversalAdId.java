/*
 * Holds a universal ad id's two attributes and its text. A missing attribute reads as an empty
 * string.
 */
package vast;

import org.w3c.dom.Element;

public class UniversalAdId {

    public String idRegistry;
    public String idValue;
    public String content;

    public UniversalAdId(Element elem) {
        idRegistry = elem.getAttribute("idRegistry");
        idValue = elem.getAttribute("idValue");
        content = elem.getTextContent();
    }
}
