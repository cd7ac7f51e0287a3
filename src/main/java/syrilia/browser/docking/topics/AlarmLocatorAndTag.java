/*
 * Builds alarm tooltip text from the ialarm relational tables and the realtime database, then
 * attaches it to figures shown in a browser. It places the text either as a switchable tag or,
 * when the caller passes isZxjk, as a dynamic image panel that is returned. Most public methods
 * follow the same steps: resolve an AlarmMode's device or station id to a Fig, gather text through
 * a matching get*Info helper, format it with a model's toString, and place it. The helpers query
 * alarm_brief first and repeat the query against alarm_brief_all when no row comes back. The
 * static context and bobId are read once at class load and feed the domain-aware queries and
 * realtime opens.
 */
package syrilia.browser.docking.topics;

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

import javax.swing.JPanel;

import net.infonode.docking.DockingWindow;

import syrilia.IBrowser;
import syrilia.browser.control.AlarmMode;
import syrilia.browser.control.AlarmMode_NR;
import syrilia.browser.docking.BrowserTopicView;
import syrilia.browser.docking.CustomizeTopicView;
import syrilia.browser.docking.DBUtility;
import syrilia.browser.docking.FaultUtility;
import syrilia.browser.docking.topics.ialarm.tootipinfo.FaultInfoModel;
import syrilia.browser.docking.topics.ialarm.tootipinfo.FaultInfoModel_NR;
import syrilia.browser.docking.topics.ialarm.tootipinfo.OverLimitInfoModel;
import syrilia.browser.visual.tagrender.FigTagTool;
import syrilia.browser.visual.tagrender.RelatingAlarmInfo;
import syrilia.fig.Fig;
import syrilia.fig.FigCircuitry;

import support.DataClient;
import support.SystemConfig;

public class AlarmLocatorAndTag {
    /**
     * Read from alarmLight.properties when the class initialises, and passed as the context
     * argument to the domain-aware RDBCommand and RTDBOpen calls below; if the property is absent,
     * this is null.
     */
    public static String context = SystemConfig.getConfigFileProperties("alarmLight.properties").getProperty("contextName");
    /**
     * Passed as the third argument of each RTDBOpen call in this class.
     */
    public static String bobId = SystemConfig.getConfigFileProperties("alarmLight.properties").getProperty("bobId");
    /**
     * Moves the browser view to the figure with this id; the 3 is handed to jumpToFig unchanged.
     */
    public static void locate(IBrowser browser, long figId){
        browser.jumpToFig(figId, 3);
    }

    /**
     * Builds the rela_id key used by several alarm tables. Both parts go through Long.parseLong,
     * so leading zeros drop out, and non-numeric or blank text throws NumberFormatException; for
     * example "0012" and "345" give "12_345".
     */
    private static String relaId(String devId, String indexTime) {
        return Long.parseLong(devId) + "_" + Long.parseLong(indexTime);
    }
    
    /**
     * Turns text of the form "yyyy-MM-dd HH:mm:ss" into the same fields joined by the characters 年
     * 月 日 时 分 秒, so each number is followed by its unit. Callers pass SimpleDateFormat output, so
     * the space, dash and colon separators are always present there; text without them would throw
     * ArrayIndexOutOfBoundsException.
     */
    private static String getChangDate(String date)
    {    
        String str = "";
    	// Blank or all-space input returns "", while null input would throw on trim.
    	if (date.trim().length() != 0) {
    		String[] d = date.split(" ");
    		String dt = d[0];
    		String ti = d[1];
    		String year = dt.split("-")[0];
    		String month = dt.split("-")[1];
    		String day = dt.split("-")[2];
    
    		String hour = ti.split(":")[0];
    		String min = ti.split(":")[1];
    		String sec = ti.split(":")[2];
    
    		str = year + "年" + month + "月" + day + "日" + hour + "时" + min + "分" + sec + "秒";
    	}
        return str;
    }
    
    /**
     * Depth-first search of the docking window tree for a BrowserTopicView whose trimmed name
     * equals the trimmed viewName. It returns the first match in child order, or null when window
     * is null or nothing matches. Only leaf windows, those with no children, are compared, so a
     * BrowserTopicView that itself holds children is never returned.
     */
    public static BrowserTopicView searchView(String viewName,DockingWindow window) {
    	BrowserTopicView returnView = null;

        if (window == null)
        	returnView = null;
        else {
            if (window.getChildWindowCount() == 0) {
                if (window instanceof BrowserTopicView) {
                    BrowserTopicView rw = (BrowserTopicView)window;
    				if (rw.getName().trim().equals(viewName.trim())) {
    					returnView = rw;
    				}
                }
            } else {
                for (int i = 0; i < window.getChildWindowCount(); i++) {
                    DockingWindow w = window.getChildWindow(i);
                    // A child subtree is searched once to test for a match and searched again to
                    // return it, so the first child in index order that holds a match wins.
                    if(searchView( viewName, w)!=null){
                    	return searchView( viewName, w);
                    }
                }
            }
        }
        return returnView;
    }

    /**
     * Returns eight strings in a fixed order: formatted time with milliseconds, fault type, phase
     * text, type2 text, FAULT_POS1, station-1 name, FAULT_POS2, station-2 name. lineOperate and
     * pAngle read these by index. The list is empty when neither alarm_brief nor alarm_brief_all
     * has a row for the device and time, or when a query throws MidLayerAccessException.
     */
    public static List<String> getLineDatas(AlarmMode mode) {
        List<String> lineTipsInfos = new ArrayList<String>();
        
        long devId = Long.valueOf(mode.getDevID());
        long occurTime = Long.valueOf(mode.getOccurTime());
        // occur_time is stored in seconds, and Date takes milliseconds; for example 100 becomes
        // 100000.
        Date date = new Date(occurTime*1000);
        // The timestamp is formatted in the JVM default time zone and then passed through
        // getChangDate.
        String startTime = getChangDate(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date));
        
        String faultName = "";
        String faultType = "";
        String faultxiangbie = "";
        String faultx = "";
        String fault1Type = "";
        String fault1Type2 = "";
        String indexTime = "";
        int msec = 0;

