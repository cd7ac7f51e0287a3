// Stand-in for the platform's event struct GRIDMON_DELEVT: removal of a section-line alarm; fields as the code sets and reads them, sent and received in-process.
package support.midEvent.eventdefine.receive;

import java.util.Vector;
import agency.CStruct;
import support.midEvent.DefaultMidEvent;
import support.midEvent.MidEvent;

public class GRIDMON_DELEVT extends DefaultMidEvent {

	private String id = "";
	private int alm_time;

	public String getId() { return id; }
	public void setId(String v) { id = v; }
	public int getAlm_time() { return alm_time; }
	public void setAlm_time(int v) { alm_time = v; }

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
		CStruct.registerStructType("GRIDMON_DELEVT", "char id[256]; int alm_time;");
	}
}
