/*
 * Shows the stages of one oscillation event as a tabbed view with one "NO.n" tab per stage row.
 * refreshView reads the FAULT_ID and FAULT_INDEX_TIME parameters and starts a TableThread. That
 * thread queries the stage rows for the combined id and builds a TablePanel tab for each row
 * before the first status-3 row, filling its labels and three tables through getVectorDate. It
 * then polls every five seconds for new rows until a status-3 row arrives. Selecting a tab starts
 * a separate thread that loads the event's summary row, highlights the tab's station groups in the
 * browser and jumps to a figure. The FAULT_ID string links the two threads.
 */
package syrilia.browser.docking.tideMotif;

import agency.MidLayerAccessException;
import agency.message.base.DataUnit;
import agency.message.base.DomainManager;
import agency.message.base.KeyID;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import syrilia.IBrowser;
import syrilia.browser.docking.DBUtility;
import syrilia.browser.docking.DockingTableTopicView;
import syrilia.browser.docking.topics.StartWamsByCmd;
import syrilia.browser.docking.topics.ialarm.tootipinfo.SystemInfoModel;
import syrilia.browser.docking.topics.ialarm.util.IalarmLocatorAndTag;
import syrilia.browser.visual.tagrender.GroupRenderInfo;
import syrilia.fig.Fig;

import support.DataClient;

/**
 * 振荡细信息
 */
public class SecondConcussMsgView extends DockingTableTopicView
{

    /**
     * devID and indexTime are overwritten with the parameter values on each refreshView; the
     * queries read the parameters again through getParaValue.
     */
    private String          devID                = "116812115334922361";
    private String          indexTime            = "1290219929";

    private JTabbedPane     tablePane            = null; 
    
    private Vector          vtable1              = new Vector();
    private Vector          vtable2              = new Vector();
 
    /**
     * Holds "<FAULT_ID>_<FAULT_INDEX_TIME>" and is rebuilt by getSelectTableDate on every query.
     * The tab-change thread splits it back on "_", and getVectorDate appends an info number to it.
     * It is "" until the first query runs.
     */
    String                  FAULT_ID             = ""; 
    private String          labelTime;
    private String          num;
    private String          osci;
 
    private int             threadNum;
    private boolean         isStartThread        = false;
    private Thread          thread               = null;
     
    /**
     * Set to the last TablePanel made during the initial load; tabs added while polling use a
     * local panel instead.
     */
    public TablePanel       panel ; 
    private Map             indexMap             = null;  
    /**
     * Holds the most recently created click handler; each tab made in the initial load gets its
     * own handler.
     */
    private MouseAdapter    adapter              = null;
    /**
     * Key is the 1-based tab number, matching the "NO.n" title; value is the row's column 0
     * occurrence time, read by the curve menu action.
     */
    HashMap<Integer, Long>  eachTabOfTime = new HashMap<Integer, Long>();

    public SecondConcussMsgView(IBrowser browser)
    {
        this("振荡详细信息", null, null, browser);
    } 

    /**
     * 获取字符串的时间
     * @param arg
     * @return
     */
	private String getChangDate(String arg) {
		// Expects "yyyy-MM-dd HH:mm:ss", so "2010-11-20 10:25:29" becomes "2010年11月20日10时25分29秒".
		// Blank input gives "", and input lacking the space, dash or colon parts throws
		// ArrayIndexOutOfBoundsException.
		String result = "";
		
		if(arg.trim().length() != 0){
			String strArr[] = arg.split(" ");
			String dataStr = strArr[0];
			String timeStr = strArr[1];
			
			String yearStr = dataStr.split("-")[0];
			String monthStr = dataStr.split("-")[1];
			String dayStr = dataStr.split("-")[2];
			
			String hourStr = timeStr.split(":")[0];
			String minuteStr = timeStr.split(":")[1];
			String secondStr = timeStr.split(":")[2];
			
			result = yearStr+"年"+monthStr+"月"+dayStr+"日"+hourStr+"时"+minuteStr+"分"+secondStr+"秒";
		}

		return result;
	}
	
