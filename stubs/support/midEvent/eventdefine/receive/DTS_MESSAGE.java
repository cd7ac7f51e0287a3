// Stand-in for the platform's event struct DTS_MESSAGE: a dispatcher-training message; fields as the code sets and reads them, sent and received in-process.
package support.midEvent.eventdefine.receive;

import java.util.Vector;
import agency.CStruct;
import support.midEvent.DefaultMidEvent;
import support.midEvent.MidEvent;

/**
 * toSendContent lists the sixteen fields in the order that registerEvent's layout declares them,
 * and genMidEvent reads each one back by its layout name. MidEventDispatcher relies on this: it
 * calls registerEvent, then builds a CStruct from that layout's name and another event's sent
 * values to fill a new DTS_MESSAGE. So a field added to or moved in one of these three methods
 * must change in all three. Unset strings start empty, not null.
 */
public class DTS_MESSAGE extends DefaultMidEvent {

	private long id;
	private long msgtm;
	private int msgtmms;
	private int showType;
	private int multiflg;
	private int srcType;
	private int srcType2;
	private long srcStKid;
	private String srcStName = "";
	private long srcDevKid;
	private String srcDevName = "";
	private String srcHost = "";
	private String srcProc = "";
	private int keepTm;
	private String content = "";
	private int checked;

	public long getId() { return id; }
	public void setId(long v) { id = v; }
	public long getMsgtm() { return msgtm; }
	public void setMsgtm(long v) { msgtm = v; }
	public int getMsgtmms() { return msgtmms; }
	public void setMsgtmms(int v) { msgtmms = v; }
	public int getShowType() { return showType; }
	public void setShowType(int v) { showType = v; }
	public int getMultiflg() { return multiflg; }
	public void setMultiflg(int v) { multiflg = v; }
	public int getSrcType() { return srcType; }
	public void setSrcType(int v) { srcType = v; }
	public int getSrcType2() { return srcType2; }
	public void setSrcType2(int v) { srcType2 = v; }
	public long getSrcStKid() { return srcStKid; }
	public void setSrcStKid(long v) { srcStKid = v; }
	public String getSrcStName() { return srcStName; }
	public void setSrcStName(String v) { srcStName = v; }
	public long getSrcDevKid() { return srcDevKid; }
	public void setSrcDevKid(long v) { srcDevKid = v; }
	public String getSrcDevName() { return srcDevName; }
	public void setSrcDevName(String v) { srcDevName = v; }
	public String getSrcHost() { return srcHost; }
	public void setSrcHost(String v) { srcHost = v; }
	public String getSrcProc() { return srcProc; }
	public void setSrcProc(String v) { srcProc = v; }
	public int getKeepTm() { return keepTm; }
	public void setKeepTm(int v) { keepTm = v; }
	public String getContent() { return content; }
	public void setContent(String v) { content = v; }
	public int getChecked() { return checked; }
	public void setChecked(int v) { checked = v; }

	public Vector toSendContent() {
		Vector v = new Vector();
		v.add(id);
		v.add(msgtm);
		v.add(msgtmms);
		v.add(showType);
		v.add(multiflg);
		v.add(srcType);
		v.add(srcType2);
		v.add(srcStKid);
		v.add(srcStName);
		v.add(srcDevKid);
		v.add(srcDevName);
		v.add(srcHost);
		v.add(srcProc);
		v.add(keepTm);
		v.add(content);
		v.add(checked);
		return v;
	}

	public MidEvent genMidEvent(CStruct struct) {
		id = struct.getLong("id");
		msgtm = struct.getLong("msgtm");
		msgtmms = struct.getInt("msgtmms");
		showType = struct.getInt("showType");
		multiflg = struct.getInt("multiflg");
		srcType = struct.getInt("srcType");
		srcType2 = struct.getInt("srcType2");
		srcStKid = struct.getLong("srcStKid");
		srcStName = struct.getString("srcStName");
		srcDevKid = struct.getLong("srcDevKid");
		srcDevName = struct.getString("srcDevName");
		srcHost = struct.getString("srcHost");
		srcProc = struct.getString("srcProc");
		keepTm = struct.getInt("keepTm");
		content = struct.getString("content");
		checked = struct.getInt("checked");
		return this;
	}

	public void registerEvent() {
		CStruct.registerStructType("DTS_MESSAGE", "long id; long msgtm; int msgtmms; int showType; int multiflg; int srcType; int srcType2; long srcStKid; char srcStName[256]; long srcDevKid; char srcDevName[256]; char srcHost[256]; char srcProc[256]; int keepTm; char content[256]; int checked;");
	}
}
