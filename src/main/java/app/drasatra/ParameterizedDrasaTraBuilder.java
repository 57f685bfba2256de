/*
 * Builds a complete ad HTML page by concatenating the call's arguments straight into fixed markup
 * and script. buildHtml turns the request into delivery parameters, logs them, picks the debug
 * flag and an optional targeting call, then hands everything to formatHtml as strings. formatHtml
 * is public and static, so a page can also be built directly from ready-made strings.
 */
package app.drasatra;

import adview.delegate.AdRequest;
import adview.delegate.AdWebViewHandler;

import java.util.Locale;

import jp.lorlevik.fluctsdk.internal.SdkUtils;
import jp.lorlevik.fluctsdk.shared.LogWriter;

public class ParameterizedDrasaTraBuilder implements HtmlTemplateBuilder {
    public static final String TAG = "a";

    @Override
    public String buildHtml(
            String slotId,
            String unitId,
            AdRequest request,
            String mraidJs,
            int widthInPx,
            int widthInDp,
            int heightInDp,
            String targetingBulk,
            LogWriter logger
    ) {
        // dlvParams is pasted into the script as a JavaScript expression, so the request's string
        // form must be valid there; a null request throws here.
        String dlvParams = request.toString();
        logger.debug(TAG, String.format(Locale.ROOT, "DlvParams: `%s`", dlvParams));
        // Written as a bare JavaScript boolean literal into window.lorlevikSdkEnv, so it must stay
        // exactly "true" or "false".
        String isDebug = SdkUtils.isTestMode() ? "true" : "false";
        // A null targetingBulk yields an empty string, so no setTargetingBulk call appears in the
        // page; for example "{k:1}" becomes "cmd.setTargetingBulk({k:1});".
        String targetingScript = targetingBulk == null
                ? ""
                : String.format(Locale.ROOT, "cmd.setTargetingBulk(%s);", targetingBulk);

        return formatHtml(
                String.valueOf(widthInPx),
                unitId,
                isDebug,
                mraidJs,
                String.valueOf(widthInDp),
                String.valueOf(heightInDp),
                dlvParams,
                targetingScript,
                slotId
        );
    }

    /**
     * Null arguments print as "null" through concatenation. Example: width "640", widthInDp "320"
     * and heightInDp "50" give a viewport width of 640 and enableFeaturesForSDK({width: 320,
     * height: 50}). unitId is used both as the CSS class suffix and as the unquoted object key
     * that maps to that selector, so it must be valid in both places.
     */
    public static String formatHtml(
            String width,
            String unitId,
            String isDebug,
            String mraidJs,
            String widthInDp,
            String heightInDp,
            String dlvParams,
            String targetingScript,
            String slotId
    ) {
        return "<!DOCTYPE html>" +
                "<html>" +
                "<head>" +
                "  <meta name=\"viewport\" " +
                "content=\"width=" + width + ", initial-scale=1.0, user-scalable=no\"/>" +
                "</head>" +
                "<body style=\"padding: 0; margin: 0; overflow: hidden;\">" +
                "  <div class=\"lorlevik-unit-" + unitId + "\" style=\"overflow: hidden;\"></div>" +
                "  <script type=\"text/javascript\">" +
                "    window.lorlevikSdkEnv = {'isDebug': " + isDebug + "};" +
                "  </script>" +
                "  <script type=\"text/javascript\">" + mraidJs + "  </script>" +
                "  <script type=\"text/javascript\" src=\"" + AdWebViewHandler.SCRIPT_URL + "\"></script>" +
                "  <script type=\"text/javascript\">" +
                "    lorlevikAdScript.cmd.push(function (cmd) {" +
                "      cmd.lorlevikSDK.enableFeaturesForSDK({width: " + widthInDp + ", height: " + heightInDp + "});" +
                "      cmd.setConfig({dlvParams: " + dlvParams + "});" +
                "      " + targetingScript +
                "      cmd.loadByGroupAndDisplay(" +
                "        \"" + slotId + "\"," +
                "        {" + unitId + ": \".lorlevik-unit-" + unitId + "\"}" +
                "      );" +
                "    });" +
                "  </script>" +
                "</body>" +
                "</html>";
    }
}
