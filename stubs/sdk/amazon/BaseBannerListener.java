package amazon;

/**
 * Stand-in for the ad SDK's base of its Amazon DTB listener wrappers: a wrapper knows its placement and the
 * listener it wraps, and tracks events only for a placement it knows.
 */
public abstract class BaseBannerListener {
    protected BaseBannerListener(String placement, Object listener) {
    }

    public abstract String getPlacement();

    public abstract void setPlacement(String placement);

    public abstract Object getListener();

    protected boolean shouldTrack() {
        return getPlacement() != null;
    }
}
