/*
 * Immutable envelope carrying one MessageConfig. It is created through a mutable Builder, whose
 * build passes the current config to a new envelope. toByteArray hands the envelope to Firebase's
 * proto encoder for serialization.
 */
package app.messaging;

import com.google.firebase.messaging.ProtoEncoderDoNotUse;

public final class PayloadEnvelope {

    /**
     * Built with no setter calls, so its config is null.
     */
    private static final PayloadEnvelope DEFAULT = new Builder().build();

    private final MessageConfig config;

    PayloadEnvelope(final MessageConfig config) {
        this.config = config;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public MessageConfig getConfig() {
        return this.config;
    }

    public byte[] toByteArray() {
        return ProtoEncoderDoNotUse.encode(this);
    }

    public static final class Builder {

        private MessageConfig config;

        Builder() {
            this.config = null;
        }

        public PayloadEnvelope build() {
            return new PayloadEnvelope(
                    config
            );
        }

        /**
         * Returns the same builder so setters can chain, and a later call overwrites the earlier
         * config.
         */
        public Builder setConfig(final MessageConfig config) {
            this.config = config;
            return this;
        }
    }
}
