package syrilia.browser.docking.topics;

import agency.MidLayerAccessException;
import agency.message.base.DomainManager;
import agency.message.base.KeyID;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Vector;
import syrilia.browser.docking.DockingBorderLayoutView;
import syrilia.browser.docking.FaultUtility;
import syrilia.browser.docking.ViewParaManager;
import support.DataClient;

public class DeviceFaultView extends DockingBorderLayoutView {
    
    private String n1flag ="";
    private String alarmType;
    private long rdpIndexTime = -1L;
    
    // Maps the reported_flag value to its display suffix
    private String getSendType(int flag) {
		String sendType = "";
		switch (flag) {
		case -2:
		case -1:
			sendType = "(不上送)";
			break;
		case 1:
			sendType = "(上送成功)";
			break;
		case 2:
			sendType = "(上送失败)";
			break;
		case 3:
			sendType = "(手动上送中)";
			break;
		case 5:
			sendType = "(回执已收到)";
			break;
		default:
			break;
		}
		return sendType;
	}
    
    /**
     * Loads the brief alarm record for the current device and time and returns the rows to
     * display. It also sets the name label. It returns an empty list when either view parameter is
     * missing or a middle-layer access error occurs.
     */
    private List<String[]> getTransFormRows(Long indexTime) {
		if (getParaValue(ViewParaManager.DFV_FAULT_DEVID) == null
				|| getParaValue(ViewParaManager.DFV_FAULT_TIME) == null) {
			return Collections.<String[]> emptyList();
		}
		String faultDesc, indextime, msec, faultAppDesc, alarmType2, switchState, reportedFlag, realDate;
		faultDesc = indextime = msec = faultAppDesc = alarmType2 = switchState = reportedFlag = realDate = "";
		String faultType = "";
		String sql;
		String devId = getParaValue(ViewParaManager.DFV_FAULT_DEVID) + "";
		String indexonTime = getParaValue(ViewParaManager.DFV_FAULT_TIME) + "";
		long devIds = Long.parseLong(devId);
		long indexonTimes = Long.parseLong(indexonTime);  //开始时间
		
		// Only this method treats a negative indexTime like null. The other row builders fall back
		// to the start time only on null.
		if(indexTime == null || indexTime < 0){
			indexTime = indexonTimes ;
		}
		
		// The displayed date always comes from the DFV_FAULT_TIME parameter, even when a different
		// indexTime is queried. The parameter is in seconds, so 1000 becomes 1000000 ms before
		// formatting.
		realDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(
				indexonTimes * 1000L));
		
		realDate = getChangDate(realDate);
		
