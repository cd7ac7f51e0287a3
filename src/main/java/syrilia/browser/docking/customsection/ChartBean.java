/*
 * Mutable data holder for charts: two bar labels with values, two pie labels with values, two item
 * colors, and an area series of values with their timestamps. Bar and pie values default to zero,
 * and the series arrays start null until set. Getters and setters pass the arrays themselves, so
 * callers share them.
 */
package syrilia.browser.docking.customsection;

import java.awt.Color;
import java.util.Arrays;

public class ChartBean {
	private String [] bardescr={"区域出力总加","区域有功总加"};
	private double [] barvalue={0,0};
	
	private String [] piedescr={"输入","输出"};
	private double [] pievalue={0,0};
	private Color [] itemColor={Color.green,Color.red};
	
	/**
	 * 面积图的展示
	 */
	private double[] seriesValue;
	/**
	 * 面积图的时间坐标
	 */
	private long[] seriesTime;
	/**
	 * @return the seriesTime
	 */
	public long[] getSeriesTime() {
		return seriesTime;
	}
	/**
	 * @param seriesTime the seriesTime to set
	 */
	public void setSeriesTime(long[] seriesTime) {
		this.seriesTime = seriesTime;
	}
	/**
	 * @return the seriesValue
	 */
	public double[] getSeriesValue() {
		return seriesValue;
	}
	/**
	 * @param seriesValue the seriesValue to set
	 */
	public void setSeriesValue(double[] seriesValue) {
		this.seriesValue = seriesValue;
	}
	public String[] getBardescr() {
		return bardescr;
	}
	public void setBardescr(String[] bardescr) {
		this.bardescr = bardescr;
	}
	public double[] getBarvalue() {
		return barvalue;
	}
	public void setBarvalue(double[] barvalue) {
		this.barvalue = barvalue;
	}
	public String[] getPiedescr() {
		return piedescr;
	}
	public void setPiedescr(String[] piedescr) {
		this.piedescr = piedescr;
	}
	public double[] getPievalue() {
		return pievalue;
	}
	public void setPievalue(double[] pievalue) {
		this.pievalue = pievalue;
	}
	public Color[] getItemColor() {
		return itemColor;
	}
	public void setItemColor(Color[] itemColor) {
		this.itemColor = itemColor;
	}
	public String toString(){
		// Only bar values appear; the defaults print as [0.0, 0.0].
		return Arrays.toString(barvalue);
	}
}
