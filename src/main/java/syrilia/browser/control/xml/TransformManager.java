/*
 * Static converters, each taking String varargs whose first value is normally an id or raw value,
 * turn that value into display text, a number, an enum constant, a curve KeyID or a graph file
 * name. Most return an empty string, zero or a fallback when no argument is given. They delegate
 * to DBUtility and FaultUtility for formatting, derive KeyIDs for curve ids, and look up graph
 * names through SQL with DataClient.RDBCommand or realtime reads with DataClient.RTDBRead. Each
 * MidLayerAccessException they catch is printed or turned into an empty result. getStMap and
 * getMainFileName are also called by converters here, so changing their fallbacks changes
 * getShortFileName and getScale.
 */
package syrilia.browser.control.xml;

import agency.MidLayerAccessException;
import agency.message.base.DataUnit;
import agency.message.base.KeyID;

import java.util.Properties;
import java.util.Vector;

import syrilia.browser.docking.DBUtility;
import syrilia.browser.docking.FaultUtility;
import syrilia.browser.docking.topics.DeviceFaultView;

import support.DataClient;
import support.SystemConfig;

/**
 * 转换类，该类下的static方法尽可能命名规范一点，因为XML中使用的是名字！
 */
public class TransformManager {

	/**
	 * Private constructor; only the static converters are meant to be used.
	 */
	private TransformManager(){
		
	}
	
	public static final String getChineseTime(String ...args){
		
		if(args != null && args.length > 0){
		
			String time = args[0];
			
			// The UTC argument defaults to "0" when only a time is given, so a single argument
			// "1700" is passed on as time "1700" with utc "0".
			String utc = "0";
			
			if(args.length > 1){
				utc = args[1];
			}
			
		 	return DBUtility.getChineseTime(time, utc); 
		}
		
		return "";
	}
	
	public static final String getFormatNumber(String ...args){
		//format:[整数部分 小数部分]
		if(args != null && args.length > 0){
			return DBUtility.getFormatNumber(args[0]);
		
		}else return "";
	}
	
		
	public static final String getFactory(String ...args){
		String factory = null;
		
		if(args != null && args.length > 0){
			
			try {
				// getFactoryName returns a map keyed by the id, so the name is looked up again
				// with that same id; a failed middle-layer access yields an empty string.
				factory = (String) DBUtility.getFactoryName(args[0]).get(args[0]);
			} catch (MidLayerAccessException e) {

				return "";
			}
		}else return "";
		
		return factory;
	}

	public static final String getFaultKind(String ...args){

		if(args != null && args.length > 0){

		 	// args[0] must parse as an int; a non-numeric value makes Integer.valueOf throw
		 	// NumberFormatException out of this method.
		 	FaultUtility.ShortFault result = FaultUtility.ShortFault.getShortFault(Integer.valueOf(args[0]));
		 	
		 	String display = result.getDisplay();
		 	
		 	// An empty display text is replaced by the fixed label 失电.
		 	return "".equals(display)?"失电":display; 
		}
		
		return "";
	}
	
	public static final String getFaultPhase(String ...args){

		if(args != null && args.length > 0){

			  // args[0] must fit in a byte, -128 to 127, or Byte.parseByte throws.
			  return FaultUtility.FaultPhase.getShortFault(Byte.parseByte(args[0])).getDisplay();
		}
		
		return "";
	}
	
	public static final float getFloat(String ...args){
		
		if(args != null && args.length > 0){
			
			try{
				// Any parse failure, for example "abc", falls through to the 0f below.
				return Float.parseFloat(args[0]);
			}catch(Exception e){
				
			}
		}
		
		return 0f;
	}
	
	/**
	 * 根据当前页面的主文件获取当前图形的放大倍数
	 * @param args
	 * @return
	 */
	public static final float getScale(String ...args){
		// Null arguments give 8; otherwise the result is 2.0 when the first id's main file equals
		// the configured mainFileName and 0.6 when it differs. Because getMainFileName falls back
		// to that same configured name, an id absent from i_alarm_converter also gives 2.0.
		if(args == null) return 8f;
		String mainFileNames=SystemConfig.getConfigFileProperties("alarmLight.properties").getProperty("mainFileName");
		if(getMainFileName(args[0]).equals(mainFileNames)) return 2.0f;
		else
			return 0.6f;
	}
	
	public static final String getClipPCurve(String ...args){
		//转换断路器id为中PI的KEYID：变电站ID ＋ 数据类型
		if(args != null && args.length > 0){
			return new KeyID(args[0]).deriveID("sec_value").getKeyID();
		}else return "";
	}
	
	
	/**
	 * 告警灯光图实时曲线id，直接返回传入的id
	 * @param args
	 * @return
	 */
	public static final String getAllFCurve(String ...args){
		if(args != null && args.length > 0){
			return args[0].toString();
		}else return "";
	}
	
