/*
 * Holds fault details as strings set through the setters and renders them in toString as an HTML
 * table for a tooltip. Each row is built first and then blanked when its field is absent, so the
 * table shows only filled-in fields, always in the same order.
 */
package syrilia.browser.docking.topics.ialarm.tootipinfo;

public class FaultInfoModel implements InfoModel{
	private String faultTime;
	private String name;
	private String faultType;
	private String faultx;
	private String faultPhase;
	private String faultType2;
	private String pos1;
	private String pos2;
	
	private String st1;
	private String st2;
	private String appdescr;
	
	public String getFaultTime() {
		return faultTime;
	}
	public void setFaultTime(String faultTime) {
		this.faultTime = faultTime;
	}
	public String getFaultType() {
		return faultType;
	}
	public void setFaultType(String faultType) {
		this.faultType = faultType;
	}
	public String getFaultx() {
		return faultx;
	}
	public void setFaultx(String faultx) {
		this.faultx = faultx;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}

	
	/**
	 * Rows are concatenated before the checks, so a null field first puts the text "null" into its
	 * row. The checks below then drop that row by replacing it with an empty string. A field
	 * counts as absent when it is null, empty, or the literal string "null".
	 */
	public String toString(){
		String html="<html>";
		String htmlEnd="</html>";
		String tableBegin="<table border='0' align='left'> ";
		String tableName="<tr><td>设备名称：</td><td>"+this.name+"</td></tr>";
		String tableFaultTime="<tr><td>故障时间：</td><td>"+this.faultTime+"</td></tr>";
		String tableFaultType="<tr><td>故障类型：</td><td>"+this.faultType+ "</td></tr>";
		String tableFaultX="<tr><td>故障相：</td><td>"+this.faultx+"</td></tr>";
		String tableFaultPhase="<tr><td>故障性质：</td><td>"+this.faultType2+"</td></tr>";
		// The distance cell joins pos1 and pos2 with no separator between them, e.g. pos1 "A" and
		// pos2 "B" give "AB".
		String tablePos="<tr><td>测距：</td><td>"+this.pos1+this.pos2+"</td></tr>";
		
		if(name==null||name.equals("")||name.equals("null")){
			tableName="";
		}
		
		if(faultTime==null||faultTime.equals("")||faultTime.equals("null")){
			tableFaultTime="";
		}
		
		if(faultType==null||faultType.equals("")||faultType.equals("null")){
			tableFaultType="";
		}
		
		if(faultx==null||faultx.equals("")||faultx.equals("null")){
			tableFaultX="";
		}
		// The distance row is dropped only when both parts are null or empty; one filled part is
		// enough to keep it. The inner test also covers the case where both are null.
		if(pos1==null&&pos2==null){
			tablePos="";
		}else{
			if((pos1==null||pos1.equals(""))&&(pos2==null||pos2.equals(""))){
				tablePos="";
			}
		}
		
		// Unlike the other checks, this one matches "null" in any case, so "NULL" also hides this
		// row, which is built from faultType2.
		if(faultType2==null||faultType2.equalsIgnoreCase("null")||faultType2.equals("")){
			tableFaultPhase="";
		}
		
		// When every field is absent, the result is just an empty table inside the html tags.
		String content=html+tableBegin+tableName+tableFaultTime+tableFaultType+tableFaultX+tableFaultPhase+tablePos
		+"</table>"+htmlEnd;
		return content;
	}
	public String getAppdescr() {
		return appdescr;
	}
	public void setAppdescr(String appdescr) {
		this.appdescr = appdescr;
	}
	public String getFaultPhase() {
		return faultPhase;
	}
	public void setFaultPhase(String faultPhase) {
		this.faultPhase = faultPhase;
	}
	public String getFaultType2() {
		return faultType2;
	}
	public void setFaultType2(String faultType2) {
		this.faultType2 = faultType2;
	}
	public String getPos1() {
		return pos1;
	}
	public void setPos1(String pos1) {
		this.pos1 = pos1;
	}
	public String getPos2() {
		return pos2;
	}
	public void setPos2(String pos2) {
		this.pos2 = pos2;
	}
	public String getSt1() {
		return st1;
	}
	public void setSt1(String st1) {
		this.st1 = st1;
	}
	public String getSt2() {
		return st2;
	}
	public void setSt2(String st2) {
		this.st2 = st2;
	}
}
