package syrilia.browser.docking.topics;

import agency.MidLayerAccessException;
import agency.message.base.DomainManager;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Vector;
import syrilia.browser.docking.DockingBorderLayoutView;
import syrilia.browser.docking.ViewParaManager;
import support.DataClient;

/**
 * 设备故障信息查看
 */
public class DeviceFaultView extends DockingBorderLayoutView {

    /**
     * 系统振荡标志 振荡已结束时置为false
     */
    private boolean systemShakeFlag = true;

	/**
	 * 故障类型标识
	 */
	private String alarmType;
	
	/**
	 * 故障类型1
	 */
	private String alarmType1;
	
	
	
	/**
	 * 功能：查询振荡故障
	 */
	private List<String[]> getSystemShakeRows(Long dateSelect1){
	    
		// 参数初始化
		if (this.getParaValue(ViewParaManager.DFV_FAULT_DEVID) == null
				|| this.getParaValue(ViewParaManager.DFV_FAULT_TIME) == null) {
			// A missing device id or fault time gives an empty list, and no query is sent.
			return Collections.emptyList();
		}
		String devIdStr = this.getParaValue(ViewParaManager.DFV_FAULT_DEVID)
				+ "";
		String faultTimeStr = this.getParaValue(ViewParaManager.DFV_FAULT_TIME)
				+ "";
		// Both parameters must hold decimal integers; anything else throws NumberFormatException,
		// which is not caught here.
		long devId = Long.parseLong(devIdStr);
		long indexTime = Long.parseLong(faultTimeStr);

		// A non-negative dateSelect1 replaces the parameter time as the index_time key; null or a
		// negative value keeps the parameter time.
		if (dateSelect1 != null && dateSelect1 >= 0) {
			indexTime = dateSelect1;
		}
		
		// 数据初始化
		String alarm_descr = "";
		String fault_end_time = "";
		String fault_end_time2 = "";
		String fault_lfo_time = "";
		String fault_lfo_time2 = "";
		String status = "";
		String dev_descr1 = "";
		String dev_descr2 = "";
		String osci_fre = "";
		String damp_rate = "";
		String rela_id = "";
		String substationName = "";
		String typeCode = "";
	   

	     String sql = "select fault_descr,index_time,st2_id,reported_flag from ialarm.alarm_brief where alarm_type = "
             + alarmType
             + "  and "
             + " dev_id= "
             + devId
             + " and index_time=" + indexTime;
	     try {
             Vector alarmVector = DataClient.getDataClient().RDBCommand(DomainManager.getLocalDomain(),"realtime", sql, null);
             
             // When the realtime table gives no row, the same query runs again on alarm_brief_all.
             // The query text is lower-cased first, so every literal in it is lower-cased too.
             if (alarmVector.size() <= 0) {
                alarmVector = DataClient.getDataClient().RDBCommand(DomainManager.getLocalDomain(),"realtime",
                        sql.toLowerCase().replaceAll("alarm_brief", "alarm_brief_all"), null);
            }
             if (alarmVector != null && alarmVector.size() != 0) {
                 Vector<?> alarmV = (Vector<?>) alarmVector.get(0);
                 alarm_descr = alarmV.get(0).toString();
                 rela_id = alarmV.get(1).toString();
                 // reported_flag is always read from the last column, so the send type stays
                 // correct even if columns are added in front of it; a value that is not an
                 // integer throws NumberFormatException.
                 typeCode = String.valueOf(alarmV.get(alarmV.size() - 1));
                 typeCode = getSendType(Integer.parseInt(typeCode));
				 //获取变电站名称
				 Vector _stationIds = new Vector();
				 _stationIds.add("name");
				 try {
				     Vector strest = null;
				     // Reads the substation name by the st2_id column; if the read fails, the
				     // error is only printed, the name stays empty and the view is still built.
				     strest = DataClient.RTDBRead("local,realtime,scada,null","substation",_stationIds, "id", alarmV.get(2).toString());
				     if (strest != null && strest.size() != 0){ 
				         
								 substationName=((Vector<?>)strest.get(0)).get(0).toString();
				     }
				  
				 } catch (MidLayerAccessException e) { 
				     e.printStackTrace(); 
				 }
            } 
	    	 
	    	//获取联动信息
	    	 String alarm = "select occur_time,msec,end_time,status,dev_descr1,dev_descr2,osci_fre,damp_rate from ialarm.low_fre_osci where rela_id='" + devId
	          + "_" + rela_id+ "' and info_num=" + 0;
	    	 Vector alarmVector1 = DataClient.getDataClient().RDBCommand(DomainManager.getLocalDomain(),"realtime", alarm, null);
	    	 if (alarmVector1 != null && alarmVector1.size() != 0){
	    		 // The last row is taken, not the first, so if several rows share the same
	    		 // rela_id, the result depends on the order the database returns them in.
	    		 Vector<?> alarmV = (Vector<?>) alarmVector1.get(alarmVector1.size() - 1);
	    		 fault_lfo_time = alarmV.get(0).toString();
	    		 fault_lfo_time2 = alarmV.get(1).toString();
                 // 时间格式化
                 Date ndate = new Date(Long.valueOf(fault_lfo_time) * 1000);
                 SimpleDateFormat ntime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                 String nd = ntime.format(ndate);
                 nd = getChangDate(nd);
                 
                 String lfoTime = nd + " " + fault_lfo_time2 + "毫秒";
                 
                 fault_end_time2 = alarmV.get(2).toString();
                 if(!fault_end_time2.equals("0")){
                 // 时间格式化
                 Date ndate2 = new Date(Long.valueOf(fault_end_time2) * 1000);
                 SimpleDateFormat ntime2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                 String nd2 = ntime2.format(ndate2);
                 nd2 = getChangDate(nd2);
                 // The end-time milliseconds are cut from the last three characters of the start
                 // time in seconds, not from the msec column; a start time shorter than three
                 // characters throws StringIndexOutOfBoundsException.
                 fault_end_time = nd2 + " " + fault_lfo_time.substring(fault_lfo_time.length()-3, fault_lfo_time.length()) + "毫秒";
                 // The flag is cleared only when a non-zero end time is found, and it is never set
                 // back to true in this class.
                 systemShakeFlag = false;
                 }
                 
                 // Status codes 1, 2 and 3 map to start, ongoing and ended; any other code leaves
                 // the status empty.
                 switch (Integer.valueOf(alarmV.get(3).toString())) {
                 case 1:
                     status = "开始";
                     break;
                 case 2:
                     status = "持续";
                     break;
                 case 3:
                     status = "结束";
                     break;

                 }
                 dev_descr1 = alarmV.get(4).toString();
                 dev_descr2 = alarmV.get(5).toString();
                 osci_fre = alarmV.get(6).toString();
                 damp_rate = alarmV.get(7).toString();
	    	 // The description is trimmed only when a link row exists; if there is none, the label
	    	 // is left unchanged and an empty list is returned.
	    	 if(alarm_descr!=null&&alarm_descr.endsWith("故障")){
	    		 // Drops the trailing two-character "故障" suffix before the send type is appended
	    		 // to the label.
	    		 alarm_descr = alarm_descr.substring(0,alarm_descr.length()-2).trim();
	    	 }
	    	 getNameLabel().setText(alarm_descr+typeCode);
	    	 getNameLabel().setToolTipText(alarm_descr+typeCode);
	    	 //获取故障持续时间
	    	 StringBuilder lfo_time = new StringBuilder();
             // Both columns are parsed again as whole seconds; the duration is only shown when the
             // end time is later than the start, so an end time of "0" or any non-positive span
             // leaves it empty.
             long   time1=Long.parseLong(fault_end_time2);
             long   time2=Long.parseLong(fault_lfo_time);
             if(time1>time2){
                  // Worked example: a span of 3725 seconds gives 1 hour, 2 minutes, 5 seconds,
                  // shown as "1小时2分5秒"; zero parts are left out, so 3600 seconds shows only "1小时".
                  long   time   =   (time1   -   time2);
                  String   hh   =   time/3600   +   "";
                  String   mm   =   time%3600/60   +   "";
                  String   ss   =   time%3600%60   +   "";
                  lfo_time.append("");
                  if(!"0".equals(hh))
                  lfo_time.append(hh).append("小时");
                  if(!"0".equals(mm))
                  lfo_time.append(mm).append("分");
                  if(!"0".equals(ss))
                  lfo_time.append(ss).append("秒");
             }
	    	 return FormatDataComponent.getShakeFault(lfoTime,fault_end_time,status,new String(lfo_time),dev_descr1,dev_descr2,osci_fre,damp_rate,substationName);
	    	 }
	     }catch (MidLayerAccessException ex) {
	         ex.printStackTrace();
	     }
		
	     // Reached when the query throws, or when no link row is found.
	     return Collections.emptyList();
		
	}
	
