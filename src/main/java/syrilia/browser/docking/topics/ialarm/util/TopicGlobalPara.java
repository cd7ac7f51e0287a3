/*
 * Process-wide holder for four strings that other code sets and reads with no synchronization;
 * each stays null until its setter is called.
 */
package syrilia.browser.docking.topics.ialarm.util;

/**
 * 主题全局参数: the classification and acknowledge status of the alarm whose topic was loaded last.
 */
public class TopicGlobalPara
{
	/**
	 * Created once when the class loads and returned by every getInstance call.
	 */
	private static TopicGlobalPara instance = new TopicGlobalPara();

	private String alarmType;
	private String alarmType1;
	private String alarmType2;
	private String ackStatus;

	public static TopicGlobalPara getInstance()
	{
		return instance;
	}

	public String getAlarmType() { return alarmType; }
	public void setAlarmType(String alarmType) { this.alarmType = alarmType; }
	public String getAlarmType1() { return alarmType1; }
	public void setAlarmType1(String alarmType1) { this.alarmType1 = alarmType1; }
	public String getAlarmType2() { return alarmType2; }
	public void setAlarmType2(String alarmType2) { this.alarmType2 = alarmType2; }
	public String getAckStatus() { return ackStatus; }
	public void setAckStatus(String ackStatus) { this.ackStatus = ackStatus; }
}
