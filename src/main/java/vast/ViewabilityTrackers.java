/*
 * Collects the viewable, not-viewable and undetermined tracking URLs under an element into three
 * lists, trimming each URL and dropping empty ones. merge combines another instance's lists into
 * this one and returns this same instance, so merges can be chained.
 */
package vast;

import java.util.ArrayList;
import java.util.List;

import jp.lorlevik.fluctsdk.shared.vast.Utils;

import util.StringUtils;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ViewabilityTrackers {

    public List viewable;
    public List notViewable;
    public List viewUndetermined;

    public ViewabilityTrackers(Element e) {
        viewable = new ArrayList();
        notViewable = new ArrayList();
        viewUndetermined = new ArrayList();

        addTrackingUrls(e, "Viewable", viewable);
        addTrackingUrls(e, "NotViewable", notViewable);
        addTrackingUrls(e, "ViewUndetermined", viewUndetermined);
    }

    public ViewabilityTrackers merge(ViewabilityTrackers other) {
        // Each list field is replaced by what mergeLists returns for this instance's list and the
        // other's. The other instance is only read.
        final Utils utils = new Utils();
        viewable = utils.mergeLists(viewable, other.viewable);
        notViewable = utils.mergeLists(notViewable, other.notViewable);
        viewUndetermined = utils.mergeLists(viewUndetermined, other.viewUndetermined);
        return this;
    }

    /**
     * Appends, in document order, every descendant named name whose trimmed text is non-empty.
     * Callers must pass a non-null list.
     */
    public final void addTrackingUrls(Element elem, String name, List into) {
        final NodeList nodes = elem.getElementsByTagName(name);
        for (int i = 0; i < nodes.getLength(); i++) {
            final Node n = nodes.item(i);
            final String url = n.getTextContent().trim();
            if (StringUtils.isNotEmpty(url)) {
                into.add(url);
            }
        }
    }
}
