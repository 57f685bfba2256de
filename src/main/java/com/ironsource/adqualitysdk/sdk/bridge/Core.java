package com.ironsource.adqualitysdk.sdk.bridge;

/**
 * The SDK's core. Its Controller runs the SDK while the settings' features are on (ReloadTask checks that).
 */
final class Core {

    private Core() {
    }

    static final class Controller {
        private final Runner runner = new Runner();

        /**
         * Lets code outside Controller reach its private runner.
         */
        static Runner access$7600(Controller controller) {
            return controller.runner;
        }

        /**
         * Always the shared SettingsRegistry instance, not one per Controller.
         */
        SettingsRegistry getSettings() {
            return SettingsRegistry.getInstance();
        }

        boolean isStarted() {
            return runner.started;
        }
    }

    static final class Runner {
        /**
         * volatile, so a start or stop on one thread is seen by isStarted on any other.
         */
        private volatile boolean started;

        void start() {
            started = true;
        }

        void stop() {
            started = false;
        }
    }
}
