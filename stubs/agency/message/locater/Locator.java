// Stand-in for the platform's service locator: every service is served by this machine (setting node.name).
package agency.message.locater;

import support.DataClient;

public class Locator {

	public static LocatorResult getLocatorResult(String service, String context, String app, Object a, Object b) {
		LocatorResult r = new LocatorResult();
		r.setServerName(DataClient.getLocalHostName());
		return r;
	}
}
