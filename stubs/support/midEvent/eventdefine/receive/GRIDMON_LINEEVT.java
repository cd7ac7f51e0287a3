// Stand-in for the platform's event struct GRIDMON_LINEEVT: a section-line limit alarm; fields as the code sets and reads them, sent and received in-process.
package support.midEvent.eventdefine.receive;

import java.util.Vector;
import agency.CStruct;
import support.midEvent.DefaultMidEvent;
import support.midEvent.MidEvent;

/**
 * The nineteen fields go out through toSendContent in the same order as the layout in
 * registerEvent, and genMidEvent reads them back by name. MidEventDispatcher fills a new
 * GRIDMON_LINEEVT from another event's values through that layout, so the field list, its order
 * and the names must stay the same in all three methods.
 */
public class GRIDMON_LINEEVT extends DefaultMidEvent {

	private String id = "";
	private String almmsg = "";
	private byte alm_grade;
	private short almtype;
	private String type_name = "";
	private float value1;
	private float limit;
	private int gtime;
	private String groupn = "";
	private String descr = "";
	private int kvlevel;
	private String disname = "";
	private String audioname = "";
	private byte audiotime;
	private int timedelay;
	private int timedel;
	private int time_autoack;
	private byte audio_enable;
	private byte rn_del;

	public String getId() { return id; }
	public void setId(String v) { id = v; }
	public String getAlmmsg() { return almmsg; }
	public void setAlmmsg(String v) { almmsg = v; }
	public byte getAlm_grade() { return alm_grade; }
	public void setAlm_grade(byte v) { alm_grade = v; }
	public short getAlmtype() { return almtype; }
	public void setAlmtype(short v) { almtype = v; }
	public String getType_name() { return type_name; }
	public void setType_name(String v) { type_name = v; }
	public float getValue1() { return value1; }
	public void setValue1(float v) { value1 = v; }
	public float getLimit() { return limit; }
	public void setLimit(float v) { limit = v; }
	public int getGtime() { return gtime; }
	public void setGtime(int v) { gtime = v; }
	public String getGroupn() { return groupn; }
	public void setGroupn(String v) { groupn = v; }
	public String getDescr() { return descr; }
	public void setDescr(String v) { descr = v; }
	public int getKvlevel() { return kvlevel; }
	public void setKvlevel(int v) { kvlevel = v; }
	public String getDisname() { return disname; }
	public void setDisname(String v) { disname = v; }
	public String getAudioname() { return audioname; }
	public void setAudioname(String v) { audioname = v; }
	public byte getAudiotime() { return audiotime; }
	public void setAudiotime(byte v) { audiotime = v; }
	public int getTimedelay() { return timedelay; }
	public void setTimedelay(int v) { timedelay = v; }
	public int getTimedel() { return timedel; }
	public void setTimedel(int v) { timedel = v; }
	public int getTime_autoack() { return time_autoack; }
	public void setTime_autoack(int v) { time_autoack = v; }
	public byte getAudio_enable() { return audio_enable; }
	public void setAudio_enable(byte v) { audio_enable = v; }
	public byte getRn_del() { return rn_del; }
	public void setRn_del(byte v) { rn_del = v; }

	public Vector toSendContent() {
		Vector v = new Vector();
		v.add(id);
		v.add(almmsg);
		v.add(alm_grade);
		v.add(almtype);
		v.add(type_name);
		v.add(value1);
		v.add(limit);
		v.add(gtime);
		v.add(groupn);
		v.add(descr);
		v.add(kvlevel);
		v.add(disname);
		v.add(audioname);
		v.add(audiotime);
		v.add(timedelay);
		v.add(timedel);
		v.add(time_autoack);
		v.add(audio_enable);
		v.add(rn_del);
		return v;
	}

	public MidEvent genMidEvent(CStruct struct) {
		id = struct.getString("id");
		almmsg = struct.getString("almmsg");
		// The struct gives ints, and the casts narrow them to the byte and short fields, so a
		// value out of range wraps: an audiotime of 200 becomes -56.
		alm_grade = (byte) struct.getInt("alm_grade");
		almtype = (short) struct.getInt("almtype");
		type_name = struct.getString("type_name");
		value1 = struct.getFloat("value1");
		limit = struct.getFloat("limit");
		gtime = struct.getInt("gtime");
		groupn = struct.getString("groupn");
		descr = struct.getString("descr");
		kvlevel = struct.getInt("kvlevel");
		disname = struct.getString("disname");
		audioname = struct.getString("audioname");
		audiotime = (byte) struct.getInt("audiotime");
		timedelay = struct.getInt("timedelay");
		timedel = struct.getInt("timedel");
		time_autoack = struct.getInt("time_autoack");
		audio_enable = (byte) struct.getInt("audio_enable");
		rn_del = (byte) struct.getInt("rn_del");
		return this;
	}

	public void registerEvent() {
		CStruct.registerStructType("GRIDMON_LINEEVT", "char id[256]; char almmsg[256]; char alm_grade; short almtype; char type_name[256]; float value1; float limit; int gtime; char groupn[256]; char descr[256]; int kvlevel; char disname[256]; char audioname[256]; char audiotime; int timedelay; int timedel; int time_autoack; char audio_enable; char rn_del;");
	}
}