		sql = "select fault_descr,index_time,msec,alarm_info_position,app_descr,alarm_type2,ana_result_exist,  "
					+ "fault_type2,reported_flag from ialarm.alarm_brief where alarm_type = "
					+ alarmType + " and dev_id=" + devIds +" and index_time=" +indexTime;
		// Only MidLayerAccessException is caught. Parse errors from Long.parseLong,
		// Integer.parseInt or Byte.parseByte still propagate to the caller.
		try {
			DataClient.getDataClient();
			Vector res = DataClient.RDBCommand(
					DomainManager.getLocalDomain(), "realtime", sql, null);
			if(res.size()<=0){
				DataClient.getDataClient();
				// The retry lowercases the whole statement and then switches every alarm_brief to
				// alarm_brief_all, including the one inside ialarm.alarm_brief. The retry is tried
				// only when the first query returns no rows.
				res = DataClient
						.RDBCommand(DomainManager.getLocalDomain(), "realtime",sql.toLowerCase().replaceAll("alarm_brief", "alarm_brief_all"), null);
			}
			if (res == null || res.size() == 0) {
			} else {
				Vector row = (Vector) res.get(0);
				faultDesc = row.get(0).toString();
				// reported_flag is read as the last column, index 8 in this select list. Adding a
				// column after it changes what is parsed here.
				reportedFlag = getSendType(Integer.parseInt(String.valueOf(row.get(row.size()- 1))));
				indextime = row.get(1).toString();
				msec = row.get(2).toString();
				// The millisecond part is appended after the formatted seconds. For example, a
				// msec of 250 gives a date text ending in "250毫秒".
				msec += "毫秒";
				realDate = realDate + msec;

				faultAppDesc = row.get(4).toString();
				alarmType2 = row.get(5).toString();
				// Column 6 is ana_result_exist, and it is kept in n1flag for later use by the
				// view.
				n1flag = row.get(6).toString();
				// fault_type2 must fit in a byte, -128 to 127. Otherwise Byte.parseByte throws.
				faultType = FaultUtility.FaultType2.getFaultType2(Byte.parseByte( row.get(7) + "")).getDisplay();
			}
			
			// 开关位置
			if (!alarmType2.equals("")) {
				// alarm_type2 values 3, 4 and 5 map to a switch state. Any other value leaves
				// switchState empty.
				switch (Integer.valueOf(alarmType2)) {
				case 3:
					switchState = "跳闸";
					break;
				case 4:
					switchState = "直流闭锁";
					break;
				case 5:
					switchState = "电网波动";
					break;
				default:
					break;
				}
			}
	
			
			// Strips a trailing two-character "故障". For example, "母线故障" becomes "母线". The trim
			// then removes any space left before it.
			if(faultDesc!=null && faultDesc.endsWith("故障")){
				faultDesc = faultDesc.substring(0, faultDesc.length()-2).trim();
			}
			// The label and tooltip are set even when no record was found. In that case they show
			// an empty string.
			getNameLabel().setText(faultDesc + reportedFlag); 
			getNameLabel().setToolTipText(faultDesc + reportedFlag); 
			
			return FormatDataComponent.getTransFormFault(realDate, switchState, faultType, faultAppDesc);
		
			
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}

