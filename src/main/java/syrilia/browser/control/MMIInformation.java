/*
 * Holds one real-time refresh subscription as a serializable bean: who subscribes (call id), the
 * domain, the context (sysName), the application, the picture, the command and the refresh cycle.
 * It has only plain getters and setters, with no checks or defaults beyond Java's field defaults.
 */
package syrilia.browser.control;

import java.io.Serializable;

/**
 * MMI订阅信息: who subscribes to real-time refresh (call id), for which domain, context (sysName),
 * application and picture, the command (1 = 订阅) and the refresh cycle in seconds.
 */
public class MMIInformation implements Serializable
{
	/**
	 * A fixed serialVersionUID keeps the serialized form compatible as long as the fields stay the
	 * same.
	 */
	private static final long serialVersionUID = 1L;

	private String domain;
	private String appName;
	private long callID;
	private byte command;
	private String picName;
	private String setName;
	private String sysName;
	/**
	 * The refresh cycle in seconds; it is 0 until set.
	 */
	private int flushCycle;

	public String getDomain() { return domain; }
	public void setDomain(String domain) { this.domain = domain; }
	public String getAppName() { return appName; }
	public void setAppName(String appName) { this.appName = appName; }
	public long getCallID() { return callID; }
	public void setCallID(long callID) { this.callID = callID; }
	public byte getCommand() { return command; }
	public void setCommand(byte command) { this.command = command; }
	public String getPicName() { return picName; }
	public void setPicName(String picName) { this.picName = picName; }
	public String getSetName() { return setName; }
	public void setSetName(String setName) { this.setName = setName; }
	public String getSysName() { return sysName; }
	public void setSysName(String sysName) { this.sysName = sysName; }
	public int getFlushCycle() { return flushCycle; }
	public void setFlushCycle(int flushCycle) { this.flushCycle = flushCycle; }
}
