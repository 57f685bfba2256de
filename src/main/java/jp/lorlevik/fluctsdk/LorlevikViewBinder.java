/*
 * Holds the resource ids a native ad is laid out with: one layout id and one id per ad element,
 * all set once in the constructor and read through public fields, getters or hasElement. An
 * element whose id is 0 counts as absent, so callers can ask hasElement before looking up its
 * view.
 */
package jp.lorlevik.fluctsdk;

/**
 * The ids of the app's native-ad layout and of the views in it; an id of 0 means the layout has no
 * such element.
 */
public class LorlevikViewBinder {

    /**
     * The elements that hasElement can be asked about; each maps to one id field.
     */
    public enum Element {
        TITLE, DESCRIPTION, MAIN_MEDIA, ICON, ADCHOICE, CTA_LABEL, PRODUCT_NAME, ADVERTISER_NAME
    }

    public final int baseLayoutId;
    public final int titleId;
    public final int descriptionId;
    public final int mainMediaLayoutId;
    public final int iconId;
    public final int adchoiceId;
    public final int callToActionLabelId;
    public final int productNameId;
    public final int advertiserNameId;

    public LorlevikViewBinder(int baseLayoutId, int titleId, int descriptionId, int mainMediaLayoutId,
                              int iconId, int adchoiceId, int callToActionLabelId, int productNameId,
                              int advertiserNameId) {
        this.baseLayoutId = baseLayoutId;
        this.titleId = titleId;
        this.descriptionId = descriptionId;
        this.mainMediaLayoutId = mainMediaLayoutId;
        this.iconId = iconId;
        this.adchoiceId = adchoiceId;
        this.callToActionLabelId = callToActionLabelId;
        this.productNameId = productNameId;
        this.advertiserNameId = advertiserNameId;
    }

    public int getBaseLayoutId() {
        return baseLayoutId;
    }

    /**
     * This getter and the ones after it box the int field into an Integer, so they never return
     * null; an absent element gives 0, not null.
     */
    public Integer getTitleId() {
        return titleId;
    }

    public Integer getDescriptionId() {
        return descriptionId;
    }

    public Integer getMainMediaLayoutId() {
        return mainMediaLayoutId;
    }

    public Integer getIconId() {
        return iconId;
    }

    public Integer getAdchoiceId() {
        return adchoiceId;
    }

    public Integer getCallToActionLabelId() {
        return callToActionLabelId;
    }

    public Integer getProductNameId() {
        return productNameId;
    }

    public Integer getAdvertiserNameId() {
        return advertiserNameId;
    }

    /**
     * Compares the element's id with 0. ADVERTISER_NAME is handled by the default branch, so any
     * constant added to Element without its own case is checked against advertiserNameId; a null
     * element throws from the switch.
     */
    public boolean hasElement(Element element) {
        switch (element) {
            case TITLE: return titleId != 0;
            case DESCRIPTION: return descriptionId != 0;
            case MAIN_MEDIA: return mainMediaLayoutId != 0;
            case ICON: return iconId != 0;
            case ADCHOICE: return adchoiceId != 0;
            case CTA_LABEL: return callToActionLabelId != 0;
            case PRODUCT_NAME: return productNameId != 0;
            default: return advertiserNameId != 0;
        }
    }
}