	public static final String getPAngleCurve(String ...args){
		//根据主变绕组id找到电压等级，从而找到母线id，在scadatemplet中为V类型
		if(args != null && args.length > 0){
			
			String vl_id = "";
			
			try {
				// Single quotes in the derived id are doubled before it goes into the SQL literal,
				// so a'b becomes a''b.
				KeyID key = new  KeyID(args[0]).deriveID(null);
				//从emsdb中查询电压等级
				
				final String comm = "select a.id from EMS.EMS.busbarsection a,EMS.EMS.transformerwinding b where b.id = '" +
						key.getKeyID().replace("'", "''") + "' and a.vl_id = b.vl_id";
				
				Vector vec = DataClient.RDBCommand(comm);
				
				if(vec != null && vec.size() > 0){
					// Only the first column of the first row is used; if the query returns no row
					// or fails, vl_id stays empty and the curve id is derived from that.
					vl_id = ((Vector) vec.get(0)).get(0).toString();
				}
			} catch (MidLayerAccessException e) {
				e.printStackTrace();
			}
			
			KeyID err = new   KeyID(vl_id).deriveID("v");
			
			return err.getKeyID();
		}else return "";
	}
	
	
	public static final DeviceFaultView.FaultType getFaultType(String ...args){

		if(args != null && args.length > 0){
		
			// The name is upper-cased before valueOf so that lower-case input matches the constant
			// names; a name with no matching constant throws IllegalArgumentException.
			return DeviceFaultView.FaultType.valueOf(args[0].toUpperCase());
		}
		
		return DeviceFaultView.FaultType.NONE;
	}
	
	/**
	 * 获取厂站的自定义图片
	 * @param args 待添加的厂站(station=49879349793 表示站的ID())
	 * @return
	 */
	public static final String getFactoryPicture(String ...args){
		if(args != null && args.length > 0){
			String fName = "";
			// args[0] must be a decimal long; station 0 skips the RTDB read and leaves the name
			// empty before formatting.
			long stationId = Long.parseLong(args[0]);
			if(stationId!=0){
				//从RTDB中读get取mainfilename
				KeyID id = new KeyID(stationId).deriveID("graph_name");
				Object obj = null;
				try {
					obj = DataClient.RTDBRead("local,realtime,scada,null", id);
					 fName = obj.toString();
				} catch (MidLayerAccessException e) {
					e.printStackTrace();
				}
			}
			
			
			
			// The raw graph_name, or an empty name when no read happened or it failed, is passed
			// through DBUtility.getFormatStName.
			return DBUtility.getFormatStName(fName);
		}else return "";
	}
	
	/**
	 * Performs the same RTDB graph_name read as getFactoryPicture but returns the raw name without
	 * formatting; station 0 gives an empty string.
	 */
	public static String getStMap(long stationId){
		String fName = "";
		if(stationId!=0){
			//从RTDB中读get取mainfilename
			KeyID id = new KeyID(stationId).deriveID("graph_name");
			Object obj = null;
			try {
				obj = DataClient.RTDBRead("local,realtime,scada,null", id);
				 fName = obj.toString();
			} catch (MidLayerAccessException e) {
				e.printStackTrace();
			}
		}
		return fName;
	}
	/**
	 * 获取故障的主文件名
	 * @param ialarmIdSlavDev
	 * @return
	 */
	public static final String getShortFileName(String ...ialarmIdSlavDev){
		if(ialarmIdSlavDev != null && ialarmIdSlavDev.length > 0){
			String mainFName= "";
			String ialarmid =ialarmIdSlavDev[0];
			String slavDevId =ialarmIdSlavDev[1];
			// The first value is the alarm id and the second the slave device id; they are joined
			// with an underscore, so "12" and "34" give rela_id "12_34".
			String relaId = ialarmid +"_"+slavDevId;
			//转义单引号，防止SQL注入
			String sql = "select rela_id, dev_id, dev_descr,st_id from ialarm.sc_alarm where rela_id = '"
						+ relaId.replace("'", "''") + "';";
			try {
				Vector vec = (Vector) DataClient.RDBCommand(sql);
				if(vec.size()!=0){
					// Column 3 of the first row is st_id, and its graph name becomes the main file
					// name.
					mainFName = getStMap(Long.valueOf(((DataUnit) ((Vector) vec.get(0)).get(3)).toString()));
				}
			} catch (MidLayerAccessException e) {
				e.printStackTrace();
			}
			// With no row, a failed query or an empty graph name, a default file name is used,
			// prefixed by the local region and a dot unless the region is the text "null".
			if (mainFName == null || mainFName.equals("")) {
				String region = SystemConfig.getLocalRegion();
				if (!region.equals("null"))
					mainFName = region+"."
							+ "default_no.fac.pic.g";
				else
					mainFName = "default_no.fac.pic.g";
			}
			return mainFName;
		}
		return "";
	}
	
