package syrilia.browser.docking.topics;

import agency.MidLayerAccessException;
import agency.message.base.DataUnit;
import agency.message.base.DomainManager;
import java.text.NumberFormat;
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
 * Swing-style view that builds the rows of a device fault panel from the alarm tables; each
 * get*Rows method reads the device id and fault time from the view parameters and sets the name
 * label as a side effect.
 */
public class DeviceFaultView  extends DockingBorderLayoutView{
	private String alarmType;
	/**
	 * Returns an empty list when either view parameter is null, and also when the realtime query
	 * throws MidLayerAccessException.
	 */
	private List<String[]> getAngleDispathRows(Long indexTime){
		if(getParaValue(ViewParaManager.DFV_FAULT_DEVID) !=null && getParaValue(ViewParaManager.DFV_FAULT_TIME) !=null){
			String treeName = "";
			String periodTime = "";
			String angleValue = "";
			String angleLimit = "";
			String conditions = "";
			String forMasterOrSlave = "";
			String dev_id = getParaValue(ViewParaManager.DFV_FAULT_DEVID)+"";
			String index_time = getParaValue(ViewParaManager.DFV_FAULT_TIME)+"";
			long devID = Long.parseLong(dev_id);
			long indexTime2 = Long.parseLong(index_time);
			// A null or negative indexTime falls back to the fault time parameter; that value is
			// only used to build the query keys, while the displayed date always comes from the
			// parameter.
			if(indexTime==null){
				indexTime = indexTime2;
			}else if(indexTime<0){
				indexTime = indexTime2;
			}
			// The fault time parameter is in seconds, so it is scaled to milliseconds: 1700000000
			// becomes 1700000000000 ms.
			Date date = new Date(indexTime2*1000);
			String alarmTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
			String alarmTimeed = getChangDate(alarmTime);
			// The angle error row is keyed by device id and time joined with an underscore, for
			// example 1001_1700000000.
			String rela_id = devID+"_"+indexTime;
			String getStrategySql = "select msec,dev_descr,value,limit_value,subtable_name from ialarm.phase_angle_err where rela_id= '"+rela_id+"';";	
			String briefSql = "select app_descr,reported_flag from ialarm.alarm_brief where alarm_type = "
				+ alarmType + "  and dev_id="
				+ devID + " and index_time="
				+ indexTime;
			try {
				DataClient.getDataClient();
				
				Vector briefVector = DataClient.RDBCommand(DomainManager.getLocalDomain(), "realtime", briefSql, null);
				// When the live brief table has no row, the same query is retried against
				// alarm_brief_all; the lower-casing also lower-cases the whole statement, which is
				// harmless for these numeric filters.
				if(briefVector.size()<=0){
					DataClient.getDataClient();
					briefVector = DataClient.RDBCommand(DomainManager.getLocalDomain(), "realtime", briefSql.toLowerCase().replaceAll("alarm_brief", "alarm_brief_all"), null);
				}
				// Only the first brief row is used; if neither table has one, conditions stays
				// empty and the rows are still built.
				if(briefVector != null && briefVector.size()!=0){
					Vector temp = (Vector)briefVector.get(0);
					conditions = temp.get(0).toString();
				}
			} catch (MidLayerAccessException e1) {
				e1.printStackTrace();
			}
			try {
				DataClient.getDataClient();
				
				Vector vecStrategy = DataClient.RDBCommand(DomainManager.getLocalDomain(), "realtime", getStrategySql, null);
				if(vecStrategy != null && vecStrategy.size()!=0){
					Vector temp = (Vector)vecStrategy.get(0);
					String msec = temp.get(0).toString();
					// Grouping is off and at most three fraction digits are kept, so 1234.56789 is
					// shown as 1234.568°.
					NumberFormat nFormat = NumberFormat.getInstance();
					nFormat.setGroupingUsed(false);
					nFormat.setMaximumFractionDigits(3);
					periodTime = alarmTimeed+" "+msec+"毫秒";
					treeName = temp.get(1).toString();
					
					// The last selected column decides the suffix added to the device name.
					forMasterOrSlave = getSendType(Integer.parseInt(String.valueOf(temp.get(temp.size()-1))));
					angleValue = String.valueOf(nFormat.format(Double.parseDouble(temp.get(2).toString())))+"°";
					angleLimit = String.valueOf(nFormat.format(Double.parseDouble(temp.get(3).toString())))+"°";
				}
				
				// The label is updated even when no angle row was found, in which case it shows
				// only the empty name plus suffix.
				getNameLabel().setText(treeName+forMasterOrSlave);
				getNameLabel().setToolTipText(treeName+forMasterOrSlave);
				
				
				return FormatDataComponent.getAngleDispath(
						periodTime, angleValue, angleLimit, conditions);
			} catch (MidLayerAccessException e) {
				e.printStackTrace();
			}
		}
		return Collections.emptyList();
	}
	
	
	/**
	 * Unlike the angle view, a missing brief row yields a single row holding the text "null"
	 * rather than an empty list.
	 */
	private List<String[]> getDisturbRows(Long indexTime){
		if(getParaValue(ViewParaManager.DFV_FAULT_DEVID) !=null && getParaValue(ViewParaManager.DFV_FAULT_TIME) !=null){
			String dev_id = getParaValue(ViewParaManager.DFV_FAULT_DEVID)+"";
			String index_time = getParaValue(ViewParaManager.DFV_FAULT_TIME)+"";
			long devID = Long.parseLong(dev_id);
			long indexTime2 = Long.parseLong(index_time);
			// The fallback time is used only in the brief query; the date shown always comes from
			// the fault time parameter.
			if(indexTime==null){
				indexTime = indexTime2;
			}else if(indexTime<0){
				indexTime = indexTime2;
			}
			String treeName = "";
			String periodTime = "";
			String angleValue = "";
			String angleLimit = "";
			String conditions = "";
			String te = "";
			String forMasterOrSlave = "";
			Date date = new Date(indexTime2*1000);
			String alarmTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
			String alarmTimeed = getChangDate(alarmTime);
			String briefSql = "select fault_descr,msec,alarm_type2,reported_flag from ialarm.alarm_brief where alarm_type =  "
				+ alarmType + "  and dev_id="
				+ devID + " and index_time="
				+ indexTime;
			try {
				DataClient.getDataClient();
				
				Vector briefVector = DataClient.RDBCommand(DomainManager.getLocalDomain(), "realtime", briefSql, null);
				if(briefVector.size()<=0){
					DataClient.getDataClient();
					// The retry happens only on an empty result; a null result from the first
					// query would throw here, because size is called before any null check.
					briefVector = DataClient.RDBCommand(DomainManager.getLocalDomain(), "realtime", briefSql.toLowerCase().replaceAll("alarm_brief", "alarm_brief_all"), null);
				}
				if(briefVector != null && briefVector.size()!=0){
					Vector temp = (Vector)briefVector.get(0);
					treeName = temp.get(0).toString();
					String msec = temp.get(1).toString();
					// The suffix is taken from the last column, reported_flag, so it does not
					// depend on how many columns come before it.
					forMasterOrSlave = getSendType(Integer.parseInt(String.valueOf(temp.get(temp.size()-1))));
					conditions = temp.get(2).toString();
					periodTime = alarmTimeed+" "+msec+"毫秒";
					
					// A trailing two-character "故障" is removed from the description before it is
					// shown, so "开关故障" becomes "开关".
					if (treeName != null && treeName.endsWith("故障")) { 
						treeName = treeName.substring(0, treeName.length() - 2).trim();
					}
					getNameLabel().setText(treeName+forMasterOrSlave);
					getNameLabel().setToolTipText(treeName+forMasterOrSlave);
				} else {
					List<String[]> row = new ArrayList<String[]>();
					row.add(new String[] {"null"});
					return row;
				}
				return FormatDataComponent.getDisturbRows(periodTime, conditions);
			} catch (MidLayerAccessException e) {
				e.printStackTrace();
			}
		}
		return Collections.emptyList();
	}
	
