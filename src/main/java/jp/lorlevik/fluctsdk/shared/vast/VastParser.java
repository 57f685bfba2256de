/*
 * Walks a VAST chain one document at a time: parse reads the first document synchronously, and
 * handle either finishes or asks parseAsync for the next document and re-enters itself from the
 * callback with depth one higher. One VastAdBuilder and one list of wrapper Linear elements are
 * shared by every level, while each level fills a fresh builder that is merged into the shared one
 * before any success or failure is decided. Each branch of handle ends in one listener call or in
 * the hand-off to parseAsync.
 */
package jp.lorlevik.fluctsdk.shared.vast;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.util.ArrayList;
import java.util.List;

import app.vast.VastAdBuilder;
import app.vast.XmlDocumentParser;
import jp.lorlevik.fluctsdk.shared.vast.models.VastCreative;

/**
 * Parses a VAST document into a VastAd: XmlDocumentParser reads it, each Wrapper's VASTAdTagURI is
 * fetched in turn (at most MAX_WRAPPER_DEPTH of them), and VastAdBuilder merges the wrappers' errors,
 * impressions, ad systems and creative ids with the InLine ad's. A failure gives the VAST error code
 * and the Error URLs collected so far.
 */
public class VastParser {
    public static final int MAX_WRAPPER_DEPTH = 5;

    public interface Listener {
        void onParsed(VastAd vastAd);

        void onFailed(ErrorContainer error, List<String> errorUrls);
    }

    private final XmlDocumentParser xmlParser;

    public VastParser() {
        this(new XmlDocumentParser());
    }

    public VastParser(XmlDocumentParser xmlParser) {
        this.xmlParser = xmlParser;
    }

    public void parse(String xml, Listener listener) {
        Document doc;
        try {
            doc = xmlParser.parseString(xml);
        } catch (Exception e) {
            // Nothing has been collected yet, so the listener gets an empty Error URL list.
            fail(new VastAdBuilder(), ErrorContainer.Code.VAST_ERROR_XML_PARSE, e.toString(), listener);
            return;
        }
        handle(doc, new VastAdBuilder(), new ArrayList<Element>(), 0, listener);
    }

