package loader;

import jp.obnotia.vamp.core.result.ConfigResult;

/**
 * Receives a loaded configuration, or an empty result when none could be had.
 */
public interface ConfigCallback {
    /**
     * A missing config arrives as an empty result, not as an exception.
     */
    void onResult(ConfigResult result);
}