    /**
     * Reads the event's summary row (info_num 0) from the realtime database for rela_id
     * devID_index_time, so the result is the same for every tab. It returns seven strings in the
     * order start, end, state, un1, un2, frequency, damp rate, or an empty list if no row comes
     * back or the query fails.
     */
    private List<String> getSystemInfo(long devID,long index_time){

    	List<String> listInfo = new ArrayList<String>();
    	
        String faultInfo = "";
        String startTime = "";
        String endTime = "";
        String sharkState = "";
        String un1 = "";
        String un2 = "";
        String frequence = "";
        String damprate = "";
        String occurMsec = "";
        
        try
        {
            String sql = "select occur_time,msec,end_time,status,dev_descr1,dev_descr2,osci_fre,damp_rate from ialarm.low_fre_osci"
            		+ " where rela_id='"+ devID +"_"+ index_time +"' and info_num=0";
            Vector v  = null;  
            
            DataClient dc = DataClient.getDataClient();
            v = dc.RDBCommand(DomainManager.getLocalDomain(), "realtime", sql, null);
            if (v != null && v.size() != 0)
            {
                // Only the last returned row is used when several match.
                Vector temp = (Vector) v.get(v.size()-1);
                startTime = temp.get(0).toString();
                occurMsec = temp.get(1).toString();// 毫秒
                
                // occur_time is in seconds, so it is scaled to milliseconds for Date and formatted
                // in the default time zone. The msec column is appended, so "350" gives
                // "...29秒350毫秒".
                long ll = Long.valueOf(startTime).longValue() * 1000;
                Date d = new Date(ll);
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"); 
				String dateString = sdf.format(d);
				
				String chanDate = getChangDate(dateString);
                
                startTime = chanDate + occurMsec+"毫秒";
             
                String endTimeTemp = temp.get(2).toString();
                // An end_time of "0" leaves endTime as ""; a real end time gets no millisecond
                // part.
                if (!endTimeTemp.equals("0"))
                {
                    ll = Long.valueOf(endTimeTemp).longValue() * 1000;
                    d = new Date(ll); 
                    sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    				
    				 dateString = sdf.format(d);
    				 endTime =   getChangDate(dateString) ;
                }

                int status = Integer.valueOf(temp.get(3).toString()).intValue();
                // Status 1, 2 and 3 map to start, continuing and ended; any other value leaves
                // sharkState "".
                switch (status)
                {
                case 1:
                    sharkState = "开始";
                    break;
                case 2:
                    sharkState = "持续";
                    break;
                case 3:
                    sharkState = "结束";
                    break;
                }
                un1 = temp.get(4).toString();
                un2 = temp.get(5).toString();
                frequence = temp.get(6).toString();
                damprate = temp.get(7).toString();

                if (faultInfo != null && faultInfo.endsWith("故障"))
                {
                    faultInfo = faultInfo.substring(0, faultInfo.length() - 2).trim();
                }
                
                
                // The tab-change thread reads this order through indices 0 to 6.
                listInfo.add(startTime);
            	listInfo.add(endTime);
            	listInfo.add(sharkState);
            	listInfo.add(un1);
            	listInfo.add(un2);
            	listInfo.add(frequence);
            	listInfo.add(damprate);
            }
        }
        catch (MidLayerAccessException e)
        {
            e.printStackTrace(); 
        }
 
        return listInfo;
    }
    