	/**
	 * Same flow as the disturbance rows, but the alarm type is fixed at 3 and the rows come from
	 * getSteadyRows.
	 */
	private List<String[]> getStrategyRows(Long indexTime){
		if(getParaValue(ViewParaManager.DFV_FAULT_DEVID) !=null && getParaValue(ViewParaManager.DFV_FAULT_TIME) !=null){
			String dev_id = getParaValue(ViewParaManager.DFV_FAULT_DEVID)+"";
			String index_time = getParaValue(ViewParaManager.DFV_FAULT_TIME)+"";
			long devID = Long.parseLong(dev_id);
			long indexTime2 = Long.parseLong(index_time);
			if(indexTime==null){
				indexTime = indexTime2;
			}else if(indexTime<0){
				indexTime = indexTime2;
			}
			String treeName = "";
			String periodTime = "";
			String angleValue = "";
			String angleLimit = "";
			String conditions = "";
			String te = "";
			String forMasterOrSlave = "";
			Date date = new Date(indexTime2*1000);
			String alarmTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
			String alarmTimeed = getChangDate(alarmTime);
			String briefSql = "select fault_descr,msec,app_descr,reported_flag from ialarm.alarm_brief where alarm_type = 3 and dev_id="
				+ devID + " and index_time="
				+ indexTime;
			try {
				DataClient.getDataClient();
				
				Vector briefVector = DataClient.RDBCommand(DomainManager.getLocalDomain(), "realtime", briefSql, null);
				if(briefVector.size()<=0){
					DataClient.getDataClient();
					briefVector = DataClient.RDBCommand(DomainManager.getLocalDomain(), "realtime", briefSql.toLowerCase().replaceAll("alarm_brief", "alarm_brief_all"), null);
				}
				if(briefVector != null && briefVector.size()!=0){
					Vector temp = (Vector)briefVector.get(0);
					
					treeName = temp.get(0).toString();
					String msec = temp.get(1).toString();
					conditions = temp.get(2).toString();
					forMasterOrSlave = getSendType(Integer.parseInt(String.valueOf(temp.get(temp.size()-1))));
					periodTime = alarmTimeed+" "+msec+"毫秒";
					
					if (treeName != null && treeName.endsWith("故障")) { 
						treeName = treeName.substring(0, treeName.length() - 2).trim();
					}
					getNameLabel().setText(treeName+forMasterOrSlave);
					getNameLabel().setToolTipText(treeName+forMasterOrSlave);
				} else {
					List<String[]> row = new ArrayList<String[]>();
					row.add(new String[] {"null"});
					return row;
				}
				return FormatDataComponent.getSteadyRows(
						periodTime, conditions);
			} catch (MidLayerAccessException e) {
				e.printStackTrace();
			}
		}
		return Collections.emptyList();
	}
	