	/**
	 * 获取动作标识对应的方案厂站
	 * @param id
	 * @return
	 */
	public static final String getPlanStName(String ...id){
		
		if(id != null && id.length > 0){
		
			String actionId = id[0];
			Object obj = null;
			Vector resu = new Vector();
			
			try{
				//先根据方案id获取他的方案管理id
				resu.clear();
				resu.add("alg_id");
				obj = DataClient.RTDBRead("local,realtime,scada,null"
							, "plandefine", resu, "id", actionId);
				Vector rows = (Vector)obj;
				
				// An empty result from plandefine yields an empty name.
				if(rows.size() == 0 || ((Vector)rows.get(0)).size()==0){
					return "";
				}
				actionId = ((DataUnit)((Vector)rows.get(0)).get(0)).toString();
				
				//根据方案管理id获取厂站id
				resu.clear();
				resu.add("st_id");
				
				obj = DataClient.RTDBRead("local,realtime,scada,null"
						, "measanalog", resu, "alg_id", actionId);
			
				rows = (Vector)obj;
				
				if(rows.size() == 0 || ((Vector)rows.get(0)).size()==0){
					// When measanalog has no row, station id "0" is used for the substation read.
					actionId = "0";
				}
					
				else
				   actionId = ((DataUnit)((Vector)rows.get(0)).get(0)).toString();
				
				//根据厂站ID获取厂站的图形的名字
				resu.clear();
				resu.add("graph_name");
				
				obj = DataClient.RTDBRead("local,realtime,scada,null"
						, "substation", resu, "id", actionId);
				
				rows = (Vector)obj;
				
				if(rows.size() == 0 || ((Vector)rows.get(0)).size()==0){
					// When substation has no row, the result is an empty name.
					actionId = "";
				}
				else
				 actionId = ((DataUnit)((Vector)rows.get(0)).get(0)).toString();
				
			}catch(MidLayerAccessException e){
				e.printStackTrace();
			}
			
			return actionId;
		}else return "";
	}
	
	public static final String getMainFileName(String ...id){
		// The configured mainFileName is the result whenever no converter row matches, the read
		// fails or no id is given.
		String mainFName = SystemConfig.getConfigFileProperties("alarmLight.properties").getProperty("mainFileName");;
		if(id != null && id.length > 0){
		
			String bayId = id[0];
			
			//根据测点id获取厂站名字
			
			String table = "i_alarm_converter";
			
			Vector param = new Vector();
			
			param.add("converter1_id");
			param.add("converter2_id");
			param.add("graph_name");
			
			Object result;
			try {
				result = DataClient.RTDBRead("local,realtime,scada,null"
											,  table, param);
				
				if(result != null){
					
					Vector data = (Vector)result;
					
					if(data != null && data.size() > 0){
						
						// Every converter row is scanned, and the first whose converter1_id or
						// converter2_id equals bayId wins; if bayId "7" matches converter2_id in
						// the third row, that row's graph_name is returned.
						for(int i=0; i<data.size();i++){
							
							Vector record = (Vector)data.get(i);
							
							String id1 = record.get(0).toString();
							String id2 = record.get(1).toString();
							
							//在id1或者id2找到对应的记录即返回返回厂站的主文件名
							if(id1.equals(bayId) || id2.equals(bayId)){
								mainFName = record.get(2).toString();
								return mainFName;
							}
							
						}
					}
				}
				
			} catch (MidLayerAccessException e) {
				e.printStackTrace();
			}
			
			// Reached only when no row matched or the read failed; the message is printed and the
			// configured default is returned.
			System.out.println("!!!!--------------------在综合智能告警换流器对应关系表中未找到"+bayId+"对应的记录");
			
		}
		return mainFName;
	}
	
	public static final String getMainFileNameForOtherSYS(String ...id){
		Properties properties = SystemConfig.getConfigFileProperties("mainFileForOtherSysAlarm.properties");
		long devId;
		try {
			// Parsing to a long before building the query keeps the dev_id clause numeric; a
			// non-numeric id returns an empty string.
			devId = Long.parseLong(id[0].trim());
		} catch (NumberFormatException e) {
			return "";
		}
		String sql = "select source_sys from hisdb.ialarm.alarm_brief where dev_id = "+devId;
		try {
			Vector vec = (Vector) DataClient.RDBCommand(sql);
			if(vec == null || vec.size()==0)
				return "";
			// The trimmed source_sys of the first row is the key into
			// mainFileForOtherSysAlarm.properties; a missing or empty entry gives an empty string.
			String name = (String)properties.get(((Vector) vec.get(0)).get(0).toString().trim());
			if(name == null || name.length() == 0)
				return "";
			return name;
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
		return "";
		
	}
}