    /**
     * Builds the tab pane and its selection listener, then registers the view as a drop receiver
     * only when a browser is given.
     */
    public SecondConcussMsgView(String title, Icon icon, Component comp, final IBrowser browser)
    {
        super(title, icon, comp, browser);

        tablePane = new JTabbedPane(); 

        // Scroll layout keeps many "NO.n" tabs on one row with scroll arrows instead of wrapping.
        tablePane.setTabLayoutPolicy(JTabbedPane.SCROLL_TAB_LAYOUT);
     
        // Every selection change starts a new relocation thread so its database queries stay off
        // the event thread. This includes the automatic selection when the first tab is added and
        // the setSelectedIndex calls from TableThread.
        tablePane.addChangeListener(new ChangeListener()
        {
            public void stateChanged(ChangeEvent e)
            {
            	final JTabbedPane tabbedPanel = (JTabbedPane) e.getSource();
            	
            	//重新定位线程
            	new Thread("重新定位线程"){
	            	HashMap stGraph = new HashMap();
					public void run(){
		            	int selectIndex = tabbedPanel.getSelectedIndex();
		            	selectIndex = selectIndex + 1;
		            	// The 0-based selection plus one is the tab number. For FAULT_ID
		            	// "116812115334922361_1290219929", the second tab (index 1) gives rela_ID
		            	// "116812115334922361_1290219929_2".
		            	String rela_ID = FAULT_ID + "_" + selectIndex;
		            	// The device id and index time come back out of FAULT_ID, so FAULT_ID must
		            	// already have been built by getSelectTableDate.
		            	long devID = Long.parseLong(FAULT_ID.split("_")[0]);
		            	long index_time = Long.parseLong(FAULT_ID.split("_")[1]);
		            	List<String> listInfo = getSystemInfo(devID,index_time);
		            	while (listInfo.size() < 7) listInfo.add("");
		 
		            	SystemInfoModel  sysInfoModel = new SystemInfoModel();
		            	sysInfoModel.setStartTime(listInfo.get(0));
		            	sysInfoModel.setEndTime(listInfo.get(1));
		            	sysInfoModel.setSharkState(listInfo.get(2));
		            	sysInfoModel.setUn1(listInfo.get(3));
		            	sysInfoModel.setUn2(listInfo.get(4));
		            	sysInfoModel.setFrequence(listInfo.get(5));
		            	sysInfoModel.setDamprate(listInfo.get(6));
		            	
		            	List<Fig> allVisibleFigsOfTag = browser.getAllVisibledFigs();
		            	List group1Figs = getfigList1(rela_ID);
		            	List group2Figs = getfigList2(rela_ID);
		            	List key_id_list = getLineKeyId(rela_ID);
		            	
		            	//得到动态部分图形
		            	ArrayList<Fig> group1List = new ArrayList<Fig>();
						ArrayList<Fig> group2List = new ArrayList<Fig>();
						
						// A visible figure joins a group when its station info's toString equals
						// one of that group's st_id strings; a figure may join both groups.
						for (int j = 0; j < allVisibleFigsOfTag.size(); j++) {
							Fig fig = allVisibleFigsOfTag.get(j);
							if (fig.getStationInfo() != null) {
								if (group1Figs!=null && group1Figs
										.contains(fig.getStationInfo()
												.toString())) {
									group1List.add(allVisibleFigsOfTag.get(j));
								}
								if (group2Figs!=null && group2Figs.contains(fig
												.getStationInfo()
												.toString())) {
									group2List.add(allVisibleFigsOfTag.get(j));
								}
							}
						}
						//注册group对象
						if(group1List == null || group1List.size() == 0)
							group1List = null;
						if(group2List == null || group2List.size() == 0)
							group2List = null;
						
						// Old figure tags are cleared before the group render is replaced. Both
						// groups get the same tooltip text from sysInfoModel.
						browser.removeFigTags();
						drawGroupRender(browser,group1List, group2List,sysInfoModel.toString(),sysInfoModel.toString());
						
		            	// The jump target is the first group-1 figure, then the first group-2
		            	// figure, then the figure for the first group-0 key_id. No jump happens if
		            	// none of these exists.
		            	if(group1List !=null && group1List.size() >0 && group1List.get(0) !=null){ 
		            		browser.jumpToFig(group1List.get(0).getId());
		            	}else if(group2List !=null && group2List.size() >0 && group2List.get(0) !=null){ 
		            		browser.jumpToFig(group2List.get(0).getId());
		            	}else if(key_id_list !=null && key_id_list.size() >0){ 
		            		final Fig fig = browser.getFig(key_id_list.get(0).toString());
		            		if (fig != null) {
		            			browser.jumpToFig(fig.getId());
		            		}
		            	}
						// The source and center operations run for the event ids whether or not a
						// jump happened.
						IalarmLocatorAndTag.concussSourceOperate(browser,devID,index_time); 
		                IalarmLocatorAndTag.concussCenterOperate(browser,devID,index_time); 
	                }
				}.start();
            } 
            
        });
        

        setCenter(tablePane);

        if (browser != null) {
            browser.registorDropReceiver(this);
        }
    }
 