        {

            // The select order fixes the row indices read below: 0 index_time, 1 position, 2 msec,
            // 3 fault_descr, 4 app_descr, 5 alarm_type2, 6 alarm_type3, 7-8 fault types, 9-10
            // fault positions, 11-12 station ids.
            String sql = "select index_time,alarm_info_position,msec,fault_descr,app_descr,alarm_type2,alarm_type3, FAULT_TYPE1, FAULT_TYPE2, FAULT_POS1, FAULT_POS2, ST1_ID, ST2_ID from ialarm.alarm_brief where dev_id = '" + devId + "' and occur_time = " + occurTime;
			try {
    			Vector vec = null;
    			// The value returned by getDataClient is not used; the query that follows goes
    			// through the static RDBCommand.
    			DataClient.getDataClient();
    			vec = DataClient.RDBCommand(DomainManager.getLocalDomain(), context, sql, null);//获取故障时间、细别、测距
					
    			if (vec.size()<=0) {
    				// 内库没有再查外库
					DataClient.getDataClient();
					// The whole statement is lower-cased before alarm_brief is swapped for
					// alarm_brief_all; the numeric literals in the where clause are unaffected.
					vec = DataClient.RDBCommand(DomainManager.getLocalDomain(), context, sql.toLowerCase().replaceAll("alarm_brief",
						"alarm_brief_all"), null);//获取故障时间、细别、测距
    
    			}
    			
    			// Only the first row is read, even if the device has several rows at the same
    			// occur_time.
    			if (vec.size() != 0) {
    				Vector vec1 = (Vector) vec.get(0);
					// The Long round trip normalises the text, so "00123" becomes "123";
					// non-numeric text throws NumberFormatException, which the catch below does
					// not handle.
					indexTime = "" + Long.valueOf(vec1.get(0).toString());
					
					faultx = vec1.get(1).toString();
					
					msec = Integer.valueOf(vec1.get(2).toString());
					faultName = vec1.get(3).toString();
					faultxiangbie = vec1.get(4).toString();
					String faultTypeId = vec1.get(5).toString();
					String faultTypeId1 = vec1.get(6).toString();
					// alarm_type2 picks the fault type text. 1 looks up a ShortFault display by
					// alarm_type3, and 3 gives "跳闸" (trip). 2 and any other value leave the text
					// empty. A non-numeric value throws NumberFormatException.
					if (faultTypeId != null && !faultTypeId.equals("")) {
						switch (Integer.valueOf(faultTypeId)) {
						case 1:
							faultType = FaultUtility.ShortFault.getShortFault(Integer.valueOf(faultTypeId1)).getDisplay();
							break;
						case 2:
							break;
						case 3:// 跳闸
							faultType = "跳闸";
							break;
						}
					}
					
					// Removes a trailing "故障" (fault) of two characters and trims, so "X故障"
					// becomes "X".
					if (faultName != null) {
						if (faultName.endsWith("故障")) {
							faultName = faultName.substring(0, faultName.length() - 2).trim();
						}
					}
					
					// FAULT_TYPE1 and FAULT_TYPE2 must be numeric. A null column (text "" or "null")
					// is skipped, so its text stays empty.
					String type1Text = vec1.get(7)+"", type2Text = vec1.get(8)+"";
					if (!type1Text.equals("") && !type1Text.equals("null"))
						fault1Type = FaultUtility.FaultPhase.getShortFault((byte)Integer.parseInt(type1Text)).getDisplay();
					
					if (!type2Text.equals("") && !type2Text.equals("null"))
						fault1Type2 = FaultUtility.FaultType2.getFaultType2(Byte.parseByte(type2Text)).getDisplay();
					
					// String concatenation turns a null station id into the text "null", and that
					// text is what getFactoryName and the map lookup below receive.
					String st1_id = vec1.get(11)+"";
					String st2_id = vec1.get(12)+"";
					// The map is keyed by the station-id strings, so the two get calls below
					// return null for an id the lookup did not resolve.
					Map<String,String> st_names = DBUtility.getFactoryName(st1_id, st2_id);
					
					// msec is appended without padding, so 5 ms yields the seconds field followed
					// by "5毫秒" rather than "005毫秒".
					lineTipsInfos.add(startTime+String.valueOf(msec)+"毫秒");
					lineTipsInfos.add(faultType);
					lineTipsInfos.add(fault1Type);
					lineTipsInfos.add(fault1Type2);
					// A null FAULT_POS1 arrives here as the text "null"; lineOperate filters that
					// out before showing a distance.
					lineTipsInfos.add(vec1.get(9)+"");//测距
					lineTipsInfos.add(st_names.get(st1_id));//站名
					lineTipsInfos.add(vec1.get(10)+"");//测距
					lineTipsInfos.add(st_names.get(st2_id));//站名
				}

    		
    	
			} catch (MidLayerAccessException e)
			{
				e.printStackTrace();
			}
        }
        
