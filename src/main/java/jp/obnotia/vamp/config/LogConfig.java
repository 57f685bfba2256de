package jp.obnotia.vamp.config;

/**
 * A class for the log configuration.
 */
public final class LogConfig {
    public final String logValue;

    /**
     * A class for the invalid log configuration error.
     */
    public static final class InvalidLogConfigException extends Exception {}

    /**
     * Rejects null and blank values; the stored value is trimmed, so "  x " becomes "x".
     */
    public LogConfig(String logValue) throws InvalidLogConfigException {
        if (logValue == null) {
            throw new InvalidLogConfigException();
        }

        logValue = logValue.trim();

        if (logValue.isEmpty()) {
            throw new InvalidLogConfigException();
        }

        this.logValue = logValue;
    }
}
