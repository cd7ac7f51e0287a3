// Stand-in for the platform's event address: context, server node, object, event name, type and message channel.
package support.midEvent;

/**
 * Every part of the address is fixed at construction except the message channel, which starts at 0
 * until setMessageChanel changes it.
 */
public class MidEventInfo {

	private final String context, serverName, object, eventName;
	private final int type;
	private int messageChanel;

	public MidEventInfo(String context, String serverName, String object, String eventName, int type) {
		this.context = context;
		this.serverName = serverName;
		this.object = object;
		this.eventName = eventName;
		this.type = type;
	}

	public String getContext() {
		return context;
	}

	public String getServerName() {
		return serverName;
	}

	public String getObject() {
		return object;
	}

	public String getEventName() {
		return eventName;
	}

	public int getType() {
		return type;
	}

	public int getMessageChanel() {
		return messageChanel;
	}

	public void setMessageChanel(int messageChanel) {
		this.messageChanel = messageChanel;
	}

	public String toString() {
		return eventName + " ctx=" + context + " channel=" + messageChanel + (serverName == null || serverName.length() == 0 ? "" : " server=" + serverName);
	}
}
