package syrilia.browser.docking.topics.alarmtree;

import java.text.SimpleDateFormat;
import java.util.Date;

import syrilia.browser.control.AlarmMode;

/**
 * 告警树节点对象: one alarm row of the tree; the node text is the alarm's occur time and its
 * description.
 */
public class AlarmTreeNodeBean {

	private AlarmMode alarmMode;

	public AlarmMode getAlarmMode() {
		return alarmMode;
	}

	public void setAlarmMode(AlarmMode alarmMode) {
		this.alarmMode = alarmMode;
	}

	/** 告警时间(OCCUR_TIME 秒) + 告警描述. */
	@Override
	public String toString() {
		if (alarmMode == null)
			return "";
		String time = alarmMode.getOccurTime();
		try {
			// OCCUR_TIME counts seconds since the epoch, shown in the default time zone; a null
			// time also lands in the catch and shows as empty.
			time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(Long.parseLong(time) * 1000));
		} catch (NumberFormatException e) {
			// 时间非数字时原样显示
		}
		String descr = alarmMode.getFaultDescr();
		return (time == null ? "" : time) + "  " + (descr == null ? "" : descr);
	}
}
