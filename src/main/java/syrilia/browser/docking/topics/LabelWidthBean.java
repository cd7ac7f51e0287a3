/*
 * Holds up to five integer label widths as a serializable bean. Each constructor fills the first
 * one to five widths in order, and the getters and setters then read or replace any single width
 * independently.
 */
package syrilia.browser.docking.topics;

import java.io.Serializable;

public class LabelWidthBean implements Serializable{
	private int labelWidth1;
	
	private int labelWidth2;

	private int labelWidth3;
	
	private int labelWidth4;
	
	private int labelWidth5;

	
	/**
	 * Widths not passed to a constructor keep Java's default of 0, so a width left unset cannot be
	 * told apart from one set to 0.
	 */
	public LabelWidthBean(int labelWidth1) {
		super();
		this.labelWidth1 = labelWidth1;
	}
	
	public LabelWidthBean(int labelWidth1, int labelWidth2) {
		super();
		this.labelWidth1 = labelWidth1;
		this.labelWidth2 = labelWidth2;
	}

	public LabelWidthBean(int labelWidth1, int labelWidth2, int labelWidth3) {
		super();
		this.labelWidth1 = labelWidth1;
		this.labelWidth2 = labelWidth2;
		this.labelWidth3 = labelWidth3;
	}

	public LabelWidthBean(int labelWidth1, int labelWidth2, int labelWidth3,
			int labelWidth4) {
		super();
		this.labelWidth1 = labelWidth1;
		this.labelWidth2 = labelWidth2;
		this.labelWidth3 = labelWidth3;
		this.labelWidth4 = labelWidth4;
	}
	
	/**
	 * Only this constructor sets all five widths; the shorter overloads fill a prefix of them in
	 * the same order.
	 */
	public LabelWidthBean(int labelWidth1, int labelWidth2, int labelWidth3,
			int labelWidth4, int labelWidth5) {
		super();
		this.labelWidth1 = labelWidth1;
		this.labelWidth2 = labelWidth2;
		this.labelWidth3 = labelWidth3;
		this.labelWidth4 = labelWidth4;
		this.labelWidth5 = labelWidth5;
	}

	public int getLabelWidth1() {
		return labelWidth1;
	}

	public void setLabelWidth1(int labelWidth1) {
		this.labelWidth1 = labelWidth1;
	}

	public int getLabelWidth2() {
		return labelWidth2;
	}

	public void setLabelWidth2(int labelWidth2) {
		this.labelWidth2 = labelWidth2;
	}

	public int getLabelWidth3() {
		return labelWidth3;
	}

	public void setLabelWidth3(int labelWidth3) {
		this.labelWidth3 = labelWidth3;
	}

	public int getLabelWidth4() {
		return labelWidth4;
	}

	public void setLabelWidth4(int labelWidth4) {
		this.labelWidth4 = labelWidth4;
	}

	public int getLabelWidth5() {
		return labelWidth5;
	}

	public void setLabelWidth5(int labelWidth5) {
		this.labelWidth5 = labelWidth5;
	}
	

}
