/*
 * A mutable holder for one ranging result, read by RangeInformation.setRangeInfo to fill its
 * labels. Strings default to null and both longs to 0.
 */
package syrilia.browser.docking.device;

public class RangingInfoBean {
	
	private String devDescr;//设备名称
	
	/**
	 * Seconds, not milliseconds: RangeInformation multiplies it by 1000 before formatting.
	 */
	private long occurTime;//时间戳
	
	/**
	 * Shown as a separate "毫秒" count after the formatted time instead of being added to occurTime.
	 */
	private long msec;//毫秒
	
	/**
	 * RangeInformation shows this value under the "维护局" label.
	 */
	private String firstStationName;//首端
	
	private String firstDistance;//首端距离
	
	private String lastStationName;//末端
	
	private String lastDistance;
	
	private String towerPosition;//杆塔位置
	
	private String lineLength;//线路长度
	
	public String getDevDescr() {
		return devDescr;
	}

	public void setDevDescr(String devDescr) {
		this.devDescr = devDescr;
	}

	public long getOccurTime() {
		return occurTime;
	}

	public void setOccurTime(long occurTime) {
		this.occurTime = occurTime;
	}

	public long getMsec() {
		return msec;
	}

	public void setMsec(long msec) {
		this.msec = msec;
	}

	public String getFirstStationName() {
		return firstStationName;
	}

	public void setFirstStationName(String firstStationName) {
		this.firstStationName = firstStationName;
	}

	public String getFirstDistance() {
		return firstDistance;
	}

	public void setFirstDistance(String firstDistance) {
		this.firstDistance = firstDistance;
	}

	public String getLastStationName() {
		return lastStationName;
	}

	public void setLastStationName(String lastStationName) {
		this.lastStationName = lastStationName;
	}

	public String getLastDistance() {
		return lastDistance;
	}

	public void setLastDistance(String lastDistance) {
		this.lastDistance = lastDistance;
	}

	public String getTowerPosition() {
		return towerPosition;
	}

	public void setTowerPosition(String towerPosition) {
		this.towerPosition = towerPosition;
	}

	public String getLineLength() {
		return lineLength;
	}

	public void setLineLength(String lineLength) {
		this.lineLength = lineLength;
	}
}
