/*
 * Carries one station configuration record: a device id, a display description, a disable status
 * code with start and end times, and three enable flags kept as strings. The full constructor
 * copies its arguments as given, while the empty constructor leaves the string fields empty and
 * the status at -1. toString returns the description, so components that show objects by toString
 * display the station name.
 */
package syrilia.browser.docking.topics.ialarm.paraConfig;

public class StationEntity {
	private String	devId		= "";
	private String	descr		= "";
	/**
	 * 禁用状态
	 */
	private byte	currentstatus	= -1;
	/**
	 * 禁用开始时间
	 */
	private String	starttime	= "";
	/**
	 * 禁用结束时间
	 */
	private String	endtime		= "";
	
	/**
	 * 启用
	 * 告警功能
	 */
	private String wamsenable = "";
	/**
	 * 保护动作配置功能
	 */
	private String protectenable = "";
	/**
	 * 故障回忆功能
	 */
	private String recordenable = "";
	
	public String getDevId() {
		return devId;
	}

	public void setDevId(String devId) {
		this.devId = devId;
	}

	public String getDescr() {
		return descr;
	}

	public void setDescr(String descr) {
		this.descr = descr;
	}

	public byte getCurrentstatus() {
		return currentstatus;
	}

	public void setCurrentstatus(byte currentstatus) {
		this.currentstatus = currentstatus;
	}

	public String getStarttime() {
		return starttime;
	}

	public void setStarttime(String starttime) {
		this.starttime = starttime;
	}

	public String getEndtime() {
		return endtime;
	}

	public void setEndtime(String endtime) {
		this.endtime = endtime;
	}
	public String getWamsenable() {
		return wamsenable;
	}

	public void setWamsenable(String wamsenable) {
		this.wamsenable = wamsenable;
	}

	public String getProtectenable() {
		return protectenable;
	}

	public void setProtectenable(String protectenable) {
		this.protectenable = protectenable;
	}

	public String getRecordenable() {
		return recordenable;
	}

	public void setRecordenable(String recordenable) {
		this.recordenable = recordenable;
	}

	public StationEntity(String devId, String descr, byte currentstatus,
			String starttime, String endtime,String wamsenable,String protectenable,
			String recordenable) {
		this.devId = devId;
		this.descr = descr;
		this.currentstatus = currentstatus;
		this.starttime = starttime;
		this.endtime = endtime;
		this.wamsenable = wamsenable;
		this.protectenable= protectenable;
		this.recordenable = recordenable;
	}

	public StationEntity() {

	}

	/**
	 * A null description, possible through the full constructor or the setter, makes this return
	 * null.
	 */
	public String toString() {
		return this.descr ;
	}
}
