/*
 * Turns one alarm record (an AlarmMode) into marks on the network diagrams shown by an IBrowser.
 * Each *Operate method follows the same steps. It builds keys from the mode's device id and time,
 * looks up related rows with SQL over RDBCommand and with real-time table reads over RTDBRead, and
 * turns the device keys it finds into Fig objects through the browser. It then clears old tags,
 * adds tag images with tooltip text and jumps to the main figure through locate. The get*Info and
 * getLineDatas helpers return string lists that callers read by fixed index, so the order of
 * entries is a contract between each pair. Nothing is kept between calls, and many lookups query
 * ialarm.alarm_brief first and repeat against alarm_brief_all when that returns no rows.
 */
package syrilia.browser.docking.topics.ialarm.util;

import agency.MidLayerAccessException;
import agency.message.base.DataUnit;
import agency.message.base.DomainManager;
import agency.message.base.KeyID;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import net.infonode.docking.DockingWindow;

import syrilia.IBrowser;
import syrilia.browser.control.AlarmMode;
import syrilia.browser.docking.BrowserTopicView;
import syrilia.browser.docking.CustomizeTopicView;
import syrilia.browser.docking.DBUtility;
import syrilia.browser.docking.FaultUtility;
import syrilia.browser.docking.topics.RealtionView;
import syrilia.browser.docking.topics.ialarm.tootipinfo.FaultInfoModel;
import syrilia.browser.docking.topics.ialarm.tootipinfo.OverLimitInfoModel;
import syrilia.browser.visual.tagrender.FigTagTool;
import syrilia.browser.visual.tagrender.RelatingAlarmInfo;
import syrilia.fig.Fig;
import syrilia.fig.FigArcSection;
import syrilia.fig.FigCircuitry;

import support.DataClient;

/**
 * Static methods only; each call opens its own database contexts and keeps nothing between calls.
 */
public class IalarmLocatorAndTag {
	
	
	/**
	 * Every handler in this class that moves the view does it through here, always passing 3 as
	 * the second argument to jumpToFig.
	 */
	public static void locate(IBrowser browser,long figId){
		browser.jumpToFig(figId, 3);

	}
	
	/**
	 * Doubles each single quote so the value can sit inside a '...' SQL literal, e.g. a'b becomes
	 * a''b. A null stays null, and string concatenation then writes it as the text null.
	 */
	private static String toSqlText(String value){
		return value == null ? null : value.replace("'", "''");
	}
	
	/**
	 * Expects the text produced by the yyyy-MM-dd HH:mm:ss pattern used by the callers and
	 * rebuilds it as yyyy年MM月dd日HH时mm分ss秒. A blank or whitespace-only input returns an empty
	 * string, and a null input throws NullPointerException.
	 */
	private static String getChangDate(String date){
		String tmepDate="";
		// Input that has no space, or too few dashes or colons, throws
		// ArrayIndexOutOfBoundsException from the split indexes below.
		if(date.trim().length()!=0){
			String t1=date.split(" ")[0];
			String t2=date.split(" ")[1];
			String year=t1.split("-")[0];
			String month=t1.split("-")[1];
			String day=t1.split("-")[2];
			String hours=t2.split(":")[0];
			String min=t2.split(":")[1];
			String sec=t2.split(":")[2];
			
			// The pieces are joined unchanged, so leading zeros from the formatter stay, e.g.
			// month 03 gives 03月.
			tmepDate = year+"年"+month+"月"+day+"日"
					+hours+"时"+min+"分"+sec+"秒";
		}
		
		return tmepDate;
	}
	
	/**
	 * 在当前文档中查找对象
	 * @param name
	 * @param window
	 * @return
	 */
	public static BrowserTopicView searchView(String name,DockingWindow window){
		//定义标志
		BrowserTopicView target=null;
		
		//判断是否遍历到了最后，最后返回null
		if(window==null){
			target=null;
		//判断是否遍历到最后，如果到了最后，判断名字是否正确，如果全对则返回
		}else if(window.getChildWindowCount()==0){
			// Only leaves are compared, so a BrowserTopicView that still has child windows is
			// never returned itself.
			if (!(window instanceof BrowserTopicView)) {
				target=null;
			}else{
			 // Both sides are trimmed before comparing, so surrounding spaces in either name are
			 // ignored; a null name argument throws NullPointerException here.
			 if(((BrowserTopicView)window).getName().trim().equals(name.trim()))
				 target=(BrowserTopicView)window;
			}
		//如果还有子节点，就遍历出子节点并递归调用searchView方法
		}else{
			// Depth-first walk in child order; the first child subtree that yields a match decides
			// the result, and later siblings are not visited.
			for(int i=0;i<window.getChildWindowCount();i++){
				DockingWindow son=window.getChildWindow(i);
				// The matching subtree is searched a second time by the return statement; both
				// calls walk the same tree, so they give the same view.
				if(searchView(name, son)!=null)
					return searchView(name,son);
			}
		}
		return target;
	}
	
