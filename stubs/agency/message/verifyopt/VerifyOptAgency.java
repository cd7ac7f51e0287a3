// Stand-in for the operation-verification service: the command to an app is only printed (nothing leaves the process).
package agency.message.verifyopt;

import java.util.Vector;

import agency.exception.DataFaultException;
import agency.exception.LocatorException;
import agency.exception.ProxyFaultException;
import agency.exception.ServiceConnectionException;

public class VerifyOptAgency {

	public static Vector getVerifyOptResult(String command, String a, String b, int flag, String app)
			throws DataFaultException, ServiceConnectionException, LocatorException, ProxyFaultException {
		System.out.println("verifyopt " + command + " to " + app);
		return new Vector();
	}
}