    /**
     * Packs both figure lists and tooltips into one GroupRenderInfo, removing the browser's
     * previous group render before creating the new one.
     */
    private void drawGroupRender(IBrowser browser,ArrayList<Fig> group1,ArrayList<Fig> group2,String toopTip1,String toopTip2) {
		GroupRenderInfo groupRenderInfo = new GroupRenderInfo();
		groupRenderInfo.setFigList1(group1);
		groupRenderInfo.setFigList2(group2);
		groupRenderInfo.setToolTip1(toopTip1);
		groupRenderInfo.setToolTip2(toopTip2);
		
		browser.removeGroupRender();
		browser.createGroupRender(groupRenderInfo);
	}
    
    @Override
    public void initCustomizeArgs()
    {
        super.initCustomizeArgs();
        
        // These defaults apply until the parameters are set; getSelectTableDate joins the two
        // values with "_" into FAULT_ID.
        addPara("FAULT_ID", "故障设备id", new Long(116812115334922361L), Long.class);
        addPara("FAULT_INDEX_TIME", "索引时间", new Long(1290672300L), Long.class);
    }

    @Override
    public void refreshView()
    {
    	
        super.refreshView();
        
        // The "" concatenation turns the Long parameter values into strings.
        devID = getParaValue("FAULT_ID") + "";
        indexTime = getParaValue("FAULT_INDEX_TIME") + "";
        startRefreshData();
    }
     
    public String getNum()
    {
        return num;
    }

    public void setNum(String num)
    {
        this.num = num;
    }

    public String getOsci()
    {
        return osci;
    }

    public void setOsci(String osci)
    {
        this.osci = osci;
    }

    public String getLabelTime()
    {
        return labelTime;
    }

    public void setLabelTime(String labelTime)
    {
        this.labelTime = labelTime;
    }

    public void startRefreshData()
    {
        // The thread field keeps only the latest TableThread, and stopRefreshData interrupts that
        // one.
        thread = new Thread(new TableThread());
        thread.start();
    }

    public void stopRefreshData()
    {
        // TableThread sees the interrupt at its next five-second sleep, and that catch ends run.
        if (thread != null)
        {
            thread.interrupt();
            thread = null;
        }
    }

