// Stand-in for the platform's service locator: every service runs on this machine (setting remote.host).
package agency;

import java.util.Vector;

import support.DataClient;
import support.SystemConfig;

public class ServLocator {

	/** [service name, host address, port (setting <service>.port)]. */
	public static Vector<String> socketInformation(String service, Object extra) throws MidLayerAccessException {
		Vector<String> v = new Vector<String>();
		v.add(service);
		v.add(SystemConfig.getStandinProperty("remote.host", "127.0.0.1"));
		v.add(SystemConfig.getStandinProperty(service + ".port", "0"));
		return v;
	}

	public static String getLocalHostName() {
		return DataClient.getLocalHostName();
	}
}
