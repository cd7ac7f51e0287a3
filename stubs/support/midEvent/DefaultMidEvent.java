// Stand-in for the platform's base event: its address, its outgoing fields (toSendContent) and how a received struct fills it (genMidEvent).
package support.midEvent;

import java.util.Vector;

import agency.CStruct;

public class DefaultMidEvent implements MidEvent {

	private MidEventInfo eventInfo;
	private String serverName;

	public MidEventInfo getEventInfo() {
		return eventInfo;
	}

	public void setEventInfo(MidEventInfo eventInfo) {
		this.eventInfo = eventInfo;
	}

	public String getServerName() {
		return serverName;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	/** The fields sent, in layout order. */
	public Vector toSendContent() {
		return new Vector();
	}

	/** Fills this event from a received struct. */
	public MidEvent genMidEvent(CStruct struct) {
		return this;
	}

	/** Registers this event's struct layout (CStruct.registerStructType). */
	public void registerEvent() {
	}

	public String toString() {
		return getClass().getSimpleName() + toSendContent();
	}
}
