package syrilia.browser.docking.topics;

import agency.MidLayerAccessException;
import agency.message.base.DataUnit;
import agency.message.base.DomainManager;
import agency.message.base.KeyID;

import context.Context;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.HeadlessException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Vector;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.Timer;

import net.infonode.docking.DockingWindow;

import pdrplayback.PDRPlaybackDialog;
import pdrplayback.PDRRunTime;

import syrilia.IBrowser;
import syrilia.browser.docking.BrowserTopicView;
import syrilia.browser.docking.DBUtility;
import syrilia.browser.docking.DockingBorderLayoutView;
import syrilia.browser.docking.ViewParaManager;
import syrilia.browser.docking.tideMotif.SecondConcussMsgView;
import syrilia.browser.event.BrowserEvent;
import syrilia.browser.event.BrowserEventListener;
import syrilia.fig.Fig;
import syrilia.fig.FigCircuitry;
import support.DataClient;

import uiframework.uiDialogs.uiWizardDialog.UIWizardDialog;

public class DeviceFaultView extends DockingBorderLayoutView {

    /** 故障类型 */
    private FaultType type = FaultType.LINE_FAULT;
	
	private JPanel centerCenterPanel =null;

	private JLabel deviceLabel = new JLabel("故障设备:");
	private JLabel kvLabel = new JLabel("电压等级:");
	private JLabel faultType = new JLabel("故障类型:");
	private JLabel faultx = new JLabel("故障相:");

	private JLabel timeValue = new JLabel("具体时间");
	private JLabel deviceValue = new JLabel("具体设备");
	private JLabel kvValue = new JLabel("具体电压等级");
	private JLabel faultValue = new JLabel("具体故障类型 ");
	private JLabel faultxValue = new JLabel("具体故障相别");
	private Timer timer = null;
	public JPanel getCenterCenterPanel() {
		if (centerCenterPanel==null) {
			centerCenterPanel = new JPanel();
			centerCenterPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
			centerCenterPanel.setBackground(new Color(200,226,251));
			
			JPanel devP = new JPanel();
			devP.setLayout(new BorderLayout());
			devP.setBackground(new Color(200,226,251));
			
			JPanel pa = new JPanel();
			pa.setLayout(new FlowLayout(FlowLayout.LEFT));
			pa.add(deviceLabel);
			pa.add(getDeviceValue());
			pa.setBackground(new Color(200,226,251));
			devP.add(pa, BorderLayout.NORTH);
			
			
			JPanel paa = new JPanel();
			paa.setLayout(new FlowLayout(FlowLayout.LEFT));
			paa.add(faultType);
			paa.add(getFaultValue());
			paa.setBackground(new Color(200,226,251));
			devP.add(paa,BorderLayout.CENTER);
			
			centerCenterPanel.add(devP);
			JPanel faultP = new JPanel();
			faultP.setLayout(new BorderLayout());
			faultP.setBackground(new Color(200,226,251));
			
			JPanel kvp = new JPanel();
			kvp.setLayout(new FlowLayout(FlowLayout.LEFT));
			kvp.add(kvLabel);
			kvp.add(getKvValue());
			kvp.setBackground(new Color(200,226,251));
			faultP.add(kvp,BorderLayout.NORTH);
			kvp.setOpaque(true);
			
			
			JPanel faultxp = new JPanel();
			faultxp.setLayout(new FlowLayout(FlowLayout.LEFT));
			faultxp.add(faultx);
			faultxp.add(getFaultxValue());
			faultxp.setBackground(new Color(200,226,251));
			faultP.add(faultxp,BorderLayout.CENTER);
			
			centerCenterPanel.add(faultP);
		}
		return centerCenterPanel;
	}
	public JLabel getTimeValue() {
		return timeValue;
	}
	public void setTimeValue(JLabel timeValue) {
		this.timeValue = timeValue;
	}
	public JLabel getDeviceValue() {
		return deviceValue;
	}
	public void setDeviceValue(JLabel deviceValue) {
		this.deviceValue = deviceValue;
	}
	public JLabel getKvValue() {
		return kvValue;
	}
	public void setKvValue(JLabel kvValue) {
		this.kvValue = kvValue;
	}
	public JLabel getFaultValue() {
		return faultValue;
	}
	public void setFaultValue(JLabel faultValue) {
		this.faultValue = faultValue;
	}
	public JLabel getFaultxValue() {
		return faultxValue;
	}
	public void setFaultxValue(JLabel faultxValue) {
		this.faultxValue = faultxValue;
	}
	@Override
	public void stopRefreshData() {
		if (this.timer!=null) {
			this.timer.stop();
			timer = null;
		}
	}
	
