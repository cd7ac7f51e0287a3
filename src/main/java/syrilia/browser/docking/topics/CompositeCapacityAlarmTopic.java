/*
 * Builds a docked alarm-monitoring view. A left column of page labels switches cards in a center
 * panel, and each page holds JTrees filled from real-time tables read through DataClient.
 * Sub-panels are built on first click and recorded in btnMap and tabMap. java.util.Timer tasks
 * re-read the tables and rebuild tree nodes on the Swing event thread through invokeLater. Widths
 * measured while building go into labelWidthMap, which each cell renderer reads in its
 * constructor, so a page's data must be built before its renderer. Toolbars tag or locate devices
 * on the browser graphic through currentTree, and an XML-backed tree saves and opens multi-window
 * layouts.
 */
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
import agency.MidLayerAccessException;
import java.awt.BorderLayout;
import javax.swing.BorderFactory;
import javax.swing.Box;
import org.jdom.xpath.XPath;
import syrilia.UtilIcon;
import support.DataClient;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Toolkit;
import java.io.FileOutputStream;
import java.text.DecimalFormat;
import javax.swing.JScrollPane;
import javax.swing.ToolTipManager;
import javax.swing.UIManager;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;
import syrilia.IBrowserManager;
import syrilia.gui.component.SwingUtil;
import java.awt.event.ActionEvent;
import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import javax.swing.JFileChooser;
import javax.swing.JMenuItem;
import javax.swing.filechooser.FileFilter;
import support.CustomFileFilter;
import javax.swing.JLabel;
import syrilia.browser.visual.tagrender.FigTagTool;
import java.util.Collections;
import java.util.Comparator;
import java.util.Arrays;
import java.util.Enumeration;
import javax.swing.JOptionPane;
import javax.swing.tree.TreeNode;
import syrilia.fig.Fig;
import syrilia.fig.FigCircuitry;
import java.awt.event.MouseEvent;
import net.infonode.docking.properties.RootWindowProperties;
import net.infonode.tabbedpanel.TabbedPanelProperties;
import java.util.Iterator;
import java.util.TimerTask;
import syrilia.browser.viewctrls.TopicManagerVC_Dynamic;
import javax.swing.tree.TreePath;
import javax.swing.border.LineBorder;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * 综合容量告警-值调系统主题
 */
/**
 * 综合能力预警窗体
 * 
 *
 */
