// Stand-in for the platform's event receiver: hands each event sent in this process to the listeners registered for its name and context.
package support.midEvent;

import java.util.List;
import java.util.Vector;

import agency.CStruct;
import agency.message.evtserv.evtrecv.EvtRecvDispatcher;

public class MidEventDispatcher {

	private static final MidEventDispatcher INSTANCE = new MidEventDispatcher();
	private final List<Object[]> registrations = new Vector<Object[]>();

	public static MidEventDispatcher getInstance() {
		return INSTANCE;
	}

	/** Listens for events named like the template's event info; the template's class receives them. */
	public void addMidEventListener(MidEventListener listener, MidEvent template) {
		String type = null;
		if (template instanceof DefaultMidEvent) {
			((DefaultMidEvent) template).registerEvent();
			type = CStruct.getLastRegistered();
		}
		registrations.add(new Object[] { listener, template, type });
	}

	public void removeMidEventListener(MidEventListener listener) {
		registrations.removeIf(r -> r[0] == listener);
	}

	/** Delivers to every listener whose template has the event's name and (when both name one) context. */
	public void dispatch(MidEvent event) {
		MidEventInfo info = event.getEventInfo();
		if (info == null)
			return;
		for (Object[] r : registrations.toArray(new Object[0][])) {
			MidEvent template = (MidEvent) r[1];
			MidEventInfo want = template.getEventInfo();
			if (want == null || !info.getEventName().equals(want.getEventName()))
				continue;
			if (want.getContext() != null && info.getContext() != null && !want.getContext().equals(info.getContext()))
				continue;
			((MidEventListener) r[0]).midEventPerformed(convert(event, r));
		}
	}

	/** An event of another class becomes a new event of the template's class, filled from the sent fields. */
	private static MidEvent convert(MidEvent event, Object[] r) {
		if (r[1].getClass().isInstance(event) || !(event instanceof DefaultMidEvent))
			return event;
		MidEvent e = fill(r, event.getEventInfo(), ((DefaultMidEvent) event).toSendContent());
		return e == null ? event : e;
	}

	private static MidEvent fill(Object[] r, MidEventInfo info, List<?> values) {
		try {
			DefaultMidEvent e = (DefaultMidEvent) r[1].getClass().getDeclaredConstructor().newInstance();
			e.setEventInfo(info);
			return e.genMidEvent(new CStruct((String) r[2], values));
		} catch (ReflectiveOperationException | ClassCastException ex) {
			return null;
		}
	}

	/** A raw message (fields in order) to the listeners of that event name, as new events of their template's class. */
	public void dispatchRaw(String context, String eventName, List<Object> values) {
		MidEventInfo info = new MidEventInfo(context, null, null, eventName, -1);
		for (Object[] r : registrations.toArray(new Object[0][])) {
			MidEventInfo want = ((MidEvent) r[1]).getEventInfo();
			MidEvent e = want != null && eventName.equals(want.getEventName()) ? fill(r, info, values) : null;
			if (e != null)
				((MidEventListener) r[0]).midEventPerformed(e);
		}
		EvtRecvDispatcher.getInstance().dispatch(context, eventName, values);
	}
}
