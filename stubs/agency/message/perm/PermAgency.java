// Stand-in for the platform's permission service: answers from the settings (login.user, login.password, login.regions).
package agency.message.perm;

import java.util.Arrays;
import java.util.Vector;

import agency.exception.DataFaultException;
import agency.exception.ServiceConnectionException;
import support.SystemConfig;

public class PermAgency {

	/**
	 * Whether the user may act on the station: element 0 is "0" when the user is the signed-in user of the
	 * settings and the station is one of login.regions, else "1".
	 */
	public static Vector hasGivenRegion(String user, String mainStation, String nodeName, String stName, String type,
			boolean mainVal) {
		Vector<String> v = new Vector<String>();
		boolean ok = user != null && user.equals(SystemConfig.getStandinProperty("login.user", null)) && stName != null
				&& Arrays.asList(SystemConfig.getStandinProperty("login.regions", "").split(",")).contains(stName);
		v.add(ok ? "0" : "1");
		return v;
	}

	/** The user's name and permissions when name and password match the settings; empty otherwise. */
	public static Vector getGivenUserInfo(String user, String password, String nodeName, boolean all)
			throws DataFaultException, ServiceConnectionException, agency.exception.LocatorException, agency.exception.ProxyFaultException {
		Vector<String> v = new Vector<String>();
		if (user != null && password != null && password.equals(SystemConfig.getUserSetting(user, "password"))) {
			v.add(user);
			v.add(SystemConfig.getUserSetting(user, "permissions"));
		}
		return v;
	}
}
