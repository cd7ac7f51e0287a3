/*
 * Holds string values for an element checked against a limit, including the values before and
 * after a break (per the field comments), and renders them in toString as an HTML tooltip table.
 * Besides the plain rows, toString derives the absolute gap between value and limit_value and
 * appends it as the last row. getFormatdata formats that gap to at most two decimals.
 */
package syrilia.browser.docking.topics.ialarm.tootipinfo;

import java.text.DecimalFormat;

public class NetCaLimitFaultInfoModel implements InfoModel{
	
	private String faultTitle;
	private String dev_descr;
	private String itype;
	private String limit_value;  //设备限值
	private String pre_value;  //开断前的值
	private String value;  //开断后的值
	private String limit_per;
	private String case_time;
	
	
	public String getFaultTitle() {
		return faultTitle;
	}
	public void setFaultTitle(String faultTitle) {
		this.faultTitle = faultTitle;
	}
	public String getDev_descr() {
		return dev_descr;
	}
	public void setDev_descr(String dev_descr) {
		this.dev_descr = dev_descr;
	}
	public String getItype() {
		return itype;
	}
	public void setItype(String itype) {
		this.itype = itype;
	}
	public String getLimit_value() {
		return limit_value;
	}
	public void setLimit_value(String limit_value) {
		this.limit_value = limit_value;
	}
	public String getPre_value() {
		return pre_value;
	}
	public void setPre_value(String pre_value) {
		this.pre_value = pre_value;
	}
	public String getValue() {
		return value;
	}
	public void setValue(String value) {
		this.value = value;
	}
	
	public String getLimit_per() {
		return limit_per;
	}
	public void setLimit_per(String limit_per) {
		this.limit_per = limit_per;
	}
	public String getCase_time() {
		return case_time;
	}
	public void setCase_time(String case_time) {
		this.case_time = case_time;
	}
	@Override
	public String toString() {	
		String html="<html>";
		String htmlEnd="</html>";
		String table="<table border='0' align='left'> ";
		
		String devDescr=     "<tr><td>设备名称：</td><td>"+this.dev_descr+"</td></tr>";
		String caseTime=     "<tr><td>断面时间：</td><td>"+this.case_time+"</td></tr>";
		String faultTitle=   "<tr><td>故障/越限元件：</td><td>"+this.faultTitle+"</td></tr>";
		String preValue=     "<tr><td>开断前值：</td><td>"+this.pre_value+"</td></tr>";
		// The locals value and faultTitle shadow the fields with the same names, so the field
		// reads below have to go through "this".
		String value=        "<tr><td>开断后值：</td><td>"+this.value+"</td></tr>";
		String limitValue=   "<tr><td>设备限值：</td><td>"+this.limit_value+"</td></tr>";
		String limitPer=     "<tr><td>越限百分比：</td><td>"+this.limit_per+"</td></tr>";
		
		String yuXianAbs=     "";
		// Only a null or empty value or limit is guarded here; a literal "null" or any non-numeric
		// text leaves the distance row out.
		if(this.value !=null && limit_value !=null && !this.value.equals("") && !limit_value.equals("")){
			try{
				// For example, value "105.5" and limit_value "100" give |105.5 - 100| = 5.5, shown
				// as "5.5". The gap is positive whichever side is larger.
				double yuXianAbsD = Math.abs(Double.parseDouble(this.value)-Double.parseDouble(limit_value));
				String yuXianAbsFormat = getFormatdata(yuXianAbsD);
				yuXianAbs = "<tr><td>越限绝对值：</td><td>"+yuXianAbsFormat + "</td></tr>";
			}catch(NumberFormatException e){
				yuXianAbs = "";
			}
		}
		
		
		// Each plain row is blanked when its field is null, empty or the literal string "null".
		// The gap row was already settled above and is not checked again.
		if(dev_descr==null || dev_descr.equals("") || dev_descr.equals("null")){
			devDescr="";
		}
		if(this.faultTitle==null || this.faultTitle.equals("") || this.faultTitle.equals("null")){
			faultTitle="";
		}
		if(pre_value==null || pre_value.equals("") || pre_value.equals("null")){
			preValue="";
		}
		if(this.value==null|| this.value.equals("") || this.value.equals("null")){
			value="";
		}
		if(limit_value==null || limit_value.equals("") || limit_value.equals("null")){
			limitValue="";
		}
		if(limit_per==null || limit_per.equals("null") || limit_per.equals("")){
			limitPer="";
		}
		if(case_time==null || case_time.equals("null") || case_time.equals("")){
			caseTime="";
		}
		
		// Rows appear in this fixed order, with the derived gap last.
		String content = html+table+devDescr+caseTime+faultTitle+preValue+value+limitValue+limitPer+yuXianAbs+"</table>"+htmlEnd;
		return content;
	}
	

	
	/**
	 * The pattern "#.##" keeps at most two fraction digits and drops trailing zeros, e.g. 3.456
	 * gives "3.46" and 5.0 gives "5". Rounding is DecimalFormat's default half-even, and the
	 * decimal separator follows the default locale.
	 */
	public static String getFormatdata(double value) {
		DecimalFormat df = new DecimalFormat("#.##");
		String format = df.format(value);
		return format;
	}
}
