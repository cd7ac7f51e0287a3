package syrilia.browser.docking.topics;
import agency.message.base.DataUnit;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.event.ActionListener;
import java.awt.event.MouseListener;
import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Timer;
import java.util.Vector;
import javax.swing.Icon;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTabbedPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultTreeModel;
import net.infonode.gui.SimpleSplitPane;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;

import syrilia.IBrowser;
import syrilia.browser.control.AlarmMode;
import syrilia.browser.docking.DBUtility;
import syrilia.browser.docking.DockingBorderLayoutView;
import support.SystemConfig;

public class CompositeCapacityAlarmTopic extends DockingBorderLayoutView
                                            implements ActionListener,MouseListener{
    private static final long serialVersionUID = 1L;
    private CardLayout cardLayout;
    //主体面板
    private JPanel mainPanel;
    private JPanel leftPanel; //左侧容器
    private JPanel centerPanel;
    
    private Map<String,Boolean> btnMap;
    private Map<String,Boolean> tabMap;
    
    private Map<JTree, LabelButton[]> tagAndLocateBtnMap;
    
    private Map<String, LabelWidthBean> labelWidthMap; //存储所有LabelButton的宽度
    
    private JTabbedPane mainPane;

    private List<LabelButton> labelBtnList1 = new ArrayList<LabelButton>();
    private List<LabelButton> labelBtnList2 = new ArrayList<LabelButton>();
    private List<LabelButton> labelBtnList3 = new ArrayList<LabelButton>();
    private List<LabelButton> labelBtnList4 = new ArrayList<LabelButton>();
    
    private List<LabelButton> labelBtnList5 = new ArrayList<LabelButton>();
    private List<LabelButton> labelBtnList6 = new ArrayList<LabelButton>();
    
    private DefaultTreeModel stoutCurveModel;
    
    Properties p;
    private final String filePath=SystemConfig.getSystemWorkingDir()+"layoutfiles/"+"guardModeProperties.xml";
    
    private Font font1;
    private Font font2;
    private int rowHeight;
    private String hiddenBtn_PIC1;
    private String hiddenBtn_PIC2;
    private String SYSLabel_PIC; 
    private String planLabel_PIC;
    private String guardLabel_PIC;
    private String visitLabel_PIC;
    private Color bgColor1 = new Color(61,62,57);
    private Color bgColor2 = new Color(15,16,10);
    private Color treeLineColor = Color.white;
    
    private final String strSYS = "SYS";
    private final String strWarnning = "Warnning";
    private final String strDevice = "Device";
    private final String strPlan = "Plan";
    private final String strGuard = "Guard";
    private final String strvisit = "visit";
    
    private SimpleSplitPane simpleSplitPane;
    private final String sysLabName1 = "steadystate"; //稳态
    private final String sysLabName2 = "dynamic"; //动态
    private final String sysLabName3 = "zhidiaoSYSguard"; //直调安全稳定 
    public static float previousLocation;
    
    private final String warnningLabName1 = "staticsecure"; //静态安全
    private final String warnningLabName2 = "stoutsurve"; //暂态曲线分析
    private final String warnningLabName3 = "voltage"; //电压稳定
    private final String warnningLabName4 = "SCC"; //短路容量校核
    private final String warnningLabName5 = "staticstability"; //静态稳定
    private final String warnningLabName6 = "frequency"; //频率稳定
    private final String warnningLabName7 = "smalldisturbance"; //小扰动稳定
    
    
    private final String planLabName1 = "importantsection"; //重要断面
    private final String stoutCurve = "stoutCurve"; //暂态曲线
    private final String visitLabName1 = "visit"; //访问
      
    private TitleLabel sysMsgLab;
    private TitleLabel warnningMsgLab;
    private TitleLabel planMsgLab;
    private TitleLabel deviceMsgLab;
    private TitleLabel guardMsgLab;
    private TitleLabel visitMsgLab;
    
    private JPanel SYSCardPanel;
    private JPanel steadyStatePanel; //稳态Panel
    private JPanel dynamicPanel; //动态Panel
    
    private JPanel visitCardPanel;
    private JPanel visitPanel; //访问
    private JTree stoutCurveTree;
    private JTree SCCTree;
    
    private JPanel warnningCardPanel;
    private JPanel planCardPanel;
    
    private JPanel staticSecurePanel; //静态安全
    private JPanel stoutSurvePanel; //暂态曲线分析
    private JPanel VoltagePanel; //电压稳定
    private JPanel SCCPanel; //短路容量校核
    private JPanel StaticStabilityPanel; //静态稳定
    
    private JPanel sectionPanel; //重要断面
    private JTree sectionTree;
    
    private JPanel devicePanel; //设备详情
    private JPanel planPanel; //方案警报
    private JPanel guardPanel; //运行安全监控元素
    
    private LabelButton hiddenBtn;
	private LabelButton btn1;
	private LabelButton btn3;
	private LabelButton btn4;
	private LabelButton btn5;
	
	private LabelButton btn7;
	private LabelButton btn8;
	private LabelButton btn9;
	private LabelButton btn10;
	
	private LabelButton btn11;
	private LabelButton btn12;
	private LabelButton btn13;
	private LabelButton btn14;
	
    private Vector<Vector<DataUnit>> secinfoData;
    private Vector<Vector<DataUnit>> vis_ttcoutputData;
    private Vector<Vector<String>> staticSecureData;
    Vector<Vector<DataUnit>> ACLineData;
    Vector<Vector<DataUnit>> transformerData;
    
    //直调SYS
    private JTree zhidiaoSYSGuardTree; //直调安全稳定树
    private JPopupMenu popup; //弹出菜单
    private CustomTreeNode zhidiaoSYSGuardNode; //直调节点
    
    private DefaultTreeModel zhidiaoSYSGuardModel;
    
    private JTree steadyStateTree; //稳态
    private CustomTreeNode steadyStateNode;
    private CustomTreeNode stoutCurveNode;
    private DefaultTreeModel steadyStateModel;
    
    private CustomTreeNode SecInfoNode;
    private CustomTreeNode Vis_ttcoutputNode;
    
    private JTree voltageTree;
    
    private LabelButton SYSLabel;
    private LabelButton warnningLabel;
    private LabelButton planLabel;
    public LabelButton deviceLabel;
    private LabelButton guardLabel;
    private LabelButton visitLabel;
    
    private CustomTreeNode staticStabilitySubNode;
	private DefaultTreeModel SCCModel;
	private CustomTreeNode SCCSubNode;
	private DefaultTreeModel voltageModel;
	private CustomTreeNode voltageSubNode;
	private CustomTreeNode stoutCurveSubNode;
	private DefaultTreeModel staticStabilityModel;
	
	private Vector<Vector<DataUnit>> SCCData; //短路容量校核数据
	private Vector<Vector<DataUnit>> voltageData; //电压稳定数据
	private Vector<Vector<DataUnit>> sectionData; //重要断面数据
	private Vector<Vector<DataUnit>> smallDisturbanceData; //小扰动稳定
	private Map<String,List<AlarmInfoTreeNode>> staticStabilityMap; //静态稳定数据Map
	
	private List<String> id_NameList;
	
	private CustomTreeNode ACLineNode;
	private CustomTreeNode transformerNode;
	
	private DefaultTreeModel smallDisturbanceModel;
	private CustomTreeNode smallDisturbanceSubNode;
	private JTree smallDisturbanceTree;
	
	private CustomTreeNode staticSecureSubNode;
	private CustomTreeNode staticSecureCountSubNode;
	private DefaultTreeModel staticSecureModel;
	private JTree staticSecureTree;
	private JTree staticStabilityTree;
	private CustomTreeNode sectionSubNode;
	private DefaultTreeModel sectionModel;
	
	/**
	 * Each java.util.Timer owns a background thread from the moment it is created, even if nothing
	 * is ever scheduled on it.
	 */
	private Timer stoutCurveTimer = new Timer();
	private Timer steadyStateTimer = new Timer();
	private Timer staticSecureTimer = new Timer();
	private Timer voltageTimer = new Timer();
	private Timer SCCCountTimer = new Timer();
	private Timer staticStabilityTimer = new Timer();
	private Timer sectionTimer = new Timer();
	private Timer smallDisturbanceTimer = new Timer();
	private Timer previousTimer = new Timer();
	private static int tabColIndex;
	private static int tabRowIndex;
	private AlarmLightPanel2 lightPanel;
	private String itemName;
	private List<String> ccltNameList;
	private Map<String, String> toolBarPICMap;
	private List<String> lastDataList;
	private List<String> steadyStateLastDataList;
	private String lastSelectedNodeText = "";
	private Map<String, Integer> refreshCountNumMap;
    public JTabbedPane getMainPane() {
		return mainPane;
	}

	/**
	 * Returns null when this view is not inside a SimpleSplitPane.
	 */
	public SimpleSplitPane getSimpleSplitPane(){
		return (SimpleSplitPane)SwingUtilities.getAncestorOfClass(SimpleSplitPane.class,this);
	}

	public CompositeCapacityAlarmTopic(String name, Icon icon,
			Component component, IBrowser browser) {
		super(name, icon, component, browser);
	}
	private List<String> sectionList;
	private final String sectionXMLFilePath = SystemConfig.getSystemWorkingDir() + "conf/cfgfiles/" + "valueDeltaPanel.xml";
	private final String panelVisibleXMLFilePath = SystemConfig.getSystemWorkingDir() + "conf/cfgfiles/" + "alarmConfig.xml";
	private Map<String, Boolean> panelVisibleMap;
	//从xml读取断面配置
		private void initSectionList() {
			sectionList = new ArrayList<>();
			File file = new File(sectionXMLFilePath);
			SAXBuilder builder = new SAXBuilder();
			// External general and parameter entities are turned off before any file is parsed.
			builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
			builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			Document document = null;
			try {
				document = builder.build(file);
				Element rootElement = document.getRootElement();
				@SuppressWarnings("unchecked")
				List<Element> childrenList = rootElement.getChildren();
				for (Element element : childrenList) {
					sectionList.add(element.getAttributeValue("id")+","+element.getAttributeValue("name"));
				}
			} catch (JDOMException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
    /**
     * The order of steps matters. The section list, fonts, pictures and transformer data are
     * loaded before initUI builds components from them, and listeners are attached after layout.
     * The SYS tab is the one shown selected at start, before the saved selection is restored.
     */
    public CompositeCapacityAlarmTopic(IBrowser browser) {
        this("综合智能告警",null, null, browser);
        this.browser = browser;
        
        initSectionList();
        browser.setLayoutFlg("");
        initFontAndPIC();
        getPowerTransformerData();
        
        initUI();
        initLayout();
        initListener();
        SYSLabel.setSelected(true);
        warnningLabel.setSelected(false);
        deviceLabel.setSelected(false);
        planLabel.setSelected(false);
        guardLabel.setSelected(false);
        visitLabel.setSelected(false);

        restoreSelectionIndex();
        
        adjustToolBarWidth();
        
    }

	
	
	private FaultAlarmJPanel faultAlarmPanel;
	private Color toolBarBg = new Color(58,58,58);
	private static String ACTION_CMD__TAG_ADD = "add tag";
	private static String ACTION_CMD_LOCATE = "locate tag";
	private static String ACTION_CMD_DETAIL = "detail";
	private static String ACTION_CMD_EXPAND = "expand";
	private static String ACTION_CMD_COLLAPSE = "collapse";
	private static String ACTION_CMD_ADDITEM = "add item";
	private static String ACTION_CMD_EDITITEM = "edit item";
	private static String ACTION_CMD_REMOVEITEM = "remove item";
	private static String ACTION_CMD_SAVEITEM = "save item";
	private static String ACTION_CMD_HIGHLIGHT_SPLITPANE = "highlight splitpane";
	private List<AutoAdaptWidthButtonPanel> toolBarPanelList = new ArrayList<AutoAdaptWidthButtonPanel>(); 
	private JTree currentTree;
	HashMap stMap;
	private boolean b = true;

	/**
	 * The real work runs through invokeLater on the Swing event thread. The extra thread only
	 * posts that task, so this can be called from any thread.
	 */
	private void changeLayout(){
		  Thread thread = new Thread(new Runnable()
		  {
		       public void run() {
					SwingUtilities.invokeLater(new Runnable() {
						public void run() {
							//重新布局
							if (tabMap.get("Device") == false) {
								tabMap.put("Device", true);
								centerPanel.add("Device", createDevicePanel());
							}							
							cardLayout.show(centerPanel, "Device");
							
							btnSwitch(deviceLabel, "1");
												
					        // These static indices are shared by every instance, so switching to
					        // the device tab here changes them for all instances.
					        tabRowIndex = 2;
					        tabColIndex = 0;
					        clearAllTag();
					        adjustToolBarWidth();
							
							// The previous refresh timer is stopped before the fault panel starts
							// its own refresh, so two refresh loops don't run at once.
							stopPreviousTimer(previousTimer);	
							
							if(faultAlarmPanel != null){
								faultAlarmPanel.startDataRefresh();
								faultAlarmPanel.refreshTree();
							}
						}		     
				   });				 
			}
		   
		  });
		  thread.start();
	 }

	/**
	 * 从数据库中获得异常情况的信息.
	 */
	private List<AlarmMode> queryInfoUnData(String startTime, String endTime, Boolean isUnAck) {

        List<AlarmMode> datas = null;
        String query2 = "SELECT FAULT_DESCR, DEV_ID, ST1_ID, ST2_ID, OCCUR_TIME, ALARM_TYPE, ALARM_TYPE1, ALARM_TYPE2, ALARM_TYPE3, INDEX_TIME,APP_DESCR,FAULT_TYPE2 FROM hisdb.ialarm.alarm_brief_all where  alarm_type in (1)  order by OCCUR_TIME desc limit 10 offset 0";

        try {
            datas = DBUtility.getAlarmMode(query2);
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        return datas;
	}
	
	/**
	 * 从数据库中获得异常情况的信息.
	 */
	private List<AlarmMode> queryInfo(String startTime, String endTime, Boolean isUnAck) {

        List<AlarmMode> datas = null;
        String query2 = sqlFactoryFun(startTime, endTime, isUnAck);

        try {
            datas = DBUtility.getAlarmMode(query2);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return datas;
	}
	
	/**
	 * sql语句工厂查询.
	 */
	private String sqlFactoryFun(String startTime, String endTime, Boolean isUnAck){
		StringBuilder query1 = new StringBuilder(
				"SELECT FAULT_DESCR, DEV_ID, ST1_ID, ST2_ID, OCCUR_TIME, ALARM_TYPE, ALARM_TYPE1, ALARM_TYPE2, ALARM_TYPE3, INDEX_TIME,APP_DESCR,FAULT_TYPE2 FROM ");
		String query3 = "";
		String query4 = "";
		String query5 = "";
		String query6 = "";
		
		// 未指定时间范围时只查询可见的告警
		if ("".equals(startTime) && "".equals(endTime)) {
			query4 = "hisdb.ialarm.alarm_brief where ";
			query6 = " and visible>0 ";
		}
		else {
			query4 = "hisdb.ialarm.alarm_brief_all where ";
			// startTime and endTime are concatenated directly into the SQL text, so they must
			// already be SQL-ready values such as numeric seconds.
			query5 = " and occur_time>=" + startTime;
			query5 += " and occur_time<=" + endTime;
		}

		query3 = "  alarm_type in (1)";
		
		query1.append(query4);
		query1.append(query3);
		query1.append(query5);
		query1.append(query6);
		// isUnAck is a Boolean that gets auto-unboxed, so passing null throws a
		// NullPointerException.
		if (isUnAck) {
			query1.append(" and ack_status = 0  ");
		}
		query1.append(" order by OCCUR_TIME desc");
		return query1.toString();
	}

    private Timer faultTimer = null;
    private Date faultDate = null;
    /**
     * Holds the start and end of the current day in milliseconds, set by initDateData.
     */
    private long[] timechoices = new long[2];
    private Vector faultResult = null;
    private Date dayTime = null;
    private List<AlarmMode> datas = new ArrayList<AlarmMode>();

    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private Date endCompareTime = null;
    
    /**
     * Cancelling the Timer ends its background thread. Fields are reset only when a timer exists,
     * so calling this twice is harmless.
     */
    private void stopFaultTimer(){
        if (faultTimer != null) {
            faultTimer.cancel();
            faultTimer = null;
            faultDate = null;
            endCompareTime = null;
        }    	
    }
    
    /**
     * The refresh starts only when no timer is running, so repeated calls don't stack timers. The
     * day range is set up before the first run, which fires immediately and then every 60 seconds.
     */
    private void refreshFaultInformation(){
        if (faultTimer == null) {
            faultTimer = new Timer();
            initDateData();
            faultTimer.schedule(new RefreshFalutData(), new Date(), 60000L);
        }    	
    }
    
    /**
     * 初始化默认日期.
     */
    public void initDateData() {

        // The array is created at declaration, so this only matters if something nulls it
        // elsewhere.
        if (timechoices == null){
        	timechoices = new long[2];
        }
        // Both slots are seeded with the current time before parsing. If a parse below fails,
        // timechoices keeps these values instead of the day bounds, and faultResult is left as it
        // was.
        timechoices[0] = timechoices[1] = System.currentTimeMillis();
        long lmilliSecond = new Date().getTime();
        String startTime = format.format(lmilliSecond);
        // Cuts the formatted "yyyy-MM-dd HH:mm:ss" string at three characters before the first
        // colon, which leaves only the "yyyy-MM-dd" date. For example, "2000-01-02 13:45:10" has
        // its first colon at index 13, so the result is the first 10 characters.
        String truncateSlot = startTime.substring(0, startTime.indexOf(":") - 3);

        // The start and end bounds cover the whole current day, from 00:00:00 to 23:59:59 in the
        // formatter's default time zone.
        startTime = truncateSlot + " 00:00:00";
        String endTime = truncateSlot + " 23:59:59";
          try {
        	dayTime = format.parse(endTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        try {
            timechoices[0] = format.parse(startTime).getTime();
            timechoices[1] = format.parse(endTime).getTime();
            
            Long lReturnChineseTimeStart_ = timechoices[0];
            // The milliseconds are divided by 1000, so faultResult holds epoch seconds in this
            // order: start, end, then the false flag.
            Long dis_sOS_ = lReturnChineseTimeStart_ / 1000;
            Long lReturnChineseTimeEnd_ = timechoices[1];
            Long dis_sOSEnd_ = lReturnChineseTimeEnd_ / 1000;
            faultResult = new Vector();
            faultResult.add(dis_sOS_);
            faultResult.add(dis_sOSEnd_);
            faultResult.add(false);
        } 
        catch (ParseException e1) {
            e1.printStackTrace();
        }
    }

	
}
