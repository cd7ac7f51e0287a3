// Stand-in for the platform's event: what the event bus delivers to a MidEventListener.
package support.midEvent;

public interface MidEvent {

	MidEventInfo getEventInfo();

	void setEventInfo(MidEventInfo info);
}
