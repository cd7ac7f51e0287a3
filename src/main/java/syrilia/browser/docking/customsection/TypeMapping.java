/*
 * Plain mutable record linking one section of the monitoring table to the refresh data. It holds
 * the range of start and end indices of the section's members in the refresh list, the
 * description, shape, filter, coefficient and the recerse flag. It does no checking of its own,
 * for example that start does not exceed end.
 */
package syrilia.browser.docking.customsection;

import java.awt.Shape;

/**
 * 断面监视表中一个断面与刷新数据的映射：断面成员在刷新列表中的起止序号、描述、形状、过滤器、系数和是否取反
 */
public class TypeMapping {

	private int start;
	private int end;
	private String descr;
	private Shape shape;
	private CircuitryFilter circuitryFilter;
	/**
	 * The coefficient defaults to 1 and recerse to FALSE, so an unset mapping keeps values as they
	 * are.
	 */
	private float param = 1;
	private Boolean recerse = Boolean.FALSE;

	public int getStart() {
		return start;
	}

	public void setStart(int start) {
		this.start = start;
	}

	public int getEnd() {
		return end;
	}

	public void setEnd(int end) {
		this.end = end;
	}

	public String getDescr() {
		return descr;
	}

	public void setDescr(String descr) {
		this.descr = descr;
	}

	public Shape getShape() {
		return shape;
	}

	public void setShape(Shape shape) {
		this.shape = shape;
	}

	public CircuitryFilter getCircuitryFilter() {
		return circuitryFilter;
	}

	public void setCircuitryFilter(CircuitryFilter circuitryFilter) {
		this.circuitryFilter = circuitryFilter;
	}

	public float getParam() {
		return param;
	}

	public void setParam(float param) {
		this.param = param;
	}

	// 未设置（null）按不取反处理
	public boolean isRecerse() {
		return recerse != null && recerse.booleanValue();
	}

	public void setRecerse(Boolean recerse) {
		this.recerse = recerse;
	}
}
