package loader;

/**
 * Loads a configuration and hands the result, present or empty, to the callback.
 */
public interface ConfigLoader {
    /**
     * Results come only through the callback, which may be called later.
     */
    void loadConfig(ConfigCallback callback);
}
