/*
 * Enumerations behind the alarm filter choices. AlarmSource pairs numeric source codes with labels
 * and caches application descriptions read from the realtime database. DeviceType pairs fault
 * alarm IDs with labels and maps a chosen label back to its ID. Both enums return their label from
 * toString.
 */
package syrilia.browser.docking.topics.alarmtree;

import agency.MidLayerAccessException;

import java.util.HashMap;
import java.util.Vector;

import support.DataClient;

public class ComboBoxEnmu {
	public enum AlarmSource{
		SCADA(1,"稳态监控"),
		PROTECT(2,"保护"),
		TRANSMIT(3,"告警直传"),
		WAMS(4,"WAMS"),
		RECORD(5,"录波"),
		OTHERSYS(6,"其他系统"),
		NONE(99,"");
		private AlarmSource(int value,String display){
			this.value = value;
			this.display = display;
		}
		private int  value = -1;
		private String display = "";
		
		/**
		 * A shared cache from app_id to app_descr. getAlarmSource fills it on demand, and nothing
		 * here clears it.
		 */
		static HashMap<String,String> appdescrMap = new HashMap<String,String>();
		/**
		 * 返回所指报警源应用编号的应用描述
		 */
		public static final String getAlarmSource(String app_id){
			// On a cache miss the whole i_alarm_app_info table is read and every row is stored. If
			// the read returns null or throws, the call yields null. An id that is still absent
			// triggers a fresh read on every call.
			if(appdescrMap.get(app_id)==null)
			{
				Vector fieldsVector = new Vector();
				fieldsVector.add("app_id"); //应用编号
				fieldsVector.add("app_descr");  //应用描述
				try {
					Vector RVector = DataClient.RTDBRead("local,realtime,scada,null", "i_alarm_app_info", fieldsVector);
					if(RVector == null)
						return null;
					else{
						for(int i = 0; i < RVector.size(); i++){
							Vector rvector = (Vector)RVector.get(i);
							// Column 0 is app_id and column 1 is app_descr, matching the order in
							// which the fields were added.
							String app_id_l = rvector.get(0).toString();
							String app_descr = rvector.get(1).toString();
							appdescrMap.put(app_id_l, app_descr);
						}
					}
				} catch (MidLayerAccessException e) {
					e.printStackTrace();
				}
			}
			return appdescrMap.get(app_id);
		}
		public int getValue(){
			return	value;
		}
		public String getDisplay(){
			return display;
		}
		
		@Override
		public String toString(){
			return getDisplay();
		}
		
	}
	public enum DeviceType{
		GENERATOR("UNIT_FAULT","发电机跳闸"),
		TRANSFORMER("TRANS_FAULT","变压器跳闸"),
		DIRECT_BLOCK("CONVERTER_FAULT","换流器直流闭锁"),
		BREAKER("BREAKER_FAULT","开关跳闸"),
		GENERATRIX("BUS_FAULT","母线跳闸"),
		AC_LINE("AC_LINE_FAULT","线路");

		
		private DeviceType(String alarmID,String display){
			this.alarmID = alarmID;
			this.display = display;
		}
		private String  alarmID = "";
		private String display = "";
		
		public String getValue(){
			return	alarmID;
		}
		public String getDisplay(){
			return display;
		}
		/**
		 * 根据用户选择的设备类型加以判断，返回具体的故障报警名称
		 */
		public static final String getDeviceType(String display){
			// Matches the label exactly, so 开关跳闸 returns BREAKER_FAULT. No match returns the empty
			// string, and a null label throws NullPointerException.
			DeviceType[] dt = DeviceType.values();
			for(DeviceType x:dt){
				if(display.equals(x.getDisplay()))
					return x.getValue();
			}
			return "";
		}
		@Override
		public String toString(){
			return getDisplay();
		}
	}
}
