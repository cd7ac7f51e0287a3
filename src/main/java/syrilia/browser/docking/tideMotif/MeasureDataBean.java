/*
 * Immutable row of the telemetry comparison table. Each value is kept as the string it was given,
 * including the direction icon name, and nothing is parsed or checked.
 */
package syrilia.browser.docking.tideMotif;

/**
 * 遥测信息对比的一行：序号、遥测点名称、告警前值、变化方向图标、告警后值
 */
public class MeasureDataBean {
	private String count;
	private String desc;
	private String startValue;
	private String icon;
	private String endValue;

	public MeasureDataBean(String count, String desc, String startValue, String icon, String endValue) {
		this.count = count;
		this.desc = desc;
		this.startValue = startValue;
		this.icon = icon;
		this.endValue = endValue;
	}

	public String getCount() {
		return count;
	}
	public String getDesc() {
		return desc;
	}
	public String getStartValue() {
		return startValue;
	}
	public String getIcon() {
		return icon;
	}
	public String getEndValue() {
		return endValue;
	}
}
