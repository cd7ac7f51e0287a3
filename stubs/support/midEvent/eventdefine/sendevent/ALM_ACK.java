// Stand-in for the platform's event struct ALM_ACK: acknowledgement of all alarms; fields as the code sets and reads them, sent and received in-process.
package support.midEvent.eventdefine.sendevent;

import java.util.Vector;
import agency.CStruct;
import support.midEvent.DefaultMidEvent;
import support.midEvent.MidEvent;

/**
 * toSendContent sends the sixteen fields in registerEvent's layout order, and genMidEvent reads
 * them back by name, so these three methods must change together. All string fields start as ""
 * rather than null, so an unset string is sent as an empty value unless a setter was handed null.
 */
public class ALM_ACK extends DefaultMidEvent {

	private String sysName = "";
	private String bobName = "";
	private String bobId = "";
	private String dbName = "";
	private String tableName = "";
	private String data = "";
	private long alarmTime;
	private long startTime;
	private long endtTime;
	private int millisec;
	private int recsub;
	private String alarmDef = "";
	private String group = "";
	private String typeName = "";
	private String alarmLevel = "";
	private int almAckType;

	public String getSysName() { return sysName; }
	public void setSysName(String v) { sysName = v; }
	public String getBobName() { return bobName; }
	public void setBobName(String v) { bobName = v; }
	public String getBobId() { return bobId; }
	public void setBobId(String v) { bobId = v; }
	public String getDbName() { return dbName; }
	public void setDbName(String v) { dbName = v; }
	public String getTableName() { return tableName; }
	public void setTableName(String v) { tableName = v; }
	public String getData() { return data; }
	public void setData(String v) { data = v; }
	public long getAlarmTime() { return alarmTime; }
	public void setAlarmTime(long v) { alarmTime = v; }
	public long getStartTime() { return startTime; }
	public void setStartTime(long v) { startTime = v; }
	public long getEndtTime() { return endtTime; }
	public void setEndtTime(long v) { endtTime = v; }
	public int getMillisec() { return millisec; }
	public void setMillisec(int v) { millisec = v; }
	public int getRecsub() { return recsub; }
	public void setRecsub(int v) { recsub = v; }
	public String getAlarmDef() { return alarmDef; }
	public void setAlarmDef(String v) { alarmDef = v; }
	public String getGroup() { return group; }
	public void setGroup(String v) { group = v; }
	public String getTypeName() { return typeName; }
	public void setTypeName(String v) { typeName = v; }
	public String getAlarmLevel() { return alarmLevel; }
	public void setAlarmLevel(String v) { alarmLevel = v; }
	public int getAlmAckType() { return almAckType; }
	public void setAlmAckType(int v) { almAckType = v; }

	public Vector toSendContent() {
		Vector v = new Vector();
		v.add(sysName);
		v.add(bobName);
		v.add(bobId);
		v.add(dbName);
		v.add(tableName);
		v.add(data);
		v.add(alarmTime);
		v.add(startTime);
		v.add(endtTime);
		v.add(millisec);
		v.add(recsub);
		v.add(alarmDef);
		v.add(group);
		v.add(typeName);
		v.add(alarmLevel);
		v.add(almAckType);
		return v;
	}

	public MidEvent genMidEvent(CStruct struct) {
		sysName = struct.getString("sysName");
		bobName = struct.getString("bobName");
		bobId = struct.getString("bobId");
		dbName = struct.getString("dbName");
		tableName = struct.getString("tableName");
		data = struct.getString("data");
		alarmTime = struct.getLong("alarmTime");
		startTime = struct.getLong("startTime");
		endtTime = struct.getLong("endtTime");
		millisec = struct.getInt("millisec");
		recsub = struct.getInt("recsub");
		alarmDef = struct.getString("alarmDef");
		group = struct.getString("group");
		typeName = struct.getString("typeName");
		alarmLevel = struct.getString("alarmLevel");
		almAckType = struct.getInt("almAckType");
		return this;
	}

	public void registerEvent() {
		CStruct.registerStructType("ALM_ACK", "char sysName[256]; char bobName[256]; char bobId[256]; char dbName[256]; char tableName[256]; char data[256]; long alarmTime; long startTime; long endtTime; int millisec; int recsub; char alarmDef[256]; char group[256]; char typeName[256]; char alarmLevel[256]; int almAckType;");
	}
}
