// Stand-in for the platform's event struct ALARM_LINE: a line of the alarm window; fields as the code sets and reads them, sent and received in-process.
package support.midEvent.eventdefine.receive;

import java.util.Vector;
import agency.CStruct;
import support.midEvent.DefaultMidEvent;
import support.midEvent.MidEvent;

public class ALARM_LINE extends DefaultMidEvent {

	/** A time part (seconds or milliseconds) of the alarm line. */
	public static class Time {
		private final long value;

		public Time(long value) {
			this.value = value;
		}

		public long getValue() {
			return value;
		}
	}

	private String st_name = "";
	private String group_name = "";
	private String alm_msg = "";
	private long gs_time;
	private long gm_time;

	public String getSt_name() { return st_name; }
	public void setSt_name(String v) { st_name = v; }
	public String getGroup_name() { return group_name; }
	public void setGroup_name(String v) { group_name = v; }
	public String getAlm_msg() { return alm_msg; }
	public void setAlm_msg(String v) { alm_msg = v; }
	public Time getGs_time() { return new Time(gs_time); }
	public void setGs_time(long v) { gs_time = v; }
	public Time getGm_time() { return new Time(gm_time); }
	public void setGm_time(long v) { gm_time = v; }

	public Vector toSendContent() {
		Vector v = new Vector();
		v.add(st_name);
		v.add(group_name);
		v.add(alm_msg);
		v.add(gs_time);
		v.add(gm_time);
		return v;
	}

	public MidEvent genMidEvent(CStruct struct) {
		st_name = struct.getString("st_name");
		group_name = struct.getString("group_name");
		alm_msg = struct.getString("alm_msg");
		gs_time = struct.getLong("gs_time");
		gm_time = struct.getLong("gm_time");
		return this;
	}

	public void registerEvent() {
		CStruct.registerStructType("ALARM_LINE", "char st_name[256]; char group_name[256]; char alm_msg[256]; long gs_time; long gm_time;");
	}
}
