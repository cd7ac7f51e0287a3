/*
 * Renders a limit-violation alarm as an HTML tooltip table, mixing stored strings with values
 * derived in toString. The AlarmMode passed to the constructor picks the label of the type row.
 * limitType may carry a code after a colon, and getLimitPer uses that code to pick its percentage
 * formula. The unit found in currentValue is stripped before parsing and then put back on the
 * absolute gap. All of this runs inside one try block, so any failure returns an empty string,
 * never a partial table.
 */
package syrilia.browser.docking.topics.ialarm.tootipinfo;

import java.text.DecimalFormat;

import syrilia.browser.control.AlarmMode;

public class OverLimitInfoModel implements InfoModel {
	private AlarmMode mode;
	private String faultTitle;
	private String startTime;
	private String limitType;
	private String currentValue;//数据类型为String
	private String limitValue;
	private String limitPer;
	
	
	
	public String getLimitPer() {
		return limitPer;
	}

	public void setLimitPer(String limitPer) {
		this.limitPer = limitPer;
	}

	/**
	 * mode has to be set here before toString runs, because toString reads its alarm type and
	 * fails into the catch if mode is null.
	 */
	public OverLimitInfoModel(AlarmMode mode){
		this.mode=mode;
	}
	
	

	public String getCurrentValue() {
		return currentValue;
	}

	public void setCurrentValue(String currentValue) {
		this.currentValue = currentValue;
	}

	public String getFaultTitle() {
		return faultTitle;
	}

	public void setFaultTitle(String faultTitle) {
		this.faultTitle = faultTitle;
	}

	public String getLimitType() {
		return limitType;
	}

	public void setLimitType(String limitType) {
		this.limitType = limitType;
	}

	public String getLimitValue() {
		return limitValue;
	}

	public void setLimitValue(String limitValue) {
		this.limitValue = limitValue;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	
	
	public String toString(){
		String content="";
		String html="<html>";
		String htmlEnd="</html>";
		String table="<table border='0' align='left' colspan='2'> ";

		String tableFaultTitle="<tr><td>"+this.faultTitle+"</td></tr>";
		String tableStartTime="<tr><td>越限时间：</td><td>"+this.startTime+"</td></tr>";
		String tableLimitType="";
		String tableCurrentValue="";
		String tableLimitValue="";
		
		String tableLimitPer="";
		String yuxianValue="";
		try {
			System.out.println("type =========== "+limitType);
			String type = "";
			String typeName = this.limitType;
			// limitType may carry a type code after ':'
			if(limitType!=null && limitType.split(":").length>1){
				type= limitType.split(":")[1];
				typeName = limitType.split(":")[0];
			}			
			// Alarm type 3 gets one label for this row and every other type gets another. A
			// non-numeric alarm type throws here and ends in the catch.
			if (Integer.valueOf(mode.getAlarmType2()) == 3) {
				tableLimitType=        "<tr><td>告警类型：</td><td>"+typeName+"</td></tr>";
			} else {			
				tableLimitType=        "<tr><td>限值类型：</td><td>"+typeName+"</td></tr>";
			}			
			tableCurrentValue=   "<tr><td>当前值：</td><td>"+this.currentValue+"</td></tr>";
			tableLimitValue=     "<tr><td>限值：</td><td>"+this.limitValue+"</td></tr>";	
			
			String devType ="";
			// Only "KV" and "MW" are recognised, checked in that order. The unit is removed from
			// both values before parsing, e.g. "230KV" and "220KV" parse as 230 and 220.
			if(this.currentValue.contains("KV")){
				devType ="KV";
			}else if(this.currentValue.contains("MW")){
				devType ="MW";
			}
			double current = Double.parseDouble(this.currentValue.replace(devType, ""));
			double limit = Double.parseDouble(this.limitValue.replace(devType, ""));
			double yuxianD = Math.abs(current-limit);
			String yuxianAbsValue = getFormatdata(yuxianD);
			
			// current and limit are passed as text, so getLimitPer receives strings such as
			// "230.0" and "220.0".
			tableLimitPer=     "<tr><td>越限百分比：</td><td>"+getLimitPer(current+"", limit+"", type) +"</td></tr>";
			
			// The stripped unit is added back onto the gap, e.g. |230 - 220| shows as "10KV".
			yuxianValue=     "<tr><td>越限绝对值：</td><td>"+yuxianAbsValue+devType+"</td></tr> ";
			
			content=html+table+tableFaultTitle+tableStartTime+tableLimitType+tableCurrentValue+tableLimitValue+tableLimitPer+yuxianValue+"</table>"+htmlEnd;
			System.out.println("content ==================== "+content);
		} catch (Exception e) {
			e.printStackTrace();		
		}
		return content;
	}
	
	/**
	 * For type "14", "4", "5" or "15", the result is the relative gap, e.g. |230 - 220| / 220 *
	 * 100 = 4.545..., shown as "4.55%". Any other type gives the plain ratio, e.g. |230 / 220| *
	 * 100 = 104.545..., shown as "104.55%". It returns "0.0" when either argument is null or
	 * current is exactly the text "0".
	 */
	private static String  getLimitPer(String current,String limit,String type){
		String limitPer = "0.0";	
		if(null != type && (type.equals("14")||type.equals("4")||type.equals("5")||type.equals("15"))){
			if(current != null && limit!=null && ! current.equals("0")){
				double currentD = Double.parseDouble(current);
				double limitD = Double.parseDouble(limit);
				double limitPerD = Math.abs((currentD-limitD)/limitD)*100.0;				
				limitPer = getFormatdata(limitPerD)+"%";
			}
		}else{
			if(current != null && limit!=null && ! current.equals("0")){
				double currentD = Double.parseDouble(current);
				double limitD = Double.parseDouble(limit);
				double limitPerD = Math.abs(currentD/limitD)*100.0;
				limitPer = getFormatdata(limitPerD)+"%";
			}			
		}

		
		System.out.println("limitPer============= "+limitPer);
		return limitPer;
	}
	
	/**
	 * Formats to at most two fraction digits with trailing zeros dropped, e.g. 10.0 gives "10" and
	 * 4.5454 gives "4.55".
	 */
	public static String getFormatdata(double value){
		DecimalFormat df  = new DecimalFormat("#.##");
		String format = df.format(value);
		return format;
	}
	
}
