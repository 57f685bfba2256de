/*
 * Pairs a banner listener with a placement name and passes both to the base class. It also keeps
 * its own references so the overridden getters return them, and the placement can be reassigned
 * later while the listener stays fixed.
 */
package amazon;

import com.amazon.device.ads.DTBAdBannerListener;

public final class DtbBannerListenerWrapper extends BaseBannerListener implements DTBAdBannerListener {

    private String placement;
    private final DTBAdBannerListener listener;

    public DtbBannerListenerWrapper(String placement, DTBAdBannerListener listener) {
        super(placement, listener);
        this.placement = placement;
        this.listener = listener;
    }

    @Override
    public String getPlacement() {
        return this.placement;
    }

    @Override
    public void setPlacement(String placement) {
        this.placement = placement;
    }

    @Override
    public DTBAdBannerListener getListener() {
        return this.listener;
    }
}
