/*
 * Holds an unchangeable snapshot of a fullscreen video ad's settings: whether each ad network is
 * active, plus the test and debug flags. The constructor copies the given map into an EnumMap and
 * wraps it read-only, so later changes to the caller's map do not reach these settings. equals and
 * hashCode both use all three values, so settings built from equal maps and flags match.
 */
package jp.lorlevik.fluctsdk.shared.fullscreenads;

import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;
import java.util.Objects;

import jp.lorlevik.fluctsdk.shared.AdNetwork;

/**
 * Settings of a fullscreen video ad: each ad network's activation, test and debug mode. Equal
 * values give equal hash codes, which FullscreenVideoController checks settings by.
 */
public class FullscreenVideoSettings {
    private final Map<AdNetwork, Boolean> adNetworkStatus;
    private final boolean testMode;
    private final boolean debugMode;

    public FullscreenVideoSettings(Map<AdNetwork, Boolean> adNetworkStatus, boolean testMode, boolean debugMode) {
        // EnumMap keeps entries in AdNetwork declaration order and rejects null keys. A source map
        // with a null key throws here, and so does a null map.
        EnumMap<AdNetwork, Boolean> statusCopy = new EnumMap<>(AdNetwork.class);
        statusCopy.putAll(adNetworkStatus);
        this.adNetworkStatus = Collections.unmodifiableMap(statusCopy);
        this.testMode = testMode;
        this.debugMode = debugMode;
    }

    /** A network with no status set is active. */
    public boolean isActive(AdNetwork adNetwork) {
        // get returns null for a network that has no entry. Only an explicit FALSE deactivates a
        // network: null and TRUE both give true.
        return !Boolean.FALSE.equals(adNetworkStatus.get(adNetwork));
    }

    public boolean isTestMode() {
        return testMode;
    }

    public boolean isDebugMode() {
        return debugMode;
    }

    public Map<AdNetwork, Boolean> getAdNetworkStatus() {
        return adNetworkStatus;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof FullscreenVideoSettings)) {
            return false;
        }
        FullscreenVideoSettings other = (FullscreenVideoSettings) o;
        return testMode == other.testMode && debugMode == other.debugMode
                && adNetworkStatus.equals(other.adNetworkStatus);
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields that equals compares, so equal settings always give equal
        // hash codes.
        return Objects.hash(adNetworkStatus, testMode, debugMode);
    }
}
