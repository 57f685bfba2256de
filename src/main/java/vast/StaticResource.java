/*
 * Holds a resource's creativeType attribute and its text content as the URL. Neither value is
 * trimmed.
 */
package vast;

import org.w3c.dom.Element;

public class StaticResource {

    public String creativeType;
    public String url;

    public StaticResource(Element elem) {
        this.creativeType = elem.getAttribute("creativeType");
        this.url = elem.getTextContent();
    }
}
