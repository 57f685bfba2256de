/*
 * Reports whether the device can reach the network. checkNetwork resolves packageId through a
 * DnsResolveTask, treats a non-null result as connected, and passes that result with packageId to
 * CommonFunction when its network callback is on. start only sets a flag, and checkNetwork doesn't
 * check that flag.
 */
package ads;

import com.dorsatro.gameengine.CommonFunction;

public class NetworkTools
{
	// ----------------------------------------------
	//-----------------------------------------------
	// STATIC/CONSTRUCTOR
	//-----------------------------------------------
	// ----------------------------------------------

	private static NetworkTools instance;
	private boolean initialized = false;

	public static synchronized NetworkTools getInstance()
	{
		if (instance == null) {
			instance = new NetworkTools();
		}
		return instance;
	}

	// ----------------------------------------------
	//-----------------------------------------------
	// PUBLIC METHODS
	//-----------------------------------------------
	// ----------------------------------------------

	public synchronized void start()
	{
		if (initialized) {
			return;
		}
		initialized = true;
	}

	public void checkNetwork(final String packageId)
	{
		String str;

		try {
			DnsResolveTask dnsTask = new DnsResolveTask();
			// get() blocks the calling thread until the task returns. Any exception, including an
			// interruption, counts as disconnected.
			str = dnsTask.execute(new String[]{packageId}).get();
		} catch (Exception e) {
			e.printStackTrace();
			str = null;
		}

		boolean connected = str != null;
		if (CommonFunction.getInstance().getNetworkCallback()) {
			CommonFunction.onNetworkConnection(connected, packageId);
		}
	}
}
