/*
 * Collects the pieces of one VAST ad response while it is parsed (errors, impressions, ad systems,
 * creative ids, viewability trackers, extensions) and turns them into a VastAd. Several builders
 * can be folded into one with merge. The build methods then hand the error and impression lists to
 * the VastAd by reference, so later additions to this builder's lists also show up in ads already
 * built.
 */
package app.vast;

import java.util.ArrayList;
import java.util.List;

import jp.lorlevik.fluctsdk.shared.vast.ErrorContainer;
import jp.lorlevik.fluctsdk.shared.vast.Utils;
import jp.lorlevik.fluctsdk.shared.vast.VastAd;
import jp.lorlevik.fluctsdk.shared.vast.models.VastCreative;

import util.StringUtils;

import org.w3c.dom.NodeList;

import vast.ViewabilityTrackers;

public class VastAdBuilder {
    public final List extras = new ArrayList<>();
    public NodeList extensions;
    public float lastVersion;
    public ViewabilityTrackers viewableImpression;
    public List errors = new ArrayList<>();
    public List impressions = new ArrayList<>();
    public List noAdErrors = new ArrayList<>();
    public String errorText;
    public ErrorContainer.Code errorCode = ErrorContainer.Code.VAST_ERROR_NO_ERROR;
    public final List adSystems = new ArrayList<>();
    public final List creativeIds = new ArrayList<>();

    /**
     * Builds an ad without a creative. Impressions, viewability trackers and extensions are left
     * out, and only the version, error state, ad systems and creative ids are carried over.
     */
    public VastAd buildAd() {
        VastAd vastAd = new VastAd();
        vastAd.lastVersion = this.lastVersion;
        vastAd.errorCode = this.errorCode;
        vastAd.noAdErrors = this.noAdErrors;
        vastAd.errors = this.errors;
        vastAd.setAdSystems(this.adSystems);
        vastAd.setCreativeIds(this.creativeIds);
        return vastAd;
    }

    public VastAd buildAdWithCreative(VastCreative vastCreative) {
        VastAd vastAd = new VastAd();
        vastAd.lastVersion = this.lastVersion;
        vastAd.errorCode = this.errorCode;
        vastAd.noAdErrors = this.noAdErrors;
        vastAd.errors = this.errors;
        vastAd.impressions = this.impressions;
        vastAd.viewableImpression = this.viewableImpression;
        vastAd.creative = vastCreative;
        vastAd.extensions = this.extensions;
        vastAd.setAdSystems(this.adSystems);
        vastAd.setCreativeIds(this.creativeIds);
        return vastAd;
    }

    /**
     * Folds another builder into this one and returns this for chaining. The error, no-ad and
     * impression lists are replaced by Utils.mergeLists results, while ad systems, creative ids
     * and extras are appended, keeping duplicates. Version, error code, error text and extensions
     * are not merged and keep this builder's values.
     */
    public VastAdBuilder merge(VastAdBuilder vastAdBuilder) {
        Utils utils = new Utils();
        this.noAdErrors = utils.mergeLists(this.noAdErrors, vastAdBuilder.noAdErrors);
        this.errors = utils.mergeLists(this.errors, vastAdBuilder.errors);
        this.impressions = utils.mergeLists(this.impressions, vastAdBuilder.impressions);
        this.adSystems.addAll(vastAdBuilder.adSystems);
        this.creativeIds.addAll(vastAdBuilder.creativeIds);
        // For viewability trackers, this builder adopts the other's when it has none and combines
        // them when both exist; otherwise it keeps its own.
        if (this.viewableImpression == null) {
            this.viewableImpression = vastAdBuilder.viewableImpression;
        }
        else if (vastAdBuilder.viewableImpression != null) {
            this.viewableImpression = this.viewableImpression.merge(vastAdBuilder.viewableImpression);
        }
        if (vastAdBuilder.extras != null) {
            this.extras.addAll(vastAdBuilder.extras);
        }

        return this;
    }

    /**
     * Messages rejected by StringUtils.isNotEmpty are dropped.
     */
    public void addError(String message) {
        if (StringUtils.isNotEmpty(message))
            this.errors.add(message);
    }

    public void addImpression(String message) {
        if (StringUtils.isNotEmpty(message))
            this.impressions.add(message);
    }
}
