// Stand-in for the platform's event struct GRIDMON_ACKEVT: acknowledgement of a section-line alarm; fields as the code sets and reads them, sent and received in-process.
package support.midEvent.eventdefine.sendevent;

import java.util.Vector;
import agency.CStruct;
import support.midEvent.DefaultMidEvent;
import support.midEvent.MidEvent;

public class GRIDMON_ACKEVT extends DefaultMidEvent {

	private String id = "";
	private int alm_time;

	public String getId() { return id; }
	public void setID(String v) { id = v; }
	public int getAlm_time() { return alm_time; }
	public void setalm_time(int v) { alm_time = v; }

	public Vector toSendContent() {
		Vector v = new Vector();
		v.add(id);
		v.add(alm_time);
		return v;
	}

	public MidEvent genMidEvent(CStruct struct) {
		id = struct.getString("id");
		alm_time = struct.getInt("alm_time");
		return this;
	}

	public void registerEvent() {
		CStruct.registerStructType("GRIDMON_ACKEVT", "char id[256]; int alm_time;");
	}
}
