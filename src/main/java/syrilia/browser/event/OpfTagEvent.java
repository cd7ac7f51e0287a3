/*
 * Holds one device's id, description, type and calculation-type value as a mutable object, with a
 * getter and setter for each of those four fields.
 */
package syrilia.browser.event;

public class OpfTagEvent {
	/**P 计算量*/
	public static String OPF_TAG_P = "ln";
	/**Q 计算量*/
	public static String OPF_TAG_Q = "bus";
	/**
	 * The calculation-type values are distinct single bits (1, 2 and 4), so they can be OR-ed
	 * together into one calcType. For example, CALCTYPE_CALC | CALCTYPE_HIDE gives 5.
	 */
	public static int CALCTYPE_CALC = 0x01;
	public static int CALCTYPE_DISPLAY = 0x02;
	public static int CALCTYPE_HIDE = 0x04;
	private long deviceId;
	private String deviceDescr;
	private String deviceType;
	/**
	 * Starts at 0, meaning no bit is set, but the only constructor always overwrites it.
	 */
	private int calcType = 0;

	/**
	 * @param deviceId	设备id
	 * @param deviceDescr	设备描述 
	 * @param deviceType	设备类型
	 * @param calcType	计算类型
	 */
	public OpfTagEvent(long deviceId,String deviceDescr,String deviceType,int calcType){
		this.deviceId = deviceId;
		this.deviceDescr = deviceDescr;
		this.deviceType = deviceType;
		this.calcType = calcType;
	}
	
	public long getDeviceId() {
		return deviceId;
	}
	public void setDeviceId(long deviceId) {
		this.deviceId = deviceId;
	}
	public String getDeviceType() {
		return deviceType;
	}
	public void setDeviceType(String deviceType) {
		this.deviceType = deviceType;
	}
	public int getCalcType() {
		return calcType;
	}
	public void setCalcType(int calcType) {
		this.calcType = calcType;
	}
	public String getDeviceDescr() {
		return deviceDescr;
	}
	public void setDeviceDescr(String deviceDescr) {
		this.deviceDescr = deviceDescr;
	}
}