    private void handle(Document doc, final VastAdBuilder ad, final List<Element> wrapperLinears,
                        final int depth, final Listener listener) {
        Element root = doc.getDocumentElement();
        if (root == null || !"VAST".equals(root.getNodeName())) {
            fail(ad, ErrorContainer.Code.VAST_ERROR_SCHEMA_VALIDATION, "No VAST element", listener);
            return;
        }
        VastAdBuilder part = new VastAdBuilder();
        Float version = Utils.tryParseFloat(root.getAttribute("version"));
        // A missing or unreadable version attribute gives 0; each level overwrites it, so the last
        // document read wins.
        ad.lastVersion = version != null ? version : 0;
        Element adElem = child(root, "Ad");
        if (adElem == null) {
            // With no Ad, the document-level Error URLs with non-blank text are kept as noAdErrors
            // and merged before failing, so the listener can fire them.
            for (Element error : children(root, "Error")) {
                if (error.getTextContent().trim().length() > 0) part.noAdErrors.add(error.getTextContent().trim());
            }
            ad.merge(part);
            fail(ad, ErrorContainer.Code.VAST_ERROR_NO_ADS_AFTER_WRAPPER,
                    "No ad", listener);
            return;
        }
        Element inLine = child(adElem, "InLine");
        Element body = inLine != null ? inLine : child(adElem, "Wrapper");
        if (body == null) {
            fail(ad, ErrorContainer.Code.VAST_ERROR_SCHEMA_VALIDATION, "No InLine or Wrapper", listener);
            return;
        }
        for (Element error : children(body, "Error")) part.addError(error.getTextContent().trim());
        for (Element impression : children(body, "Impression")) part.addImpression(impression.getTextContent().trim());
        for (Element adSystem : children(body, "AdSystem")) part.adSystems.add(adSystem.getTextContent().trim());
        Element viewable = child(body, "ViewableImpression");
        if (viewable != null) part.viewableImpression = new vast.ViewabilityTrackers(viewable);
        Element extensions = child(body, "Extensions");
        // Set on the shared builder directly, so a later level's Extensions replaces an earlier
        // one's, and a level without Extensions leaves the previous value.
        if (extensions != null) ad.extensions = extensions.getChildNodes();
        Element linearCreative = null;
        Element creatives = child(body, "Creatives");
        for (Element creative : creatives != null ? children(creatives, "Creative") : new ArrayList<Element>()) {
            // Every Creative's id is recorded, with an absent attribute stored as an empty string,
            // but only the first Creative with a direct Linear child becomes the linear creative;
            // in a wrapper its Linear is queued so the InLine creative inherits its tracking.
            part.creativeIds.add(creative.getAttribute("id"));
            Element linear = child(creative, "Linear");
            if (linear != null && linearCreative == null) {
                linearCreative = creative;
                if (inLine == null) wrapperLinears.add(linear);
            }
        }
        // Merging before the branches below means each failure also reports this level's Error
        // URLs.
        ad.merge(part);

        if (inLine != null) {
            if (linearCreative == null) {
                fail(ad, ErrorContainer.Code.VAST_ERROR_TRAFFICKING, "No Linear creative", listener);
                return;
            }
            listener.onParsed(ad.buildAdWithCreative(new VastCreative(linearCreative, wrapperLinears)));
            return;
        }
        // Depth starts at 0, so a wrapper is followed only at depths 0 to 4; the chain can reach a
        // sixth document, and if that one is again a wrapper the parse fails with 302.
        if (depth >= MAX_WRAPPER_DEPTH) {
            fail(ad, ErrorContainer.Code.VAST_ERROR_WRAPPER_LIMIT, "Too many wrappers", listener);
            return;
        }
        Element tagUri = child(body, "VASTAdTagURI");
        if (tagUri == null) {
            fail(ad, ErrorContainer.Code.VAST_ERROR_GENERAL_WRAPPER, "No VASTAdTagURI", listener);
            return;
        }
        xmlParser.parseAsync(tagUri.getTextContent().trim(), new XmlDocumentParser.ParseListener() {
            @Override
            public void failedToParse(int value, Throwable throwable) {
                // A parseAsync failure value of 1 maps to the wrapper timeout (301), 2 to an XML
                // parse error (100), and any other value to a general wrapper error (300).
                fail(ad, value == 1 ? ErrorContainer.Code.VAST_ERROR_WRAPPER_TIMEOUT
                        : value == 2 ? ErrorContainer.Code.VAST_ERROR_XML_PARSE
                        : ErrorContainer.Code.VAST_ERROR_GENERAL_WRAPPER, String.valueOf(throwable), listener);
            }

            @Override
            public void parsedSuccessfully(Document doc) {
                handle(doc, ad, wrapperLinears, depth + 1, listener);
            }
        });
    }

    /**
     * Records the code and message on the builder, then hands the listener a new list with the
     * no-ad Error URLs first and the collected Error element URLs after them.
     */
    private static void fail(VastAdBuilder ad, ErrorContainer.Code code, String message, Listener listener) {
        ad.errorCode = code;
        ad.errorText = message;
        List<String> urls = new ArrayList<>();
        urls.addAll(ad.noAdErrors);
        urls.addAll(ad.errors);
        listener.onFailed(new ErrorContainer(code, message), urls);
    }

    private static Element child(Element parent, String name) {
        List<Element> found = children(parent, name);
        return found.isEmpty() ? null : found.get(0);
    }

    /**
     * Looks at direct children only, in document order, unlike getElementsByTagName, which also
     * matches deeper descendants.
     */
    private static List<Element> children(Element parent, String name) {
        List<Element> found = new ArrayList<>();
        NodeList nodes = parent.getChildNodes();
        for (int i = 0; i < nodes.getLength(); i++) {
            Node node = nodes.item(i);
            if (node instanceof Element && name.equals(node.getNodeName())) {
                found.add((Element) node);
            }
        }
        return found;
    }
}