	/**
	 * Fixed alarm type 2, rendered through getSteadyRows.
	 */
	private List<String[]> getStabilityMarginOverRows(Long indexTime){
		if(getParaValue(ViewParaManager.DFV_FAULT_DEVID) !=null && getParaValue(ViewParaManager.DFV_FAULT_TIME) !=null){
			String dev_id = getParaValue(ViewParaManager.DFV_FAULT_DEVID)+"";
			String index_time = getParaValue(ViewParaManager.DFV_FAULT_TIME)+"";
			long devID = Long.parseLong(dev_id);
			long indexTime2 = Long.parseLong(index_time);
			if(indexTime==null){
				indexTime = indexTime2;
			}else if(indexTime<0){
				indexTime = indexTime2;
			}
			String treeName = "";
			String periodTime = "";
			String angleValue = "";
			String angleLimit = "";
			String conditions = "";
			String te = "";
			String forMasterOrSlave = "";
			Date date = new Date(indexTime2*1000);
			String alarmTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
			String alarmTimeed = getChangDate(alarmTime);
			
			String briefSql = "select fault_descr,msec,app_descr,reported_flag from ialarm.alarm_brief where alarm_type = 2 and dev_id="
				+ devID + " and index_time="
				+ indexTime;
			System.out.println("SSSSSSSSSSSSSSSSSSSSSS brief_sql:"+briefSql);
			try {
				DataClient.getDataClient();
				
				Vector briefVector = DataClient.RDBCommand(DomainManager.getLocalDomain(), "realtime", briefSql, null);
				if(briefVector.size()<=0){
					DataClient.getDataClient();
					briefVector = DataClient.RDBCommand(DomainManager.getLocalDomain(), "realtime", briefSql.toLowerCase().replaceAll("alarm_brief", "alarm_brief_all"), null);
				}
				if(briefVector != null && briefVector.size()!=0){
					Vector temp = (Vector)briefVector.get(0);
					treeName = temp.get(0).toString();
					String msec = temp.get(1).toString();
					conditions = temp.get(2).toString();
					forMasterOrSlave = getSendType(Integer.parseInt(String.valueOf(temp.get(temp.size()-1))));
					
					periodTime = alarmTimeed+" "+msec+"毫秒";
					
					if (treeName != null && treeName.endsWith("故障")) { 
						treeName = treeName.substring(0, treeName.length() - 2).trim();
					}
					getNameLabel().setText(treeName+forMasterOrSlave);
					getNameLabel().setToolTipText(treeName+forMasterOrSlave);
				} else {
					List<String[]> row = new ArrayList<String[]>();
					row.add(new String[] {"null"});
					return row;
				}
				return FormatDataComponent.getSteadyRows(
						periodTime, conditions);
			} catch (MidLayerAccessException e) {
				e.printStackTrace();
			}
		}
		return Collections.emptyList();
	}
	
