/*
 * Holds seven string fields set through the setters and renders them in toString as a seven-row
 * HTML table for a tooltip. Nothing is derived or parsed: every value is shown exactly as it was
 * stored.
 */
package syrilia.browser.docking.topics.ialarm.tootipinfo;

public class SystemInfoModel implements InfoModel{
	private String startTime;
	private String endTime;
	private String sharkState;
	private String un1;
	private String un2;
	private String frequence;
	private String damprate;
	
	public String getDamprate() {
		return damprate;
	}
	public void setDamprate(String damprate) {
		this.damprate = damprate;
	}
	public String getEndTime() {
		return endTime;
	}
	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}
	public String getFrequence() {
		return frequence;
	}
	public void setFrequence(String frequence) {
		this.frequence = frequence;
	}
	public String getSharkState() {
		return sharkState;
	}
	public void setSharkState(String sharkState) {
		this.sharkState = sharkState;
	}
	public String getStartTime() {
		return startTime;
	}
	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}
	public String getUn1() {
		return un1;
	}
	public void setUn1(String un1) {
		this.un1 = un1;
	}
	public String getUn2() {
		return un2;
	}
	public void setUn2(String un2) {
		this.un2 = un2;
	}


/**
 * Unlike the other tooltip models, this method emits every row no matter what its field holds. A
 * null field appears as the text "null", because string concatenation converts null that way. Rows
 * follow a fixed order: start time, end time, sharkState, un1, un2, frequence and damprate, each
 * next to its own label.
 */
public String toString(){
		String html="<html>";
		String htmlEnd="</html>";
		String tableBegin="<table border='0' align='left'> ";
		String tableStartTime="<tr><td>开始时间：</td><td>"+this.startTime+"</td></tr>";
		String tableEndTime="<tr><td>结束时间：</td><td>"+this.endTime+"</td></tr>";
		String tableSharkState="<tr><td>振荡状态：</td><td>"+this.sharkState+"</td></tr>";
		String tableUn1="<tr><td>群一代表机组：</td><td>"+this.un1+"</td></tr>";
		String tableUn2="<tr><td>群二代表机组：</td><td>"+this.un2+"</td></tr>";
		String tableFrequence="<tr><td>振荡频率：</td><td>"+this.frequence+"</td></tr>";
		String tableDamprate="<tr><td>系统阻尼比：</td><td>"+this.damprate+ "</td></tr>";
		String content=html+tableBegin+tableStartTime+tableEndTime+tableSharkState+tableUn1+tableUn2+tableFrequence+tableDamprate
		+"</table>"+htmlEnd;
		return content;
	}
}