	private Fig locateFig = null;
	private Fig getLocateFig() {
		System.err.println("=============="+locateFig);
		// Once a figure has been found it is cached for the life of the view; a failed lookup
		// leaves it null, so every later call runs the whole search again.
		if (locateFig!=null) {
			System.err.println("===========LocateFig is not null");
			return locateFig;
		}
		
		Fig fig = null;
		// The concatenation with "" turns a missing parameter into the text "null", not a null
		// reference, so the KeyID and Long.valueOf calls below see that text.
		String devId = getParaValue(ViewParaManager.DFV_FAULT_DEVID) + "";
		String time = getParaValue(ViewParaManager.DFV_FAULT_TIME) + "";
		List<String> alarmDatas = Collections.emptyList();
		try {
			// Any MidLayerAccessException ends the lookup with null, and locateFig stays unset, so
			// the next call queries the alarm list again.
			alarmDatas = DBUtility.getAlarmList(devId,time);
		} catch (MidLayerAccessException e1) {
			e1.printStackTrace();
			return fig;
		}
		// A null alarm list gets past this check; only an empty list returns early. The cases that
		// index into alarmDatas need at least 3 or 4 entries, or get throws
		// IndexOutOfBoundsException.
		if(alarmDatas != null && alarmDatas.isEmpty()){
			return fig;
		}
			// This local shadows the field this.type: the switch reads the field, and the branches
			// fill the local with the key that browser.getFig takes.
			String type = "";
			
			switch (this.type) {
			case LINE_FAULT:// 线路故障 定位到本站
				type = devId;
				break;
			case GENERATRIX_FAULT:// 母线故障 定位到对点站
				type = (String) alarmDatas.get(2) + "";
				break;
			case OVER_LIMIT:
				//以devId作为sec_id于secconstitute中查出meas_id
				DataClient dc = DataClient.getDataClient();

				String module = "realtime"; 
				String dbname = "scada"; 
				String rtdbHandle2 = dc.RTDBOpen(DomainManager.getLocalDomain(),module,dbname,null); 

				Vector attribute1 = new Vector(); 
				String sec_id = "";
				String secId = "";
				
				attribute1.add("meas_id"); 
				
				// Rebuilds the key with the middle short set to 0 and the same table and record
				// IDs. The secconstitute lookup and the figure key both use this normalised form.
				KeyID kid = new KeyID(new KeyID(devId).getTableID(),(short)0,new KeyID(devId).getRecordID());
				secId = kid.getKeyID();
				try {
					dc = DataClient.getDataClient();
					Vector result = dc.RTDBRead(rtdbHandle2, "secconstitute", attribute1, "sec_id",secId); 
					// Takes the first column of the first row. An empty result throws at this
					// point, and only MidLayerAccessException is caught, so the whole method
					// fails.
					sec_id = ((Vector) result.get(0)).get(0).toString();
					KeyID kid2 = new KeyID(Long.parseLong(sec_id));
							
					type = new KeyID(kid2.getTableID(),(short)0,kid2.getRecordID()).getKeyID();
					
				} catch (MidLayerAccessException e) {
					e.printStackTrace();
				}
				break;
			case VOLT_OVER_LIMIT://电压越限
				KeyID keyId = new KeyID(devId);
				KeyID keyId2 = new KeyID(keyId.getTableID(),(short)0,keyId.getRecordID());
				
				// For table IDs 414 and 415 the device itself is the figure key. Other tables use
				// the fourth alarm field (index 3). POWER_OVER_LIMIT and ELECTRICAL_CURRENT follow
				// the same rule.
				if(keyId2.getTableID() == 414 || keyId2.getTableID() == 415){
					type = String.valueOf(devId);
				} else {
					type = String.valueOf((String) alarmDatas.get(3) + "");
				}
				break;
			case SYSTEM_SHAKE:
				// Oscillation alarms skip the figure lookup below and return the figure chosen
				// from the station groups. The result is not cached in locateFig.
				return getSearchKey4Shake(devId,time,(String)alarmDatas.get(0) + "");
			case ELECTRICAL_CURRENT:
				
				// Unlike the other branches, devId is parsed as a long here, so a non-numeric id
				// throws NumberFormatException.
				if(new KeyID(Long.valueOf(devId)).getTableID() == 414 || new KeyID(Long.valueOf(devId)).getTableID() == 415){
					type = devId;
				} else {
					type = (String) alarmDatas.get(3) + "";
				}
				
				break;	
			case TRANSFORM:
				type = (String) alarmDatas.get(2) + "";
				break;	
			case PLANE:
				String plandefine_id = devId;
				
				String rtdbHandle = "local,realtime,scada,null";
				String tabName = "plandefine";
				Vector attrib = new Vector();
				String alg_id = "";//关联的模型id 
				String filterAttr = "";
				Vector rst = null;
				attrib.add("alg_id");
				filterAttr = "id";
				String keyId3 = plandefine_id;
				try {
					rst = DataClient.RTDBRead(rtdbHandle,tabName,attrib,filterAttr,keyId3);
					DataUnit du = (DataUnit) ((Vector) rst.get(0)).get(0);
					alg_id = du.toString();
					
					attrib.clear();
					tabName = "measanalog";
					filterAttr = "alg_id";
					String algKey = alg_id;
					attrib.add("st_id");
					rst = DataClient.RTDBRead(rtdbHandle,tabName,attrib,filterAttr,algKey);
					
				} catch (MidLayerAccessException e) {
					e.printStackTrace();
				}
				
				// If either read failed, rst is still null (or holds the plandefine row), and this
				// line then throws or uses the wrong column. An empty result falls back to the key
				// "0".
				type = (rst.size() != 0 && ((Vector) rst.get(0)).size() !=0) ? ((DataUnit) ((Vector) rst.get(0)).get(0)).toString() : "0" ;
				
				break;
				
			case PLANANDACTUAL:
				 type = (String) alarmDatas.get(3) + "";
				break;
			case OUTSYSTEMALARM:
				type = devId;
				break;
			case KAIGUAN:
				type = devId;
				break;
			case F_CONVERTER_FAULT:
				type = (String) alarmDatas.get(2) + "";
				break;
			case POWER_OVER_LIMIT:
				
				KeyID keyId1 = new KeyID(devId);
				keyId2 = new KeyID(keyId1.getTableID(),(short)0,keyId1.getRecordID());
				
				if(keyId2.getTableID() == 414 || keyId2.getTableID() == 415){
					type = String.valueOf(devId);
				} else {
					type = String.valueOf((String) alarmDatas.get(3) + "");
				}
			break;
			
			default:
				type = devId;
				break;
			}
			
			long figId = -1 ;
			fig = browser.getFig(type);
			if (fig!=null) {
				figId = fig.getId();
			}
			// Only a positive id counts as found. The cached figure comes from the browser's index
			// map and not from getFig, so if the two disagree the result can still be null.
			if (figId>0) {
				
				locateFig = (Fig) browser.getIndexFigs().get(new Long(figId));
				
			}
		
		 
		return locateFig;
	}
	/**
	 * 根据设备id，报警时间，震荡群id获取对应的搜索id，根据搜索id在hisdb.ialarm.OSCI_DEV获取定位的图元
	 */
	private Fig getSearchKey4Shake(String devId,String time,String oscRela){
		Fig fig = null;
		List<Fig> allfigList = browser.getAllVisibledFigs();
		int second = getCurTabbedPanelIndex();
		// The key has the form devId_oscRela_n, where n is the selected tab plus one. With no
		// "second" view the index is -1, so n is 0, e.g. "123_7_0".
		String searchKey = devId + "_" + oscRela + "_" + (second+1);
		List<String> first_lst = this.getfigList1(searchKey);
		List<String> second_lst = this.getfigList2(searchKey);
		ArrayList<Fig> f1 = new ArrayList<>();
		ArrayList<Fig> f2 = new ArrayList<>();
		
		List<String> l = this.getLineKeyId(searchKey);
		for(int i = 0 ; i < allfigList.size(); i++){
			if(allfigList.get(i).getStationInfo()!=null){
				if(first_lst.contains(allfigList.get(i).getStationInfo().toString())){
					f1.add(allfigList.get(i));
				}
				if(second_lst.contains(allfigList.get(i).getStationInfo().toString())){
					f2.add(allfigList.get(i));
				}
					
			}
		}
		// Priority order: the first visible figure whose station is in group 1, then one in group
		// 2, then the first group-0 key_id looked up directly.
		if(f1.size() != 0) {
			return f1.get(0);
		}
		if(f2.size() != 0) {
			return f2.get(0);
		}
		if(l.size() != 0) {
		
			String lineKeyId = l.get(0);
			return browser.getFig(lineKeyId);
		}
		return fig;
	}
	