	/**
	 * 电压稳定分析
	 * 功能：查询电压稳定分析故障
	 */
	private List<String[]> getVoltageStability(Long dateSelect1){
		// 参数初始化
	    if (this.getParaValue(ViewParaManager.DFV_FAULT_DEVID) == null
	            || this.getParaValue(ViewParaManager.DFV_FAULT_TIME) == null) {
	        return Collections.emptyList();
	    }
		String devIdStr = this.getParaValue(ViewParaManager.DFV_FAULT_DEVID)
				+ "";
		String faultTimeStr = this.getParaValue(ViewParaManager.DFV_FAULT_TIME)
				+ "";
		long devId = Long.parseLong(devIdStr);
		long faultTime = Long.parseLong(faultTimeStr);
		long indexTime = faultTime;

		if (dateSelect1 != null && dateSelect1 >= 0) {
			indexTime = dateSelect1;
		}
		// 数据初始化
		String alarm_descr="";
		String alarm_time1 = "";//故障时间
		String alarm_time2 = "";//故障毫秒
		String typeCode = ""; //故障类型
		
		// 初始时间格式化
		Date ndate1 = new Date(faultTime * 1000);
		SimpleDateFormat ntime1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		
		String nd = ntime1.format(ndate1);
		nd = getChangDate(nd);
		
		String sql = "select fault_descr,msec,alarm_type2,reported_flag from ialarm.alarm_brief where dev_id="
                + devId
                + " and index_time=" + indexTime;
		try {
		    Vector alarmVector = DataClient.getDataClient().RDBCommand(DomainManager.getLocalDomain(),"realtime", sql, null);
		    
		    // Same fallback to alarm_brief_all as in the other queries; the result of the first
		    // call is dereferenced before any null check, so a null result throws
		    // NullPointerException.
		    if (alarmVector.size() <= 0) {
		        alarmVector = DataClient.getDataClient().RDBCommand(DomainManager.getLocalDomain(),"realtime",
                        sql.toLowerCase().replaceAll("alarm_brief", "alarm_brief_all"), null);
            }
			 if (alarmVector != null && alarmVector.size() != 0) {
			     Vector<?> alarmV = (Vector<?>) alarmVector.get(0);
			     alarm_descr = alarmV.get(0).toString();
			     alarm_time2 = alarmV.get(1).toString();
				 alarm_time1 = nd + " " + alarm_time2 + "毫秒";
				 typeCode = alarmV.get(2).toString();
				 //拼接事件来源 推送或召唤
				 String sendType = getSendType(Integer.parseInt(String.valueOf(alarmV.get(alarmV.size() - 1))));
				 if(alarm_descr!=null&&alarm_descr.endsWith("故障")){
				     alarm_descr = alarm_descr.substring(0,alarm_descr.length()-2).trim();
				 }
				 getNameLabel().setText(alarm_descr+sendType);
				 getNameLabel().setToolTipText(alarm_descr+sendType);
				 return FormatDataComponent.getVoltageStability(alarm_time1,typeCode);
            } else {
                return Collections.emptyList();
             }
		} catch (MidLayerAccessException e) {
		    e.printStackTrace();
		}
		
		
		return Collections.emptyList();
	}
	
