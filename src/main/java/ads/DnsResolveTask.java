/*
 * Resolves a host name to an IPv4 address off the main thread. The device's DNS servers, found by
 * DnsServerFinder, answer an A-record lookup for the name. Returns the first answer's address as
 * text, or null when the lookup throws a parse or unknown-host error or returns no records.
 */
package ads;

import android.os.AsyncTask;

import java.net.UnknownHostException;

import com.dorsatro.witchatelier.SmartApplication;

import org.xbill.DNS.ARecord;
import org.xbill.DNS.ExtendedResolver;
import org.xbill.DNS.Lookup;
import org.xbill.DNS.Record;
import org.xbill.DNS.TextParseException;
import org.xbill.DNS.Type;

public class DnsResolveTask extends AsyncTask<String, Void, String> {

    @Override
    protected String doInBackground(String... strings) {
        Record [] records = null;
        try {
            DnsServerFinder dns = new DnsServerFinder(SmartApplication.getInstance());
            String[] servers = dns.getServers();

            for (String item: servers)
            {
                new StringBuilder().append("resolved ").append(item);

            }
            // The device's DNS servers answer the lookup.
            Lookup.setDefaultResolver(new ExtendedResolver(servers));
            // Only strings[0] is read; any further arguments are ignored.
            Lookup lookup = new Lookup(strings[0], Type.A);
            records = lookup.run();
        } catch (TextParseException | UnknownHostException e) {
            e.printStackTrace();
        }
        // Lookup.run yields null on failure. Only the first A record is used, even when several
        // addresses come back.
        if (records != null) {
            ARecord ip = (ARecord) records[0];
            return ip.getAddress().getHostAddress();
        }
        return null;
    }
}
