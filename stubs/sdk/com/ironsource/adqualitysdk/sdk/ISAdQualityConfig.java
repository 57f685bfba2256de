package com.ironsource.adqualitysdk.sdk;

/**
 * Stand-in for the ironSource Ad Quality SDK's ISAdQualityConfig: the init options, built by Builder;
 * here only the log level.
 */
public class ISAdQualityConfig {
    private final ISAdQualityLogLevel logLevel;

    private ISAdQualityConfig(ISAdQualityLogLevel logLevel) {
        this.logLevel = logLevel;
    }

    public static class Builder {
        private ISAdQualityLogLevel logLevel;

        public Builder setLogLevel(ISAdQualityLogLevel logLevel) {
            this.logLevel = logLevel;
            return this;
        }

        public ISAdQualityConfig build() {
            return new ISAdQualityConfig(logLevel);
        }
    }
}