		return Collections.<String[]> emptyList();
	}
    
    /**
     * Builds the display rows for this fault kind. It also resolves the name of the bus linked to
     * the device and records the record's index_time in rdpIndexTime.
     */
    private List<String[]> getGeneratrixRows(Long indexTime) {
		if (getParaValue(ViewParaManager.DFV_FAULT_DEVID) == null
				|| getParaValue(ViewParaManager.DFV_FAULT_TIME) == null) {
			return Collections.<String[]> emptyList();
		}
		String faultDesc, msec, alarmInfoPosition, faultAppDesc, realDate, deviceName, alarmType2state, switchState, reportedFlag, faultType;
		faultDesc = msec = alarmInfoPosition = faultAppDesc = realDate = deviceName = alarmType2state = switchState = reportedFlag = faultType = "";
		String indextime = "";
		String devId = getParaValue(ViewParaManager.DFV_FAULT_DEVID) + "";
		String indexonTime = getParaValue(ViewParaManager.DFV_FAULT_TIME) + "";
		long devIds = Long.parseLong(devId);
		long indexonTimes = Long.parseLong(indexonTime);  //开始时间
		
		// Only null falls back to the start time here. A negative indexTime is queried as given.
		if(indexTime==null){
			indexTime = indexonTimes ;
		}
		
		realDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(
				indexonTimes * 1000L));
		
		realDate = getChangDate(realDate);
		
		String sql = "select fault_descr,index_time,msec,alarm_info_position,app_descr,alarm_type2,ana_result_exist,fault_type2,reported_flag "
				+ " from ialarm.alarm_brief where alarm_type = "
				+ alarmType + " and " + "dev_id="
				+ devIds + " and index_time=" + indexTime;
		
		try {
			DataClient.getDataClient();
			Vector res = DataClient.RDBCommand(
					DomainManager.getLocalDomain(), "realtime", sql, null);
			if(res.size()<=0){
				DataClient.getDataClient();
				res = DataClient
						.RDBCommand(DomainManager.getLocalDomain(), "realtime",sql.toLowerCase().replaceAll("alarm_brief", "alarm_brief_all"), null);
			}
			if (res == null || res.size() == 0) {
			} else {
				Vector row = (Vector) res.get(0);
				faultDesc = row.get(0).toString();
				indextime = row.get(1).toString();
				msec = row.get(2).toString();
				msec += "毫秒";
				realDate = realDate + msec;

				alarmInfoPosition = row.get(3).toString();
				String mapString = (String) gettableRealtionMap().get(alarmInfoPosition);
				faultAppDesc = row.get(4).toString();
				alarmType2state = row.get(5).toString();

				faultType = FaultUtility.FaultType2.getFaultType2(Byte.parseByte(row.get(7).toString())).getDisplay();
				n1flag = row.get(6).toString();
				// rdpIndexTime keeps the index_time of the record actually read, not the requested
				// one.
				rdpIndexTime = Long.parseLong(indextime);
				
				reportedFlag = getSendType(Integer.parseInt(String.valueOf(row.get(row.size()- 1))));
			}

			// 开关位置
			if (!alarmType2state.equals("")) {
				switch (Integer.valueOf(alarmType2state)) {
				case 3:
					switchState = "跳闸";
					break;
				case 4:
					switchState = "直流闭锁";
					break;
				case 5:
					switchState = "电网波动";
					break;
				default:
					break;
				}
			}
	
			// rela_id is the device id and the index_time text joined by an underscore, for
			// example "123_456". If no brief record was found, indextime is empty, so the key ends
			// in "_".
			String other_sql = "select dev_descr from ialarm.other_fault where rela_id='"
					+devIds +"_"+indextime+"'" ;
			
			DataClient.getDataClient();
			Vector otherRes = DataClient.RDBCommand(DomainManager
					.getLocalDomain(), "realtime", other_sql, null);
			if (otherRes != null && otherRes.size() != 0) {
				((Vector) otherRes.get(0)).get(0).toString();
			}

			// The device's table name, taken from its KeyID, decides which bus-id field is read
			// below.
			KeyID keyID2 = new KeyID(devIds);
			String deviceTable = keyID2.getTableName();

			Vector loadVc2 = new Vector();
			loadVc2.add("name");
			// Rectifier/inverter devices hold their bus link in acbv_id. All other devices use
			// bv_id.
			if(deviceTable.equals("rectifierinverter")){
				loadVc2.add("acbv_id");
			} else {
				loadVc2.add("bv_id");
			}
			Vector loadVc3 = new Vector();
			loadVc3.add("name");
			DataClient.getDataClient();
			String handle = DataClient.RTDBOpen(DomainManager.getLocalDomain(),
					"realtime", "scada", null);
			DataClient.getDataClient();

			// Fields come back in loadVc2 order, so index 0 is name and index 1 is the bus id.
			Vector bvRes = DataClient.RTDBRead(handle, deviceTable, keyID2
					.getKeyID(), loadVc2);
			if (bvRes == null || bvRes.size() == 0) {
			} else {
				bvRes.get(0).toString();
				String busIdString = bvRes.get(1).toString();
				// The bus id is used only when its KeyID yields a non-blank table name. Otherwise
				// deviceName stays empty.
				if (new KeyID(Long.valueOf(busIdString).longValue())
						.getTableName() == null
						|| new KeyID(Long.valueOf(busIdString).longValue())
								.getTableName().trim().length() == 0) {
				} else {
					DataClient.getDataClient();
					Vector nameResult = DataClient
							.RTDBRead(
									handle,
									new KeyID(Long.valueOf(busIdString)
											.longValue()).getTableName(),
									new KeyID(Long.valueOf(busIdString)
											.longValue()).getKeyID(), loadVc3);
					if (nameResult == null || nameResult.size() == 0) {

					} else {
						deviceName = nameResult.get(0).toString();

					}
				}

			}
			
			if(faultDesc!=null && faultDesc.endsWith("故障")){
				faultDesc = faultDesc.substring(0, faultDesc.length()-2).trim();
			}
			getNameLabel().setText(faultDesc + reportedFlag); 
			getNameLabel().setToolTipText(faultDesc + reportedFlag); 
			
			// deviceName here is the name of the linked bus, not of the faulted device itself.
			List<String[]> list = FormatDataComponent.getGeneratrixFault(realDate, switchState, faultType, deviceName, faultAppDesc);
			System.err.println("传递的参数为===================     " + list);
			System.err.println("开始时间：                   " + realDate + "  设备描述");
			System.err.println("rows.size===================     " + list.size());
			return list;
			

		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}

		return Collections.<String[]> emptyList();
	}
    
    /**
     * Same steps as getGeneratrixRows. The difference is that a rectifier/inverter device is
     * linked through its dcbv_id field.
     */
    private List<String[]> getRouzhiRows(Long indexTime) {
		if (getParaValue(ViewParaManager.DFV_FAULT_DEVID) == null
				|| getParaValue(ViewParaManager.DFV_FAULT_TIME) == null) {
			return Collections.<String[]> emptyList();
		}
		String faultDesc, msec, alarmInfoPosition, faultAppDesc, realDate, deviceName, alarmType2state, switchState, reportedFlag, faultType;
		faultDesc = msec = alarmInfoPosition = faultAppDesc = realDate = deviceName = alarmType2state = switchState = reportedFlag = faultType = "";
		String indextime = "";
		String devId = getParaValue(ViewParaManager.DFV_FAULT_DEVID) + "";
		String indexonTime = getParaValue(ViewParaManager.DFV_FAULT_TIME) + "";
		long devIds = Long.parseLong(devId);
		long indexonTimes = Long.parseLong(indexonTime);  //开始时间
		
		// Only null falls back to the start time. A negative indexTime is used in the query
		// unchanged.
		if(indexTime==null){
			indexTime = indexonTimes ;
		}
		
		realDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(
				indexonTimes * 1000L));
		
		realDate = getChangDate(realDate);
		
		String sql = "select fault_descr,index_time,msec,alarm_info_position,app_descr,alarm_type2,ana_result_exist,fault_type2,reported_flag "
				+ " from ialarm.alarm_brief where alarm_type = "
				+ alarmType + " and " + "dev_id="
				+ devIds + " and index_time=" + indexTime;
		
		try {
			DataClient.getDataClient();
			Vector res = DataClient.RDBCommand(
					DomainManager.getLocalDomain(), "realtime", sql, null);
			if(res.size()<=0){
				DataClient.getDataClient();
				res = DataClient
						.RDBCommand(DomainManager.getLocalDomain(), "realtime",sql.toLowerCase().replaceAll("alarm_brief", "alarm_brief_all"), null);
			}
			if (res == null || res.size() == 0) {
			} else {
				Vector row = (Vector) res.get(0);
				faultDesc = row.get(0).toString();
				indextime = row.get(1).toString();
				msec = row.get(2).toString();
				msec += "毫秒";
				realDate = realDate + msec;

				alarmInfoPosition = row.get(3).toString();
				String mapString = (String) gettableRealtionMap().get(alarmInfoPosition);
				faultAppDesc = row.get(4).toString();
				alarmType2state = row.get(5).toString();
				
				faultType = FaultUtility.FaultType2.getFaultType2(Byte.parseByte(row.get(7).toString())).getDisplay();
				n1flag = row.get(6).toString();
				// rdpIndexTime is updated only when a brief record was found. Otherwise it keeps
				// its previous value.
				rdpIndexTime = Long.parseLong(indextime);
				
				reportedFlag = getSendType(Integer.parseInt(String.valueOf(row.get(row.size()- 1))));
			}

			// 开关位置
			if (!alarmType2state.equals("")) {
				switch (Integer.valueOf(alarmType2state)) {
				case 3:
					switchState = "跳闸";
					break;
				case 4:
					switchState = "直流闭锁";
					break;
				case 5:
					switchState = "电网波动";
					break;
				default:
					break;
				}
			}
	
			// The key is built as device id, underscore, index_time. It is empty after the
			// underscore when no brief record was read.
			String other_sql = "select dev_descr from ialarm.other_fault where rela_id='"
					+devIds +"_"+indextime+"'" ;
			
			DataClient.getDataClient();
			Vector otherRes = DataClient.RDBCommand(DomainManager
					.getLocalDomain(), "realtime", other_sql, null);
			if (otherRes != null && otherRes.size() != 0) {
				((Vector) otherRes.get(0)).get(0).toString();
			}

			KeyID keyID2 = new KeyID(devIds);
			String deviceTable = keyID2.getTableName();

			Vector loadVc2 = new Vector();
			loadVc2.add("name");
			// This method reads dcbv_id for rectifier/inverter devices, where getGeneratrixRows
			// reads acbv_id.
			if(deviceTable.equals("rectifierinverter")){
				loadVc2.add("dcbv_id");
			} else {
				loadVc2.add("bv_id");
			}
			Vector loadVc3 = new Vector();
			loadVc3.add("name");
			DataClient.getDataClient();
			String handle = DataClient.RTDBOpen(DomainManager.getLocalDomain(),
					"realtime", "scada", null);
			DataClient.getDataClient();

			Vector bvRes = DataClient.RTDBRead(handle, deviceTable, keyID2
					.getKeyID(), loadVc2);
			if (bvRes == null || bvRes.size() == 0) {
			} else {
				bvRes.get(0).toString();
				// Index 1 follows the order of loadVc2, which is name and then the bus-id field.
				String busIdString = bvRes.get(1).toString();
				// A bus id whose KeyID has a blank or null table name is skipped, leaving
				// deviceName empty.
				if (new KeyID(Long.valueOf(busIdString).longValue())
						.getTableName() == null
						|| new KeyID(Long.valueOf(busIdString).longValue())
								.getTableName().trim().length() == 0) {
				} else {
					DataClient.getDataClient();
					Vector nameResult = DataClient
							.RTDBRead(
									handle,
									new KeyID(Long.valueOf(busIdString)
											.longValue()).getTableName(),
									new KeyID(Long.valueOf(busIdString)
											.longValue()).getKeyID(), loadVc3);
					if (nameResult == null || nameResult.size() == 0) {

					} else {
						deviceName = nameResult.get(0).toString();

					}
				}

			}
			
			if(faultDesc!=null && faultDesc.endsWith("故障")){
				faultDesc = faultDesc.substring(0, faultDesc.length()-2).trim();
			}
			getNameLabel().setText(faultDesc + reportedFlag); 
			getNameLabel().setToolTipText(faultDesc + reportedFlag); 
			
			return FormatDataComponent.getGeneratrixFault(realDate, switchState, faultType, deviceName, faultAppDesc);
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}

		return Collections.<String[]> emptyList();
	}
    
    /**
     * Same steps as getGeneratrixRows, including acbv_id for rectifier/inverter devices. The
     * result is formatted by getGeneratrixFault.
     */
    private List<String[]> getKaiguanRows(Long indexTime) {
		if (getParaValue(ViewParaManager.DFV_FAULT_DEVID) == null
				|| getParaValue(ViewParaManager.DFV_FAULT_TIME) == null) {
			return Collections.<String[]> emptyList();
		}
		String faultDesc, msec, alarmInfoPosition, faultAppDesc, realDate, deviceName, alarmType2state, switchState, reportedFlag, faultType;
		faultDesc = msec = alarmInfoPosition = faultAppDesc = realDate = deviceName = alarmType2state = switchState = reportedFlag = faultType = "";
		String indextime = "";
		String devId = getParaValue(ViewParaManager.DFV_FAULT_DEVID) + "";
		String indexonTime = getParaValue(ViewParaManager.DFV_FAULT_TIME) + "";
		long devIds = Long.parseLong(devId);
		long indexonTimes = Long.parseLong(indexonTime);  //开始时间
		
		// Only null falls back to the start time here.
		if(indexTime==null){
			indexTime = indexonTimes ;
		}
		
		realDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(
				indexonTimes * 1000L));
		
		realDate = getChangDate(realDate);
		
		String sql = "select fault_descr,index_time,msec,alarm_info_position,app_descr,alarm_type2,ana_result_exist, "
				+ "fault_type2,reported_flag from ialarm.alarm_brief where alarm_type = "
				+ alarmType + " and " + "dev_id="
				+ devIds + " and index_time=" + indexTime;
		
		try {
			DataClient.getDataClient();
			Vector res = DataClient.RDBCommand(
					DomainManager.getLocalDomain(), "realtime", sql, null);
			if(res.size()<=0){
				DataClient.getDataClient();
				res = DataClient
						.RDBCommand(DomainManager.getLocalDomain(), "realtime",sql.toLowerCase().replaceAll("alarm_brief", "alarm_brief_all"), null);
			}
			if (res == null || res.size() == 0) {
			} else {
				Vector row = (Vector) res.get(0);
				faultDesc = row.get(0).toString();
				indextime = row.get(1).toString();
				msec = row.get(2).toString();
				msec += "毫秒";
				realDate = realDate + msec;

				alarmInfoPosition = row.get(3).toString();
				String mapString = (String) gettableRealtionMap().get(alarmInfoPosition);
				faultAppDesc = row.get(4).toString();
				alarmType2state = row.get(5).toString();
				
				n1flag = row.get(6).toString();
				// Set before fault_type2 is parsed, so rdpIndexTime is already updated if
				// Byte.parseByte then throws.
				rdpIndexTime = Long.parseLong(indextime);
				faultType = FaultUtility.FaultType2.getFaultType2(Byte.parseByte( row.get(7) + "")).getDisplay();
				reportedFlag = getSendType(Integer.parseInt(String.valueOf(row.get(row.size()- 1))));
			}

			// 开关位置
			if (!alarmType2state.equals("")) {
				switch (Integer.valueOf(alarmType2state)) {
				case 3:
					switchState = "跳闸";
					break;
				case 4:
					switchState = "直流闭锁";
					break;
				case 5:
					switchState = "电网波动";
					break;
				default:
					break;
				}
			}
	
			// The key combines the device id and the record's index_time with an underscore.
			String other_sql = "select dev_descr from ialarm.other_fault where rela_id='"
					+devIds +"_"+indextime+"'" ;
			
			DataClient.getDataClient();
			Vector otherRes = DataClient.RDBCommand(DomainManager
					.getLocalDomain(), "realtime", other_sql, null);
			if (otherRes != null && otherRes.size() != 0) {
				((Vector) otherRes.get(0)).get(0).toString();
			}

			KeyID keyID2 = new KeyID(devIds);
			String deviceTable = keyID2.getTableName();

			Vector loadVc2 = new Vector();
			loadVc2.add("name");
			// Rectifier/inverter devices use acbv_id, and every other table uses bv_id.
			if(deviceTable.equals("rectifierinverter")){
				loadVc2.add("acbv_id");
			} else {
				loadVc2.add("bv_id");
			}
			Vector loadVc3 = new Vector();
			loadVc3.add("name");
			DataClient.getDataClient();
			String handle = DataClient.RTDBOpen(DomainManager.getLocalDomain(),
					"realtime", "scada", null);
			DataClient.getDataClient();

			Vector bvRes = DataClient.RTDBRead(handle, deviceTable, keyID2
					.getKeyID(), loadVc2);
			if (bvRes == null || bvRes.size() == 0) {
			} else {
				bvRes.get(0).toString();
				// Index 1 is the bus-id field, because the fields follow loadVc2 order.
				String busIdString = bvRes.get(1).toString();
				if (new KeyID(Long.valueOf(busIdString).longValue())
						.getTableName() == null
						|| new KeyID(Long.valueOf(busIdString).longValue())
								.getTableName().trim().length() == 0) {
				} else {
					DataClient.getDataClient();
					Vector nameResult = DataClient
							.RTDBRead(
									handle,
									new KeyID(Long.valueOf(busIdString)
											.longValue()).getTableName(),
									new KeyID(Long.valueOf(busIdString)
											.longValue()).getKeyID(), loadVc3);
					if (nameResult == null || nameResult.size() == 0) {

					} else {
						deviceName = nameResult.get(0).toString();

					}
				}

			}
			
			// Removes a two-character "故障" suffix before the description is shown in the label.
			if(faultDesc!=null && faultDesc.endsWith("故障")){
				faultDesc = faultDesc.substring(0, faultDesc.length()-2).trim();
			}
			getNameLabel().setText(faultDesc + reportedFlag); 
			getNameLabel().setToolTipText(faultDesc + reportedFlag); 
			
			return FormatDataComponent.getGeneratrixFault(realDate, switchState, faultType, deviceName, faultAppDesc);
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}

		return Collections.<String[]> emptyList();
	}
}
