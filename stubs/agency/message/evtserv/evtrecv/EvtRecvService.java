// Stand-in for the platform's raw-event subscription: events are delivered in-process, so subscribing only prints.
package agency.message.evtserv.evtrecv;

import java.io.IOException;

import agency.exception.DataFaultException;
import agency.exception.LocatorException;
import agency.exception.ProxyFaultException;
import agency.exception.ServiceConnectionException;

public class EvtRecvService {

	public static void recv(String domain, String context, String app, Object extra)
			throws DataFaultException, ProxyFaultException, LocatorException, ServiceConnectionException, IOException {
		System.out.println("EvtRecvService: receiving " + context + "/" + app + " events in-process");
	}
}
