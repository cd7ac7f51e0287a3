/*
 * Carries a network device fault, with its time, device id, a short fault type and a description,
 * and flattens them into a Vector whose description is cut or padded to 70 bytes.
 */
package syrilia.browser.docking.topics.event;

import java.util.Vector;

import support.midEvent.DefaultMidEvent;

public class Alarm_NET extends DefaultMidEvent{
	private long dev_id;
	private long occur_time;
	private short fault_type;
	private String dev_descr;
	
	/**
	 * The order here starts with occur time and then device id, the reverse of Alarm_ACK; fault
	 * type travels as a Short.
	 */
	public Vector toSendContent(){
		Vector content = new Vector();
		content.add(new Long(getOccur_time()));
		content.add(new Long(getDev_id()));
		content.add(new Short(getFault_type()));
		// The description is sent as 70 bytes; a null description is sent as blanks.
		content.add(fillStringWithBlank(getDev_descr(),70));
		
		// Every call writes the Vector and two constant numbers to standard output.
		System.out.println("content = "+content);
		System.out.println("size1 = "+64);
		System.out.println("size2 = "+16);
		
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
	public short getFault_type() {
		return fault_type;
	}
	public void setFault_type(short fault_type) {
		this.fault_type = fault_type;
	}
	public String getDev_descr() {
		return dev_descr;
	}
	public void setDev_descr(String dev_descr) {
		this.dev_descr = dev_descr;
	}

	/**
	 * Same byte-based pad or cut as Alarm_ACK; a null str is treated as empty.
	 */
	public static String fillStringWithBlank(String str,int size) {
        // Mapping null to "" sends it down the padding branch, so null yields size blanks, the
        // same as Alarm_ACK's null case.
        if (str == null) str = "";
        byte[]b=str.getBytes();
        if (b.length>size) {
        	// 裁减
        	String s = str;
        	// Removing a whole code point at a time keeps surrogate pairs together; the recursion
        	// then pads any shortfall left by a multi-byte character.
        	while (s.getBytes().length > size) {
        		s = s.substring(0, s.offsetByCodePoints(s.length(), -1));
        	}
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