    // Queries run on this thread; tabs, labels and rows are changed on the Swing event thread.
    class TableThread implements Runnable
    {
    	/**
    	 * Holds the column-0 value of the last clicked row in any of this thread's tables; the
    	 * curve menu action reads it later.
    	 */
    	String idInEachLine = "";
        public void run()
        {
            // Stays true until a row with status 3 is seen. After that, no more tabs are made and
            // polling stops.
            boolean isLes = true;
            int lastCounts = 0;
            Vector vec = getSelectTableDate();

            // Counts from 1 across both the initial load and polling, matching the eachTabOfTime
            // keys and the rela_ID suffix used on tab selection.
            int tabIndex = 1;
            if (vec.size() > 0) // 初始化数据
            {
                lastCounts = vec.size();
                for (int i = 0; i < vec.size(); i++)
                {
                    Vector vector = (Vector) vec.get(i);

                    // Column 4 is STATUS and rows come in info_num order. Statuses 1, 2, 2, 3 give
                    // tabs NO.1 to NO.3, and the status-3 row gets no tab.
                    int status = Integer.parseInt(vector.get(4).toString());
                    if (status == 3)
                        isLes = false;
                    if (isLes)
                    { 
                        // The final local tab is captured by the lambda; panel keeps the same
                        // object in the field.
                        final TablePanel tab = panel = new TablePanel();
                        Long oc = Long.parseLong(vector.get(0)+"");
                        String devId = vector.get(6)+""; 
                        
                        panel.setOccurTime(oc);
                        panel.setDevID(devId);
                         
                        
                        final String title = "NO." + tabIndex;
                        SwingUtilities.invokeLater(() -> tablePane.addTab(title, tab));
                        eachTabOfTime.put(tabIndex, oc);
                        
                        getVectorDate(vector, panel, tabIndex);
                        tabIndex = tabIndex + 1;
                        // A new handler is made for each tab and attached to all three of its
                        // tables.
                        adapter = new MouseAdapter() {
                        	public void mouseClicked(MouseEvent e) {

								final JTable table = (JTable) e.getSource();

								// With no selected row, the id from the first model row is used.
								final int row = table.getSelectedRow();		
								if (row == -1) {
									idInEachLine = String
											.valueOf(table.getModel().getValueAt(0, 0));
								} else {
									idInEachLine = String.valueOf(table.getModel()
											.getValueAt(row, 0));
								}
								long keyID = 0l;
							     final Fig fig = browser.getFig(idInEachLine);
							     
							     // Clicking a row whose id has no browser figure does nothing.
							     if(fig != null){
							    	 keyID = fig.getId();
							    	 if(SwingUtilities.isLeftMouseButton(e)){
							    		 browser.jumpToFig(keyID);  
							    	 }else if(SwingUtilities.isRightMouseButton(e)){
							    		 final JPopupMenu pop = new JPopupMenu();
									 
							    		 final JMenuItem menuItem = new JMenuItem("曲线");
							    		 pop.add(menuItem);
							    		 pop.show(e.getComponent(), e.getX(), e.getY());
								 
							    		 menuItem.addActionListener(new ActionListener() {
							    			 @Override
							    			 public void actionPerformed(ActionEvent e) {
											
							    				 // Uses the currently selected tab's occurrence time
							    				 // and passes a window thirty units either side. For
							    				 // example, 1290672300 gives "1290672270" to
							    				 // "1290672330".
							    				 long timeLong = eachTabOfTime.get(
							    						 (tablePane.getSelectedIndex()+1));
							    				 String time000 = String.valueOf((timeLong - 30));
							    				 String time030 = String.valueOf((timeLong + 30));
							    				 new StartWamsByCmd(idInEachLine, time000, time030).startJNI();
											
							    			 }
							    		 });
							    	 }
							     }
							}
						};
						
                        panel.getTable1().addMouseListener(adapter);
                        panel.getTable2().addMouseListener(adapter);
                        panel.getTable3().addMouseListener(adapter);
                    }
                }
                // This task is queued after every addTab and row task this thread posted, so it
                // selects the last tab. That fires the change listener, which relocates the
                // browser to that tab.
                SwingUtilities.invokeLater(() -> tablePane.setSelectedIndex(tablePane.getTabCount() - 1));
            }
            try
            {
                // Polling is skipped entirely when the initial load already met a status-3 row.
                while (isLes)
                { 
                    Vector vec1 = getSelectTableDate();
                    // Only rows past lastCounts are handled, so earlier rows are expected to keep
                    // their positions in the info_num order.
                    if (vec1.size() > lastCounts)
                    {
                        for (int i = lastCounts ; i < vec1.size(); i++)
                        {
                            Vector vector = (Vector) vec1.get(i);
                            int status = Integer.parseInt(vector.get(4).toString());
                            if (status == 3)
                                isLes = false;
                            if (isLes)
                            { 
                                TablePanel ptab = new TablePanel();
                                final String title = "NO." + tabIndex;
                                SwingUtilities.invokeLater(() -> tablePane.addTab(title, ptab));
                                getVectorDate(vector, ptab, tabIndex);
                                
                                Long oc = Long.parseLong(vector.get(0)+"");
                                String devId = vector.get(6)+""; 
                                ptab.setOccurTime(oc);
                                ptab.setDevID(devId); 

                                tabIndex = tabIndex + 1; 
                                SwingUtilities.invokeLater(() -> tablePane.updateUI());
                                
                            }else{
                            	 // Rows at or after the status-3 row select the last tab instead
                            	 // of adding one.
                            	 SwingUtilities.invokeLater(() -> tablePane.setSelectedIndex(tablePane.getTabCount() - 1));
                            }
                        }
                        lastCounts = vec1.size();
                    }

                    // Waits five seconds between polls; an interrupt from stopRefreshData lands
                    // here and ends the loop.
                    Thread.sleep(5000);
                }
            }
            catch (InterruptedException e)
            {
                e.printStackTrace();
            }

        } 
 
      
    } 

