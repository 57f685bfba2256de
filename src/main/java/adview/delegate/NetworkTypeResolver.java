/*
 * Reports what kind of network is active. On M and later it reads the capabilities of the active
 * Network, and on older levels it reads the legacy NetworkInfo type. Each enum value carries the
 * name used when sending it.
 */
package adview.delegate;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;

public class NetworkTypeResolver {

    public final ConnectivityManager connectivityManager;

    /**
     * CELLULAR's wire name is "MOBILE", not its constant name.
     */
    public enum NetworkType {
        ETHERNET("ETHERNET"),
        WIFI("WIFI"),
        CELLULAR("MOBILE"),
        BLUETOOTH("BLUETOOTH");

        public final String wireName;

        /**
         * A null type, meaning no known network, becomes the empty string.
         */
        public static String toWireName(NetworkType type) {
            if (type == null) {
                return "";
            }
            return type.wireName;
        }

        NetworkType(String wireName) {
            this.wireName = wireName;
        }
    }

    /**
     * Throws at construction if the "connectivity" service is missing or isn't a
     * ConnectivityManager, so later calls can rely on the field being set.
     */
    public NetworkTypeResolver(Context context) {
        Object manager = context.getSystemService("connectivity");
        if (manager instanceof ConnectivityManager) {
            this.connectivityManager = (ConnectivityManager) manager;
            return;
        }
        throw new IllegalStateException("Cannot resolve ConnectivityManager.");
    }

    /**
     * Returns null if there is no active network, no capabilities, or, before M, no connected
     * network. A transport or legacy type it doesn't list also gives null.
     */
    public NetworkType getActiveNetworkType() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Network network = this.connectivityManager.getActiveNetwork();
            if (network == null) {
                return null;
            }
            NetworkCapabilities networkCapabilities = this.connectivityManager.getNetworkCapabilities(network);
            if (networkCapabilities == null) {
                return null;
            }
            return typeFromCapabilities(networkCapabilities);
        }
        NetworkInfo networkInfo = this.connectivityManager.getActiveNetworkInfo();
        if (networkInfo == null || !networkInfo.isConnected()) {
            return null;
        }
        return typeFromLegacyType(networkInfo.getType());
    }

    /**
     * Covers only the four listed legacy types; any other type gives null.
     */
    public NetworkType typeFromLegacyType(int legacyType) {
        switch (legacyType) {
            case ConnectivityManager.TYPE_MOBILE:
                return NetworkType.CELLULAR;
            case ConnectivityManager.TYPE_WIFI:
                return NetworkType.WIFI;
            case ConnectivityManager.TYPE_BLUETOOTH:
                return NetworkType.BLUETOOTH;
            case ConnectivityManager.TYPE_ETHERNET:
                return NetworkType.ETHERNET;
            default:
                return null;
        }
    }

    /**
     * Checks transports in a fixed order, so a network with both WiFi and cellular transports is
     * reported as WIFI. Ethernet wins over all others.
     */
    public final NetworkType typeFromCapabilities(NetworkCapabilities networkCapabilities) {
        if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
            return NetworkType.ETHERNET;
        }
        if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
            return NetworkType.WIFI;
        }
        if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
            return NetworkType.CELLULAR;
        }
        if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH)) {
            return NetworkType.BLUETOOTH;
        }
        return null;
    }
}