	//组1	
	public List getfigList1(String RELA_ID){
		List figList = new ArrayList();
		// Single quotes are doubled so the key stays inside the SQL string literal. A failed query
		// returns an empty list instead of throwing.
		String sql = "select distinct st_id from hisdb.ialarm.OSCI_DEV where  rela_id='" + String.valueOf(RELA_ID).replace("'", "''") + "' and GROUP_NUM = '1'";
		
		Vector  tempFigList;
		 try {
			tempFigList = DataClient.RDBCommand(sql);
			int rowCount = tempFigList.size();
			for (int i=0;i<rowCount;i++){
				figList.add(((List)tempFigList.get(i)).get(0).toString());
			}
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
		 return figList;
	}
	
	//组2	
	public List getfigList2(String RELA_ID){
		List figList = new ArrayList();
		String sql = "select distinct st_id from hisdb.ialarm.OSCI_DEV where  rela_id='" + String.valueOf(RELA_ID).replace("'", "''") + "' and GROUP_NUM = '2'";
		Vector  tempFigList;
 		 try {
			tempFigList = DataClient.RDBCommand(sql);
			int rowCount = tempFigList.size();
			for (int i=0;i<rowCount;i++){
				figList.add(((List)tempFigList.get(i)).get(0).toString());
			}
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
		 return figList;
	}
	
	public List<String> getLineKeyId(String RELA_ID) {
		List<String> figList = new ArrayList<>();
		String sql = "select distinct key_id from hisdb.ialarm.OSCI_DEV where  rela_id='" + String.valueOf(RELA_ID).replace("'", "''") + "' and GROUP_NUM = '0'";
		Vector  tempFigList;
 		 try {
			tempFigList = DataClient.RDBCommand(sql);
			int rowCount = tempFigList.size();
			for (int i=0;i<rowCount;i++){
				figList.add(((List)tempFigList.get(i)).get(0).toString());
			}
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
		 return figList;
	}
	

	private int getCurTabbedPanelIndex() {
		int index = -1;
		// Finds the oscillation message view named "second" by walking the docking tree, and reads
		// its selected tab.
		SecondConcussMsgView secondView = (SecondConcussMsgView)searchView("second", browser.getRootContainer());
		if(secondView != null) {
			index = secondView.getTablePane().getSelectedIndex();
		}				
		return index;
	}
	
	/**
	 * 根据视图名称查找视图
	 * 
	 * @return topicView 主题视图
	 */
	private BrowserTopicView searchView(String name, DockingWindow dockingWindow) {
		BrowserTopicView topicView = null;
		if (dockingWindow == null) {
			topicView = null;
		} else if (dockingWindow.getChildWindowCount() == 0) {
			if ((dockingWindow instanceof BrowserTopicView)
					&& ((BrowserTopicView) dockingWindow).getName().trim()
							.equals(name.trim())) {
				topicView = (BrowserTopicView) dockingWindow;
			}
		} else {
			for (int i = 0; i < dockingWindow.getChildWindowCount(); i++) {
				DockingWindow subWindow = dockingWindow.getChildWindow(i);
				if (searchView(name, subWindow) != null) {
					topicView = searchView(name, subWindow);
					return topicView;
				}
			}
		}
		return topicView;
	}
	/**
	 * 根据故障设备id获取电压等级名称
	 */
	public String getvoltbydevid(String devId) throws MidLayerAccessException{
		String wh="";
		//整流逆变 bv_id  acbv_id
		KeyID keyId = new KeyID(devId);
		String tableName = keyId.getTableName();
		String module = "realtime";
		String dbname = "scada";
		Vector needColum = new Vector();
		Vector needColum1 = new Vector();		
		needColum.add("name");
		String rtdbHandle = null;
		Vector resultvec = null;
		// Rectifier/inverter rows keep their voltage level in acbv_id; every other table uses
		// bv_id. Column 0 is name, column 1 is the voltage-level key.
		if (tableName.equals("rectifierinverter")){
			needColum.add("acbv_id");
		} else {
			needColum.add("bv_id");
		}
		
		needColum1.add("name");
		DataClient dc2 = DataClient.getDataClient();
		rtdbHandle = dc2.RTDBOpen(DomainManager.getLocalDomain(),module,dbname,null);
		dc2 = DataClient.getDataClient();
		resultvec = dc2.RTDBRead(rtdbHandle,tableName,keyId.getKeyID(),needColum);
		if (resultvec==null||resultvec.size()==0) {
			return wh;
		} 
		
		String temp = resultvec.get(0).toString();
		String temp2 = resultvec.get(1).toString();
		
		// A voltage-level id that does not map to a table name gives "". Every failed step in this
		// method also returns "" rather than null.
		if (new KeyID(Long.valueOf(temp2)).getTableName()==null||new KeyID(Long.valueOf(temp2)).getTableName().trim().length()==0) {
			return wh;
		} else {
			
			DataClient dc = DataClient.getDataClient();
			Vector resultid = dc.RTDBRead(rtdbHandle, new KeyID(Long.valueOf(temp2)).getTableName(), 
					new KeyID(Long.valueOf(temp2)).getKeyID(), needColum1);
			
			if (resultid==null||resultid.size()==0) {
				
			} else {
				wh =resultid.get(0).toString();
				
				
			}
			
		}
		

		return wh;
	}
	
    public long getFigid(IBrowser browser,String devId){
	//get fig id by device id
     	    
	    long figId = -1 ;
	    // Returns -1 when devId is empty or nothing matches; a null devId throws here.
	    if (!devId.equals("")){
	        ArrayList figs = browser.getAllFigs(); 
	        Fig fig;
	        //用于判断故障点类型 domain name形式
	        KeyID KeyId = new KeyID(devId);
			KeyID KeyId2 = new KeyID(KeyId.getTableID(),(short)0,KeyId.getRecordID());
	        
	        for (int i = 0; i < figs.size(); i++) {
	            fig = (Fig)figs.get(i);
	    
	            // For table IDs 414 and 415, only circuit figures whose record names contain the
	            // device id can match. All other ids are compared with the station id of each
	            // figure.
	            if (  (KeyId2.getTableID() == 414)||(KeyId2.getTableID() == 415) ){
	            	
	            	
	            	if(fig instanceof FigCircuitry ){
	            		FigCircuitry figCircuitry = (FigCircuitry)fig;
	            		
						//判断 防止出现问题
	            		if((devId.equals(figCircuitry.getRecordname())) || (devId.equals(figCircuitry.getRecordname1())
	            				|| (devId.equals(figCircuitry.getRecordname2())))) {
		            		figId = fig.getId();
		            		break;
	            		}
	            	
					}
	            }
	            else {
	            	if (fig.getStationInfo() != null && fig.getStationInfo().getStationId().equals(devId)) {
	            		 figId = fig.getId();
	            		 break;
	            	}
	            }
	        }
	    	
	    }
    	return figId;
    }
    
    private Vector<Vector<DataUnit>> getScen(long time){
		String rtdbHandle = "local,realtime,scada,null";  
		String tabName = "scen_info";  
		Vector attrib = new Vector();
		attrib.add("trig_time");
		attrib.add("beg_time");
		attrib.add("end_time");
		attrib.add("trig_descr");
		
		String filterAttr = "trig_time";
		Vector<Vector<DataUnit>> resultvec = null;
		try {
			resultvec = DataClient.RTDBRead(rtdbHandle,tabName,attrib,filterAttr,Long.valueOf(time));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return resultvec;
	}
    
    private PDRPlaybackDialog dialog = null;
    
    public void openPDRDialog(PDRRunTime pdrRunTime,int index){
        
        dialog = new PDRPlaybackDialog(browser,null,pdrRunTime,index,true); 
        //获取画面滚动面板的宽度和屏幕坐标
        int picWidth = browser.getDrawScrollPane().getWidth();
        int picHeight = browser.getDrawScrollPane().getHeight();  
        int picXLocation = (int)browser.getDrawScrollPane().getLocationOnScreen().getX();
        int picYLocation = (int)browser.getDrawScrollPane().getLocationOnScreen().getY();
        
        // Places the dialog just to the right of the drawing scroll pane, level with its top edge.
        // The pane must be showing, or getLocationOnScreen throws.
        dialog.setDialogLocation(picXLocation+picWidth,picYLocation);
       
        dialog.setVisible(true);
    }

	public enum FaultType {
		LINE_FAULT, // 输电线路故障
		GENERATRIX_FAULT, // 母线故障
		OVER_LIMIT,  //断面运行越限事件
		VOLT_OVER_LIMIT, //电压越限
		POWER_OVER_LIMIT, //功率越限
		SYSTEM_SHAKE,
		N1_FAULT, //N-1故障
		ELECTRICAL_CURRENT, //电流越限
		TRANSFORM, //变压器故障
		TRANSIENT_STABILITY, //暂态稳定
		ANGLEDISPATH, //角度极限监视
		PLANE, //平面断面
		OUTSYSTEMALARM,
		OUTSYSTEMALARM_LINE, //外系统报警线路
		THUNDERWARNING,
		KAIGUAN,//开关监视
		ACE_OVER_LIMIT,//网络交换功率越限
		FREQUENCE_FAULT, //频率故障判断
		PLANANDACTUAL,//实时和计划偏差
		ACEAVELIMIT, //实时ACE暂松越限
		STATIC_STABILITY, //静态稳定分析
		VOLTAGE_STABILITY, //电压稳定分析
		CURRENT_OVER, //静稳潮流过载
		STABILITY_MARGIN_OVER, //稳定裕度越限
		STRATEGY, //调整策略
		PHASE_LOST, //电压断相
		DISTURB, //遭受扰动
		F_CONVERTER_FAULT, //直流换值器
		
		NONE // 无
	}
    
    
    public class PDRWizardDialog extends UIWizardDialog implements BrowserEventListener{

        public PDRWizardDialog(Frame owner, boolean modal)
                throws HeadlessException {
            super(owner, modal);
            
            //Register events
            browser.addBrowserEventListener(this, 14);
            
        }
      
        public boolean cancelEnv(Context context){
            
            return true;
        }
        
        public void wizardSuccessed(PDRRunTime pdrRunTime,int index){
            
            openPDRDialog(pdrRunTime,index);
        }

        public void browserEventPerformed(BrowserEvent browserEvent) {
                       
        }	
   }
    /**
     * The argument is in seconds, so it is multiplied by 1000 to get milliseconds. Returns true
     * only when the data time and now format to the same local "yyyy-MM-dd HH", e.g. 10:59 and
     * 11:00 count as different.
     */
    private boolean isFreshData(long loopTimeSec){
		
		//判断数据时间与当前时间是否在同一小时内
		long old = loopTimeSec*1000;
		Calendar now = Calendar.getInstance();
		long currentTime = now.getTime().getTime();
		
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH");
		
		String defaultTime = dateFormat.format(old);
		String dataTime = dateFormat.format(currentTime);
		System.out.println("defaultTime ======11111111======== " + defaultTime);
		System.out.println("dataTime ======11111111======== " + dataTime);
		if(defaultTime.equals(dataTime)){
			return true;
		} else {
			return false;
		}
	}
    
    
}
