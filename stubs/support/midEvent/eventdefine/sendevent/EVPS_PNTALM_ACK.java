// Stand-in for the platform's event struct EVPS_PNTALM_ACK: acknowledgement of a point alarm; fields as the code sets and reads them, sent and received in-process.
package support.midEvent.eventdefine.sendevent;

import java.util.Vector;
import agency.CStruct;
import support.midEvent.DefaultMidEvent;
import support.midEvent.MidEvent;

public class EVPS_PNTALM_ACK extends DefaultMidEvent {

	private String pointId = "";
	private int flag;

	public String getPointId() { return pointId; }
	public void setPointId(String v) { pointId = v; }
	public int getFlag() { return flag; }
	public void setFlag(int v) { flag = v; }

	public Vector toSendContent() {
		Vector v = new Vector();
		v.add(pointId);
		v.add(flag);
		return v;
	}

	public MidEvent genMidEvent(CStruct struct) {
		pointId = struct.getString("pointId");
		flag = struct.getInt("flag");
		return this;
	}

	public void registerEvent() {
		CStruct.registerStructType("EVPS_PNTALM_ACK", "char pointId[256]; int flag;");
	}
}