	/**
	 * 静态稳定故障
	 */
	private List<String[]> getStaticSteady(Long dateSelect1){
		// 参数初始化
	    if (this.getParaValue(ViewParaManager.DFV_FAULT_DEVID) == null
	            || this.getParaValue(ViewParaManager.DFV_FAULT_TIME) == null) {
	        return Collections.emptyList();
	    }
		String devIdStr = this.getParaValue(ViewParaManager.DFV_FAULT_DEVID)
				+ "";
		String faultTimeStr = this.getParaValue(ViewParaManager.DFV_FAULT_TIME)
				+ "";
		long devId = Long.parseLong(devIdStr);
		long faultTime = Long.parseLong(faultTimeStr);
		long indexTime = faultTime;

		if (dateSelect1 != null && dateSelect1 >= 0) {
			indexTime = dateSelect1;
		}
		// 数据初始化
		String alarm_descr="";
		String alarm_time1 = "";//故障时间
		String alarm_time2 = "";//故障毫秒
		String typeCode = ""; //故障类型
		
		// 初始时间格式化
		Date ndate1 = new Date(faultTime * 1000);
		SimpleDateFormat ntime1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		
		String nd = ntime1.format(ndate1);
		nd = getChangDate(nd);
		
		String sql = "select fault_descr,msec,alarm_type2,reported_flag from ialarm.alarm_brief where dev_id="
                + devId
                + " and index_time=" + indexTime;
		try {
		    Vector alarmVector = DataClient.getDataClient().RDBCommand(DomainManager.getLocalDomain(),"realtime", sql, null);
		    
		    if (alarmVector.size() <= 0) {
		        alarmVector = DataClient.getDataClient().RDBCommand(DomainManager.getLocalDomain(),"realtime",
		                sql.toLowerCase().replaceAll("alarm_brief", "alarm_brief_all"), null);
		    }
			 if (alarmVector != null && alarmVector.size() != 0) {
			        Vector<?> alarmV = (Vector<?>) alarmVector.get(0);
			        alarm_descr = alarmV.get(0).toString();
			        alarm_time2 = alarmV.get(1).toString();
			        alarm_time1 = nd + " " + alarm_time2 + "毫秒";
			        typeCode = alarmV.get(2).toString();
			        
				 //拼接事件来源 推送或召唤
				 String sendType = getSendType(Integer.parseInt(String.valueOf(alarmV.get(alarmV.size() - 1))));
				 //去除故障二字
				 if(alarm_descr!=null&&alarm_descr.endsWith("故障")){
					 alarm_descr = alarm_descr.substring(0,alarm_descr.length()-2).trim();
				 }
				 getNameLabel().setText(alarm_descr+sendType);
				 getNameLabel().setToolTipText(alarm_descr+sendType);
				 // The last two arguments are fixed strings, not values from the query.
				 return FormatDataComponent.getStaticSteady(alarm_time1,typeCode,"123","456");
            } else {
                return Collections.emptyList();
             }
		} catch (MidLayerAccessException e) {
		    e.printStackTrace();
		}
		
		
		return Collections.emptyList();
	}
	