    /**
     * Rebuilds FAULT_ID first, then reads the stage rows (info_num not 0) in info_num order.
     * Columns 0 to 8 are OCCUR_TIME, MSEC, APP_ID, OSCI_FRE, STATUS, INFO_NUM, DEV_ID, SEARCH_ID
     * and OSCI_ID. A failed query returns an empty Vector.
     */
    private Vector getSelectTableDate(){

        Vector vecRef = new Vector();

        FAULT_ID = getParaValue("FAULT_ID") + "_" + getParaValue("FAULT_INDEX_TIME");

		String sql = "SELECT OCCUR_TIME,MSEC,APP_ID,OSCI_FRE,STATUS,INFO_NUM,"+
				" DEV_ID,SEARCH_ID,OSCI_ID"+
				" FROM HISDB.IALARM.LOW_FRE_OSCI where RELA_ID = '"+FAULT_ID+"' and info_num!=0 order by info_num;";
			try {
				vecRef = DataClient.RDBCommand(sql);
			} catch (MidLayerAccessException e) {
				e.printStackTrace();
			}

        return vecRef;

    }   
    
    /**
     * Returns group 1's distinct st_id values for a tab's rela_id as strings, so they can be
     * compared with figure station info. The list is empty if the query fails.
     */
    public  List getfigList1(String rela_id){
    	List<String> list = new ArrayList<String>();
    	String sql = "select distinct st_id from hisdb.ialarm.OSCI_DEV where "+
    	" rela_id='"+rela_id+"' and GROUP_NUM = '1'";
			try {
				Vector v = DataClient.RDBCommand(sql);
				for (int i = 0; i < v.size(); i++) {
					List   vdata = (List)v.get(i);
					Object stId = vdata.get(0);
					list.add(stId.toString());
				}
			} catch (MidLayerAccessException e) {
				e.printStackTrace();
			}
		return list;
    }
    
