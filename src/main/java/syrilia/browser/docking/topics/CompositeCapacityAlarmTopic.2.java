package syrilia.browser.docking.topics;

import agency.MidLayerAccessException;
import agency.message.base.DataUnit;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionListener;
import java.awt.event.MouseListener;
import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Timer;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JPanel;
import javax.swing.JTree;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;
import org.jdom.xpath.XPath;
import syrilia.UtilIcon;
import syrilia.browser.docking.DockingBorderLayoutView;
import support.DataClient;
import support.SystemConfig;

public class CompositeCapacityAlarmTopic extends DockingBorderLayoutView
		implements ActionListener, MouseListener {
	private CardLayout cardLayout; // 卡片布局
	Properties p; // 配置文件
	// -------------主面板-----------
	private JPanel mainPanel;
	private JPanel leftPanel;
	private JPanel centerPanel;

	// ---------按钮及其他类型标签-----------
	private Map<String, Boolean> btnMap;
	private Map<String, Boolean> tabMap;
	private java.util.List<LabelButton> labelBtnList1 = new ArrayList<LabelButton>(); // 标签按钮合集
	private java.util.List<LabelButton> labelBtnList2 = new ArrayList<LabelButton>(); // 标签按钮合集
	private java.util.List<LabelButton> labelBtnList3 = new ArrayList<LabelButton>(); // 标签按钮合集
	private java.util.List<LabelButton> labelBtnList4 = new ArrayList<LabelButton>(); // 标签按钮合集
	private java.util.List<LabelButton> labelBtnList5 = new ArrayList<LabelButton>(); // 标签按钮合集
	private java.util.List<LabelButton> labelBtnList6 = new ArrayList<LabelButton>(); // 直调系统监视按钮合集
	private Map<JTree, LabelButton[]> tagAndLocateBtnMap;// 返回用于图标标识检测结果以及定位检测目标终端的按钮
															// ，作用是在表格刷新时，对应按钮状态也随之刷新

	private Font font1;
	private Font font2;
	private int rowHeight; // 表格行高
	private Map<String, LabelWidthBean> labelWidthMap;

	// ----------------配置的图片地址
	private String hiddenBtn_PIC1;
	private String hiddenBtn_PIC2;
	private String SYSLabel_PIC;
	private String planLabel_PIC;
	private String guardLabel_PIC;
	private String visitLabel_PIC;

	// 背景色
	private Color bgColor1 = new Color(61, 62, 57);
	private Color bgColor2 = new Color(15, 16, 10);

	private TitleLabel sysMsgLab; // SYS面板信息标题
	private TitleLabel warnningMsgLab; // 预警面板信息标题
	private TitleLabel planMsgLab; // 运行面板信息标题
	private TitleLabel deviceMsgLab; // 故障面板信息标题
	private TitleLabel guardMsgLab; // 安稳面板信息标题
	private TitleLabel visitMsgLab; // 护持面板信息标题

	private JPanel SYSCardPanel; // SYSPanel的卡片面板
	private JPanel steadyStatePanel; // 稳态监视面板（第一个子面板）
	private JPanel warnningCardPanel; // 预警面板的卡片面板
	private JPanel planCardPanel; // 计划面板的卡片面板
	private JPanel staticSecurePanel; // 静态安全分析面板（第二个子面板）
	private JPanel stoutSurvePanel; // 暂态稳定面板（第三个子面板）
	private JPanel VoltagePanel; // 电压稳定面板（第四个子面板）
	private JPanel SCCPanel; // 短路电流计算面板（第五个子面板）
	private JPanel StaticStabilityPanel; // 静态稳定面板（第六个子面板）
	private JPanel sectionPanel; // 断面面板（第七个子面板）

	private JPanel devicePanel;
	private JPanel planPanel;

	private LabelButton hiddenBtn;
	private LabelButton btn1; // 稳态监视
	private LabelButton btn3; // 静态安全分析
	private LabelButton btn4; // 暂态稳定
	private LabelButton btn5; // 电压稳定
	private LabelButton btn7; // 短路电流计算
	private LabelButton btn8; // 小干扰稳定
	private LabelButton btn9; // 静态稳定
	private LabelButton btn10; // 重要断面
	private LabelButton btn13; // 直调系统监视
	private LabelButton btn14; // 动态监视

	private LabelButton SYSLabel;
	private LabelButton warnningLabel;
	private LabelButton planLabel; // 运行
	public LabelButton deviceLabel; // 故障的label
	private LabelButton guardLabel; // 安控
	private LabelButton visitLabel; // 互保

	private Vector<Vector<DataUnit>> sectionData; // 断面表格计算后的结果

	private Timer steadyStateTimer = new Timer(); // 稳态监视表格刷新倒计时
	private Timer sectionTimer = new Timer(); // 断面表格刷新倒计时

	private AlarmLightPanel2 lightPanel; // 指示灯面板
	private FaultAlarmJPanel faultAlarmPanel; // 故障报警面板

	private Map<String, String> toolBarPICMap; // 工具条图片集合
	private Map<String, Integer> refreshCountNumMap; // 表格刷新次数的集合
	private java.util.List<String> sectionList; // 需要获取的断面（"id,名称"）

	private final String panelVisibleXMLFilePath = SystemConfig
			.getSystemWorkingDir() + "conf/cfgfiles/"
			+ "alarmConfig.xml";
	private Map<String, Boolean> panelVisibleMap;
	private List<AutoAdaptWidthButtonPanel> toolBarPanelList = new ArrayList<>();

	private void initFontAndPIC() { // 初始化图片和字体配置信息
		 // "big" selects the large-layout properties file; any other value, or a missing
		 // Layout_Flg, falls back to the normal one.
		 if ("big".equals(SystemConfig
				 .getConfigFileProperties("pro_PublicParamConfig.properties")//获取工程标准参数文件
                 .getProperty("Layout_Flg"))) { //判断字体大小应该使用那种配置文件 
			 p = SystemConfig.getConfigFileProperties("CompositeCapacityAlarmTopicLayout_Big.properties"); 
				} else {
					p = SystemConfig.getConfigFileProperties("CompositeCapacityAlarmTopicLayout_Normal.properties");
				}

		// FONT1_SIZE, FONT2_SIZE and ROWHEIGHT must be present integers, or parseInt throws and
		// initialisation stops.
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

		SYSLabel_PIC = p.getProperty("SYSLabel_PIC");
		planLabel_PIC = p.getProperty("planLabel_PIC");
		guardLabel_PIC = p.getProperty("guardLabel_PIC");
		visitLabel_PIC = p.getProperty("visitLabel_PIC");

		/**
		 * 加载工具条图片集合
		 */
		toolBarPICMap = new HashMap<String, String>();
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
		saxBuilder.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		Document document = null;
		String parentPanelPath = "//panel/parentPanel/parentPanelItem";
		String childPanelPath = "//panel/childPanel/childPanelItem";

		// Filled only from the XML; if the file is missing or malformed the exception is printed
		// and the map stays empty, so the later get calls fail.
		panelVisibleMap = new HashMap<>();
		try {
			document = saxBuilder.build(file);
			Element root = document.getRootElement();
			List<Element> items1 = XPath.selectNodes(root, parentPanelPath);
			List<Element> items2 = XPath.selectNodes(root, childPanelPath);
			boolean isVisible = false;

			// Only isVisible="1" means visible; any other value, or no attribute, gives false.
			// Parent and child items share one map, so a child key equal to a parent key
			// overwrites it.
			for (Element e : items1) {
				if ("1".equals(e.getAttributeValue("isVisible"))) {
					isVisible = true;
				} else {
					isVisible = false;
				}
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
			e.printStackTrace();
		}
	}

	/**
	 * Must run after initUI; every button and label here is null until then.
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

	private void initUI() {
		lightPanel = new AlarmLightPanel2(browser);

		// Tracks which sub-button is active; only steadystate starts true.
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

		// Tracks the selected left-side tab; SYS and Plan both start true.
		tabMap = new HashMap<String, Boolean>();
		tabMap.put("SYS", true);
		tabMap.put("Warnning", false);
		tabMap.put("Device", false);
		tabMap.put("Plan", true);
		tabMap.put("Guard", false);
		tabMap.put("visit", false);

		// 表格刷新次数的集合
		refreshCountNumMap = new HashMap<>();
		// Refresh counters start at 0 for each refreshable table; importantsection is counted here
		// although btnMap has no entry for it.
		refreshCountNumMap.put("steadystate", 0);
		refreshCountNumMap.put("staticsecure", 0);
		refreshCountNumMap.put("voltage", 0);
		refreshCountNumMap.put("SCC", 0);
		refreshCountNumMap.put("staticstability", 0);
		refreshCountNumMap.put("importantsection", 0);

		tagAndLocateBtnMap = new HashMap<JTree, LabelButton[]>();
		labelWidthMap = new HashMap<String, LabelWidthBean>();

		getViewProperties().getViewTitleBarProperties().setVisible(false);
		cardLayout = new CardLayout();

		hiddenBtn = new LabelButton(UtilIcon.createIcon(hiddenBtn_PIC1),
				UtilIcon.createIcon(hiddenBtn_PIC2),
				UtilIcon.createIcon(hiddenBtn_PIC1), bgColor1, bgColor2);

		btn1 = new LabelButton("稳态监视");
		labelBtnList2.add(btn1);
		btn3 = new LabelButton("静态安全分析");
		btn4 = new LabelButton("暂态稳定");
		btn5 = new LabelButton("电压稳定");
		btn7 = new LabelButton("短路电流计算");
		btn8 = new LabelButton("小干扰稳定");
		btn9 = new LabelButton("静态稳定");

		// panelVisibleMap.get returns null for a key missing from alarmConfig.xml, and unboxing it
		// here throws NullPointerException; every key used below must be present in the file.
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

		btn10 = new LabelButton("重要断面");
		labelBtnList4.add(btn10);
		btn14 = new LabelButton("动态监视");
		labelBtnList5.add(btn14);
		btn13 = new LabelButton("直调系统监视");
		labelBtnList6.add(btn13);

		sysMsgLab = new TitleLabel(font2);
		warnningMsgLab = new TitleLabel(font2);
		planMsgLab = new TitleLabel(font2);
		deviceMsgLab = new TitleLabel(font2);
		guardMsgLab = new TitleLabel(font2);
		visitMsgLab = new TitleLabel(font2);

		// The icon path is the configured base plus "(green).png", so SYSLabel_PIC and
		// planLabel_PIC are base names, not full file names.
		SYSLabel = new LabelButton(
				UtilIcon.createIcon(SYSLabel_PIC + "(green).png"), bgColor1,
				bgColor2);
		// The warning and device labels are taken from lightPanel, so lightPanel must be created
		// before this point.
		warnningLabel = lightPanel.getYjLightLable();
		deviceLabel = lightPanel.getSbLightLable();
		planLabel = new LabelButton(
				UtilIcon.createIcon(planLabel_PIC + "(green).png"), bgColor1,
				bgColor2);
		guardLabel = new LabelButton(UtilIcon.createIcon(guardLabel_PIC),
				bgColor1, bgColor2);
		visitLabel = new LabelButton(UtilIcon.createIcon(visitLabel_PIC),
				bgColor1, bgColor2);

		labelBtnList1.add(SYSLabel);
		labelBtnList1.add(warnningLabel);
		labelBtnList1.add(deviceLabel);
		labelBtnList1.add(planLabel);
		labelBtnList1.add(guardLabel);
		labelBtnList1.add(visitLabel);
	}

	private void initLayout() {

		mainPanel = new JPanel(new BorderLayout());

		leftPanel = new JPanel(new BorderLayout());
		centerPanel = new JPanel(cardLayout);
		centerPanel.setBorder(BorderFactory.createEmptyBorder(0, 0, 8, 8));
		centerPanel.setBackground(bgColor1);

		leftPanel.setBackground(bgColor2);

		// Tab labels are stacked in a fixed order: SYS, Warnning, Device, Plan, Guard, visit; each
		// one is only added together with its card.
		Box b1 = Box.createVerticalBox();

		b1.add(hiddenBtn);

		if (panelVisibleMap.get("SYS")) {
			b1.add(SYSLabel);

			// The card name must match the name given to cardLayout.show when the label is
			// clicked.
			centerPanel.add("SYS", createSYSPanel());
			// 初始化表格刷新的定时器，每过20秒刷新一次表格
			steadyStateTimer = new Timer();
			steadyStateTimer.schedule(new SteadyStateRefreshTask(), new Date(),
					20 * 1000);
		}
		if (panelVisibleMap.get("Warnning")) {
			b1.add(warnningLabel);

			centerPanel.add("Warnning", createWarnningPanel());
		}
		if (panelVisibleMap.get("Device")) {
			b1.add(deviceLabel);

			// Device, Guard and visit get empty placeholder cards here; createDevicePanel is not
			// used for the Device card.
			centerPanel.add("Device", new JPanel());
		}
		if (panelVisibleMap.get("Plan")) {
			b1.add(planLabel);

			centerPanel.add("Plan", createPlanPanel());
			//初始化表格刷新的定时器，每过10秒刷新一次表格
			sectionTimer = new Timer();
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

		setLayout(new BorderLayout());
		add(mainPanel, BorderLayout.CENTER);

	}

	/**
	 * 创建 稳态监视面板 控制子面板
	 * 
	 * @return
	 */
	private JPanel createSYSPanel() {
		JPanel panel = new JPanel(new BorderLayout());
		panel.add(createBtnPanel("sys"), BorderLayout.NORTH);
		// All card panels share the single cardLayout instance with centerPanel.
		SYSCardPanel = new JPanel(cardLayout);
		steadyStatePanel = createSteadyStatePanel();
		SYSCardPanel.setOpaque(false);
		steadyStatePanel.setOpaque(false);
		SYSCardPanel.add("steadystate", steadyStatePanel);

		panel.add(SYSCardPanel, BorderLayout.CENTER);
		panel.setBackground(bgColor1);
		// Marks the only SYS sub-button as selected to match the single card shown.
		btn1.setSelected(true);
		return panel;
	}

	/**
	 * 创建预警面板
	 * 
	 * @return
	 */
	private JPanel createWarnningPanel() {
		JPanel panel = new JPanel(new BorderLayout());
		panel.add(createBtnPanel("warnning"), BorderLayout.NORTH);
		warnningCardPanel = new JPanel(cardLayout);
		staticSecurePanel = createStaticSecurePanel();
		warnningCardPanel.add("staticsecure", staticSecurePanel);

		// The stout-curve card only exists when visible, while voltage, SCC, static-stability and
		// small-disturbance always get blank cards regardless of configuration.
		if (panelVisibleMap.get("stoutsurve")) {
			stoutSurvePanel = createStoutCurve();
			warnningCardPanel.add("stoutsurve", stoutSurvePanel);
		}

		VoltagePanel = new JPanel();
		warnningCardPanel.add("voltage", VoltagePanel);

		SCCPanel = new JPanel();
		warnningCardPanel.add("SCC", SCCPanel);

		StaticStabilityPanel = new JPanel();
		warnningCardPanel.add("staticstability", StaticStabilityPanel);

		warnningCardPanel.add("smalldisturbance", new JPanel());
		panel.add(warnningCardPanel, BorderLayout.CENTER);
		panel.setBackground(bgColor1);

		// Selects the first button that passed the visibility checks in initUI; with none visible
		// nothing is selected.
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
		devicePanel = new JPanel(new BorderLayout());
		deviceMsgLab.setText("故障告警");
		deviceMsgLab.setBorder(BorderFactory.createEmptyBorder(15, 15, 0, 0));
		devicePanel.add(deviceMsgLab, BorderLayout.NORTH);
		faultAlarmPanel = new FaultAlarmJPanel(browser, this);
		
		// The fault panel's toolbar is collected so it can be laid out with the other toolbars.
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
		planPanel = new JPanel(new BorderLayout());
		planCardPanel = new JPanel(cardLayout);
		planPanel.add(createBtnPanel("plan"), BorderLayout.NORTH);
		sectionPanel = createSectionPanel();
		planCardPanel.add("importantsection", sectionPanel);
		planPanel.add(planCardPanel, BorderLayout.CENTER);
		// importantsection is the only plan card, so btn10 starts selected.
		btn10.setSelected(true);
		planPanel.setBackground(bgColor1);

		return planPanel;
	}

	/**
	 * 读取断面实时数据，匹配到的每行在第3列插入断面名称
	 */
	private void getSectionData() {
		Vector fields = new Vector<>();
		fields.add("cur_value");
		fields.add("sub_value");
		fields.add("up_limit");
		fields.add("id");
		// Replaced on every call, so a read failure leaves an empty table rather than the previous
		// data.
		sectionData = new Vector<>();
		try {
			// Reads cur_value, sub_value, up_limit and id, so each returned row has the id at
			// index 3; the match below depends on that order.
			Vector rows = DataClient.RTDBRead("local,realtime,scada,null",
					"plandefine", fields);
			// Each sectionList entry is "id,name"; an entry without a comma throws
			// ArrayIndexOutOfBoundsException at split(",")[1], which the catch below does not
			// handle.
			for (String section : sectionList) {
				String sectionId = section.split(",")[0];
				// Nested scan costs sections × rows; a section id matching several rows adds every
				// match, in sectionList order.
				for (Vector row : (Vector<Vector>) rows) {
					if (sectionId.equals(row.get(3).toString())) {
						// Inserting the name at index 2 shifts up_limit to 3 and id to 4, so a row
						// is only matched once; after this the row is [cur_value, sub_value, name,
						// up_limit, id].
						row.insertElementAt(section.split(",")[1], 2);
						sectionData.add(row);
					}
				}
			}
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
	}
}
