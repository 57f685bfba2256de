package loader;

import jp.obnotia.vamp.W.optional.ConfigResult;

/**
 * Receives a loaded configuration, or an empty result when none could be had.
 */
public interface ConfigCallback {
    void onResult(ConfigResult result);
}
