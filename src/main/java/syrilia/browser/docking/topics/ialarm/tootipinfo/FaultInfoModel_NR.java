/*
 * Holds an alarm record's fields as strings and renders them in toString as an HTML tooltip table.
 * The table has rows for device ID, time, device type, confirmation state and description. A row
 * is left out when its field is null, empty or the literal string "null".
 */
package syrilia.browser.docking.topics.ialarm.tootipinfo;

public class FaultInfoModel_NR implements InfoModel{
	private String st_id;
	private String content;
	private String occur_time;
	private String dev_id;
	private String dev_type;
	private String status;
	public String getSt_id() {
		return st_id;
	}
	public void setSt_id(String st_id) {
		this.st_id = st_id;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getOccur_time() {
		return occur_time;
	}
	public void setOccur_time(String occur_time) {
		this.occur_time = occur_time;
	}
	public String getDev_id() {
		return dev_id;
	}
	public void setDev_id(String dev_id) {
		this.dev_id = dev_id;
	}
	public String getDev_type() {
		return dev_type;
	}
	public void setDev_type(String dev_type) {
		this.dev_type = dev_type;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String toString(){
		String html="<html>";
		String htmlEnd="</html>";
		String tableBegin="<table border='0' align='left'> ";
		String tableName="<tr><td>设备ID：</td><td>"+this.dev_id+"</td></tr>";
		String tableFaultTime="<tr><td>故障时间：</td><td>"+this.occur_time+"</td></tr>";
		String tableFaultType="<tr><td>设备类型：</td><td>"+this.dev_type+ "</td></tr>";
		// A status of "0" shows the unconfirmed label, and any other value, e.g. "1" or "2", shows
		// the confirmed label. The row is still dropped below when status is null, empty or
		// "null", so only a present status gets a label.
		String tableFaultX="<tr><td>确认状态：</td><td>"+("0".equals(this.status)?"未确认":"确认")+"</td></tr>";
		String tableFaultPhase="<tr><td>故障描述：</td><td>"+this.content+"</td></tr>";
		
		if(dev_id==null||dev_id.equals("")||dev_id.equals("null")){
			tableName="";
		}
		
		if(occur_time==null||occur_time.equals("")||occur_time.equals("null")){
			tableFaultTime="";
		}
		
		if(dev_type==null||dev_type.equals("")||dev_type.equals("null")){
			tableFaultType="";
		}
		
		if(status==null||status.equals("")||status.equals("null")){
			tableFaultX="";
		}
		
		if(content==null||content.equals("")||content.equals("null")){
			tableFaultPhase="";
		}
		
		// The row order stays the same whichever rows survive. A record with every field absent
		// gives an empty table inside the html tags.
		String description=html+tableBegin+tableName+tableFaultTime+tableFaultType+tableFaultX+tableFaultPhase
		+"</table>"+htmlEnd;
		return description;
	}
}
