package adcore;

/**
 * Stand-in for the Unity SCAR adapter's load listener (not served by any registry).
 */
public interface AdLoadListener {
    void onAdLoaded();
}
