/*
 * Holds the fields of one alarm acknowledgement and flattens them into a Vector for sending: three
 * longs, three bytes, then the operator name as a fixed 64-byte string. fillStringWithBlank
 * produces that fixed width and is also reachable as a static helper.
 */
package syrilia.browser.docking.topics.event;

import java.util.Vector;

import support.midEvent.DefaultMidEvent;

/**
 * 短事件（报警确认）
 */
public class Alarm_ACK extends DefaultMidEvent{
	private long dev_id;//故障设备编号
	private long occur_time;//故障发生时间
	private long index_time;//报警事件索引时间标签
	private byte alarm_type;//报警类别
	private byte alarm_type1;//报警类别1
	private byte op_type;//操作类别
	private String userName;//操作员
	
	/**
	 * The element order is fixed: device id, occur time, index time, the three byte fields, then
	 * the name; any reader of this Vector sees exactly this sequence.
	 */
	public Vector toSendContent(){
		Vector content  = new Vector();
		content.add(new Long(getDev_id()));
		content.add(new Long(getOccur_time()));
		content.add(new Long(getIndex_time()));
		content.add(new Byte(getAlarm_type()));
		content.add(new Byte(getAlarm_type1()));
		content.add(new Byte(getOp_type()));
		// A null userName becomes 64 blanks, so the last element always has the full width.
		content.add(fillStringWithBlank(getUserName(),64));
		return content;
	}
	
	public long getDev_id() {
		return dev_id;
	}
	public void setDev_id(long dev_id) {
		this.dev_id = dev_id;
	}
	public long getOccur_time() {
		return occur_time;
	}
	public void setOccur_time(long occur_time) {
		this.occur_time = occur_time;
	}
	public long getIndex_time() {
		return index_time;
	}
	public void setIndex_time(long index_time) {
		this.index_time = index_time;
	}
	public byte getAlarm_type() {
		return alarm_type;
	}
	public void setAlarm_type(byte alarm_type) {
		this.alarm_type = alarm_type;
	}
	public byte getAlarm_type1() {
		return alarm_type1;
	}
	public void setAlarm_type1(byte alarm_type1) {
		this.alarm_type1 = alarm_type1;
	}
	public byte getOp_type() {
		return op_type;
	}
	public void setOp_type(byte op_type) {
		this.op_type = op_type;
	}
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}

	/**
	 * Width is counted in bytes of the platform default charset, not in chars. For example, "abc"
	 * with size 5 becomes "abc" plus two blanks.
	 */
	public static String fillStringWithBlank(String str,int size) {
		if (str==null) {
			   // 填空
			    StringBuffer sb=new StringBuffer();
			    for (int i = 0; i < size ; i++) {
			      sb.append(' ');
			    }
			    return sb.toString();
		}
        byte[]b=str.getBytes();
        if (b.length>size) {
        	// 裁减
        	String s = str;
        	// Whole code points are dropped from the end until the bytes fit. If the default
        	// charset uses 3 bytes for a character, "ab" plus that character is 5 bytes; with size
        	// 4 it shrinks to "ab".
        	while (s.getBytes().length > size) {
        		s = s.substring(0, s.offsetByCodePoints(s.length(), -1));
        	}
        	// Cutting off a multi-byte character can leave fewer bytes than size ("ab" is 2 of 4),
        	// so the recursive call pads it back to exactly size.
        	return fillStringWithBlank(s,size);
        } else if (b.length==size) {
          // 不操作
          return str;
        } else {
          // 填空
          StringBuffer sb=new StringBuffer(str);
          for (int i = 0; i < size - b.length; i++) {
            sb.append(' ');
          }
          return sb.toString();
        }
      }
	
}
