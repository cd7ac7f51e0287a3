// Stand-in for the platform's event struct GRIDMON_MODIFYEVT: changed settings of section-line alarms; fields as the code sets and reads them, sent and received in-process.
package support.midEvent.eventdefine.sendevent;

import java.util.Vector;
import agency.CStruct;
import support.midEvent.DefaultMidEvent;
import support.midEvent.MidEvent;

/**
 * The eleven fields keep one order across toSendContent and registerEvent's layout, and
 * genMidEvent reads them back by name. genMidEvent narrows audiotime, almtype, alarm_enable and
 * rn_del to bytes, so an int above 127 wraps to a negative value.
 */
public class GRIDMON_MODIFYEVT extends DefaultMidEvent {

	private String id = "";
	private int audio_enable;
	private int forbid_time;
	private String audioname = "";
	private byte audiotime;
	private int timedelay;
	private int timedel;
	private byte almtype;
	private byte alarm_enable;
	private int time_autoack;
	private byte rn_del;

	public String getId() { return id; }
	public void setID(String v) { id = v; }
	public int getAudio_enable() { return audio_enable; }
	public void setAudio_enable(int v) { audio_enable = v; }
	public int getForbid_time() { return forbid_time; }
	public void setForbid_time(int v) { forbid_time = v; }
	public String getAudioname() { return audioname; }
	public void setAudioname(String v) { audioname = v; }
	public byte getAudiotime() { return audiotime; }
	public void setAudiotime(byte v) { audiotime = v; }
	public int getTimedelay() { return timedelay; }
	public void setTimedelay(int v) { timedelay = v; }
	public int getTimedel() { return timedel; }
	public void setTimedel(int v) { timedel = v; }
	public byte getAlmtype() { return almtype; }
	public void setAlmtype(byte v) { almtype = v; }
	public byte getAlarm_enable() { return alarm_enable; }
	public void setAlarm_enable(byte v) { alarm_enable = v; }
	public int getTime_autoack() { return time_autoack; }
	public void setTime_autoack(int v) { time_autoack = v; }
	public byte getRn_del() { return rn_del; }
	public void setRn_del(byte v) { rn_del = v; }

	public Vector toSendContent() {
		Vector v = new Vector();
		v.add(id);
		v.add(audio_enable);
		v.add(forbid_time);
		v.add(audioname);
		v.add(audiotime);
		v.add(timedelay);
		v.add(timedel);
		v.add(almtype);
		v.add(alarm_enable);
		v.add(time_autoack);
		v.add(rn_del);
		return v;
	}

	public MidEvent genMidEvent(CStruct struct) {
		id = struct.getString("id");
		audio_enable = struct.getInt("audio_enable");
		forbid_time = struct.getInt("forbid_time");
		audioname = struct.getString("audioname");
		audiotime = (byte) struct.getInt("audiotime");
		timedelay = struct.getInt("timedelay");
		timedel = struct.getInt("timedel");
		almtype = (byte) struct.getInt("almtype");
		alarm_enable = (byte) struct.getInt("alarm_enable");
		time_autoack = struct.getInt("time_autoack");
		rn_del = (byte) struct.getInt("rn_del");
		return this;
	}

	public void registerEvent() {
		CStruct.registerStructType("GRIDMON_MODIFYEVT", "char id[256]; int audio_enable; int forbid_time; char audioname[256]; char audiotime; int timedelay; int timedel; char almtype; char alarm_enable; int time_autoack; char rn_del;");
	}
}