	/**
	 * 功能：查询N-1故障
     * 获取N-1故障关联信息
	 */
	private List<String[]> getN1Rows(Long dateSelect1){
	    
		// 参数初始化
	    if (this.getParaValue(ViewParaManager.DFV_FAULT_DEVID) == null
	            || this.getParaValue(ViewParaManager.DFV_FAULT_TIME) == null) {
	        return Collections.emptyList();
	    }
		String devIdStr = this.getParaValue(ViewParaManager.DFV_FAULT_DEVID)
				+ "";
		String faultTimeStr = this.getParaValue(ViewParaManager.DFV_FAULT_TIME)
				+ "";
		long devId = Long.parseLong(devIdStr);
		long faultTime = Long.parseLong(faultTimeStr);
		long indexTime = faultTime;

		if (dateSelect1 != null && dateSelect1 >= 0) {
			indexTime = dateSelect1;
		}
		// 数据初始化
		String alarm_descr="";
		String alarm_time1 = "";//故障时间
		String alarm_time2 = "";//故障毫秒
		String typeCode = ""; //故障类型
		String faultStation = ""; //变电站
		
		// 初始时间格式化
		Date ndate1 = new Date(faultTime * 1000);
		SimpleDateFormat ntime1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		
		String nd = ntime1.format(ndate1);
		nd = getChangDate(nd);
		
		String sql = "select fault_descr,msec,alarm_type2,reported_flag from ialarm.alarm_brief where dev_id="
                + devId
                + " and index_time=" + indexTime + " and alarm_type =  "
                + alarmType + "  and alarm_type1 =  " + alarmType1 + " ";
		try {
		    Vector alarmVector = DataClient.getDataClient().RDBCommand(DomainManager.getLocalDomain(),"realtime", sql, null);
		    
		    if (alarmVector.size() <= 0) {
		        alarmVector = DataClient.getDataClient().RDBCommand(DomainManager.getLocalDomain(),"realtime",
		                sql.toLowerCase().replaceAll("alarm_brief", "alarm_brief_all"), null);
		    }
			 if (alarmVector != null && alarmVector.size() != 0) {
			        Vector<?> alarmV = (Vector<?>) alarmVector.get(0);
			        alarm_descr = alarmV.get(0).toString();
			        alarm_time2 = alarmV.get(1).toString();
			        typeCode = alarmV.get(2).toString();
			        alarm_time1 = nd + " " + alarm_time2 + "毫秒";
				 //拼接事件来源 推送或召唤
				 String sendType = getSendType(Integer.parseInt(String.valueOf(alarmV.get(alarmV.size() - 1))));
				 //去除故障二字
				 if(alarm_descr!=null&&alarm_descr.endsWith("故障")){
					 alarm_descr = alarm_descr.substring(0,alarm_descr.length()-2).trim();
				 }
                 // Splits a description such as "A(B)" into the label "A" and the station "B".
                 // Only the text up to the first "(" is kept, and a "(" with no ")" after it
                 // throws StringIndexOutOfBoundsException.
                 if (alarm_descr.contains("(")) {
                     //变电站
	        	 String[] values =  alarm_descr.split("\\(");
	        	 alarm_descr = values[0];
	        	 String item = values[1];
	        	 int i = item.indexOf(")");
	        	 faultStation = values[1].substring(0, i);
                 }
				 getNameLabel().setText(alarm_descr+sendType);
				 getNameLabel().setToolTipText(alarm_descr+sendType);
				 // Reuses the N-1 formatter and passes the station name as its third field.
				 return FormatDataComponent.getN1Fault(alarm_time1,typeCode,faultStation);
            } else {
                // With no matching row, a list holding one "null" marker row is returned instead
                // of an empty list, so callers can tell "not found" apart from a query error.
                List<String[]> list = new ArrayList<>();
                list.add(new String[]{"null"});
                return list;
             }
		} catch (MidLayerAccessException e) {
		    e.printStackTrace();
		}
		
		
		return Collections.emptyList();
	}
	
