/*
 * Immutable row of the power flow change table and chart. Every field is a string as given.
 * MotifBarChartPanel parses before and after as numbers, MotifTable shows descr and change as a
 * tooltip, and MotifTableDataModel exposes measId as a column.
 */
package syrilia.browser.docking.tideMotif;

/**
 * 潮流变化的一行：序号、量测描述、变化值、变化方向图标、事故前/后数值、柱状图系列名、量测ID
 */
public class MotifShowDataBean {
	private String no;
	private String descr;
	private String change;
	private String icon;
	private String before;
	private String after;
	private String series;
	private String measId;

	public MotifShowDataBean(String no, String descr, String change, String icon,
			String before, String after, String series, String measId) {
		this.no = no;
		this.descr = descr;
		this.change = change;
		this.icon = icon;
		this.before = before;
		this.after = after;
		this.series = series;
		this.measId = measId;
	}

	public String getNo() {
		return no;
	}
	public String getDescr() {
		return descr;
	}
	public String getChange() {
		return change;
	}
	public String getIcon() {
		return icon;
	}
	public String getBefore() {
		return before;
	}
	public String getAfter() {
		return after;
	}
	public String getSeries() {
		return series;
	}
	public String getMeasId() {
		return measId;
	}
}
