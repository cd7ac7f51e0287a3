/*
 * Holds one alarm reported by another system as plain strings; OtherSysFaultInformation parses the
 * occurrence and receive times as whole seconds since the epoch, so those two must hold decimal
 * numbers, while it shows the other fields as given.
 */
package syrilia.browser.docking.device;

public class OtherSysFaultBean {
	/**
	 * 告警时间
	 */
	private String occurTime;
	/**
	 * 接收时间
	 */
	private String recvTime;
	/**
	 * 故障描述
	 */
	private String faultDescr;
	/**
	 * 发送系统
	 */
	private String sourceSystem;
	/**
	 * 告警源应用
	 */
	private String appDescr;
	/**
	 * 毫秒
	 */
	private String mSec;
	public String getmSec() {
		return mSec;
	}
	public void setmSec(String mSec) {
		this.mSec = mSec;
	}
	public String getOccurTime() {
		return occurTime;
	}
	public void setOccurTime(String occurTime) {
		this.occurTime = occurTime;
	}
	public String getRecvTime() {
		return recvTime;
	}
	public void setRecvTime(String recvTime) {
		this.recvTime = recvTime;
	}
	public String getFaultDescr() {
		return faultDescr;
	}
	public void setFaultDescr(String faultDescr) {
		this.faultDescr = faultDescr;
	}
	public String getAppDescr() {
		return appDescr;
	}
	public void setAppDescr(String appDescr) {
		this.appDescr = appDescr;
	}
	public String getSourceSystem() {
		return sourceSystem;
	}
	public void setSourceSystem(String sourceSystem) {
		this.sourceSystem = sourceSystem;
	}
	
}
