/*
 * Builds a W3C DOM Document from XML read through an XmlPullParser, from a stream, a string or,
 * asynchronously, a URL. buildDocument replays pull events onto a node cursor: a start tag appends
 * an element and descends, an end tag climbs back, and trimmed text becomes the current node's
 * content. The URL path fetches in a background task and reports to a ParseListener either the
 * document or a numeric failure code with its cause.
 */
package app.vast;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import jp.lorlevik.fluctsdk.shared.logevent.LorlevikAsyncTask;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class XmlDocumentParser {
    public XmlDocumentParser() {}

    public Document parse(InputStream stream) throws IOException, ParserConfigurationException, XmlPullParserException {
        return parseStream(stream, "UTF-8");
    }

    public Document parseStream(InputStream stream, String encoding) throws IOException, ParserConfigurationException, XmlPullParserException {
        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        // Namespace-aware mode makes getName return the tag's local name, without its prefix.
        factory.setNamespaceAware(true);
        XmlPullParser pullParser = factory.newPullParser();
        pullParser.setInput(stream, encoding);
        return buildDocument(pullParser);
    }

    public Document parseString(String str) throws IOException, ParserConfigurationException, XmlPullParserException {
        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        factory.setNamespaceAware(true);
        XmlPullParser pullParser = factory.newPullParser();
        // No encoding is given because a Reader already supplies characters.
        pullParser.setInput(new StringReader(str));
        return buildDocument(pullParser);
    }

    public Document buildDocument(XmlPullParser pullParser) throws IOException, ParserConfigurationException, XmlPullParserException {
        Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
        // Cursor for the node that receives the next child or text; it starts at the document
        // itself.
        Node node = doc;
        while (true) {
            int eventType = pullParser.next();
            switch (eventType) {
                case XmlPullParser.START_TAG:
                    Element el = doc.createElement(pullParser.getName());
                    for (int i = 0; i < pullParser.getAttributeCount(); ++i) {
                        el.setAttribute(pullParser.getAttributeName(i), pullParser.getAttributeValue(i));
                    }
                    node.appendChild(el);
                    node = el;
                    continue;
                case XmlPullParser.END_TAG:
                    // Returns the cursor to the parent so that following siblings attach one level
                    // up.
                    node = node.getParentNode();
                    continue;
                case XmlPullParser.TEXT:
                    // Whitespace-only text is skipped, so indentation between tags adds no nodes.
                    // setTextContent replaces all children of the current node, so <a> x </a>
                    // yields an a element with text x.
                    String text = pullParser.getText().trim();
                    if (text.length() > 0) {
                        node.setTextContent(text);
                    }
                    continue;
                case XmlPullParser.END_DOCUMENT:
                    // normalizeDocument merges adjacent text nodes before the document is
                    // returned.
                    doc.normalizeDocument();
                    return doc;
            }
        }
    }

    public void parseAsync(String url, ParseListener listener) {
        // Returns at once, and the result arrives later through the listener.
        new UrlParseTask(this, listener).execute(new String[]{url});
    }

    public static interface ParseListener {
        /**
         * Called when loading or parsing fails.
         *
         * @param value 1 on a timeout, 2 on malformed XML, 3 otherwise
         * @param throwable the error that caused the failure to parse.
         */
        void failedToParse(int value, Throwable throwable);

        void parsedSuccessfully(Document doc);
    }

    public static class UrlParseTask extends LorlevikAsyncTask<String, Void, Document> {
        public final XmlDocumentParser parser;
        public final ParseListener listener;
        /**
         * Written in doInBackground before cancel is requested, so onCancelled can map it to a
         * failure code.
         */
        public Throwable failure = null;

        public UrlParseTask(final XmlDocumentParser parser, final ParseListener listener) {
            super(LorlevikAsyncTask.Feature.XML_PARSE_URL);
            this.parser = parser;
            this.listener = listener;
        }

        public void onPreExecute() {}

        public Document doInBackground(String[] specs) {
            Document doc;
            HttpURLConnection connection = null;
            try {
                URL url = new URL(specs[0]);
                connection = (HttpURLConnection) url.openConnection();
                // Both waits are capped at 2000 ms; exceeding either raises
                // SocketTimeoutException, which is reported as code 1.
                connection.setConnectTimeout(2000);
                connection.setReadTimeout(2000);
                connection.setInstanceFollowRedirects(true);
                connection.connect();
                doc = parser.parse(connection.getInputStream());
            } catch (Throwable e) {
                // remember the failure; onCancelled reports it to the listener
                failure = e;
                cancel(true);
                return null;
            } finally {
                // Disconnect runs on success and failure alike, once a connection exists.
                if (connection != null) {
                    connection.disconnect();
                }
            }
            return doc;
        }

        public void onCancelled() {
            // Defaults to 3 for any other cause, including a null failure. For example, malformed
            // XML raises XmlPullParserException, so the code is 2.
            int resultCode = 3;
            if (failure instanceof SocketTimeoutException) {
                resultCode = 1;
            }
            else if (failure instanceof XmlPullParserException) {
                resultCode = 2;
            }
            listener.failedToParse(resultCode, failure);
        }

        public void onPostExecute(Document doc) {
            deliver(doc);
        }

        /**
         * Passes the document, as returned by doInBackground, to the listener unchanged.
         */
        public void deliver(Document doc) {
            listener.parsedSuccessfully(doc);
        }
    }
}
