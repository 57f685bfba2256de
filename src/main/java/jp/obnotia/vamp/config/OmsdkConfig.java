package jp.obnotia.vamp.config;

/**
 * A class for the Open Measurement SDK configuration.
 */
public final class OmsdkConfig {
    public final String omsdkValue;

    /**
     * A class for the invalid Open Measurement SDK configuration error.
     */
    public static final class InvalidOmsdkConfigException extends Exception { }

    /**
     * Same rule as LogConfig: null or blank is rejected and surrounding whitespace is trimmed
     * before storing.
     */
    public OmsdkConfig(String omsdkValue) throws InvalidOmsdkConfigException {
        if (omsdkValue == null) {
            throw new InvalidOmsdkConfigException();
        }

        omsdkValue = omsdkValue.trim();

        if (omsdkValue.isEmpty()) {
            throw new InvalidOmsdkConfigException();
        }

        this.omsdkValue = omsdkValue;
    }
}
