// Stand-in for the platform's raw-event receiver: raw events sent in this process (DataClient.sendEvent with a message) go to listeners of their context.
package agency.message.evtserv.evtrecv;

import java.util.List;
import java.util.Vector;

import agency.util.Common;
import mdl.MDLInputStream;

public class EvtRecvDispatcher {

	private static final EvtRecvDispatcher INSTANCE = new EvtRecvDispatcher();
	private final List<Object[]> listeners = new Vector<Object[]>();

	public static EvtRecvDispatcher getInstance() {
		return INSTANCE;
	}

	public void addEvtRecvListener(EvtRecvListener l, String domain, String context, String app, Object extra) {
		listeners.add(new Object[] { l, context });
	}

	public void removeEvtRecvListener(EvtRecvListener l) {
		listeners.removeIf(r -> r[0] == l);
	}

	public void dispatch(String context, String eventName, List<Object> values) {
		for (Object[] r : listeners.toArray(new Object[0][]))
			if (r[1] == null || r[1].equals(context))
				((EvtRecvListener) r[0]).evtRecvPerformed(Common.getEventID(eventName), new MDLInputStream(values));
	}
}
