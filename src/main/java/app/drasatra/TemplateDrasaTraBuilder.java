/*
 * Builds the ad HTML from a placeholder template and fills in a creative given at construction,
 * rather than loading the ad by slot. Compared with the parameterized builder it has no targeting
 * step; it calls setResponse with the slot and creative, then display for the unit.
 */
package app.drasatra;

import adview.delegate.AdRequest;
import adview.delegate.AdWebViewHandler;

import java.util.Locale;

import jp.lorlevik.fluctsdk.internal.SdkUtils;
import jp.lorlevik.fluctsdk.shared.LogWriter;

public class TemplateDrasaTraBuilder implements HtmlTemplateBuilder {
    public static final String TAG = "b";

    /**
     * Inserted verbatim as a JavaScript expression in setResponse, and it must be non-null because
     * String.replace throws on a null replacement.
     */
    public final String creative;

    public TemplateDrasaTraBuilder(String creative) {
        this.creative = creative;
    }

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
        // The request must be non-null, and its string form becomes a JavaScript expression inside
        // setConfig.
        String dlvParams = request.toString();
        logger.debug(TAG, String.format(Locale.ROOT, "DlvParams: `%s`", dlvParams));
        String isDebug = SdkUtils.isTestMode() ? "true" : "false";

        String html = "<!DOCTYPE html>" +
                "<html>" +
                "<head>" +
                "  <meta name=\"viewport\" " +
                "content=\"width=${LORLEVIK_WIDTH}, initial-scale=1.0, user-scalable=no\"/>" +
                "</head>" +
                "<body style=\"padding: 0; margin: 0; overflow: hidden;\">" +
                "  <div class=\"lorlevik-unit-${LORLEVIK_UNIT}\" style=\"overflow: hidden;\"></div>" +
                "  <script type=\"text/javascript\">" +
                "    window.lorlevikSdkEnv = {'isDebug': ${LORLEVIK_SDK_ISDEBUG}};" +
                "  </script>" +
                "  <script type=\"text/javascript\">${MRAID_JS_CODE}  </script>" +
                "  <script type=\"text/javascript\" src=\"" + AdWebViewHandler.SCRIPT_URL + "\"></script>" +
                "  <script type=\"text/javascript\">" +
                "    lorlevikAdScript.cmd.push(function (cmd) {" +
                "      cmd.lorlevikSDK.enableFeaturesForSDK({width: ${LORLEVIK_WIDTH_IN_DP}, height: ${LORLEVIK_HEIGHT_IN_DP}});" +
                "      cmd.setConfig({dlvParams: ${LORLEVIK_DLV_PARAMS}});" +
                "      cmd.lorlevikSDK.setResponse('${LORLEVIK_GROUP}', ${LORLEVIK_CREATIVE});" +
                "      cmd.display('.lorlevik-unit-${LORLEVIK_UNIT}', '${LORLEVIK_UNIT}')" +
                "    });" +
                "  </script>" +
                "</body>" +
                "</html>";

        // Each replace scans the output of the earlier ones, so placeholder text inside dlvParams,
        // slotId or unitId would itself be substituted; creative is scanned only by the last step,
        // and mraidJs is never scanned. ${LORLEVIK_WIDTH} does not match inside
        // ${LORLEVIK_WIDTH_IN_DP} because its brace directly follows WIDTH, so the order of those
        // two is free. Every replacement value must be non-null. Example: unitId "7" fills both
        // the div class lorlevik-unit-7 and the display selector and key.
        html = html
                .replace("${LORLEVIK_DLV_PARAMS}", dlvParams)
                .replace("${LORLEVIK_GROUP}", slotId)
                .replace("${LORLEVIK_UNIT}", unitId)
                .replace("${LORLEVIK_WIDTH}", String.valueOf(widthInPx))
                .replace("${LORLEVIK_WIDTH_IN_DP}", String.valueOf(widthInDp))
                .replace("${LORLEVIK_HEIGHT_IN_DP}", String.valueOf(heightInDp))
                .replace("${LORLEVIK_SDK_ISDEBUG}", isDebug)
                .replace("${LORLEVIK_CREATIVE}", creative)
                .replace("${MRAID_JS_CODE}", mraidJs);
        return html;
    }
}
