/*
 * Immutable options object made through its Builder: setLogLevel returns the builder for chaining,
 * and build copies the level in; a level that was never set stays null.
 */
package com.ironsource.adqualitysdk.sdk;

/**
 * The options of IronSourceAdQuality.initialize, built by Builder.
 */
public class ISAdQualityConfig {
    private final ISAdQualityLogLevel logLevel;

    private ISAdQualityConfig(ISAdQualityLogLevel logLevel) {
        this.logLevel = logLevel;
    }

    public ISAdQualityLogLevel getLogLevel() {
        return logLevel;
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