	/**
	 * Fixed alarm type 2 as well, rendered through getPhaseLostRows.
	 */
	private List<String[]> getPhaseLostRows(Long indexTime){
		if(getParaValue(ViewParaManager.DFV_FAULT_DEVID) !=null && getParaValue(ViewParaManager.DFV_FAULT_TIME) !=null){
			String dev_id = getParaValue(ViewParaManager.DFV_FAULT_DEVID)+"";
			String index_time = getParaValue(ViewParaManager.DFV_FAULT_TIME)+"";
			long devID = Long.parseLong(dev_id);
			long indexTime2 = Long.parseLong(index_time);
			if(indexTime==null){
				indexTime = indexTime2;
			}else if(indexTime<0){
				indexTime = indexTime2;
			}
			String treeName = "";
			String periodTime = "";
			String angleValue = "";
			String angleLimit = "";
			String conditions = "";
			String te = "";
			String forMasterOrSlave = "";
			Date date = new Date(indexTime2*1000);
			String alarmTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
			String alarmTimeed = getChangDate(alarmTime);
			
			String briefSql = "select fault_descr,msec,app_descr,reported_flag from ialarm.alarm_brief where alarm_type = 2 and dev_id="
				+ devID + " and index_time="
				+ indexTime;
			try {
				DataClient.getDataClient();
				
				Vector briefVector = DataClient.RDBCommand(DomainManager.getLocalDomain(), "realtime", briefSql, null);
				if(briefVector.size()<=0){
					DataClient.getDataClient();
					briefVector = DataClient.RDBCommand(DomainManager.getLocalDomain(), "realtime", briefSql.toLowerCase().replaceAll("alarm_brief", "alarm_brief_all"), null);
				}
				if(briefVector != null && briefVector.size()!=0){
					Vector temp = (Vector)briefVector.get(0);
					treeName = temp.get(0).toString();
					String msec = temp.get(1).toString();
					conditions = temp.get(2).toString();
					forMasterOrSlave = getSendType(Integer.parseInt(String.valueOf(temp.get(temp.size()-1))));
					periodTime = alarmTimeed+" "+msec+"毫秒";
					
					if (treeName != null && treeName.endsWith("故障")) { 
						treeName = treeName.substring(0, treeName.length() - 2).trim();
					}
					getNameLabel().setText(treeName+forMasterOrSlave);
					getNameLabel().setToolTipText(treeName+forMasterOrSlave);
				} else {
					List<String[]> row = new ArrayList<String[]>();
					row.add(new String[] {"null"});
					return row;
				}
				
				return FormatDataComponent.getPhaseLostRows(
						periodTime, conditions);
			} catch (MidLayerAccessException e) {
				e.printStackTrace();
			}
		}
		return Collections.emptyList();
	}
	
