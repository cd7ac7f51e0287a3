/*
 * Wraps an agency CStruct as an event source tagged with an event ID, and renders it as one
 * display line. Alarm-line events show the gstime timestamp, the gmtime value and the almmsg text.
 * Any other ID is formatted from control_time and message_descr.
 */
package syrilia.alarm;

import agency.CStruct;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.EventObject;

public class AlarmEvent extends EventObject {
  static SimpleDateFormat dateformat = new SimpleDateFormat("yyyy年MM月dd日 HH时mm分ss秒 ");
  Date time = new Date();
  int eventID = -1;
  public AlarmEvent(int eventID, CStruct struct) {
    super(struct);
    this.eventID = eventID;
  }
  public String toString(){
    CStruct struct = (CStruct)this.getSource();
    if(eventID == AppEventHandler.ALM_ALARM_LINE){
      return toStringAlarm(struct);
    }else{
      return toStringCtrlConReply(struct);
    }
  }

  private String toStringCtrlConReply(CStruct struct){
    StringBuffer sb = new StringBuffer();
    long controlTime = struct.getLong("control_time");
    // Struct times are in seconds and are multiplied by 1000 for Date. The shared formatter and
    // the time field are overwritten on every call.
    time.setTime(controlTime * 1000);
    sb.append(dateformat.format(time)).append("   ");
    sb.append(struct.getString("message_descr"));
    return sb.toString();
  }
  private String toStringAlarm(CStruct struct){
    StringBuffer sb = new StringBuffer();
    long gstime = struct.getLong("gstime");

    time.setTime(gstime * 1000);
    sb.append(dateformat.format(time));
    // gmtime is appended as a raw number after the formatted seconds, then the millisecond suffix;
    // for example, gmtime 250 is appended as 250 followed by 毫秒.
    sb.append(struct.getLong("gmtime")).append("毫秒");
    String almmsg = (String)struct.getString("almmsg");
    sb.append("   ").append(almmsg);
    return sb.toString();
  }
}
