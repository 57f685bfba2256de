package ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;

import java.net.InetAddress;
import java.util.List;

/**
 * The DNS servers of the device's active network, as DnsResolveTask's resolvers.
 */
class DnsServerFinder {
    private final Context context;

    DnsServerFinder(Context context) {
        this.context = context;
    }

    /**
     * The servers' addresses as text; empty when there is no active network.
     */
    String[] getServers() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager and no active network both end in null properties. That
        // returns an empty array instead of throwing.
        Network network = manager != null ? manager.getActiveNetwork() : null;
        LinkProperties properties = network != null ? manager.getLinkProperties(network) : null;
        if (properties == null) {
            return new String[0];
        }
        List<InetAddress> servers = properties.getDnsServers();
        String[] addresses = new String[servers.size()];
        // The order follows the link's own server list, so index 0 is its first server.
        for (int i = 0; i < addresses.length; i++) {
            addresses[i] = servers.get(i).getHostAddress();
        }
        return addresses;
    }
}