	/**
	 * 当前线路跳闸告警通过形编号在主接线图查找
	 * @return list
	 */
	public static List<String> getLineDatas(AlarmMode mode){
		// Returns eight entries in this order: time text, trip type, fault phase, fault type 2,
		// position 1, station 1 name, position 2, station 2 name. The list stays empty when
		// neither alarm_brief nor alarm_brief_all has a row, and lineOperate relies on that empty
		// case.
		List<String> list=new ArrayList<String>();
		//发生时间（index_time、msec）
	    long devid = Long.valueOf(mode.getDevID());
	    long occurTime = Long.valueOf(mode.getOccurTime());
	    
	    // occur_time holds seconds, so it is multiplied by 1000 for Date and then formatted in the
	    // JVM's default time zone.
	    Date d1 = new Date(occurTime*1000);
	    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	    String dateTime =format.format(d1);
	    dateTime = getChangDate(dateTime);
	    
	    
		//变量声明
	    String lineName= "设备名称";//告警的设备名称
		String voltageLevel= "电压等级";//电压等级
		long indexTime =0;
		int msec =0;
		String faultContent="";//故障描述
		String appDescr="";
		String alarmInfoPos="";
		String faultType="";//跳闸类型
		String faultType1="";//故障相别
       String faultType2="";
       String fPos1="";//故障位置1
		String fPos2="";//故障位置2
		String st1Id="";//厂站1
		String st2Id="";//厂站2
	    // Column lists for the real-time reads: the device row gives name and bv_id, and the bv_id
	    // row gives its name.
	    Vector<String> rdbDataModel1=new Vector<String>();
	    rdbDataModel1.add("name");
	    rdbDataModel1.add("bv_id");
	  //设备id位于的电压等级
	    long bvId = 0;
	    String level="";
	    Vector<String> rdbDataModel2=new Vector<String>();
	    rdbDataModel2.add("name");
	    
	    //读取数据库设备名称
	    KeyID keyid=new KeyID(devid);
	    // A real-time context is opened for the two RTDBRead calls that follow.
	    String context = DataClient.getDataClient().RTDBOpen(DomainManager.getLocalDomain(),DBUtility.context, DBUtility.bobId, null);
		try {
			// The device's table name and key both come from KeyID, so the row read depends on the
			// table encoded in devid; index 0 is name and index 1 is bv_id.
			Vector VSet=DataClient.getDataClient().RTDBRead(context, keyid.getTableName(), keyid.getKeyID(), rdbDataModel1);
				if(VSet!=null && VSet.size()!=0){
				     //告警的设备名称
				     lineName=VSet.get(0).toString();
				     //设备id位于的电压等级
				     bvId = Long.valueOf(VSet.get(1).toString());
				     
				     //查询出bvid所标记电压等级的名称
				     keyid=new KeyID(bvId);
				     // The second read reuses the same context and looks up the record that bv_id
				     // points to.
				     VSet=DataClient.getDataClient().RTDBRead(context, keyid.getTableName(), keyid.getKeyID(), rdbDataModel2);
				     level=VSet.get(0).toString();
				}
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
		
		
		
		// The code reads thirteen columns by position, 0 through 12; adding or reordering a column
		// shifts every tmpVector.get index below. Here dev_id is compared as a quoted value.
		String sql="select index_time,alarm_info_position,msec,fault_descr,app_descr,alarm_type2,alarm_type3, "+
				   "FAULT_TYPE1, FAULT_TYPE2, FAULT_POS1, FAULT_POS2, ST1_ID, ST2_ID"+
				  " from ialarm.alarm_brief where dev_id = '"+devid+"' and occur_time = "+occurTime;
		
		try {
			Vector rdbModel=DataClient.getDataClient().RDBCommand(DomainManager.getLocalDomain(),
					DBUtility.context,sql, null);
			
			if(rdbModel.size()<=0){
				
				// The fallback lowercases the whole statement, column names included, and swaps
				// the table name. Since replaceAll takes a regex, this works only while the table
				// name has no regex metacharacters.
				sql = sql.toLowerCase().replaceAll("alarm_brief","alarm_brief_all");
				
				rdbModel=DataClient.getDataClient().RDBCommand(DomainManager.getLocalDomain(),
						DBUtility.context,sql, null);
			}
			
			if(rdbModel.size()!=0){
				Vector<String> tmpVector=new Vector<String>();
				tmpVector=(Vector<String>)rdbModel.get(0);
				
				//根据发生时间格式化输出时间
				indexTime  = Long.valueOf(tmpVector.get(0).toString());
				alarmInfoPos = tmpVector.get(1).toString();
				msec =Integer.valueOf(tmpVector.get(2).toString());
				// 故障描述
				faultContent = tmpVector.get(3).toString();
				appDescr = tmpVector.get(4).toString();
				
				String alarmType2=tmpVector.get(5).toString();
				String alarmType3=tmpVector.get(6).toString();
				// alarm_type2 1 takes its display text from FaultUtility.ShortFault keyed by
				// alarm_type3, and 3 gives 跳闸. Any other code, or an empty text, leaves the trip
				// type empty.
				if(alarmType2!=null&&!alarmType2.equals("")){
				switch(Integer.valueOf(alarmType2)){
					case 1:
						faultType = FaultUtility.ShortFault.getShortFault(Integer.valueOf(alarmType3)).getDisplay();
						break;
					case 3:
						faultType="跳闸";
						break;
				}
				}

				// Drops a trailing 故障, which is two characters: a description of the form XX故障
				// becomes XX.
				if(faultContent!=null&&faultContent.endsWith("故障")){
					faultContent  = faultContent.substring(0,faultContent
							.length()-2).trim();
				}
				
				// A null column (text "" or "null") is skipped, so its text stays empty.
				String type1Text = tmpVector.get(7)+"", type2Text = tmpVector.get(8)+"";
				// The phase code is parsed as an int and then narrowed to byte. The type-2 code is
				// parsed straight as a byte, so text outside -128..127 throws
				// NumberFormatException.
				if(!type1Text.equals("") && !type1Text.equals("null"))
				faultType1 = FaultUtility.FaultPhase.getShortFault((byte)Integer.parseInt(type1Text)).getDisplay();

				if(!type2Text.equals("") && !type2Text.equals("null"))
				faultType2 = FaultUtility.FaultType2.getFaultType2(Byte.parseByte(type2Text)).getDisplay();
		
				// Adding "" turns a null column into the text null; lineOperate checks for that
				// text before it parses a position.
				fPos1 =tmpVector.get(9)+"";

				fPos2 =tmpVector.get(10)+"";

				st1Id =tmpVector.get(11)+"";

				st2Id =tmpVector.get(12)+"";
				
				// getFactoryName is given both station ids; a station that is not in the map gives
				// a null entry at index 5 or 7, which lineOperate replaces with an empty string.
				Map<String,String> names = DBUtility.getFactoryName(st1Id, st2Id);
				
				
				// msec is appended without padding, so 35 becomes ...秒35毫秒 and 5 becomes ...秒5毫秒.
				list.add(dateTime+String.valueOf(msec)+"毫秒");
				list.add(faultType);
				list.add(faultType1);
				list.add(faultType2);
		
				list.add(fPos1);
				list.add( names.get(st1Id));
				list.add(fPos2);
				list.add(names.get(st2Id));
			}
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
		return list;
	}
	
	
	
	/**
	 * 获取设备跳闸时的主接线图所有信息
	 * @param browser
	 * @param mode
	 * @return
	 */
	public static ArrayList<RelatingAlarmInfo> getRelatingAlarmInfo(IBrowser browser,AlarmMode mode){
		// Collects the related measurement tags for a trip. It finds the alarm's index_time,
		// builds rela_id devId_indexTime (e.g. 1001 and 42 give 1001_42), and reads app_id from
		// other_fault. It then turns each criterion_info row of type 3 with rela_id 1001_42_appId
		// into one RelatingAlarmInfo. If index_time is never found it returns an empty list.
		long devId = Long.valueOf(mode.getDevID());
		long occurTime = Long.valueOf(mode.getOccurTime());
		ArrayList<RelatingAlarmInfo> list = new ArrayList<RelatingAlarmInfo>();
		// One real-time context is opened up front and reused by every secconstitute read in the
		// row loop.
		String context = DataClient.getDataClient().RTDBOpen(DomainManager.getLocalDomain(),DBUtility.context, DBUtility.bobId, null);
		
		long indexTime = 0;
		
		String sql="select index_time from ialarm.alarm_brief where dev_id ="
			+devId+" and occur_time = "+occurTime;
		
		try {
			Vector rdbModel=DataClient.getDataClient().RDBCommand(DomainManager.getLocalDomain(),
					DBUtility.context,sql, null);
			
			if(rdbModel.size()<=0){
				
				sql = sql.toLowerCase().replaceAll("alarm_brief","alarm_brief_all");
				
				rdbModel=DataClient.getDataClient().RDBCommand(DomainManager.getLocalDomain(),
						DBUtility.context,sql, null);
			}
			
			if(rdbModel!=null && rdbModel.size()!=0){
				Vector<String> tmpVector=new Vector<String>();
				tmpVector=(Vector<String>)rdbModel.get(0);
				indexTime = Long.valueOf(tmpVector.get(0).toString());
			}
		}catch (MidLayerAccessException e) {
			e.printStackTrace();
		} 
		
		// index_time 0 also covers the cases where both tables had no row and where the query
		// threw.
		if(indexTime!=0){
			//根据dev_id和index_time查询对应的app_id
			String relaId = new Long(devId).toString()+"_"+new Long(indexTime).toString();
			sql = "select app_id from ialarm.other_fault where rela_id = '"+relaId+"';";
			String appId = "";
			try {
				Vector rdbModel=DataClient.getDataClient().RDBCommand(DomainManager.getLocalDomain(),
						DBUtility.context, sql, null);
				
				if(rdbModel!=null && rdbModel.size()!=0){
					@SuppressWarnings("unchecked")
					Vector<String> tmpVector=(Vector<String>)rdbModel.get(0);
					appId = tmpVector.get(0).toString();
				}
			} catch (MidLayerAccessException e) {
				e.printStackTrace();
			}
			
			// When other_fault has no row, appId stays empty and rId ends in an underscore, e.g.
			// 1001_42_.
			String rId = relaId+"_"+appId;
			
			// The criterion columns are read by position below: 0 occur_time, 1 dev_descr, 2
			// status, 3 value, 4 value1, 5 dev_id.
			sql = "select occur_time, dev_descr,status,value,value1,dev_id from ialarm.criterion_info where type =3 and rela_id = '"+toSqlText(rId)+"';";
			Vector<String> rowVector = new Vector<String>();
			
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			
			
			try {
				Vector infoList = DataClient.getDataClient().RDBCommand(DomainManager.getLocalDomain(),
						DBUtility.context, sql, null);
				
				RelatingAlarmInfo info = null;
				
				for(int i = 0 ;i <infoList.size();i++){
					rowVector = (Vector<String>) infoList.get(i);
					// dev_id must be numeric text; a parse failure is not a
					// MidLayerAccessException, so it is not caught here.
					Long kid = Long.parseLong(rowVector.get(5).toString());
					KeyID id = new KeyID(kid);
					Fig fig = null;
					// The key is rebuilt from the table and record ids with 0 in the middle field,
					// and figures are looked up in that form.
					String keyId = new KeyID(id.getTableID(),(short)0,id.getRecordID()).getKeyID();
					// A dev_id from table 437 goes through secconstitute first: its sec_id row
					// gives meas_id, and that measurement's key is used to find the figure. Other
					// table ids are looked up directly.
					if(id.getTableID()==437){
						Vector<String> relModel=new Vector<String>();
						relModel.add("meas_id");
						Vector rd = DataClient.getDataClient().RTDBRead(context, "secconstitute", relModel, "sec_id", keyId);
						if(rd!=null && rd.size()>0){
							String measId = ((Vector)rd.get(0)).get(0).toString();
							
							keyId = new KeyID(new KeyID(measId).getTableID(),(short)0,
									new KeyID(measId).getRecordID()).getKeyID();
							fig = browser.getFig(keyId);
	
						}
					}else{
						fig = browser.getFig(keyId);
					}
					
					
					// A null occur_time becomes 0, which formats as the epoch in the local zone.
					Long occurT = Long.parseLong(rowVector.get(0)!=null?rowVector.get(0).toString():"0");
					Date d1 = new Date(occurT*1000);
				    String d = format.format(d1);
				    String dt = getChangDate(d);
				    
					// The status column chooses the limit text through RealtionView.getOverLimit;
					// null counts as 0.
					String type = RealtionView.getOverLimit(Integer.parseInt(rowVector.get(2)!=null?rowVector.get(2).toString():"0"));
						
					    //告警详细信息
					    OverLimitInfoModel im = new OverLimitInfoModel(mode);
						im.setStartTime(dt);
						im.setFaultTitle(rowVector.get(1)!=null?rowVector.get(1).toString():"");
						im.setLimitType(type);
						// value and value1 are shown with a KV suffix, and a null value gives an
						// empty string.
						im.setCurrentValue(rowVector.get(3)!=null?rowVector.get(3).toString()+"KV":"");
						im.setLimitValue(rowVector.get(4)!=null?rowVector.get(4).toString()+"KV":"");
						
					//根据当前告警类型选择需要展示的tag图标
					String imageName = "";
					// The tag image follows the text prefix: 高限 gives IMAGENAME5 and 低限 gives
					// IMAGENAME4. Any other text leaves the image name empty.
					if(type.startsWith("高限")){
						imageName = FigTagTool.IMAGENAME5;
					}else if(type.startsWith("低限")){
						imageName = FigTagTool.IMAGENAME4;
					}
					// The entry is added even when no figure was found, so fig can be null inside
					// it.
					info = new RelatingAlarmInfo(fig, imageName, im.toString());
					list.add(info);
				}
				
			} catch (MidLayerAccessException e) {
				e.printStackTrace();
			}
		}
		return list;
	}
	
	
	/**
	 * 跳闸信息操作
	 */
	public static void lineOperate(IBrowser browser,AlarmMode mode){
		long falutReleteDevID=0;

		//移除旧的信息
		browser.removeRelatingAlarmAndRemoveFigTags();
		
		// The figure is looked up by the raw device id string; when none is found the method does
		// nothing more, and the removal above has still happened.
		Fig lineSecFig = browser.getFig(mode
				.getDevID());
    
		if(lineSecFig!=null){
			long lineSecFigId = lineSecFig.getId();
			List<String> list = getLineDatas(mode);
			// No alarm_brief row: only the jump is done, and no tooltip or related tags are
			// created.
			if(list.isEmpty()){
				locate(browser,lineSecFigId);
				return;
			}
			
			//重点类告警显示字段
			FaultInfoModel fl = new FaultInfoModel();			
			// An empty list, where getLineDatas found no brief row, has already returned above.
			fl.setFaultTime(list.get(0)!=null?list.get(0):"");
			fl.setFaultType(list.get(1)!=null?list.get(1):"");
			fl.setFaultx(list.get(2)!=null?list.get(2):"");
			fl.setFaultType2(list.get(3)!=null?list.get(3):"");
			//当前跳闸设备历史跳闸相关信息
			if(list.get(4)!=null&&!"null".equals(list.get(4))&&!"".equals(list.get(4))&&Double.parseDouble(list.get(4))>0){
				fl.setPos1((list.get(4)!=null?DBUtility.getFormatNumber(list.get(4))+"km":"")
						+"("+(list.get(5)!=null?list.get(5):"")+")");
			}else{
				fl.setPos1("");	
			}
			if(list.get(6)!=null&&!"null".equals(list.get(6))&&!"".equals(list.get(6))&&Double.parseDouble(list.get(6))>0){
				// The second position has the prefix 测距： and is built in the same way: formatted
				// distance, km, then the station name in parentheses.
				fl.setPos2((list.get(6)!=null?" 测距："+DBUtility.getFormatNumber(list.get(6))+"km":"")
						+"("+(list.get(7)!=null?list.get(7):"")+")");
			}else{
				fl.setPos2("");	
			}
			
			// Keeps the text before the first 故障 in the mode's description; a description without
			// 故障 is kept whole.
			String descr = mode.getFaultDescr().split("故障")[0] ;
			
			fl.setName(descr);
			List<RelatingAlarmInfo> relatedDeviceData = null;
			relatedDeviceData = new ArrayList<RelatingAlarmInfo>();
			
			// The line figure gets IMAGENAME15 with the fault tooltip, and the measurement tags
			// from getRelatingAlarmInfo are passed with it as related alarms.
			browser.createRelatingAlarm(new RelatingAlarmInfo(lineSecFig, FigTagTool.IMAGENAME15, fl.toString()), getRelatingAlarmInfo(browser,mode));
			
			// The jump comes after the tags are created, so the view opens with them already
			// shown.
			locate(browser,lineSecFigId);
		}
	}
	
	
	
	
	/**
	 * 母线信息告警
	 */	
	@SuppressWarnings("unchecked")
	public static List<String> getGeneratrixInfo(AlarmMode mode){

		// Returns three entries: the fault description without a trailing 故障, the time text with
		// milliseconds, and 跳闸 or an empty string. When no brief row exists, the entries are three
		// empty strings.
		long occur_time=Long.valueOf(mode.getOccurTime());
		long  devID = Long.valueOf(mode.getDevID());//指故障设备或故障设备测量值ID
		List<String> list=new ArrayList<String>();
		
		//变量声明
		String faultDescr="";//故障描述
		String index_timeAndmsec="";//告警的发生时间以及发生毫秒数
		String faultType2="";
		String alarmType2 = "";
		Date d1 = new Date(occur_time*1000);
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String dateTime =format.format(d1);
		dateTime = getChangDate(dateTime);
		
		String sql="select fault_descr,index_time,msec,alarm_info_position,app_descr,alarm_type2 from ialarm.alarm_brief where dev_id="+devID+" and occur_time="+occur_time;
		try {
			Vector rdbModel=DataClient.getDataClient().RDBCommand(DomainManager.getLocalDomain(),
					DBUtility.context,sql, null);
			
			if(rdbModel.size()<=0){
				
				sql = sql.toLowerCase().replaceAll("alarm_brief","alarm_brief_all");
				
				rdbModel=DataClient.getDataClient().RDBCommand(DomainManager.getLocalDomain(),
						DBUtility.context,sql, null);
				
			}
			
			if(rdbModel!=null&&rdbModel.size()!=0){
				Vector<String> tmpVector=new Vector<String>();
				tmpVector=(Vector<String>)rdbModel.get(0);
				//根据发生时间格式化输出时间
				faultDescr=tmpVector.get(0).toString();//故障设备
				
				// The value read from index_time is replaced on the next line, so the shown time
				// always comes from occur_time plus msec.
				index_timeAndmsec=tmpVector.get(1).toString();
				// The time text is built the same way as in getLineDatas.
				index_timeAndmsec=dateTime+tmpVector.get(2).toString()+"毫秒";

				String APP_DESCR=tmpVector.get(4).toString();
				
				alarmType2=tmpVector.get(5).toString();
			}
			// Only alarm_type2 3 gives a text, 跳闸. Text that is not numeric throws
			// NumberFormatException, which is not caught here.
			if(!alarmType2.equals("")){
			switch(Integer.valueOf(alarmType2)){
				case 3:
					faultType2="跳闸";
					break;
				}
			}
			
			Vector<String> relModel=new Vector<String>();
		    relModel.add("name");
			
			//读取数据库设备名称
			relModel.removeAllElements();
			relModel.add("name");

			// The name read below can throw MidLayerAccessException; the catch then skips all
			// three adds, and the list comes back empty.
			KeyID keyid=new KeyID(devID);
			String context = DataClient.getDataClient().RTDBOpen(DomainManager.getLocalDomain(),DBUtility.context, DBUtility.bobId, null);
			Vector result = DataClient.getDataClient().RTDBRead(context,keyid.getTableName(),
					keyid.getKeyID(),relModel);
			if(faultDescr!=null && faultDescr.endsWith("故障")){
				faultDescr  = faultDescr.substring(0,faultDescr.length()-2).trim();
			}
			
			list.add(faultDescr);
			list.add(index_timeAndmsec);
			list.add(faultType2);
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}

				
		return list;
	}
	
	/**
	 * 母线信息操作
	 * @param browser
	 * @param mode
	 */
	public static void busOperate(IBrowser browser,AlarmMode mode){
		// Reads getGeneratrixInfo entries 0 to 2 by position, so an empty list from a failed read
		// throws IndexOutOfBoundsException here.
		FaultInfoModel fl = new FaultInfoModel();
		List<String> ll=getGeneratrixInfo(mode);
		
		fl.setName(ll.get(0).toString());
		fl.setFaultTime(ll.get(1).toString());
		fl.setFaultType(ll.get(2).toString());
		
		
		// Only figure tags are cleared here, unlike lineOperate, which also removes relating
		// alarms.
		browser.removeFigTags();
		
		Fig busFig = browser.getFig(mode
				.getDevID());
    
		if(busFig!=null){	
			//三相母线故障			
			if(Integer.valueOf(mode.getAlarmType1()).intValue() == 3){		
				browser.createFigTag(busFig, FigTagTool.IMAGENAME14, fl.toString());//三相跳
			}

			if(Integer.valueOf(mode.getAlarmType1()).intValue() == 1){

				browser.createFigTag(busFig, FigTagTool.IMAGENAME25, fl.toString());//短路故障
			}
			if(Integer.valueOf(mode.getAlarmType1()).intValue() == 2){

				browser.createFigTag(busFig, FigTagTool.IMAGENAME1, fl.toString());//单跳
			}
			if(Integer.valueOf(mode.getAlarmType1()).intValue() == 11){
			
				browser.createFigTag(busFig, FigTagTool.IMAGENAME25, fl.toString());//母线故障
			}
			if(Integer.valueOf(mode.getAlarmType1()).intValue() == 6){

				browser.createFigTag(busFig, FigTagTool.IMAGENAME18, fl.toString());//电流越限
			}
			locate(browser,busFig.getId());
		
		}
		
		//在文档中第一个CustomizeTopicView0节点下进行查找带有dev_id的图形
		CustomizeTopicView topicView = (CustomizeTopicView)searchView("CustomizeTopicView0",
				browser.getRootContainer());
		// The embedded view is searched for even when the main figure was not found. Its tags
		// carry no tooltip text.
		if(topicView==null){
			return;
		}
		Fig busFig1 = null;
		
		// For alarm type 2 the embedded view looks the device up with getTranformFig; all other
		// types use getFig.
		if(Integer.valueOf(mode.getAlarmType1()).intValue() ==2){
			busFig1 = topicView.getBrowserEmbeded().getTranformFig(
					mode.getDevID());	
		}else{
			busFig1 = topicView.getBrowserEmbeded().getFig(
					mode.getDevID());	
		}
		
		// Only types 3, 1 and 2 are tagged in the embedded view; 11 and 6 are tagged only on the
		// main diagram.
		if (busFig1!=null) {
				//三相母线故障
			if(Integer.valueOf(mode.getAlarmType1()).intValue() == 3){		

				topicView.getBrowserEmbeded().createFigTag(busFig1,
						FigTagTool.IMAGENAME14, "");//母线故障
			}

			if(Integer.valueOf(mode.getAlarmType1()).intValue() == 1){

				topicView.getBrowserEmbeded().createFigTag(busFig1,
						FigTagTool.IMAGENAME25, "");//短路故障
			}
			if(Integer.valueOf(mode.getAlarmType1()).intValue() == 2){

				topicView.getBrowserEmbeded().createFigTag(busFig1,
						FigTagTool.IMAGENAME1, "");//断开
			}
		}
	}
	
	
	/**
	 * 系统振荡告警定位到振荡设备
	 */
	public static void systemConcussOperate(IBrowser browser,AlarmMode mode){
		//变量声明
		String indexTime=mode.getIndexTime(); //获取发生时间
		// Finds the oscillating devices for the alarm and jumps to the first one. No tags are
		// cleared or added.
		String devID=mode.getDevID(); //告警主设备
		
		// rela_id has a fixed suffix _1, e.g. device 1001 and index time 42 give 1001_42_1.
		String id = devID + "_" + indexTime+"_"+1;
		
		List<String> devIDs = new ArrayList<String>();
	
		String sql="select distinct key_id from hisdb.ialarm.OSCI_DEV where  rela_id='"+toSqlText(id)+"'";
		
		try {
			// The static single-argument RDBCommand takes the fully qualified hisdb.ialarm table
			// name.
			Vector v = DataClient.RDBCommand(sql);
			for(int i =0 ;i < v.size(); i++){
				devIDs.add(((List)v.get(i)).get(0).toString());
			}
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
		
		// Only the first key_id row is used; the query uses distinct but has no ordering.
		if(devIDs.size()!=0){
			String devid=devIDs.get(0);
			
			Fig fig = null;
			fig = browser.getFig(devid);
			if(fig!=null){
				locate(browser,fig.getId());
			}
		}
	}
	

	
	/**
	 * 越限信息组装
	 */
	public static List<String> getOverLimitInfo(AlarmMode mode){

		// Returns five entries: description, time text, limit text, position 1 with MW and
		// position 2 with MW. It queries alarm_brief twice, each time with the alarm_brief_all
		// fallback: first for description and msec, then for the positions and limit type.
		long occur_time=Long.valueOf(mode.getOccurTime());
		long  devID = Long.valueOf(mode.getDevID());//指故障设备或故障设备测量值ID
		List<String> list=new ArrayList<String>();
		
		//变量声明
		String faultDescr="";//故障描述
		String index_timeAndmsec="";//告警的发生时间以及发生毫秒数
		String fpos1="",fpos2="";
		String limit_type="";//曲污超限时产生的越限值区间
		
		// The columns used are fault_descr at index 0 and msec at index 1.
		String sql="select fault_descr,msec,index_time from ialarm.alarm_brief where dev_id="+devID+" and occur_time="+occur_time;
		try {
			Vector rdbModel=DataClient.getDataClient().RDBCommand(DomainManager.getLocalDomain(),
					DBUtility.context,sql,null);
			
			if(rdbModel.size()<=0){
				
				sql=sql.toLowerCase().replaceAll("alarm_brief","alarm_brief_all");
				
				rdbModel=DataClient.getDataClient().RDBCommand(DomainManager.getLocalDomain(),
						DBUtility.context,sql,null);
				
			}
			if(rdbModel!=null&&rdbModel.size()!=0){
				//根据发生时间格式化输出时间
				faultDescr=((Vector)rdbModel.get(0)).get(0).toString();//故障设备
				
				String msec =((Vector)rdbModel.get(0)).get(1).toString();
				
				Date d1 = new Date(occur_time*1000);
			    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			    String dateTime =format.format(d1);
			    dateTime = getChangDate(dateTime);
			    
			    index_timeAndmsec=dateTime+msec+"毫秒";
	
				String APP_DESCR=((Vector)rdbModel.get(0)).get(2).toString();
			}

			if(faultDescr!=null && faultDescr.endsWith("故障")){
				faultDescr  = faultDescr.substring(0,faultDescr.length()-2).trim();
			}
			
			Vector<String> relModel=new Vector<String>();
		    relModel.add("name");
			
			//读取数据库设备名称
			relModel.removeAllElements();
			relModel.add("name");
			// The name read can throw MidLayerAccessException; the catch then skips the second
			// query and every add, so callers get an empty list.
			KeyID keyid=new KeyID(devID);
			String context = DataClient.getDataClient().RTDBOpen(DomainManager.getLocalDomain(),DBUtility.context, 
					DBUtility.bobId, null);
			Vector result = DataClient.getDataClient().RTDBRead(context,keyid.getTableName(),
					keyid.getKeyID(),relModel);
			if(result!=null&&result.size()!=0){
				String str=result.get(0).toString();
			}
			//在发生越限时，读取点表中的故障位置字段
			sql="select fault_pos1,fault_pos2,limit_type from ialarm.alarm_brief where dev_id="+devID+" and occur_time="+occur_time;
			rdbModel=DataClient.getDataClient().RDBCommand(DomainManager.getLocalDomain(),
					DBUtility.context,sql,null);
			
			if(rdbModel.size()<=0){
				
				sql=sql.toLowerCase().replaceAll("alarm_brief","alarm_brief_all");
				
				rdbModel=DataClient.getDataClient().RDBCommand(DomainManager.getLocalDomain(),
						DBUtility.context,sql,null);
			}
			if(rdbModel.size()!=0){
				// Positions are truncated to two decimals by getFormatdata, e.g. 12.3456 becomes
				// 12.34.
				fpos1=getFormatdata(((Vector)rdbModel.get(0)).get(0).toString());
				fpos2=getFormatdata(((Vector)rdbModel.get(0)).get(1).toString());
				// limit_type must be integer text; getlimittype also parses the mode's alarm type
				// 2 for the codes it knows.
				limit_type=getlimittype(Integer.parseInt(((Vector)rdbModel.get(0)).get(2).toString()),mode);
			}
			list.add(faultDescr);
			list.add(index_timeAndmsec);
			list.add(limit_type);
			// With no position row, these entries are just MW.
			list.add(fpos1+"MW");
			list.add(fpos2+"MW");

		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}


		
		return list;
	}	
	
	/**
	 * 振荡中心告警操作
	 */
	public static void concussCenterOperate(IBrowser browser,long occur_time,long devID){
		
		// Unlike most handlers, rela_id here puts the time first: occur_time 42 and device 1001
		// give 42_1001.
		String id = occur_time+"_"+devID;
		
		List<String> devIDs = new ArrayList<String>();
	
		// search_id names the oscillation center device; concussSourceOperate reads osci_id from
		// the same table.
		String sql="select search_id from hisdb.ialarm.LOW_FRE_OSCI where rela_id='"+id+"'";
		
		try {
			Vector v = DataClient.RDBCommand(sql);
			for(int i =0 ;i < v.size(); i++){
				devIDs.add(((List)v.get(i)).get(0).toString());
			}
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
		
		// Only the first row is tagged with IMAGENAME35. Tags are not cleared and the view does
		// not jump.
		if(devIDs.size()!=0){
			String devid=devIDs.get(0);
			
			Fig fig = null;
			fig = browser.getFig(devid);
			if(fig!=null){
				browser.createFigTag(fig, FigTagTool.IMAGENAME35, "");
			}else{
				System.err.println("地理图上找不到振荡中心设备，无法挂牌！");
			}
		}
	}

	/**
	 * 振荡源告警操作
	 */
	public static void concussSourceOperate(IBrowser browser,long occur_time,long devID){
		
		// Same rela_id form as concussCenterOperate, time then device.
		String id = occur_time+"_"+devID;
		
		List<String> devIDs = new ArrayList<String>();
	
		String sql="select osci_id from hisdb.ialarm.LOW_FRE_OSCI where  rela_id='"+id+"'";
		
		try {
			Vector v = DataClient.RDBCommand(sql);
			for(int i =0 ;i < v.size(); i++){
				devIDs.add(((List)v.get(i)).get(0).toString());
			}
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
		
		// The first osci_id row gets IMAGENAME34; a missing figure only prints a message to
		// standard error.
		if(devIDs.size()!=0){
			String devid=devIDs.get(0);
			
			Fig fig = null;
			fig = browser.getFig(devid);
			if(fig!=null){
				browser.createFigTag(fig, FigTagTool.IMAGENAME34, "");
			}else{
				System.err.println("地理图上找不到振荡源设备，无法挂牌！");
			}
		}
	}

	/**
	 * 曲污信息操作
	 */
	public static void clipOver(IBrowser browser,AlarmMode mode){
		// The secconstitute lookup maps the section key to its measurement key. If it finds no
		// row, str stays empty.
		String devID = mode.getDevID();
		//读取rt实时库
		String context = DataClient.getDataClient().RTDBOpen(DomainManager.getLocalDomain(),DBUtility.context, DBUtility.bobId, null);

		// The read returns meas_id for the section whose sec_id matches the rebuilt device key.
		Vector<String> relModel=new Vector<String>();
	    relModel.add("meas_id");
	    // The device key is rebuilt with 0 in the middle field; this form is used for the sec_id
	    // lookup and for matching FigArcSection record names.
	    String sqlStr=new KeyID(new KeyID(devID).getTableID(),(short)0,
				new KeyID(devID).getRecordID()).getKeyID();
		
	    String str = "";
	    try{	
	    	Vector rd=DataClient.getDataClient().RTDBRead(context, "secconstitute", 
					relModel, "sec_id", sqlStr);
			if(rd!=null && rd.size()>0){
	    	String measId=((Vector)rd.get(0)).get(0).toString();
			
			KeyID k=new KeyID(Long.parseLong(measId));
			// The measurement key is rebuilt in the same form, and it is matched against the
			// record names of FigCircuitry figures.
			str=new KeyID(k.getTableID(),(short)0,k.getRecordID()).getKeyID();
			}
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
		// Tooltip fields come from getOverLimitInfo by position 0 to 4, so that list must hold
		// five entries.
		List<String> list = getOverLimitInfo(mode);
		OverLimitInfoModel im = new OverLimitInfoModel(mode);
		im.setFaultTitle(list.get(0));
		im.setStartTime(list.get(1));
		im.setLimitType(list.get(2));
		im.setCurrentValue(list.get(3));
		im.setLimitValue(list.get(4));
		
		//移除Tag
		browser.removeFigTags();
		
		
		//获取图元
		Fig fig = null;
		
		// Linear scan of every figure. A FigCircuitry matches on any of its three record names
		// against the measurement key, and a FigArcSection matches on its record name against the
		// section key; the first match ends the scan.
		ArrayList<Fig> figs = browser.getAllFigs();
		
		for(int i = 0 ;i < figs.size();i++){
			
			Fig tmpFig = figs.get(i);
			if(tmpFig instanceof FigCircuitry){
				FigCircuitry tmpCir =(FigCircuitry) tmpFig;
				if(str.equals(tmpCir.getRecordname())||str.equals(tmpCir.getRecordname1())||str.equals(tmpCir.getRecordname2())){
					fig =tmpFig;
					break;
				}
			}
			if(tmpFig instanceof FigArcSection){
				FigArcSection tmpArc =(FigArcSection) tmpFig;
				if(sqlStr.equals(tmpArc.getRecordname())){
					fig =tmpFig;
					break;
				}
			}
		}
		
		// If no figure matched, the measurement key is tried as a direct figure id.
		if(fig==null){
			fig = browser.getFig(str);
		}
		
		if(fig!=null){
			// The found figure is tagged with IMAGENAME11 and the view then jumps to it.
			browser.createFigTag(fig, FigTagTool.IMAGENAME11,im.toString());
		
			locate(browser,fig.getId());
		}
	}	

	
	/**
	 * 联络线越限信息组装
	 */
	public static List<String> getNetCaLimitInfo(String time,String devid,String relaId){

		// Returns seven entries: device description, fault description, time text, limit value,
		// previous value, value and limit percentage. The numeric values are truncated to two
		// decimals, and all entries stay empty strings when no rows are found.
		long occur_time = Long.valueOf(time);
		long  devID = Long.valueOf(devid);
		List<String> list=new ArrayList<String>();
		
		//变量声明
		String devDescr="";//设备名称
		String faultDescr="";//故障描述
		String index_timeAndmsec="";//告警的发生时间以及发生毫秒数
		String limit_value="";//越限值
		String pre_value="";
		String value="";
		String limit_per="";
		
		
		
		String sql="select fault_descr,msec,index_time from ialarm.alarm_brief where dev_id="+devID+" and occur_time="+occur_time;
		try {
			Vector rdbModel=DataClient.getDataClient().RDBCommand(DomainManager.getLocalDomain(),
					DBUtility.context,sql,null);
			
			if(rdbModel.size()<=0){
				
				sql=sql.toLowerCase().replaceAll("alarm_brief","alarm_brief_all");
				
				rdbModel=DataClient.getDataClient().RDBCommand(DomainManager.getLocalDomain(),
						DBUtility.context,sql,null);
				
			}
			if(rdbModel!=null&&rdbModel.size()!=0){
				//根据发生时间格式化输出时间
				faultDescr=((Vector)rdbModel.get(0)).get(0).toString();//故障设备
				
				String msec =((Vector)rdbModel.get(0)).get(1).toString();
				
				Date d1 = new Date(occur_time*1000);
			    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			    String dateTime =format.format(d1);
			    dateTime = getChangDate(dateTime);
			    
			    index_timeAndmsec=dateTime+msec+"毫秒";
	
				String APP_DESCR=((Vector)rdbModel.get(0)).get(2).toString();
				
			}

			if(faultDescr!=null && faultDescr.endsWith("故障")){
				faultDescr  = faultDescr.substring(0,faultDescr.length()-2).trim();
			}
			
		    // relaId goes in as given, with only its quotes doubled.
		    String sql1 = "select dev_descr,limit_value,pre_value,value,limit_per,case_time from hisdb.ialarm.netca_alarm_info where rela_id='"+toSqlText(relaId)+"'";
		    
		    // Prints the statement to standard output on every call.
		    System.out.println("sql ############################################## "+sql1);
		    
		    Vector infoModel = DataClient.getDataClient().RDBCommand(DomainManager.getLocalDomain(),
					DBUtility.context,sql1,null);
		    if(infoModel.size()!=0){
		    	//设备名称
		    	devDescr = ((Vector)infoModel.get(0)).get(0).toString();
		    	limit_value = getFormatdata(((Vector)infoModel.get(0)).get(1).toString());
		    	pre_value = getFormatdata(((Vector)infoModel.get(0)).get(2).toString());
		    	value = getFormatdata(((Vector)infoModel.get(0)).get(3).toString());
		    	limit_per = getFormatdata(((Vector)infoModel.get(0)).get(4).toString());
		    	// When a netca row exists, the time text is rebuilt from occur_time without the
		    	// milliseconds part.
		    	Date d1 = new Date(occur_time*1000);
			    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			    index_timeAndmsec =format.format(d1);
			    index_timeAndmsec = getChangDate(index_timeAndmsec);
		    	
		    }
			
			list.add(devDescr);
			list.add(faultDescr);
			list.add(index_timeAndmsec);
			list.add(limit_value);
			list.add(pre_value);
			list.add(value);
			list.add(limit_per);


		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}

		return list;
	}	
	
	
	/**
	 * 电压越限信息组装
	 */
	public static List<String> getKVOverLimitInfo(AlarmMode mode){

		// Same layout and queries as getOverLimitInfo, but positions 3 and 4 carry a KV suffix;
		// kvOver and currentOver both read it.
		long occur_time=Long.valueOf(mode.getOccurTime());
		long  devID = Long.valueOf(mode.getDevID());//指故障设备或故障设备测量值ID
		List<String> list=new ArrayList<String>();
		
		//变量声明
		String faultDescr="";//故障描述
		String index_timeAndmsec="";//告警的发生时间以及发生毫秒数
		String fpos1="",fpos2="";
		String limit_type="";//越限值区间
		
		
		
		String sql="select fault_descr,msec,index_time from ialarm.alarm_brief where dev_id="+devID+" and occur_time="+occur_time;
		try {
			Vector rdbModel=DataClient.getDataClient().RDBCommand(DomainManager.getLocalDomain(),
					DBUtility.context,sql,null);
			
			if(rdbModel.size()<=0){
				
				sql=sql.toLowerCase().replaceAll("alarm_brief","alarm_brief_all");
				
				rdbModel=DataClient.getDataClient().RDBCommand(DomainManager.getLocalDomain(),
						DBUtility.context,sql,null);
			}
			if(rdbModel!=null&&rdbModel.size()!=0){
				//根据发生时间格式化输出时间
				faultDescr=((Vector)rdbModel.get(0)).get(0).toString();//故障设备
				
				String msec =((Vector)rdbModel.get(0)).get(1).toString();
				
				Date d1 = new Date(occur_time*1000);
			    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			    String dateTime =format.format(d1);
			    dateTime = getChangDate(dateTime);
			    
			    index_timeAndmsec=dateTime+msec+"毫秒";
	
				String APP_DESCR=((Vector)rdbModel.get(0)).get(2).toString();
			}

			if(faultDescr!=null && faultDescr.endsWith("故障")){
				faultDescr  = faultDescr.substring(0,faultDescr.length()-2).trim();
			}
			
			//读取数据库设备名称
			Vector<String> relModel=new Vector<String>();
		    relModel.add("name");
			
			String context = DataClient.getDataClient().RTDBOpen(DomainManager.getLocalDomain(),DBUtility.context, 
					DBUtility.bobId, null);
			// The device name read can throw MidLayerAccessException and leave the list empty, as
			// in getOverLimitInfo.
			Vector result = DataClient.getDataClient().RTDBRead(context,new KeyID(devID).getTableName(),
					new KeyID(devID).getKeyID(),relModel);
			if(result!=null&&result.size()!=0){
				String str=result.get(0).toString();
			}
			//在发生越限时，读取点表中的故障位置字段
			sql="select fault_pos1,fault_pos2,limit_type from ialarm.alarm_brief where dev_id="+devID+" and occur_time="+occur_time;
			rdbModel=DataClient.getDataClient().RDBCommand(DomainManager.getLocalDomain(),
					DBUtility.context,sql,null);
			
			if(rdbModel.size()<=0){
				
				sql=sql.toLowerCase().replaceAll("alarm_brief","alarm_brief_all");
				
				rdbModel=DataClient.getDataClient().RDBCommand(DomainManager.getLocalDomain(),
						DBUtility.context,sql,null);
			}
			if(rdbModel.size()!=0){
				fpos1=getFormatdata(((Vector)rdbModel.get(0)).get(0).toString());
				fpos2=getFormatdata(((Vector)rdbModel.get(0)).get(1).toString());
				limit_type=getlimittype(Integer.parseInt(((Vector)rdbModel.get(0)).get(2).toString()),mode);
				
			}
			list.add(faultDescr);
			list.add(index_timeAndmsec);
			list.add(limit_type);
			list.add(fpos1+"KV");
			list.add(fpos2+"KV");

		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}


		
		return list;
	}		
	
	
	/**
	 * Returns at once; a new thread waits about a second and then calls showContourDialog(true) on
	 * the browser.
	 */
	public static void showContourDialog(final IBrowser browser) {
		Thread t = new Thread() {
			@Override
			public void run() {
				try {
					// If the sleep is interrupted, the trace is printed and the dialog is still
					// shown, without the full delay.
					sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				browser.showContourDialog(true);
			}
		};
		t.start();
	}
	/**
	 * 频率越限信息操作
	 */
	public static void frequenceOver(IBrowser browser,AlarmMode mode){
		// limit_type stays 0 when no OVER_LIMIT row is found, and that picks the IMAGENAME12
		// branch below.
		int limit_type = 0;
		
		//移除Tag
		browser.removeFigTags();
		
		
		//获取图元
		Fig fig = browser.getFig(mode.getDevID());
		
		String devID = mode.getDevID();
		String indexTime = mode.getIndexTime();
		
		String id = devID+"_"+indexTime;
		// rela_id is deviceId_indexTime, e.g. 1001_42.
		String sql = "select LIMIT_TYPE from HISDB.IALARM.OVER_LIMIT where RELA_ID = '"+toSqlText(id)+"'";
		
		try {
			Vector v = DataClient.RDBCommand(sql);
			if(v!=null&&v.size()>0){
				
				limit_type=Integer.parseInt(((Vector)v.get(0)).get(0).toString());
			}
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}

		if(fig!=null){
			// Codes above 5 choose IMAGENAME16 and the rest IMAGENAME12, e.g. 11 gives 16 and 2
			// gives 12. The tags carry no tooltip text.
			if(limit_type>5){
				browser.createFigTag(fig, FigTagTool.IMAGENAME16,"");
			}else{
				browser.createFigTag(fig, FigTagTool.IMAGENAME12,"");
			}
			
			locate(browser,fig.getId());
		}
	}
	
	
	/**
	 * 电压越限信息操作
	 */
	public static void kvOver(IBrowser browser,AlarmMode mode){
		// Tags a voltage limit alarm. It chooses the device figure or the station figure, tags it
		// with a tooltip from getKVOverLimitInfo and tags the device in the embedded view named
		// CustomizeTopicView0. It then jumps to the main figure.
		String devID = mode.getDevID();
		String indexTime = mode.getIndexTime();
		String stId = mode.getST1_ID();
		String id = devID+"_"+indexTime;
		String sql = "select LIMIT_TYPE from HISDB.IALARM.OVER_LIMIT where RELA_ID = '"+toSqlText(id)+"'";
		int limit_type = 0;
		try {
			Vector v = DataClient.RDBCommand(sql);
			if(v!=null&&v.size()>0){
				
				limit_type=Integer.parseInt(((Vector)v.get(0)).get(0).toString());
			}
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}

		String id1 = "";
		long figID = 0;
		
		KeyID k = new KeyID(devID);
		
		KeyID kk = new KeyID(k.getTableID(),(short)0,k.getRecordID());
		// Keys whose table id is 414 or 415 are shown on the device's own figure; any other table
		// falls back to the figure of station ST1_ID.
		if(kk.getTableID()==414||kk.getTableID()==415){
			id1=String.valueOf(devID);
		}else{
			id1=String.valueOf(stId);
		}
		
		browser.removeFigTags();
		
		//获取图元
		Fig fig = browser.getFig(id1);
		
		if(fig!=null){
			figID=fig.getId();
		}
		
		
		// The tag goes on the figure that the index map holds for the id found above.
		Map<Long,Fig> figs = browser.getIndexFigs();		
		
		// Tooltip entries are read by position 0 to 4.
		List<String> list = getKVOverLimitInfo(mode);
		OverLimitInfoModel im = new OverLimitInfoModel(mode);
		im.setFaultTitle(list.get(0));
		im.setStartTime(list.get(1));
		im.setLimitType(list.get(2));
		im.setCurrentValue(list.get(3));
		im.setLimitValue(list.get(4));
		
		if(figID!=0){
			Fig fig1 = figs.get(new Long(figID));
			
			// Here codes above 5 get IMAGENAME4 and the rest IMAGENAME5, e.g. 12 gives 4 and 1
			// gives 5. The default 0 gives IMAGENAME5.
			if(limit_type>5){

				
				browser.createFigTag(fig1, FigTagTool.IMAGENAME4,im.toString());
			}else{

				
				browser.createFigTag(fig1, FigTagTool.IMAGENAME5,im.toString());
			}
			KeyID kk1=new KeyID(devID);
			String id3=new KeyID(kk1.getTableID(),(short)0,
					kk1.getRecordID()).getKeyID();
			
			// The embedded view is searched by the device key rebuilt with 0 in the middle field;
			// any exception from that lookup is printed, and no tag is added.
			BrowserTopicView view = searchView("CustomizeTopicView0", browser.getRootContainer());
			
			if(view!=null){
				CustomizeTopicView v1 = ((CustomizeTopicView)view);
				Fig color=null;
				try{
					color = v1.getBrowserEmbeded().getFig(id3);
				}catch(Exception e){
					color=null;
					e.printStackTrace();
				}
				if(color!=null){

					v1.getBrowserEmbeded().createFigTag(color,FigTagTool.IMAGENAME14, "挂牌");
				}
			}
			// A failed jump is printed, not passed on, so the tags above stay in place.
			try{
				locate(browser,figID);
			}catch(Exception e){
				e.printStackTrace();
			}
			
		}
		
		String alarmType = mode.getAlarmType();
		String alarmType1 = mode.getAlarmType1();
		String alarmType2 = mode.getAlarmType2();
		if(alarmType.equals("2")){
		}
		
	}

	/**
	 * 电流越限
	 */
	public static void currentOver(IBrowser browser,AlarmMode mode){
		// Follows kvOver step for step, with one tag image, IMAGENAME3, whatever the limit code.
		// The tooltip comes from getKVOverLimitInfo, so its values carry the KV suffix.
		String devID = mode.getDevID();
		String indexTime = mode.getIndexTime();
		String stId = mode.getST1_ID();
		String id = devID+"_"+indexTime;
		String sql = "select LIMIT_TYPE from HISDB.IALARM.OVER_LIMIT where RELA_ID = '"+toSqlText(id)+"'";
		int limit_type = 0;
		try {
			Vector v = DataClient.RDBCommand(sql);
			if(v!=null&&v.size()>0){
				
				limit_type=Integer.parseInt(((Vector)v.get(0)).get(0).toString());
			}
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}

		String id1 = "";
		long figID = 0;
		KeyID k = new KeyID(devID);
		
		KeyID kk = new KeyID(k.getTableID(),(short)0,k.getRecordID());
		// Same rule as kvOver: table id 414 or 415 uses the device figure, and any other uses
		// station ST1_ID.
		if(kk.getTableID()==414||kk.getTableID()==415){
			id1=String.valueOf(devID);
		}else{
			id1=String.valueOf(stId);
		}
	
		browser.removeFigTags();
		
		//获取图元
		Fig fig = browser.getFig(id1);
		
		if(fig!=null){
			figID=fig.getId();
		}
		
		
		Map<Long,Fig> figs = browser.getIndexFigs();		
		
		List<String> list = getKVOverLimitInfo(mode);
		OverLimitInfoModel im = new OverLimitInfoModel(mode);
		im.setFaultTitle(list.get(0));
		im.setStartTime(list.get(1));
		im.setLimitType(list.get(2));
		im.setCurrentValue(list.get(3));
		im.setLimitValue(list.get(4));
		
		if(figID!=0){
			Fig fig1 = figs.get(new Long(figID));
			
			
			// The limit code read above does not change the image here.
			browser.createFigTag(fig1, FigTagTool.IMAGENAME3,im.toString());

			KeyID kk1=new KeyID(devID);
			String id3=new KeyID(kk1.getTableID(),(short)0,
					kk1.getRecordID()).getKeyID();
			
			BrowserTopicView view = searchView("CustomizeTopicView0", browser.getRootContainer());
			
			if(view!=null){
				CustomizeTopicView v1 = ((CustomizeTopicView)view);
				Fig color=null;
				try{
					color = v1.getBrowserEmbeded().getFig(id3);
				}catch(Exception e){
					color=null;
					e.printStackTrace();
				}
				if(color!=null){

					v1.getBrowserEmbeded().createFigTag(color,FigTagTool.IMAGENAME14, "挂牌");
				}
			}
			try{
				locate(browser,figID);
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		
		String alarmType = mode.getAlarmType();
		String alarmType1 = mode.getAlarmType1();
		String alarmType2 = mode.getAlarmType2();
		if(alarmType.equals("2")){
		}
		

	}
	
	/**
	 * 相角误差
	 */
	public static void pAngle(IBrowser browser,AlarmMode mode){
		// Tags a phase angle error in three places. The main diagram gets the device,
		// CustomizeTopicView0 gets dev_id and CustomizeTopicView1 gets dev1_id from
		// phase_angle_err. Only the main figure is jumped to.
		String devID = mode.getDevID();
		String indexTime = mode.getIndexTime();
		long kvId1=0;
		long kvId2=0;
		long firstId=0;
		long secondId=0;
		String id = devID+"_"+indexTime;
		// Column order: st1_id, st2_id, dev_id and then dev1_id; only the last two are used.
		String sql = "select st1_id,st2_id,dev_id,dev1_id from ialarm.phase_angle_err where rela_ID = '"+toSqlText(id)+"';";
	 	try {
	 		Vector v = DataClient.RDBCommand(sql);
	 		if(v!=null&&v.size()>0){
				kvId1=Long.parseLong(((Vector)v.get(0)).get(0).toString());
				kvId2=Long.parseLong(((Vector)v.get(0)).get(1).toString());
				firstId=Long.parseLong(((Vector)v.get(0)).get(2).toString());
				secondId=Long.parseLong(((Vector)v.get(0)).get(3).toString());
	 		}
	 	} catch (MidLayerAccessException e1) {
	 		e1.printStackTrace();
	 	}

		
	 	//定位地理图
	 	KeyID kKeyID = new KeyID(devID);
		// The device key is rebuilt with 0 in the middle field before the figure lookup.
		String keyid = new KeyID(kKeyID.getTableID(),(short)0,kKeyID.getRecordID()).getKeyID();
		
		String id1 = "";
		KeyID kid = new KeyID(keyid);
		id1=String.valueOf(keyid);
	
		
		// Tags are cleared whether or not the main figure exists.
		browser.removeFigTags();
		
		//获取图元
		Fig fig = browser.getFig(id1);
		long figID = 0;
		if(fig!=null){
			figID=fig.getId();
		}
		
		
		Map<Long,Fig> figs = browser.getIndexFigs();		
		
		if(figID!=0){
			Fig fig1 = figs.get(new Long(figID));
			
			browser.createFigTag(fig1, FigTagTool.IMAGENAME5,"");
			
			locate(browser,figID);
			
		}

	 	
		//定位A点图
	 	BrowserTopicView view = searchView("CustomizeTopicView0", browser.getRootContainer());
	
	 	// With no phase_angle_err row, firstId stays 0, and a key built from 0 is looked up.
	 	KeyID keyA = new KeyID(firstId);
		String keyidA = new KeyID(keyA.getTableID(),(short)0,keyA.getRecordID()).getKeyID();
		
		// Casting a null view is allowed; the null checks below then skip the tag.
		CustomizeTopicView v1 = ((CustomizeTopicView)view);
		Fig colorA=null;

		if(v1!=null)
		colorA = v1.getBrowserEmbeded().getFig(keyidA);
		
		if(colorA!=null)
		v1.getBrowserEmbeded().createFigTag(colorA,FigTagTool.IMAGENAME14, "");
		
		//查找CustomizeTopicView1中的对象
	 	BrowserTopicView view1 = searchView("CustomizeTopicView1", browser.getRootContainer());
	
	 	// The second point is looked up in a different embedded view, CustomizeTopicView1.
	 	KeyID keyB = new KeyID(secondId);
		String keyidB = new KeyID(keyB.getTableID(),(short)0,keyB.getRecordID()).getKeyID();
		
		CustomizeTopicView v2 = ((CustomizeTopicView)view1);
		Fig colorB=null;

		if(v2!=null)
		colorB = v2.getBrowserEmbeded().getFig(keyidB);
		
		if(colorB!=null)
		v2.getBrowserEmbeded().createFigTag(colorB,FigTagTool.IMAGENAME14, "");

	 	
	}
	
	
    /**
     * Goes from a plan id to its station through two real-time reads. plandefine id gives alg_id,
     * and measanalog alg_id gives st_id; the view then jumps to that station's figure. Tags are
     * not touched.
     */
    public static void PlanWarpOperate(IBrowser browser,AlarmMode mode){
        Vector<String> v = new Vector<String>();
        String id =mode.getDevID();
    	// The domain is given as a literal string to the static RTDBRead, not taken from
    	// DomainManager like elsewhere in this class.
    	String domain =  "local,realtime,scada,null";
    	try{
    		v.clear();
        	v.add("alg_id");
        	// The mode's device id is the plandefine id; if no row is found the method returns and
        	// the view does not move.
        	Vector v0=DataClient.RTDBRead(domain, "plandefine", v, "id", id);
        	if(v0==null || v0.size()==0){
        		return;
        	}
        	id=((DataUnit)((Vector)v0.get(0)).get(0)).toString();
        	
        	v.clear();
        	v.add("st_id");
        	// If a read throws, id keeps its last value, the device id or alg_id, and the figure
        	// lookup below uses that value.
        	Vector v1=DataClient.RTDBRead(domain, "measanalog", v, "alg_id", id);
        	if(v1.size() != 0 && ((Vector)v1.get(0)).size() != 0){
        		id=((DataUnit)((Vector)v1.get(0)).get(0)).toString();
			} else {
				// With no measanalog row, id becomes 0 and that text is used for the lookup.
				id = "0";
			}
        
    	}catch(MidLayerAccessException e){
    		e.printStackTrace();
    	}
    	Fig fig=null;
    	fig=browser.getFig(id);
    	if(fig!=null){
    			locate(browser,fig.getId());
    	}
    }
      /**
       * Jumps to the figure of station ST1_ID; tags are not touched.
       */
      public static void PlanAndActualOperate(IBrowser browser,AlarmMode mode){
      	  Fig fig=null;
      	  fig=browser.getFig(mode.getST1_ID());
      	  if(fig!=null)
      	  locate(browser,fig.getId());
      }

   /**
    * Two steps. ST_ALARM_NR, keyed deviceId_occurTime, gives rela_id and app_id; ST_ALARM_INFO_NR,
    * keyed rela_id_app_id, gives four element ids. Each element that has a figure gets IMAGENAME18
    * with its id as text, and only the ccgenid figure is jumped to.
    */
   public static void transientStabiltyOperate(IBrowser browser,AlarmMode mode){
	String devID=mode.getDevID();
	String occurTime=mode.getOccurTime();
	 // Here occur_time, not index_time, forms the key, e.g. 1001_1700.
	 String sql="select rela_id,app_id from hisdb.ialarm.ST_ALARM_NR where rela_id ='"+toSqlText(devID+"_"+occurTime)+"'";
	 System.out.println(sql);
	 Vector vector = null;
	try {
		Vector relaVector = DataClient.RDBCommand(sql);
		String app_id="";
		String rela_id="";
		if(relaVector!=null&&relaVector.size()>0){
			rela_id=((Vector<String>)relaVector.get(0)).get(0).toString();
			app_id=((Vector<String>)relaVector.get(0)).get(1).toString();
		}
		// If the first query found no row, the key is a lone underscore.
		String sql1="select ccgenid,vsabusid,fsabusid,ele  from " +
				        " hisdb.ialarm.ST_ALARM_INFO_NR where rela_id ='"+toSqlText(rela_id+"_"+app_id)+"'";
		System.out.println(sql1);
		vector = DataClient.RDBCommand(sql1);
	} catch (MidLayerAccessException e) {
		e.printStackTrace();
	}
     // Tags are cleared only after a row is found; with no row the old tags stay.
     if(!vector.isEmpty()){
    	 Vector<String> vector2 = (Vector<String>)vector.get(0);
    	 String ccgenid = vector2.get(0).toString();
    	 String vsabusid = vector2.get(1).toString();
    	 String fsabusid = vector2.get(2).toString();
    	 String ele = vector2.get(3).toString();
    	 // Columns by position: 0 ccgenid, 1 vsabusid, 2 fsabusid and 3 ele.
    	 browser.removeFigTags();
    	 Fig ccgen = browser.getFig(ccgenid);
    		if(ccgen!=null)
    		{
    			browser.createFigTag(ccgen,FigTagTool.IMAGENAME18,ccgenid);
    			locate(browser,ccgen.getId());
    		}
    	 Fig vsabus = browser.getFig(vsabusid);
     		if(vsabus!=null)
     		{
     			browser.createFigTag(vsabus,FigTagTool.IMAGENAME18,vsabusid);
     		}
     		Fig fsabus = browser.getFig(fsabusid);
      		if(fsabus!=null)
      		{
      			browser.createFigTag(fsabus,FigTagTool.IMAGENAME18,fsabusid);
      		}
      		Fig elementFig = browser.getFig(ele);
       		if(elementFig!=null)
       		{
       			browser.createFigTag(elementFig,FigTagTool.IMAGENAME18,ele);
       		}
     } 
   }

   /**
    * Same two-step lookup through SST_ALARM_NR and SST_ALARM_INFO_NR. The max and min elements get
    * IMAGENAME14 with their ids as text, and only the max element is jumped to.
    */
   public static void disturbStabiltyOperate(IBrowser browser,AlarmMode mode){
		String devID=mode.getDevID();
		String occurTime=mode.getOccurTime();
		 String sql="select rela_id,app_id from hisdb.ialarm.SST_ALARM_NR where rela_id ='"+toSqlText(devID+"_"+occurTime)+"'";
		 System.out.println(sql);
		 Vector vector = null;
		try {
			Vector relaVector = DataClient.RDBCommand(sql);
			String app_id="";
			String rela_id="";
			if(relaVector!=null&&relaVector.size()>0){
				rela_id=((Vector<String>)relaVector.get(0)).get(0).toString();
				app_id=((Vector<String>)relaVector.get(0)).get(1).toString();
			}
			// Key form is rela_id, underscore, app_id, as in transientStabiltyOperate.
			String sql1="select maxseneleid,minseneleid from  " +
					"hisdb.ialarm.SST_ALARM_INFO_NR where rela_id " +
							"='"+toSqlText(rela_id+"_"+app_id)+"'";
			System.out.println(sql1);
			vector = DataClient.RDBCommand(sql1);
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
	     // An empty or missing result leaves nothing to locate. The same applies to the
	     // phase-lost, sensitivity and voltage-stability handlers below.
	     if(vector==null||vector.isEmpty()){
	    	 return;
	     }
	     // Column 0 holds maxseneleid and column 1 minseneleid.
	     Vector<String> vector2 = (Vector<String>)vector.get(0);
    	 String maxseneleid = vector2.get(0).toString();
    	 String minseneleid = vector2.get(1).toString();
    	 // Tags are cleared only once a row is known to exist.
    	 browser.removeFigTags();
    	 Fig maxseneleidfig = browser.getFig(maxseneleid);
    		if(maxseneleidfig!=null)
    		{
    			browser.createFigTag(maxseneleidfig,FigTagTool.IMAGENAME14,maxseneleid);
    			locate(browser,maxseneleidfig.getId());
    		}
    		 Fig minseneleidfig = browser.getFig(minseneleid);
      		if(minseneleidfig!=null)
      		{
      			browser.createFigTag(minseneleidfig,FigTagTool.IMAGENAME14,minseneleid);
      		}
    	
		

   }

   /**
    * Uses the TTCOUTPUT tables. The cont_ele_id figure is only jumped to, without a tag; the
    * adj_ele_id figure gets IMAGENAME18.
    */
   public static void stabilityMarginOverOperate(IBrowser browser,AlarmMode mode){
		String devID=mode.getDevID();
		String occurTime=mode.getOccurTime();
		 String sql="select rela_id,app_id from hisdb.ialarm.TTCOUTPUT_ALARM_NR where rela_id ='"+toSqlText(devID+"_"+occurTime)+"'";
		 System.out.println(sql);
		 Vector vector = null;
		try {
			Vector relaVector = DataClient.RDBCommand(sql);
			String app_id="";
			String rela_id="";
			if(relaVector!=null&&relaVector.size()>0){
				rela_id=((Vector<String>)relaVector.get(0)).get(0).toString();
				app_id=((Vector<String>)relaVector.get(0)).get(1).toString();
			}
			String sql1="select cont_ele_id,adj_ele_id from  " +
					"hisdb.ialarm.TTCOUTPUT_ALARM_INFO_NR where rela_id " +
							"='"+toSqlText(rela_id+"_"+app_id)+"'";
			System.out.println(sql1);
			vector = DataClient.RDBCommand(sql1);
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
	     if(vector==null||vector.isEmpty()){
	    	 return;
	     }
	     Vector<String> vector2 = (Vector<String>)vector.get(0);
    	 String cont_ele_id = vector2.get(0).toString();
    	 // Column 0 holds cont_ele_id and column 1 adj_ele_id.
    	 String adj_ele_id = vector2.get(1).toString();
    	 browser.removeFigTags();
    	 // The jump comes before the adjusting element is tagged.
    	 Fig cont_ele_idfig = browser.getFig(cont_ele_id);
    		if(cont_ele_idfig!=null)
    		{
    			locate(browser,cont_ele_idfig.getId());
    		}
    		 Fig adj_ele_idfig = browser.getFig(adj_ele_id);
      		if(adj_ele_idfig!=null)
      		{
      			browser.createFigTag(adj_ele_idfig,FigTagTool.IMAGENAME18,adj_ele_id);
      		}
    	
		

   }
   /**
    * One query: phase_lost, keyed deviceId_occurTime, gives the dev_id that is tagged IMAGENAME18
    * and jumped to.
    */
   public static void phaseLostOperate(IBrowser browser,AlarmMode mode){
	   String devID = mode.getDevID();
	   String occurTime = mode.getOccurTime();
	   String sql ="select dev_id from  hisdb.ialarm.phase_lost where rela_id ='"+toSqlText(devID+"_"+occurTime)+"'";
	   System.out.println(sql);
	   Vector vector = null;
		try {
			vector = DataClient.RDBCommand(sql);
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
		if(vector==null||vector.isEmpty()){
			return;
		}
		// Only the first row is used.
		String dev_id = ((Vector)vector.get(0)).get(0).toString();
		browser.removeFigTags();
   	 Fig phaseLostfig = browser.getFig(dev_id);
   		if(phaseLostfig!=null)
   		{
   			browser.createFigTag(phaseLostfig,FigTagTool.IMAGENAME18,dev_id);
   			locate(browser,phaseLostfig.getId());
   		}
		
	   
   }
	
   
   
   /**
    * Same two-step lookup through SENSI_ALARM_NR and SENSI_ALARM_INFO_NR. The adjele element gets
    * IMAGENAME18 and the view jumps to it.
    */
   public static void strategyOperate(IBrowser browser,AlarmMode mode){
	   String devID = mode.getDevID();
	   String occurTime = mode.getOccurTime();
	   String sql="select rela_id,app_id from hisdb.ialarm.SENSI_ALARM_NR where rela_id ='"+toSqlText(devID+"_"+occurTime)+"'";
	   System.out.println(sql);
	   Vector vector = null;
	   try {
			Vector relaVector = DataClient.RDBCommand(sql);
			String app_id="";
			String rela_id="";
			if(relaVector!=null&&relaVector.size()>0){
				rela_id=((Vector<String>)relaVector.get(0)).get(0).toString();
				app_id=((Vector<String>)relaVector.get(0)).get(1).toString();
			}
			String sql1="select adjele from  " +
					"hisdb.ialarm.SENSI_ALARM_INFO_NR where rela_id " +
							"='"+toSqlText(rela_id+"_"+app_id)+"'";
			System.out.println(sql1);
			vector = DataClient.RDBCommand(sql1);
		   } catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
		   if(vector==null||vector.isEmpty()){
			   return;
		   }
		   // Only the first row's adjele is used.
		   String adjele = ((Vector)vector.get(0)).get(0).toString();
      	 browser.removeFigTags();
      	 Fig adjelefig = browser.getFig(adjele);
      		if(adjelefig!=null)
      		{
      			browser.createFigTag(adjelefig,FigTagTool.IMAGENAME18,adjele);
      			locate(browser,adjelefig.getId());
      		}
   }
   /**
    * Same two-step lookup through VS_ALARM_NR and VS_ALARM_INFO_NR. The PVCONTELEID element gets
    * IMAGENAME19 and the view jumps to it.
    */
   public static void voltStableOperate(IBrowser browser,AlarmMode mode){
	   String devID = mode.getDevID();
	   String occurTime = mode.getOccurTime();
	   String sql="select rela_id,app_id from hisdb.ialarm.VS_ALARM_NR where rela_id ='"+toSqlText(devID+"_"+occurTime)+"'";
	   System.out.println(sql);
	   Vector vector = null;
	   try {
			Vector relaVector = DataClient.RDBCommand(sql);
			String app_id="";
			String rela_id="";
			if(relaVector!=null&&relaVector.size()>0){
				rela_id=((Vector<String>)relaVector.get(0)).get(0).toString();
				app_id=((Vector<String>)relaVector.get(0)).get(1).toString();
			}
			String sql1="select PVCONTELEID from  " +
					"hisdb.ialarm.VS_ALARM_INFO_NR where rela_id " +
					"='"+toSqlText(rela_id+"_"+app_id)+"'";
			System.out.println(sql1);
			vector = DataClient.RDBCommand(sql1);
			} catch (MidLayerAccessException e) {
			e.printStackTrace();
			}
			if(vector==null||vector.isEmpty()){
				return;
			}
			String pvcontele = ((Vector)vector.get(0)).get(0).toString();
	      	 browser.removeFigTags();
	      	 Fig pvcontelefig = browser.getFig(pvcontele);
	      		if(pvcontelefig!=null)
	      		{
	      			// The element id is also the tag text.
	      			browser.createFigTag(pvcontelefig,FigTagTool.IMAGENAME19,pvcontele);
	      			locate(browser,pvcontelefig.getId());
	      		}
   }
   /**
    * Looks up sc_alarm by deviceId_indexTime and jumps to the device or station figure. It adds no
    * tag, and clears tags only when a target id was found.
    */
   public static void shortCountOperate(IBrowser browser,AlarmMode mode){
       String statId = "";
       long fig_id = 0;
       String devID = mode.getDevID();
       String indexTime = mode.getIndexTime();
       Vector<String> v = new Vector<String>();
       
       String id = devID+"_"+indexTime;
       
   	// Columns by position: 0 rela_id, 1 dev_id, 2 dev_descr and 3 st_id.
   	String sql="select rela_id, dev_id, dev_descr,st_id from ialarm.sc_alarm where rela_id = '"+toSqlText(id)+"';";
    
      	try {
			Vector rdbModel = DataClient.RDBCommand(sql);
			if(rdbModel.size()!=0){
         		@SuppressWarnings("unchecked")
				Vector<DataUnit> tmpVector=(Vector<DataUnit>)rdbModel.get(0);
         		String devIdText = tmpVector.get(1).toString();
         		String descrId = tmpVector.get(2).toString();
         		v=new Vector<String>();
         		v.add(descrId);
         		v.add("");
         		v.add("");
         		String stId = tmpVector.get(3).toString();
				
				KeyID k = new KeyID(Long.valueOf(devIdText));
				KeyID k1 = new KeyID(k.getTableID(),(short)0,k.getRecordID());
				// Same table rule as kvOver: 414 or 415 uses dev_id, and any other table uses
				// st_id.
				if(k1.getTableID() == 414||k1.getTableID() == 415){
					statId = devIdText;
				}else{
					statId = stId;
				}
			}
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
		
		// An empty statId means the query threw or returned no row; nothing changes then.
		if(!statId.equals("")){
			Fig fig=null;
			
			browser.removeFigTags();

			fig = browser.getFig(statId);
			if(fig!=null){
				fig_id = fig.getId();
				
			
			}
			// fig_id stays 0 when no figure was found, and the jump is skipped.
			if(fig_id!=0){
				Map<Long,Fig> figs = browser.getIndexFigs();
				Fig fig1 = figs.get(new Long(fig_id));
				
				locate(browser,fig_id);
			}
		}
	}
   /**
    * Clears tags first, then tags the line of every thunder_alarm row with IMAGENAME25 and a
    * tooltip of line name and time. It never jumps the view.
    */
   public static void ThunderOperate(IBrowser browser,AlarmMode mode){
	   browser.removeFigTags();
	   String devID = mode.getDevID();
       String indexTime = mode.getIndexTime();
       
       // A null device id or index time leaves the tags cleared and adds none.
       if(devID!=null&&indexTime!=null){
    	   String id = devID+"_"+indexTime;
    	   String sql="select occur_time,line_descr,line_id from ialarm.thunder_alarm" +
    	   		      " where rela_id = '"+toSqlText(id)+"'";
    	   Vector vector = null;
    	   try {
			vector = DataClient.RDBCommand(DomainManager.getLocalDomain(),
					DBUtility.context, sql, null);
		   } catch (MidLayerAccessException e) {
			e.printStackTrace();
		 }
		   if(vector!=null&&vector.size()>0){
			   // Every row is tagged, not just the first. Adding "" turns null columns into the
			   // text null.
			   for(Vector v:(Vector<Vector>)vector){
				   String occurTime = v.get(0)+"";
				   String lineDescr = v.get(1)+"";
				   String lineId = v.get(2)+"";
				   FaultInfoModel fl = new FaultInfoModel();
				   //当前告警设备
				   fl.setName(lineDescr);
				   fl.setFaultTime(occurTime);
				   
				   // occur_time goes into the tooltip as raw text, not formatted through
				   // getChangDate.
				   browser.createFigTag(browser.getFig(lineId),FigTagTool.IMAGENAME25, fl.toString());
				   
				   
			   }
		   }
       }
   }

	/**
	 * Builds limit text and adds :code. Codes 1 to 4 give 高限1 to 4, and 11 to 14 give 低限1 to 4.
	 * When alarm type 2 is 3, codes 4 and 14 give 越限 and the other known codes give 重载. E.g. (2,
	 * type "1") gives 高限2:2, (14, type "3") gives 越限:14, and an unknown 7 gives :7.
	 */
	public static String getlimittype(int limit_type,AlarmMode mode){
		String tmp="";
		// The mode's alarm type 2 is parsed only inside a matched case, so an unknown code never
		// reads it.
		switch(limit_type){
		case 1:
			if(Integer.valueOf(mode.getAlarmType2()).intValue() ==3){
				tmp= "重载";
			}else{
				tmp= "高限1";
			}
			break;
		case 2:
			if(Integer.valueOf(mode.getAlarmType2()).intValue() ==3){
				tmp= "重载";
			}else{
				tmp= "高限2";
			}
			break;
		case 3:
			if(Integer.valueOf(mode.getAlarmType2()).intValue() ==3){
				tmp= "重载";
			}else{
				tmp= "高限3";
			}
			break;
		case 4:
			if(Integer.valueOf(mode.getAlarmType2()).intValue() ==3){
				tmp= "越限";
			}else{
				tmp= "高限4";
			}	
			break;
		case 11:
			if(Integer.valueOf(mode.getAlarmType2()).intValue() ==3){
				tmp= "重载";
			}else{
				tmp= "低限1";
			}
		break;
	case 12:
		if(Integer.valueOf(mode.getAlarmType2()).intValue() ==3){
			tmp= "重载";
		}else{
			tmp= "低限2";
		}
		break;
	case 13:
		if(Integer.valueOf(mode.getAlarmType2()).intValue() ==3){
			tmp= "重载";
		}else{
			tmp= "低限3";
		}
		break;
	case 14:
		if(Integer.valueOf(mode.getAlarmType2()).intValue() ==3){
			tmp= "越限";
		}else{
			tmp= "低限4";
		}	
		break;
	}
		// The code is always appended, so even unknown codes return a non-empty string.
		return tmp+":"+limit_type;	
	}
	/**
	 * Truncates, without rounding, to at most two decimals: 3.14159 gives 3.14, 3.1 stays 3.1 and
	 * 7 stays 7. A null argument throws NullPointerException.
	 */
	public static String getFormatdata(String big){

		// The last dot is used, so text such as 1.2.345 is cut after the final dot, giving 1.2.34.
		int len=big.lastIndexOf(".");
		//保留两位小数
		if (len != -1 && big.length() > (len + 2))
			big = big.substring(0, len + 2 + 1);
		return big;
	
		
	}
	
	
}