        return lineTipsInfos;
    }

    /**
     * Finds the alarm's index_time, then its app_id in other_fault, then the type-3 rows of
     * criterion_info under the key devId_indexTime_appId. It turns each of those rows into a
     * RelatingAlarmInfo holding a figure, an icon name and the over-limit tooltip text. The list
     * is empty when no index_time is found or when the criterion query fails.
     */
    public static ArrayList<RelatingAlarmInfo> getRelatingAlarmInfo(IBrowser browser, AlarmMode mode){
    	long devId = Long.valueOf(mode.getDevID());
        long occurTime = Long.valueOf(mode.getOccurTime());
    	ArrayList<RelatingAlarmInfo> laInfos=new ArrayList<RelatingAlarmInfo>();
	    DataClient.getDataClient();
		// The realtime handle is opened before any row is known; it is used only for the
		// secconstitute lookup of table-437 devices.
		String realtimeHandle = DataClient.RTDBOpen(DomainManager.getLocalDomain(), context, bobId, null);
    	String sql="select index_time from ialarm.alarm_brief where dev_id =" + devId + " and occur_time = " + occurTime;
    	
        Vector vec = null;
        long index_Time = 0;
        try {
        	DataClient.getDataClient();
        	vec = DataClient.RDBCommand(DomainManager.getLocalDomain(), context, sql, null);
        
            if (vec.size() <= 0) {
                // 内库没有再查外库
            	DataClient.getDataClient();
                vec = DataClient.RDBCommand(DomainManager.getLocalDomain(), context, sql.toLowerCase().replaceAll("alarm_brief",
                        "alarm_brief_all"), null);
            }
            
            if (vec != null && vec.size() != 0) {
                Vector vec1 = (Vector) vec.get(0);
                index_Time = Long.valueOf(vec1.get(0).toString());
            }
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
        
        // 0 serves as the not-found marker, so a stored index_time of 0 is treated the same as a
        // missing row.
        if (index_Time != 0) {
        	// For example, dev 12 and index_time 345 give "12_345".
        	String relaID=new Long(devId).toString()+"_"+new Long(index_Time).toString();
        	//获取app_id 
        	String sql2="select app_id from ialarm.other_fault where rela_id = '"+relaID+"';";
        	String app_id="";
        	try {
        		DataClient.getDataClient();
        		Vector vectorApp = DataClient.RDBCommand(DomainManager.getLocalDomain(), context, sql2, null);
                if(vectorApp!=null && vectorApp.size()!=0){
                	 Vector vec1 = (Vector) vectorApp.get(0);
                	 app_id=vec1.get(0).toString();
                }
			} catch (MidLayerAccessException e) {
				e.printStackTrace();
			}
        	
        	//获取越限信息
        	relaID+="_"+app_id;
        	String sql3="select occur_time, dev_descr,status,value,value1,dev_id from ialarm.criterion_info where type =3 and rela_id = '"+relaID+"';";
            Vector<Vector> overinfo=new Vector();
            try {
            	DataClient.getDataClient();
            	overinfo=DataClient.RDBCommand(DomainManager.getLocalDomain(), context, sql3, null);
                for (int i = 0; i < overinfo.size(); i++) {
                	Vector vec1=overinfo.get(i);
                	Long dev=Long.parseLong(vec1.get(5).toString());
                	KeyID optrounit=new KeyID(dev.longValue());
                	Fig fig = null;
                	// Rebuilds the key from the device's table and record ids with 0 as its middle
                	// field, the form that browser.getFig and the secconstitute read take here.
                	String keyId = new KeyID(optrounit.getTableID(), (short) 0, optrounit.getRecordID()).getKeyID();
                	// Devices in table 437 are mapped through secconstitute to a meas_id key, and
                	// that key's figure is used. Other devices are looked up directly. When the
                	// secconstitute read is empty, fig stays null and the null is still stored in
                	// the result.
                	if (optrounit.getTableID() == 437) {
                		Vector vecd = new Vector();
                		vecd.add("meas_id");
                		DataClient.getDataClient();
                		Vector<Vector> rWave = DataClient.RTDBRead(realtimeHandle, "secconstitute", vecd, "sec_id", keyId);
                		if (rWave != null && rWave.size() > 0) {
                			String precKey = rWave.get(0).get(0).toString();
                			fig=browser.getFig(new KeyID(new KeyID(precKey).getTableID(), (short) 0, new KeyID(precKey).getRecordID()).getKeyID());
                		}
                	} else {
                		fig=browser.getFig(keyId);
                	}
                	
                	// A null occur_time is read as 0, which formats as time zero in the local
                	// zone.
                	Long occur=Long.parseLong(vec1.get(0) != null? vec1.get(0).toString() : "0");
                	Date date=new Date(occur*1000);
                	String startTime = getChangDate(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date));
                	
                	// The status code is turned into limit text by RealtionView.getOverLimit; a
                	// null status is passed as 0.
                	int staNum = Integer.parseInt(vec1.get(2) != null? vec1.get(2).toString() : "0");
                	String devValue = RealtionView.getOverLimit(staNum);
                	OverLimitInfoModel infoModel=new OverLimitInfoModel(mode);
                	infoModel.setStartTime(startTime);
                	infoModel.setFaultTitle(vec1.get(1) != null? vec1.get(1).toString() : "");
                	infoModel.setLimitType(devValue);
                	// Current and limit values get a "KV" suffix; a null column gives "" with no
                	// unit.
                	infoModel.setCurrentValue(vec1.get(3) != null? vec1.get(3).toString()+"KV" : "");
                	infoModel.setLimitValue(vec1.get(4) != null? vec1.get(4).toString()+"KV" : "");
                	
                	
                	String imageName="";
                	// The icon depends on the limit text's prefix: "高限" (high limit) selects
                	// IMAGENAME5, "低限" (low limit) selects IMAGENAME4, and any other text leaves
                	// the image name empty.
                	if (devValue.startsWith("高限")) {
                		imageName = FigTagTool.IMAGENAME5;
                	} else if(devValue.startsWith("低限")) {
						imageName = FigTagTool.IMAGENAME4;
					}
                	RelatingAlarmInfo relaInfo=new RelatingAlarmInfo(fig, imageName, infoModel.toString());
                	laInfos.add(relaInfo);
                	
    			}
        	} catch (MidLayerAccessException e) {
    			e.printStackTrace();
    		}
		}
    	return laInfos;
    }
    
    
    
	/**
	 * Looks up the figure by the alarm's device id. It copies the alarm fields into a
	 * FaultInfoModel_NR, registers the figure under dev_id+st_id in stationMap, and creates a
	 * switchable tag that receives the map and key. When no figure matches, nothing happens.
	 */
	public static void lineOperate(IBrowser browser, AlarmMode_NR m, boolean zoomed, Map<String, List<Fig>> stationMap) {
		long lineId = 0;

		Fig thisFig = null;
		Fig fig = browser.getFig(m.getDev_id());
		if (fig != null) {
			thisFig = fig;
			lineId = thisFig.getId();

			FaultInfoModel_NR infomodel_NR = new FaultInfoModel_NR();
			infomodel_NR.setOccur_time(m.getOccur_time());
			infomodel_NR.setDev_type(m.getDev_type());
			infomodel_NR.setStatus(m.getStatus());
			infomodel_NR.setContent(m.getContent());
			infomodel_NR.setDev_id(m.getDev_id());
			
			// The key is a plain string concatenation with no separator; for example, dev "12" and
			// station "34" give "1234".
			String uuid = m.getDev_id() + m.getSt_id();
			// stationMap must already hold a list under this key; get would otherwise return null
			// and the add would throw NullPointerException.
			stationMap.get(uuid).add(fig);
			browser.createSwitchableFigTag(fig,FigTagTool.IMAGENAME15,infomodel_NR.toString(),stationMap, uuid );
			// Writes the tooltip text to standard output each time a tag is placed.
			System.out.println("info.str======="+infomodel_NR.toString());
		}

	}

    /**
     * In isZxjk mode a dynamic panel is returned. Otherwise a switchable tag is placed and null is
     * returned. If getLineDatas finds no row, no tag is placed and null is returned.
     */
    public static JPanel lineOperate(IBrowser browser, AlarmMode m, boolean zoomed,boolean isZxjk) {
        long lineId=0;
        
        Fig thisFig = null;
        Fig fig = browser.getFig(m.getDevID());
        if (fig != null) {
            thisFig = fig;
            lineId = thisFig.getId();
            
            // Depends on getLineDatas returning its eight entries in fixed order; the empty case
            // is handled just below.
            List<String> infos = getLineDatas(m);
            if (infos.isEmpty()) {
                return null;
            }
            FaultInfoModel infomodel=new FaultInfoModel();
		    infomodel.setFaultTime(infos.get(0)!=null? infos.get(0) : "");
		    infomodel.setFaultType(infos.get(1)!=null? infos.get(1) : "");
		    infomodel.setFaultx(infos.get(2)!=null? infos.get(2) : "");
		    infomodel.setFaultType2(infos.get(3)!=null? infos.get(3) : "");
		    // A position is shown only when it parses to a value above 0. A null column arrives
		    // here as the text "null" or "" and is treated as no position.
		    if (infos.get(4)!=null && !"null".equals(infos.get(4)) && !"".equals(infos.get(4)) && Double.parseDouble(infos.get(4))>0) {
		    	// Shows the getFormatNumber text followed by "km" and the station-1 name in
		    	// parentheses; a null station name leaves empty parentheses "()".
		    	infomodel.setPos1((infos.get(4)!=null? DBUtility.getFormatNumber(infos.get(4))+"km" : "") + "(" + (infos.get(5)!=null? infos.get(5) : "") + ")");
			}else {
				infomodel.setPos1("");
			}
		    
		    
			String key = m.getST1_ID() + m.getST2_ID();
		    // Applies the same checks as the first position. A non-numeric distance makes
		    // parseDouble throw NumberFormatException, which is not caught here. Unlike pos1, this
		    // text is prefixed with the label " 测距：" (distance).
		    if (infos.get(6)!=null && !"null".equals(infos.get(6)) && !"".equals(infos.get(6)) && Double.parseDouble(infos.get(6))>0) {
		    	infomodel.setPos2((infos.get(6)!=null? " 测距："+DBUtility.getFormatNumber(infos.get(6))+"km" : "") + "(" + (infos.get(7)!=null? infos.get(7) : "") + ")");
			}else {
				infomodel.setPos2("");
			}
		    
		    // The name is the fault description up to the first "故障", so "X故障Y" gives "X". A
		    // description that is exactly "故障" splits to an empty array and throws
		    // ArrayIndexOutOfBoundsException.
		    infomodel.setName(m.getFaultDescr().split("故障")[0]);
		    String key_NR = m.getST1_ID()+m.getST2_ID();
		    
		    // In isZxjk mode the panel is returned to the caller; otherwise a tag keyed by
		    // ST1_ID+ST2_ID is placed, and null is returned below.
		    if (isZxjk) {
		    	return browser.getBrowserExtTool().addDynamicImagePanel(fig, FigTagTool.IMAGENAME15, infomodel.toString());
			} else {
				browser.createSwitchableFigTag(fig, FigTagTool.IMAGENAME15,infomodel.toString(), key_NR);
			}
        }
        return null;
    }

    /**
     * Returns three strings in order: fault name without a trailing "故障", formatted time with
     * milliseconds, and fault type. With no row in either table, the three strings are empty. A
     * MidLayerAccessException instead leaves the list empty, and busOperate then reads index 0 of
     * that list.
     */
    public static List<String> getGeneratrixInfo(AlarmMode mode){
    	long occurTime = Long.valueOf(mode.getOccurTime());
    	long devId = Long.valueOf(mode.getDevID());
    	
    	List<String> lineTipsInfos = new ArrayList<String>();
    	
    	String faultTime = "";
    	String faultNmae = "";
    	String faultType = "";
    	String faultxiangbie = "";
    	
    	String indexTime = "";
    	String faultTypeId = "";
        
        
        Date date = new Date(occurTime*1000);
        String startTime = getChangDate(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date));
        
    	Vector vec = null;
    	String sql="select fault_descr,index_time,msec,alarm_info_position,app_descr,alarm_type2 from ialarm.alarm_brief where dev_id="+devId+" and occur_time="+occurTime;
    	try {
    		
    		DataClient.getDataClient();
    		vec = DataClient.RDBCommand(DomainManager.getLocalDomain(), context, sql, null);
            if (vec.size() <= 0) {
                // 内库没有再查外库
            	DataClient.getDataClient();
                vec = DataClient.RDBCommand(DomainManager.getLocalDomain(), context, sql.toLowerCase().replaceAll("alarm_brief",
                        "alarm_brief_all"), null);
            }
            if (vec != null && vec.size() != 0) {
                Vector vec1 = (Vector) vec.get(0);
                faultNmae = vec1.get(0).toString();
                indexTime = vec1.get(1).toString();
                
                // Milliseconds are appended as stored, with no padding, followed by "毫秒".
                faultTime = startTime + vec1.get(2).toString() + "毫秒";

                faultxiangbie = vec1.get(4).toString();
                faultTypeId = vec1.get(5).toString();
            }

            // Only alarm_type2 value 3 gives a type text ("跳闸", trip); any other value leaves it
            // empty, and non-numeric text throws NumberFormatException.
            if (!faultTypeId.equals("")) {
        		switch (Integer.valueOf(faultTypeId)) {
        			case 3:// 跳闸
        				faultType = "跳闸";
        				break;
        		}
        	}
            
            Vector secValues = new Vector();
			secValues.add("name");
			
		    KeyID truKEY = new KeyID(devId);
            
            if (faultNmae!=null) {
				if (faultNmae.endsWith("故障")) {
					faultNmae = faultNmae.substring(0, faultNmae.length() - 2).trim();
				}
			} 
            
            lineTipsInfos.add(faultNmae);
            lineTipsInfos.add(faultTime);
            lineTipsInfos.add(faultType);
			
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
    	
    	return lineTipsInfos;
    }
    /**
     * Tags a bus figure found by device id, choosing the icon by alarm_type1: 3 selects
     * IMAGENAME14, 1 and 11 select IMAGENAME25, and 2 selects IMAGENAME1. Any other value places
     * no tag. Before each tag, the figure is added to the stationMap list under ST1_ID+ST2_ID,
     * which must already exist.
     */
    public static void busOperate(IBrowser browser, AlarmMode mode, boolean zoomed, Map<String, List<Fig>> stationMap) {
    	long currentTime = System.currentTimeMillis();
    	FaultInfoModel infomodel2 = new FaultInfoModel();
    	// The three entries map to name, time and type; see getGeneratrixInfo for when they are
    	// empty.
    	List<String> infos = getGeneratrixInfo(mode);
    	infomodel2.setName(infos.get(0).toString());
    	infomodel2.setFaultTime(infos.get(1).toString());
    	infomodel2.setFaultType(infos.get(2).toString());
    	
        Fig fig = null;
        long figId=0;
        
        currentTime = System.currentTimeMillis();
		
        Fig mainLine = browser.getFig(mode.getDevID());
        currentTime = System.currentTimeMillis();
        if (mainLine != null) {
        	// alarm_type1 is parsed again at each check; non-numeric text throws
        	// NumberFormatException before any tag is placed.
        	if (Integer.valueOf(mode.getAlarmType1()) == 3) {
        		String uuid = mode.getST1_ID() + mode.getST2_ID();
        		stationMap.get(uuid).add(mainLine);
        		browser.createSwitchableFigTag(mainLine,FigTagTool.IMAGENAME14,infomodel2.toString(),stationMap,uuid);
        	}
        	if (Integer.valueOf(mode.getAlarmType1()) == 1) {
        		String uuid = mode.getST1_ID() + mode.getST2_ID();
        		stationMap.get(uuid).add(mainLine);
        		browser.createSwitchableFigTag(mainLine,FigTagTool.IMAGENAME25,infomodel2.toString(),stationMap,uuid);
        	}
        	if (Integer.valueOf(mode.getAlarmType1()) == 2) {
        		String uuid = mode.getST1_ID() + mode.getST2_ID();
        		stationMap.get(uuid).add(mainLine);
        		browser.createSwitchableFigTag(mainLine,FigTagTool.IMAGENAME1,infomodel2.toString(),stationMap,uuid);
        	}
        	
        	if (Integer.valueOf(mode.getAlarmType1()) == 11) {
        		String uuid = mode.getST1_ID() + mode.getST2_ID();
        		stationMap.get(uuid).add(mainLine);
        		browser.createSwitchableFigTag(mainLine,FigTagTool.IMAGENAME25,infomodel2.toString(),stationMap,uuid);
        	}
        }
    }
    
    /**
     * Unlike the other overloads, the figure is looked up by the station id. dev_type picks the
     * icon: "母线" (bus) selects IMAGENAME14, "机组" (unit) selects IMAGENAME25, and "变压器"
     * (transformer) selects IMAGENAME1. Each tag has empty text and is registered under
     * dev_id+st_id in stationMap.
     */
    public static void busOperate(IBrowser browser, AlarmMode_NR m, boolean zoomed, Map<String, List<Fig>> stationMap) {
    	long currentTime = System.currentTimeMillis();
    	
        Fig fig = null;
        long figId=0;
        
        currentTime = System.currentTimeMillis();
		
        Fig mainLine = browser.getFig(m.getSt_id());
        currentTime = System.currentTimeMillis();
        if (mainLine != null) {
        	if ("母线".equals(m.getDev_type())) {
        		String uuid = m.getDev_id() + m.getSt_id();
        		stationMap.get(uuid).add(mainLine);
        		browser.createSwitchableFigTag(mainLine,FigTagTool.IMAGENAME14,"",stationMap,uuid);
        	}
        	if ("机组".equals(m.getDev_type())) {
        		String uuid = m.getDev_id() + m.getSt_id();
        		stationMap.get(uuid).add(mainLine);
        		browser.createSwitchableFigTag(mainLine,FigTagTool.IMAGENAME25,"",stationMap,uuid);
        	}
        	if ("变压器".equals(m.getDev_type())) {
        		String uuid = m.getDev_id() + m.getSt_id();
        		stationMap.get(uuid).add(mainLine);
        		browser.createSwitchableFigTag(mainLine,FigTagTool.IMAGENAME1,"",stationMap,uuid);
        	}
        }
    }
    /**
     * Chooses an image name from alarm_type1 with the same mapping as the stationMap overload and
     * passes it to the dynamic panel in isZxjk mode. The switchable tag in the other branch is
     * given IMAGENAME15 instead. An unmatched alarm type leaves the panel image name empty.
     */
    public static JPanel busOperate(IBrowser browser, AlarmMode mode, boolean zoomed,boolean isZxjk) {
    	long currentTime = System.currentTimeMillis();
    	FaultInfoModel infomodel2 = new FaultInfoModel();
    	List<String> infos = getGeneratrixInfo(mode);
    	infomodel2.setName(infos.get(0).toString());
    	infomodel2.setFaultTime(infos.get(1).toString());
    	infomodel2.setFaultType(infos.get(2).toString());
    	
        Fig fig = null;
        long figId=0;
        
        currentTime = System.currentTimeMillis();
		
        Fig mainLine = browser.getFig(mode.getDevID());
        currentTime = System.currentTimeMillis();
        
        String imageName = "";
        if (mainLine != null) {
        	if (Integer.valueOf(mode.getAlarmType1()) == 3) {
        		imageName = FigTagTool.IMAGENAME14;
        	}
        	if (Integer.valueOf(mode.getAlarmType1()) == 1) {
        		imageName = FigTagTool.IMAGENAME25;
			}
        	if (Integer.valueOf(mode.getAlarmType1()) == 2) {
        		imageName = FigTagTool.IMAGENAME1;
			}

        	if (Integer.valueOf(mode.getAlarmType1()) == 11) {
        		imageName = FigTagTool.IMAGENAME25;
			}
        	// This key, ST1_ID+ST2_ID, groups the switchable tag; the stationMap overloads use
        	// their own concatenated keys.
        	String key = mode.getST1_ID() + mode.getST2_ID();
        	
        	if (isZxjk) {
				return browser.getBrowserExtTool().addDynamicImagePanel(mainLine, imageName, infomodel2.toString());
			} else {
				browser.createSwitchableFigTag(mainLine, FigTagTool.IMAGENAME15, infomodel2.toString(), key);
			}
        }
        return null;
    }
    
    /**
     * Jumps the view to the first device recorded for a system-oscillation alarm. The rela_id gets
     * the suffix _1, for example "12_345_1". Distinct key_id values come from OSCI_DEV through the
     * single-argument RDBCommand, with a fully qualified table name, and the first one's figure is
     * located. Nothing moves when there are no rows or no matching figure.
     */
    public static void systemConcussOperate(IBrowser browser, AlarmMode mode) {
    	String index_time = mode.getIndexTime();
    	String dev_id = mode.getDevID();
    	String occur_time = mode.getOccurTime();
    	String rela_id = relaId(dev_id, index_time) + "_" + 1;// 系统振荡
		String sql = "select distinct key_id from hisdb.ialarm.OSCI_DEV where  rela_id='" + rela_id + "'";
    
		List<String> osciDevIds = new ArrayList<String>();
		Vector vec;
		try {
			vec = DataClient.RDBCommand(sql);
			for (int i = 0; i < vec.size(); i++) {
				// Each result row is read as a List, and its first cell is taken as the key id.
				osciDevIds.add(((List) vec.get(i)).get(0).toString());
			}
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
		if (osciDevIds.size() != 0) {
			String osciDevId = osciDevIds.get(0);
			Fig oscifig = null;
			Fig fig = browser.getFig(osciDevId);
			if (fig != null) {
				locate(browser, fig.getId());
			}
		}
    }
    
    /**
     * Returns five strings: fault name without a trailing "故障", formatted time with milliseconds,
     * limit type label, and the two stored values with a "MW" suffix. alarm_brief is queried twice
     * for different columns, and each query has its own fallback to alarm_brief_all. A
     * MidLayerAccessException empties the list.
     */
    public static List<String> getOverLimitInfo(AlarmMode mode){
    	long occurTime = Long.valueOf(mode.getOccurTime());
    	long devId = Long.valueOf(mode.getDevID());
    	
    	List<String> lineTipsInfos = new ArrayList<String>();
    	
    	String faultNmae = "";
    	
    	String indexTime = "";
    	String keyName = "";
    	String limittype = "";
    	
        
        Vector vec = null;
        String msec = "";
        
    	
    	String sql="select fault_descr,msec,index_time from ialarm.alarm_brief where dev_id="+devId+" and occur_time="+occurTime;
    	try {
    		
    		DataClient.getDataClient();
    		vec = DataClient.RDBCommand(DomainManager.getLocalDomain(), context, sql, null);
            if (vec.size() <= 0) {
                // 内库没有再查外库
            	DataClient.getDataClient();
        		vec = DataClient.RDBCommand(DomainManager.getLocalDomain(), context, sql.toLowerCase().replaceAll("alarm_brief",
                        "alarm_brief_all"), null);
                
            }
            if (vec != null && vec.size() != 0) {
                faultNmae = ((Vector) vec.get(0)).get(0).toString();
                msec = ((Vector) vec.get(0)).get(1).toString();
                Date date = new Date(occurTime*1000);
        		String startTime = getChangDate(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date));
        		keyName = startTime+msec+"毫秒";
                indexTime = ((Vector) vec.get(0)).get(2).toString();
                
            }
            
            if (faultNmae!=null) {
				if (faultNmae.endsWith("故障")) {
					faultNmae = faultNmae.substring(0, faultNmae.length() - 2).trim();
				}
			}
            
            Vector secValues = new Vector();
			secValues.add("name");
			
			DataClient.getDataClient();
			String realtimeHandle = DataClient.RTDBOpen(DomainManager.getLocalDomain(), context, bobId, null);
			
		    KeyID truKEY = new KeyID(devId);
			
            DataClient.getDataClient();
            // Reads the name field of the device's realtime record through a handle opened with
            // this class's context and bobId.
            secValues = DataClient.RTDBRead(realtimeHandle, truKEY.getTableName(), truKEY.getKeyID(), secValues);
            if (secValues != null && secValues.size() != 0) {
                secValues.get(0).toString();
            }
            
            String sql3 = "select fault_pos1,fault_pos2,limit_type from ialarm.alarm_brief where dev_id="+devId+" and occur_time="+occurTime;
            DataClient.getDataClient();
    		Vector vec2 = DataClient.RDBCommand(DomainManager.getLocalDomain(), context, sql3, null);
            if (vec2.size() <= 0) {
                // 内库没有再查外库
            	DataClient.getDataClient();
        		vec2 = DataClient.RDBCommand(DomainManager.getLocalDomain(), context, sql3.toLowerCase().replaceAll("alarm_brief",
                        "alarm_brief_all"), null);
                
            }
            String realTim = "";
            String expectTim = "";
            if (vec2.size() != 0) {
                // fault_pos1 and fault_pos2 are cut to two decimals by getFormatdata, so "12.3456"
                // becomes "12.34".
                realTim = getFormatdata(((Vector) vec2.get(0)).get(0).toString());
                expectTim = getFormatdata(((Vector) vec2.get(0)).get(1).toString());
                // limit_type must be an integer, or parseInt throws NumberFormatException;
                // getlimittype turns it into a label ending in ":" and the code.
                limittype = getlimittype(Integer.parseInt(((Vector) vec2.get(0)).get(2).toString()),mode);
            }
            
            lineTipsInfos.add(faultNmae);
            lineTipsInfos.add(keyName);
            lineTipsInfos.add(limittype);
            // The unit is appended even when no row was found, so the entry is then just "MW".
            lineTipsInfos.add(realTim+"MW");
            lineTipsInfos.add(expectTim+"MW");
			
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
    	
    	return lineTipsInfos;
    }

    /**
     * Finds the first FigCircuitry whose record name, recordname1 or recordname2 equals the
     * section's meas_id key. If the secconstitute read is empty, no line is found.
     */
    public static JPanel clipOver(IBrowser browser, AlarmMode mode, boolean zoomed,boolean isZxjk) {
    	String dev_id = mode.getDevID();
		
		DataClient.getDataClient();
		String realTimeHandel = DataClient.RTDBOpen(DomainManager.getLocalDomain(), context, bobId, null);
		
		Vector fields  = new Vector();
		fields.add("meas_id");
		KeyID devKeyID = new KeyID(dev_id);
		String tempKeyID = null;
		
		// Rebuilds the device key with its table and record ids and a 0 middle field, the form
		// used as sec_id in secconstitute.
		tempKeyID = new KeyID(devKeyID.getTableID(), (short) 0, devKeyID.getRecordID()).getKeyID();
		// 从 secconstitute 中取对应的 meas_id
		String matrixName = "";
		try {
			DataClient.getDataClient();
			// The first row's meas_id is a numeric key that is normalised the same way before it
			// is compared with figure record names.
			Vector secConstitutes = DataClient.RTDBRead(realTimeHandel, "secconstitute", fields, "sec_id", tempKeyID);
			if (secConstitutes != null && secConstitutes.size() > 0) {
			Vector sectionrow = (Vector) secConstitutes.get(0);
			String matrixId = sectionrow.get(0).toString();
			KeyID id2 = new KeyID(Long.parseLong(matrixId));
			matrixName = new KeyID(id2.getTableID(), (short) 0, id2.getRecordID()).getKeyID();
			}
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
		
		
		// The five entries fill title, time, limit type, current value and limit value in that
		// order.
		List<String> infos = getOverLimitInfo(mode);
		OverLimitInfoModel infomodel=new OverLimitInfoModel(mode);
		
		infomodel.setFaultTitle(infos.get(0));
		infomodel.setStartTime(infos.get(1));
		infomodel.setLimitType(infos.get(2));
		infomodel.setCurrentValue(infos.get(3));
		infomodel.setLimitValue(infos.get(4));
		
		Fig mainLine = null;
		// Linear scan over every figure in the browser; the first FigCircuitry match in list order
		// is used.
		ArrayList<Fig> figlist = browser.getAllFigs();
		for (int i = 0; i < figlist.size(); i++) {
			Fig fig = figlist.get(i);

			if (fig instanceof FigCircuitry) {
				FigCircuitry figc = (FigCircuitry) fig;
				if (matrixName.equals(figc.getRecordname()) || matrixName.equals(figc.getRecordname1()) || matrixName.equals(figc.getRecordname2())) {
					mainLine = fig;
					break;
				}
			}
		}
		
		if (mainLine!=null) {
			String key = mode.getST1_ID() + mode.getST2_ID();
			String imageName = FigTagTool.IMAGENAME11;
			if (isZxjk) {
				// In isZxjk mode every "png" in the image name becomes "gif", so "a.png" becomes
				// "a.gif".
				return browser.getBrowserExtTool().addDynamicImagePanel(mainLine, imageName.replace("png", "gif"), infomodel.toString()); 
			} else {
				browser.createSwitchableFigTag(mainLine,imageName,infomodel.toString(),key);
			}
		}
		
    	return null;
    }
    
    /**
     * Same steps as getOverLimitInfo, except that the two values carry a "KV" suffix instead of
     * "MW".
     */
    public static List<String> getKVOverLimitInfo(AlarmMode mode){
    	long occurTime = Long.valueOf(mode.getOccurTime());
    	long devId = Long.valueOf(mode.getDevID());
    	
    	List<String> lineTipsInfos = new ArrayList<String>();
    	
    	String faultNmae = "";
    	
    	String indexTime = "";
    	String keyName = "";
    	String limittype = "";
    	
        
        Vector vec = null;
        String msec = "";
        
    	
    	String sql="select fault_descr,msec,index_time from ialarm.alarm_brief where dev_id="+devId+" and occur_time="+occurTime;
    	try {
    		
    		DataClient.getDataClient();
    		vec = DataClient.RDBCommand(DomainManager.getLocalDomain(), context, sql, null);
            if (vec.size() <= 0) {
                // 内库没有再查外库
            	DataClient.getDataClient();
        		vec = DataClient.RDBCommand(DomainManager.getLocalDomain(), context, sql.toLowerCase().replaceAll("alarm_brief",
                        "alarm_brief_all"), null);
                
            }
            if (vec != null && vec.size() != 0) {
                faultNmae = ((Vector) vec.get(0)).get(0).toString();
                msec = ((Vector) vec.get(0)).get(1).toString();
                Date date = new Date(occurTime*1000);
        		String startTime = getChangDate(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date));
        		keyName = startTime+msec+"毫秒";
                indexTime = ((Vector) vec.get(0)).get(2).toString();
                
            }
            
            if (faultNmae!=null) {
				if (faultNmae.endsWith("故障")) {
					faultNmae = faultNmae.substring(0, faultNmae.length() - 2).trim();
				}
			}
            
            Vector secValues = new Vector();
			secValues.add("name");
			
			DataClient.getDataClient();
			String realtimeHandle = DataClient.RTDBOpen(DomainManager.getLocalDomain(), context, bobId, null);
			
		    KeyID truKEY = new KeyID(devId);
			
            DataClient.getDataClient();
            secValues = DataClient.RTDBRead(realtimeHandle, truKEY.getTableName(), truKEY.getKeyID(), secValues);
            if (secValues != null && secValues.size() != 0) {
                secValues.get(0).toString();
            }
            
            String sql3 = "select fault_pos1,fault_pos2,limit_type from ialarm.alarm_brief where dev_id="+devId+" and occur_time="+occurTime;
            DataClient.getDataClient();
    		Vector vec2 = DataClient.RDBCommand(DomainManager.getLocalDomain(), context, sql3, null);
            if (vec2.size() <= 0) {
                // 内库没有再查外库
            	DataClient.getDataClient();
        		vec2 = DataClient.RDBCommand(DomainManager.getLocalDomain(), context, sql3.toLowerCase().replaceAll("alarm_brief",
                        "alarm_brief_all"), null);
                
            }
            String realTim = "";
            String expectTim = "";
            if (vec2.size() != 0) {
                realTim = getFormatdata(((Vector) vec2.get(0)).get(0).toString());
                expectTim = getFormatdata(((Vector) vec2.get(0)).get(1).toString());
                limittype = getlimittype(Integer.parseInt(((Vector) vec2.get(0)).get(2).toString()),mode);
            }
            
            lineTipsInfos.add(faultNmae);
            lineTipsInfos.add(keyName);
            lineTipsInfos.add(limittype);
            // As with the MW version, "KV" is appended even when no row was found.
            lineTipsInfos.add(realTim+"KV");
            lineTipsInfos.add(expectTim+"KV");
			
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
    	
    	return lineTipsInfos;
    }
    /**
     * Returns at once: a new thread sleeps for one second and then asks the browser to show the
     * contour dialog. The call runs on that new thread. If the sleep is interrupted, the stack
     * trace is printed and the dialog is still shown.
     */
    public static void showContourDialog(IBrowser browser){
    	new Thread(){
    		public void run(){
        		try {
					Thread.sleep(1000L);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
    			browser.showContourDialog(true);	
    		}	
    	}.start();

    }
    
    /**
     * Reads LIMIT_TYPE from OVER_LIMIT under the alarm's rela_id and picks a target figure by the
     * device key's table id. It then places an over-limit tag or panel built from
     * getKVOverLimitInfo. When no figure is found, figId stays 0 and nothing is placed.
     */
    public static JPanel kvOver(IBrowser browser, AlarmMode mode, boolean zoomed,boolean isZxjk) {
    	
    	String dev_id = mode.getDevID();
        String index_time = mode.getIndexTime();
        String st1_id=mode.getST1_ID();
        String rela_id = relaId(dev_id, index_time);
        
        int limittype = 0;
    	String sql = "select LIMIT_TYPE from HISDB.IALARM.OVER_LIMIT where RELA_ID = '" + rela_id + "'";
    
    	Vector Vecintel = null;
		try {
			// The single-argument RDBCommand is used, with a fully qualified HISDB table name,
			// instead of the domain and context form.
			Vecintel = DataClient.RDBCommand(sql);
			
			if (Vecintel!=null && Vecintel.size()>0) {
				
				// With no row, limittype stays 0, which later selects the IMAGENAME5 icon.
				limittype = Integer.parseInt(((Vector)Vecintel.get(0)).get(0).toString());
	        }
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
    	
		Fig fig = null;
		long figId=0;
		
		KeyID key = new KeyID(dev_id);
		KeyID idnew = new KeyID(key.getTableID(),(short)0, key.getRecordID());
		// 414、415 表直接按设备ID定位，其余按厂站ID定位
		if (idnew.getTableID() != 414 && idnew.getTableID() != 415) {
			String skey = String.valueOf(st1_id);
			fig = browser.getFig(skey);
			
			if (fig!=null) {
				figId = fig.getId();
			}
		} else {
			String skey = String.valueOf(dev_id);
			fig = browser.getFig(skey);
			
			if (fig!=null) {
				figId = fig.getId();
			}
		}
		
		
		List<String> infos = getKVOverLimitInfo(mode);
		OverLimitInfoModel infomodel=new OverLimitInfoModel(mode);
		
		infomodel.setFaultTitle(infos.get(0));
		infomodel.setStartTime(infos.get(1));
		infomodel.setLimitType(infos.get(2));
		infomodel.setCurrentValue(infos.get(3));
		infomodel.setLimitValue(infos.get(4));

    	if (figId!=0) {
    		// The figure is fetched again from the index map by its id, and that copy receives the
    		// tag.
    		Fig fig2 = (Fig) browser.getIndexFigs().get(new Long(figId));
    		String key2 = mode.getST1_ID() + mode.getST2_ID();
    		String tempImageName = "";
    		String imageName = "";
    		// For example, LIMIT_TYPE 11 selects IMAGENAME4, while 3 or a missing row (0) selects
    		// IMAGENAME5.
    		if (limittype>5) {
    			imageName = FigTagTool.IMAGENAME4;//低
			} else {
				imageName = FigTagTool.IMAGENAME5;//高
			}
    		
			if (isZxjk) {
    			return browser.getBrowserExtTool().addDynamicImagePanel(fig2, imageName.replace("png", "gif"), infomodel.toString());
			} else {
				browser.createSwitchableFigTag(fig2, imageName, infomodel.toString(), key2);
			}
		}
		return null;
    }
    /**
     * Builds fault text from getLineDatas and tags the device figure in the main browser. It then
     * tags the two units named in phase_angle_err inside the embedded browsers of views named
     * CustomizeTopicView0 and CustomizeTopicView1. Both views must exist in the root container and
     * be CustomizeTopicView instances, or the calls on them throw. infos must hold getLineDatas'
     * eight entries, because indices 0-3 are read without an empty check.
     */
    public static JPanel pAngle(IBrowser browser, AlarmMode mode, boolean zoomed,boolean isZxjk) {
    	String dev_id = mode.getDevID();
        String index_time = mode.getIndexTime();
        long occur_time = 0;
        
        List<String> infos = getLineDatas(mode);
		FaultInfoModel infomodel=new FaultInfoModel();
	    infomodel.setFaultTime(infos.get(0)!=null? infos.get(0) : "");
	    infomodel.setFaultType(infos.get(1)!=null? infos.get(1) : "");
	    infomodel.setFaultx(infos.get(2)!=null? infos.get(2) : "");
	    infomodel.setFaultType2(infos.get(3)!=null? infos.get(3) : "");
	    infomodel.setName(mode.getFaultDescr().split("故障")[0]);
        
    	Fig fig = null;
    	long st1_id=0;
    	long st2_id=0;
    	long devId1=0;
    	long devId2=0;
        String rela_id = relaId(dev_id, index_time);
        // Only the first matching row is read; with no row, devId1 and devId2 stay 0, and keys are
        // still built from 0 below.
        String sql = "select st1_id,st2_id,dev_id,dev1_id from ialarm.phase_angle_err where rela_ID = '" + rela_id + "';";
        Vector vec = null;
		try {
			vec = DataClient.RDBCommand(sql);
			if (vec != null && vec.size() > 0) {
				st1_id=Long.parseLong(((Vector) vec.get(0)).get(0).toString());
				st2_id=Long.parseLong(((Vector) vec.get(0)).get(1).toString());
				devId1=Long.parseLong(((Vector) vec.get(0)).get(2).toString());
				devId2=Long.parseLong(((Vector) vec.get(0)).get(3).toString());
	        }
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
        //在机组详图上面标注
    	KeyID key = new KeyID(dev_id);
    	String tskey = new KeyID(key.getTableID(),(short)0, key.getRecordID()).getKeyID();
		KeyID idnew = new KeyID(tskey);
		
		String skey = String.valueOf(tskey);

		//找到机组对应的图元
		fig = browser.getFig(skey);
		long figId=0;
		if (fig!=null) {
			figId = fig.getId();
		}
		
    	if (figId!=0) {
    		Fig fig2 = (Fig) browser.getIndexFigs().get(new Long(figId));
    		String key2 = mode.getST1_ID() + mode.getST2_ID();
    		String tempImageName = "";
    		String imageName = FigTagTool.IMAGENAME5;
    		
			// In isZxjk mode the method returns here, so the two embedded-view tags below are
			// placed only in the other mode.
			if (isZxjk) {
				return browser.getBrowserExtTool().addDynamicImagePanel(fig2, imageName.replace("png", "gif"), infomodel.toString());
			} else {
				browser.createSwitchableFigTag(fig2, imageName, infomodel.toString(), key2);
			}
		}
		
		BrowserTopicView cu1TopicView = searchView("CustomizeTopicView0", browser.getRootContainer());
		// Unit 1's key uses the same table-id, 0, record-id form as the main-browser lookups.
		String tempKeyId1 = new KeyID(new KeyID(devId1).getTableID(), (short) 0,
				new KeyID(devId1).getRecordID()).getKeyID();
		CustomizeTopicView currentTopicView1 = (CustomizeTopicView) cu1TopicView;
		Fig figdev1 = currentTopicView1.getBrowserEmbeded().getFig(tempKeyId1);
		String strKey = "";
		strKey = mode.getST1_ID() + mode.getST2_ID();
		currentTopicView1.getBrowserEmbeded().createSwitchableFigTag(figdev1, FigTagTool.IMAGENAME14, infomodel.toString(),
				strKey);

		//机组2
		BrowserTopicView cu2TopicView = searchView("CustomizeTopicView1", browser.getRootContainer());
		
		String tempKeyId2 = new KeyID(new KeyID(devId2).getTableID(), (short) 0,
				new KeyID(devId2).getRecordID()).getKeyID();
		
		
		CustomizeTopicView currentTopicView2 = (CustomizeTopicView) cu2TopicView;
		Fig figdev2 = currentTopicView2.getBrowserEmbeded().getFig(tempKeyId2);
		String strKey2 = "";
		strKey2 = mode.getST1_ID() + mode.getST2_ID();
		currentTopicView2.getBrowserEmbeded().createSwitchableFigTag(figdev2, FigTagTool.IMAGENAME14, infomodel.toString(),
				strKey2);
		
		return null;
    }
    
    /**
     * Follows the plandefine, measanalog and station chain and moves the view to the resulting
     * figure. When plandefine has no row, it returns without moving the view.
     */
    public static void PlanWarpOperate(IBrowser browser, AlarmMode mode) {
    	String selectDevId = mode.getDevID();
    	String tempDevId = selectDevId;
    	Vector temptvec = new Vector();
		DataUnit dt = null;
		try {
			// A fixed handle string is passed straight to RTDBRead instead of one opened through
			// RTDBOpen.
			String realtimeHandle = "local,realtime,scada,null";
			temptvec.clear();
			temptvec.add("alg_id");
			
			// An empty plandefine result leaves nothing to locate. The chain maps plan id to
			// alg_id and then to st_id, and a missing st_id becomes "0".
			Vector plandefineVec = DataClient.RTDBRead( realtimeHandle,"plandefine",temptvec, "id",selectDevId);
			if (plandefineVec == null || plandefineVec.size() == 0) {
				return;
			}
			// The first column of the first row is cast to DataUnit, and its text becomes the next
			// lookup key.
			dt = (DataUnit) ((Vector) plandefineVec.get(0)).get(0);
			tempDevId = dt.toString();
			temptvec.clear();
			temptvec.add("st_id");
			Vector measanalogVec = null;
			measanalogVec = DataClient.RTDBRead(realtimeHandle,"measanalog",temptvec , "alg_id",tempDevId);
			if (measanalogVec.size()!=0 &&((Vector) measanalogVec.get(0)).size()!=0 ) {
				dt = (DataUnit)((Vector) measanalogVec.get(0)).get(0);
				tempDevId = dt.toString();
			}else {
				tempDevId = "0";
			}
			
		} catch (MidLayerAccessException e2) {
			e2.printStackTrace();
		}

		Fig mainLine = null;
		// If a read throws, the lookup uses whatever id the chain had reached: the plan id, the
		// alg_id, or "0".
		Fig fig = browser.getFig(tempDevId);
		if (fig != null) {
			locate(browser, fig.getId());
		}
    }
    
    /**
     * Moves the view to the figure of station ST1_ID; nothing moves when no figure matches.
     */
    public static void PlanAndActualOperate(IBrowser browser, AlarmMode mode) {
        String st_id = mode.getST1_ID();
        
    	Fig fig = null;
    	fig = browser.getFig(st_id);
        
        if (fig != null) {
        	locate(browser,fig.getId());
        }
    }
    
    /**
     * Reads the short-circuit row for the alarm's rela_id and builds tooltip data of the line name
     * followed by two empty strings. It tags the station figure, or the line figure when the line
     * key is in table 414 or 415. With no row, st_id stays "" and nothing is placed.
     */
    public static JPanel shortCountOperate(IBrowser browser, AlarmMode mode, boolean zoomed,boolean isZxjk) {
    	String dev_id = mode.getDevID();
        String st_id = "";
        String index_time = mode.getIndexTime();
        String rela_id = relaId(dev_id, index_time);
        String sql = "select rela_id, dev_id, dev_descr,st_id from ialarm.sc_alarm where rela_id = '" + rela_id + "';";
        Vector vec = null;
        Vector scConstitutes = null;
		try {
			vec = DataClient.RDBCommand(sql);
			if (vec.size() != 0) {
				Vector row = (Vector) vec.get(0);
				// Each cell is cast to DataUnit before toString; a cell of another type throws
				// ClassCastException.
				String lineid = ((DataUnit) row.get(1)).toString();
				String linename = ((DataUnit) row.get(2)).toString();
				scConstitutes = new Vector<>();
				scConstitutes.add(linename);
				scConstitutes.add("");
				scConstitutes.add("");
				st_id = ((DataUnit) row.get(3)).toString();
				KeyID eqId = new KeyID(Long.valueOf(lineid).longValue());
				
				if (eqId.getTableID() == 414 || eqId.getTableID() == 415 ) {
					st_id = lineid;
				}
				
	        }
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
        if (!st_id.equals("")) {
        	long figId=0;
            Fig fig = browser.getFig(st_id);
            if (fig!=null) {
            	figId = fig.getId();
    		}
            if (figId!=0) {
        		// As in kvOver, the figure is taken again from the index map by id, and that copy
        		// receives the tag.
        		Fig fig2 = (Fig) browser.getIndexFigs().get(new Long(figId));
        		String key2 = mode.getST1_ID() + mode.getST2_ID();
        		String imageName = FigTagTool.IMAGENAME24;
				if (isZxjk) {
					return browser.getBrowserExtTool().addDynamicImagePanel(fig2, imageName.replace("png", "gif"), DynamicViewTagTooltip.getTooltipInfo(DynamicViewTagTooltip.ToolTipType.SHORTCIRCUITCUT, scConstitutes));
				} else {
					browser.createSwitchableFigTag(fig2, imageName, DynamicViewTagTooltip.getTooltipInfo(DynamicViewTagTooltip.ToolTipType.SHORTCIRCUITCUT, scConstitutes), key2);
				}
    		}
            
		}
        return null;
    }

    /**
     * Returns null at once when the device id or index_time is missing. Otherwise, each
     * thunder_alarm row for the rela_id becomes a model holding the line description and the raw
     * occur_time text. In isZxjk mode only the first row is used and its panel is returned. In the
     * other mode every row is tagged, and the figure may be null when no line id matches.
     */
    public static JPanel ThunderOperate(IBrowser browser, AlarmMode mode, boolean zoomed,boolean isZxjk) {
    	long figId=0;
    	
    	
    	String dev_id = mode.getDevID();
        String index_time = mode.getIndexTime();
        
    	if(dev_id==null||index_time==null)
    		return null;
    	String rela_id = relaId(dev_id, index_time);
    	String sql = "select occur_time,line_descr,line_id from ialarm.thunder_alarm"
				+ " where rela_id = '" + rela_id + "'";
		Vector vec = null;
		try {
			vec = DataClient.RDBCommand(DomainManager.getLocalDomain(), context, sql, null);
        
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
		if (vec != null && vec.size()>0) {
			for (Vector row : (Vector<Vector>) vec) {
				String occurTime=row.get(0)+"";
				String lineDescr=row.get(1)+"";
				String lineId=row.get(2)+"";

				FaultInfoModel infomodel = new FaultInfoModel();
				infomodel.setName(lineDescr);
				infomodel.setFaultTime(occurTime);
				
				Fig fig = browser.getFig(lineId);
				String key2 = mode.getST1_ID() + mode.getST2_ID();
				String imageName = "";
				if (isZxjk) {
					// imageName is empty here, so the png-to-gif replace leaves it empty.
					return browser.getBrowserExtTool().addDynamicImagePanel(fig, imageName.replace("png", "gif"), infomodel.toString());
				} else {
					browser.createSwitchableFigTag(fig, imageName, infomodel.toString(), key2);
				}
					
			}
        }
    	
    	return null;
    }
    
    /**
     * Maps a limit status code to a label and appends ":" and the code. When alarm_type2 is 3,
     * codes 4 and 14 give "越限" (over limit) and the other listed codes give "重载" (heavy load).
     * Otherwise, 1-4 give "高限1"-"高限4" and 11-14 give "低限1"-"低限4". For example, 12 with type 1
     * gives "低限2:12", and an unlisted code 7 gives ":7".
     */
    public static String getlimittype(int status,AlarmMode mode) {
		String devValue = "";
		switch (Integer.valueOf(status)) {
		case 1:
			if(Integer.valueOf(mode.getAlarmType2()) == 3){ devValue = "重载";}else{devValue = "高限1";}
			break;
		case 2:
			if(Integer.valueOf(mode.getAlarmType2()) == 3){ devValue = "重载";}else{devValue = "高限2";}
			break;
		case 3:
			if(Integer.valueOf(mode.getAlarmType2()) == 3){ devValue = "重载";}else{devValue = "高限3";}
			break;
		case 4:
			if(Integer.valueOf(mode.getAlarmType2()) == 3){ devValue = "越限";}else{devValue = "高限4";}
			break;
		case 11:
			if(Integer.valueOf(mode.getAlarmType2()) == 3){ devValue = "重载";}else{devValue = "低限1";}
			break;
		case 12:
			if(Integer.valueOf(mode.getAlarmType2()) == 3){ devValue = "重载";}else{devValue = "低限2";}
			break;
		case 13:
			if(Integer.valueOf(mode.getAlarmType2()) == 3){ devValue = "重载";}else{devValue = "低限3";}
			break;
		case 14:
			if(Integer.valueOf(mode.getAlarmType2()) == 3){ devValue = "越限";}else{devValue = "低限4";}
			break;
		}
		return devValue + ":" + status;
    }
    
    /**
     * Truncates without rounding to at most two digits after the last '.': "3.14159" becomes
     * "3.14", while "3.1" and "5" are unchanged. Null input throws NullPointerException.
     */
    public static String getFormatdata(String data){
		int index = data.lastIndexOf(".");
		if (index!=-1) {
			if(data.length()>index+3){
				data = data.substring(0, index+3);
			}
		}
		return data;
    }
}