public class CompositeCapacityAlarmTopic extends DockingBorderLayoutView
                                            implements ActionListener,MouseListener{
    private static final long serialVersionUID = 1L;
    // 卡片布局
    //卡片布局
    private CardLayout cardLayout;
    //主体面板
	// -------------主面板-----------
    private JPanel mainPanel;
    private JPanel leftPanel; //左侧容器
    //中间显示面板
    private JPanel centerPanel;
    
	// ---------按钮及其他类型标签-----------
    //bar label
    private Map<String,Boolean> btnMap;
    //top bar
    private Map<String,Boolean> tabMap;
    
    // 返回用于图标标识检测结果以及定位检测目标终端的按钮
    // ，作用是在表格刷新时，对应按钮状态也随之刷新
	// 保存每个树与其“标签”和“定位”两个按钮构成的对应关系
    private Map<JTree, LabelButton[]> tagAndLocateBtnMap;
    
	/**
	 * 标签宽度，tab页面:宽度
	 */
    private Map<String, LabelWidthBean> labelWidthMap; //存储所有LabelButton的宽度
    
    private JTabbedPane mainPane;

    // 标签按钮合集
    private List<LabelButton> labelBtnList1 = new ArrayList<LabelButton>();
    // 标签按钮合集
    private List<LabelButton> labelBtnList2 = new ArrayList<LabelButton>();
    // 标签按钮合集
    private List<LabelButton> labelBtnList3 = new ArrayList<LabelButton>();
    // 标签按钮合集
    private List<LabelButton> labelBtnList4 = new ArrayList<LabelButton>();
    
    // 标签按钮合集
    private List<LabelButton> labelBtnList5 = new ArrayList<LabelButton>();
    // 直调系统监视按钮合集
    private List<LabelButton> labelBtnList6 = new ArrayList<LabelButton>();
    
    /**
     * Model behind stoutCurveTree. stoutCurveRefreshTask clears its root's children, adds new ones
     * and reloads it through refreshTree, so the JTree keeps this one model object for its whole
     * life.
     */
    private DefaultTreeModel stoutCurveModel;
    
    // 配置文件
    Properties p;
    /**
     * XML file that holds the layout-scheme tree. setInfoFromXML reads it into
     * zhidiaoSYSGuardNode, and removeGuardItem and saveElement rewrite it in place and then
     * rebuild the tree from it, so the file and the tree on screen stay in step.
     */
    private final String filePath=SystemConfig.getSystemWorkingDir()+"layoutfiles/"+"guardModeProperties.xml";
    
	/**
	 * 字体
	 */
	/**
	 * 字体1
	 */
    private Font font1;
    /**
     * Title font for the page headings. font1 is used for tree text and for every width measured
     * into labelWidthMap, so renderers must draw with font1 for those measured widths to fit their
     * text.
     */
    private Font font2;
    // 表格行高
	/**
	 * 树形面板行高
	 */
    //树节点行高,0标识自适应
    private int rowHeight;
	// ----------------配置的图片地址
    private String hiddenBtn_PIC1;
    private String hiddenBtn_PIC2;
	/**
	 * 根节点告警状态图片
	 */
    private String SYSLabel_PIC; 
	/**
	 * 断面label的图标
	 */
    private String planLabel_PIC;
    private String guardLabel_PIC;
    private String visitLabel_PIC;
	// 背景色
	/*左侧目录背景色*/
    private Color bgColor1 = new Color(61,62,57);
	/*树背景色*/
    private Color bgColor2 = new Color(15,16,10);
	/*树分隔线颜色*/
	/**
	 * 树形框线条颜色 <br>
	 * <u> 注意： 改变 JTree 线条颜色的代码设置，应该放在 new JTree() 代码以前。 </u>
	 */
    private Color treeLineColor = Color.white;
    
    private final String strSYS = "SYS";
    private final String strWarnning = "Warnning";
    private final String strDevice = "Device";
    private final String strPlan = "Plan";
    private final String strGuard = "Guard";
    private final String strvisit = "visit";
    
    //分隔面板
    private SimpleSplitPane simpleSplitPane;
    private final String sysLabName1 = "steadystate"; //稳态
    private final String sysLabName2 = "dynamic"; //动态
    private final String sysLabName3 = "zhidiaoSYSguard"; //直调安全稳定 
    //上一次分隔线位置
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
      
    // SYS面板信息标题
    private TitleLabel sysMsgLab;
    // 预警面板信息标题
    private TitleLabel warnningMsgLab;
    // 运行面板信息标题
    private TitleLabel planMsgLab;
    // 故障面板信息标题
    private TitleLabel deviceMsgLab;
    // 安稳面板信息标题
    private TitleLabel guardMsgLab;
    // 护持面板信息标题
    private TitleLabel visitMsgLab;
    
    // SYSPanel的卡片面板
    //SYS
    private JPanel SYSCardPanel;
    // 稳态监视面板（第一个子面板）
    private JPanel steadyStatePanel; //稳态Panel
    private JPanel dynamicPanel; //动态Panel
    
    private JPanel visitCardPanel;
    private JPanel visitPanel; //访问
	/*Warnning*/
    private JTree stoutCurveTree;
	/**
	 * 故障信息树
	 */
    private JTree SCCTree;
    
    // 预警面板的卡片面板
    private JPanel warnningCardPanel;
    // 计划面板的卡片面板
    private JPanel planCardPanel;
    
    // 静态安全分析面板（第二个子面板）
    private JPanel staticSecurePanel; //静态安全
    // 暂态稳定面板（第三个子面板）
    private JPanel stoutSurvePanel; //暂态曲线分析
    // 电压稳定面板（第四个子面板）
    private JPanel VoltagePanel; //电压稳定
    // 短路电流计算面板（第五个子面板）
    private JPanel SCCPanel; //短路容量校核
    // 静态稳定面板（第六个子面板）
    private JPanel StaticStabilityPanel; //静态稳定
    
    // 断面面板（第七个子面板）
    private JPanel sectionPanel; //重要断面
	/**
	 * 断面信息树
	 */
    private JTree sectionTree;
    
    private JPanel devicePanel; //设备详情
    private JPanel planPanel; //方案警报
    private JPanel guardPanel; //运行安全监控元素
    
    //启动隐藏的btn
    private LabelButton hiddenBtn;
	// 稳态监视
	private LabelButton btn1;
	// 静态安全分析
	//静态安全
	private LabelButton btn3;
	// 暂态稳定
	//暂态曲线
	private LabelButton btn4;
	// 电压稳定
	//电压监视盘
	private LabelButton btn5;
	
	// 短路电流计算
	private LabelButton btn7;
	// 小干扰稳定
	private LabelButton btn8;
	// 静态稳定
	private LabelButton btn9;
	// 重要断面
	//断面管理
	private LabelButton btn10;
	
	private LabelButton btn11;
	private LabelButton btn12;
	// 直调系统监视
	//访问
	private LabelButton btn13;
	// 动态监视
	private LabelButton btn14;
	
	/**
	 * 告警数据
	 */
    private Vector<Vector<DataUnit>> secinfoData;
	/**
	 * 从 vis_ttcoutput_bake 表中读出的数据
	 */
    private Vector<Vector<DataUnit>> vis_ttcoutputData;
    // 静稳数据
    private Vector<Vector<String>> staticSecureData;
    /**
     * Rows from op_ana_task whose stat_type is "11", in the column order name, stat_type,
     * cur_status, average_value, up_limit1, source_id. Replaced on each successful
     * getACLineAndTransformerData call.
     */
    Vector<Vector<DataUnit>> ACLineData;
    /**
     * Rows from the same op_ana_task read whose stat_type is "9", with the same column order;
     * createTransformerTree builds its nodes from them.
     */
    Vector<Vector<DataUnit>> transformerData;
    
    //直调SYS
	/**
	 * 值调系统防护树
	 */
    // 调度安全预警
    private JTree zhidiaoSYSGuardTree; //直调安全稳定树
	/**
	 * 树形面板弹出的浮动菜单
	 */
    private JPopupMenu popup; //弹出菜单
	/**
	 * 值调系统防护树的根节点
	 */
    private CustomTreeNode zhidiaoSYSGuardNode; //直调节点
    
	/**
	 * 值调系统防护树的的模型，决定了界面树的更新
	 */
    private DefaultTreeModel zhidiaoSYSGuardModel;
    
	// ----------------树------------------------------
    // 热备用
    private JTree steadyStateTree; //稳态
    private CustomTreeNode steadyStateNode;
    // 暂稳功角曲线
    private CustomTreeNode stoutCurveNode;
    private DefaultTreeModel steadyStateModel;
    
	/**
	 * 断面根节点
	 */
    // 安全信息
    private CustomTreeNode SecInfoNode;
	/**
	 * 稳定裕度根节点
	 */
    // 关键联络线
    private CustomTreeNode Vis_ttcoutputNode;
    
	/**
	 * 电压信息树
	 */
    private JTree voltageTree;
    
	/**
	 * 根节点标签
	 */
    // 系统安全预警
    private LabelButton SYSLabel;
    // 预警监视
    private LabelButton warnningLabel;
    // 运行
    // 稳定计划
	/**
	 * 断面信息label
	 */
    private LabelButton planLabel;
    // 故障的label
    // 装置信息监视
    public LabelButton deviceLabel;
    // 安控
    private LabelButton guardLabel;
    // 互保
    // 通用节点访问
    private LabelButton visitLabel;
    
	/**
	 * 静稳指标信息树subNode
	 */
    private CustomTreeNode staticStabilitySubNode;
	/**
	 * 故障信息树模型
	 */
	private DefaultTreeModel SCCModel;
	// 短路
	/**
	 * 故障信息树subNode
	 */
	private CustomTreeNode SCCSubNode;
	/**
	 * 电压信息树模型
	 */
	private DefaultTreeModel voltageModel;
	/**
	 * 电压信息树subNode
	 */
	private CustomTreeNode voltageSubNode;
	/**
	 * Hidden root of stoutCurveTree. Its first child is the summary node, inserted at index 0
	 * after the per-fault nodes are added, and each later child is one fault element with a single
	 * AlarmInfoTreeNode beneath it.
	 */
	private CustomTreeNode stoutCurveSubNode;
	/**
	 * 静稳指标信息树模型
	 */
	private DefaultTreeModel staticStabilityModel;
	
	/**
	 * vis_sccout rows as faultelem_displayname, shorttype, lk, sorted descending by lk in
	 * getSCCCountData before they are stored here.
	 */
	private Vector<Vector<DataUnit>> SCCData; //短路容量校核数据
	/**
	 * vis_vsout rows as fault_desc, fault_ele, vsl, bus_min_crit, vol_min_crit. Rows with a blank
	 * fault_desc are skipped when nodes are built.
	 */
	private Vector<Vector<DataUnit>> voltageData; //电压稳定数据
	// 断面表格计算后的结果
	private Vector<Vector<DataUnit>> sectionData; //重要断面数据
	/**
	 * vis_sstout rows as al, f, max_gen, min_gen. The last two are comma-separated lists that
	 * become the children of the two group nodes of each row.
	 */
	private Vector<Vector<DataUnit>> smallDisturbanceData; //小扰动稳定
	// 越限元件信息
	private Map<String,List<AlarmInfoTreeNode>> staticStabilityMap; //静态稳定数据Map
	
	/**
	 * Keys of staticStabilityMap in the order each id_name was first read, since a HashMap keeps
	 * no order; the tree builders iterate this list instead of the map so the rows keep the read
	 * order.
	 */
	private List<String> id_NameList;
	
	/**
	 * 交流线路告警根节点
	 */
	// 线路
	private CustomTreeNode ACLineNode;
	// 变压器绕组
	private CustomTreeNode transformerNode;
	
	/**
	 * 小扰动故障信息树模型
	 */
	private DefaultTreeModel smallDisturbanceModel;
	// 小扰动
	/**
	 * 小扰动故障信息树subNode
	 */
	private CustomTreeNode smallDisturbanceSubNode;
	/**
	 * 小干扰信息树
	 */
	private JTree smallDisturbanceTree;
	
	// 静稳运行数据
	private CustomTreeNode staticSecureSubNode;
	/**
	 * Count node under staticSecureSubNode. StaticSecureRefreshTask replaces it with a new node
	 * object on each refresh rather than clearing it, so any reference held to the old object
	 * stops reflecting the tree.
	 */
	private CustomTreeNode staticSecureCountSubNode;
	private DefaultTreeModel staticSecureModel;
	private JTree staticSecureTree;
	/**
	 * 静稳指标信息树图结构
	 */
	private JTree staticStabilityTree;
	/**
	 * 下部第2个subNode
	 */
	private CustomTreeNode sectionSubNode;
	/**
	 * 下部第2个subNode模型
	 */
	private DefaultTreeModel sectionModel;
	
	/**
	 * Each java.util.Timer runs its tasks on its own background thread, not on the Swing event
	 * thread.
	 */
	// 暂态曲线
	private Timer stoutCurveTimer = new Timer();
	// 稳态监视表格刷新倒计时
	// 稳定越线
	private Timer steadyStateTimer = new Timer();
	// 静态安全
	private Timer staticSecureTimer = new Timer();
	// 电压失稳阈值
	private Timer voltageTimer = new Timer();
	// 静态安全故障集计数
	private Timer SCCCountTimer = new Timer();
	// 静态稳定
	private Timer staticStabilityTimer = new Timer();
	// 断面表格刷新倒计时
	// 断面功率
	private Timer sectionTimer = new Timer();
	// 小扰动
	private Timer smallDisturbanceTimer = new Timer();
	/**
	 * Timer that runs the most recent sub-page refresh started by refreshControl. Cancelling it
	 * before starting the next keeps a single such refresh alive at a time; the visit label sets
	 * it to null.
	 */
	private Timer previousTimer = new Timer();
	//列索引
	private static int tabColIndex;
	//行索引
	private static int tabRowIndex;
	// 指示灯面板
	private AlarmLightPanel2 lightPanel;
	/**
	 * Scheme name handed over by setCCLTValue; saveCCLT writes it as the name attribute of the
	 * saved item through saveElement.
	 */
	private String itemName;
	/**
	 * Layout file names, one per browser frame in IBrowserManager order, set by setCCLTValue.
	 * saveCCLT reads index i for frame i, so the list needs at least as many entries as there are
	 * frames.
	 */
	private List<String> ccltNameList;
	// 工具条图片集合
	/**
	 * 综合容量告警主题左边工具栏的图标路径映射表
	 */
	private Map<String, String> toolBarPICMap;
	/**
	 * 上一次静稳指标信息
	 */
	private List<String> lastDataList;
	/**
	 * 上次稳态告警名称列表
	 */
	// 历史数据
	private List<String> steadyStateLastDataList;
	/**
	 * 最后一次选中节点的text
	 */
	// 最后一次选择的节点名称
	private String lastSelectedNodeText = "";
	// 表格刷新次数的集合
	/**
	 * 刷新次数
	 */
	/**
	 * 刷新计数器Map
	 */
	private Map<String, Integer> refreshCountNumMap;
    public JTabbedPane getMainPane() {
		return mainPane;
	}

	/**
	 * Walks up the component parents to the nearest SimpleSplitPane; the result is null when this
	 * view is not inside one.
	 */
	public SimpleSplitPane getSimpleSplitPane(){
		return (SimpleSplitPane)SwingUtilities.getAncestorOfClass(SimpleSplitPane.class,this);
	}

	/**
	 * Passes straight to the docking base class. The one-argument constructor below chains here
	 * with a fixed title and then builds the whole view.
	 */
	public CompositeCapacityAlarmTopic(String name, Icon icon,
			Component component, IBrowser browser) {
		super(name, icon, component, browser);
	}
	// 需要获取的断面（"id,名称"）
	private List<String> sectionList;
	/**
	 * Section list configuration read by initSectionList; each child element's id and name
	 * attributes select which plandefine rows appear on the plan page.
	 */
	private final String sectionXMLFilePath = SystemConfig.getSystemWorkingDir() + "conf/cfgfiles/" + "valueDeltaPanel.xml";
	/**
	 * Visibility configuration read by initFontAndPIC into panelVisibleMap, which decides which
	 * pages, sub-buttons and sub-trees are created at all.
	 */
	private final String panelVisibleXMLFilePath = SystemConfig.getSystemWorkingDir() + "conf/cfgfiles/" + "alarmConfig.xml";
	// 功能面板是否可见的map
	private Map<String, Boolean> panelVisibleMap;
	//从xml读取断面配置
		private void initSectionList() {
			// Each child element becomes one "id,name" string, for example id 1001 and name A give
			// "1001,A". getSectionData later splits on the comma to match the id and to insert the
			// name into the row.
			sectionList = new ArrayList<>();
			File file = new File(sectionXMLFilePath);
			SAXBuilder builder = new SAXBuilder();
			// With both features off the parser does not resolve external general or parameter
			// entities declared in the file.
			builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
			builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			Document document = null;
			try {
				// A parse or read failure is only printed, leaving sectionList empty, so the plan
				// page then shows a section count of 0.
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
     * The call order is required: sections, fonts, icon paths and panelVisibleMap must exist
     * before initUI creates buttons from them, initUI must run before initLayout places those
     * buttons and builds the first pages, and initListener needs every button to exist already.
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
        // Only the SYS label starts highlighted; the following calls clear the others so the left
        // column shows a single selection before the saved page is replayed.
        SYSLabel.setSelected(true);
        warnningLabel.setSelected(false);
        deviceLabel.setSelected(false);
        planLabel.setSelected(false);
        guardLabel.setSelected(false);
        visitLabel.setSelected(false);

        // tabRowIndex and tabColIndex are static, so a second instance replays the page the
        // previous one last showed; on a first start both are 0 and the steady-state page is
        // chosen.
        restoreSelectionIndex();
        
        // Queued on the event thread so the toolbar panels registered so far are measured after
        // the layout above has been built.
        adjustToolBarWidth();
        
    }

	
	
	// 故障报警面板
	private FaultAlarmJPanel faultAlarmPanel;
	/**
	 * 综合容量告警主题左边工具栏背景色
	 */
	private Color toolBarBg = new Color(58,58,58);
	/**
	 * 挂牌
	 */
	private static String ACTION_CMD__TAG_ADD = "add tag";
	/**
	 * 定位
	 */
	private static String ACTION_CMD_LOCATE = "locate tag";
	/**
	 * 详细
	 */
	private static String ACTION_CMD_DETAIL = "detail";
	/**
	 * 全部展开
	 */
	private static String ACTION_CMD_EXPAND = "expand";
	/**
	 * 全部闭合
	 */
	private static String ACTION_CMD_COLLAPSE = "collapse";
	/**
	 * 新建项目
	 */
	//addItem
	private static String ACTION_CMD_ADDITEM = "add item";
	private static String ACTION_CMD_EDITITEM = "edit item";
	/**
	 * 删除项目
	 */
	//removeItem
	private static String ACTION_CMD_REMOVEITEM = "remove item";
	/**
	 * 保存当前方案
	 */
	private static String ACTION_CMD_SAVEITEM = "save item";
	/**
	 * 高亮分割栏
	 */
	private static String ACTION_CMD_HIGHLIGHT_SPLITPANE = "highlight splitpane";
	/** 界面上所有的自动化适应宽度工具栏面板集合 */
	private List<AutoAdaptWidthButtonPanel> toolBarPanelList = new ArrayList<AutoAdaptWidthButtonPanel>(); 
	/** 当前树 */
	/**
	 * Toolbar actions such as expand, collapse, add tag and locate act on this tree. Each page
	 * switch repoints it.
	 */
	//指向当前多功能树组件(可能有多个)
	private JTree currentTree;
	HashMap stMap;
	private boolean b = true;

	/**
	 * Called from RefreshFalutData on a timer thread. The new thread only posts the work through
	 * invokeLater, so every Swing change below runs on the event thread.
	 */
	private void changeLayout(){
		  Thread thread = new Thread(new Runnable()
		  {
		       public void run() {
					SwingUtilities.invokeLater(new Runnable() {
						public void run() {
							//重新布局
							if (tabMap.get("Device") == false) {
								// The device card is built the first time it is needed and tabMap
								// records that, so later calls only show it.
								tabMap.put("Device", true);
								centerPanel.add("Device", createDevicePanel());
							}							
							cardLayout.show(centerPanel, "Device");
							
							// Group "1" is the left column, so this highlights deviceLabel and
							// clears the other page labels.
							btnSwitch(deviceLabel, "1");
												
					        // Row 2, column 0 is what restoreSelectionIndex maps back to the
					        // device page when the view is built again.
					        tabRowIndex = 2;
					        tabColIndex = 0;
					        clearAllTag();
					        adjustToolBarWidth();
							
							// Cancels the timer of the previous sub-page refresh before the device
							// page starts its own data refresh.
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

        // The arguments are not used: the query is fixed and returns the ten newest rows with
        // alarm_type 1 from alarm_brief_all. RefreshFalutData calls it when the day-bounded query
        // returns nothing; on a database error the result stays null.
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

        // Builds the SQL from the arguments and returns the alarm rows, or null when DBUtility
        // throws; RefreshFalutData turns a null into an empty list.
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
		// With empty times the query reads alarm_brief and keeps visible rows, e.g. FROM
		// hisdb.ialarm.alarm_brief where alarm_type in (1) and visible>0 order by OCCUR_TIME desc.
		// With times 100 and 200 it reads alarm_brief_all and adds occur_time>=100 and
		// occur_time<=200. The times are inserted unquoted, so they must be numeric text such as
		// the seconds in faultResult.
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
			query5 = " and occur_time>=" + startTime;
			query5 += " and occur_time<=" + endTime;
		}

		query3 = "  alarm_type in (1)";
		
		query1.append(query4);
		query1.append(query3);
		query1.append(query5);
		query1.append(query6);
		// isUnAck is unboxed here, so it must not be null; true adds the ack_status = 0 filter,
		// false leaves acknowledged rows in.
		if (isUnAck) {
			query1.append(" and ack_status = 0  ");
		}
		query1.append(" order by OCCUR_TIME desc");
		return query1.toString();
	}

    // 极限故障切除时间
    private Timer faultTimer = null;
    /**
     * Newest occurrence time seen by the first poll after the timer starts. A later poll that
     * finds a newer one triggers the switch to the device page; stopFaultTimer clears it.
     */
    private Date faultDate = null;
    /**
     * Start and end of the current day in milliseconds, set by initDateData.
     */
    private long[] timechoices = new long[2];
    /**
     * Query arguments for queryInfo: start seconds, end seconds and a false unacknowledged flag,
     * as built by initDateData.
     */
    private Vector faultResult = null;
    /**
     * Last second of the current day. Once the clock passes it, RefreshFalutData rebuilds the day
     * range before querying.
     */
    private Date dayTime = null;
    /**
     * Latest poll result, replaced on every RefreshFalutData run and set to an empty list rather
     * than null after a failed query.
     */
    private List<AlarmMode> datas = new ArrayList<AlarmMode>();

	/* 时间格式*/
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Newest occurrence time across all polls after the first. It is not reset between polls, only
     * by stopFaultTimer, so it holds the maximum seen since the timer started.
     */
    private Date endCompareTime = null;
    
    /**
     * Cancels the poll and clears its remembered times, so the next refreshFaultInformation starts
     * a fresh baseline from its own first poll.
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
     * Starts the poll only when none is running, so repeated label clicks do not stack timers. It
     * runs at once and then every 60000 ms, once a minute, on the timer's own thread.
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

        if (timechoices == null){
        	timechoices = new long[2];
        }
        // Both slots are set to now first, so they hold a value even if the parsing below fails.
        timechoices[0] = timechoices[1] = System.currentTimeMillis();
        long lmilliSecond = new Date().getTime();
        String startTime = format.format(lmilliSecond);
        // For text in the form yyyy-MM-dd HH:mm:ss the first ':' is at index 13, so indexOf minus
        // 3 is 10 and the substring is the yyyy-MM-dd date part.
        String truncateSlot = startTime.substring(0, startTime.indexOf(":") - 3);

        // The day range runs from 00:00:00 to 23:59:59 of today, parsed back with the same
        // formatter and therefore the same time zone.
        startTime = truncateSlot + " 00:00:00";
        String endTime = truncateSlot + " 23:59:59";
          try {
        	// dayTime is the end of today; RefreshFalutData compares the current time with it to
        	// roll over to the next day.
        	dayTime = format.parse(endTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        try {
            timechoices[0] = format.parse(startTime).getTime();
            timechoices[1] = format.parse(endTime).getTime();
            
            Long lReturnChineseTimeStart_ = timechoices[0];
            // Milliseconds divided by 1000 give seconds, the unit RefreshFalutData assumes for
            // occurTime when it multiplies by 1000 to build a Date.
            Long dis_sOS_ = lReturnChineseTimeStart_ / 1000;
            Long lReturnChineseTimeEnd_ = timechoices[1];
            Long dis_sOSEnd_ = lReturnChineseTimeEnd_ / 1000;
            faultResult = new Vector();
            faultResult.add(dis_sOS_);
            faultResult.add(dis_sOSEnd_);
            // false keeps the query from filtering on ack_status.
            faultResult.add(false);
        } 
        catch (ParseException e1) {
            e1.printStackTrace();
        }
    }

	

	/**
	 * Chooses the big or normal layout properties, reads fonts, row height and icon paths from
	 * them, and then fills panelVisibleMap from the visibility XML. initUI and initLayout depend
	 * on every value set here.
	 */
	private void initFontAndPIC() { // 初始化图片和字体配置信息
		 // Only the exact value "big" selects the large layout; any other value, including a
		 // missing one, gives the normal file.
		 if ("big".equals(SystemConfig
				 .getConfigFileProperties("pro_PublicParamConfig.properties")//获取工程标准参数文件
                 .getProperty("Layout_Flg"))) { //判断字体大小应该使用那种配置文件 
			 p = SystemConfig.getConfigFileProperties("CompositeCapacityAlarmTopicLayout_Big.properties"); 
				} else {
					p = SystemConfig.getConfigFileProperties("CompositeCapacityAlarmTopicLayout_Normal.properties");
				}

		// Integer.parseInt throws NumberFormatException if a size key is missing or not a whole
		// number, which stops construction of the view.
		int fontSize1 = Integer.parseInt(p.getProperty("FONT1_SIZE"));
		int fontSize2 = Integer.parseInt(p.getProperty("FONT2_SIZE"));

		font1 = new Font("微软雅黑", Font.BOLD, fontSize1);
		font2 = new Font("微软雅黑", Font.BOLD, fontSize2);
		// 表格行高
		rowHeight = Integer.parseInt(p.getProperty("ROWHEIGHT"));
		/**
		 * 加载标签图片
		 */

		hiddenBtn_PIC1 = p.getProperty("hiddenBtn_PIC1");
		hiddenBtn_PIC2 = p.getProperty("hiddenBtn_PIC2");

		// These picture values are prefixes: the code appends "(green).png" or "(red).png" to
		// SYSLabel_PIC and planLabel_PIC to pick the state icon, while the guard and visit
		// pictures are used as whole paths.
		SYSLabel_PIC = p.getProperty("SYSLabel_PIC");
		planLabel_PIC = p.getProperty("planLabel_PIC");
		guardLabel_PIC = p.getProperty("guardLabel_PIC");
		visitLabel_PIC = p.getProperty("visitLabel_PIC");

		/**
		 * 加载工具条图片集合
		 */
		toolBarPICMap = new HashMap<String, String>();
		// Each numbered toolbar slot has a green and a white picture; initToolbar and
		// initToolbarForvisitMode pass them to LabelButton in different orders for different
		// buttons.
		toolBarPICMap.put("toolBarI_GreenPIC01", p.getProperty("toolBarI_GreenPIC01"));
		toolBarPICMap.put("toolBarI_WhitePIC01", p.getProperty("toolBarI_WhitePIC01"));
		toolBarPICMap.put("toolBarI_GreenPIC02", p.getProperty("toolBarI_GreenPIC02"));
		toolBarPICMap.put("toolBarI_WhitePIC02", p.getProperty("toolBarI_WhitePIC02"));
		toolBarPICMap.put("toolBarI_GreenPIC03", p.getProperty("toolBarI_GreenPIC03"));
		toolBarPICMap.put("toolBarI_WhitePIC03", p.getProperty("toolBarI_WhitePIC03"));
		toolBarPICMap.put("toolBarI_GreenPIC04", p.getProperty("toolBarI_GreenPIC04"));
		toolBarPICMap.put("toolBarI_WhitePIC04", p.getProperty("toolBarI_WhitePIC04"));
		toolBarPICMap.put("toolBarI_GreenPIC05", p.getProperty("toolBarI_GreenPIC05"));
		toolBarPICMap.put("toolBarI_WhitePIC05", p.getProperty("toolBarI_WhitePIC05"));
		toolBarPICMap.put("toolBarI_GreenPIC06", p.getProperty("toolBarI_GreenPIC06"));
		toolBarPICMap.put("toolBarI_WhitePIC06", p.getProperty("toolBarI_WhitePIC06"));
		toolBarPICMap.put("toolBarI_GreenPIC07", p.getProperty("toolBarI_GreenPIC07"));
		toolBarPICMap.put("toolBarI_WhitePIC07", p.getProperty("toolBarI_WhitePIC07"));
		toolBarPICMap.put("toolBarI_GreenPIC08", p.getProperty("toolBarI_GreenPIC08"));
		toolBarPICMap.put("toolBarI_WhitePIC08", p.getProperty("toolBarI_WhitePIC08"));
		toolBarPICMap.put("toolBarI_GreenPIC09", p.getProperty("toolBarI_GreenPIC09"));
		toolBarPICMap.put("toolBarI_WhitePIC09", p.getProperty("toolBarI_WhitePIC09"));
		toolBarPICMap.put("toolBarI_GreenPIC10", p.getProperty("toolBarI_GreenPIC10"));
		toolBarPICMap.put("toolBarI_WhitePIC10", p.getProperty("toolBarI_WhitePIC10"));
		toolBarPICMap.put("leftArrow_PIC", p.getProperty("leftArrow_PIC"));
		toolBarPICMap.put("rightArrow_PIC", p.getProperty("rightArrow_PIC"));

		// 加载XML文件获取参数集合
		File file = new File(panelVisibleXMLFilePath);
		SAXBuilder saxBuilder = new SAXBuilder();
		// 不解析外部实体
		saxBuilder.setFeature("http://xml.org/sax/features/external-general-entities", false);
		saxBuilder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		// Also skips loading an external DTD, so the file parses without fetching one.
		saxBuilder.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		Document document = null;
		// Parent entries name top-level pages such as SYS or Plan, child entries name sub-pages
		// and sub-trees such as staticsecure or SecInfo; both go into the same map.
		String parentPanelPath = "//panel/parentPanel/parentPanelItem";
		String childPanelPath = "//panel/childPanel/childPanelItem";

		panelVisibleMap = new HashMap<>();
		try {
			document = saxBuilder.build(file);
			Element root = document.getRootElement();
			// XPath.selectNodes returns a raw list, and each entry is treated as an Element by the
			// loops below.
			List<Element> items1 = XPath.selectNodes(root, parentPanelPath);
			List<Element> items2 = XPath.selectNodes(root, childPanelPath);
			boolean isVisible = false;

			for (Element e : items1) {
				if ("1".equals(e.getAttributeValue("isVisible"))) {
					isVisible = true;
				} else {
					isVisible = false;
				}
				// A key read twice keeps the last value, and child entries are read after parent
				// entries, so a child with the same key wins. Only isVisible="1" means visible;
				// any other value or a missing attribute means hidden.
				panelVisibleMap.put(e.getAttributeValue("key"), isVisible);
			}
			for (Element e : items2) {
				if ("1".equals(e.getAttributeValue("isVisible"))) {
					isVisible = true;
				} else {
					isVisible = false;
				}
				panelVisibleMap.put(e.getAttributeValue("key"), isVisible);
			}
		} catch (Exception e) {
			// On failure the map stays partly or wholly empty. Later panelVisibleMap.get calls
			// unbox the result, so every key the code looks up must be present in the file.
			e.printStackTrace();
		}
	}

	/**
	 * Every button reports to this object; mouseClicked tells them apart by comparing the event
	 * source with each field or by the button's action command.
	 */
	private void initListener() {
		hiddenBtn.addMouseListener(this);
		btn1.addMouseListener(this);
		btn3.addMouseListener(this);
		btn4.addMouseListener(this);
		btn5.addMouseListener(this);
		btn7.addMouseListener(this);
		btn8.addMouseListener(this);
		btn9.addMouseListener(this);
		btn10.addMouseListener(this);
		btn13.addMouseListener(this);
		btn14.addMouseListener(this);

		SYSLabel.addMouseListener(this);
		warnningLabel.addMouseListener(this);
		deviceLabel.addMouseListener(this);
		planLabel.addMouseListener(this);
		guardLabel.addMouseListener(this);
		visitLabel.addMouseListener(this);
	}

	/**
	 * Creates the state maps, the left-column labels and the sub-page buttons; nothing is placed
	 * on screen yet, initLayout does that.
	 */
	private void initUI() {
		lightPanel = new AlarmLightPanel2(browser);

		// True means the sub-page panel for that key has already been built. Only steadystate
		// starts true, since initLayout builds it through createSYSPanel when SYS is visible.
		btnMap = new HashMap<>();
		btnMap.put("steadystate", true);
		btnMap.put("dynamic", false);
		btnMap.put("zhidiaoSYSguard", false);
		btnMap.put("staticsecure", false);
		btnMap.put("stoutsurve", false);
		btnMap.put("voltage", false);
		btnMap.put("SCC", false);
		btnMap.put("staticstability", false);
		btnMap.put("frequency", false);
		btnMap.put("smalldisturbance", false);
		btnMap.put("visit", false);

		// True means the top-level card for that key needs no building on a label click. SYS and
		// Plan start true because initLayout builds those two cards itself when visible; the label
		// handlers build the others.
		tabMap = new HashMap<String, Boolean>();
		tabMap.put("SYS", true);
		tabMap.put("Warnning", false);
		tabMap.put("Device", false);
		tabMap.put("Plan", true);
		tabMap.put("Guard", false);
		tabMap.put("visit", false);

		// 表格刷新次数的集合
		refreshCountNumMap = new HashMap<>();
		// Refresh counters per page; the steady-state and SCC refresh tasks use them to mark newly
		// appeared items on every sixth refresh.
		refreshCountNumMap.put("steadystate", 0);
		refreshCountNumMap.put("staticsecure", 0);
		refreshCountNumMap.put("voltage", 0);
		refreshCountNumMap.put("SCC", 0);
		refreshCountNumMap.put("staticstability", 0);
		refreshCountNumMap.put("importantsection", 0);

		// Filled by initToolbar: each tree object maps to its own tag and locate buttons.
		tagAndLocateBtnMap = new HashMap<JTree, LabelButton[]>();
		labelWidthMap = new HashMap<String, LabelWidthBean>();

		// The docking title bar is hidden; the left label column serves as the view's navigation.
		getViewProperties().getViewTitleBarProperties().setVisible(false);
		// One CardLayout instance is used by the center panel and every card sub-panel, so each
		// show call names the container whose card should change.
		cardLayout = new CardLayout();

		// Takes three icons and the two background colours; toggling it collapses or restores the
		// split-pane divider in mouseClicked.
		hiddenBtn = new LabelButton(UtilIcon.createIcon(hiddenBtn_PIC1),
				UtilIcon.createIcon(hiddenBtn_PIC2),
				UtilIcon.createIcon(hiddenBtn_PIC1), bgColor1, bgColor2);

		// btn1 alone forms group "2" for btnSwitch.
		btn1 = new LabelButton("稳态监视");
		labelBtnList2.add(btn1);
		btn3 = new LabelButton("静态安全分析");
		btn4 = new LabelButton("暂态稳定");
		btn5 = new LabelButton("电压稳定");
		btn7 = new LabelButton("短路电流计算");
		btn8 = new LabelButton("小干扰稳定");
		btn9 = new LabelButton("静态稳定");

		// Only warning buttons whose page is configured visible join group "3", so btnSwitch and
		// the first-selection rule in createWarnningPanel see just those.
		if (panelVisibleMap.get("staticsecure")) {
			labelBtnList3.add(btn3);
		}
		if (panelVisibleMap.get("stoutsurve")) {
			labelBtnList3.add(btn4);
		}
		if (panelVisibleMap.get("voltage")) {
			labelBtnList3.add(btn5);
		}
		if (panelVisibleMap.get("SCC")) {
			labelBtnList3.add(btn7);
		}
		if (panelVisibleMap.get("smalldisturbance")) {
			labelBtnList3.add(btn8);
		}
		if (panelVisibleMap.get("staticstability")) {
			labelBtnList3.add(btn9);
		}

		// btn10, btn14 and btn13 each form a single-button group, "4", "5" and "6" in btnSwitch.
		btn10 = new LabelButton("重要断面");
		labelBtnList4.add(btn10);
		btn14 = new LabelButton("动态监视");
		labelBtnList5.add(btn14);
		btn13 = new LabelButton("直调系统监视");
		labelBtnList6.add(btn13);

		// All six titles use font2; createBtnPanel and createDevicePanel set their text per page.
		sysMsgLab = new TitleLabel(font2);
		warnningMsgLab = new TitleLabel(font2);
		planMsgLab = new TitleLabel(font2);
		deviceMsgLab = new TitleLabel(font2);
		guardMsgLab = new TitleLabel(font2);
		visitMsgLab = new TitleLabel(font2);

		// Starts with the green state icon; the steady-state builders switch it to red when
		// over-limit rows exist.
		SYSLabel = new LabelButton(
				UtilIcon.createIcon(SYSLabel_PIC + "(green).png"), bgColor1,
				bgColor2);
		// The warning and device labels belong to lightPanel; right clicks on them are forwarded
		// to it through notifyAlarmLight.
		warnningLabel = lightPanel.getYjLightLable();
		deviceLabel = lightPanel.getSbLightLable();
		planLabel = new LabelButton(
				UtilIcon.createIcon(planLabel_PIC + "(green).png"), bgColor1,
				bgColor2);
		guardLabel = new LabelButton(UtilIcon.createIcon(guardLabel_PIC),
				bgColor1, bgColor2);
		visitLabel = new LabelButton(UtilIcon.createIcon(visitLabel_PIC),
				bgColor1, bgColor2);

		// Group "1" for btnSwitch and mousePressed. All six labels are listed even when initLayout
		// leaves a label out because its page is hidden.
		labelBtnList1.add(SYSLabel);
		labelBtnList1.add(warnningLabel);
		labelBtnList1.add(deviceLabel);
		labelBtnList1.add(planLabel);
		labelBtnList1.add(guardLabel);
		labelBtnList1.add(visitLabel);
	}

	/**
	 * Stacks hiddenBtn and each visible page label in the left column and adds one card per
	 * visible page to the center panel. SYS, Warnning and Plan are built now; the other cards
	 * start as empty placeholders that the click handlers build for real.
	 */
	private void initLayout() {

		mainPanel = new JPanel(new BorderLayout());

		leftPanel = new JPanel(new BorderLayout());
		centerPanel = new JPanel(cardLayout);
		// Bottom and right margins of 8 pixels around the card area.
		centerPanel.setBorder(BorderFactory.createEmptyBorder(0, 0, 8, 8));
		centerPanel.setBackground(bgColor1);

		leftPanel.setBackground(bgColor2);

		Box b1 = Box.createVerticalBox();

		// hiddenBtn is always the top entry of the column, above any page label.
		b1.add(hiddenBtn);

		if (panelVisibleMap.get("SYS")) {
			b1.add(SYSLabel);

			// Building the SYS card here also builds the steady-state tree, which reads the
			// real-time tables once.
			centerPanel.add("SYS", createSYSPanel());
			// 初始化表格刷新的定时器，每过20秒刷新一次表格
			steadyStateTimer = new Timer();
			// The field already holds a Timer from its initializer; this replaces it, and the
			// first refresh runs immediately because the start time is now.
			steadyStateTimer.schedule(new SteadyStateRefreshTask(), new Date(),
					20 * 1000);
		}
		if (panelVisibleMap.get("Warnning")) {
			b1.add(warnningLabel);

			centerPanel.add("Warnning", createWarnningPanel());
		}
		if (panelVisibleMap.get("Device")) {
			b1.add(deviceLabel);

			// Placeholder card; deviceLabel and changeLayout add the real panel from
			// createDevicePanel under the same name on first use.
			centerPanel.add("Device", new JPanel());
		}
		if (panelVisibleMap.get("Plan")) {
			b1.add(planLabel);

			centerPanel.add("Plan", createPlanPanel());
			//初始化表格刷新的定时器，每过10秒刷新一次表格
			sectionTimer = new Timer();
			// Starts the section refresh right away and repeats it every 10000 ms whichever page
			// is on screen.
			sectionTimer.schedule(new sectionRefreshTask(), new Date(),
					10 * 1000);
		}
		if (panelVisibleMap.get("Guard")) {
			b1.add(guardLabel);

			centerPanel.add("Guard", new JPanel());
		}
		if (panelVisibleMap.get("visit")) {
			b1.add(visitLabel);
			centerPanel.add("visit", new JPanel());
		}

		leftPanel.add(b1, BorderLayout.CENTER);

		mainPanel.add(leftPanel, BorderLayout.WEST);
		mainPanel.add(centerPanel, BorderLayout.CENTER);

		// The base view's layout is replaced so mainPanel fills the whole view.
		setLayout(new BorderLayout());
		add(mainPanel, BorderLayout.CENTER);

	}

	/**
	 * 创建 稳态监视面板 控制子面板
	 * 
	 * @return
	 */
	private JPanel createSYSPanel() {
		// The SYS page: a heading and btn1 row at the top and, below it, a card panel that so far
		// holds only the steady-state page.
		JPanel panel = new JPanel(new BorderLayout());
		panel.add(createBtnPanel("sys"), BorderLayout.NORTH);
		// Uses the shared cardLayout; the btn1 handler shows the steadystate card in it.
		SYSCardPanel = new JPanel(cardLayout);
		steadyStatePanel = createSteadyStatePanel();
		SYSCardPanel.setOpaque(false);
		steadyStatePanel.setOpaque(false);
		SYSCardPanel.add("steadystate", steadyStatePanel);

		panel.add(SYSCardPanel, BorderLayout.CENTER);
		panel.setBackground(bgColor1);
		// Marks btn1 as the active sub-page because the steady-state card is the one shown.
		btn1.setSelected(true);
		return panel;
	}

	/**
	 * 创建预警面板
	 * 
	 * @return
	 */
	private JPanel createWarnningPanel() {
		// The warning page: visible sub-page buttons at the top and a card per sub-page below.
		// Static security and, when visible, transient stability are built now; the others are
		// empty cards replaced when their button is first clicked.
		JPanel panel = new JPanel(new BorderLayout());
		panel.add(createBtnPanel("warnning"), BorderLayout.NORTH);
		warnningCardPanel = new JPanel(cardLayout);
		// Built whether or not staticsecure is configured visible.
		staticSecurePanel = createStaticSecurePanel();
		warnningCardPanel.add("staticsecure", staticSecurePanel);

		if (panelVisibleMap.get("stoutsurve")) {
			stoutSurvePanel = createStoutCurve();
			warnningCardPanel.add("stoutsurve", stoutSurvePanel);
		}

		// Placeholder cards, replaced under the same names by the btn5, btn7, btn9 and btn8
		// handlers on their first click.
		VoltagePanel = new JPanel();
		warnningCardPanel.add("voltage", VoltagePanel);

		SCCPanel = new JPanel();
		warnningCardPanel.add("SCC", SCCPanel);

		StaticStabilityPanel = new JPanel();
		warnningCardPanel.add("staticstability", StaticStabilityPanel);

		warnningCardPanel.add("smalldisturbance", new JPanel());
		panel.add(warnningCardPanel, BorderLayout.CENTER);
		panel.setBackground(bgColor1);

		// Selects the first visible warning button so the row shows an active one; nothing is
		// selected when none are visible.
		if (labelBtnList3.size() != 0) {
			labelBtnList3.get(0).setSelected(true);
		}

		return panel;
	}

	/**
	 * 创建故障报警面板
	 * 
	 * @return
	 */
	private JPanel createDevicePanel() {
		// Builds the fault alarm page. faultAlarmPanel is created here and stays null until the
		// device page is first shown, which is why the label handlers check it before use.
		devicePanel = new JPanel(new BorderLayout());
		deviceMsgLab.setText("故障告警");
		deviceMsgLab.setBorder(BorderFactory.createEmptyBorder(15, 15, 0, 0));
		devicePanel.add(deviceMsgLab, BorderLayout.NORTH);
		faultAlarmPanel = new FaultAlarmJPanel(browser, this);
		
		// Registering its toolbar lets adjustToolBarWidth resize it together with the tree
		// toolbars.
		toolBarPanelList.add(faultAlarmPanel.getToolBarPanel());
		
		devicePanel.add(faultAlarmPanel, BorderLayout.CENTER);
		devicePanel.setBackground(bgColor1);
		return devicePanel;
	}

	/**
	 * 创建 计划面板
	 * 
	 * @return
	 */
	private JPanel createPlanPanel() {
		// The plan page with btn10 above and the section card below; btn10 is marked active
		// because the section card is its only card.
		planPanel = new JPanel(new BorderLayout());
		planCardPanel = new JPanel(cardLayout);
		planPanel.add(createBtnPanel("plan"), BorderLayout.NORTH);
		sectionPanel = createSectionPanel();
		planCardPanel.add("importantsection", sectionPanel);
		planPanel.add(planCardPanel, BorderLayout.CENTER);
		btn10.setSelected(true);
		planPanel.setBackground(bgColor1);

		return planPanel;
	}

	/**
	 * 读取断面实时数据，匹配到的每行在第3列插入断面名称
	 */
	private void getSectionData() {
		// Reads plandefine as cur_value, sub_value, up_limit, id and keeps the rows whose id
		// matches a configured section, grouped in sectionList order.
		Vector fields = new Vector<>();
		fields.add("cur_value");
		fields.add("sub_value");
		fields.add("up_limit");
		fields.add("id");
		sectionData = new Vector<>();
		try {
			// DataClient returns one Vector per row in the order of fields; the row vectors are
			// changed in place below.
			Vector rows = DataClient.RTDBRead("local,realtime,scada,null",
					"plandefine", fields);
			for (String section : sectionList) {
				String sectionId = section.split(",")[0];
				for (Vector row : (Vector<Vector>) rows) {
					if (sectionId.equals(row.get(3).toString())) {
						// Inserting the configured name at index 2 shifts up_limit to 3 and id to
						// 4, so each kept row reads cur_value, sub_value, name, up_limit, id, the
						// order createSectionPanel and sectionRefreshTask read.
						row.insertElementAt(section.split(",")[1], 2);
						sectionData.add(row);
					}
				}
			}
		} catch (MidLayerAccessException e) {
			// On a read failure sectionData stays the empty vector created above, so the page
			// shows a section count of 0.
			e.printStackTrace();
		}
	}

	/**
	 * 断面潮流 页面
	 * @return
	 */
	private JPanel createSectionPanel(){
		// Reads the sections, builds a tree of one count node with one AlarmInfoTreeNode per
		// section, colours planLabel, stores the column widths and creates the tree with its
		// toolbar and renderer.
		getSectionData();
		JPanel panel = new JPanel();
		panel.setLayout(new BorderLayout());
		JPanel toolbarPanel = new JPanel();
		panel.add(toolbarPanel, BorderLayout.NORTH);
		
		/*创建断面树*/
		sectionSubNode = new CustomTreeNode("root");
		// The count node is the only child of the hidden root; every section node goes under it.
		CustomTreeNode root = new CustomTreeNode("断面个数:"+sectionData.size(),"treepic01.png");
		root.setExpandFlg("root");
		sectionSubNode.add(root);
		// Widest name, plan-value text and actual-value text in font1, each starting at 0.
		int name = 0, curV = 0, actV = 0;
		// Starts green and turns red once any section is over its limit; it never returns to green
		// within the loop.
		String state = "green";
		for (Vector secData : sectionData) {
			float curValue = Float.parseFloat(secData.get(0).toString());
			float subValue = Float.parseFloat(secData.get(1).toString());
			float upLimit = Float.parseFloat(secData.get(3).toString());
			// A section is over its limit when sub_value exceeds up_limit and cur_value is
			// non-zero; e.g. cur 500, sub 120, limit 100 turns the state red, while cur 0 with the
			// same sub and limit does not.
			if (subValue > upLimit && curValue != 0f) {
				state = "red";
			}
			AlarmInfoTreeNode secInfoNode = new AlarmInfoTreeNode();
			secInfoNode.setCur_value(curValue);
			secInfoNode.setSub_value(subValue);
			// A row whose name is YC is shown with a fixed display name instead; other names are
			// shown as read.
			if ("YC".equals(secData.get(2).toString())) {
				secInfoNode.setName("阳城");
			} else {
				secInfoNode.setName(secData.get(2).toString());
			}
			secInfoNode.setUp_limit(upLimit);
			// The actual value is plan plus difference, e.g. 500 + 120 gives 620.
			secInfoNode.setActualValue(secInfoNode.getCur_value() + secInfoNode.getSub_value());
			name = Math.max(name, SwingUtil.computeWidthOfString(font1, secInfoNode.getName()));
			curV = Math.max(curV, SwingUtil.computeWidthOfString(font1, "计划值:"+secInfoNode.getCur_value()));
			actV = Math.max(actV, SwingUtil.computeWidthOfString(font1, "实际值:"+secInfoNode.getActualValue()));
			root.add(secInfoNode);
		}
		if ("green".equals(state)) {
			planLabel.setIcon(UtilIcon.createIcon(planLabel_PIC+"(green).png"));
			planLabel.setSelectionIcon(UtilIcon.createIcon(planLabel_PIC+"(green).png"));
			planLabel.setNonselectionIcon(UtilIcon.createIcon(planLabel_PIC+"(green).png"));
		} else if ("red".equals(state)) {
			planLabel.setIcon(UtilIcon.createIcon(planLabel_PIC+"(red).png"));
			planLabel.setSelectionIcon(UtilIcon.createIcon(planLabel_PIC+"(red).png"));
			planLabel.setNonselectionIcon(UtilIcon.createIcon(planLabel_PIC+"(red).png"));
		}
		// SectionRenderer reads this entry in its constructor below, so it must be stored before
		// the renderer is created.
		labelWidthMap.put("importantsection", new LabelWidthBean(name, curV, actV));
		sectionModel = new DefaultTreeModel(sectionSubNode);
		sectionTree = new JTree(sectionModel);
		
		// Also registers the tree's tag and locate buttons in tagAndLocateBtnMap.
		initToolbar(toolbarPanel, sectionTree);
		
		sectionTree.addMouseListener(this);
		
		sectionTree.setCellRenderer(new SectionRenderer());
		
		// The root is hidden, so the count node is the top visible row.
		sectionTree.setRootVisible(false);
		sectionTree.setRowHeight(rowHeight);
		sectionTree.setBorder(BorderFactory.createEmptyBorder(10, 10, 0, 0));
		sectionTree.setBackground(bgColor2);
		
		JScrollPane scrollPane = new JScrollPane(sectionTree);
		// The toolbar actions act on the most recently built tree until a page switch repoints
		// currentTree.
		currentTree = sectionTree;
		/*重置滚动条*/
		scrollPane.setBorder(null);
		scrollPane.setOpaque(false);
		panel.add(scrollPane, BorderLayout.CENTER);
		
		panel.setBackground(bgColor1);
		panel.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 0));
		
		return panel;
	}
	
	/**
	 * 动态监视
	 * @return
	 */
	private JPanel createGuardPanel() {
		
		// The guard page holds only btn14's heading and button row, placed in the center.
		guardPanel = new JPanel(new BorderLayout());
		guardPanel.add(createBtnPanel("guard"), BorderLayout.CENTER);
		btn14.setSelected(true);
		guardPanel.setBackground(bgColor1);
		return guardPanel;
	}
	
	/**
	 * 直调系统监督
	 * @return
	 */
	private JPanel createvisitPanel() {
		// Builds the direct-dispatch page around the XML-backed scheme tree.
		JPanel panel2 = new JPanel(new BorderLayout());
		JPanel toolbarPanel = createBtnPanel("visit");
		panel2.add(toolbarPanel, BorderLayout.NORTH);
		visitCardPanel = new JPanel(cardLayout);
		
		/*创建直调系统监视面板*/
		visitPanel = createZHIDIAOSYSGuard();
		
		/*两个面板重置背景*/
		visitCardPanel.setOpaque(false);
		visitPanel.setOpaque(false);
		visitCardPanel.add("visit", visitPanel);
		// Recorded in btnMap so the btn13 handler does not build the scheme page again.
		btnMap.put("visit", true);
		
		panel2.add(visitCardPanel, BorderLayout.CENTER);
		
		panel2.setBackground(bgColor1);
		btn13.setSelected(true);
		return panel2;
	}
	
	/**
	 * 创建选项按钮
	 * @param level
	 * @return
	 */
	private JPanel createBtnPanel(String level){
		// Returns a heading row above a left-aligned row of sub-page buttons for the given level;
		// an unknown level, or "device", gives both rows empty.
		JPanel panel = new JPanel(new BorderLayout());
		JPanel buttonsPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		JPanel labelPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		buttonsPanel.setOpaque(false);
		labelPanel.setOpaque(false);
		labelPanel.setBorder(BorderFactory.createEmptyBorder(10, 0, 0, 0));
		buttonsPanel.setOpaque(false);
		labelPanel.setOpaque(false);
		
		panel.setBackground(bgColor1);
		
		if("sys".equals(level)){
			buttonsPanel.add(btn1);  
			sysMsgLab.setText("实时监控");
			labelPanel.add(sysMsgLab);
		}else if("warnning".equals(level)){
			// Each warning button is placed only when its page is configured visible, matching
			// labelBtnList3.
			if (panelVisibleMap.get("staticsecure")) {
				buttonsPanel.add(btn3);
			}
			if (panelVisibleMap.get("stoutsurve")) {
				buttonsPanel.add(btn4);
			}
			if (panelVisibleMap.get("voltage")) {
				buttonsPanel.add(btn5);	
			}
			if (panelVisibleMap.get("SCC")) {
				buttonsPanel.add(btn7);
			}
			if (panelVisibleMap.get("smalldisturbance")) {
				buttonsPanel.add(btn8);
			}
			
			if (panelVisibleMap.get("staticstability")) {
				buttonsPanel.add(btn9);
			}
			warnningMsgLab.setText("安全分析");
			labelPanel.add(warnningMsgLab);
		}else if("device".equals(level)){
		}else if("plan".equals(level)){
			buttonsPanel.add(btn10);
			planMsgLab.setText("计划偏差");
			labelPanel.add(planMsgLab);
		}else if("guard".equals(level)){
			buttonsPanel.add(btn14);
			guardMsgLab.setText("动态监视");
			labelPanel.add(guardMsgLab);
			
		}else if("visit".equals(level)){
			buttonsPanel.add(btn13);
			visitMsgLab.setText("直调系统监视");
			labelPanel.add(visitMsgLab);
			
		}
		
		
		panel.add(labelPanel, BorderLayout.NORTH);
		panel.add(buttonsPanel, BorderLayout.CENTER);
		panel.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 0));
		return panel;
	}
	
	 /**
	  * 稳态监视
	  * @return
	 */
	 private JPanel createSteadyStatePanel(){
	 	// Builds the steady-state tree from up to four sub-trees, each included only when its
	 	// visibility key is set, then creates the JTree with its toolbar, tooltips and
	 	// ChildNodeRenderer.
	 	JPanel panel = new JPanel(new BorderLayout());
	 	JPanel toolbarPanel = new JPanel();
	 	toolbarPanel.setName("toolbar");
	 	panel.add(toolbarPanel, BorderLayout.NORTH);
	 	
	 	// SecInfo is built before the other sub-trees because createSecInfoTree starts its column
	 	// widths from zero while the others widen the stored ones.
	 	if (panelVisibleMap.get("SecInfo")) {
	 		SecInfoNode = new CustomTreeNode();
	 		createSecInfoTree();
	 	}
	 	
	 	if (panelVisibleMap.get("Vis_ttcoutput")) {
	 		Vis_ttcoutputNode = new CustomTreeNode();
	 		createVis_ttcoutputTree();
	 	}
	 	
	 	/*稳态*/
	 	steadyStateNode = new CustomTreeNode("");
	 	// Children are added in the order SecInfo, Vis_ttcoutput, line, transformer; the refresh
	 	// task rebuilds them in place in the same order.
	 	if (panelVisibleMap.get("SecInfo")) {
	 		steadyStateNode.add(SecInfoNode);
	 	}
	 	
	 	if (panelVisibleMap.get("Vis_ttcoutput")) {
	 		steadyStateNode.add(Vis_ttcoutputNode);
	 	}
	 	
	 	// The transformer key governs both the line and the transformer node, and both are filled
	 	// from a single op_ana_task read.
	 	if (panelVisibleMap.get("transformer")) {
	 		ACLineNode = new CustomTreeNode();
	 		transformerNode = new CustomTreeNode();
	 		createACLineAndTransformerTree();
	 		steadyStateNode.add(ACLineNode);
	 		steadyStateNode.add(transformerNode);
	 	}
	 	
	 	steadyStateModel = new DefaultTreeModel(steadyStateNode);
	 	
	 	// Tree.hash is a global UIManager default read when the tree's UI is installed, so it is
	 	// set just before new JTree and the old value is put back afterwards so other trees keep
	 	// their own line colour.
	 	Color oldColor = (Color) UIManager.get("Tree.hash");
	 	UIManager.put("Tree.hash", treeLineColor);
	 	
	 	steadyStateTree = new JTree(steadyStateModel);
	 	
	 	new TreeTipUtil().createTooltipCompletionTree(steadyStateTree, browser, Color.white);
	 	
	 	initToolbar(toolbarPanel, steadyStateTree);
	 
	 	steadyStateTree.addMouseListener(this);
	 	UIManager.put("Tree.hash", oldColor);
	 	// Registering with the shared ToolTipManager lets the tree show tooltips.
	 	ToolTipManager.sharedInstance().registerComponent(steadyStateTree);
	 	
	 	// ChildNodeRenderer reads labelWidthMap steadystate in its constructor, which the sub-tree
	 	// builders above have just filled.
	 	steadyStateTree.setCellRenderer(new ChildNodeRenderer());
	 	
	 	// The root is hidden, so the sub-tree nodes are the top visible rows.
	 	steadyStateTree.setRootVisible(false);
	 	steadyStateTree.setRowHeight(rowHeight);
	 	steadyStateTree.setBackground(bgColor2);
	 	steadyStateTree.setBorder(BorderFactory.createEmptyBorder(10, 10, 0 , 0));
	 	
	 	JScrollPane scrollPane = new JScrollPane(steadyStateTree);
	 	// The steady-state tree becomes the toolbar target while this page is shown.
	 	currentTree = steadyStateTree;
	 	/*重置滚动条*/
	 	scrollPane.setBorder(null);
	 	panel.setOpaque(false);
	 	scrollPane.setOpaque(false);
	
	 	panel.add(scrollPane, BorderLayout.CENTER);
	 	panel.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 0));
	 	return panel;
	 }
	
	 /**
	  * 重置调度系统监督树数据
	  */
	 public void refreshGuardTree(){
	 	// Clears the scheme tree, rebuilds it from the XML file and reloads it; refreshTree also
	 	// makes it currentTree and expands all rows.
	 	zhidiaoSYSGuardNode.removeAllChildren();
	 	setInfoFromXML(zhidiaoSYSGuardNode);
	 	refreshTree(zhidiaoSYSGuardTree, zhidiaoSYSGuardModel);
	 }
	 
	 /**
	  * 从配置文件中读取节点信息
	  * @param node
	  */
	 private void setInfoFromXML(CustomTreeNode node) {
	 	
	 	List<CustomTreeNode> list = new ArrayList<CustomTreeNode>();
	 	// Each top-level element becomes a child node; elements marked isChildNode 0 have their
	 	// own children added recursively.
	 	File file = new File(filePath);
	 	SAXBuilder sb = new SAXBuilder();
	 	Document doc = null;
	 	try {
	 		doc = sb.build(file);
	 		Element root = doc.getRootElement();
	 		List<Element> children = root.getChildren();
	 		for (Element e : children) {
	 			// The keys attribute lists, comma-separated, the attribute names passed to
	 			// setValueByKey; an element without it throws NullPointerException here and stops
	 			// the whole read.
	 			String[] keys = e.getAttributeValue("keys").split(",");
	 			CustomTreeNode subNode = new CustomTreeNode();
	 			// "//guardMode" is the path base for top-level items; the static overload passes
	 			// each parent's nodepath value instead.
	 			subNode.setValueByKey(keys, e, "//guardMode");
	 			subNode.setExpandFlg(e.getAttributeValue("name"));
	 			String pic = e.getAttributeValue("pic");
	 			// A node keeps its default icon unless the element names a non-empty pic.
	 			if (null != pic && !"".equals(pic)) {
					subNode.setIconName(pic);
	 			}
	 			node.add(subNode);
	 			// "0" marks an element whose children are themselves items; "1" marks a leaf
	 			// scheme item, the kind showNodeInformation and the remove action accept.
	 			if ("0".equals(e.getAttributeValue("isChildNode"))) {
	 				setInfoFromXML(subNode, e.getChildren());
	 			} 
	 		}
	 	} catch (JDOMException e) {
	 		e.printStackTrace();
	 	} catch (IOException e) {
	 		e.printStackTrace();
	 	}
	 }
	
	 /**
	  * Recursive form: each child element becomes a node under node, built with the parent's
	  * nodepath as its base, and recursion continues while isChildNode is "0".
	  */
	 public static void setInfoFromXML(CustomTreeNode node, List<Element> children){
	 	for (Element e : children) {
	 		String[] keys = e.getAttributeValue("keys").split(",");
	 		CustomTreeNode subNode = new CustomTreeNode();
	 		subNode.setValueByKey(keys, e, node.getValueByKey("nodepath"));
	 		subNode.setExpandFlg(e.getAttributeValue("name"));
	 		String pic = e.getAttributeValue("pic");
//	 		如果节点内容中有图标，则用节点中保存的图标地址。
	 		if (null != pic && !"".equals(pic)) {
				subNode.setIconName(pic);
	 		}
	 		node.add(subNode);
	 		if ("0".equals(e.getAttributeValue("isChildNode"))) {
	 			setInfoFromXML(subNode, e.getChildren());
	 		}
	 	}
	 }
	 /**
	  * Deletes from the XML file every element at the node's nodepath whose name attribute equals
	  * the node's name, writes the file back and rebuilds the tree from it.
	  */
	 private void removeGuardItem(CustomTreeNode node){
	 	File file = new File(filePath);
	 	SAXBuilder sb = new SAXBuilder();
	 	Document doc = null;
	 	try {
	 		doc = sb.build(file);
	 		Element rootElement = doc.getRootElement();
	 		String name = node.getValueByKey("name");
	 		// The node's stored nodepath is the XPath that finds it and its sibling elements in
	 		// the file.
	 		List<Element> children = XPath.selectNodes(rootElement, node.getValueByKey("nodepath"));
	 		for (Element e : children) {
	 			String itemName = e.getAttributeValue("name");
	 			// All matches are removed, so two items with the same name at that path both go.
	 			if (name.equals(itemName)) {
	 				e.getParentElement().removeContent(e);
	 			}
	 		}
	 		
	 		XMLOutputter out = new XMLOutputter();
	 		// The whole document is rewritten with XMLOutputter's default format.
	 		out.output(doc, new FileOutputStream(file));
	 		refreshGuardTree();
	 	} catch (JDOMException e) {
	 		e.printStackTrace();
	 	} catch (IOException e) {
	 		e.printStackTrace();
	 	}
	 }
	
	 /**
	  * Stores the scheme name and per-frame layout names for the next saveCCLT call.
	  */
	 public void setCCLTValue(String itemName, List<String> ccltNameList){
	 	this.itemName = itemName;
	 	this.ccltNameList = ccltNameList;
	 }
	
	 /**
	  * 保存
	  */
	 public void saveCCLT() {
//	 	最终保存
	 	List<String> gFileNameList = new ArrayList<String>();
	 	// These lists are parallel: index i holds the application name, graphic file and window
	 	// position of browser frame i.
	 	List<String> appSwitchNameList = new ArrayList<String>();
	 	List<String> xPosPercentList = new ArrayList<String>();
	 	List<String> yPosPercentList = new ArrayList<String>();
	 	List<String> widthPercentList = new ArrayList<String>();
	 	List<String> heightPercentList = new ArrayList<String>();
	 	GuardModeItemBean item;
	 	
	 	// Positions are stored as fractions of the screen with five decimals.
	 	DecimalFormat df = new DecimalFormat("0.00000");
	 	// Every browser frame contributes one entry to each list, whether or not its layout file
	 	// is written.
	 	for (int i = 0; i < IBrowserManager.getInstance().getBaseFrameCount(); i++) {
	 		IBrowser browser = IBrowserManager.getInstance().getBrowserBaseFrameAt(i);
	 		if (null != browser.getRootContainer()) {
	 			String cclt = ccltNameList.get(i);
				// Only non-empty names write a layout file; a null name is passed over as well.
				if (!"".equals(cclt) && null != cclt) {
					saveCCLTFile(cclt, browser);
				}
			}
		
			String appSwichName = browser.getContextManager().getCurrentApp().getAppName();
			String gFileName = browser.getFileInfo().getFileName();
			
			appSwitchNameList.add(appSwichName);
			gFileNameList.add(gFileName);
			
			Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
			double screenWidth = screenSize.getWidth();
			double screenHeight = screenSize.getHeight();
			
			// Each position is a share of the screen size, e.g. x 960 on a 1920-pixel-wide screen
			// gives 0.5, formatted as 0.50000.
			double xPosPercent = browser.getContainer().getX()/screenWidth;
			double yPosPercent = browser.getContainer().getY()/screenHeight;
			double widthPercent = browser.getContainer().getWidth()/screenWidth;
			double heightPercent = browser.getContainer().getHeight()/screenHeight;
			
			xPosPercentList.add(df.format(xPosPercent));
			yPosPercentList.add(df.format(yPosPercent));
			widthPercentList.add(df.format(widthPercent));
			heightPercentList.add(df.format(heightPercent));
		}
		item = new GuardModeItemBean();
		item.setName(itemName);
		item.setCcltNameList(ccltNameList);
		item.setAppSwitchNameList(appSwitchNameList);
		item.setgFileNameList(gFileNameList);
		item.setxPosPercentList(xPosPercentList);
		item.setyPosPercentList(yPosPercentList);
		item.setWidthPercentList(widthPercentList);
		item.setHeightPercentList(heightPercentList);
		// Writes the scheme to the XML file, then reloads the tree so the new item appears.
		saveElement(item);
		refreshGuardTree();
	}

	 /**
	  * Replaces, under the handwritten root element, any scheme item with the same name by a new
	  * fanganitem holding five numbered slots of layout, graphic file, application and position,
	  * then writes the file in raw format.
	  */
	 public void saveElement(GuardModeItemBean item){
//	 	手动方式根节点路径
	 	String rootPath_hand = "//guardMode/guarditem/fanganRootItem";
	 	String ElePath_hand = "//guardMode/guarditem/fanganRootItem/fanganitem";
	 	File file = new File(filePath);
	 	SAXBuilder sb = new SAXBuilder();
	 	Document doc = null;
	 	try {
	 		doc = sb.build(file);
			Element rootElement = doc.getRootElement();
			// The container every saved item is appended to; the file must already contain this
			// path.
			Element ele = (Element) XPath.selectSingleNode(rootElement, rootPath_hand);
			/*判断在自定义方式模式下是否有重名条目 （密切注意xml结构遍历规则）*/
			List<Element> children = XPath.selectNodes(rootElement, ElePath_hand);
			// Removing existing items with the same name first makes saving under an existing name
			// an overwrite.
			for (Element e : children) {
				String itemName = e.getAttributeValue("name");
				if (item.getName().equals(itemName)) {
					e.getParentElement().removeContent(e);
				}
			}
			// The keys attribute of the new item, listing the attribute names the tree reads back
			// through setValueByKey when it is rebuilt.
			String keys = "name,gFileName1,gFileName2,layout1,layout2,appSwitchName1,appSwitchName2,gFileName3,gFileName4,gFileName5,layout3,layout4,layout5,appSwitchName3,      appSwitchName4,appSwitchName5,isChildNode,type,addFlg,editFlg,xPosPercent1,yPosPercent1,widthPercent1,heightPercent1,xPosPercent2,yPosPercent2,widthPercent2,heightPercent2,xPosPercent3,yPosPercent3,widthPercent3,heightPercent3,xPosPercent4,yPosPercent4,widthPercent4,heightPercent4,xPosPercent5,yPosPercent5,widthPercent5,heightPercent5";
			Element newele = new Element("fanganitem").addContent(" ");
			newele.setAttribute("name", item.getName());
			// type 3 makes a double click open the scheme as a big-screen layout, and isChildNode
			// 1 marks it as a leaf item that can be shown and removed.
			newele.setAttribute("type", "3");
			newele.setAttribute("isChildNode", "1");
			newele.setAttribute("keys", keys);
			newele.setAttribute("addFlg", "0");
			newele.setAttribute("editFlg", "0");
			List<String> ccltNameList = item.getCcltNameList();
			List<String> gFileNameList = item.getgFileNameList();
			List<String> appSwitchNameList = item.getAppSwitchNameList();
			List<String> xPosPercentList = item.getxPosPercentList();
			List<String> yPosPercentList = item.getyPosPercentList();
			List<String> widthPercentList = item.getWidthPercentList();
			List<String> heightPercentList = item.getHeightPercentList();
			// Always five slots; with two layout names, for example, slots 1 and 2 are filled and
			// slots 3 to 5 get empty strings.
			for (int i = 0; i < 5; i++) {
				String cclt, gFileName, appSwitchName, xPosPercent ,yPosPercent, widthPercent,
				heightPercent;
				// The number of layout names decides how many slots are filled, so the other lists
				// must be at least that long.
				if (i+1 > ccltNameList.size()) {
					cclt = "";
					gFileName = "";
					appSwitchName = "";
					xPosPercent = "";
					yPosPercent = "";
					widthPercent = "";
					heightPercent = "";
				} else {
					// The .cclt extension is added here, matching the file saveCCLTFile writes.
					cclt = ccltNameList.get(i) + ".cclt";
					gFileName = gFileNameList.get(i);
					appSwitchName = appSwitchNameList.get(i);
					xPosPercent = xPosPercentList.get(i);
					yPosPercent = yPosPercentList.get(i);
					widthPercent = widthPercentList.get(i);
					heightPercent = heightPercentList.get(i);
				}
				newele.setAttribute("layout"+ (i+1), cclt);
				newele.setAttribute("gFileName" + (i+1), gFileName);
				newele.setAttribute("appSwitchName" + (i+1), appSwitchName);
				newele.setAttribute("xPosPercent" + (i+1), xPosPercent);
				newele.setAttribute("yPosPercent" + (i+1), yPosPercent);
				newele.setAttribute("widthPercent" + (i+1), widthPercent);
				newele.setAttribute("heightPercent" + (i+1), heightPercent);
			}
			
			ele.addContent(newele);
			// Raw format writes the document without reindenting it.
			Format format = Format.getRawFormat();
			XMLOutputter xo = new XMLOutputter(format);
			
			xo.output(doc, new FileOutputStream(file));
		} catch (JDOMException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
	}

	/**
	 * 保存布局方案
	 * 
	 * @param fileName
	 *            布局文件名（不含扩展名）
	 * @param frame
	 *            要保存其布局的浏览器
	 */
	private void saveCCLTFile(String fileName, IBrowser frame) {
		// Serialises the frame's root container into layoutfiles/fileName.cclt under the working
		// directory.
		try {
			// The chooser is never shown; it only carries the custom filter whose extension is
			// read below.
			JFileChooser fileChooser = new JFileChooser();
			CustomFileFilter customFilter = new CustomFileFilter();
			customFilter.addExtension("cclt");
			customFilter.setDescription("CC2000智能布局");
			fileChooser.addChoosableFileFilter(customFilter);
			fileChooser.setFileFilter(customFilter); // since Java 7 adding a filter no longer selects it
			String testPath = SystemConfig.getSystemWorkingDir()
					+ "layoutfiles/" + fileName; // 文件路径
			fileChooser.setSelectedFile(new File(testPath));
			FileFilter filter = fileChooser.getFileFilter();// 保存文件的滤镜
			// The custom filter is current, so ".cclt" is appended, e.g.
			// fileName "plan" gives layoutfiles/plan.cclt. If the filter were of another type, the
			// file would be written with no extension.
			if (filter instanceof CustomFileFilter) {
				String[] extensions = ((CustomFileFilter) filter)
						.getExtensions();
				if (extensions != null && extensions.length > 0) {
					testPath = testPath + "." + extensions[0];
				}
			}
			// The container is written to a byte buffer first and then copied into the file in one
			// write.
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			ObjectOutputStream oos = new ObjectOutputStream(baos);
			frame.getRootContainer().write(oos);
			oos.close();
			File file = new File(testPath);
			FileOutputStream fos = new FileOutputStream(file);
			fos.write(baos.toByteArray());
			fos.close();
			baos.close();
		} catch (IOException ioe) {
			ioe.printStackTrace();
		}
	}

	/**
	 * 值调系统防护
	 */
	private JPanel createZHIDIAOSYSGuard() {
		// Builds the scheme tree page: the tree from the XML file, its popup menu, the scheme
		// toolbar and ChildNodeRenderer, with every row expanded.
		JPanel panel = new JPanel(new BorderLayout());
		JPanel toolbarPanel = new JPanel();
		panel.add(toolbarPanel, BorderLayout.NORTH);
		zhidiaoSYSGuardNode = new CustomTreeNode("");
		// Fills the root from the XML file before the model is created.
		setInfoFromXML(zhidiaoSYSGuardNode);
		zhidiaoSYSGuardModel = new DefaultTreeModel(zhidiaoSYSGuardNode);

		// UIManager的数据是全局的，建树后要恢复原来的线条颜色
		Color originColor = (Color) UIManager.get("Tree.hash");
		UIManager.put("Tree.hash", treeLineColor);
		zhidiaoSYSGuardTree = new JTree(zhidiaoSYSGuardModel);
		// 初始化弹出菜单
		initPopupMenu();
		zhidiaoSYSGuardTree.addMouseListener(this);
		// This toolbar has no tag or locate buttons, so this tree gets no tagAndLocateBtnMap entry
		// and single clicks on it return early in mouseClicked.
		initToolbarForvisitMode(toolbarPanel, zhidiaoSYSGuardTree);

		// 恢复JTree边框线的颜色
		UIManager.put("Tree.hash", originColor);

		ToolTipManager.sharedInstance().registerComponent(zhidiaoSYSGuardTree);
		zhidiaoSYSGuardTree.setCellRenderer(new ChildNodeRenderer());
		zhidiaoSYSGuardTree.setRootVisible(false);
		zhidiaoSYSGuardTree.setRowHeight(rowHeight);
		zhidiaoSYSGuardTree.setBackground(bgColor2);

		zhidiaoSYSGuardTree.setBorder(BorderFactory.createEmptyBorder(10, 10, 0,
				0));// 树形左上角空出10个像素
		JScrollPane scPane = new JScrollPane(zhidiaoSYSGuardTree);
		// This tree becomes the toolbar target.
		currentTree = zhidiaoSYSGuardTree;
		scPane.setBorder(null);

		panel.setOpaque(false);
		scPane.setOpaque(false);

		panel.add(scPane, BorderLayout.CENTER);
		panel.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 0));// 面板左边空出10个像素
		SwingUtil.expandAllNodes(currentTree);
		return panel;
	}

	/**
	 * 打开主题操作
	 * 
	 * @param isLeft
	 *            显示在左边？false 则 显示在右边
	 */
	private void openTopicAction(boolean isLeft) {
		// Opens the selected scheme node's topic in the left or right one of the first two browser
		// frames, compared by the x position of their frames; at least two frames must exist.
		CustomTreeNode selectedNode = (CustomTreeNode) zhidiaoSYSGuardTree
				.getLastSelectedPathComponent();
		IBrowser browser = null;

		// 获取两个浏览器
		IBrowser b1 = IBrowserManager.getInstance().getBrowserBaseFrameAt(0);
		IBrowser b2 = IBrowserManager.getInstance().getBrowserBaseFrameAt(1);

		// For example frames at x 0 and x 1920: isLeft picks the one at 0, otherwise the one at
		// 1920.
		if (isLeft) {
			browser = (b1.getAncestorFrame().getLocation().x < b2
					.getAncestorFrame().getLocation().x) ? b1 : b2;
		} else {
			browser = (b1.getAncestorFrame().getLocation().x < b2
					.getAncestorFrame().getLocation().x) ? b2 : b1;
		}
		// The node's topicClassName, title and gFileName values become openGFile's topic id, title
		// and description.
		openGFile(selectedNode.getValueByKey("topicClassName"),
				selectedNode.getValueByKey("title"),
				selectedNode.getValueByKey("gFileName"), // 文件路径
				browser);
	}

	/**
	 * 树形面板的弹出菜单
	 */
	private void initPopupMenu() {
		// Three entries: open in the left browser, open in the right browser, and show details.
		popup = new JPopupMenu();
		JMenuItem mi1 = new JMenuItem("在浏览器1中打开"); // 弹出菜单项
		popup.add(mi1); // 加入弹出菜单项
		mi1.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent arg0) {
				openTopicAction(true);
			}

		});
		JMenuItem mi2 = new JMenuItem("在浏览器2中打开"); // 弹出菜单项
		mi2.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent arg0) {
				openTopicAction(false);
			}
		});
		popup.add(mi2); // 加入弹出菜单项
		JMenuItem mi4 = new JMenuItem("详细信息"); // 弹出菜单项
		mi4.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent arg0) {
				showNodeInformation();
			}
		});
		popup.add(mi4); // 加入弹出菜单项
	}

	/**
	 * 显示当前选中树节点的信息
	 */
	private void showNodeInformation() {
		// Opens the item dialog only for leaf scheme items, whose isChildNode is "1"; other
		// selections do nothing.
		if (zhidiaoSYSGuardTree.getLastSelectedPathComponent() instanceof CustomTreeNode
				&& "1".equals(((CustomTreeNode) zhidiaoSYSGuardTree
						.getLastSelectedPathComponent()).getValueByKey(
						"isChildNode"))) {
			new AddGuardModeItemDlg(this,
					(CustomTreeNode) zhidiaoSYSGuardTree
							.getLastSelectedPathComponent());
		}
	}

	/**
	 * 空白面板
	 */
	private JPanel createEmptyPanel() {
		// A toolbar above an empty scrolled area; the toolbar is bound to a new JTree that is not
		// displayed.
		JPanel panel = new JPanel(new BorderLayout());
		JPanel toolbarPanel = new JPanel();
		initToolbar(toolbarPanel, new JTree());
		panel.add(toolbarPanel, BorderLayout.NORTH);
		JPanel innerPanel = new JPanel();
		innerPanel.setBackground(bgColor1);
		JScrollPane scPane = new JScrollPane(innerPanel);
		scPane.setBorder(null);

		panel.setOpaque(true);
		scPane.setOpaque(true);

		panel.setBackground(bgColor1);
		scPane.setBackground(bgColor1);

		panel.add(scPane, BorderLayout.CENTER);
		panel.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 0));// 面板左边空出10个像素
		return panel;
	}

	/**
	 * 初始化工具栏
	 * 
	 * @param toolbarPanel
	 *            工具栏承载面板
	 * @param tree
	 *            工具栏所属树
	 */
	private void initToolbar(JPanel toolbarPanel, JTree tree) {
		// Adds the five standard buttons: tag, locate, details, expand all and collapse all. Each
		// reports to this object, which reads its action command in mouseClicked and applies it to
		// currentTree.
		LabelButton[] tagAndLocateBtns = new LabelButton[2];
		// 工具条中按钮的面板
		AutoAdaptWidthButtonPanel panel = new AutoAdaptWidthButtonPanel();
		// Registered so adjustToolBarWidth resizes it later.
		toolBarPanelList.add(panel);
		toolbarPanel.setLayout(new BorderLayout());
		toolbarPanel.setOpaque(true);
		toolbarPanel.setBackground(toolBarBg);

		toolbarPanel.add(panel, BorderLayout.CENTER);

		// A 10-pixel border in the tree background colour frames the toolbar.
		toolbarPanel.setBorder(BorderFactory.createLineBorder(bgColor2, 10));
		List<Integer> comWidths = new ArrayList<>();
		/**
		 * <pre>
		 * 一、 “挂牌”按钮
		 * <pre>
		 */
		LabelButton btnGP = new LabelButton(UtilIcon.createIcon(toolBarPICMap
				.get("toolBarI_GreenPIC01")), UtilIcon
				.createIcon(toolBarPICMap.get("toolBarI_WhitePIC01")),
				UtilIcon.createIcon(toolBarPICMap.get("toolBarI_GreenPIC01")),
				toolBarBg, toolBarBg);
		btnGP.addMouseListener(this);
		btnGP.setActionCmd(ACTION_CMD__TAG_ADD);
		btnGP.setToolTipText("挂牌");
		panel.addButtonComponent(btnGP);
		// Index 0 holds the tag button and index 1 the locate button; mouseClicked and refreshTree
		// read them by these positions.
		tagAndLocateBtns[0] = btnGP;

		/**
		 * <pre>
		 * 二、 “定位”按钮
		 * <pre>
		 */
		LabelButton btnDW = new LabelButton(
				UtilIcon.createIcon(toolBarPICMap.get("toolBarI_GreenPIC02")),
				UtilIcon.createIcon(toolBarPICMap.get("toolBarI_WhitePIC02")),
				UtilIcon.createIcon(toolBarPICMap.get("toolBarI_GreenPIC02")),
				toolBarBg, toolBarBg);
		panel.addButtonComponent(btnDW);
		btnDW.addMouseListener(this);
		btnDW.setActionCmd(ACTION_CMD_LOCATE);
		btnDW.setToolTipText("定位");
		tagAndLocateBtns[1] = btnDW;

		/**
		 * <pre>
		 * 三、 “详细内容”按钮
		 * <pre>
		 */
		LabelButton btnXX = new LabelButton(UtilIcon.createIcon(toolBarPICMap
				.get("toolBarI_WhitePIC03")), UtilIcon
				.createIcon(toolBarPICMap.get("toolBarI_GreenPIC03")), toolBarBg, toolBarBg);
		panel.addButtonComponent(btnXX);
		btnXX.addMouseListener(this);
		btnXX.setActionCmd(ACTION_CMD_DETAIL);
		btnXX.setToolTipText("详细内容");

		/**
		 * <pre>
		 * 四、 “全部展开”按钮
		 * <pre>
		 */
		LabelButton btnZK = new LabelButton(UtilIcon.createIcon(toolBarPICMap
				.get("toolBarI_WhitePIC04")), UtilIcon
				.createIcon(toolBarPICMap.get("toolBarI_GreenPIC04")), toolBarBg, toolBarBg);
		panel.addButtonComponent(btnZK);
		btnZK.addMouseListener(this);
		btnZK.setActionCmd(ACTION_CMD_EXPAND);
		btnZK.setToolTipText("全部展开");
		/**
		 * <pre>
		 * 五、 “全部闭合”按钮
		 * <pre>
		 */
		LabelButton btnZB = new LabelButton(UtilIcon.createIcon(toolBarPICMap
				.get("toolBarI_WhitePIC05")), UtilIcon
				.createIcon(toolBarPICMap.get("toolBarI_GreenPIC05")), toolBarBg, toolBarBg);
		panel.addButtonComponent(btnZB);
		btnZB.addMouseListener(this);
		btnZB.setActionCmd(ACTION_CMD_COLLAPSE);
		btnZB.setToolTipText("全部闭合");

		// Keyed by the tree object, so a click on that tree finds its own tag and locate buttons.
		tagAndLocateBtnMap.put(tree, tagAndLocateBtns);
	}

	/**
	 * 带保存功能的工具栏
	 * 
	 * @param toolbarPanel
	 *            工具栏承载面板
	 * @param tree
	 *            工具栏所属树
	 */
	private void initToolbarForvisitMode(JPanel toolbarPanel, JTree tree) {
		// 工具条中按钮的面板
		AutoAdaptWidthButtonPanel panel = new AutoAdaptWidthButtonPanel();
		// Scheme toolbar: add, save, delete, expand, collapse and split-pane highlight buttons,
		// all handled in mouseClicked by action command.
		toolBarPanelList.add(panel);
		toolbarPanel.setLayout(new BorderLayout());
		toolbarPanel.setOpaque(true);
		toolbarPanel.setBackground(toolBarBg);

		toolbarPanel.add(panel, BorderLayout.CENTER);

		toolbarPanel.setBorder(BorderFactory.createLineBorder(bgColor2, 10));

		/**
		 * <pre>
		 * 一、 “新建项目”按钮
		 * <pre>
		 */
		LabelButton btnAdd = new LabelButton(UtilIcon.createIcon(this.toolBarPICMap
				.get("toolBarI_GreenPIC06")), UtilIcon
				.createIcon(this.toolBarPICMap.get("toolBarI_WhitePIC06")), toolBarBg, toolBarBg);
		panel.addButtonComponent(btnAdd);
		btnAdd.addMouseListener(this);
		btnAdd.setActionCmd(ACTION_CMD_ADDITEM);
		btnAdd.setToolTipText("新建主题项目");
		/**
		 * <pre>
		 * 二、 “保存当前方案”按钮
		 * <pre>
		 */
		LabelButton btnSave = new LabelButton(UtilIcon.createIcon(this.toolBarPICMap
				.get("toolBarI_GreenPIC07")), UtilIcon
				.createIcon(this.toolBarPICMap.get("toolBarI_WhitePIC07")), toolBarBg, toolBarBg);
		panel.addButtonComponent(btnSave);
		btnSave.addMouseListener(this);
		btnSave.setActionCmd(ACTION_CMD_SAVEITEM);
		btnSave.setToolTipText("保存当前方案");
		/**
		 * <pre>
		 * 三、 “删除项目”按钮
		 * <pre>
		 */
		LabelButton btnDel = new LabelButton(UtilIcon.createIcon(this.toolBarPICMap
				.get("toolBarI_GreenPIC08")), UtilIcon
				.createIcon(this.toolBarPICMap.get("toolBarI_WhitePIC08")), toolBarBg, toolBarBg);
		panel.addButtonComponent(btnDel);
		btnDel.addMouseListener(this);
		btnDel.setActionCmd(ACTION_CMD_REMOVEITEM);
		btnDel.setToolTipText("删除项目");

		/**
		 * <pre>
		 * 四、 “全部展开”按钮
		 * <pre>
		 */
		LabelButton btnZK = new LabelButton(UtilIcon.createIcon(this.toolBarPICMap
				.get("toolBarI_WhitePIC04")), UtilIcon
				.createIcon(this.toolBarPICMap.get("toolBarI_GreenPIC04")), toolBarBg, toolBarBg);
		panel.addButtonComponent(btnZK);
		btnZK.addMouseListener(this);
		btnZK.setActionCmd(ACTION_CMD_EXPAND);
		btnZK.setToolTipText("全部展开");
		/**
		 * <pre>
		 * 五、 “全部闭合”按钮
		 * <pre>
		 */
		LabelButton btnZB = new LabelButton(UtilIcon.createIcon(this.toolBarPICMap
				.get("toolBarI_WhitePIC05")), UtilIcon
				.createIcon(this.toolBarPICMap.get("toolBarI_GreenPIC05")), toolBarBg, toolBarBg);
		panel.addButtonComponent(btnZB);
		btnZB.addMouseListener(this);
		btnZB.setActionCmd(ACTION_CMD_COLLAPSE);
		btnZB.setToolTipText("全部闭合");

		/**
		 * <pre>
		 * 六、 “高亮”按钮
		 * <pre>
		 */
		LabelButton btnHignN = new LabelButton(UtilIcon.createIcon(this.toolBarPICMap
				.get("toolBarI_WhitePIC09")), UtilIcon
				.createIcon(this.toolBarPICMap.get("toolBarI_GreenPIC09")),
				UtilIcon.createIcon(this.toolBarPICMap.get("toolBarI_WhitePIC09")),
				toolBarBg, toolBarBg);
		// The highlight button toggles; mouseClicked reads its selected state to choose between
		// dark grey and white tab borders.
		panel.addButtonComponent(btnHignN);
		btnHignN.addMouseListener(this);
		btnHignN.setActionCmd(ACTION_CMD_HIGHLIGHT_SPLITPANE);
		btnHignN.setToolTipText("显示分割栏");

	}

	/**
	 * 从综合容量告警的特殊数据结构表 vis_ttcoutput_bake 读取内容
	 */
	private void getVis_ttcoutputData() {
		// Reads interface_name, pcut, pstc and value from vis_ttcoutput_bake; on failure the field
		// keeps its previous contents.
		Vector<String> colNames = new Vector<>();
		colNames.add("interface_name");
		colNames.add("pcut");
		colNames.add("pstc");
		colNames.add("value");
		try {
			vis_ttcoutputData = (Vector<Vector<DataUnit>>) DataClient.RTDBRead(
					"local,realtime,dsa,null", "vis_ttcoutput_bake", colNames);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	//提示信息:标题与值
	// 界面节点提示语实体
	class ToolTipBean {
		/**
		 * Label and value of one tooltip line; createTagInfoStr turns a list of these into the
		 * tag's HTML table.
		 */
		String title;
		String value;

		public ToolTipBean(String title, String value) {
			this.title = title;
			this.value = value;

		}

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public String getValue() {
			return value;
		}

		public void setValue(String value) {
			this.value = value;
		}

	}

	/***
	 * 创建Vis_tt数控件树
	 */
	public void createVis_ttcoutputTree() {

		// Rebuilds the key tie-line sub-tree: each row is rated by |pcut| / |pstc| and sorted into
		// over-limit, heavy and normal groups, each after its own header node, with only the five
		// highest normal rows shown.
		getVis_ttcoutputData();// 断面及稳定裕度数据
		// Widths continue from whatever earlier builders stored under steadystate, starting at
		// zero if nothing is stored.
		LabelWidthBean lwb = labelWidthMap.get("steadystate");
		if (lwb == null) {
			lwb = new LabelWidthBean(0, 0, 0);
		}
		int labelWidth1 = lwb.getLabelWidth1();
		int labelWidth2 = lwb.getLabelWidth2();
		int labelWidth3 = lwb.getLabelWidth3();
		Vector temp1 = new Vector();
		Vector temp2 = new Vector();
		Vector temp3 = new Vector();
		for (Vector row : vis_ttcoutputData) {
			// E.g. pcut 900 and pstc 1000 give 0.9; a pstc of 0 gives infinity for a non-zero
			// pcut, which falls in the over-limit group.
			Double value = Math.abs(Double.parseDouble(row.get(1).toString()))
					/ Math.abs(Double.parseDouble(row.get(2).toString()));
			// The ratio is appended as column 4, after the four read columns, the column
			// vectorSort uses below.
			row.add(value);
			labelWidth1 = Math.max(labelWidth1, SwingUtil.computeWidthOfString(
					font1, row.get(0).toString()));
			labelWidth2 = Math.max(labelWidth2, SwingUtil.computeWidthOfString(
					font1, row.get(1).toString()));
			labelWidth3 = Math.max(labelWidth3, SwingUtil.computeWidthOfString(
					font1, row.get(2).toString() + "  裕度值:" + row.get(3).toString()));
			// Above 1 is over limit, above 0.8 up to 1 is heavy, and 0.8 or less is normal; 0.8
			// itself is normal.
			if (value > 1) {
				temp1.add(row);
			} else if (value > 0.8) {
				temp2.add(row);
			} else {
				temp3.add(row);
			}
		}
		labelWidthMap.put("steadystate", new LabelWidthBean(labelWidth1,
				labelWidth2, labelWidth3));

		// The SYS label turns red if any row is over limit, otherwise green; builders run later in
		// the same build set it again from their own data.
		if (temp1.size() > 0) {
			SYSLabel.setIcon(UtilIcon.createIcon(SYSLabel_PIC + "(red).png"));
			SYSLabel.setSelectionIcon(UtilIcon.createIcon(SYSLabel_PIC
					+ "(red).png"));
			SYSLabel.setNonselectionIcon(UtilIcon.createIcon(SYSLabel_PIC
					+ "(red).png"));
		} else {
			SYSLabel.setIcon(UtilIcon.createIcon(SYSLabel_PIC + "(green).png"));
			SYSLabel.setSelectionIcon(UtilIcon.createIcon(SYSLabel_PIC
					+ "(green).png"));
			SYSLabel.setNonselectionIcon(UtilIcon.createIcon(SYSLabel_PIC
					+ "(green).png"));
		}
		// 随负荷变化正常断面
		int temp3sizeint = 0;
		// At most five normal rows are shown; the counts in the headers use the same capped
		// number.
		if (temp3.size() >= 5) {
			temp3sizeint = 5;
		} else {
			temp3sizeint = temp3.size();
		}
		// The sort column must be the index of the appended ratio. Here the row gains it at index
		// 4, after the four columns read from vis_ttcoutput_bake.
		vectorSort(temp1, 4);
		vectorSort(temp2, 4);
		vectorSort(temp3, 4);

		// The header shows the three group counts in red, yellow and green HTML.
		String userobjecta = "<html>稳定裕度  " + "越限:<font color='rgb(157, 0, 9)'><strong>"
				+ temp1.size()
				+ "</strong></font>  "
				+ "重载:<font color='rgb(225, 225, 0)'><strong>"
				+ temp2.size()
				+ "</strong></font>  "
				+ "正常负载前:<font color='rgb(0, 185, 0)'><strong>" + temp3sizeint
				+ "</strong></font></html>";
		// The node object is reused and only its children replaced, so TreePath objects taken
		// before the rebuild still refer to it.
		Vis_ttcoutputNode.removeAllChildren();
		Vis_ttcoutputNode.setUserObject(userobjecta);
		Vis_ttcoutputNode.setIconName("treepic01.png");

		userobjecta = "<html>越限:<font color='rgb(157, 0, 9)'><strong>"
				+ temp1.size() + "</strong></font></html>";
		CustomTreeNode Vis_ttcoutput_node1 = new CustomTreeNode(userobjecta,
				"treepic04.png");
		Vis_ttcoutputNode.add(Vis_ttcoutput_node1);
		AlarmInfoTreeNode statusAlarmNode = null;
		for (Vector row : (Vector<Vector>) temp1) {
			statusAlarmNode = new AlarmInfoTreeNode(row.get(0).toString(), row
					.get(1).toString(), row.get(2).toString());
			// Column 3 holds the value column, kept as the margin text ChildNodeRenderer shows
			// after the limit.
			statusAlarmNode.setMarginValue(row.get(3).toString());
			// 新告警
			if (refreshCountNumMap.get("steadystate") % 6 == 0
					&& steadyStateLastDataList != null
					&& !steadyStateLastDataList.contains(statusAlarmNode
							.getName()))
				statusAlarmNode.setNewData(true);
			// Alarm nodes are appended as siblings after their header, not beneath it, so each
			// group is a header row followed by its rows at the same level.
			Vis_ttcoutputNode.insert(statusAlarmNode, Vis_ttcoutputNode
					.getChildCount());
		}

		userobjecta = "<html>重载:<font color='rgb(225, 225, 0)'><strong>"
				+ temp2.size() + "</strong></font></html>";
		CustomTreeNode Vis_ttcoutput_node2 = new CustomTreeNode(userobjecta,
				"treepic03.png");
		Vis_ttcoutputNode.add(Vis_ttcoutput_node2);
		for (Vector row : (Vector<Vector>) temp2) {
			statusAlarmNode = new AlarmInfoTreeNode(row.get(0).toString(), row
					.get(1).toString(), row.get(2).toString());
			statusAlarmNode.setMarginValue(row.get(3).toString());
			// 新告警
			if (refreshCountNumMap.get("steadystate") % 6 == 0
					&& steadyStateLastDataList != null
					&& !steadyStateLastDataList.contains(statusAlarmNode
							.getName()))
				statusAlarmNode.setNewData(true);
			Vis_ttcoutputNode.insert(statusAlarmNode, Vis_ttcoutputNode
					.getChildCount());
		}

		userobjecta = "<html>正常负载前:<font color='rgb(0, 185, 0)'><strong>"
				+ temp3sizeint + "</strong></font></html>";
		CustomTreeNode Vis_ttcoutput_node3 = new CustomTreeNode(userobjecta,
				"treepic02.png");
		Vis_ttcoutputNode.add(Vis_ttcoutput_node3);
		for (int i = 0; i < temp3sizeint; i++) {
			Vector row = (Vector) temp3.get(i);
			statusAlarmNode = new AlarmInfoTreeNode(row.get(0).toString(), row
					.get(1).toString(), row.get(2).toString());
			statusAlarmNode.setMarginValue(row.get(3).toString());
			// 新告警
			if (refreshCountNumMap.get("steadystate") % 6 == 0
					&& steadyStateLastDataList != null
					&& !steadyStateLastDataList.contains(statusAlarmNode
							.getName()))
				statusAlarmNode.setNewData(true);
			Vis_ttcoutputNode.insert(statusAlarmNode, Vis_ttcoutputNode
					.getChildCount());
		}

	}

	/***
	 * 创建断面控件树
	 *
	 */
	public void createSecInfoTree() {

		// Rebuilds the section sub-tree from secinfo: rows of one fixed isubarea_id are rated by
		// sec_value against limit_value when it is non-negative, or against reverse_limit when it
		// is negative, and split into over-limit, heavy and normal groups.
		getSecinfoData();// 断面及稳定裕度数据

		String userobjecta;// 根节点的显示内容
		// 获得控件树显示时的布局宽度
		int labelWidth1 = 0;
		// Unlike the other steady-state builders this one starts widths from 0 and overwrites the
		// stored entry, so it has to run first in each build.
		int labelWidth2 = 0;
		int labelWidth3 = 0;
		Vector temp1 = new Vector();
		Vector temp2 = new Vector();
		Vector temp3 = new Vector();
		JLabel label = new JLabel();
		label.setFont(font1);
		// The for has no braces; its body is the single if, which keeps only rows whose
		// isubarea_id equals the fixed value.
		for (Vector row : secinfoData)
			// 计算控件宽度
			if ("113715890607882242".equals(row.get(1).toString())) {
				// The removals reshape the row: after dropping isubarea_id it is name, sec_value,
				// limit_value, reverse_limit, id; a non-negative sec_value then drops
				// reverse_limit, a negative one drops limit_value, leaving name, sec_value, limit,
				// id.
				row.remove(1);
				double sec_value = Double.parseDouble(row.get(1).toString());
				if (sec_value >= 0)
					row.remove(3);
				else
					row.remove(2);
				// E.g. sec_value 950 over limit 1000 gives 0.95, a heavy row; sec_value -800 over
				// reverse limit -1000 gives 0.8, a normal row. The ratio becomes column 4.
				Double value = sec_value / Double.parseDouble(row.get(2).toString());// 计算裕度
				row.add(value);
				labelWidth1 = Math.max(labelWidth1, SwingUtil
						.computeWidthOfString(font1, row.get(0).toString()));
				labelWidth2 = Math.max(labelWidth2, SwingUtil
						.computeWidthOfString(font1, row.get(1).toString()));
				labelWidth3 = Math.max(labelWidth3, SwingUtil
						.computeWidthOfString(font1, row.get(2).toString()));
				if (value > 1) {
					temp1.add(row);
				} else if (value > 0.8) {
					temp2.add(row);
				} else {
					temp3.add(row);
				}
			}
		// The stored widths are those of this sub-tree alone; later builders widen them.
		labelWidthMap.put("steadystate", new LabelWidthBean(labelWidth1,
				labelWidth2, labelWidth3));
		if (temp1.size() > 0) {
			SYSLabel.setIcon(UtilIcon.createIcon(SYSLabel_PIC + "(red).png"));
			SYSLabel.setSelectionIcon(UtilIcon.createIcon(SYSLabel_PIC
					+ "(red).png"));
			SYSLabel.setNonselectionIcon(UtilIcon.createIcon(SYSLabel_PIC
					+ "(red).png"));
		} else {
			SYSLabel.setIcon(UtilIcon.createIcon(SYSLabel_PIC + "(green).png"));
			SYSLabel.setSelectionIcon(UtilIcon.createIcon(SYSLabel_PIC
					+ "(green).png"));
			SYSLabel.setNonselectionIcon(UtilIcon.createIcon(SYSLabel_PIC
					+ "(green).png"));
		}
		// 随负荷变化正常断面
		int temp3sizeint = 0;
		if (temp3.size() >= 5) {
			temp3sizeint = 5;
		} else {
			temp3sizeint = temp3.size();
		}
		vectorSort(temp1, 4);
		vectorSort(temp2, 4);
		vectorSort(temp3, 4);

		userobjecta = "<html>断面  " + "越限:<font color='rgb(157, 0, 9)'><strong>"
				+ temp1.size()
				+ "</strong></font>  "
				+ "重载:<font color='rgb(225, 225, 0)'><strong>"
				+ temp2.size()
				+ "</strong></font>  "
				+ "正常负载前:<font color='rgb(0, 185, 0)'><strong>" + temp3sizeint
				+ "</strong></font></html>";
		SecInfoNode.removeAllChildren();
		SecInfoNode.setUserObject(userobjecta);
		SecInfoNode.setIconName("treepic01.png");

		userobjecta = "<html>越限:<font color='rgb(157, 0, 9)'><strong>"
				+ temp1.size() + "</strong></font></html>";
		CustomTreeNode tmpNode = new CustomTreeNode(userobjecta,
				"treepic04.png");
		AlarmInfoTreeNode statusAlarmNode = null;
		SecInfoNode.add(tmpNode);
		for (Vector row : (Vector<Vector>) temp1) {// 越限部分
			statusAlarmNode = new AlarmInfoTreeNode(row.get(0).toString(), row
					.get(1).toString(), row.get(2).toString());
			// Column 3 is the secinfo id, used as the device id for tagging and locating.
			statusAlarmNode.setDevice_id(row.get(3).toString());
			// doTagFlg "1" lets the tag and locate actions use this node.
			statusAlarmNode.setDoTagFlg("1");
			statusAlarmNode.setDeviceIDFlg("0");
			// Each group carries its own tag picture constant from FigTagTool.
			statusAlarmNode.setTagIMG(FigTagTool.IMAGENAME30);
			// 新告警
			if (refreshCountNumMap.get("steadystate") % 6 == 0
					&& steadyStateLastDataList != null
					&& !steadyStateLastDataList.contains(statusAlarmNode
							.getName()))
				statusAlarmNode.setNewData(true);
			SecInfoNode.insert(statusAlarmNode, SecInfoNode.getChildCount());
		}

		userobjecta = "<html>重载:<font color='rgb(225, 225, 0)'><strong>"
				+ temp2.size() + "</strong></font></html>";
		tmpNode = new CustomTreeNode(userobjecta, "treepic03.png");
		SecInfoNode.add(tmpNode);
		for (Vector row : (Vector<Vector>) temp2) {
			statusAlarmNode = new AlarmInfoTreeNode(row.get(0).toString(), row
					.get(1).toString(), row.get(2).toString());
			statusAlarmNode.setDevice_id(row.get(3).toString());
			statusAlarmNode.setDoTagFlg("1");
			statusAlarmNode.setDeviceIDFlg("0");
			statusAlarmNode.setTagIMG(FigTagTool.IMAGENAME31);
			// 新告警
			if (refreshCountNumMap.get("steadystate") % 6 == 0
					&& steadyStateLastDataList != null
					&& !steadyStateLastDataList.contains(statusAlarmNode
							.getName()))
				statusAlarmNode.setNewData(true);
			SecInfoNode.insert(statusAlarmNode, SecInfoNode.getChildCount());
		}

		userobjecta = "<html>正常负载前:<font color='rgb(0, 185, 0)'><strong>"
				+ temp3sizeint + "</strong></font></html>";
		tmpNode = new CustomTreeNode(userobjecta, "treepic02.png");
		SecInfoNode.add(tmpNode);
		for (int i = 0; i < temp3sizeint; i++) {
			Vector row = (Vector) temp3.get(i);
			statusAlarmNode = new AlarmInfoTreeNode(row.get(0).toString(), row
					.get(1).toString(), row.get(2).toString());
			statusAlarmNode.setDevice_id(row.get(3).toString());
			statusAlarmNode.setDoTagFlg("1");
			statusAlarmNode.setDeviceIDFlg("0");
			statusAlarmNode.setTagIMG(FigTagTool.IMAGENAME36);
			// 新告警
			if (refreshCountNumMap.get("steadystate") % 6 == 0
					&& steadyStateLastDataList != null
					&& !steadyStateLastDataList.contains(statusAlarmNode
							.getName()))
				statusAlarmNode.setNewData(true);
			SecInfoNode.insert(statusAlarmNode, SecInfoNode.getChildCount());
		}

	}

	/***
	 * 得到断面信息
	 */
	private void getSecinfoData() {
		// Columns read from secinfo, in the order createSecInfoTree relies on before it reshapes
		// the rows.
		Vector<String> secinfo_col = new Vector<String>();// secinfo表的列
		secinfo_col.add("name");
		secinfo_col.add("isubarea_id");
		secinfo_col.add("sec_value");
		secinfo_col.add("limit_value");
		secinfo_col.add("reverse_limit");
		secinfo_col.add("id");

		try {
			// On a read failure secinfoData keeps its previous value.
			secinfoData = DataClient.RTDBRead("local,realtime,scada,null",
					"secinfo", secinfo_col);
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取交流线路及变压器数据
	 */
	private void getACLineAndTransformerData() {
		// Reads op_ana_task once and splits its rows by stat_type into transformerData and
		// ACLineData; other stat_type values are dropped.
		Vector<String> opAnaTaskCol = new Vector<String>();
		opAnaTaskCol.add("name");
		opAnaTaskCol.add("stat_type");
		opAnaTaskCol.add("cur_status");
		opAnaTaskCol.add("average_value");
		opAnaTaskCol.add("up_limit1");
		opAnaTaskCol.add("source_id");

		Vector opAnaTaskData = new Vector();// op_ana_task表的数据
		try {
			opAnaTaskData = DataClient.RTDBRead("local,realtime,scada,null",
					"op_ana_task", opAnaTaskCol);
			// Both vectors are replaced only after a successful read; if the read throws they keep
			// their earlier contents.
			ACLineData = new Vector<>();
			transformerData = new Vector<>();
			for (Vector row : (Vector<Vector>) opAnaTaskData) {
				if ("9".equals(row.get(1).toString())) {
					transformerData.add(row);
				} else if ("11".equals(row.get(1).toString())) {
					ACLineData.add(row);
				}
			}
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}

	}

	/**
	 * 获取变压器id与厂站id的对应关系
	 */
	public Map<String, String> getPowerTransformerData() {
		// Maps each powertransformer id to its st_id; a repeated id keeps the last st_id read, and
		// a read failure returns an empty map.
		Vector<String> powerTransformerCol = new Vector<String>();
		powerTransformerCol.add("id");
		powerTransformerCol.add("st_id");

		Vector powerTransformerData = new Vector();// powertransformer表的数据
		Map<String, String> resultMap = new HashMap<String, String>();
		try {
			powerTransformerData = DataClient.RTDBRead(
					"local,realtime,scada,null", "powertransformer",
					powerTransformerCol);
			for (Vector row : (Vector<Vector>) powerTransformerData) {
				resultMap.put(row.get(0).toString(), row.get(1).toString());
			}
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
		return resultMap;
	}

	/***
	 * 创建交流线路及变压器控件树
	 */
	public void createACLineAndTransformerTree() {
		// Reads op_ana_task once and then builds the line and transformer sub-trees from the split
		// rows.
		getACLineAndTransformerData();

		// 创建交流线路面板树
		createACLineTree();

		// 创建变压器面板树
		createTransformerTree();

	}

	/***
	 * 创建交流线路树
	 *
	 */
	public void createACLineTree() {

		// Rebuilds the AC line sub-tree from rows whose name contains the fixed text 直调:
		// cur_status "1" rows form the over-limit group and "2" rows the heavy group; other
		// statuses are not shown.
		String userobjecta;// 根节点的显示内容
		// 获得控件树显示时的布局宽度
		Vector temp1 = new Vector();
		Vector temp2 = new Vector();
		// Widths continue from the stored steadystate entry.
		LabelWidthBean lwb = labelWidthMap.get("steadystate");
		if (lwb == null) {
			lwb = new LabelWidthBean(0, 0, 0);
		}
		int labelWidth1 = lwb.getLabelWidth1();
		int labelWidth2 = lwb.getLabelWidth2();
		int labelWidth3 = lwb.getLabelWidth3();
		for (Vector row : ACLineData)
			// 计算控件宽度
			if (row.get(0).toString().indexOf("直调") > -1) {
				if ("1".equals(row.get(2).toString())) {
					temp1.add(row);
					labelWidth1 = Math.max(labelWidth1, SwingUtil
							.computeWidthOfString(font1, row.get(0).toString()));
					labelWidth2 = Math.max(labelWidth2, SwingUtil
							.computeWidthOfString(font1, row.get(3).toString()));
					labelWidth3 = Math.max(labelWidth3, SwingUtil
							.computeWidthOfString(font1, row.get(4).toString()));
				} else if ("2".equals(row.get(2).toString())) {
					temp2.add(row);
					labelWidth1 = Math.max(labelWidth1, SwingUtil
							.computeWidthOfString(font1, row.get(0).toString()));
					labelWidth2 = Math.max(labelWidth2, SwingUtil
							.computeWidthOfString(font1, row.get(3).toString()));
					labelWidth3 = Math.max(labelWidth3, SwingUtil
							.computeWidthOfString(font1, row.get(4).toString()));
				}
			}
		labelWidthMap.put("steadystate", new LabelWidthBean(labelWidth1,
				labelWidth2, labelWidth3));
		// The SYS icon reflects only this sub-tree's over-limit count until the transformer
		// builder sets it again.
		if (temp1.size() > 0) {
			SYSLabel.setIcon(UtilIcon.createIcon(SYSLabel_PIC + "(red).png"));
			SYSLabel.setSelectionIcon(UtilIcon.createIcon(SYSLabel_PIC
					+ "(red).png"));
			SYSLabel.setNonselectionIcon(UtilIcon.createIcon(SYSLabel_PIC
					+ "(red).png"));
		} else {
			SYSLabel.setIcon(UtilIcon.createIcon(SYSLabel_PIC + "(green).png"));
			SYSLabel.setSelectionIcon(UtilIcon.createIcon(SYSLabel_PIC
					+ "(green).png"));
			SYSLabel.setNonselectionIcon(UtilIcon.createIcon(SYSLabel_PIC
					+ "(green).png"));
		}

		// Sorted descending by column 4, which is up_limit1 in these rows.
		vectorSort(temp1, 4);
		vectorSort(temp2, 4);
		userobjecta = "<html>交流线路" + "  越限:<font color='rgb(157, 0, 9)'><strong>"
				+ temp1.size() + "</strong></font>  "
				+ "重载:<font color='rgb(225, 225, 0)'><strong>" + temp2.size();

		ACLineNode.removeAllChildren();
		ACLineNode.setUserObject(userobjecta);
		ACLineNode.setIconName("treepic01.png");

		userobjecta = "<html>越限:<font color='rgb(157, 0, 9)'><strong>"
				+ temp1.size() + "</strong></font></html>";
		CustomTreeNode tmpNode = new CustomTreeNode(userobjecta,
				"treepic04.png");
		AlarmInfoTreeNode statusAlarmNode = null;
		ACLineNode.add(tmpNode);
		for (Vector row : (Vector<Vector>) temp1) {// 越限部分
			// Value and limit come from average_value and up_limit1, so the load factor shown is
			// |average_value| / |up_limit1| * 100.
			statusAlarmNode = new AlarmInfoTreeNode();
			statusAlarmNode.setDisplayFlg("2");
			statusAlarmNode.setName(row.get(0).toString());
			statusAlarmNode.setCurrentValue(row.get(3).toString());
			statusAlarmNode.setLimitValue(row.get(4).toString());
			// source_id becomes the device id used for tagging and locating.
			statusAlarmNode.setDevice_id(row.get(5).toString());
			statusAlarmNode.setDoTagFlg("1");
			statusAlarmNode.setDeviceIDFlg("0");
			statusAlarmNode.setTagIMG(FigTagTool.IMAGENAME30);
			// The tooltip lines become the HTML table shown with a tag; the load factor is
			// computed once here and stored as text.
			List<ToolTipBean> temp = new ArrayList<ToolTipBean>();
			temp.add(new ToolTipBean("名称：", statusAlarmNode.getName()));
			temp.add(new ToolTipBean("当前值：", statusAlarmNode.getCurrentValue()));
			temp.add(new ToolTipBean("限值：", statusAlarmNode.getLimitValue()));
			temp.add(new ToolTipBean("负载率：", statusAlarmNode.getLoadFactor() + ""));
			statusAlarmNode.setToolTipBeanList(temp);

			// 新告警
			if (refreshCountNumMap.get("steadystate") % 6 == 0
					&& steadyStateLastDataList != null
					&& !steadyStateLastDataList.contains(statusAlarmNode
							.getName()))
				statusAlarmNode.setNewData(true);
			ACLineNode.insert(statusAlarmNode, ACLineNode.getChildCount());
		}

		userobjecta = "<html>重载:<font color='rgb(225, 225, 0)'><strong>"
				+ temp2.size() + "</strong></font></html>";
		tmpNode = new CustomTreeNode(userobjecta, "treepic03.png");
		ACLineNode.add(tmpNode);
		for (Vector row : (Vector<Vector>) temp2) {
			statusAlarmNode = new AlarmInfoTreeNode();
			statusAlarmNode.setDisplayFlg("2");
			statusAlarmNode.setName(row.get(0).toString());
			statusAlarmNode.setCurrentValue(row.get(3).toString());
			statusAlarmNode.setLimitValue(row.get(4).toString());
			statusAlarmNode.setDevice_id(row.get(5).toString());
			statusAlarmNode.setDoTagFlg("1");
			statusAlarmNode.setDeviceIDFlg("0");
			statusAlarmNode.setTagIMG(FigTagTool.IMAGENAME31);
			List<ToolTipBean> temp = new ArrayList<ToolTipBean>();
			temp.add(new ToolTipBean("名称：", statusAlarmNode.getName()));
			temp.add(new ToolTipBean("当前值：", statusAlarmNode.getCurrentValue()));
			temp.add(new ToolTipBean("限值：", statusAlarmNode.getLimitValue()));
			temp.add(new ToolTipBean("负载率：", statusAlarmNode.getLoadFactor() + ""));
			statusAlarmNode.setToolTipBeanList(temp);

			// 新告警
			if (refreshCountNumMap.get("steadystate") % 6 == 0
					&& steadyStateLastDataList != null
					&& !steadyStateLastDataList.contains(statusAlarmNode
							.getName()))
				statusAlarmNode.setNewData(true);

			ACLineNode.insert(statusAlarmNode, ACLineNode.getChildCount());
		}

	}



	//用于按照越限百分比进行倒序排列
	class DataComparator implements Comparator {

		// 重写compare(Object o1,Object o2) 方法，按第三列数值降序
		public int compare(Object o1, Object o2) {
			// Compares column 2 of two rows, the over-limit percentage in combineData's rows, as
			// doubles; a null or blank value counts as 0. E.g. "120.5" sorts before "95".
			Vector vector0 = (Vector) o1;
			Vector vector1 = (Vector) o2;
			// The cast holds because combineData builds rows of String.
			String str0 = (String) vector0.get(2);
			String str1 = (String) vector1.get(2);
			double result0 = 0D;
			double result1 = 0D;
			if (null != str0 && !"".equals(str0.trim())) {
				result0 = Double.valueOf((String) vector0.get(2));
			}
			if (null != str1 && !"".equals(str1.trim())) {
				result1 = Double.valueOf((String) vector1.get(2));
			}
			// The arguments are swapped to give descending order.
			//倒序排列
			return Double.compare(result1, result0);
		}

	}
	/**
	 * 变压器越限/重载树
	 */
	public void createTransformerTree(){
		// Rebuilds the transformer sub-tree the same way as the line sub-tree from
		// transformerData, widens the stored widths, and finishes the six-refresh cycle of the
		// steady-state counter.
		Vector<Vector<DataUnit>> overLimitList=new Vector<Vector<DataUnit>>();
		Vector<Vector<DataUnit>> overLoadList=new Vector<Vector<DataUnit>>();
		LabelWidthBean labelWidthBean = labelWidthMap.get("steadystate");
		if (labelWidthBean == null){
			labelWidthBean = new LabelWidthBean(0,0,0);
		}
		int labelWidth1 = labelWidthBean.getLabelWidth1();
		int labelWidth2 = labelWidthBean.getLabelWidth2();
		int labelWidth3 = labelWidthBean.getLabelWidth3();
		
		for (Vector<DataUnit> rowData : transformerData) {
			if(rowData.get(0).toString().indexOf("直调")>-1){
				if("1".equals(rowData.get(2).toString())){
					overLimitList.add(rowData);
					labelWidth1 = Math.max(labelWidth1, SwingUtil.computeWidthOfString(font1,rowData.get(0).toString()));
					labelWidth2 = Math.max(labelWidth2, SwingUtil.computeWidthOfString(font1,rowData.get(3).toString()));
					// The third width is measured on column 5, source_id.
					labelWidth3 = Math.max(labelWidth3, SwingUtil.computeWidthOfString(font1,rowData.get(5).toString()));
				}else if("2".equals(rowData.get(2).toString())){
					overLoadList.add(rowData);
					labelWidth1 = Math.max(labelWidth1, SwingUtil.computeWidthOfString(font1,rowData.get(0).toString()));
					labelWidth2 = Math.max(labelWidth2, SwingUtil.computeWidthOfString(font1,rowData.get(3).toString()));
					labelWidth3 = Math.max(labelWidth3, SwingUtil.computeWidthOfString(font1,rowData.get(5).toString()));
				}
			}
		}
		// 30 pixels are added to the second and third widths before they are stored.
		labelWidthMap.put("steadystate", new LabelWidthBean(labelWidth1,labelWidth2+30,labelWidth3+30));

		
		// Built last among the steady-state sub-trees, so its over-limit count decides the SYS
		// icon when it is visible.
		if(overLimitList.size()>0){
			SYSLabel.setIcon(UtilIcon.createIcon(SYSLabel_PIC+"(red).png"));
			SYSLabel.setSelectionIcon(UtilIcon.createIcon(SYSLabel_PIC+"(red).png"));
			SYSLabel.setNonselectionIcon(UtilIcon.createIcon(SYSLabel_PIC+"(red).png"));
		}else{
			SYSLabel.setIcon(UtilIcon.createIcon(SYSLabel_PIC+"(green).png"));
			SYSLabel.setSelectionIcon(UtilIcon.createIcon(SYSLabel_PIC+"(green).png"));
			SYSLabel.setNonselectionIcon(UtilIcon.createIcon(SYSLabel_PIC+"(green).png"));
		}
		
		//数据排序
		vectorSort(overLimitList,4);
		vectorSort(overLoadList,4);
		//设置变压器节点
		String title="<html>变压器 "+" 越限:<font color='rgb(157, 0, 9)'><strong>"+overLimitList.size()+"</strong></font>"+"  重载:<font color='rgb(225, 225, 0)'><strong>"+overLoadList.size();
		transformerNode.removeAllChildren();
		transformerNode.setUserObject(title);
		transformerNode.setIconName("treepic01.png");
		
		//设置越限节点
		transformerNode.add(new CustomTreeNode("<html>越限:<font color='rgb(157, 0, 9)'><strong>"+overLimitList.size()+"</strong></font></html>","treepic04.png"));
		for (Vector<DataUnit> v : overLimitList) {
			AlarmInfoTreeNode tn = new AlarmInfoTreeNode();
			tn.setDisplayFlg("2");
			tn.setName(v.get(0).toString());
			tn.setCurrentValue(v.get(3).toString());
			tn.setLimitValue(v.get(4).toString()); // op_ana_task is read as name, stat_type, cur_status, average_value, up_limit1, source_id
			tn.setDevice_id(v.get(5).toString());
			tn.setDoTagFlg("1");
			// deviceIDFlg is "1" here and "0" in the section and line nodes.
			tn.setDeviceIDFlg("1");
			tn.setTagIMG(FigTagTool.IMAGENAME32);
			List<ToolTipBean> toolTipBeanList = new ArrayList<ToolTipBean>();
			toolTipBeanList.add(new ToolTipBean("名称："	,tn.getName()));
			toolTipBeanList.add(new ToolTipBean("当前值："	,tn.getCurrentValue()));
			toolTipBeanList.add(new ToolTipBean("限值："		,tn.getLimitValue()));
			toolTipBeanList.add(new ToolTipBean("负载率："	,tn.getLoadFactor()+""));
			tn.setToolTipBeanList(toolTipBeanList);
			
			// On a count divisible by 6 with a snapshot in hand, names absent from the snapshot
			// get the new-data star.
			if(refreshCountNumMap.get("steadystate")%6==0 && steadyStateLastDataList!=null && !steadyStateLastDataList.contains(tn.getName())){
				//新增项标记为闪烁
				tn.setNewData(true);						
			}
			transformerNode.insert(tn, transformerNode.getChildCount());					
		}
		
		//设置重载节点	
		transformerNode.add(new CustomTreeNode("<html>重载:<font color='rgb(225, 225, 0)'><strong>"+overLoadList.size()+"</strong></font></html>","treepic03.png"));
		for (Vector<DataUnit> v : overLoadList) {
			AlarmInfoTreeNode tn = new AlarmInfoTreeNode();
			tn.setDisplayFlg("2");
			tn.setName(v.get(0).toString());
			tn.setCurrentValue(v.get(3).toString());
			tn.setLimitValue(v.get(4).toString());
			tn.setDevice_id(v.get(5).toString());
			tn.setDoTagFlg("1");
			tn.setDeviceIDFlg("1");
			tn.setTagIMG(FigTagTool.IMAGENAME33);
			List<ToolTipBean> toolTipBeanList = new ArrayList<ToolTipBean>();
			toolTipBeanList.add(new ToolTipBean("名称："	,tn.getName()));
			toolTipBeanList.add(new ToolTipBean("当前值："	,tn.getCurrentValue()));
			toolTipBeanList.add(new ToolTipBean("限值："		,tn.getLimitValue()));
			toolTipBeanList.add(new ToolTipBean("负载率："	,tn.getLoadFactor()+""));
			tn.setToolTipBeanList(toolTipBeanList);
			
			if(refreshCountNumMap.get("steadystate")%6==0 && steadyStateLastDataList!=null && !steadyStateLastDataList.contains(tn.getName())){
				//新增项标记为闪烁
				tn.setNewData(true);						
			}
			transformerNode.insert(tn, transformerNode.getChildCount());	
		}
		//刷新计数每到6次归零
		if(refreshCountNumMap.get("steadystate")%6==0){
			// The counter goes back to 0 after the sixth refresh, so the next refresh counts 1 and
			// takes a fresh snapshot. A count of 0 from construction also passes this test.
			refreshCountNumMap.put("steadystate", 0);
	    }
	}
	//Vector 按指定列降序排序
	private void vectorSort(Vector data,int index){
        // Bubble sort, descending by the numeric value at column index; e.g. values 3, 5, 4 become
        // 5, 3, 4 after the first comparison and 5, 4, 3 after the second. Equal values are not
        // swapped, so they keep their order. Every row must hold a number in that column.
        int t = data.size();
        for (int i = 0; i < t; i++) {
            for (int j = 0; j < t - i - 1; j++) {
            	Vector nowVector=(Vector)data.get(j);
            	Vector lastVector=(Vector)data.get(j+1);
                if (Double.parseDouble(nowVector.get(index).toString()) <Double.parseDouble(lastVector.get(index).toString())) {
                    data.set(j,lastVector);
                    data.set(j+1,nowVector);
                }
            }
        }

	}
	/**
	 * 静态安全
	 * @return
	 */
	private JPanel createStaticSecurePanel() {
		// Builds the static security tree: a count node holding one node per fault element, each
		// with a single AlarmInfoTreeNode for its over-limit element.
		getstaticSecureData();
		
		JPanel jp = new JPanel();
		jp.setLayout(new BorderLayout());
		
		JPanel toolPanel = new JPanel();
		jp.add(toolPanel, BorderLayout.NORTH);
		staticSecureSubNode = new CustomTreeNode("root");
		// The count node's text is also its expand flag.
		staticSecureCountSubNode = new CustomTreeNode("越限数量:"+ staticSecureData.size(),"treepic01.png");
		staticSecureCountSubNode.setExpandFlg("越限数量:"+ staticSecureData.size());
		staticSecureSubNode.add(staticSecureCountSubNode);
		int labelWidth=0;
		for (Vector data : staticSecureData) {
			String nodeName="故障元件:"+data.get(0);//故障名称
			CustomTreeNode faultElelment=new CustomTreeNode(nodeName);
			faultElelment.setExpandFlg(nodeName);
			faultElelment.setIconName("guzhangbai.png");
			// The two-argument constructor stores the description as faultForm and the percentage
			// as currentValue, which staticSecureRenderer draws as text and bar.
			AlarmInfoTreeNode alarmInfo=new AlarmInfoTreeNode(data.get(1).toString(),data.get(2).toString());
			// Two candidate ids joined by a comma, istid then iyxid; addTag2 and locateTag use the
			// first one that resolves to a figure.
			alarmInfo.setDevice_id(data.get(4).toString()+','+data.get(5).toString());
			alarmInfo.setDoTagFlg("1");
			// The yxtype text picks the tag picture for lines, sections and transformer windings,
			// with a fallback for anything else.
			String yxType=data.get(6).toString();
			if(yxType.equals("线路")){
				alarmInfo.setTagIMG(FigTagTool.IMAGENAME30);
			}else if(yxType.equals("断面")){
				alarmInfo.setTagIMG(FigTagTool.IMAGENAME37);
			}else if(yxType.equals("变压器绕组")){
				alarmInfo.setTagIMG(FigTagTool.IMAGENAME32);
			}else{
				alarmInfo.setTagIMG(FigTagTool.IMAGENAME17);
			}

			List<ToolTipBean> toolTipBeanList = new ArrayList<ToolTipBean>();
			toolTipBeanList.add(new ToolTipBean("越限元件描述：", data.get(1).toString()));
			toolTipBeanList.add(new ToolTipBean("越限百分比："	, data.get(2).toString()));
			alarmInfo.setToolTipBeanList(toolTipBeanList);
			
			labelWidth = Math.max(labelWidth, SwingUtil.computeWidthOfString(font1,data.get(1).toString()));
			faultElelment.insert(alarmInfo, faultElelment.getChildCount());
			staticSecureCountSubNode.add(faultElelment);
		}
		// Only one width is needed here, the description column.
		labelWidthMap.put("staticsecure", new LabelWidthBean(labelWidth));
		staticSecureModel = new DefaultTreeModel(staticSecureSubNode);
		staticSecureTree = new JTree(staticSecureModel);
		initToolbar(toolPanel, staticSecureTree);
		staticSecureTree.setCellRenderer(new staticSecureRenderer());
		staticSecureTree.setRootVisible(false);
		staticSecureTree.setRowHeight(rowHeight);
		staticSecureTree
				.setBorder(BorderFactory.createEmptyBorder(10, 10, 0, 0));
		JScrollPane scroll_g = new JScrollPane(staticSecureTree);
		currentTree=staticSecureTree;
		staticSecureTree.setBackground(bgColor2);
		scroll_g.setBorder(null);
		scroll_g.setOpaque(false);
		jp.add(scroll_g, BorderLayout.CENTER);
		jp.setBackground(bgColor1);
		jp.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 0));
		
		staticSecureTree.addMouseListener(this);
		return jp;
	}
	
	/**
	 * 获取静态安全越限数据
	 */
	private void getstaticSecureData() {
		// Reads canlist from the PAS_NETCA context and converts it with combineData; a failed read
		// leaves the source null, which combineData turns into an empty result.
		Vector<Vector<DataUnit>> staticSecureSrcData=null;
		Vector<String> canlist=new Vector<String>();
		canlist.add("kdid");
		canlist.add("yxdescr");
		canlist.add("yxperlim");
		canlist.add("calimit");
		canlist.add("value");
		canlist.add("istid");
		canlist.add("iyxid");
		canlist.add("yxtype");
		try {
			staticSecureSrcData = DataClient.RTDBRead( "local,realtime,PAS_NETCA,null", "canlist",canlist);
		} catch (Exception e) {
			e.printStackTrace();
		}
		staticSecureData=combineData(staticSecureSrcData);
	}
		
	/**
	 * 组合静态安全数据并按越限百分比排序
	 * @param dsa_pas_can
	 * @return
	 */
	private Vector<Vector<String>> combineData(Vector<Vector<DataUnit>> dsa_pas_can) {
		Vector<Vector<String>> dsa_pas_can_after = new Vector<Vector<String>> (); 
		// Empty or missing input returns an empty vector, giving a count of 0.
		if(null==dsa_pas_can || dsa_pas_can.size()==0){
			return dsa_pas_can_after;
		}
		for (Vector<DataUnit> vs : dsa_pas_can) {
			String kdid=String.valueOf(vs.get(0));
			String yxdescr=String.valueOf(vs.get(1));
			String yxperlim=String.valueOf(vs.get(2));//越限百分比
			String calimit=String.valueOf(vs.get(3));//限值
			String value=String.valueOf(vs.get(4));//计算值
			String istid=String.valueOf(vs.get(5));
			String iyxid=String.valueOf(vs.get(6));
			String yxtype=String.valueOf(vs.get(7));


			Vector<String> originalCanControl = new Vector<String>();
			StringBuffer sb=new StringBuffer();
			sb.append(yxdescr);
			// DecimalFormat("0") rounds to a whole number using half-even rounding, e.g. a limit
			// of 1234.6 becomes 1235 and 2.5 becomes 2.
			DecimalFormat df=new DecimalFormat("0");
			sb.append(" / 限值:");
			sb.append(df.format(Double.valueOf(calimit)));
			sb.append(" / 计算值:");
			sb.append(df.format(Double.valueOf(value)));
	
			originalCanControl.add(kdid);
			originalCanControl.add(sb.toString());	//越限描述
			originalCanControl.add(yxperlim);//越限百分比
			// Index 3 holds an empty string so that istid, iyxid and yxtype sit at indices 4 to 6,
			// where createStaticSecurePanel and StaticSecureRefreshTask read them.
			originalCanControl.add(new String(""));
			originalCanControl.add(istid);
			originalCanControl.add(iyxid);
			originalCanControl.add(yxtype);
			
			dsa_pas_can_after.add(originalCanControl);
		}

		//数据排序
		Collections.sort(dsa_pas_can_after, new DataComparator());
			
		return dsa_pas_can_after;
	}
	
	/**
	 * 暂态稳定表数据
	 * @return
	 */
	private Vector<Vector<DataUnit>> getStout_CycleData() {
		// Reads vis_stout in the column order istable, element name and four critical-element
		// names; an error leaves the empty vector created above.
		Vector<Vector<DataUnit>> stout_cycleData = new Vector<Vector<DataUnit>>();
		Vector<String> vis_stoutList=new Vector<String>();

		vis_stoutList.add("istable");//是否稳定
		vis_stoutList.add("id_name_displayname");//故障元件
		vis_stoutList.add("gen_max_crit");//最大功角发电机
		vis_stoutList.add("gen_min_crit");//最小功角发电机
		vis_stoutList.add("bus_min_crit");//最低电压母线
		vis_stoutList.add("genw_min_crit");//最低频率发电机

		try {
			stout_cycleData = DataClient.RTDBRead("local,realtime,dsa,null", "vis_stout", vis_stoutList);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return stout_cycleData;
	}

	/**
	 * 暂态稳定
	 * @return
	 */
	private JPanel createStoutCurve() {
		
		// Builds the transient stability tree: one node per fault element labelled with its
		// stability text, each holding one node with four critical names, plus a summary node
		// placed first.
		JPanel jp = new JPanel();
		jp.setLayout(new BorderLayout());
		
		JPanel toolPanel = new JPanel();
		jp.add(toolPanel, BorderLayout.NORTH);
		stoutCurveSubNode = new CustomTreeNode();
		stoutCurveModel = new DefaultTreeModel(stoutCurveSubNode);
		stoutCurveTree = new JTree(stoutCurveModel);
		stoutCurveTree.addMouseListener(this);
		initToolbar(toolPanel, stoutCurveTree);
		stoutCurveTree.setRootVisible(false);
		// A row height of 0 or less makes JTree ask the renderer for each row's height.
		stoutCurveTree.setRowHeight(0);
		stoutCurveTree
				.setBorder(BorderFactory.createEmptyBorder(10, 10, 0, 0));
		Vector<Vector<DataUnit>> stoutData=getStout_CycleData();

		// The summary text starts as stable, padded with ideographic spaces, and changes to
		// unstable if any row reports a non-zero istable.
		String desc="稳定\u3000\u3000\u3000\u3000\u3000";
		int width1=0;
		int width2=0;
		int width3=0;
		int width4=0;


		for (Vector<DataUnit> rowData : stoutData) {
			String istable=rowData.get(0).toString();
			// istable must be an integer; getIsTableText turns 0 to 3 and 14 into labels and
			// anything else into an empty string.
			int ist=Integer.parseInt(istable);
	        if(ist!=0){
	            desc="失稳";
	        }
	        String elementName="故障元件:"+rowData.get(1).toString();//故障元件
	        CustomTreeNode stoutCurveNode_ele = new CustomTreeNode(elementName+"  "+getIsTableText(ist));
	        AlarmInfoTreeNode stoutInfo=new AlarmInfoTreeNode();
        	stoutInfo.setGen_max_crit(rowData.get(2).toString());
        	width1 = Math.max(width1, SwingUtil.computeWidthOfString(font1,"最大功角发电机:"+stoutInfo.getGen_max_crit()));
        	stoutInfo.setGen_min_crit(rowData.get(3).toString());
        	width2 = Math.max(width2, SwingUtil.computeWidthOfString(font1,"最小功角发电机:"+stoutInfo.getGen_min_crit()));
	        stoutInfo.setBus_min_crit(rowData.get(4).toString());
	        width3 = Math.max(width3, SwingUtil.computeWidthOfString(font1,"最低电压母线:"+stoutInfo.getBus_min_crit()));
	        stoutInfo.setGenw_min_crit(rowData.get(5).toString());
	        width4 = Math.max(width4, SwingUtil.computeWidthOfString(font1,"最低频率发电机:"+stoutInfo.getGenw_min_crit()));
	        
	        stoutCurveNode_ele.add(stoutInfo);
	        
	        stoutCurveSubNode.add(stoutCurveNode_ele);
		}
		
		labelWidthMap.put("stoutsurve", new LabelWidthBean(width1,width2,width3,width4));
        stoutCurveNode = new CustomTreeNode("<html>暂稳:<strong>"+desc+"</strong></html>");//暂稳按钮		
        stoutCurveNode.setIconName("treepic01.png");
        // Inserted at index 0 after the loop because its text depends on every row.
        stoutCurveSubNode.insert(stoutCurveNode, 0);
	      	
		// StoutCurveRenderer reads the stoutsurve widths stored just above.
		stoutCurveTree.setCellRenderer(new StoutCurveRenderer());
		stoutCurveTree.setBackground(bgColor2);
		JScrollPane scroll_g = new JScrollPane(stoutCurveTree);		
		scroll_g.setBorder(null);
		scroll_g.setOpaque(false);
		jp.add(scroll_g, BorderLayout.CENTER);
		jp.setBackground(bgColor1);
		jp.add(scroll_g);
		jp.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 0));
		return jp;
	}

	/**
	 * 电压稳定
	 * 
	 * @return
	 */
	private JPanel createVoltagePanel() {
		// Builds the voltage stability tree: one node per fault description with one
		// AlarmInfoTreeNode of element, limit, bus and lowest voltage.
		getVoltageData();
		
		JPanel jp = new JPanel();
		jp.setLayout(new BorderLayout());
		
		JPanel toolPanel = new JPanel();
		jp.add(toolPanel, BorderLayout.NORTH);
		
		voltageSubNode = new CustomTreeNode();
		voltageSubNode.setIconName("treepic01.png");
		for (Vector<DataUnit> rowData : voltageData) {
			// Rows with a null or blank fault_desc are skipped.
			if(rowData.get(0)!=null && !"".equals(rowData.get(0).toString().trim())){
		        CustomTreeNode stoutCurveNode_ele = new CustomTreeNode("故障描述:"+rowData.get(0).toString());
		        AlarmInfoTreeNode stoutInfo=new AlarmInfoTreeNode();
		        stoutInfo.setFault_Ele(rowData.get(1).toString());
		        stoutInfo.setVsl(rowData.get(2).toString());
		        stoutInfo.setBus_Min_Crit(rowData.get(3).toString());
		        stoutInfo.setVol_Min_Crit(rowData.get(4).toString());
		        stoutCurveNode_ele.insert(stoutInfo, stoutCurveNode_ele.getChildCount());
		        
		        voltageSubNode.add(stoutCurveNode_ele);
			}
		}
		voltageModel = new DefaultTreeModel(voltageSubNode);
		voltageTree = new JTree(voltageModel);
		initToolbar(toolPanel, voltageTree);
		voltageTree.addMouseListener(this);
		voltageTree.setCellRenderer(new VoltageRenderer());
		voltageTree.setRootVisible(false);
		voltageTree.setBorder(BorderFactory.createEmptyBorder(10, 10, 0, 0));
		voltageTree.setBackground(bgColor2);
		JScrollPane scroll_g = new JScrollPane(voltageTree);
		
		currentTree=voltageTree;
		scroll_g.setBorder(null);
		scroll_g.setOpaque(false);
		jp.add(scroll_g, BorderLayout.CENTER);
		jp.setBackground(bgColor1);
		
		jp.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 0));
		return jp;
	}
	
	/**
	 * Builds the SCC tree: a count node with one AlarmInfoTreeNode per fault, in the descending lk
	 * order set by getSCCCountData.
	 */
	private JPanel createSCCCountPanel() {
		getSCCCountData();
		JPanel countPanel = new JPanel();
		int max1 = 0;
		int max2 = 0;
		countPanel.setLayout(new BorderLayout());
		JPanel topPanel = new JPanel();
		countPanel.add(topPanel, BorderLayout.NORTH);
		SCCSubNode = new CustomTreeNode("root");
		CustomTreeNode subNode1 = new CustomTreeNode("故障个数:" + SCCData.size(), "treepic01.png");
		subNode1.setExpandFlg("root");
		SCCSubNode.add(subNode1);
		for (Vector vector : SCCData) {
			AlarmInfoTreeNode node = new AlarmInfoTreeNode();
			node.setFaultName(vector.get(0).toString());
			node.setFaultType(vector.get(1).toString());
			// real_Value holds lk; SCCRenderer multiplies it by 100 to get the bar percentage.
			node.setReal_Value(vector.get(2).toString());
			max1 = Math.max(max1, SwingUtil.computeWidthOfString(font1, "故障名称:" + vector.get(0).toString()));
			max2 = Math.max(max2, SwingUtil.computeWidthOfString(font1, "故障形式:" + vector.get(1).toString()));
			subNode1.add(node);
		}
		// Fault name and fault form widths, read by SCCRenderer's constructor.
		labelWidthMap.put("SCC", new LabelWidthBean(max1, max2));

		SCCModel = new DefaultTreeModel(SCCSubNode);
		SCCTree = new JTree(SCCModel);
		initToolbar(topPanel,SCCTree);
		SCCTree.addMouseListener(this);
		SCCTree.setCellRenderer(new SCCRenderer());
		SCCTree.setRootVisible(false);
		SCCTree.setRowHeight(rowHeight);
		SCCTree.setBorder(BorderFactory.createEmptyBorder(10, 10, 0, 0));
		SCCTree.setBackground(bgColor2);
		
		JScrollPane js = new JScrollPane(SCCTree);	
		currentTree = SCCTree;
		js.setBorder(null);
		js.setOpaque(false);
		countPanel.add(js, BorderLayout.CENTER);
		
		countPanel.setBackground(bgColor1);
		countPanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 0));
		return countPanel;
	}
	
	
	/**
	 * Builds the small-disturbance tree: for each row, three sibling nodes at the top level, the
	 * mode text followed by two group nodes whose children are the comma-separated generator
	 * names.
	 */
	private JPanel createSmallDisturbancePanel() {
		getSmallDisturbance();
		JPanel yjrjPanel = new JPanel();
		yjrjPanel.setLayout(new BorderLayout());
		JPanel topPanel = new JPanel();
		yjrjPanel.add(topPanel, BorderLayout.NORTH);

		smallDisturbanceSubNode = new CustomTreeNode("root");
		for (Vector vector : smallDisturbanceData) {
			String zn = "阻尼比:" + vector.get(0);
			String frequency = "对应频率:" + vector.get(1);
			// String.split drops trailing empty strings, and empty pieces in the middle are
			// skipped below, so "a,,b," yields nodes a and b.
			List<String> jzfz1 = Arrays.asList(vector.get(2).toString().split(","));
			List<String> jzfz2 = Arrays.asList(vector.get(3).toString().split(","));

			CustomTreeNode yjrjSubNode = new CustomTreeNode(zn + " " + frequency, "treepic01.png");
			yjrjSubNode.setExpandFlg(zn + " " + frequency);
			CustomTreeNode jzfz1Node = new CustomTreeNode("机组分群1", "treepic01.png");
			jzfz1Node.setExpandFlg("机组分群1");
			CustomTreeNode jzfz2Node = new CustomTreeNode("机组分群2", "treepic01.png");
			jzfz2Node.setExpandFlg("机组分群2");

			// The three nodes are siblings rather than nested, so a row appears as three
			// consecutive top-level rows.
			smallDisturbanceSubNode.add(yjrjSubNode);
			smallDisturbanceSubNode.add(jzfz1Node);
			smallDisturbanceSubNode.add(jzfz2Node);

			for (String str : jzfz1) {
				if("".equals(str)) continue;
				
				CustomTreeNode subNode = new CustomTreeNode(str);
				subNode.setExpandFlg(str);
				jzfz1Node.add(subNode);
			}
			for (String str : jzfz2) {
				if("".equals(str)) continue;
				
				CustomTreeNode subNode = new CustomTreeNode(str);
				subNode.setExpandFlg(str);
				jzfz2Node.add(subNode);
			}
		}

		smallDisturbanceModel = new DefaultTreeModel(smallDisturbanceSubNode);
		smallDisturbanceTree = new JTree(smallDisturbanceModel);
		initToolbar(topPanel,smallDisturbanceTree);
		smallDisturbanceTree.addMouseListener(this);
		smallDisturbanceTree.setCellRenderer(new ChildNodeRenderer());
		smallDisturbanceTree.setRootVisible(false);
		smallDisturbanceTree.setRowHeight(rowHeight);
		smallDisturbanceTree.setBorder(BorderFactory.createEmptyBorder(10, 10, 0, 0));
		smallDisturbanceTree.setBackground(bgColor2);
		
		JScrollPane js = new JScrollPane(smallDisturbanceTree);
		currentTree = smallDisturbanceTree;
		js.setBorder(null);
		js.setOpaque(false);
		yjrjPanel.add(js, BorderLayout.CENTER);
		
		yjrjPanel.setBackground(bgColor1);
		yjrjPanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 0));
		
		return yjrjPanel;
	}
	
	/**
	 * Builds the static stability tree: one node per cut element, in first-read order, holding the
	 * AlarmInfoTreeNodes grouped under it by getStaticStabilityData.
	 */
	private JPanel createStaticStabilityPanel() {
		getStaticStabilityData();
		JPanel DynamicReactiveReservePanel = new JPanel();
		DynamicReactiveReservePanel.setLayout(new BorderLayout());
		JPanel topPanel = new JPanel();

		DynamicReactiveReservePanel.add(topPanel, BorderLayout.NORTH);

		staticStabilitySubNode = new CustomTreeNode();
		int max1 = 0;
		int max2 = 0;

		for (String key : id_NameList) {
			CustomTreeNode subNode = new CustomTreeNode("切除元件:" + key);
			subNode.setIconName("treepic01.png");
			subNode.setIconName("treepic01.png");
			// The list for a key is never empty, since a key is added only together with its first
			// node.
			List<AlarmInfoTreeNode> list = staticStabilityMap.get(key);

			for (AlarmInfoTreeNode node : list) {
				subNode.insert(node, subNode.getChildCount());
				max1 = Math.max(max1, SwingUtil.computeWidthOfString(font1, "越限元件:" + node.getC_Range_Displayname()));
				// type must be an integer; unknown codes give an empty type text.
				max2 = Math.max(max2, SwingUtil.computeWidthOfString(font1, "元件类型:" + getStaticStabilityType(Integer.parseInt(node.getType()))));
			}
			staticStabilitySubNode.add(subNode);
		}

		labelWidthMap.put("staticstability", new LabelWidthBean(max1, max2));
		staticStabilityModel = new DefaultTreeModel(staticStabilitySubNode);
		staticStabilityTree = new JTree(staticStabilityModel);
		initToolbar(topPanel,staticStabilityTree);
		staticStabilityTree.addMouseListener(this);
		staticStabilityTree.setCellRenderer(new staticStabilityRenderer());
		staticStabilityTree.setRootVisible(false);
		staticStabilityTree.setRowHeight(rowHeight);
		staticStabilityTree.setBorder(BorderFactory.createEmptyBorder(10, 10, 0, 0));
		staticStabilityTree.setBackground(bgColor2);
		
		
		JScrollPane js = new JScrollPane(staticStabilityTree);
		currentTree = staticStabilityTree;
		js.setBorder(null);
		js.setOpaque(false);
		DynamicReactiveReservePanel.add(js, BorderLayout.CENTER);
		
		DynamicReactiveReservePanel.setBackground(bgColor1);
		DynamicReactiveReservePanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 0));
		return DynamicReactiveReservePanel;
	}
	
	/**
	 * Reads vis_saout_over and groups rows by id_name into staticStabilityMap, recording each new
	 * key in id_NameList; both branches build the same node and differ only in whether the key's
	 * list already exists.
	 */
	private void getStaticStabilityData() {
		Vector vector = new Vector();
		vector.add("id_name_displayname"); // 切除元件
		vector.add("c_range_displayname"); // 越限元件
		vector.add("perc"); // 越限百分比
		vector.add("type");
		vector.add("id_name");

		staticStabilityMap = new HashMap<String, List<AlarmInfoTreeNode>>();
		id_NameList = new ArrayList<String>();
		try {
			Vector v = DataClient.RTDBRead("local,realtime,dsa,null", "vis_saout_over", vector);
			for (Object obj : v) {
				Vector v2 = (Vector) obj;
				// Column 4, id_name, is the grouping key; the display name in column 0 is kept on
				// each node.
				String key = v2.get(4).toString();

				if (staticStabilityMap.containsKey(key)) {
					AlarmInfoTreeNode node2 = new AlarmInfoTreeNode();
					node2.setId_Name_Displayname(v2.get(0).toString());
					node2.setC_Range_Displayname(v2.get(1).toString());
					node2.setCurrentValue(v2.get(2).toString());
					node2.setType(v2.get(3).toString());
					List<AlarmInfoTreeNode> list2 = staticStabilityMap.get(key);
					list2.add(node2);
				} else {
					AlarmInfoTreeNode node2 = new AlarmInfoTreeNode();
					node2.setId_Name_Displayname(v2.get(0).toString());
					node2.setC_Range_Displayname(v2.get(1).toString());
					node2.setCurrentValue(v2.get(2).toString());
					node2.setType(v2.get(3).toString());
					List<AlarmInfoTreeNode> list2 = new ArrayList<AlarmInfoTreeNode>();
					list2.add(node2);
					staticStabilityMap.put(key.toString(), list2);
					id_NameList.add(key);
				}
			}

		} catch (MidLayerAccessException e1) {
			e1.printStackTrace();
		}

	}
	
	/**
	 * Reads vis_sccout and sorts it descending by lk; SCCData is set to an empty vector first so a
	 * failed read still leaves a usable value.
	 */
	private void getSCCCountData() {
		
		
		Vector vector = new Vector();
		vector.add("faultelem_displayname");// 故障元件显示名
		vector.add("shorttype"); // 短路类型
		vector.add("lk"); // 短路时最小保留容量

		SCCData = new Vector<Vector<DataUnit>>();
		try {
			Vector v = DataClient.RTDBRead("local,realtime,dsa,null", "vis_sccout", vector);
			// Sorting needs every lk value to parse as a number.
			vectorSort(v,2);
			SCCData = v;
		} catch (MidLayerAccessException e1) {
			e1.printStackTrace();
		}
	}

	/**
	 * Reads vis_vsout; a failed read leaves voltageData as it was.
	 */
	private void getVoltageData() {
		Vector vector = new Vector();
		vector.add("fault_desc");// 故障描述
		vector.add("fault_ele");// 故障元件 
		vector.add("vsl");// 失稳节点数
		vector.add("bus_min_crit");// 关键节点
		vector.add("vol_min_crit"); // 最低电压

		try {
			System.err.println();
			Vector v = DataClient.RTDBRead("local,realtime,dsa,null", "vis_vsout", vector);
			voltageData = v;
		} catch (MidLayerAccessException e1) {
			e1.printStackTrace();
		}
	}

	/**
	 * Reads vis_sstout into smallDisturbanceData; a failed read leaves the previous value.
	 */
	private void getSmallDisturbance() {
		Vector vector = new Vector();
		vector.add("al");
		vector.add("f");
		vector.add("max_gen");
		vector.add("min_gen");
		try {
			smallDisturbanceData = (Vector) DataClient.RTDBRead("local,realtime,dsa,null", "vis_sstout", vector);
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
	}



	@Override
	public void actionPerformed(ActionEvent e) {
	}
	/**
	 * Tags devices on the graphic from a tree. With no selection every taggable alarm node is
	 * tagged without failure dialogs; a selected alarm node is tagged with a dialog on failure; a
	 * selected node with exactly one alarm child tags that child after clearing existing tags.
	 */
	private void addTag(JTree tree) {
		
		// A taggable node has doTagFlg "1" and a non-empty device id.
		if(tree.getLastSelectedPathComponent() == null) {
			List<AlarmInfoTreeNode> nodes = getLeafNodesByTree(tree);
			for(AlarmInfoTreeNode node : nodes) {
				if("1".equals(node.getDoTagFlg())){
					String dev_id = node.device_id;
					if(!"".equals(dev_id) && dev_id != null) {
						addTag2(dev_id, node.getTagIMG(),false,node);
					}
				}
			}
		}else if(tree.getLastSelectedPathComponent() instanceof AlarmInfoTreeNode) {
			AlarmInfoTreeNode selectNode = (AlarmInfoTreeNode)tree.getLastSelectedPathComponent();
			if("1".equals(selectNode.getDoTagFlg())){
				String dev_id = selectNode.device_id;
				if(!"".equals(dev_id) && dev_id != null) {
					addTag2(dev_id, selectNode.getTagIMG(),true,selectNode);
				}
			}
		}else if(tree.getLastSelectedPathComponent() instanceof CustomTreeNode) {
			CustomTreeNode selectNode = (CustomTreeNode)tree.getLastSelectedPathComponent();
			// This matches the fault-element nodes of the static security tree, which each hold a
			// single alarm node.
			if(selectNode.getChildCount() == 1 && selectNode.getChildAt(0) instanceof AlarmInfoTreeNode) {
				AlarmInfoTreeNode alarmInfoTreeNode = (AlarmInfoTreeNode)selectNode.getChildAt(0);
				String dev_id = alarmInfoTreeNode.device_id;
				if(!"".equals(dev_id) && dev_id != null) {
					browser.removeRelatingAlarmAndRemoveFigTags();
					addTag2(dev_id, alarmInfoTreeNode.getTagIMG(),true,alarmInfoTreeNode);
				}
			}
			
		}
	     
	}

	/**
	 * Tries each comma-separated id in turn and tags the first one that resolves to a figure, then
	 * recalculates and repaints the graphic and returns; ids that resolve to nothing or throw are
	 * skipped.
	 */
	private void addTag2(String dev_id_str,String tag_img_str,boolean showDialog,AlarmInfoTreeNode node) {
		String[] dev_id_array = dev_id_str.split(",");
		for(String dev_id:dev_id_array) {
			try{
				Fig fig = null;
				
				fig = browser.getFig(dev_id);
				if(fig == null)
					continue;
				String displayName = null;
				// For a circuit figure the label is the station id found from its first record
				// description; otherwise it is the figure id.
				if(fig instanceof FigCircuitry) {
					
					String desc1 = ((FigCircuitry)fig).getRecord1Desc();
					displayName = getStationID(desc1);;
				}else {
					displayName = fig.getId()+"";
				}
				// The tag carries the node's tooltip lines as an HTML table, or null when the node
				// has none.
				browser.createSwitchableFigTag(fig, tag_img_str, 
						createTagInfoStr(node.getToolTipBeanList()),displayName);
				FigTagTool.calcSwitchableFigTag();
				browser.redrawAndRepaint();
				return;
			}catch (Exception e) {
				// An exception is printed and the loop goes on to the next id.
				System.out.println("异常设备ID====="+dev_id_str);
			}
		}
		
		// Reached only when no id could be tagged.
		if(showDialog) {
			JOptionPane.showMessageDialog(null, "无法为该设备挂牌");
		}
	}
	
	
	/**
	 * Builds a two-column HTML table with one row per ToolTipBean, title in the first cell and
	 * value in the second; a null list gives null.
	 */
	private String createTagInfoStr(List<ToolTipBean> list) {
		if(list == null)
			return null;
		StringBuffer sb = new StringBuffer("<html> <table border='0' align='left'>");
		for(ToolTipBean bean:list) {
			sb.append("<tr><td>" + bean.getTitle() + "</td><td>" + bean.getValue() + "</td></tr>");
		}
		sb.append("</table></html>");
		return sb.toString();
	}
	
	/**
	 * Reads aclineend and appends the st_id of every row whose name equals the given name; two
	 * matches with st_id 12 and 34 give "1234", no match gives an empty string.
	 */
	private String getStationID(String name) {
		
		Vector vector = new Vector();
		vector.add("name");
		vector.add("st_id");

		String busstaid = "";
		
		try {
			Vector Busstasummary = DataClient.RTDBRead("local,realtime,scada,null", "aclineend", vector);
			for (Object object : Busstasummary) {
				Vector vecLine = (Vector) object;
				if(name.equals(vecLine.get(0).toString()))
					busstaid += vecLine.get(1).toString();
			}
		} catch (MidLayerAccessException e1) {
			e1.printStackTrace();
		}
		
		return busstaid;
	}
	
	
	
	/**
	 * Jumps the graphic to the first comma-separated id that resolves to a figure, skipping empty
	 * ids, and shows a message if none does.
	 */
	private void locateTag(String dev_id_str) {
		String[] dev_id_array = dev_id_str.split(",");
		for(String dev_id:dev_id_array) {
			
			if(dev_id == null || "".equals(dev_id))
				continue;
			
			Fig fig = null;
			
			fig = browser.getFig(dev_id);
			if(fig == null)
				continue;
			browser.jumpToFig(fig.getId(), 3);
			return;
		}
		JOptionPane.showMessageDialog(null, "无法为该设备定位");
	}
	
	private List<AlarmInfoTreeNode> getLeafNodesByTree(JTree tree) {
		List<AlarmInfoTreeNode> nodes = new ArrayList<AlarmInfoTreeNode>();
		visitAllLeafNodes(tree,nodes);
		return nodes;
	}
	
	/**
	 * Starts at the model root; the root itself is never added.
	 */
	public void visitAllLeafNodes(JTree tree,List<AlarmInfoTreeNode> nodes) {
		TreeNode root = (TreeNode)tree.getModel().getRoot();
		visitAllLeafNodes(root,nodes);
	}

	/**
	 * Collects AlarmInfoTreeNodes in depth-first order; it recurses only into other nodes,
	 * treating alarm nodes as leaves.
	 */
	public void visitAllLeafNodes(TreeNode node,List<AlarmInfoTreeNode> nodes) {
		if (node.getChildCount() >= 0) {
			Enumeration e = node.children();
			while (e.hasMoreElements()) {
				TreeNode n = (TreeNode) e.nextElement();
				if(n instanceof AlarmInfoTreeNode) {
					nodes.add((AlarmInfoTreeNode)n);
				}else {
					visitAllLeafNodes(n,nodes);
				}
			}
		}
	}
	
	private List<CustomTreeNode> getNodesByTree(JTree tree) {
		List<CustomTreeNode> nodes = new ArrayList<CustomTreeNode>();
		visitAllNodes(tree,nodes);
		return nodes;
	}
	
	public void visitAllNodes(JTree tree,List<CustomTreeNode> nodes) {
		TreeNode root = (TreeNode)tree.getModel().getRoot();
		visitAllNodes(root,nodes);
	}

	/**
	 * Collects every CustomTreeNode below node in depth-first pre-order and recurses into every
	 * child whatever its type; AlarmInfoTreeNodes count as CustomTreeNodes.
	 */
	public void visitAllNodes(TreeNode node,List<CustomTreeNode> nodes) {
		if (node.getChildCount() >= 0) {
			Enumeration e = node.children();
			while (e.hasMoreElements()) {
				TreeNode n = (TreeNode) e.nextElement();
				if(n instanceof CustomTreeNode) {
					nodes.add((CustomTreeNode)n);
				}
				visitAllNodes(n,nodes);
			}
		}
	}
	
	/**
	 * Builds one PictureOpenInfo per numbered slot from the node's stored values, up to eight.
	 */
	private List<PictureOpenInfo> getPictureOpenInfoList(CustomTreeNode node) {
		List<PictureOpenInfo> list = new ArrayList<PictureOpenInfo>();
		// reads the numbered picture entries until the first missing file name
		for(int i=1;i<=8;i++) {
			// Stopping at the first empty gFileName also keeps the empty position values that
			// saveElement writes for unused slots away from parseDouble.
			if(node.getValueByKey("gFileName"+i)!=null && 
					!"".equals(node.getValueByKey("gFileName"+i))) {
				PictureOpenInfo info = new PictureOpenInfo();
				info.setPicFile(node.getValueByKey("gFileName"+i));
				info.setLayoutFile(node.getValueByKey("layout"+i));
				info.setAppName(node.getValueByKey("appSwitchName"+i));
				info.setxPosPercent(Double.parseDouble(node.getValueByKey("xPosPercent"+i)));
				info.setyPosPercent(Double.parseDouble(node.getValueByKey("yPosPercent"+i)));
				info.setWidthPercent(Double.parseDouble(node.getValueByKey("widthPercent"+i)));
				info.setHeightPercent(Double.parseDouble(node.getValueByKey("heightPercent"+i)));
				
				list.add(info);
			}else {
				break;
			}
			
		}
		return list;
	}

	@Override
	public void mouseClicked(MouseEvent e) {
	// Handles clicks for trees and every button: tree clicks tag, locate or open schemes, toolbar
	// buttons run their action command on currentTree, and the page buttons and labels switch
	// cards and refresh timers.
	if(e.getButton() == MouseEvent.BUTTON1){
		if(e.getSource() instanceof JTree){
			JTree tree = (JTree)e.getSource();
			if(e.getClickCount() == 1){
				
				// Trees without tag and locate buttons, such as the scheme tree, ignore single
				// clicks.
				if(!tagAndLocateBtnMap.containsKey(tree))
					return;
				LabelButton addTagBtn = tagAndLocateBtnMap.get(tree)[0];
				LabelButton locateTagBtn = tagAndLocateBtnMap.get(tree)[1];
				if(tree.getLastSelectedPathComponent() instanceof AlarmInfoTreeNode){
					AlarmInfoTreeNode node = (AlarmInfoTreeNode)tree.getLastSelectedPathComponent();
					if("1".equals(node.getDoTagFlg())){
						String device_id = node.device_id;
						// Any running locate is stopped and cancelled before starting a new one.
						if(locateTagBtn.selected &&  (!"".equals(device_id)) && device_id != null){
							browser.stopLocateThread();//先结束前面的locate线程
							browser.cancelLocate();
							locateTag(device_id);
						}
						// Existing tags are removed first, so only the clicked device stays
						// tagged.
						if(addTagBtn.selected && !"".equals(device_id) && device_id != null){
							browser.removeRelatingAlarmAndRemoveFigTags();
							addTag2(device_id,node.getTagIMG(),true,node);
						}
					}
				}else if(tree.getLastSelectedPathComponent() instanceof CustomTreeNode){
					CustomTreeNode node = (CustomTreeNode)tree.getLastSelectedPathComponent();
					// A parent with exactly one alarm child, as in the static security tree, acts
					// on that child.
					if(node.getChildCount() == 1 && node.getChildAt(0) instanceof AlarmInfoTreeNode){
						AlarmInfoTreeNode child = (AlarmInfoTreeNode)node.getChildAt(0);
						if("1".equals(child.getDoTagFlg())){
							String device_id = child.device_id;
							if(locateTagBtn.selected &&  (!"".equals(device_id)) && device_id != null){
								browser.stopLocateThread();//先结束前面的locate线程
								browser.cancelLocate();
								locateTag(device_id);
							}
							if(addTagBtn.selected && !"".equals(device_id) && device_id != null){
								browser.removeRelatingAlarmAndRemoveFigTags();
								addTag2(device_id, child.getTagIMG(), true, child);
							}
						}
					}
				}
			}else if(e.getClickCount() == 2 && e.getSource() == zhidiaoSYSGuardTree
					&& tree.getLastSelectedPathComponent() instanceof CustomTreeNode){
				// Double clicks act only on the scheme tree: type 3 opens its saved layout on the
				// big screen, type 2 opens its topic.
				final CustomTreeNode node = (CustomTreeNode)tree.getLastSelectedPathComponent();
				String treeNodeName = (String)node.getUserObject();
				if("3".equals(node.getValueByKey("type"))){//对应图形
					// The progress dialog is hidden and disposed by the last queued task, after
					// the big screen has been opened.
					final ProgressDialog dialog = new ProgressDialog(browser);
					try {
						// Pauses the handling thread for 100 ms before queuing the work.
						Thread.sleep(100);
					} catch (InterruptedException e1) {
						e1.printStackTrace();
					}
					
					SwingUtilities.invokeLater(new Runnable(){
						public void run(){
							// The current UIManager values are saved so the nested task can put
							// them back.
							final Color darkShadow = UIManager.getColor("TabbedPane.darkShadow");
							final Color highlight = UIManager.getColor("TabbedPane.highlight");
							Color panelColor = UIManager.getColor("Panel.background");
							Color inactiveTitleBackground = UIManager.getColor("InternalFrame.inactiveTitleBackground");
							Color activeTitleBackground = UIManager.getColor("InternalFrame.activeTitleBackground");
							
							UIManager.put("TabbedPane.darkShadow", Color.DARK_GRAY);
							UIManager.put("TabbedPane.highlight", Color.DARK_GRAY);
							UIManager.put("Panel.background", Color.black);
							UIManager.put("InternalFrame.inactiveTitleBackground", Color.black);
							UIManager.put("InternalFrame.activeTitleBackground", Color.black);
							UIManager.put("titleBarLabelColor", Color.white);
							UIManager.put("titleBarButtonForeground", Color.white);
							UIManager.put("TabbedPane.background", Color.black);
							UIManager.put("TabbedPane.foreground", Color.white);
							// The infonode properties are updated while the temporary colours are
							// in place.
							InfoNodeUpdate.run(TabbedPanelProperties.class, "updateVisualProperties");
							InfoNodeUpdate.run(RootWindowProperties.class, "updateViewTitleBarProperties");	
							browser.openBigScreen(getPictureOpenInfoList(node));//打开大屏幕
			
							// Queued again so the defaults are restored after the events raised by
							// opening the big screen have been handled.
							SwingUtilities.invokeLater(new Runnable(){
								public void run(){
									UIManager.put("TabbedPane.darkShadow", darkShadow);
									UIManager.put("TabbedPane.highlight", highlight);
									UIManager.put("Panel.background", panelColor);
									UIManager.put("InternalFrame.inactiveTitleBackground", inactiveTitleBackground);
									UIManager.put("InternalFrame.activeTitleBackground", activeTitleBackground);
									// Putting null removes the two keys from the defaults.
									UIManager.put("titleBarLabelColor", null);
									UIManager.put("titleBarButtonForeground", null);
									dialog.setVisible(false);
									dialog.dispose();
								}
							});
						}
					});

				}else if("2".equals(node.getValueByKey("type"))){
					String topicClassName = node.getValueByKey("topicClassName");
					String topicTitle = node.getValueByKey("title");
					String gFileName = node.getValueByKey("gFileName");
					openGFile(topicClassName, topicTitle, gFileName);
				}
			}
		}else if(e.getSource() instanceof LabelButton){
			LabelButton btn = (LabelButton)e.getSource();
			// Toolbar buttons are told apart by action command rather than identity, since each
			// tree has its own set.
			if(ACTION_CMD__TAG_ADD.equals(btn.getActionCmd())){
				
				
				// Tags are cleared on every click, so releasing the toggle leaves the graphic
				// untagged.
				browser.removeRelatingAlarmAndRemoveFigTags();
				if(btn.selected){//选中
					addTag(currentTree);
				}		
				
				
			}else if(ACTION_CMD_LOCATE.equals(btn.getActionCmd())){
				// Selecting locate jumps to the selected alarm node; deselecting it stops any
				// running locate.
				if(btn.selected){
					if(currentTree.getLastSelectedPathComponent() instanceof AlarmInfoTreeNode){
						AlarmInfoTreeNode node = (AlarmInfoTreeNode)currentTree.getLastSelectedPathComponent();
						if("1".equals(node.getDoTagFlg())){
							String tagDeviceId = node.device_id;
							if((!"".equals(tagDeviceId)) && tagDeviceId != null){
								locateTag(tagDeviceId);
							}
						}
					}
				}else{
					browser.stopLocateThread();
					browser.cancelLocate();
				}
			}else if(ACTION_CMD_DETAIL.equals(btn.getActionCmd())){

			}else if(ACTION_CMD_EXPAND.equals(btn.getActionCmd())){
				// Expand and collapse act on currentTree, the tree of the page last shown.
				SwingUtil.expandAllNodes(currentTree);
			}else if(ACTION_CMD_COLLAPSE.equals(btn.getActionCmd())){
				SwingUtil.collapseAllNodes(currentTree);
			}else if(ACTION_CMD_ADDITEM.equals(btn.getActionCmd())){
				
				// Dialogs get a white panel background while they are being built; the previous
				// value is restored once the constructor returns.
				Color panelColor = UIManager.getColor("Panel.background");
				UIManager.put("Panel.background", Color.white);
				
				new AddGuardModeItemDlg(browser,"新建主题",this,"add");
				
				UIManager.put("Panel.background", panelColor);
			}else if(ACTION_CMD_EDITITEM.equals(btn.getActionCmd())){

				// Opens the item dialog for leaf scheme items of currentTree.
				if(currentTree.getLastSelectedPathComponent() instanceof CustomTreeNode){
					CustomTreeNode node = 
						(CustomTreeNode)currentTree.getLastSelectedPathComponent();
					if("1".equals(node.getValueByKey("isChildNode"))){
						
						new AddGuardModeItemDlg(this,node);
					}
				}

			}else if(ACTION_CMD_REMOVEITEM.equals(btn.getActionCmd())){
				
				Color panelColor = UIManager.getColor("Panel.background");
				UIManager.put("Panel.background", Color.white);
				// Removal applies only to leaf items of type 2 or 3 in the scheme tree.
				if(zhidiaoSYSGuardTree.getLastSelectedPathComponent() instanceof CustomTreeNode){
					CustomTreeNode node = 
						(CustomTreeNode)zhidiaoSYSGuardTree.getLastSelectedPathComponent();
					if("1".equals(node.getValueByKey("isChildNode")) 
							&& ("2".equals(node.getValueByKey("type")) 
									|| "3".equals(node.getValueByKey("type")))){
						
						// 0 is JOptionPane.OK_OPTION, so only OK deletes.
						int currentIndex = JOptionPane.showConfirmDialog(null, "确定要删除该节点吗?","", JOptionPane.OK_CANCEL_OPTION);
						if(currentIndex == 0){//删除该节点
							removeGuardItem(node);
						}
					}
				}
				UIManager.put("Panel.background", panelColor);
				
			}else if(ACTION_CMD_SAVEITEM.equals(btn.getActionCmd())){
				
				Color panelColor = UIManager.getColor("Panel.background");
				UIManager.put("Panel.background", Color.white);
						
				new AddGuardModeItemDlg(browser,"保存方案",this,"save");
				UIManager.put("Panel.background", panelColor);
			}else if(ACTION_CMD_HIGHLIGHT_SPLITPANE.equals(btn.getActionCmd())){
				
				final LabelButton btn1 = btn;
				Color panelColor = UIManager.getColor("Panel.background");//get current panel color
				UIManager.put("Panel.background", Color.black);
				// An unselected button gets dark grey tab borders and a selected one white; either
				// way the previous defaults are restored right after the update.
				if(!btn1.isSelected()){ 
					Color darkShadow = UIManager.getColor("TabbedPane.darkShadow");
					Color highlight = UIManager.getColor("TabbedPane.highlight");
					UIManager.put("TabbedPane.darkShadow", Color.DARK_GRAY);//change TabbedPane's color and highlight to DARK_GRAY
					UIManager.put("TabbedPane.highlight", Color.DARK_GRAY); 
					
					InfoNodeUpdate.run(TabbedPanelProperties.class, "updateVisualProperties");//全局属性，适用于view的TabbedPaned和子TabbedPaned
					
					UIManager.put("TabbedPane.darkShadow", darkShadow); //restore
					UIManager.put("TabbedPane.highlight", highlight); //restore
				}else{
					Color darkShadow = UIManager.getColor("TabbedPane.darkShadow");
					Color highlight = UIManager.getColor("TabbedPane.highlight");
					UIManager.put("TabbedPane.darkShadow",Color.white);//change TabbedPane's color and highlight to white
					UIManager.put("TabbedPane.highlight", Color.white); 
					
					InfoNodeUpdate.run(TabbedPanelProperties.class, "updateVisualProperties");//全局属性，适用于view的TabbedPaned和子TabbedPaned
					
					UIManager.put("TabbedPane.darkShadow", darkShadow); //restore
					UIManager.put("TabbedPane.highlight", highlight); //restore
				}
				UIManager.put("Panel.background", panelColor);//change panel color back
			}
		}
		// Selecting hiddenBtn remembers the divider location and narrows the left side to 90 or
		// 140 pixels expressed as a fraction of the browser width; deselecting puts the remembered
		// location back.
		if(e.getSource() == hiddenBtn){
			if(hiddenBtn.selected){
				simpleSplitPane = 
					SwingUtil.getSplitPaneAncestorOfTopic(this,true);
				float position;
				// The 90-pixel width is used only when the browser shows the file with that exact
				// name.
				if(browser.getFileInfo().getFileName().equals("SG.china.geo.pic.g")){
					position = 90f / (float)(browser.getWidth());
				}else{
					// E.g. a browser 1400 pixels wide gives 140 / 1400 = 0.1.
					position = 140f / (float)(browser.getWidth());
				}
				// Kept in a static field, so it is shared by every instance.
				previousLocation = 
					simpleSplitPane.getDividerLocation();
				simpleSplitPane.setDividerLocation(position);
			}else{
				simpleSplitPane.setDividerLocation(previousLocation);
			}
		}else if(e.getSource() == btn1){//SYS
			// The steady-state card is built again only if btnMap says it was not built.
			if(!btnMap.get("steadystate")){
				SYSCardPanel.add("steadystate",
						createSteadyStatePanel());
				btnMap.put("steadystate", true);
			}
			cardLayout.show(SYSCardPanel, "steadystate");
			// Group 2 also queues a toolbar width adjustment.
			btnSwitch(e.getSource(),"2");
			// The steady-state page uses its own steadyStateTimer, so only the sub-page refresh
			// timer is cancelled.
			stopPreviousTimer(previousTimer);
			currentTree = steadyStateTree;
			// Column 0 of row 0 is what restoreSelectionIndex replays as btn1.
			tabColIndex = 0;
			tabRowIndex = 0;	
		}
		else if(e.getSource()==btn13)
		{
			// The scheme tree page is built once and then shown in visitCardPanel.
			if(!btnMap.get("visit"))
				{
				SYSCardPanel.add("visit",createZHIDIAOSYSGuard());
				btnMap.put("visit", true);
				}
			cardLayout.show(visitCardPanel, "visit");
			btnSwitch(e.getSource(),"6");
			currentTree = zhidiaoSYSGuardTree;
		}
		else if(e.getSource() == btn3){//staticSecure
			// Each warning button builds its page on first click, records it in btnMap, shows it,
			// makes its tree currentTree and starts its refresh through refreshControl, which
			// cancels the previous sub-page refresh.
			if(!btnMap.get("staticsecure")){
				warnningCardPanel.add("staticsecure", 
						createStaticSecurePanel());
				btnMap.put("staticsecure", true);
			}
			cardLayout.show(warnningCardPanel, "staticsecure");		
			btnSwitch(e.getSource(),"3");		
			// Static security refreshes every 20000 ms from this button.
			refreshControl(staticSecureTimer,new StaticSecureRefreshTask(),20*1000);
			currentTree = staticSecureTree;
			tabColIndex = 0;
			tabRowIndex = 1;
		}else if(e.getSource() == btn4){//stoutcurve
			if(!btnMap.get("stoutsurve")){
				btnMap.put("stoutsurve", true);
				// The refresh is scheduled on stoutCurveTimer on the first click only, starting
				// now and repeating every 5 s. It does not go through refreshControl.
				stoutCurveTimer.schedule(new stoutCurveRefreshTask(), new Date(),5*1000);
			}
			cardLayout.show(warnningCardPanel, "stoutsurve");
			btnSwitch(e.getSource(),"3");
			currentTree = stoutCurveTree;
			
			tabColIndex = 1;
			tabRowIndex = 1;
		}else if(e.getSource() == btn5){//VoltageMoniter
			if(!btnMap.get("voltage")){
				warnningCardPanel.add("voltage", createVoltagePanel());
				btnMap.put("voltage", true);
			}
			cardLayout.show(warnningCardPanel, "voltage");
			btnSwitch(e.getSource(),"3");		
			// Voltage, SCC, small disturbance and static stability pages refresh every 10000 ms
			// from their buttons.
			refreshControl(voltageTimer,new VoltageRefreshTask(),10*1000);
			currentTree = voltageTree;
			tabColIndex = 2;
			tabRowIndex = 1;
		}else  if(e.getSource() == btn7){//SCC
			if(!btnMap.get("SCC")){
				warnningCardPanel.add("SCC", createSCCCountPanel());
				btnMap.put("SCC", true);
			}
			cardLayout.show(warnningCardPanel, "SCC");
			btnSwitch(e.getSource(),"3");		
			refreshControl(SCCCountTimer,new SCCCountRefreshTask(),10*1000);
			currentTree = SCCTree;
			tabColIndex = 4;
			tabRowIndex = 1;
			// Restarts the SCC new-item cycle, whose counter is stored under the staticsecure key.
			refreshCountNumMap.put("staticsecure", 0);	
		}else  if(e.getSource() == btn8){//smalldisturbance
			if(!btnMap.get("smalldisturbance")){
				warnningCardPanel.add("smalldisturbance", createSmallDisturbancePanel());
				btnMap.put("smalldisturbance", true);
			}
			cardLayout.show(warnningCardPanel, "smalldisturbance");
			btnSwitch(e.getSource(),"3");		
			refreshControl(smallDisturbanceTimer,new smallDisturbanceRefreshTask(),10*1000);
			currentTree = smallDisturbanceTree;
			tabColIndex = 5;
			tabRowIndex = 1;
		}else if(e.getSource() == btn9){//staticStability
			if(!btnMap.get("staticstability")){
				warnningCardPanel.add("staticstability", createStaticStabilityPanel());
				btnMap.put("staticstability", true);
			}
			cardLayout.show(warnningCardPanel, "staticstability");
			btnSwitch(e.getSource(),"3");		
			refreshControl(staticStabilityTimer,new StaticStabilityRefreshTask(),10*1000);
			currentTree = staticStabilityTree;
			tabColIndex = 6;
			tabRowIndex = 1;
		}else if(e.getSource() == btn10){//Section Management
			// The plan page keeps its sectionTimer, so only the sub-page refresh timer is stopped.
			btnSwitch(e.getSource(),"4");
			stopPreviousTimer(previousTimer);
			currentTree = sectionTree;
			tabColIndex = 0;
			tabRowIndex = 2;
		}
		else if(e.getSource()==btn14)
		{
			// btn14 only updates the selection and the remembered row and column.
			btnSwitch(e.getSource(),"5");
			tabColIndex = 0;
			tabRowIndex = 5;
		}
	}
		// Left-column labels: each posts its page switch to the event thread and clears tags on
		// the graphic; the SYS and warning labels also stop the fault panel's accident timer and
		// make sure the minute-long fault poll is running.
		if(e.getSource() == SYSLabel){
			if(faultAlarmPanel != null)
				faultAlarmPanel.stopAccidentTimer();
			refreshFaultInformation();
			// The new thread only queues the work, so the card switch runs on the event thread
			// after this handler returns.
			new Thread(new Runnable(){
				public void run(){
					SwingUtilities.invokeLater(new Runnable(){
						public void run(){
							if(e.getButton() == MouseEvent.BUTTON3){
							}else if(e.getButton() == MouseEvent.BUTTON1){
								// Builds the SYS card only if tabMap says it is missing.
								if(!tabMap.get("SYS")){
									tabMap.put("SYS", true);
									centerPanel.add("SYS", createSYSPanel()	);
								}
								cardLayout.show(centerPanel, "SYS");							
								btnSwitch(e.getSource(),"1");
								stopPreviousTimer(previousTimer);
								currentTree = steadyStateTree;
								tabColIndex = 0;
								tabRowIndex = 0;
								
								// Tags and locates belong to the page being left, so they are
								// cleared on every switch.
								clearAllTag();
		
								adjustToolBarWidth();
							}
						}
					});
				}
			}).start();
			// Also queued directly from the handler, besides the queued call inside the page
			// switch.
			adjustToolBarWidth();
		}else if(e.getSource() == warnningLabel){
			if(faultAlarmPanel != null)
				faultAlarmPanel.stopAccidentTimer();
			refreshFaultInformation();
			new Thread(new Runnable(){
				public void run(){
					SwingUtilities.invokeLater(new Runnable(){
						public void run(){
							// A right click is forwarded to the alarm light panel instead of
							// switching pages.
							if(e.getButton() == MouseEvent.BUTTON3){
								lightPanel.notifyAlarmLight(e);
							}else if(e.getButton() == MouseEvent.BUTTON1){
								if(!tabMap.get("Warnning")){										
									tabMap.put("Warnning", true);
									centerPanel.add("Warnning", createWarnningPanel());
								}
								cardLayout.show(centerPanel, "Warnning");
								btnSwitch(e.getSource(),"1");
								// Restarts the refresh of whichever warning sub-page was active,
								// at 20000 ms here rather than the button's own interval.
								if(btn3.selected){//warnning1
									refreshControl(staticSecureTimer,new StaticSecureRefreshTask(),20*1000);
									tabColIndex = 0;
									tabRowIndex = 1;
								}else if(btn4.selected){//warnning2
									tabColIndex = 1;
									tabRowIndex = 1;
								}else if(btn5.selected){//warnning3
									refreshControl(voltageTimer,new VoltageRefreshTask(),20*1000);
									tabColIndex = 2;
									tabRowIndex = 1;
								}else if(btn7.selected){//warnning5
									refreshControl(SCCCountTimer,new SCCCountRefreshTask(),20*1000);
									tabColIndex = 4;
									tabRowIndex = 1;
								}else if(btn8.selected){//warnning6
									tabColIndex = 5;
									tabRowIndex = 1;
								}else if(btn9.selected){//warnning7
									refreshControl(staticStabilityTimer,new StaticStabilityRefreshTask(),20*1000);
									tabColIndex = 6;
									tabRowIndex = 1;
								}								
							}
							
							clearAllTag();
							adjustToolBarWidth();
						}
					});
				}
			}).start();
		}else if(e.getSource() == deviceLabel){
			// The device label stops the fault poll, since the device page shows fault alarms
			// itself, and starts that page's own refresh instead.
			new Thread(new Runnable(){
				public void run(){
					SwingUtilities.invokeLater(new Runnable(){
						public void run(){
							if(e.getButton() == MouseEvent.BUTTON3){
								lightPanel.notifyAlarmLight(e);
							}else if(e.getButton() == MouseEvent.BUTTON1){
								if(!tabMap.get("Device")){								
									tabMap.put("Device", true);
									centerPanel.add("Device", createDevicePanel());									
								}
								cardLayout.show(centerPanel, "Device");					
								btnSwitch(e.getSource(),"1");
							}
							// The row and column are set even on a right click.
							tabRowIndex = 2;
							tabColIndex = 0;
							
							clearAllTag();

							adjustToolBarWidth();
							
							stopPreviousTimer(previousTimer);
							
							stopFaultTimer();
							if(faultAlarmPanel != null){
								faultAlarmPanel.startDataRefresh();
								faultAlarmPanel.refreshTree();
							}
						}
					});
				}
			}).start();
		}else if(e.getSource() == planLabel){
			// The plan label shows the section page and expands every section row.
			new Thread(new Runnable(){
				public void run(){
					SwingUtilities.invokeLater(new Runnable(){
						public void run(){
							if(e.getButton() == MouseEvent.BUTTON3){
								lightPanel.notifyAlarmLight(e);
							}else if(e.getButton() == MouseEvent.BUTTON1){
								if(!tabMap.get("Plan")){
									tabMap.put("Plan", true);							
									centerPanel.add("Plan", createPlanPanel());
									
								}
								cardLayout.show(centerPanel, "Plan");
								stopPreviousTimer(previousTimer);
								currentTree = sectionTree;
								btnSwitch(e.getSource(),"1");
							}
							
							clearAllTag();
							
							adjustToolBarWidth();
							
							SwingUtil.expandAllNodes(sectionTree);//expand all node
						}
					});
				}
			}).start();
		}else if(e.getSource() == guardLabel){
			// The guard label builds the guard page on first use and otherwise only switches to
			// it.
			new Thread(new Runnable(){
				public void run(){
					SwingUtilities.invokeLater(new Runnable(){
						public void run(){
							if(e.getButton() == MouseEvent.BUTTON3){//右键

							}else if(e.getButton() == MouseEvent.BUTTON1){
								if(!tabMap.get("Guard")){
									tabMap.put("Guard", true);
									centerPanel.add("Guard",createGuardPanel());
								}	
								cardLayout.show(centerPanel, "Guard");
								btnSwitch(e.getSource(), "1");
							}
							
							clearAllTag();
							
							adjustToolBarWidth();		
						}
					});
				}
			}).start();
		}
		else if(e.getSource() ==visitLabel)
		{
			// The visit label acts at once in the handler rather than in a queued task.
			if(e.getButton() == MouseEvent.BUTTON1){//左键
				if(!tabMap.get("visit")){
					tabMap.put("visit", true);
					centerPanel.add("visit",createvisitPanel());
				}	
				cardLayout.show(centerPanel, "visit");
				btnSwitch(e.getSource(), "1");
			}		
			currentTree = zhidiaoSYSGuardTree;
			// Cancels and drops the sub-page refresh timer; refreshControl creates a new one when
			// needed.
			if(previousTimer != null){
				previousTimer.cancel();
				previousTimer = null;
			}
			
			tabRowIndex = 5;
			tabColIndex = 0;
			
			clearAllTag();
			
			// Revalidates the view after the card change.
			validate();
			
			adjustToolBarWidth();
		}
	}


	public void editItem() {
	}

	public void addItem() {
	}

	/**
	 * Opens a topic in this view's own browser.
	 */
	private void openGFile(String topicId, String topicTitle,
			String topicDesc) {
		openGFile(topicId, topicTitle, topicDesc, browser);
	}

	/**
	 * Sets dark temporary UIManager colours, updates the infonode tab properties, opens the topic
	 * through TopicManagerVC_Dynamic and restores the saved colours in a task queued after the
	 * open.
	 */
	public void openGFile(String topicId, String topicTitle,
			String topicDesc, IBrowser browser) {
		Color darkShadowColor = UIManager.getColor("TabbedPane.darkShadow");
		Color highlitColor = UIManager.getColor("TabbedPane.highlight");
		Color backgroundColor = UIManager.getColor("Panel.background");
		Color alarmColor = UIManager.getColor("InternalFrame.inactiveTitleBackground");
		Color navColor = UIManager.getColor("InternalFrame.activeTitleBackground");

		UIManager.put("TabbedPane.darkShadow", Color.DARK_GRAY);
		UIManager.put("TabbedPane.highlight", Color.DARK_GRAY);
		UIManager.put("Panel.background", Color.black);
		UIManager.put("InternalFrame.inactiveTitleBackground", Color.black);
		UIManager.put("InternalFrame.activeTitleBackground", Color.black);
		UIManager.put("titleBarLabelColor", Color.white);
		UIManager.put("titleBarButtonForeground", Color.white);
		UIManager.put("TabbedPane.background", Color.black);
		UIManager.put("TabbedPane.foreground", Color.white);
		InfoNodeUpdate.run(TabbedPanelProperties.class, "updateVisualProperties");

		// The topic opens while the temporary colours are in effect, so its tabs are created with
		// them.
		new TopicManagerVC_Dynamic(null, null).openTopic(
				topicId, topicTitle, topicDesc, browser);

		// The restore is queued so it runs after events already waiting on the event thread.
		SwingUtilities.invokeLater(new Runnable() {

			@Override
			public void run() {
				UIManager.put("TabbedPane.darkShadow", darkShadowColor);
				UIManager.put("TabbedPane.highlight", highlitColor);
				UIManager.put("Panel.background", backgroundColor);
				UIManager.put("InternalFrame.inactiveTitleBackground",
						alarmColor);
				UIManager.put("InternalFrame.activeTitleBackground", navColor);
				// Putting null removes these two keys from the defaults.
				UIManager.put("titleBarLabelColor", null);
				UIManager.put("titleBarButtonForeground", null);
			}
		});

	}

	/**
	 * Selects the clicked button and deselects the rest of its group; groups 2 to 6 also queue a
	 * toolbar width adjustment. Any group other than 1 to 5 is treated as group 6.
	 */
	private void btnSwitch(Object source, String group) {
		LabelButton btn = (LabelButton) source;
		List list;
		if ("1".equals(group)) {
			list = labelBtnList1;
		} else if ("2".equals(group)) {
			list = labelBtnList2;
			adjustToolBarWidth();
		} else if ("3".equals(group)) {
			list = labelBtnList3;
			adjustToolBarWidth();
		} else if ("4".equals(group)) {
			list = labelBtnList4;
			adjustToolBarWidth();
		} else if ("5".equals(group)) {
			list = labelBtnList5;
			adjustToolBarWidth();
		} else {
			list = labelBtnList6;
			adjustToolBarWidth();
		}

		Iterator iterator = list.iterator();
		LabelButton labelBtn;
		while (iterator.hasNext()) {
			labelBtn = (LabelButton) iterator.next();
			if (btn == labelBtn) {
				labelBtn.setSelected(true);
			} else {
				labelBtn.setSelected(false);
			}
		}
	}

	/**
	 * Queued on the event thread so every registered toolbar panel recomputes its width after
	 * pending layout work; panels built later are covered once registered.
	 */
	private void adjustToolBarWidth() {
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				Iterator<AutoAdaptWidthButtonPanel> listIterator = toolBarPanelList.iterator();
				while (listIterator.hasNext()) {
					AutoAdaptWidthButtonPanel autoAdaptWidthButtonPanel = listIterator
							.next();
					autoAdaptWidthButtonPanel.adjustWidth();
				}
			}
		});
	}

	@Override
	public void mouseEntered(MouseEvent arg0) {

	}

	@Override
	public void mouseExited(MouseEvent arg0) {

	}

	@Override
	public void mousePressed(MouseEvent arg0) {
		// Left labels take the selection on press, before the click handler runs.
		if (labelBtnList1.contains(arg0.getSource())) {
			btnSwitch(arg0.getSource(), "1");
		}
		// Popups are checked on both press and release because platforms report the popup trigger
		// on different ones.
		if (arg0.getSource() instanceof JTree) {
			triggerPopup(arg0);
		}

	}

	// 打开相应的右键弹出菜单
	private void triggerPopup(MouseEvent arg0) {
		// Shows the menu only for the scheme tree, on the popup trigger, when the selected node is
		// of type 2.
		JTree jTree = (JTree) arg0.getSource();
		if ((arg0.getSource() == zhidiaoSYSGuardTree) && (arg0.isPopupTrigger())) {
			if ((jTree.getLastSelectedPathComponent() instanceof CustomTreeNode)
					&& ("2".equals(((CustomTreeNode) jTree
							.getLastSelectedPathComponent()).getValueByKey("type")))) {
				popup.show(zhidiaoSYSGuardTree, arg0.getX(), arg0.getY());
			}

		}
	}

	@Override
	public void mouseReleased(MouseEvent arg0) {
		if (arg0.getSource() instanceof JTree) {
			triggerPopup(arg0);
		}
	}

	// 获得静态安全中静态稳定信息的稳定越线类型
	private String getStaticStabilityType(int key) {
		// Maps a static stability type code to its label; codes other than 0, 1, 4, 5, 7, 8 and 9
		// give an empty string.
		switch (key) {
		case 0:
			return "潮流不收敛";
		case 1:
			return "临近越界";
		case 4:
			return "母线电压越界";
		case 5:
			return "线路电流越界";
		case 7:
			return "变压器容量越界(绕组1)";
		case 8:
			return "变压器容量越界(绕组2)";
		case 9:
			return "变压器容量越界(绕组3)";
		}
		return "";
	}

	// 获取电压失稳下标信息
	private String getIsTableText(int i) {
		// Maps istable codes 0 to 3 and 14 to stability labels; other codes give an empty string.
		switch (i) {
		case 0:
			return "稳定";
		case 1:
			return "功角失稳";
		case 2:
			return "电压失稳";
		case 3:
			return "频率失稳";
		case 14:
			return "计算失败";
		default:
			return "";
		}
	}

	// 获取静态安全的故障类型1
	private String getSCCType1(int i) {
		// Maps codes 1 and 2 to bus or line short-circuit labels; others give an empty string.
		switch (i) {
		case 1:
			return "母线短路";
		case 2:
			return "线路短路";
		default:
			return "";
		}
	}

	// 获取静态安全的故障类型2
	private String getSCCType2(int i) {
		// Maps codes 1 to 4 to short-circuit form labels; others give an empty string.
		switch (i) {
		case 1:
			return "三相短路";
		case 2:
			return "单相短路接地";
		case 3:
			return "两相短路";
		case 4:
			return "两相短路接地";
		default:
			return "";
		}
	}

	/**
	 * 功能:开启刷新程序
	 */
	public void startRefreshData() {
		// Adds a 500 ms stout refresh to stoutCurveTimer when that page is visible, separate from
		// the 5-second task btn4 schedules.
		if (panelVisibleMap.get("stoutsurve")) {
			stoutCurveTimer.schedule(new stoutCurveRefreshTask(), new Date(), 500L);
		}

	}

	/**
	 * 功能:停止刷新程序
	 */
	@Override
	public void stopRefreshData() {
		// Cancels every refresh timer, nulls the fields, and stops the fault panel's timer and the
		// light panel's refresher. The fields are dereferenced without null checks first, so it
		// can run only once per instance.
		stoutCurveTimer.cancel();
		stoutCurveTimer = null;
		steadyStateTimer.cancel();
		steadyStateTimer = null;
		staticSecureTimer.cancel();
		staticSecureTimer = null;
		voltageTimer.cancel();
		voltageTimer = null;
		SCCCountTimer.cancel();
		SCCCountTimer = null;
		staticStabilityTimer.cancel();
		staticStabilityTimer = null;
		sectionTimer.cancel();
		sectionTimer = null;
		smallDisturbanceTimer.cancel();
		smallDisturbanceTimer = null;
		if (previousTimer != null) {
			previousTimer.cancel();
			previousTimer = null;
		}

		if (faultTimer != null) {
			faultTimer.cancel();
			faultTimer = null;
		}

		if (faultAlarmPanel != null) {
			faultAlarmPanel.getTimer().stop();
			faultAlarmPanel.setTimer(null);
		}
		if ((lightPanel != null) && (lightPanel.getAlarmMMIRefresher() != null)) {
			lightPanel.getAlarmMMIRefresher().stop();
		}

	}

	/**
	 * 功能:恢复选中标签
	 */
	public void restoreSelectionIndex() {
		// Replays the saved page by simulating clicks: the row picks the left label and the column
		// the sub-page button. Row 2 goes to the device page, row 5 to the visit page with btn14,
		// and unused combinations only select the label.
		if (tabRowIndex == 0) {
			SYSLabel.setSelected(true);
			labelClick(SYSLabel);
			if (tabColIndex == 0) {
				labelClick(btn1);
			} else if (tabColIndex == 1) {
				labelClick(btn13);
			} else if (tabColIndex == 2) {

			}
		} else if (tabRowIndex == 1) {
			warnningLabel.setSelected(true);
			labelClick(warnningLabel);
			if (tabColIndex == 0) {
				labelClick(btn3);
			} else if (tabColIndex == 1) {
				labelClick(btn4);
			} else if (tabColIndex == 2) {
				labelClick(btn5);
			} else if (tabColIndex == 3) {

			} else if (tabColIndex == 4) {
				labelClick(btn7);
			} else if (tabColIndex == 5) {
				labelClick(btn8);
			} else if (tabColIndex == 6) {
				labelClick(btn9);
			} 
		} else if (tabRowIndex == 2) {
			deviceLabel.setSelected(true);
			labelClick(deviceLabel);
		} else if (tabRowIndex == 3) {
			planLabel.setSelected(true);
			labelClick(planLabel);
			if (tabColIndex == 0) {
				labelClick(btn10);
			} else if (tabColIndex == 1) {

			} else if (tabColIndex == 2) {

			}
		} else if (tabRowIndex == 5) {
			visitLabel.setSelected(true);
			labelClick(visitLabel);
			labelClick(btn14);
			currentTree = zhidiaoSYSGuardTree;
		}
	}

	// 清除所有在图形上的标记
	private void clearAllTag() {
		// Removes tags from the graphic, then cancels and stops any locate.
		browser.removeRelatingAlarmAndRemoveFigTags();
		browser.cancelLocate();// 取消定位
		browser.stopLocateThread();
	}

	// 用按钮构造一个鼠标点击事件,再模拟触发
	private void labelClick(LabelButton btn) {
		// Dispatches a synthetic MOUSE_CLICKED event (id 500) with the BUTTON1_MASK modifier (16)
		// and a click count of 1 straight to the button, so its mouse listeners, including
		// mouseClicked here, receive it.
		btn.dispatchEvent(new MouseEvent(btn, 500, 0, 16, 1, 1, 1, false));
	}

	// 刷新树并重新上图标记
	public void refreshTree(JTree tree, DefaultTreeModel model) {
		// Reloading fires a structure change that collapses the tree, so every row of currentTree
		// is expanded again afterwards. When the tree's tag button is pressed, all taggable nodes
		// are tagged again from the new data.
		model.reload();
		// A null tree leaves currentTree unchanged, and the expansion below then applies to
		// currentTree; sectionRefreshTask passes null.
		if (tree != null) {
			currentTree = tree;
		}
		SwingUtil.expandAllNodes(currentTree);
		if (tagAndLocateBtnMap.containsKey(tree)) {
			LabelButton[] labelBtnArray = tagAndLocateBtnMap.get(tree);
			if (labelBtnArray[0] != null && labelBtnArray[0].isSelected()) {
				browser.removeRelatingAlarmAndRemoveFigTags();
				addTag(tree);
			}
		}
	}

	// ===========实时刷新数据控制===========
	private void refreshControl(Timer timer, TimerTask refreshTask, long time) {
		// Keeps one sub-page refresh alive: the timer from the last call is cancelled, and a new
		// Timer runs the task now and then every time milliseconds. Cancelling an already
		// cancelled Timer does nothing.
		if (previousTimer != null) {
			previousTimer.cancel();// 上一次的timer停止
		}
		Timer currentTimer = new Timer();// 当前timer开始
		currentTimer.schedule(refreshTask, new Date(), time);
		previousTimer = currentTimer;
	}

	private void stopPreviousTimer(Timer timer) {
		// Setting the parameter to null does not change the caller's field, which keeps the
		// cancelled timer; cancelling it again later has no effect.
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	/**
	 * Leaf node for one data row: different trees fill different fields, and each renderer reads
	 * the ones its tree uses. It also carries the tag picture, device id and tooltip lines used
	 * for tagging.
	 */
	class AlarmInfoTreeNode extends CustomTreeNode {
		private static final long serialVersionUID = -4733859510430763943L;
		private String displayFlg = null;
		private String name;
		private String currentValue;// 当前值
		private String limitValue;// 限值
		private String faultForm;// 故障形式
		private String id_Name_Displayname;// 元件的显示名称(静态安全校核)
		private String c_Range_Displayname;// 元件的显示名称(静态稳定性校核)
		private String type;
		/**
		 * "1" allows tagging and locating from this node.
		 */
		private String doTagFlg;// 是否上图的属性
		private String deviceIDFlg;// 装置监视树型图中关联的是单一装置预警还是一二次融合的装置预警
		private float cur_value;// 当前值
		private float sub_value;
		private float up_limit;// 上限
		/**
		 * For sections, plan value plus difference.
		 */
		private float actualValue;// 具体显示的值
		private String tagIMG;
		/**
		 * Possibly several ids joined by commas; addTag2 and locateTag split them. mouseClicked
		 * and addTag read this field directly.
		 */
		private String device_id;// 装置id号
		private String faultelem_DisplayName;// 故障元件名称
		private String elemType;// 元件类型
		private String shortType;// 故障类型
		private String faultCurrent;// 故障电流
		private String fault_Desc;// 故障描述
		private String fault_Ele;// 故障元件
		private String vsl;// 电压监视
		private String bus_Min_Crit;
		private String vol_Min_Crit;// 电压最小临界值
		private String real_Value;// 实际值
		private String load_Rate;// 当前负载率
		private String faultName;// 故障名称
		private String faultType;// 故障类型
		private List<ToolTipBean> toolTipBeanList;
		/**
		 * Set on every sixth refresh for names missing from the snapshot; renderers prefix a star
		 * when it is true.
		 */
		private boolean isNewData = false;
		/**
		 * Extra value that ChildNodeRenderer appends after the limit when present.
		 */
		private String marginValue;
		private String gen_max_crit;
		private String gen_min_crit;
		private String bus_min_crit;
		private String genw_min_crit;

		public String getGen_max_crit() {
			return gen_max_crit;
		}

		public void setGen_max_crit(String gen_max_crit) {
			this.gen_max_crit = gen_max_crit;
		}

		public String getGen_min_crit() {
			return gen_min_crit;
		}

		public void setGen_min_crit(String gen_min_crit) {
			this.gen_min_crit = gen_min_crit;
		}

		public String getBus_min_crit() {
			return bus_min_crit;
		}

		public void setBus_min_crit(String bus_min_crit) {
			this.bus_min_crit = bus_min_crit;
		}

		public String getGenw_min_crit() {
			return genw_min_crit;
		}

		public void setGenw_min_crit(String genw_min_crit) {
			this.genw_min_crit = genw_min_crit;
		}

		public String getMarginValue() {
			return marginValue;
		}

		public void setMarginValue(String marginValue) {
			this.marginValue = marginValue;
		}

		@Override
		public boolean isNewData() {
			return isNewData;
		}

		@Override
		public void setNewData(boolean isNewData) {
			this.isNewData = isNewData;
		}

		public List<ToolTipBean> getToolTipBeanList() {
			return toolTipBeanList;
		}

		public void setToolTipBeanList(List<ToolTipBean> toolTipBeanList) {
			this.toolTipBeanList = toolTipBeanList;
		}

		public float getCur_value() {
			return cur_value;
		}

		public void setCur_value(float cur_value) {
			this.cur_value = cur_value;
		}

		public float getSub_value() {
			return sub_value;
		}

		public void setSub_value(float sub_value) {
			this.sub_value = sub_value;
		}

		public float getUp_limit() {
			return up_limit;
		}

		public void setUp_limit(float up_limit) {
			this.up_limit = up_limit;
		}

		public float getActualValue() {
			return actualValue;
		}

		public void setActualValue(float actualValue) {
			this.actualValue = actualValue;
		}

		public String getFaultName() {
			return faultName;
		}

		public void setFaultName(String faultName) {
			this.faultName = faultName;
		}

		public String getFaultType() {
			return faultType;
		}

		public void setFaultType(String faultType) {
			this.faultType = faultType;
		}

		public String getTagIMG() {
			return tagIMG;
		}

		public void setTagIMG(String tagIMG) {
			this.tagIMG = tagIMG;
		}

		public String getDoTagFlg() {
			return doTagFlg;
		}

		public void setDoTagFlg(String doTagFlg) {
			this.doTagFlg = doTagFlg;
		}

		public String getDeviceIDFlg() {
			return deviceIDFlg;
		}

		public void setDeviceIDFlg(String deviceIDFlg) {
			this.deviceIDFlg = deviceIDFlg;
		}

		public String getDevice_id() {
			return device_id;
		}

		public void setDevice_id(String device_id) {
			this.device_id = device_id;
		}

		public String getReal_Value() {
			return real_Value;
		}

		public void setReal_Value(String real_Value) {
			this.real_Value = real_Value;
		}

		public String getLoad_Rate() {
			return load_Rate;
		}

		public void setLoad_Rate(String load_Rate) {
			this.load_Rate = load_Rate;
		}

		public String getDisplayFlg() {
			return displayFlg;
		}

		public void setDisplayFlg(String displayFlg) {
			this.displayFlg = displayFlg;
		}

		public String getFault_Desc() {
			return fault_Desc;
		}

		public void setFault_Desc(String fault_Desc) {
			this.fault_Desc = fault_Desc;
		}

		public String getFault_Ele() {
			return fault_Ele;
		}

		public void setFault_Ele(String fault_Ele) {
			this.fault_Ele = fault_Ele;
		}

		public String getVsl() {
			return vsl;
		}

		public void setVsl(String vsl) {
			this.vsl = vsl;
		}

		public String getBus_Min_Crit() {
			return bus_Min_Crit;
		}

		public void setBus_Min_Crit(String bus_Min_Crit) {
			this.bus_Min_Crit = bus_Min_Crit;
		}

		public String getVol_Min_Crit() {
			return vol_Min_Crit;
		}

		public void setVol_Min_Crit(String vol_Min_Crit) {
			this.vol_Min_Crit = vol_Min_Crit;
		}

		public String getFaultelem_DisplayName() {
			return faultelem_DisplayName;
		}

		public void setFaultelem_DisplayName(String faultelem_DisplayName) {
			this.faultelem_DisplayName = faultelem_DisplayName;
		}

		public String getElemType() {
			return elemType;
		}

		public void setElemType(String elemType) {
			this.elemType = elemType;
		}

		public String getShortType() {
			return shortType;
		}

		public void setShortType(String shortType) {
			this.shortType = shortType;
		}

		public String getFaultCurrent() {
			return faultCurrent;
		}

		public void setFaultCurrent(String faultCurrent) {
			this.faultCurrent = faultCurrent;
		}

		public String getType() {
			return type;
		}

		public void setType(String type) {
			this.type = type;
		}

		/**
		 * Used by the section and tie-line builders: name, value and limit.
		 */
		public AlarmInfoTreeNode(String name, String currentValue,
				String limitValue) {
			super();
			this.name = name;
			this.currentValue = currentValue;
			this.limitValue = limitValue;
		}

		/**
		 * Used by the static security builders: description and percentage.
		 */
		public AlarmInfoTreeNode(String faultForm, String currentValue) {
			super();
			this.faultForm = faultForm;
			this.currentValue = currentValue;
		}

		public AlarmInfoTreeNode() {

		}

		public String getFaultForm() {
			return faultForm;
		}

		public void setFaultForm(String faultForm) {
			this.faultForm = faultForm;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getCurrentValue() {
			return currentValue;
		}

		public void setCurrentValue(String currentValue) {
			this.currentValue = currentValue;
		}

		public String getLimitValue() {
			return limitValue;
		}

		public void setLimitValue(String limitValue) {
			this.limitValue = limitValue;
		}

		public String getId_Name_Displayname() {
			return id_Name_Displayname;
		}

		public void setId_Name_Displayname(String id_Name_Displayname) {
			this.id_Name_Displayname = id_Name_Displayname;
		}

		public String getC_Range_Displayname() {
			return c_Range_Displayname;
		}

		public void setC_Range_Displayname(String c_Range_Displayname) {
			this.c_Range_Displayname = c_Range_Displayname;
		}

		/**
		 * Returns |current| / |limit| * 100, e.g. 850 and 1000 give 85.0, and 0 when either is
		 * zero; both values must parse as numbers.
		 */
		public double getLoadFactor() {
			double cur = Math.abs(Double.parseDouble(currentValue));
			double limit = Math.abs(Double.parseDouble(limitValue));
			if (cur == 0 || limit == 0) {
				return 0;
			}
			return cur / limit * 100;
		}

	}


	/**
	 * 面板名称Title显示Label
	 */
	class TitleLabel extends JLabel {

		private static final long serialVersionUID = -5351245006221999717L;

		/**
		 * White text in the given font; the other constructors use font1.
		 */
		public TitleLabel(Font font) {
			super();
			this.setFont(font);
			this.setForeground(Color.WHITE);
		}

		public TitleLabel(Icon icon, int horizontalAlignment) {
			super(icon, horizontalAlignment);		
			this.setFont(font1);
			this.setForeground(Color.WHITE);
		}

		public TitleLabel(Icon image) {
			super(image);			
			this.setFont(font1);
			this.setForeground(Color.WHITE);
		}

		public TitleLabel(String text, Icon icon, int horizontalAlignment) {
			super(text, icon, horizontalAlignment);
			this.setFont(font1);
			this.setForeground(Color.WHITE);
		}

		public TitleLabel(String text, int horizontalAlignment) {
			super(text, horizontalAlignment);
			this.setFont(font1);
			this.setForeground(Color.WHITE);
		}

		public TitleLabel(String text) {
			super(text);
			this.setFont(font1);
			this.setForeground(Color.WHITE);
		}

	}


	/**
	 * Every 10 s: remembers the selected row's text, re-reads the sections, rebuilds the count
	 * node and section nodes, recolours planLabel, reloads the tree and selects the row with the
	 * same text again.
	 */
	class sectionRefreshTask extends TimerTask {
		@Override
		public void run() {
			// The timer thread only queues the work; reading and tree changes happen on the event
			// thread.
			SwingUtilities.invokeLater(new Runnable() {
				@Override
				public void run() {
					if(sectionTree.getLastSelectedPathComponent() != null){
						if (sectionTree.getLastSelectedPathComponent() instanceof AlarmInfoTreeNode) {
							AlarmInfoTreeNode node = (AlarmInfoTreeNode) sectionTree.getLastSelectedPathComponent();
							lastSelectedNodeText = node.getName();
						}else if (sectionTree.getLastSelectedPathComponent() instanceof CustomTreeNode) {
							CustomTreeNode node = (CustomTreeNode) sectionTree.getLastSelectedPathComponent();
							lastSelectedNodeText = node.getUserObject().toString();
						}
					}
					// Rows are reshaped the same way as in createSectionPanel: cur_value,
					// sub_value, name, up_limit, id.
					getSectionData();
					sectionSubNode.removeAllChildren();
					CustomTreeNode tempNode = new CustomTreeNode("断面个数:" + sectionData.size(), "treepic01.png");
					tempNode.setExpandFlg("root");
					sectionSubNode.add(tempNode);
					String color = "green";
					for (Vector vector : sectionData) {
						float cur_value = Float.parseFloat(vector.get(0).toString());
						float sub_value = Float.parseFloat(vector.get(1).toString());
						// Same red rule as createSectionPanel: difference above the limit with a
						// non-zero plan value.
						if (sub_value > Float.parseFloat(vector.get(3).toString())&&(cur_value!=0)) {
							color = "red";
						}
						AlarmInfoTreeNode node = new AlarmInfoTreeNode();
						node.setCur_value(Float.parseFloat(vector.get(0).toString()));
						node.setSub_value(Float.parseFloat(vector.get(1).toString()));
						if ("YC".equals(vector.get(2).toString())) {
							node.setName("阳城");
						}else{
							node.setName(vector.get(2).toString());
						}
						node.setUp_limit(Float.parseFloat(vector.get(3).toString()));
						node.setActualValue(node.getCur_value() + node.getSub_value());
						tempNode.add(node);
					}
					if ("green".equals(color)) {
						planLabel.setIcon(UtilIcon.createIcon(planLabel_PIC + "(green).png"));
						planLabel.setSelectionIcon(UtilIcon.createIcon(planLabel_PIC + "(green).png"));
						planLabel.setNonselectionIcon(UtilIcon.createIcon(planLabel_PIC + "(green).png"));
					}else if("red".equals(color)){
						planLabel.setIcon(UtilIcon.createIcon(planLabel_PIC + "(red).png"));
						planLabel.setSelectionIcon(UtilIcon.createIcon(planLabel_PIC + "(red).png"));
						planLabel.setNonselectionIcon(UtilIcon.createIcon(planLabel_PIC + "(red).png"));
					}
					refreshTree(null, sectionModel);
					// The count node's text includes the count, so it is reselected only if the
					// count has not changed.
					if(tempNode.getUserObject().toString().equals(lastSelectedNodeText)){
						sectionTree.setSelectionPath(new TreePath(tempNode.getPath()));
					}else{
						for(int i =0;i < tempNode.getChildCount();i++){
							if(tempNode.getChildAt(i) instanceof AlarmInfoTreeNode){
								AlarmInfoTreeNode node = (AlarmInfoTreeNode)tempNode.getChildAt(i);
								if(node.getName().equals(lastSelectedNodeText)){
									sectionTree.setSelectionPath(new TreePath(node.getPath()));
									break;
								}
							}
						}
					}
				}
			});
		}
	}

	/**
	 * Re-reads the static stability rows and rebuilds one node per cut element; the stored widths
	 * are not recomputed.
	 */
	class StaticStabilityRefreshTask extends TimerTask {
		@Override
		public void run() {
			SwingUtilities.invokeLater(new Runnable() {
				@Override
				public void run() {
					getStaticStabilityData();
					staticStabilitySubNode.removeAllChildren();
					for (String id_Name : id_NameList) {
						String text = "切除元件:" + id_Name;
						CustomTreeNode subNode = new CustomTreeNode(text);
						subNode.setExpandFlg(text);
						subNode.setIconName("treepic01.png");
						for (AlarmInfoTreeNode node : staticStabilityMap.get(id_Name)) {
							subNode.insert(node, subNode.getChildCount());
						}
						staticStabilitySubNode.add(subNode);
					}
					refreshTree(staticStabilityTree, staticStabilityModel);
				}
			});
		}
	}

	/**
	 * Rebuilds the small-disturbance tree and reselects a node whose text matches the remembered
	 * one among the top-level nodes and their direct children.
	 */
	class smallDisturbanceRefreshTask extends TimerTask {
		@Override
		public void run() {
			SwingUtilities.invokeLater(new Runnable() {
				@Override
				public void run() {
					// lastSelectedNodeText is shared by every page's refresh task, so the text
					// remembered here may have been set by another page.
					if(smallDisturbanceTree.getLastSelectedPathComponent() != null) {
						if (smallDisturbanceTree.getLastSelectedPathComponent() instanceof CustomTreeNode) {
							CustomTreeNode node = (CustomTreeNode) smallDisturbanceTree
									.getLastSelectedPathComponent();
							lastSelectedNodeText = node.getUserObject().toString();
						}
					}
					getSmallDisturbance();
					smallDisturbanceSubNode.removeAllChildren();
					for (Vector<DataUnit> vector : smallDisturbanceData) {
						String blyb = "阻尼比:" + vector.get(0);
						String dyjm = "对应频率:" + vector.get(1);
						List<String> zpvalue = Arrays.asList(vector.get(2).toString().split(","));
						List<String> fazpvalue = Arrays.asList(vector.get(3).toString().split(","));
						CustomTreeNode mainNode = new CustomTreeNode(blyb + " " + dyjm, "treepic01.png");
						mainNode.setExpandFlg(blyb + " " + dyjm);
						CustomTreeNode zpNode = new CustomTreeNode("机组分群1", "treepic01.png");
						zpNode.setExpandFlg("机组分群1");
						CustomTreeNode fazpNode = new CustomTreeNode("机组分群2", "treepic01.png");
						fazpNode.setExpandFlg("机组分群2");
						smallDisturbanceSubNode.add(mainNode);
						smallDisturbanceSubNode.add(zpNode);
						smallDisturbanceSubNode.add(fazpNode);
						for (String string : zpvalue) {
							if (!"".equals(string)) {
								CustomTreeNode tempNode = new CustomTreeNode(string);
								tempNode.setExpandFlg(string);
								zpNode.add(tempNode);
							}
						}
						for (String string : fazpvalue) {
							if (!"".equals(string)) {
								CustomTreeNode tempNode = new CustomTreeNode(string);
								tempNode.setExpandFlg(string);
								fazpNode.add(tempNode);
							}
						}
					}
					refreshTree(smallDisturbanceTree, smallDisturbanceModel);
					if (lastSelectedNodeText == null || "".equals(lastSelectedNodeText)) {

					} else {
						for(int i = 0;i< smallDisturbanceSubNode.getChildCount();i++) {
							CustomTreeNode tempMainNode = (CustomTreeNode)smallDisturbanceSubNode.getChildAt(i);
							if(lastSelectedNodeText.equals(tempMainNode.getUserObject().toString())) {
								smallDisturbanceTree.setSelectionPath(new TreePath(tempMainNode.getPath()));
								return;
							}else {
								for(int j = 0;j<tempMainNode.getChildCount();j++) {
									if(tempMainNode.getChildAt(j) instanceof CustomTreeNode) {
										CustomTreeNode tempChildNode = (CustomTreeNode)tempMainNode.getChildAt(j);
										if(lastSelectedNodeText.equals(tempChildNode.getUserObject().toString())) {
											smallDisturbanceTree.setSelectionPath(new TreePath(tempChildNode.getPath()));
											return;
										}
									}
								}
							}
						}
					}
				}
			});
		}
	}

	/**
	 * Every 10 s: counts the refresh, snapshots fault names on count 1, rebuilds the fault list,
	 * stars faults absent from the snapshot on count 6, then resets the count and snapshot.
	 */
	class SCCCountRefreshTask extends TimerTask {
		@Override
		public void run() {
			SwingUtilities.invokeLater(new Runnable() {
				@Override
				public void run() {
					// The SCC counter is stored under the staticsecure key.
					refreshCountNumMap.put("staticsecure", refreshCountNumMap.get("staticsecure") + 1);
					if (SCCTree.getLastSelectedPathComponent() != null) {
						if (SCCTree.getLastSelectedPathComponent() instanceof AlarmInfoTreeNode) {
							AlarmInfoTreeNode node = (AlarmInfoTreeNode) SCCTree.getLastSelectedPathComponent();
							lastSelectedNodeText = node.getFaultName();
						}
					}
					// 每轮计数的第1次刷新时记下当前故障名称，供第6次刷新时标记新增故障
					if (refreshCountNumMap.get("staticsecure") == 1) {
						lastDataList = new ArrayList<String>();
						// Reads the names from the tree as it stands before this rebuild; every
						// child of the count node is an AlarmInfoTreeNode.
						CustomTreeNode tempNode = (CustomTreeNode) ((CustomTreeNode) SCCTree.getModel().getRoot())
								.getChildAt(0);
						for (int i = 0; i < tempNode.getChildCount(); i++) {
							AlarmInfoTreeNode node = (AlarmInfoTreeNode) tempNode.getChildAt(i);
							lastDataList.add(node.getFaultName());
						}
					}
					getSCCCountData();
					SCCSubNode.removeAllChildren();
					CustomTreeNode tempNode = new CustomTreeNode("故障个数:" + SCCData.size(), "treepic01.png");
					tempNode.setExpandFlg("root");
					SCCSubNode.add(tempNode);
					for (Vector<DataUnit> vector : SCCData) {
						AlarmInfoTreeNode node = new AlarmInfoTreeNode();

						node.setFaultName(vector.get(0).toString());
						node.setFaultType(vector.get(1).toString());
						node.setReal_Value(vector.get(2).toString());
						// E.g. if the snapshot held A and B and count 6 reads A, B and C, only C
						// is starred; on counts 1 to 5 no star is set.
						if (refreshCountNumMap.get("staticsecure") % 6 == 0) {
							if (lastDataList != null) {
								if (!lastDataList.contains(node.getFaultName())) {
									node.setNewData(true);
								}
							}
						}
						tempNode.add(node);
					}
					if (refreshCountNumMap.get("staticsecure") % 6 == 0) {
						refreshCountNumMap.put("staticsecure", 0);
						// The snapshot is cleared on the event thread once the sixth refresh has
						// used it; count 1 of the next cycle takes a new one.
						lastDataList = null;
					}
					refreshTree(SCCTree, SCCModel);
					if (lastSelectedNodeText == null || "".equals(lastSelectedNodeText)) {
					} else {
						// Reselects the fault with the remembered name, if it is still listed.
						for (int i = 0; i < tempNode.getChildCount(); i++) {
							if (tempNode.getChildAt(i) instanceof AlarmInfoTreeNode) {
								AlarmInfoTreeNode node = (AlarmInfoTreeNode) tempNode.getChildAt(i);
								if (lastSelectedNodeText.equals(node.getFaultName())) {
									SCCTree.setSelectionPath(new TreePath(node.getPath()));
									break;
								}
							}
						}
					}
				}
			});
		}
	}

	/**
	 * Rebuilds the voltage tree from a fresh read, skipping blank descriptions, and reloads it.
	 */
	class VoltageRefreshTask extends TimerTask {
		@Override
		public void run() {
			SwingUtilities.invokeLater(new Runnable() {
				@Override
				public void run() {
					getVoltageData();
					voltageSubNode.removeAllChildren();
					for (Vector<DataUnit> vector : voltageData) {
						if (vector.get(0) == null || "".equals(vector.get(0).toString().trim())) {

						} else {
							String text = "故障描述:" + vector.get(0);
							CustomTreeNode node = new CustomTreeNode(text);
							node.setIconName("treepic01.png");
							node.setExpandFlg(text);
							AlarmInfoTreeNode dataNode = new AlarmInfoTreeNode();
							dataNode.setFault_Ele(vector.get(1).toString());
							dataNode.setVsl(vector.get(2).toString());
							dataNode.setBus_Min_Crit(vector.get(3).toString());
							dataNode.setVol_Min_Crit(vector.get(4).toString());
							node.insert(dataNode, node.getChildCount());
							voltageSubNode.add(node);
						}
					}
					refreshTree(voltageTree, voltageModel);
				}
			});
		}
	}

	/**
	 * 热备用定时刷新任务
	 *
	 *
	 */
    class SteadyStateRefreshTask extends TimerTask {
        /**
         * Every 20 s: counts the refresh, remembers the selection, snapshots alarm names on count
         * 1, rebuilds each visible sub-tree in place while keeping its expanded state, and
         * reselects the remembered row.
         */
        public void run() {
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                	// The counter goes 1 to 6 and is reset to 0 by createTransformerTree when the
                	// transformer sub-tree is visible.
                	refreshCountNumMap.put("steadystate", refreshCountNumMap.get("steadystate")+1);
                	// 记住刷新之前选中的节点文本,以便刷新后恢复选中状态
        			if(steadyStateTree.getLastSelectedPathComponent()!=null){
        				if(steadyStateTree.getLastSelectedPathComponent() instanceof AlarmInfoTreeNode){
        					AlarmInfoTreeNode selNode=(AlarmInfoTreeNode)steadyStateTree.getLastSelectedPathComponent();
        					lastSelectedNodeText=selNode.getName();
        				}else if(steadyStateTree.getLastSelectedPathComponent() instanceof CustomTreeNode){
        					CustomTreeNode selNode=(CustomTreeNode)steadyStateTree.getLastSelectedPathComponent();
        					lastSelectedNodeText=selNode.getUserObject().toString();
        				}
        			}
        			// 第一次刷新,备份数据,用来对比,执行相关操作
        			if(refreshCountNumMap.get("steadystate")==1){
        				// Names are taken from the alarm nodes that sit directly under each
        				// sub-tree node, which is where the builders put them.
        				steadyStateLastDataList=new ArrayList<String>();
        				CustomTreeNode root=(CustomTreeNode)steadyStateTree.getModel().getRoot();
        				for(int i=0;i<root.getChildCount();i++){
        					CustomTreeNode  node=(CustomTreeNode)root.getChildAt(i);
        					for(int j=0;j<node.getChildCount();j++){
        						if(node.getChildAt(j) instanceof AlarmInfoTreeNode){
        							AlarmInfoTreeNode   alarmNode=(AlarmInfoTreeNode)node.getChildAt(j);
        							steadyStateLastDataList.add(alarmNode.getName());
        						}
        					}
        				}
        			}
        			// 安全信息
        			if(panelVisibleMap.get("SecInfo")){
        				// The path is taken before the rebuild; it stays valid because the
        				// sub-tree node object is reused.
        				TreePath treePath = new TreePath(SecInfoNode.getPath());
        				createSecInfoTree();
        				boolean isexpand=steadyStateTree.isExpanded(treePath);
        				// The SecInfo step reloads the whole model, while the later steps fire a
        				// structure change for their own node only.
        				steadyStateModel.reload();
        				if (isexpand) {//展开节点
        					steadyStateTree.expandPath(treePath);
        				}
        			}
        			// 关键联络线
        			if(panelVisibleMap.get("Vis_ttcoutput")){
        				TreePath treePath = new TreePath(Vis_ttcoutputNode.getPath());
        				createVis_ttcoutputTree();
        				boolean isexpand=steadyStateTree.isExpanded(treePath);
        				steadyStateModel.nodeStructureChanged(Vis_ttcoutputNode);
        				if (isexpand) {
        			       steadyStateTree.expandPath(treePath);
        				}
        			}

        			// 变压器绕组
        			if(panelVisibleMap.get("transformer")){
        				// 线路
        				TreePath treePathLine = new TreePath(ACLineNode.getPath());
        				// 变压器绕组
        				TreePath treePathTrans = new TreePath(transformerNode.getPath());

        				// One read of op_ana_task rebuilds both nodes.
        				createACLineAndTransformerTree();

        				boolean isexpand=steadyStateTree.isExpanded(treePathLine);
        				boolean isexp=steadyStateTree.isExpanded(treePathTrans);
        				steadyStateModel.nodeStructureChanged(ACLineNode);
        				steadyStateModel.nodeStructureChanged(transformerNode);

        				if (isexpand) {
        			       steadyStateTree.expandPath(treePathLine);
        				}
        				if (isexp) {
        			       steadyStateTree.expandPath(treePathTrans);
        				}
        			}
        			// The snapshot is cleared on the event thread once the sixth refresh has used it.
        			if(refreshCountNumMap.get("steadystate")%6==0){
        				steadyStateLastDataList=null;
        			}
        			// 恢复刷新前选中状态
        			CustomTreeNode rootNode=(CustomTreeNode)steadyStateTree.getModel().getRoot();
        			// Looks for the remembered text among the sub-tree nodes, then among their
        			// direct children, and stops at the first match.
        			if(lastSelectedNodeText!=null&&!"".equals(lastSelectedNodeText)){
	        				for(int i=0;i<rootNode.getChildCount();i++){
	        					CustomTreeNode treeNode=(CustomTreeNode)rootNode.getChildAt(i);
	                			if(lastSelectedNodeText.equals(treeNode.getUserObject().toString())){
	                				steadyStateTree.setSelectionPath(new TreePath(treeNode.getPath()));
	                				return;
	                			}
	        					for(int j=0;j<treeNode.getChildCount();j++){
		    							if(treeNode.getChildAt(j) instanceof AlarmInfoTreeNode){
	    								AlarmInfoTreeNode alarmNode=(AlarmInfoTreeNode)treeNode.getChildAt(j);
	    								if(lastSelectedNodeText.equals(alarmNode.getName())){
	    									steadyStateTree.setSelectionPath(new TreePath(alarmNode.getPath()));
	    	                				return;
	    	                			}
	    							}else if(treeNode.getChildAt(j) instanceof CustomTreeNode){
	    								CustomTreeNode child = (CustomTreeNode)treeNode.getChildAt(j);
	    								if(lastSelectedNodeText.equals(child.getUserObject().toString())){
	    									steadyStateTree.setSelectionPath(new TreePath(child.getPath()));
	    	                				return;
	    	                			}
	    							}
	    						}
	                		}
        			}

                }
            });
        }
    }

	/**
	 * 暂稳功角曲线树刷新
	 */
	class stoutCurveRefreshTask extends TimerTask{
		/**
		 * Rebuilds the transient stability tree with a new summary node each time, stores fresh
		 * widths, and reloads the tree.
		 */
		public void run(){
			SwingUtilities.invokeLater(new Runnable() {

				@Override
				public void run() {
					Vector<Vector<DataUnit>> dataVec=getStout_CycleData();
					stoutCurveSubNode.removeAllChildren();
					// The padded stable text is reset on every run, so an unstable row affects
					// only the refresh that reads it.
					String IsTable="稳定　　　　　";
					int maxWidth=0;
					int maxMinCriWidth=0;
					int maxBusMinCri=0;
					int maxGenMinCri=0;
					for(Vector<DataUnit> vector:dataVec){
						int isTable=Integer.parseInt(vector.get(0).toString());
						if(isTable!=0){
							IsTable="失稳";
						}
						CustomTreeNode nameNode = new CustomTreeNode("故障元件:"+vector.get(1).toString()+"  "+getIsTableText(isTable));
						// 一个节点同时保存四项临界信息
						AlarmInfoTreeNode  critNode=new AlarmInfoTreeNode() ;
						critNode.setGen_max_crit(vector.get(2).toString());
 						maxWidth=Math.max(maxWidth, SwingUtil.computeWidthOfString(font1, "最大功角发电机:"+critNode.getGen_max_crit()));
						critNode.setGen_min_crit(vector.get(3).toString());
 						maxMinCriWidth=Math.max(maxMinCriWidth, SwingUtil.computeWidthOfString(font1, "最小功角发电机:"+critNode.getGen_min_crit()));
						critNode.setBus_min_crit(vector.get(4).toString());
 						maxBusMinCri=Math.max(maxBusMinCri, SwingUtil.computeWidthOfString(font1, "最低电压母线:"+critNode.getBus_min_crit()));
						critNode.setGenw_min_crit(vector.get(5).toString());
 						maxGenMinCri=Math.max(maxGenMinCri, SwingUtil.computeWidthOfString(font1, "最低频率发电机:"+critNode.getGenw_min_crit()));
						nameNode.add(critNode);
						stoutCurveSubNode.add(nameNode);
					}
					labelWidthMap.put("stoutsurve", new LabelWidthBean(maxWidth,maxMinCriWidth,maxBusMinCri,maxGenMinCri));

					stoutCurveNode = new CustomTreeNode("<html>暂稳:<strong>"+IsTable+"</strong></html>");
					stoutCurveNode.setIconName("treepic01.png");
					stoutCurveSubNode.insert(stoutCurveNode, 0);
					refreshTree(stoutCurveTree, stoutCurveModel);
					stoutCurveTree.repaint();
				}
			});

		}
	}

	/**
	 * 动稳定时刷新任务
	 *
	 *
	 */
	class dynamicRefreshTask extends TimerTask {
		public void run() {
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {

				}
			});
		}
	}

	/**
	 * 静稳刷新任务，获取静稳数据
	 *
	 *
	 */

	class StaticSecureRefreshTask extends TimerTask {
		/**
		 * Re-reads static security data, remembers the selection, replaces the count node with a
		 * new one, rebuilds a node per fault element and reloads the tree.
		 */
		public void run() {
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					// The read comes first, so staticSecureData is current when the nodes are
					// built.
					getstaticSecureData();
					// 记住刷新之前选中的节点文本,以便刷新后恢复选中状态
					if(staticSecureTree.getLastSelectedPathComponent()!=null&&
							staticSecureTree.getLastSelectedPathComponent() instanceof AlarmInfoTreeNode){
						AlarmInfoTreeNode   selNode=(AlarmInfoTreeNode)staticSecureTree.getLastSelectedPathComponent();
						lastSelectedNodeText=selNode.getFaultName();
 					}

					staticSecureSubNode.removeAllChildren();
					staticSecureCountSubNode = new CustomTreeNode("越限数量:"
							+ staticSecureData.size(), "treepic01.png");

					staticSecureCountSubNode.setExpandFlg("越限数量:"
							+ staticSecureData.size());

					staticSecureSubNode.add(staticSecureCountSubNode);

					for (Vector vector : staticSecureData) {
						String text="故障元件:"+vector.get(0);
						CustomTreeNode nameNode = new CustomTreeNode(text);
						nameNode.setIconName("guzhangbai.png");
						nameNode.setExpandFlg(text);
						AlarmInfoTreeNode dataNode = new AlarmInfoTreeNode(
								vector.get(1).toString(), vector.get(2)
										.toString());
						dataNode.setDoTagFlg("1");
						// Same id, tag picture and tooltip rules as createStaticSecurePanel.
						dataNode.setDevice_id(vector.get(4).toString()+","+vector.get(5).toString());
						if(vector.get(6).toString().equals("线路")){
							dataNode.setTagIMG(FigTagTool.IMAGENAME30);
						}else if(vector.get(6).toString().equals("断面")){
							dataNode.setTagIMG(FigTagTool.IMAGENAME37);
						}else if(vector.get(6).toString().equals("变压器绕组")){
							dataNode.setTagIMG(FigTagTool.IMAGENAME32);
						}else{
							dataNode.setTagIMG(FigTagTool.IMAGENAME17);
						}

						// 图元设置mouseTip
						List<ToolTipBean>tootips=new ArrayList<ToolTipBean>();
						tootips.add(new ToolTipBean("越限元件描述：", vector.get(1).toString()));
						tootips.add(new ToolTipBean("越限百分比：", vector.get(2).toString()));
						dataNode.setToolTipBeanList(tootips);
						nameNode.insert(dataNode, nameNode.getChildCount());
						staticSecureCountSubNode.add(nameNode);

					}
					refreshTree(staticSecureTree, staticSecureModel);

				}
			});
		}
	}


	/**
	 * Draws a section row as name, plan value, actual value and a difference bar, with label
	 * widths taken once from the importantsection entry. One panel is reused for every row, so
	 * each call sets every changing property.
	 */
	class SectionRenderer extends DefaultTreeCellRenderer {

		private static final long serialVersionUID = 9180035365940579286L;
		private JPanel panel;
		private SectionBar bar;
		private JLabel nameLab;
		private JLabel curLab;
		private JLabel actualLab;
		private JPanel labPanel;
		private JLabel barTextLab;
		private JPanel barTextPanel;
		private JPanel percentPanel;
		private FlowLayout fl;
		private LabelWidthBean lwb;

		public SectionRenderer() {
			setOpenIcon(null);
			setLeafIcon(null);
			setClosedIcon(null);
			lwb = labelWidthMap.get("importantsection");
			fl = new FlowLayout();
			fl.setVgap(1);
			fl.setHgap(1);
			fl.setAlignment(FlowLayout.LEFT);
			nameLab = new JLabel();
			curLab = new JLabel();
			actualLab = new JLabel();
			bar = new SectionBar();
			bar.setPreferredSize(new Dimension(110, 20));
			// Each label is 20 pixels wider than the widest text measured.
			nameLab.setPreferredSize(new Dimension(lwb.getLabelWidth1() + 20,
					20));
			curLab.setPreferredSize(new Dimension(lwb.getLabelWidth2() + 20, 20));
			actualLab.setPreferredSize(new Dimension(lwb.getLabelWidth3() + 20,
					20));
			panel = new JPanel(new BorderLayout());
			barTextPanel = new JPanel(fl);
			barTextLab = new JLabel("差值:");
			percentPanel = new JPanel(fl);
			labPanel = new JPanel(fl);
			labPanel.setOpaque(false);
			barTextPanel.setOpaque(false);
			percentPanel.setOpaque(false);
			panel.setBackground(bgColor2);
			labPanel.add(nameLab);
			labPanel.add(curLab);
			labPanel.add(actualLab);
			barTextPanel.add(barTextLab);
			percentPanel.add(bar);
			labPanel.add(barTextPanel);
			labPanel.add(percentPanel);
			panel.add(labPanel, BorderLayout.CENTER);
			actualLab.setForeground(Color.WHITE);
			actualLab.setFont(font1);
			curLab.setForeground(Color.WHITE);
			curLab.setFont(font1);
			barTextLab.setForeground(Color.WHITE);
			nameLab.setForeground(Color.WHITE);
			barTextLab.setFont(font1);
			nameLab.setFont(font1);
		}

		@Override
		public Component getTreeCellRendererComponent(JTree tree, Object value,
				boolean selected, boolean expanded, boolean leaf, int row,
				boolean hasFocus) {
			if (value instanceof AlarmInfoTreeNode) {
				if (selected) {
					panel.setBorder((new LineBorder(Color.black)));
					panel.setBackground(bgColor1);
				} else {
					panel.setBorder((new LineBorder(bgColor2)));
					panel.setBackground(bgColor2);
				}
				AlarmInfoTreeNode node = (AlarmInfoTreeNode) value;
				// The bar is told whether the difference is positive or negative.
				if (node.getSub_value() >= 0) {
					bar.setValueFlg(true);
				} else
					bar.setValueFlg(false);
				DecimalFormat format = new DecimalFormat("0");
				bar.setSub_value(node.getSub_value());
				bar.setWord(format.format(node.getSub_value()));
				// The bar percentage is ||cur| - |sub|| / |cur| * 100; e.g. cur 500, sub 120 gives
				// 380 / 500 = 76.
				double yValue = (double) Math.abs(node.getCur_value())
						- Math.abs(node.getSub_value());
				double absY = Math.abs(yValue);
				double n = absY / Math.abs(node.getCur_value());
				double percent = n * 100;
				percent = Math.abs(percent);
				bar.setCurrentValuePercent(percent);
				bar.setCurValue(node.getCur_value());
				bar.setUp_limit(node.getUp_limit());
				bar.setW(100);
				bar.setH(20);
				nameLab.setText(node.getName());
				curLab.setText("计划值:" + format.format(node.getCur_value()));
				actualLab.setText("实际值:" + format.format(node.getActualValue()));
				float curValue = node.getCur_value();
				// Text turns red under the same rule that turns planLabel red.
				if (node.getSub_value() > node.getUp_limit() && curValue != 0) {
					actualLab.setForeground(Color.red);
					curLab.setForeground(Color.red);
					barTextLab.setForeground(Color.red);
					nameLab.setForeground(Color.red);
				} else {
					actualLab.setForeground(Color.white);
					curLab.setForeground(Color.white);
					barTextLab.setForeground(Color.white);
					nameLab.setForeground(Color.white);
				}
				return panel;
			} else {
				// Non-alarm rows use the default label with the node's own icon and the same
				// colours.
				DefaultTreeCellRenderer renderer = (DefaultTreeCellRenderer) super
						.getTreeCellRendererComponent(tree, value, selected,
								expanded, leaf, row, hasFocus);
				renderer.setIcon(UtilIcon.createIcon(((CustomTreeNode) value)
						.getIconName()));
				renderer.setOpaque(true);
				if (selected) {
					renderer.setBackground(bgColor1);
					renderer.setBorder((new LineBorder(Color.black)));
				} else {
					renderer.setBorder((new LineBorder(bgColor2)));
					renderer.setBackground(bgColor2);
				}
				renderer.setFont(font1);
				renderer.setForeground(Color.WHITE);
				return renderer;
			}
		}
	}

	/**
	 * Draws an SCC row as fault name, fault form and a bar coloured by percentage.
	 */
	class SCCRenderer extends DefaultTreeCellRenderer {

		private static final long serialVersionUID = 9180035365940579286L;
		private JPanel panel;
		private CompositeCapacityAlarmValuePanel bar;
		private JLabel faultNameLab;
		private JLabel faultTypeLab;
		private JPanel labPanel;
		private JLabel barTextLab;
		private JPanel barTextPanel;
		private JPanel percentPanel;
		private FlowLayout fl;
		private LabelWidthBean lwb;

		public SCCRenderer() {
			setOpenIcon(null);
			setLeafIcon(null);
			setClosedIcon(null);
			lwb = labelWidthMap.get("SCC");
			fl = new FlowLayout();
			fl.setVgap(1);
			fl.setHgap(1);
			fl.setAlignment(FlowLayout.LEFT);
			faultNameLab = new JLabel();
			faultTypeLab = new JLabel();
			bar = new CompositeCapacityAlarmValuePanel();
			bar.setPreferredSize(new Dimension(110, 20));
			faultNameLab.setPreferredSize(new Dimension(
					lwb.getLabelWidth1() + 20, 20));
			faultTypeLab.setPreferredSize(new Dimension(
					lwb.getLabelWidth2() + 20, 20));
			panel = new JPanel(new BorderLayout());
			barTextPanel = new JPanel(fl);
			barTextLab = new JLabel("越限百分比:");
			percentPanel = new JPanel(fl);
			labPanel = new JPanel(fl);
			labPanel.setOpaque(false);
			barTextPanel.setOpaque(false);
			percentPanel.setOpaque(false);
			panel.setBackground(bgColor2);
			labPanel.add(faultNameLab);
			labPanel.add(faultTypeLab);
			barTextPanel.add(barTextLab);
			percentPanel.add(bar);
			labPanel.add(barTextPanel);
			labPanel.add(percentPanel);
			panel.add(labPanel, BorderLayout.CENTER);
			faultTypeLab.setForeground(Color.WHITE);
			faultTypeLab.setFont(font1);
			barTextLab.setForeground(Color.WHITE);
			faultNameLab.setForeground(Color.WHITE);
			barTextLab.setFont(font1);
			faultNameLab.setFont(font1);
		}

		@Override
		public Component getTreeCellRendererComponent(JTree tree, Object value,
				boolean selected, boolean expanded, boolean leaf, int row,
				boolean hasFocus) {
			if (value instanceof AlarmInfoTreeNode) {
				if (selected) {
					panel.setBorder((new LineBorder(Color.black)));
					panel.setBackground(bgColor1);
				} else {
					panel.setBorder((new LineBorder(bgColor2)));
					panel.setBackground(bgColor2);
				}
				AlarmInfoTreeNode node = (AlarmInfoTreeNode) value;
				// lk times 100, e.g. 0.85 gives 85.
				double percent = Double.parseDouble(node.getReal_Value()) * 100;
				bar.setCurrentValue(percent);
				bar.setW(100);
				bar.setH(20);
				if (node.isNewData) {
					faultNameLab
							.setText("<html><font color='rgb(0, 255, 0)'>★</font> 故障名称:"
									+ node.getFaultName() + "</html>");
				} else
					faultNameLab.setText("故障名称:" + node.getFaultName());
				// Above 100 red, above 80 yellow, otherwise green; 80 itself is green.
				if (percent > 100) {
					bar.setBarColor(new Color(157, 0, 9));
				} else if (percent > 80)
					bar.setBarColor(new Color(225, 225, 0));
				else
					bar.setBarColor(new Color(0, 185, 0));
				faultTypeLab.setText("故障形式:" + node.getFaultType());
				return panel;
			} else {
				DefaultTreeCellRenderer renderer = (DefaultTreeCellRenderer) super
						.getTreeCellRendererComponent(tree, value, selected,
								expanded, leaf, row, hasFocus);
				renderer.setIcon(UtilIcon.createIcon(((CustomTreeNode) value)
						.getIconName()));
				renderer.setOpaque(true);
				if (selected) {
					renderer.setBackground(bgColor1);
					renderer.setBorder((new LineBorder(Color.black)));
				} else {
					renderer.setBorder((new LineBorder(bgColor2)));
					renderer.setBackground(bgColor2);
				}
				renderer.setFont(font1);
				renderer.setForeground(Color.WHITE);
				return renderer;
			}
		}
	}

	/**
	 * Draws the four critical names of a transient stability row in labels sized from the
	 * stoutsurve widths plus 15 pixels.
	 */
	class StoutCurveRenderer extends DefaultTreeCellRenderer {

		private static final long serialVersionUID = 9180035365940579286L;
		private JPanel panel;
		private FlowLayout fl;
		private JPanel labPanel;
		private JLabel gen_Max_CritLab;
		private JLabel gen_Min_CritLab;
		private JLabel bus_Min_CritLab;
		private JLabel genw_Min_CritLab;
		private LabelWidthBean lwb;

		public StoutCurveRenderer() {
			setOpenIcon(null);
			setLeafIcon(null);
			setClosedIcon(null);
			lwb = labelWidthMap.get("stoutsurve");
			fl = new FlowLayout();
			fl.setAlignOnBaseline(true);
			fl.setVgap(1);
			fl.setHgap(1);
			fl.setAlignment(FlowLayout.LEFT);
			panel = new JPanel(new BorderLayout());
			gen_Max_CritLab = new JLabel();
			gen_Min_CritLab = new JLabel();
			bus_Min_CritLab = new JLabel();
			genw_Min_CritLab = new JLabel();
			labPanel = new JPanel(fl);
			labPanel.add(gen_Max_CritLab);
			labPanel.add(gen_Min_CritLab);
			labPanel.add(bus_Min_CritLab);
			labPanel.add(genw_Min_CritLab);
			panel.add(labPanel, BorderLayout.WEST);
			labPanel.setOpaque(false);
			panel.setBackground(bgColor2);
			gen_Max_CritLab.setFont(font1);
			gen_Max_CritLab.setForeground(Color.WHITE);
			gen_Min_CritLab.setFont(font1);
			gen_Min_CritLab.setForeground(Color.WHITE);
			bus_Min_CritLab.setFont(font1);
			bus_Min_CritLab.setForeground(Color.WHITE);
			genw_Min_CritLab.setFont(font1);
			genw_Min_CritLab.setForeground(Color.WHITE);

		}

		@Override
		public Component getTreeCellRendererComponent(JTree tree, Object value,
				boolean selected, boolean expanded, boolean leaf, int row,
				boolean hasFocus) {
			if (value instanceof AlarmInfoTreeNode) {
				if (selected) {
					panel.setBorder((new LineBorder(Color.black)));
					panel.setBackground(bgColor1);
				} else {
					panel.setBorder((new LineBorder(bgColor2)));
					panel.setBackground(bgColor2);
				}
				bus_Min_CritLab.setPreferredSize(new Dimension(lwb
						.getLabelWidth3() + 15, 20));
				gen_Min_CritLab.setPreferredSize(new Dimension(lwb
						.getLabelWidth2() + 15, 20));
				gen_Max_CritLab.setPreferredSize(new Dimension(lwb
						.getLabelWidth1() + 15, 20));
				genw_Min_CritLab.setPreferredSize(new Dimension(lwb
						.getLabelWidth4() + 15, 20));
				AlarmInfoTreeNode node = (AlarmInfoTreeNode) value;
				gen_Max_CritLab.setText("最大功角发电机:" + node.getGen_max_crit());
				gen_Min_CritLab.setText("最小功角发电机:" + node.getGen_min_crit());
				bus_Min_CritLab.setText("最低电压母线:" + node.getBus_min_crit());
				genw_Min_CritLab.setText("最低频率发电机:" + node.getGenw_min_crit());
				return panel;
			} else {
				DefaultTreeCellRenderer renderer = (DefaultTreeCellRenderer) super
						.getTreeCellRendererComponent(tree, value, selected,
								expanded, leaf, row, hasFocus);
				renderer.setIcon(UtilIcon.createIcon(((CustomTreeNode) value)
						.getIconName()));
				renderer.setOpaque(true);
				if (selected) {
					renderer.setBackground(bgColor1);
					renderer.setBorder((new LineBorder(Color.black)));
				} else {
					renderer.setBorder((new LineBorder(bgColor2)));
					renderer.setBackground(bgColor2);
				}
				renderer.setFont(font1);
				renderer.setForeground(Color.WHITE);
				return renderer;
			}
		}
	}

	/**
	 * Draws a voltage row in four labels of fixed widths, 150 and 130 pixels; the vsl value is
	 * followed by a percent sign.
	 */
	class VoltageRenderer extends DefaultTreeCellRenderer {

		private static final long serialVersionUID = 9180035365940579286L;
		private JPanel panel;
		private FlowLayout fl;
		private JPanel labPanel;
		private JLabel fault_EleLab;
		private JLabel vslLab;
		private JLabel bus_Min_CritLab;
		private JLabel vol_Min_CritLab;

		public VoltageRenderer() {
			setOpenIcon(null);
			setLeafIcon(null);
			setClosedIcon(null);
			fl = new FlowLayout();
			fl.setAlignOnBaseline(true);
			fl.setVgap(1);
			fl.setHgap(1);
			fl.setAlignment(FlowLayout.LEFT);
			panel = new JPanel(new BorderLayout());
			fault_EleLab = new JLabel();
			fault_EleLab.setPreferredSize(new Dimension(150, 20));
			vslLab = new JLabel();
			vslLab.setPreferredSize(new Dimension(150, 20));
			bus_Min_CritLab = new JLabel();
			bus_Min_CritLab.setPreferredSize(new Dimension(130, 20));
			vol_Min_CritLab = new JLabel();
			vol_Min_CritLab.setPreferredSize(new Dimension(130, 20));
			labPanel = new JPanel(fl);
			labPanel.add(fault_EleLab);
			labPanel.add(vslLab);
			labPanel.add(bus_Min_CritLab);
			labPanel.add(vol_Min_CritLab);
			panel.add(labPanel, BorderLayout.WEST);
			labPanel.setOpaque(false);
			panel.setBackground(bgColor2);
			fault_EleLab.setFont(font1);
			fault_EleLab.setForeground(Color.WHITE);
			vslLab.setFont(font1);
			vslLab.setForeground(Color.WHITE);
			bus_Min_CritLab.setFont(font1);
			bus_Min_CritLab.setForeground(Color.WHITE);
			vol_Min_CritLab.setFont(font1);
			vol_Min_CritLab.setForeground(Color.WHITE);
		}

		@Override
		public Component getTreeCellRendererComponent(JTree tree, Object value,
				boolean selected, boolean expanded, boolean leaf, int row,
				boolean hasFocus) {
			if (value instanceof AlarmInfoTreeNode) {
				if (selected) {
					panel.setBorder((new LineBorder(Color.black)));
					panel.setBackground(bgColor1);
				} else {
					panel.setBorder((new LineBorder(bgColor2)));
					panel.setBackground(bgColor2);
				}
				AlarmInfoTreeNode node = (AlarmInfoTreeNode) value;
				fault_EleLab.setText("故障元件:" + node.getFault_Ele());
				vslLab.setText("电压稳定极限:" + node.getVsl() + "%");
				bus_Min_CritLab.setText("最低电压母线:" + node.getBus_Min_Crit());
				vol_Min_CritLab.setText("最低电压:" + node.getVol_Min_Crit());
				return panel;
			} else {
				DefaultTreeCellRenderer renderer = (DefaultTreeCellRenderer) super
						.getTreeCellRendererComponent(tree, value, selected,
								expanded, leaf, row, hasFocus);
				renderer.setIcon(UtilIcon.createIcon(((CustomTreeNode) value)
						.getIconName()));
				renderer.setOpaque(true);
				if (selected) {
					renderer.setBackground(bgColor1);
					renderer.setBorder((new LineBorder(Color.black)));
				} else {
					renderer.setBorder((new LineBorder(bgColor2)));
					renderer.setBackground(bgColor2);
				}
				renderer.setFont(font1);
				renderer.setForeground(Color.WHITE);
				return renderer;
			}
		}
	}
    
    /**
     * Draws a static stability row as element name, type label and a yellow percentage bar with
     * decimals.
     */
    class staticStabilityRenderer extends DefaultTreeCellRenderer {

        private static final long serialVersionUID = 9180035365940579286L;
        private JPanel panel;
        private CompositeCapacityAlarmValuePanel bar;
        private JPanel barPanel;
        private JLabel barTextLab;
        private JPanel barTextPanel;
        private JPanel percentPanel;
        private FlowLayout fl;
        private JPanel labPanel;
        private JLabel typeLab;
        private JLabel c_Range_DisplayNameLab;
        private LabelWidthBean lwb;

        public staticStabilityRenderer() {
            this.setOpenIcon(null);
            this.setLeafIcon(null);
            this.setClosedIcon(null);
            lwb = labelWidthMap.get("staticstability");
            fl = new FlowLayout();
            fl.setAlignOnBaseline(true);
            fl.setVgap(1);
            fl.setHgap(1);
            fl.setAlignment(FlowLayout.LEFT);
            bar = new CompositeCapacityAlarmValuePanel();
            bar.setDecimalPointSwitch(true);
            bar.setBarColor(new Color(225, 225, 0));
            bar.setPreferredSize(new Dimension(110, 16));
            panel = new JPanel(new BorderLayout());
            c_Range_DisplayNameLab = new JLabel();
            c_Range_DisplayNameLab.setPreferredSize(new Dimension(lwb.getLabelWidth1() + 15, 20));
            typeLab = new JLabel();
            typeLab.setPreferredSize(new Dimension(lwb.getLabelWidth2() + 15, 20));
            labPanel = new JPanel(fl);
            labPanel.add(c_Range_DisplayNameLab);
            labPanel.add(typeLab);
            barTextPanel = new JPanel(fl);
            barTextLab = new JLabel("越限百分比:");
            barTextPanel.add(barTextLab);
            percentPanel = new JPanel(fl);
            percentPanel.add(bar);
            barPanel = new JPanel(fl);
            labPanel.add(barTextPanel);
            labPanel.add(percentPanel);
            panel.add(labPanel, BorderLayout.WEST);
            barPanel.setOpaque(false);
            barTextPanel.setOpaque(false);
            percentPanel.setOpaque(false);
            labPanel.setOpaque(false);
            panel.setBackground(bgColor2);
            barTextLab.setFont(font1);
            barTextLab.setForeground(Color.WHITE);
            typeLab.setFont(font1);
            typeLab.setForeground(Color.WHITE);
            c_Range_DisplayNameLab.setFont(font1);
            c_Range_DisplayNameLab.setForeground(Color.WHITE);
        }

        @Override
        public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded, boolean leaf, int row,
                boolean hasFocus) {

            if (value instanceof AlarmInfoTreeNode) {
                if (sel) {
                    panel.setBorder(new LineBorder(Color.black));
                    panel.setBackground(bgColor1);
                } else {
                    panel.setBorder(new LineBorder(bgColor2));
                    panel.setBackground(bgColor2);
                }
                AlarmInfoTreeNode reportNode = (AlarmInfoTreeNode) value;
                bar.setW(100);
                bar.setH(16);

                // currentValue holds perc from vis_saout_over and must parse as a number.
                double currentValue = Double.parseDouble(reportNode.getCurrentValue());

                c_Range_DisplayNameLab.setText("越限元件:" + reportNode.getC_Range_Displayname());
                typeLab.setText("元件类型:" + getStaticStabilityType(Integer.parseInt(reportNode.getType())));
                bar.setCurrentValue(currentValue);
                return panel;
            }
            DefaultTreeCellRenderer ren = (DefaultTreeCellRenderer) super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row,
                    hasFocus);
            Icon icon = UtilIcon.createIcon(((CustomTreeNode) value).getIconName());
            ren.setIcon(icon);
            ren.setOpaque(true);
            if (sel) {
                ren.setBackground(bgColor1);
                ren.setBorder(new LineBorder(Color.black));
            } else {
                ren.setBorder(new LineBorder(bgColor2));
                ren.setBackground(bgColor2);
            }
            ren.setFont(font1);
            ren.setForeground(Color.WHITE);

            return ren;
        }

    }

    /**
     * Draws a static security row as its description and a yellow bar of its over-limit
     * percentage.
     */
    class staticSecureRenderer extends DefaultTreeCellRenderer {

        private static final long serialVersionUID = 9180035365940579286L;
        private JPanel panel;
        private CompositeCapacityAlarmValuePanel bar;
        private JLabel barTextLab;
        private JPanel barTextPanel;
        private JPanel percentPanel;
        private FlowLayout fl;
        private JPanel labPanel;
        private JLabel nameLab;
        private LabelWidthBean lwb;

        public staticSecureRenderer() {
            this.setOpenIcon(null);
            this.setLeafIcon(null);
            this.setClosedIcon(null);
            lwb = labelWidthMap.get("staticsecure");
            fl = new FlowLayout();
            fl.setAlignOnBaseline(true);
            fl.setVgap(1);
            fl.setHgap(1);
            fl.setAlignment(FlowLayout.LEFT);
            bar = new CompositeCapacityAlarmValuePanel();
            bar.setBarColor(new Color(225, 225, 0));
            bar.setPreferredSize(new Dimension(110, 16));
            panel = new JPanel(new BorderLayout());
            nameLab = new JLabel();
            nameLab.setPreferredSize(new Dimension(lwb.getLabelWidth1() + 10, 20));
            labPanel = new JPanel(fl);
            labPanel.add(nameLab);
            barTextPanel = new JPanel(fl);
            barTextLab = new JLabel("负载率:");
            barTextPanel.add(barTextLab);
            percentPanel = new JPanel(fl);
            percentPanel.add(bar);
            labPanel.add(barTextPanel);
            labPanel.add(percentPanel);

            panel.add(labPanel, BorderLayout.WEST);

            barTextPanel.setOpaque(false);
            percentPanel.setOpaque(false);
            labPanel.setOpaque(false);
            panel.setBackground(bgColor2);
            barTextLab.setFont(font1);
            barTextLab.setForeground(Color.WHITE);

            nameLab.setFont(font1);
            nameLab.setForeground(Color.WHITE);
        }

        @Override
        public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded, boolean leaf, int row,
                boolean hasFocus) {

            if (value instanceof AlarmInfoTreeNode) {
                if (sel) {
                    panel.setBorder(new LineBorder(Color.black));
                    panel.setBackground(bgColor1);
                } else {
                    panel.setBorder(new LineBorder(bgColor2));
                    panel.setBackground(bgColor2);
                }
                AlarmInfoTreeNode reportNode = (AlarmInfoTreeNode) value;
                bar.setW(100);
                bar.setH(16);
                double currentValue = Double.parseDouble(reportNode.getCurrentValue());
                // faultForm holds the description with limit and calculated value built in
                // combineData.
                nameLab.setText(reportNode.getFaultForm());
                bar.setCurrentValue(currentValue);
                return panel;
            }
            DefaultTreeCellRenderer ren = (DefaultTreeCellRenderer) super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row,
                    hasFocus);
            Icon icon = UtilIcon.createIcon(((CustomTreeNode) value).getIconName());
            ren.setIcon(icon);
            ren.setOpaque(true);
            if (sel) {
                ren.setBackground(bgColor1);
                ren.setBorder(new LineBorder(Color.black));
            } else {
                ren.setBorder(new LineBorder(bgColor2));
                ren.setBackground(bgColor2);
            }
            ren.setFont(font1);
            ren.setForeground(Color.WHITE);

            return ren;
        }
    }

    /**
     * Draws steady-state and other rows as name, current value, limit and a load-factor bar, using
     * the steadystate widths read at construction.
     */
    class ChildNodeRenderer extends DefaultTreeCellRenderer {

        private static final long serialVersionUID = 9180035365940579286L;
        private JPanel panel;
        private CompositeCapacityAlarmValuePanel bar;
        private JLabel nameLab;
        private JLabel currentValueLab;
        private JLabel limitValueLab;
        private JPanel barPanel;
        private JPanel labPanel;
        private JLabel barTextLab;
        private JPanel barTextPanel;
        private JPanel percentPanel;
        private FlowLayout fl;
        private LabelWidthBean lwb;

        public ChildNodeRenderer() {
            this.setOpenIcon(null);
            this.setLeafIcon(null);
            this.setClosedIcon(null);
            lwb = labelWidthMap.get("steadystate");
            fl = new FlowLayout();
            fl.setVgap(1);
            fl.setHgap(1);
            fl.setAlignment(FlowLayout.LEFT);
            nameLab = new JLabel();
            currentValueLab = new JLabel();
            limitValueLab = new JLabel();
            bar = new CompositeCapacityAlarmValuePanel();
            bar.setPreferredSize(new Dimension(110, 20));
            nameLab.setPreferredSize(new Dimension(lwb.getLabelWidth1() + 30, 20));
            currentValueLab.setPreferredSize(new Dimension(lwb.getLabelWidth2(), 20));
            limitValueLab.setPreferredSize(new Dimension(lwb.getLabelWidth3(), 20));
            panel = new JPanel(new BorderLayout());
            barPanel = new JPanel(fl);
            labPanel = new JPanel(fl);
            barTextPanel = new JPanel(fl);
            barTextLab = new JLabel("负载率:");
            percentPanel = new JPanel(fl);
            labPanel.setOpaque(false);
            barPanel.setOpaque(false);
            barTextPanel.setOpaque(false);
            percentPanel.setOpaque(false);
            panel.setBackground(bgColor2);

            labPanel.add(nameLab);
            labPanel.add(currentValueLab);
            labPanel.add(limitValueLab);
            barTextPanel.add(barTextLab);
            percentPanel.add(bar);
            labPanel.add(barTextPanel);
            labPanel.add(percentPanel);

            panel.add(labPanel, BorderLayout.CENTER);

            currentValueLab.setForeground(Color.WHITE);
            limitValueLab.setForeground(Color.WHITE);
            currentValueLab.setFont(font1);
            limitValueLab.setFont(font1);

            barTextLab.setForeground(Color.WHITE);
            nameLab.setForeground(Color.WHITE);
            barTextLab.setFont(font1);
            nameLab.setFont(font1);
        }

        @Override
        public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded, boolean leaf, int row,
                boolean hasFocus) {

            if (value instanceof AlarmInfoTreeNode) {
                if (sel) {
                    panel.setBorder(new LineBorder(Color.black));
                    panel.setBackground(bgColor1);
                } else {
                    panel.setBorder(new LineBorder(bgColor2));
                    panel.setBackground(bgColor2);
                }
                AlarmInfoTreeNode reportNode = (AlarmInfoTreeNode) value;
                bar.setCurrentValue(reportNode.getLoadFactor());
                bar.setW(100);
                bar.setH(20);

                // Starred names are wrapped in HTML with a green star before them.
                if (reportNode.isNewData) {
                    nameLab.setText("<html><font color='rgb(0, 255, 0)'>★</font> " + reportNode.getName() + "</html>");
                } else {
                    nameLab.setText(reportNode.getName());
                }
                DecimalFormat df = new DecimalFormat("0");
                double currentValue = Double.parseDouble(reportNode.getCurrentValue());
                double limitValue = Double.parseDouble(reportNode.getLimitValue());

                // Load above 100 gives red, above 80 yellow, otherwise green; e.g. 850 of 1000 is
                // 85, yellow.
                if (reportNode.getLoadFactor() > 100.0) {
                    bar.setBarColor(new Color(157, 0, 9));
                } else if (reportNode.getLoadFactor() > 80.0) {
                    bar.setBarColor(new Color(225, 225, 0));
                } else {
                    bar.setBarColor(new Color(0, 185, 0));
                }

                currentValueLab.setText("当前值:" + df.format(currentValue));
                // The margin value appears only when the node has one, as the tie-line rows do.
                if (reportNode.getMarginValue() != null && !"".equals(reportNode.getMarginValue())) {
                    double marginValue = Double.parseDouble(reportNode.getMarginValue());
                    limitValueLab.setText("限值:" + df.format(limitValue) + "  裕度值:" + marginValue);
                } else {
                    limitValueLab.setText("限值:" + df.format(limitValue));
                }
                return panel;
            }
            DefaultTreeCellRenderer ren = (DefaultTreeCellRenderer) super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row,
                    hasFocus);
            Icon icon = UtilIcon.createIcon(((CustomTreeNode) value).getIconName());
            ren.setIcon(icon);
            ren.setOpaque(true);
            if (sel) {
                ren.setBackground(bgColor1);
                ren.setBorder(new LineBorder(Color.black));
            } else {
                ren.setBorder(new LineBorder(bgColor2));
                ren.setBackground(bgColor2);
            }
            ren.setFont(font1);
            ren.setForeground(Color.WHITE);
            return ren;
        }
    }

    /**
     * Once a minute on the fault timer's thread: re-reads today's alarms, takes the newest
     * occurrence time as a baseline on the first run, and on later runs switches to the device
     * page and stops polling when a newer alarm has appeared.
     */
    class RefreshFalutData extends TimerTask {

        @Override
        public void run() {
            // Past the end of today the range is rebuilt for the new day.
            if (new Date().getTime() > dayTime.getTime()) {
                initDateData();
            }
            if (faultResult != null) {
                datas = queryInfo(faultResult.get(0).toString(), faultResult.get(1).toString(), (Boolean) faultResult.get(2));

                if (datas == null) {
                    datas = new ArrayList<>();
                }
                // An empty day-bounded result falls back to the ten newest alarms of that type
                // regardless of date.
                if (datas.size() == 0) {
                    datas = queryInfoUnData(faultResult.get(0).toString(), faultResult.get(1).toString(), (Boolean) faultResult.get(2));
                }
            }
            if (datas == null) {
                datas = new ArrayList<>();
            }
            // First run: the newest occurrence time becomes the baseline; occurTime is in seconds,
            // multiplied by 1000 for Date.
            if (faultDate == null) {
                for (int i = 0; i < datas.size(); i++) {
                    AlarmMode alarmMode = datas.get(i);
                    if (faultDate == null) {
                        faultDate = new Date(Long.parseLong(alarmMode.getOccurTime()) * 1000);
                    } else {
                        if (new Date(Long.parseLong(alarmMode.getOccurTime()) * 1000).getTime() > faultDate.getTime()) {
                            faultDate = new Date(Long.parseLong(alarmMode.getOccurTime()) * 1000);
                        }
                    }
                }
            } else {
                for (int i = 0; i < datas.size(); i++) {
                    AlarmMode alarmMode = datas.get(i);
                    // endCompareTime keeps the maximum over every run since the timer started.
                    if (endCompareTime == null) {
                        endCompareTime = new Date(Long.parseLong(alarmMode.getOccurTime()) * 1000);
                    } else {
                        if (new Date(Long.parseLong(alarmMode.getOccurTime()) * 1000).getTime() > endCompareTime.getTime()) {
                            endCompareTime = new Date(Long.parseLong(alarmMode.getOccurTime()) * 1000);
                        }
                    }
                }

                // E.g. baseline 100 s and a later alarm at 160 s: 160000 ms > 100000 ms triggers
                // the switch.
                if (endCompareTime != null && endCompareTime.getTime() > faultDate.getTime()) {
                    faultDate = endCompareTime;

                    SYSLabel.setSelected(false);
                    warnningLabel.setSelected(false);
                    deviceLabel.setSelected(true);
                    // changeLayout moves the page switch onto the event thread.
                    changeLayout();
                    stopFaultTimer();// 出现更新的报警时切换到器件视图并停止定时查询
                }
            }
        }
    }

}
