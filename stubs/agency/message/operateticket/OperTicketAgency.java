// Stand-in for the ticket server's case service: rehearsal cases are kept in this process (no case server here).
package agency.message.operateticket;

import java.util.HashSet;
import java.util.Set;
import java.util.Vector;

import agency.exception.DataFaultException;
import agency.exception.LocatorException;
import agency.exception.ProxyFaultException;
import agency.exception.ServiceConnectionException;

public class OperTicketAgency {
	private static final Set<String> cases = new HashSet<String>();
	private static int lastCase;

	/** Makes a case of app appno: [retcode 0, mode_id = appno, new case_id]. */
	public static synchronized Vector sendMessage(int app_no, int appnum, int appno, String app_fam)
			throws DataFaultException, ServiceConnectionException, LocatorException, ProxyFaultException {
		int caseId = ++lastCase;
		cases.add(appno + "/" + caseId);
		Vector v = new Vector();
		v.add(0);
		v.add(appno);
		v.add(caseId);
		return v;
	}

	/** Deletes a case: [0] if it existed, [-1] otherwise. */
	public static synchronized Vector sendDelMessage(int mode_id, int app_no, int case_id)
			throws DataFaultException, ServiceConnectionException, LocatorException, ProxyFaultException {
		Vector v = new Vector();
		v.add(cases.remove(mode_id + "/" + case_id) ? 0 : -1);
		return v;
	}
}
