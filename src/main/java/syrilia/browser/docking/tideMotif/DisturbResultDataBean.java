/*
 * Holds one row of the result table as seventeen strings that are set through the constructor and
 * read back through plain getters and setters. DisturbResultView builds each instance from one
 * database row and turns the numeric columns into text before storing them. No parsing or
 * validation happens in this class.
 */
package syrilia.browser.docking.tideMotif;

public class DisturbResultDataBean {
	/**
	 * Row position as text, starting at 1. It comes from the order in which the query returns
	 * rows, not from a database column.
	 */
	private String count;
	/**
	 * Holds two numbers joined by one space, for example "12 3". This is the value the view reads
	 * back from table column 1 on a double-click and passes on as the task number.
	 */
	private String workNum;
	/**
	 * The fields re through ratio hold the output of Double.toString, so a stored 0 reads as
	 * "0.0".
	 */
	private String re;
	private String im;
	private String al;
	private String f;
	private String ratio;
	/**
	 * The ten group fields are copied from the query result as text, without any conversion.
	 */
	private String group1_gen1;
	private String group1_gen2;
	private String group1_gen3;
	private String group1_gen4;
	private String group1_gen5;
	private String group2_gen1;
	private String group2_gen2;
	private String group2_gen3;
	private String group2_gen4;
	private String group2_gen5;
	
	/**
	 * The argument order matches the header order in DisturbResultView.getTableHeader, with count
	 * first and group2_gen5 last. All arguments are plain strings, so swapping two of them puts
	 * values under the wrong column label without any error.
	 */
	public DisturbResultDataBean(String count, String workNum, String re, String im,
			String al, String f, String ratio, String group1_gen1,
			String group1_gen2, String group1_gen3, String group1_gen4,
			String group1_gen5, String group2_gen1, String group2_gen2,
			String group2_gen3, String group2_gen4, String group2_gen5) {
		this.count = count;
		this.workNum = workNum;
		this.re = re;
		this.im = im;
		this.al = al;
		this.f = f;
		this.ratio = ratio;
		this.group1_gen1 = group1_gen1;
		this.group1_gen2 = group1_gen2;
		this.group1_gen3 = group1_gen3;
		this.group1_gen4 = group1_gen4;
		this.group1_gen5 = group1_gen5;
		this.group2_gen1 = group2_gen1;
		this.group2_gen2 = group2_gen2;
		this.group2_gen3 = group2_gen3;
		this.group2_gen4 = group2_gen4;
		this.group2_gen5 = group2_gen5;
	}
	
	public String getCount() {
		return count;
	}
	public void setCount(String count) {
		this.count = count;
	}
	public String getWorkNum() {
		return workNum;
	}
	public void setWorkNum(String workNum) {
		this.workNum = workNum;
	}
	public String getRe() {
		return re;
	}
	public void setRe(String re) {
		this.re = re;
	}
	public String getIm() {
		return im;
	}
	public void setIm(String im) {
		this.im = im;
	}
	public String getAl() {
		return al;
	}
	public void setAl(String al) {
		this.al = al;
	}
	public String getF() {
		return f;
	}
	public void setF(String f) {
		this.f = f;
	}
	public String getRatio() {
		return ratio;
	}
	public void setRatio(String ratio) {
		this.ratio = ratio;
	}
	public String getGroup1_gen1() {
		return group1_gen1;
	}
	public void setGroup1_gen1(String group1_gen1) {
		this.group1_gen1 = group1_gen1;
	}
	public String getGroup1_gen2() {
		return group1_gen2;
	}
	public void setGroup1_gen2(String group1_gen2) {
		this.group1_gen2 = group1_gen2;
	}
	public String getGroup1_gen3() {
		return group1_gen3;
	}
	public void setGroup1_gen3(String group1_gen3) {
		this.group1_gen3 = group1_gen3;
	}
	public String getGroup1_gen4() {
		return group1_gen4;
	}
	public void setGroup1_gen4(String group1_gen4) {
		this.group1_gen4 = group1_gen4;
	}
	public String getGroup1_gen5() {
		return group1_gen5;
	}
	public void setGroup1_gen5(String group1_gen5) {
		this.group1_gen5 = group1_gen5;
	}
	public String getGroup2_gen1() {
		return group2_gen1;
	}
	public void setGroup2_gen1(String group2_gen1) {
		this.group2_gen1 = group2_gen1;
	}
	public String getGroup2_gen2() {
		return group2_gen2;
	}
	public void setGroup2_gen2(String group2_gen2) {
		this.group2_gen2 = group2_gen2;
	}
	public String getGroup2_gen3() {
		return group2_gen3;
	}
	public void setGroup2_gen3(String group2_gen3) {
		this.group2_gen3 = group2_gen3;
	}
	public String getGroup2_gen4() {
		return group2_gen4;
	}
	public void setGroup2_gen4(String group2_gen4) {
		this.group2_gen4 = group2_gen4;
	}
	public String getGroup2_gen5() {
		return group2_gen5;
	}
	public void setGroup2_gen5(String group2_gen5) {
		this.group2_gen5 = group2_gen5;
	}	
	
}