    /**
     * Same as getfigList1, but for group 2.
     */
    public  List getfigList2(String rela_id){
    	List<String> list = new ArrayList<String>();
    	String sql = "select distinct st_id from hisdb.ialarm.OSCI_DEV where " +
    				" rela_id='"+rela_id+"' and GROUP_NUM = '2'";
			try {
				Vector v = DataClient.RDBCommand(sql);
				for (int i = 0; i < v.size(); i++) {
					List   vdata = (List)v.get(i);
					Object stId = vdata.get(0);
					list.add(stId.toString());
				}
			} catch (MidLayerAccessException e) {
				e.printStackTrace();
			}
		return list;
    }
    /**
     * Returns group 0's key_id values, which the tab-change thread uses as its last-choice jump
     * target.
     */
    public  List<String> getLineKeyId(String rela_id){
    	List<String> list = new ArrayList<String>();
    	String sql = "select distinct key_id from hisdb.ialarm.OSCI_DEV where " +
    			" rela_id='"+rela_id+"' and GROUP_NUM = '0'";
			try {
				System.out.println(sql);
				Vector v = DataClient.RDBCommand(sql);
				for (int i = 0; i < v.size(); i++) {
					List   vdata = (List)v.get(i);
					Object stId = vdata.get(0);
					list.add(stId.toString());
				}
			} catch (MidLayerAccessException e) {
				e.printStackTrace();
			}
		return list;
    }
    /**
     * Runs on TableThread and fills one tab from one stage row. The queries and parsing happen
     * here, while each label and row change is queued to the event thread.
     */
    private void getVectorDate(Vector vector, TablePanel panel, int tabIndex)
    {
        Vector vec1 = vector;
        
        // The time label is built from OCCUR_TIME and MSEC (columns 0 and 1).
        String timex = DBUtility.getChineseTime(vec1.get(0).toString(), vec1.get(1).toString());
        
		SwingUtilities.invokeLater(() -> panel.getLabTime().setText(timex));
        
        String freNumber1000 = vec1.get(2).toString();
        
        String freq = vec1.get(3).toString();
        
        String oscId = vec1.get(7).toString();
        
        KeyID keyId = new KeyID(oscId);
        Vector columns = new Vector();
        columns.add("name");
        Vector result = null;
        
        try {
			// Column 7 is read as a KeyID to fetch its "name" from realtime scada. The label shows
			// the first returned DataUnit, or the raw column-7 value when the read failed.
			result = DataClient.RTDBRead("local,realtime,scada,null", keyId.getTableName(),
					keyId.getKeyID(), columns);
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
        
        if(result !=null){
        	DataUnit du = (DataUnit)result.get(0);
        SwingUtilities.invokeLater(() -> panel.getLabelVibrationInfo().setText(du.toString())); 
        }else{
        	SwingUtilities.invokeLater(() -> panel.getLabelVibrationInfo().setText(vec1.get(7).toString())); 
        }
        // 振荡源 = 存在/不存在
        String oscSource = vec1.get(8).toString(); 

        // The first tab always shows 存在. Later tabs map column 8 so that "1" shows 存在, "0" shows
        // 不存在 and anything else shows a blank.
        if(tabIndex == 1){
			SwingUtilities.invokeLater(() -> panel.getLabelVibraSrcStatusInfo().setText("存在"));
		}else{
			
	        if("1".equals(oscSource))
				SwingUtilities.invokeLater(() -> panel.getLabelVibraSrcStatusInfo().setText("存在"));
	        else  if("0".equals(oscSource))
	        	SwingUtilities.invokeLater(() -> panel.getLabelVibraSrcStatusInfo().setText("不存在"));
	        else 
	        	  SwingUtilities.invokeLater(() -> panel.getLabelVibraSrcStatusInfo().setText(" "));	
		}
        SwingUtilities.invokeLater(() -> panel.getLabel6().setText(freq+"Hz"));
 
        int statusNumber = Integer.parseInt(vec1.get(4).toString());
        String number = vec1.get(5).toString();

        // Device rows are keyed by FAULT_ID plus this row's INFO_NUM (column 5), for example
        // "..._3". Tab selection builds its key from the tab number instead.
        String str = this.FAULT_ID + "_" + number;
        String sql = "select DESCR,DAMP_RATE,OSCI_VALUE,PHASE_ANGLE,GROUP_NUM,"+
        "KEY_ID,OSCI_ID,OSCI_FRE"+
        " from IALARM.OSCI_DEV where RELA_ID = '"+str+"';";

			try {
				Vector v = DataClient.RDBCommand(sql);
				
            // a, b and c are per-group row numbers, each starting at 1 and shown in column 1.
            int a = 1, b = 1, c = 1;
            Vector rowV1 = new Vector();
            
            for (int i=0;i<v.size();i++) {
            	Vector vRow = (Vector)v.get(i);
                String name = vRow.get(0).toString();
                String number1 = vRow.get(1).toString();
                Float oscillaValue = Float.parseFloat(vRow.get(2).toString());
                Float oscillaOgjectId = Float.parseFloat(vRow.get(3).toString());
                int groupNum = Integer.parseInt(vRow.get(4).toString());

                // label4 shows the total device count across all groups, so 5 rows give "5个". It
                // is set again on each row with the same value.
                String subsSizeTemp = String.valueOf(v.size());
                Long objId = Long.parseLong(vRow.get(5).toString());
                // OSCI_ID is integer-divided by 1000, so 1290672300123 becomes 1290672300.
                Long oscId1 = Long.parseLong(vRow.get(6).toString()) / 1000;
                Float oscFre = Float.parseFloat(vRow.get(7).toString());

                // "#.00" forces two decimals and drops a leading zero, so 0.25 gives ".25" and 3.1
                // gives "3.10".
                DecimalFormat df = new DecimalFormat("#.00");
                String rindex1 = df.format(oscillaValue);
                String rindex2 = df.format(oscillaOgjectId);
                String rindex3 = df.format(oscFre);
                
                SwingUtilities.invokeLater(() -> panel.getLabel4().setText(subsSizeTemp+"个"));
                if (groupNum == 1)// A组 所有数据都放在第1个容器中，第一个container
                {
                    // Row layout is KEY_ID, row number, DESCR, frequency, DAMP_RATE as stored,
                    // OSCI_VALUE, PHASE_ANGLE and OSCI_ID/1000. The click handler reads column 0
                    // to find the figure.
                    Vector nv1 = new Vector();
                    nv1.add(objId);
                    nv1.add(String.valueOf(a));
                    nv1.add(name);
                    nv1.add(rindex3);
                    nv1.add(number1);
                    nv1.add(rindex1);
                    nv1.add(rindex2);
                    nv1.add(oscId1);

                    rowV1.add(nv1);
                    SwingUtilities.invokeLater(() -> panel.getModel1().addRow(nv1));
                    a=a+1;
                }
                else if (groupNum == 2)
                {
                    // Group 2 rows go to the second table model with the same layout.
                    Vector nv2 = new Vector();
                    nv2.add(objId);
                    nv2.add(String.valueOf(b));
                    nv2.add(name);
                    nv2.add(rindex3);
                    nv2.add(number1);
                    nv2.add(rindex1);
                    nv2.add(rindex2);
                    nv2.add(oscId1);
                    
                    
                    SwingUtilities.invokeLater(() -> panel.getModel2().addRow(nv2));
                    b=b+1;
                }
                else
                {
                    // Any other group number, including 0, goes to the third table.
                    Vector nv3 = new Vector();
                    nv3.add(objId);
                    nv3.add(String.valueOf(c));
                    nv3.add(name);
                    nv3.add(rindex3);
                    nv3.add(number1);
                    nv3.add(rindex1);
                    nv3.add(rindex2);
                    nv3.add(oscId1);

                    
                    SwingUtilities.invokeLater(() -> panel.getModel3().addRow(nv3));
                    c=c+1;
                }

            }
			} catch (MidLayerAccessException e1) {
				// Only MidLayerAccessException is caught here. A non-numeric value in a parsed
				// column throws out of this method, and rows already queued stay in the tables.
				e1.printStackTrace();
			}
    }

	public int getThreadNum() {
		return threadNum;
	}

	public void setThreadNum(int threadNum) {
		this.threadNum = threadNum;
	}

	public boolean isStartThread() {
		return isStartThread;
	}

	public void setStartThread(boolean isStartThread) {
		this.isStartThread = isStartThread;
	}

	/**
	 * Gives callers the tab pane for reading the selection or the tabs.
	 */
	public JTabbedPane getTablePane() {
		return tablePane;
	}

}
