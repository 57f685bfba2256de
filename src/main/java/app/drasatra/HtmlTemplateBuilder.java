package app.drasatra;

import adview.delegate.AdRequest;

import jp.lorlevik.fluctsdk.shared.LogWriter;

/**
 * Produces a complete HTML page for one ad slot, with the width given both in pixels and in dp.
 */
public interface HtmlTemplateBuilder {
    /**
     * Builds the ad HTML.
     *
     * @param targetingBulk null when targeting bulk script should not be set
     */
    String buildHtml(
            String slotId,
            String unitId,
            AdRequest request,
            String mraidJs,
            int widthInPx,
            int widthInDp,
            int heightInDp,
            String targetingBulk,
            LogWriter logger
    );
}
