package vast;

import org.w3c.dom.Element;

public class AdIdentifier2 {

    public String idRegistry;
    public String idValue;
    public String content;

    public AdIdentifier2(Element elem) {
        // Absent attributes become empty strings, never null, per getAttribute.
        idRegistry = elem.getAttribute("idRegistry");
        idValue = elem.getAttribute("idValue");
        content = elem.getTextContent();
    }
}