	/**
	 * Plan deviation rows combine the brief row, the plan_err values and the plan type display
	 * name; any missing row here throws ArrayIndexOutOfBoundsException, which is not caught.
	 */
	private List<String[]> getPlaneRows(Long indexTime){
		if(getParaValue(ViewParaManager.DFV_FAULT_DEVID) !=null && getParaValue(ViewParaManager.DFV_FAULT_TIME) !=null){
			String dev_id = getParaValue(ViewParaManager.DFV_FAULT_DEVID)+"";
			String index_time = getParaValue(ViewParaManager.DFV_FAULT_TIME)+"";
			long devID = Long.parseLong(dev_id);
			long indexTime2 = Long.parseLong(index_time);
			if(indexTime==null){
				indexTime = indexTime2;
			}else if(indexTime<0){
				indexTime = indexTime2;
			}
			String treeName = "";
			String periodTime = "";
			String angleValue = "";
			String angleLimit = "";
			String conditions = "";
			String te = "";
			String forMasterOrSlave = "";
			String realValue="";
			String planValue="";
			String plantype="";
			Date date = new Date(indexTime2*1000);
			String alarmTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
			String alarmTimeed = getChangDate(alarmTime);
			String briefSql = "select fault_descr,msec,reported_flag from ialarm.alarm_brief where alarm_type = "
				+ alarmType + "  and dev_id="
				+ devID + " and index_time="
				+ indexTime;
			// The plan_err key uses the fault time parameter, not the possibly overridden
			// indexTime, so it can differ from the brief query key.
			String planSql="select cur_value,sub_value from ialarm.plan_err where rela_id='"+devID+"_"+indexTime2+"'";
			try {
				// The first queries use the short RDBCommand form, while the retry uses the
				// explicit local realtime domain.
				Vector briefVector = DataClient.RDBCommand(briefSql);
				if(briefVector.size()<=0){
					DataClient.getDataClient();
					briefVector = DataClient.RDBCommand(DomainManager.getLocalDomain(), "realtime", briefSql.toLowerCase().replaceAll("alarm_brief", "alarm_brief_all"), null);
				}
				Vector planVector = DataClient.RDBCommand(planSql);
				Vector temp = (Vector)briefVector.get(0);
				Vector temp2 = (Vector)planVector.get(0);//计划值
				treeName = temp.get(0).toString();
				String msec = temp.get(1).toString();
				periodTime = alarmTimeed+" "+msec+"毫秒";
				realValue=temp2.get(0).toString();//设备实时值
				planValue=temp2.get(1).toString();//计划新值
				
				
				// The brief query here has only three columns, so the last one is reported_flag at
				// index 2.
				forMasterOrSlave = getSendType(Integer.parseInt(String.valueOf(temp.get(temp.size()-1))));
				Vector vec = new Vector();
				vec.add("plan_type");
				// The plan type is read from plandefine by the device id string.
				Vector vecType = DataClient.RTDBRead("local,realtime,scada,null",
						"plandefine", vec, "id",
						dev_id);
				String planType = ((DataUnit) ((Vector) vecType.get(0)).get(0))
						.toString();
				vec.clear();
				vec.add("actual_value");
				vec.add("display_value");
				//按计划类型取其显示名称，找不到时用第一项
				vecType = DataClient.RTDBRead("local,realtime,scada,null",
						"sys_menu_info", vec, "menu_name", "计划值类型");
				// The first menu entry is used as the default label when no entry matches the plan
				// type.
				plantype=((DataUnit) ((Vector) vecType.get(0)).get(0)).toString();
				for (Object object : vecType) {
					Vector vecValue = (Vector) object;
					// Entries are compared as strings, and the first match wins.
					if (((DataUnit) vecValue.get(0)).toString().equals(planType)) {
						plantype = ((DataUnit) vecValue.get(1)).toString();
						break;
					}
				}
				getNameLabel().setText(treeName+forMasterOrSlave);
				getNameLabel().setToolTipText(treeName+forMasterOrSlave);
				
				return FormatDataComponent.getPlaneRows(periodTime, treeName,plantype,realValue,planValue);
			} catch (MidLayerAccessException e) {
				e.printStackTrace();
			}
		}
		return Collections.emptyList();
	}
}
