/*
 * Maps an AUTO_ALARM_PUSH struct received through the mid layer onto a bean. registerEvent
 * publishes the C-style layout under that type name, and genMidEvent copies each named field of a
 * decoded CStruct into this object. The getters then expose the values, and each call to
 * genMidEvent overwrites them.
 */
package syrilia.browser.docking.topics.ialarm.auto;

import agency.CStruct;

import support.midEvent.DefaultMidEvent;
import support.midEvent.MidEvent;

public class AutoAlarmPushStru extends DefaultMidEvent {
	private long dev_id;
	private long index_time;
	private int alarm_type;
	private int alarm_type1;
	private String hostName;

	/**
	 * The field names read here must match those declared in registerEvent. It returns this rather
	 * than a new object, so a caller still holding an earlier result sees its values replaced.
	 */
	public MidEvent genMidEvent(CStruct struct) {
		dev_id = struct.getLong("dev_id");
		index_time = struct.getLong("index_time");
		alarm_type = struct.getInt("alarm_type");
		alarm_type1 = struct.getInt("alarm_type1");
		hostName = struct.getString("hostName");
		return this;
	}

	public void registerEvent() {
		// hostName is a fixed buffer of 30 chars in the wire layout, so host names longer than
		// that cannot be carried.
		String definition = "long dev_id;" + "long index_time;" + "int alarm_type;" + "int alarm_type1;"
				+ "char hostName[30];";

		CStruct.registerStructType("AUTO_ALARM_PUSH", definition);
	}

	public long getDev_id() {
		return dev_id;
	}

	public void setDev_id(long dev_id) {
		this.dev_id = dev_id;
	}

	public long getIndex_time() {
		return index_time;
	}

	public void setIndex_time(long index_time) {
		this.index_time = index_time;
	}

	public int getAlarm_type() {
		return alarm_type;
	}

	public void setAlarm_type(int alarm_type) {
		this.alarm_type = alarm_type;
	}

	public int getAlarm_type1() {
		return alarm_type1;
	}

	public void setAlarm_type1(int alarm_type1) {
		this.alarm_type1 = alarm_type1;
	}

	public String getHostName() {
		return hostName;
	}

	public void setHostName(String hostName) {
		this.hostName = hostName;
	}
}