	    /**
	     * 功能：查询电流越限故障
	     */
	    private List<String[]> getCurrentRows(Long dateSelect1){
	        
	        // 参数初始化
	        if (this.getParaValue(ViewParaManager.DFV_FAULT_DEVID) == null
	                || this.getParaValue(ViewParaManager.DFV_FAULT_TIME) == null) {
	            return Collections.emptyList();
	        }
	        String devIdStr = this.getParaValue(ViewParaManager.DFV_FAULT_DEVID)
	                + "";
	        String faultTimeStr = this.getParaValue(ViewParaManager.DFV_FAULT_TIME)
	                + "";
	        long devId = Long.parseLong(devIdStr);
	        long faultTime = Long.parseLong(faultTimeStr);
	        long indexTime = faultTime;

	        if (dateSelect1 != null && dateSelect1 >= 0) {
	            indexTime = dateSelect1;
	        }
	        // 数据初始化
	        String alarm_descr="";
	        String alarm_time1 = "";//故障时间
	        String alarm_time2 = "";//故障毫秒
	        String typeCode = ""; //故障类型
	        String faultSbName = ""; //开关名称
	        
	        // 初始时间格式化
	        Date ndate1 = new Date(faultTime * 1000);
	        SimpleDateFormat ntime1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	        
	        String nd = ntime1.format(ndate1);
	        nd = getChangDate(nd);
	        
	        String sql = "select fault_descr,msec,alarm_type2,reported_flag from ialarm.alarm_brief where alarm_type =  "
	                + alarmType
	                + "  and dev_id="
	                + devId
	                + " and index_time=" + indexTime;
	        try {
	            Vector alarmVector = DataClient.getDataClient().RDBCommand(DomainManager.getLocalDomain(),"realtime", sql, null);
	            
	            if (alarmVector.size() <= 0) {
	                alarmVector = DataClient.getDataClient().RDBCommand(DomainManager.getLocalDomain(),"realtime",
	                        sql.toLowerCase().replaceAll("alarm_brief", "alarm_brief_all"), null);
	            }
	             if (alarmVector != null && alarmVector.size() != 0) {
	                    Vector<?> alarmV = (Vector<?>) alarmVector.get(0);
	                    alarm_descr = alarmV.get(0).toString();
	                    alarm_time2 = alarmV.get(1).toString();
	                    typeCode = alarmV.get(2).toString();
	                    alarm_time1 = nd + " " + alarm_time2 + "毫秒";
	                 //拼接事件来源 推送或召唤
	                 String sendType = getSendType(Integer.parseInt(String.valueOf(alarmV.get(alarmV.size() - 1))));
	                 //去除故障二字
	                 if(alarm_descr!=null&&alarm_descr.endsWith("故障")){
	                     alarm_descr = alarm_descr.substring(0,alarm_descr.length()-2).trim();
	                 }
	                 // Same bracket split as for N-1 faults; the text inside the brackets is taken
	                 // as the switch name.
	                 if (alarm_descr.contains("(")) {
	                    //括号内名称
	                    String[] values =  alarm_descr.split("\\(");
	                    alarm_descr = values[0];
	                    String item = values[1];
	                    int i = item.indexOf(")");
	                    faultSbName = values[1].substring(0, i);
	                 }
	                 getNameLabel().setText(alarm_descr+sendType);
	                 getNameLabel().setToolTipText(alarm_descr+sendType);
	                 // The switch name fills the same field that holds the station name for N-1
	                 // faults.
	                 return FormatDataComponent.getN1Fault(alarm_time1,typeCode,faultSbName);
	            } else {
	                List<String[]> list = new ArrayList<>();
	                list.add(new String[]{"null"});
	                return list;
	             }
	        } catch (MidLayerAccessException e) {
	            e.printStackTrace();
	        }
	        
	        return Collections.emptyList();
	    }

	
	/**
	 * 功能：查询暂态稳定故障分析列表
	 */
	private List<String[]> getTransientStabiltyRows(Long dateSelect1){
		// 数据初始化
		String alarm_descr = "";// 故障描述
		String fault_start_time = "";// 故障开始时间
		String fault_start_time2 = "";// 故障毫秒时间
		String progress_type = "";// 过程类型
		String reported_flag = "";// 上送标识
		
		// 参数初始化
	    if (this.getParaValue(ViewParaManager.DFV_FAULT_DEVID) == null
	            || this.getParaValue(ViewParaManager.DFV_FAULT_TIME) == null) {
	        return Collections.emptyList();
	    }
		String devIdStr = this.getParaValue(ViewParaManager.DFV_FAULT_DEVID)
				+ "";
		String faultTimeStr = this.getParaValue(ViewParaManager.DFV_FAULT_TIME)
				+ "";
		long devId = Long.parseLong(devIdStr);
		long faultTime = Long.parseLong(faultTimeStr);
		long indexTime = faultTime;

		if (dateSelect1 != null && dateSelect1 >= 0) {
			indexTime = dateSelect1;
		}

		// 初始时间格式化
		Date ndate1 = new Date(faultTime * 1000);
		SimpleDateFormat ntime1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String nd = ntime1.format(ndate1);
		nd = getChangDate(nd);

		// 查询alarm_brief表信息
		String sql = "select fault_descr,msec,alarm_type2,alarm_type3,reported_flag from ialarm.alarm_brief where alarm_type =  "
		        + alarmType
		        + "  and dev_id="
				+ devId
				+ " and index_time=" + indexTime;
		try {
		    Vector alarmVector = DataClient.getDataClient().RDBCommand(DomainManager.getLocalDomain(),"realtime", sql, null);
		    
		    if (alarmVector.size() <= 0) {
                alarmVector = DataClient.getDataClient().RDBCommand(DomainManager.getLocalDomain(),"realtime",
                        sql.toLowerCase().replaceAll("alarm_brief", "alarm_brief_all"), null);
            }

			 if (alarmVector != null && alarmVector.size() != 0) {
			        Vector<?> alarmV = (Vector<?>) alarmVector.get(0);
			        alarm_descr = alarmV.get(0).toString();
			        fault_start_time2 = alarmV.get(1).toString();
			        fault_start_time = nd + " " + fault_start_time2 + "毫秒";
			        progress_type = alarmV.get(2).toString();
			        // alarm_type3 sits at index 3 because this query selects one more column than
			        // the others; reported_flag is still read from the last column.
			        String alarm_type3 = alarmV.get(3).toString();
				 //拼接事件来源 推送或召唤
				 reported_flag = String.valueOf(alarmV.get(alarmV.size() - 1));
				 reported_flag = getSendType(Integer.parseInt(reported_flag));
				 //去除故障二字
				 if(alarm_descr!=null&&alarm_descr.endsWith("故障")){
					 alarm_descr = alarm_descr.substring(0,alarm_descr.length()-2).trim();
				 }
				 getNameLabel().setText(alarm_descr+reported_flag);
				 getNameLabel().setToolTipText(alarm_descr+reported_flag);
				 return FormatDataComponent.getTemStateAnalyse(fault_start_time,progress_type,alarm_type3);
            } else {
                List<String[]> list = new ArrayList<>();
                list.add(new String[]{"null"});
                return list;
             }
		} catch (MidLayerAccessException e) {
		    e.printStackTrace();
		}
		
		return Collections.emptyList();
	}
}
