/*
 * Shows trip alarms from four historical database tables (bus, generator, AC line, transformer)
 * for a time window as a tree, and rebuilds that tree on a repeating Swing Timer. The tree has a
 * root showing the alarm count, one node per alarm, and one detail leaf under each alarm node. The
 * leaf is drawn by FaultAlarmTreeRender with column widths measured during the rebuild. Query
 * state flows in a fixed order: timechoices (epoch ms) goes through GenerateQueryCondition into
 * queryconditions (seconds), then GenerateMytree, then queryInfo. ClearData records the expanded
 * rows and the selection before each rebuild, and refreshTree and setLastSelectedNode restore them
 * by text afterwards. Toolbar modes (tag, locate) change what a single click on a tree node does
 * on the browser map.
 */
package syrilia.browser.docking.topics;

import context.App;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.CyclicBarrier;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.Timer;
import javax.swing.UIManager;
import javax.swing.border.LineBorder;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import net.infonode.docking.DockingWindow;

import syrilia.IBrowser;
import syrilia.UtilIcon;
import syrilia.browser.control.AlarmMode_NR;
import syrilia.browser.docking.BrowserTopicView;
import syrilia.browser.docking.DockingBorderLayoutView;
import syrilia.browser.docking.topics.ialarm.MytreeNode_NR;
import syrilia.browser.manager.ContextManager;
import syrilia.browser.ui.windowlayout.SingleLayout;
import syrilia.browser.visual.tagrender.FigTagTool;
import syrilia.fig.Fig;
import syrilia.fig.FigPropertiesOnMap;
import syrilia.gui.component.SwingUtil;

import support.DataClient;
import support.SystemConfig;

import uiframework.uiDialogs.uiProgressDialog.UIProgressDialog;

public class FaultAlarmJPanel_NR extends JPanel {

	/**
	 * Map host used for figure lookup, tagging, locating, zoom and viewport scrolling; set once in
	 * the constructor.
	 */
	private IBrowser browser = null;

	private JPanel northpanel = null;
	private JPanel centerpanel = null;
	private JPanel southPanel = null;
	/**
	 * Expand flags of rows that were expanded when ClearData last ran; refreshTree compares every
	 * node of the rebuilt tree against this list.
	 */
	private List<String> lastExpandedNodes;
	/**
	 * The node object is discarded by the rebuild, so setLastSelectedNode finds its replacement by
	 * comparing text, not identity.
	 */
	private Object lastNode;// 上一次被选中的节点
	private JScrollPane scrollpane = null;
	private JTree faultAlarmTree = null;
	private JLabel note_lb = null;
	private JCheckBox non_ack_box = null;
	private LabelButton all_pack_btn = null;
	private LabelButton all_expand_btn = null;
	private LabelButton configBtn = null;
	private LabelButton doTagBtn = null;
	private LabelButton doLocateBtn = null;
	/**
	 * Tag mode, toggled by the tag button; while true, a single left click on an alarm node clears
	 * old tags and tags that alarm.
	 */
	private boolean tagState = false;
	/**
	 * Locate mode, toggled by the locate button; while true, a single left click on an alarm node
	 * jumps the map to it.
	 */
	private boolean locateState = false;
	/**
	 * Holds [start seconds (Long), end seconds (Long), unconfirmed-only (Boolean)], built by
	 * GenerateQueryCondition; GenerateMytree reads items 0 and 1 through toString.
	 */
	private Vector queryconditions = null;
	/**
	 * Refresh period in whole seconds, kept as text; startDataRefresh multiplies it by 1000, so
	 * "5" gives a 5000 ms period, and non-numeric text throws NumberFormatException there.
	 */
	private String delay = "5";
	/**
	 * The Timer constructor uses this for both its initial and its repeat delay; startDataRefresh
	 * later changes only the repeat delay, so the first tick comes after 30 s and later ticks
	 * every delay seconds.
	 */
	private int initaldelay = 30000;
	private JProgressBar bar = null;
	private boolean showflag = false;
	private Timer timer = null;
	/**
	 * Set by the expand-all and collapse-all buttons; each refresh either re-expands everything
	 * (true) or restores the recorded expansion (false).
	 */
	private boolean expandflag = false;
	/**
	 * Shared formatter for alarm times; callers multiply the stored second values by 1000 before
	 * formatting.
	 */
	private SimpleDateFormat format = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss");
	/**
	 * Panel size derived from the screen: 400 px narrower and 200 px shorter than the screen, e.g.
	 * 1920x1080 gives 1520x880.
	 */
	private int Frame_Weight = 0;
	private int Frame_Height = 0;
	/**
	 * Read by the config button right after the query dialog is built; when false the new
	 * conditions are not applied.
	 */
	private boolean confirmflag = false;
	/**
	 * Query window as [begin, end] in epoch milliseconds; initchoices and the config button's
	 * deselect branch set it to the current day 00:00:00 to 23:59:59.
	 */
	private long[] timechoices = null;
	private JLabel querytype = null;
	private JLabel querytime = null;
	private JLabel resultcount = null;
	private String typeString = null;
	private static int instanceNum = 0;

	private Color bgColor_toolbar = new Color(58, 58, 58);;// 工具条面板背景色（工具条按钮周围）
	private Color bgColor_light = new Color(61, 62, 57);// 选中背景色（树节点选中），面板边缘背景色
	private Color bgColor_heavy = new Color(15, 16, 10);// 未选中背景色
	/**
	 * Substation id to name cache, filled on the first call of getStHashMapInfo and shared by all
	 * instances afterwards.
	 */
	private static HashMap<String, String> stHashMap = null;
	/**
	 * Alarms from the latest query; doAddTag tags from this list, so it must be filled by
	 * GenerateMytree first.
	 */
	private List<AlarmMode_NR> datas;
	private CompositeCapacityAlarmTopic parentWindow;
	
	private Font font;
	private int rowHeight;
	/**
	 * Widest text of each of the four detail columns over all alarms; the renderer copies these
	 * widths when it is constructed.
	 */
	private LabelWidthBean lwb;
	/**
	 * Icon paths for the toolbar buttons and arrows, plus the toolbar height under
	 * "toolBar_height", all read from the layout properties file.
	 */
	private Map<String, String> toolBarPICMap;

	/**
	 * Holds the unmarked descriptions of the alarm nodes after each rebuild, compared by content
	 * string, so two alarms with the same text count as one entry.
	 */
	private List<String> lastNodeList;// 上一次节点列表,刷新时比较,每十二次(60秒)代表有一次新的数据要打上提示标记

	/**
	 * Incremented once per timer tick before the rebuild; marking happens only when it is a
	 * multiple of 12 (0, 12, 24, ...), and at 0 lastNodeList is still null so the first load marks
	 * nothing.
	 */
	public double refreshCountNum = 0;

	private boolean isSelConfigDo = false;
	private String timestring = null;

	AutoAdaptWidthButtonPanel toolBarPanel;
	Color darkShadow;
	Color highlight;
	Color panelBg;
	Color inactiveTitleBackground;
	Color activeTitleBackground;
	Color tabpaneBg;
	Color tabpaneFg;
	/**
	 * Figure lists keyed by dev_id followed by st_id, handed to AlarmLocatorAndTag; a fresh map is
	 * created on each tag-button action so earlier keys do not carry over.
	 */
	private Map<String, List<Fig>> stMap;
	private ProgressDialog progressDialog;

	public Timer getTimer() {
		return timer;
	}

	public void setTimer(Timer timer) {
		this.timer = timer;
	}
	
	/**
	 * Picks the large or normal layout file from the Layout_Flg property, then reads font size,
	 * row height and icon paths from it. Must run before initcoms, which reads font and
	 * toolBarPICMap; a missing FONT1_SIZE or ROWHEIGHT key throws NumberFormatException from
	 * Integer.parseInt.
	 */
	private void initColorAndFont(){
		Properties pro_LayoutConfig;
		Properties pro_PublicParamConfig = SystemConfig.getConfigFileProperties("pro_PublicParamConfig.properties");
		String layoutFlg = pro_PublicParamConfig.getProperty("Layout_Flg");
		// Any Layout_Flg value other than exactly "big", including a missing one, selects the
		// normal layout.
		if("big".equals(layoutFlg)){
			pro_LayoutConfig = SystemConfig.getConfigFileProperties("CompositeCapacityAlarmTopicLayout_Big.properties");
		}else {
			pro_LayoutConfig = SystemConfig.getConfigFileProperties("CompositeCapacityAlarmTopicLayout_Normal.properties");
		}
		
		int FONT1_SIZE = Integer.parseInt(pro_LayoutConfig.getProperty("FONT1_SIZE"));
		font = new Font("微软雅黑", Font.BOLD, FONT1_SIZE);
		rowHeight = Integer
				.parseInt(pro_LayoutConfig.getProperty("ROWHEIGHT"));

		toolBarPICMap = new HashMap<String, String>();
		// 工具条图标
		toolBarPICMap.put("toolBarI_GreenPIC01",
				pro_LayoutConfig.getProperty("toolBarI_GreenPIC01"));
		toolBarPICMap.put("toolBarI_WhitePIC01",
				pro_LayoutConfig.getProperty("toolBarI_WhitePIC01"));

		toolBarPICMap.put("toolBarI_GreenPIC02",
				pro_LayoutConfig.getProperty("toolBarI_GreenPIC02"));
		toolBarPICMap.put("toolBarI_WhitePIC02",
				pro_LayoutConfig.getProperty("toolBarI_WhitePIC02"));
		
		toolBarPICMap.put("toolBarI_GreenPIC03",
				pro_LayoutConfig.getProperty("toolBarI_GreenPIC03"));
		toolBarPICMap.put("toolBarI_WhitePIC03",
				pro_LayoutConfig.getProperty("toolBarI_WhitePIC03"));
		
		toolBarPICMap.put("toolBarI_GreenPIC04",
				pro_LayoutConfig.getProperty("toolBarI_GreenPIC04"));
		toolBarPICMap.put("toolBarI_WhitePIC04",
				pro_LayoutConfig.getProperty("toolBarI_WhitePIC04"));
		
		toolBarPICMap.put("toolBarI_GreenPIC05",
				pro_LayoutConfig.getProperty("toolBarI_GreenPIC05"));
		toolBarPICMap.put("toolBarI_WhitePIC05",
				pro_LayoutConfig.getProperty("toolBarI_WhitePIC05"));
		
		toolBarPICMap.put("toolBarI_GreenPIC06",
				pro_LayoutConfig.getProperty("toolBarI_GreenPIC06"));
		toolBarPICMap.put("toolBarI_WhitePIC06",
				pro_LayoutConfig.getProperty("toolBarI_WhitePIC06"));
		
		toolBarPICMap.put("toolBarI_GreenPIC07",
				pro_LayoutConfig.getProperty("toolBarI_GreenPIC07"));
		toolBarPICMap.put("toolBarI_WhitePIC07",
				pro_LayoutConfig.getProperty("toolBarI_WhitePIC07"));
		
		toolBarPICMap.put("toolBarI_GreenPIC08",
				pro_LayoutConfig.getProperty("toolBarI_GreenPIC08"));
		toolBarPICMap.put("toolBarI_WhitePIC08",
				pro_LayoutConfig.getProperty("toolBarI_WhitePIC08"));
		
		toolBarPICMap.put("toolBarI_GreenPIC09",
				pro_LayoutConfig.getProperty("toolBarI_GreenPIC09"));
		toolBarPICMap.put("toolBarI_WhitePIC09",
				pro_LayoutConfig.getProperty("toolBarI_WhitePIC09"));
		
		toolBarPICMap.put("toolBarI_GreenPIC10",
				pro_LayoutConfig.getProperty("toolBarI_GreenPIC10"));
		toolBarPICMap.put("toolBarI_WhitePIC10",
				pro_LayoutConfig.getProperty("toolBarI_WhitePIC10"));
		
		// 左右箭头图标
		toolBarPICMap.put("leftArrow_PIC",
				pro_LayoutConfig.getProperty("leftArrow_PIC"));
		toolBarPICMap.put("rightArrow_PIC",
				pro_LayoutConfig.getProperty("rightArrow_PIC"));
		
		toolBarPICMap.put("toolBar_height", pro_LayoutConfig.getProperty("TOOLBAR_HEIGHT"));
	}

	public boolean isSelConfigDo() {
		return isSelConfigDo;
	}

	public void setSelConfigDo(boolean isSelConfigDo) {
		this.isSelConfigDo = isSelConfigDo;
	}

	public String getTypeString() {
		return typeString;
	}

	public void setTypeString(String typeString) {
		this.typeString = typeString;
	}

	public String getTimestring() {
		return timestring;
	}

	public void setTimestring(String timestring) {
		this.timestring = timestring;
	}

	/**
	 * Order matters: layout settings first, then the default day window (initchoices), the
	 * components, the timer, and a blocking first load before the periodic refresh starts.
	 */
	public FaultAlarmJPanel_NR(IBrowser browser,
			CompositeCapacityAlarmTopic parentWindow) {
		initColorAndFont();
		this.browser = browser;
		this.parentWindow = parentWindow;
		Dimension ds = Toolkit.getDefaultToolkit().getScreenSize();

		Frame_Weight = ds.width - 400;
		Frame_Height = ds.height - 200;//界面高度 自动获取
		Point p = GraphicsEnvironment.getLocalGraphicsEnvironment()
				.getCenterPoint();
		// Offsets the panel so its centre lands on the graphics environment's centre point.
		setLocation(p.x - Frame_Weight / 2, p.y - Frame_Height / 2);

		setSize(Frame_Weight, Frame_Height);
		setLayout(new BorderLayout());
		// The two-slot window array must exist before initchoices writes the day bounds into it.
		timechoices = new long[2];
		queryconditions = new Vector();
		initchoices();

		initcoms();
		initCompColors();
		inittimer();
		setVisible(true);
		// Sets the shared static counter to 1 rather than incrementing it, so it stays at 1
		// however many panels are built.
		setInstanceNum(1);
		// Runs the first query under a progress dialog before the timer exists as a running
		// refresh, so the tree has data when it is shown.
		loaddatafortree();
		startDataRefresh();
	}

	/**
	 * Creates the timer if none exists, applies the delay in seconds as milliseconds, then starts
	 * it; the first tick still waits for the 30 s initial delay set in inittimer.
	 */
	private void startDataRefresh() {
		if (timer == null) {
			inittimer();
		}
		timer.setDelay(Integer.parseInt(delay) * 1000);
		timer.start();
	}

	private void initCompColors() {
	}

	public AutoAdaptWidthButtonPanel getToolBarPanel() {
		return toolBarPanel;
	}

	/**
	 * Builds a toolbar strip that sits inside the centre panel above the scrolling tree, plus a
	 * south strip with three status labels that GenerateMytree and ClearData overwrite.
	 */
	private void initcoms() {
		Container c = this;

		northpanel = new JPanel();
		northpanel.setBorder(BorderFactory.createLineBorder(new Color(15, 16,
				10), 10));
		northpanel.setLayout(new BorderLayout());

		// A missing or non-numeric TOOLBAR_HEIGHT makes this parse throw and aborts construction.
		int toolBarHeight = Integer.parseInt(toolBarPICMap.get("toolBar_height"));
		northpanel.setPreferredSize(new Dimension(Frame_Weight, toolBarHeight));

		centerpanel = new JPanel();
		centerpanel.setSize(Frame_Weight, Frame_Height - 150);
		centerpanel.setOpaque(true);
		centerpanel.setBackground(bgColor_heavy);

		southPanel = new JPanel();
		southPanel.setOpaque(true);
		southPanel.setBackground(bgColor_heavy);
		southPanel.setSize(Frame_Weight, 50);
		southPanel.setBorder(BorderFactory.createLineBorder(Color.BLACK));

		c.add(centerpanel, BorderLayout.CENTER);
		c.add(southPanel, BorderLayout.SOUTH);
		// 为框架内面板添加边缘
		this.setBorder(BorderFactory.createLineBorder(bgColor_light, 10));

		Color bgColor_selectButton = new Color(58, 58, 58);// 点击按钮背景色

		// 选项面板及按钮
		note_lb = new JLabel("单位：s");
		note_lb.setSize(50, 26);

		// 全部闭合按钮
		all_pack_btn = new LabelButton(
				UtilIcon.createIcon(toolBarPICMap.get("toolBarI_WhitePIC04")), UtilIcon.createIcon(toolBarPICMap
						.get("toolBarI_GreenPIC04")), bgColor_selectButton,
				bgColor_selectButton);
		// Collapse clears expandflag so later refreshes restore the recorded expansion instead of
		// forcing everything open.
		all_pack_btn.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				if (e.getButton() == MouseEvent.BUTTON1) {
					expandflag = false;
					CollapseAllNodes();
				}
			}
		});
		all_pack_btn.setSize(80, 26);
		all_pack_btn.setToolTipText("全部闭合");

		// 全部展开button
		all_expand_btn = new LabelButton(
				UtilIcon.createIcon(toolBarPICMap.get("toolBarI_WhitePIC05")), UtilIcon.createIcon(toolBarPICMap
						.get("toolBarI_GreenPIC05")), bgColor_selectButton,
				bgColor_selectButton);
		// Expand sets expandflag so each timer refresh calls ExpandAllNodes again after
		// rebuilding.
		all_expand_btn.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				if (e.getButton() == MouseEvent.BUTTON1) {
					expandflag = true;
					ExpandAllNodes();
				}
			}
		});
		all_expand_btn.setSize(80, 26);
		all_expand_btn.setToolTipText("全部展开");

		// 选择为只显示未确认告警
		non_ack_box = new JCheckBox("只显示未确认告警");
		non_ack_box.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				if (non_ack_box.isSelected()) {
					ClearData();
					GenerateQueryCondition(true);
					GenerateMytree(queryconditions);
				} else {
					ClearData();
					GenerateQueryCondition(false);
					GenerateMytree(queryconditions);
				}
			}
		});

		configBtn = new LabelButton(
				UtilIcon.createIcon(toolBarPICMap.get("toolBarI_WhitePIC10")), UtilIcon.createIcon(toolBarPICMap
						.get("toolBarI_GreenPIC10")), UtilIcon.createIcon(toolBarPICMap
						.get("toolBarI_WhitePIC10")), bgColor_selectButton,
				bgColor_selectButton);
		configBtn.setSize(80, 26);
		configBtn.setToolTipText("配置查询条件");

		// 配置查询条件点击按钮
		configBtn.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				if (e.getButton() == MouseEvent.BUTTON1) {
					// The button's selected state chooses the branch: selected opens the query
					// dialog with refreshes paused, deselected resets the window to the current
					// day and resumes the timer.
					if (configBtn.selected) {
						boolean timerFlg = false;
						if (timer.isRunning()) {
							timerFlg = true;
							timer.stop();
						}

						// Saves the look-and-feel panel colour, forces white while the dialog
						// builds its panels, then restores it so other panels keep the dark theme.
						Color background = UIManager.getColor("Panel.background");

						UIManager.put("Panel.background", Color.white);

						new FaultAlarmJPanel_Dlg_NR(FaultAlarmJPanel_NR.this);

						UIManager.put("Panel.background", background);

						// isConfirmflag is read as soon as the dialog constructor returns; when it
						// is false, the old queryconditions are kept.
						if (!isConfirmflag()) {
							return;
						}
						// Regenerates the conditions from timechoices, which the dialog may have
						// changed, before reloading under a progress dialog.
						GenerateQueryCondition(non_ack_box.isSelected());
						process();

					} else {
						long timee = new Date().getTime();
						String result = format.format(timee);
						// The first colon in "yyyy-MM-dd HH:mm:ss" text is at index 13, and 13 - 3
						// = 10 keeps just the 10-character date part.
						String newresult = result.substring(
								0,
								result.indexOf(":") - 3);
						String beginTime = newresult + " 00:00:00";
						String endTime = newresult + " 23:59:59";
						timestring = "时间范围：" + beginTime + " -- " + endTime;
						try {
							timechoices[0] = format.parse(beginTime).getTime();
							timechoices[1] = format.parse(endTime).getTime();
						} catch (ParseException e1) {
							e1.printStackTrace();
						}
						GenerateQueryCondition(non_ack_box.isSelected());
						process();
						// Restarts refreshing that the selected branch may have stopped.
						timer.start();
					}
				}

			}
		});

		// 挂牌
		doTagBtn = new LabelButton(
				UtilIcon.createIcon(toolBarPICMap.get("toolBarI_GreenPIC01")), UtilIcon.createIcon(toolBarPICMap
						.get("toolBarI_WhitePIC01")), UtilIcon.createIcon(toolBarPICMap
						.get("toolBarI_GreenPIC01")), bgColor_selectButton,
				bgColor_selectButton);
		doTagBtn.setToolTipText("挂牌");

		doTagBtn.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				if (e.getButton() == MouseEvent.BUTTON1) {
					// The first click enters tag mode and the second click leaves it, removing
					// every tag added meanwhile.
					if (!tagState) {
						tagState = true;
						
						// With no tree selection every alarm in datas is tagged; otherwise only
						// the selected alarm is tagged.
						if (faultAlarmTree.getLastSelectedPathComponent() == null){
							browser.removeRelatingAlarmAndRemoveFigTags();
							//全部进行挂牌
							doAddTag();
							
						}else {
							stMap = new HashMap<String,List<Fig>>();
							if(faultAlarmTree.getLastSelectedPathComponent() instanceof MytreeNode_NR){
								MytreeNode_NR currentNode =(MytreeNode_NR)faultAlarmTree.getLastSelectedPathComponent();
								String key = currentNode.getMode().getDev_id() + currentNode.getMode().getSt_id();
								if(!stMap.containsKey(key)){
									List<Fig> list = new ArrayList<Fig>();
									stMap.put(key, list);
								}
								addTag(currentNode.getMode(),true);
								
							}else if(faultAlarmTree.getLastSelectedPathComponent() instanceof CustomTreeNode_NR){
								CustomTreeNode_NR ctnode = (CustomTreeNode_NR)faultAlarmTree.getLastSelectedPathComponent();	
								if(ctnode.getMode() != null){								
									String key = ctnode.getMode().getDev_id() + ctnode.getMode().getSt_id();
									if(!stMap.containsKey(key)){
										List<Fig> list = new ArrayList<Fig>();
										stMap.put(key, list);
									}
									addTag(ctnode.getMode(),true);
								}
							}
						}
					} else {
						tagState = false;
						browser.removeRelatingAlarmAndRemoveFigTags();
					}
				}
			}
		});

		// 定位
		doLocateBtn = new LabelButton(
				UtilIcon.createIcon(toolBarPICMap.get("toolBarI_GreenPIC02")), UtilIcon.createIcon(toolBarPICMap
						.get("toolBarI_WhitePIC02")), UtilIcon.createIcon(toolBarPICMap
						.get("toolBarI_GreenPIC02")), bgColor_selectButton,
				bgColor_selectButton);
		doLocateBtn.setToolTipText("定位");

		doLocateBtn.addMouseListener(new MouseAdapter() {
			// Reacts on press rather than click; AC-line alarms are located by device id, all
			// other types by station id.
			public void mousePressed(MouseEvent e) {
				if (e.getButton() == MouseEvent.BUTTON1) {
					if (!locateState) {
						locateState = true;
						AlarmMode_NR mode = null;
						if(faultAlarmTree.getLastSelectedPathComponent() instanceof MytreeNode_NR){
							MytreeNode_NR currentNode =(MytreeNode_NR)faultAlarmTree.getLastSelectedPathComponent();
							mode = currentNode.getMode();
						}else if(faultAlarmTree.getLastSelectedPathComponent() instanceof CustomTreeNode_NR){
							CustomTreeNode_NR ctnode = (CustomTreeNode_NR)faultAlarmTree.getLastSelectedPathComponent();	
							if(ctnode.getMode() != null){								
								mode = ctnode.getMode();
							}
						}
						
						if(mode != null){
							if("交流线".equals(mode.getDev_type())){
								locateTag(mode.getDev_id());
							}else{
								locateTag(mode.getSt_id());
							}
						}
						
					} else {
						// Leaving locate mode stops locating and scrolls back to a per-map home
						// point stored as "x;y" under the map directory key; any failure to read
						// or parse it falls back to the origin (0,0).
						locateState = false;
						browser.cancelLocate();
						browser.stopLocateThread();
						Point foucsToPoint = new Point();
						Properties backMode = SystemConfig.getConfigFileProperties("geobackmode.properties");
						String theThemeId = browser.getFileProperty().getGeoMapDir();
						try {
							String fouse = backMode.get(theThemeId).toString();
							foucsToPoint.x = Integer.parseInt(fouse
									.split(";")[0]);
							foucsToPoint.y = Integer.parseInt(fouse
									.split(";")[1]);
						} catch (Exception e2) {
							foucsToPoint.x = 0;
							foucsToPoint.y = 0;
						}
						// Resets the map scale to the display zoom factor before scrolling, so the
						// home point refers to that scale.
						browser.getApplicationProperty().setScreenScale(
								browser.getDispZoomFactor());
						browser.updateScreenScale();
						browser.getDrawScrollPane().getViewport()
								.setViewPosition(foucsToPoint);

					}
				}
			}
		});

		FlowLayout f = new FlowLayout();
		f.setAlignment(FlowLayout.LEFT);
		northpanel.setOpaque(true);
		northpanel.setBackground(bgColor_toolbar);

		// Buttons are added in display order: config, tag, locate, expand all, collapse all.
		toolBarPanel = new AutoAdaptWidthButtonPanel();
		northpanel.add(toolBarPanel, BorderLayout.CENTER);

		// 关联具体的按钮
		toolBarPanel.addButtonComponent(configBtn);
		toolBarPanel.addButtonComponent(doTagBtn);
		toolBarPanel.addButtonComponent(doLocateBtn);
		toolBarPanel.addButtonComponent(all_expand_btn);
		toolBarPanel.addButtonComponent(all_pack_btn);

		scrollpane = new JScrollPane();
		scrollpane.setAutoscrolls(true);
		scrollpane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		scrollpane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
		scrollpane.setSize(Frame_Weight - 30, Frame_Height - 110);
		scrollpane.setLocation(10, 10);

		// Placeholder root shown until the first query replaces it.
		CustomTreeNode_NR rootNode = new CustomTreeNode_NR("root");
		faultAlarmTree = new JTree(rootNode);
		faultAlarmTree.setRowHeight(rowHeight);
		faultAlarmTree.setBorder(BorderFactory.createLineBorder(bgColor_heavy,
				10));
		faultAlarmTree.addMouseListener(new MouseAdapter() {


			public void mouseClicked(MouseEvent e) {
				// Only a single left click acts, and only while locate or tag mode is on; the mode
				// comes from whichever kind of node is selected.
				if (e.getClickCount() == 1 && e.getButton() == MouseEvent.BUTTON1) {

						AlarmMode_NR mode = null;
						if(faultAlarmTree.getLastSelectedPathComponent() instanceof MytreeNode_NR){
							MytreeNode_NR currentNode =(MytreeNode_NR)faultAlarmTree.getLastSelectedPathComponent();
							mode = currentNode.getMode();
						}else if(faultAlarmTree.getLastSelectedPathComponent() instanceof CustomTreeNode_NR){
							
							CustomTreeNode_NR ctnode = (CustomTreeNode_NR)faultAlarmTree.getLastSelectedPathComponent();	
							if(ctnode.getMode() != null){								
								mode = ctnode.getMode();
							}
						}
						
						if(mode != null){
							if(locateState){//处于定位状态时，单击列表节点才自动定位
								// Stops any running locate before jumping, so clicks in a row do
								// not overlap.
								browser.stopLocateThread();
								browser.cancelLocate();
								if("交流线".equals(mode.getDev_type())){
									locateTag(mode.getDev_id());
								}else{
									locateTag(mode.getSt_id());
								}
							}
							
							if(tagState){//处于挂牌状态时，单击列表节点才自动挂牌
								// Clears the previous tags first, so in tag mode only the clicked
								// alarm stays tagged.
								browser.removeRelatingAlarmAndRemoveFigTags();
								String key = mode.getDev_id() + mode.getSt_id();
								if(!stMap.containsKey(key)){
									List<Fig> list = new ArrayList<Fig>();
									stMap.put(key, list);
								}
								addTag(mode,true);
							}
							
						}
				}
			}

		});

		scrollpane.setBorder(null);

		faultAlarmTree.setBackground(bgColor_heavy);

		TreePath treepath = new TreePath(rootNode);
		faultAlarmTree.expandPath(treepath);
		faultAlarmTree.addTreeSelectionListener(new TreeSelectionListener() {

			public void valueChanged(TreeSelectionEvent e) {
				JTree tree = (JTree) e.getSource();
			}
		});
		scrollpane.setViewportView(faultAlarmTree);

		centerpanel.setLayout(new BorderLayout());
		centerpanel.add(northpanel, BorderLayout.NORTH);
		centerpanel.add(scrollpane, BorderLayout.CENTER);

		querytype = new JLabel("故障类型：");
		querytime = new JLabel("时间范围：");
		resultcount = new JLabel("结果统计显示：");

		southPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
		southPanel.add(Box.createHorizontalStrut(10));
		southPanel.add(querytype);
		querytype.setForeground(Color.white);
		southPanel.add(Box.createHorizontalStrut(10));
		southPanel.add(querytime);
		querytime.setForeground(Color.white);
		southPanel.add(Box.createHorizontalStrut(10));
		southPanel.add(resultcount);
		resultcount.setForeground(Color.white);
	}

	/**
	 * Repeating timer whose listener queues a tree rebuild on the event thread; it is created but
	 * not started here.
	 */
	public void inittimer() {
		timer = new Timer(initaldelay, new refreshdata());
		timer.setRepeats(true);
	}

	/**
	 * Runs the query synchronously on the calling thread, so it blocks for as long as the four
	 * table queries take. ClearData runs first so the current expansion and selection are recorded
	 * before the root is replaced.
	 */
	public void GenerateMytree(Vector conditionresult) {
		int col_station = 0;
		int col_warn = 0;
		int col_alarmType = 0;
		int col_faultType = 0;

		// 数据库查询数据
		datas = queryInfo(conditionresult.get(0).toString(), conditionresult
				.get(1).toString());
		// The same model object is kept; only its root is swapped, so listeners on the model stay
		// attached.
		DefaultTreeModel model = (DefaultTreeModel) faultAlarmTree.getModel();

		// 清空原来的数据model
		ClearData();

		// 故障数量
		CustomTreeNode_NR nodeNum = new CustomTreeNode_NR("故障数量:"
				+ datas.size(), "treepic01.png");
		nodeNum.setExpandFlg("故障数量:" + datas.size());
		SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

		// 根据条数加载各个节点
		for (int i = 0; i < datas.size(); i++) {

			AlarmMode_NR mode = datas.get(i);
			String content = mode.getContent();
			
			String contentMark = content;
			//每十二次刷新，上次列表中没有的告警打上提示标记
			if((refreshCountNum % 12) == 0){
				if (lastNodeList != null && !lastNodeList.contains(content)) {
					contentMark = "<html><font color='rgb(0, 255, 0)'>★</font> "+content+"</html>";
				}
			}
			 
			CustomTreeNode_NR nodeStr = new CustomTreeNode_NR(contentMark,
					"treepic04.png");
			
			// faultDescr and the expand flag keep the unmarked text, so the star markup never
			// affects lastNodeList or expansion matching.
			nodeStr.setFaultDescr(content);
			nodeStr.setMode(mode);
			nodeStr.setExpandFlg(content);

			// Each alarm node gets exactly one detail leaf; setLastSelectedNode relies on child 0
			// being this MytreeNode_NR.
			MytreeNode_NR node = new MytreeNode_NR();
			node.setMode(mode);
			node.setHiberarchy(2);
			
			nodeStr.add(node);	
			nodeNum.add(nodeStr);

			// Column widths are the maximum over all alarms so every detail row lines up; with no
			// alarms all four stay 0.
			String temstr = getStHashMapInfo().get(mode.getSt_id());
			int temCom1 = SwingUtil.computeWidthOfString(font,"关联厂站:" + getStationName(temstr, null));
			col_station = Math.max(temCom1, col_station);
			
			temCom1 = SwingUtil.computeWidthOfString(font,"告警状态:" +  ("0".equals(mode.getStatus()) ? "未确认" : "确认"));
			col_warn = Math.max(temCom1, col_warn);
			
			temCom1 = SwingUtil.computeWidthOfString(font,"设备类型:" +  mode.getDev_type());
			col_alarmType = Math.max(temCom1, col_alarmType);

			temCom1 = SwingUtil.computeWidthOfString(font,
					"发生时间:" + format.format(Long
							.parseLong(mode.getOccur_time()) * 1000L));
			col_faultType = Math.max(temCom1, col_faultType);
		}
		lwb = new LabelWidthBean(col_station, col_warn, col_alarmType,col_faultType);

		querytype.setText(typeString);
		querytime.setText(timestring);
		resultcount.setText("结果数量统计： " + datas.size());
		model.setRoot(nodeNum);
		// A new renderer is set on every rebuild because it copies the lwb widths only in its
		// constructor.
		faultAlarmTree.setCellRenderer(new FaultAlarmTreeRender());
		faultAlarmTree.repaint();
		
		repaint();
		
		// Rebuilt after every rebuild, so the next marking pass compares against the rebuild just
		// before it, not against the list from twelve ticks earlier.
		lastNodeList = new ArrayList<String>();
		CustomTreeNode_NR rootNode = (CustomTreeNode_NR)faultAlarmTree.getModel().getRoot();
		for (int i = 0; i < rootNode.getChildCount(); i++) {
			CustomTreeNode_NR cNode = (CustomTreeNode_NR)rootNode.getChildAt(i);
			lastNodeList.add(cNode.getFaultDescr());
		}
	}

	/**
	 * Tags every alarm in datas after clearing existing tags. Because optiontst starts at 0, which
	 * equals JOptionPane.YES_OPTION, fewer than 50 alarms are tagged without asking; with 50 or
	 * more, answering No (1) or closing the dialog (-1) tags nothing.
	 */
	private void doAddTag() {
		browser.removeRelatingAlarmAndRemoveFigTags();
		stMap = new HashMap<String,List<Fig>>();
		int optiontst = 0;
		//先判断记录条数，不少于50条时，弹出对话框是否确认
		if (datas.size()>= 50) {
			optiontst = JOptionPane.showConfirmDialog(FaultAlarmJPanel_NR.this,
					"挂牌数目较多,需要时间较长。确定继续吗?", "",
					JOptionPane.YES_NO_OPTION);
		}
		
		if(optiontst == JOptionPane.YES_OPTION){//此时选择了挂牌操作
			for(AlarmMode_NR mode:datas){
				String key = mode.getDev_id() + mode.getSt_id();
				if(!stMap.containsKey(key)){
					List<Fig> list = new ArrayList<Fig>();
					stMap.put(key, list);
				}
				// Passing false makes the helper skip per-alarm work, so switchable tags are
				// computed and the map redrawn once after the loop.
				addTag(mode,false);
			}	
			FigTagTool.calcSwitchableFigTag();
			browser.redrawAndRepaint();
		}
	}

	private void showProgressDialog(int max) {
		progressDialog = new ProgressDialog(max);
		Thread thread = new Thread(new Runnable() {
			public void run() {
				progressDialog.setVisible(true);
			}
		});
		thread.setPriority(Thread.MAX_PRIORITY);
		thread.start();
	}

	/**
	 * Single-count latch released by FireLoad.
	 */
	private CountDownLatch countDownLatch = new CountDownLatch(1);

	/**
	 * Barrier action: when both parties of the barrier in TopicLoadTask reach it, this counts the
	 * latch down.
	 */
	private class FireLoad implements Runnable {
		public void run() {
			countDownLatch.countDown();
		}
	}

	private Map<String, Object> map = null;
	private String topicName = "";
	private String layoutId = "";

	/**
	 * Background worker that halts refreshing in every docked view, submits the layout's back and
	 * layout work with a shared two-party barrier, then switches the current app by name and
	 * resets several look-and-feel colours on the event thread.
	 */
	private class TopicLoadTask extends SwingWorker<String, String> {
		private SingleLayout layout = null;
		private AlarmMode_NR model = null;
		private String appName = null;

		public TopicLoadTask(SingleLayout layout, AlarmMode_NR model,
				String appName) {
			this.layout = layout;
			this.model = model;
			this.appName = appName;

		}

		@Override
		protected String doInBackground() throws Exception {
			// Two parties, so FireLoad runs only after both submitted work items await the
			// barrier.
			CyclicBarrier barrier = new CyclicBarrier(2, new FireLoad());
			// 停止原定时器以及相关线程
			stopViewProess(browser.getRootContainer());

			Executors.newFixedThreadPool(8).submit(layout.getWork4Back(browser, barrier));
			Executors.newFixedThreadPool(8).submit(layout.getWork4Layout(browser,
					layout.getMainInfo(), layoutId, barrier));

			// App switching and UIManager changes are posted to the event thread, because Swing
			// state must not change on the worker thread.
			SwingUtilities.invokeLater(new Runnable() {

				@Override
				public void run() {
					 BrowserTopicView    findView = searchView("元件故障",browser.getRootContainer());
					System.err.println("findView ="+findView);
					ContextManager manager = browser.getContextManager();
					Vector<?> appVectorTmp = (Vector<?>) manager
							.getCurrentSwitchBobs().get(0);
					for (Object object : appVectorTmp) {
						if (object instanceof App) {
							App tmp = (App) object;
							// Every App in the first switch list whose name equals appName becomes
							// current in turn, so the last match wins.
							if (tmp.getAppName().equals(appName)) {
								manager.setCurrentApp(tmp);
							}
						}
					}

					 UIManager.put("TabbedPane.darkShadow", darkShadow);
					 UIManager.put("TabbedPane.highlight", highlight);
					 UIManager.put("Panel.background", panelBg);
					 UIManager.put("InternalFrame.inactiveTitleBackground",
					 inactiveTitleBackground);
					 UIManager.put("InternalFrame.activeTitleBackground",
					 activeTitleBackground);
					 
					 UIManager.put("titleBarLabelColor", null);
					 UIManager.put("TabbedPane.background", tabpaneBg);
					 UIManager.put("TabbedPane.foreground", tabpaneBg);
				}
			});
			return "Done";
		}

		/**
		 * Recurses through the docking tree and stops data refresh only in leaf windows that are
		 * DockingBorderLayoutView; a null window ends that branch.
		 */
		public void stopViewProess(DockingWindow dw) {
			if (dw == null)
				return;
			if (dw.getChildWindowCount() == 0) {
				if (dw instanceof DockingBorderLayoutView) {
					((DockingBorderLayoutView) dw).stopRefreshData();
				}
			} else {
				for (int i = 0; i < dw.getChildWindowCount(); i++) {
					stopViewProess(dw.getChildWindow(i));
				}
			}
		}

		@Override
		protected void process(List<String> arg0) {
		}
	}

	/**
	 * Modal dialog with a horizontal bar ranging from 1 to the given maximum, starting at 2;
	 * updateProgress adds 1 on the event thread.
	 */
	class ProgressDialog extends JDialog {
		private JProgressBar bar = new JProgressBar(JProgressBar.HORIZONTAL);

		public ProgressDialog(int i) {
			super(new JFrame(), true);
			bar.setMaximum(i);
			bar.setMinimum(1);
			bar.setStringPainted(true);
			bar.setValue(2);
			this.setLayout(new BorderLayout());
			this.setSize(300, 300);
			getContentPane().add(bar, BorderLayout.NORTH);

		}

		public void updateProgress() {
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					bar.setValue(bar.getValue() + 1);
				}
			});
		}
	}

	/**
	 * Depth-first search for a leaf BrowserTopicView whose trimmed name equals the trimmed
	 * topicName; the first match in child order is returned, and null if none or if dw is null.
	 */
	private BrowserTopicView searchView(String topicName, DockingWindow dw) {
		BrowserTopicView findView = null;
		if (dw == null) {

		} else if (dw.getChildWindowCount() == 0) {
			if (dw instanceof BrowserTopicView) {
				if (((BrowserTopicView) dw).getName().trim()
						.equals(topicName.trim())) {
					findView = (BrowserTopicView) dw;
				}
			}
		} else {
			for (int i = 0; i < dw.getChildWindowCount(); i++) {
				if (searchView(topicName, dw.getChildWindow(i)) != null) {
					return searchView(topicName, dw.getChildWindow(i));
				}
			}
		}
		return findView;
	}

	/**
	 * AC-line alarms ("交流线") go to the line handler and every other device type to the bus
	 * handler, both sharing stMap.
	 */
	private void addTag(AlarmMode_NR mode,boolean isTreeNode) {
		if("交流线".equals(mode.getDev_type()))
			AlarmLocatorAndTag.lineOperate(browser,mode,isTreeNode, stMap);
		else
			AlarmLocatorAndTag.busOperate(browser,mode,isTreeNode, stMap);
	}

	/**
	 * Looks the figure up by id; when found, every view range of type 1 sets the scale to half its
	 * end boundary (the last one wins, e.g. 8.0 gives 4.0), then the map jumps to the figure. An
	 * unknown id does nothing.
	 */
	private void locateTag(String ids) {
		Fig figInfo = null;
		figInfo = browser.getFig(ids);
		if (figInfo != null) {
			long id = figInfo.getId();
			FigPropertiesOnMap fpm = figInfo.getPropertiesOnMap();
			if (fpm != null) {
				int size = fpm.getViewRangeList().size();
				for (int i = 0; i < size; i++) {
					FigPropertiesOnMap.ViewRange view = (FigPropertiesOnMap.ViewRange) fpm.getViewRangeList().get(i);
					if (view.getViewType() == 1) {
						browser.setScreenScale(view.getEndBoundary() / 2.0);
						browser.updateScreenScale();
					}
				}
			}
			browser.jumpToFig(id, 3);
		}
	}

	public String[] getshowStrings() {
		String[] datastrs = null;
		long[] cus = timechoices;
		return datastrs;
	}

	/**
	 * Expands each alarm node under the root so its detail leaf shows, then the root itself; the
	 * tree and panel are repainted afterwards.
	 */
	public void ExpandAllNodes() {
		CustomTreeNode_NR root = (CustomTreeNode_NR) ((DefaultTreeModel) faultAlarmTree
				.getModel()).getRoot();
		int count = root.getChildCount();

		TreePath treepathparent = new TreePath(root);
		if (count > 0) {
			for (int i = 0; i < count; i++) {
				CustomTreeNode_NR child1 = (CustomTreeNode_NR) root.getChildAt(i);
				CustomTreeNode_NR[] arr = { root, child1 };
				TreePath treepath = new TreePath(arr);
				int count1 = child1.getChildCount();
				if (count1 > 0) {
					for (int i1 = 0; i1 < count1; i1++) {
						CustomTreeNode_NR[] arr1 = { root, child1 };
						TreePath treepath1 = new TreePath(arr1);
						faultAlarmTree.expandPath(treepath1);
					}
				}
				faultAlarmTree.expandPath(treepath);
			}
		}
		faultAlarmTree.expandPath(treepathparent);
		faultAlarmTree.repaint();
		this.repaint();
	}

	/**
	 * Collapses every alarm node but leaves the root expanded, so the alarm list stays visible.
	 */
	public void CollapseAllNodes() {
		CustomTreeNode_NR root = (CustomTreeNode_NR) ((DefaultTreeModel) faultAlarmTree
				.getModel()).getRoot();
		int count = root.getChildCount();

		TreePath treepathParent = new TreePath(root);
		if (count > 0) {
			for (int i = 0; i < count; i++) {
				CustomTreeNode_NR child1 = (CustomTreeNode_NR) root.getChildAt(i);
				CustomTreeNode_NR[] arr = { root, child1 };
				TreePath treepath = new TreePath(arr);
				int count1 = child1.getChildCount();
				if (count1 > 0) {
					for (int i1 = 0; i1 < count1; i1++) {
						CustomTreeNode_NR[] arr1 = { root, child1 };
						TreePath treepath1 = new TreePath(arr1);
						faultAlarmTree.collapsePath(treepath1);
					}
				}
				faultAlarmTree.collapsePath(treepath);
			}
		}
		faultAlarmTree.repaint();
		this.repaint();
	}

	/**
	 * The expanded rows are recorded on every call by their expand flag (the unmarked text), so
	 * refreshTree can restore them in the rebuilt tree.
	 */
	public void ClearData() {
		// 记录当前展开节点
		lastExpandedNodes = new ArrayList<String>();
		// Only rows currently visible are checked, so nodes inside a collapsed parent are not
		// recorded.
		for (int i = 0; i < faultAlarmTree.getRowCount(); i++) {
			if (faultAlarmTree.isExpanded(i)) {
				CustomTreeNode_NR node = (CustomTreeNode_NR) faultAlarmTree
						.getPathForRow(i).getLastPathComponent();
				lastExpandedNodes.add(node.getExpandFlg());
			}
		}
		
		// 记录当前选择行
		lastNode = faultAlarmTree.getLastSelectedPathComponent();
		
		DefaultTreeModel model = (DefaultTreeModel) faultAlarmTree.getModel();
		// A placeholder root drops all old alarm nodes, and the status labels return to their bare
		// captions until the next rebuild fills them.
		model.setRoot(new CustomTreeNode_NR("root"));
		faultAlarmTree.repaint();

		querytype.setText("故障类型：");
		querytime.setText("时间范围：");
		resultcount.setText("结果统计显示：");
	}

	/**
	 * The startup load always queries with the unconfirmed-only flag off.
	 */
	public void inittreenode() {
		GenerateQueryCondition(false);
		GenerateMytree(queryconditions);
	}

	/**
	 * Runs inittreenode through UIProgressDialog with this panel as owner, so the first load shows
	 * progress text.
	 */
	public void loaddatafortree() {
		UIProgressDialog
				.executeForeground(new Runnable() {
					public void run() {
						inittreenode();
					}
				}, FaultAlarmJPanel_NR.this, "总览告警信息初始页面加载",
						"读取数据进度：", true, false);
	}

	/**
	 * Rebuilds with the current queryconditions under a progress dialog; callers must run
	 * GenerateQueryCondition first so the conditions reflect timechoices.
	 */
	public void process() {
		UIProgressDialog.executeForeground(new Runnable() {
			public void run() {
				GenerateMytree(queryconditions);
			}
		}, FaultAlarmJPanel_NR.this, "总览告警信息查询", "读取数据进度：", true, false);
	}

	public static void main(String[] args) {
	}

	public Vector getQueryconditions() {
		return queryconditions;
	}

	public void setQueryconditions(Vector queryconditions) {
		this.queryconditions = queryconditions;
	}

	public JTree getTree() {
		return faultAlarmTree;
	}

	public void setTree(JTree faultAlarmTree) {
		this.faultAlarmTree = faultAlarmTree;
	}

	public String getDelay() {
		return delay;
	}

	public void setDelay(String delay) {
		this.delay = delay;
	}

	public boolean isConfirmflag() {
		return confirmflag;
	}

	public void setConfirmflag(boolean confirmflag) {
		this.confirmflag = confirmflag;
	}

	/**
	 * Accepts an optional leading plus and then any number of digits: "12" and "+7" match, "-1"
	 * and "1.5" do not, and because \d* allows zero digits, "" and "+" also match.
	 */
	public boolean IsInteger(String str) {
		return Pattern.compile("^[\\+]?[\\d]*$").matcher(str).matches();
	}

	// 查询条件：起始时间(秒)、结束时间(秒)、是否只显示未确认告警
	public void GenerateQueryCondition(Boolean unconfirmedOnly) {
		// Integer division turns milliseconds into whole seconds, e.g. 1500 ms becomes 1, matching
		// the second-based OCCUR_TIME values.
		Vector result = new Vector();
		Long startTime = timechoices[0] / 1000L;
		Long endTime = timechoices[1] / 1000L;
		result.add(startTime);
		result.add(endTime);
		result.add(unconfirmedOnly);
		setQueryconditions(result);
	}

	/**
	 * Sets the default type caption and the current day's window, from midnight to 23:59:59, in
	 * the default time zone.
	 */
	public void initchoices() {
		typeString = "故障类型：设备异常";
		if (timechoices == null) {
			timechoices = new long[2];
		}
		// Both bounds fall back to the current instant if the parse below fails.
		timechoices[0] = timechoices[1] = System.currentTimeMillis();
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String result = format.format(new Date().getTime());
		String newresult = result.substring(0, result.indexOf(":") - 3);
		String beginTime = newresult + " 00:00:00";
		String endTime = newresult + " 23:59:59";
		timestring = "时间范围：" + beginTime + " -- " + endTime;
		try {
			timechoices[0] = format.parse(beginTime).getTime();
			timechoices[1] = format.parse(endTime).getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}

	public long[] getTimechoices() {
		return timechoices;
	}

	public void setTimechoices(long[] timechoices) {
		this.timechoices = timechoices;
	}

	public static int getInstanceNum() {
		return instanceNum;
	}

	public static void setInstanceNum(int instanceNum) {
		FaultAlarmJPanel_NR.instanceNum = instanceNum;
	}

	/**
	 * Turns the second-based bounds into "yyyy-MM-dd HH:mm:ss" text, then queries bus, generator,
	 * AC-line and transformer tables in that order, tagging each row with its device type. Results
	 * stay grouped by table and newest first within each table. An exception stops the remaining
	 * tables but keeps the rows already collected.
	 */
	private List<AlarmMode_NR> queryInfo(String starttime, String endtime) {
		List<AlarmMode_NR> list = new ArrayList<AlarmMode_NR>();
		String beginStr = format.format(Long.parseLong(starttime) * 1000L);
		String endStr = format.format(Long.parseLong(endtime) * 1000L);
		try {
			// 母线跳闸
			Vector busResult = DataClient.RDBCommand("local", "realtime",
					sqlFactoryFun(beginStr, endStr, "ISW_BUS_TRIP"), null);
			for (int i = 0; i < busResult.size(); i++) {
				Vector row = (Vector) busResult.get(i);
				AlarmMode_NR mode = new AlarmMode_NR();
				// Column order follows the SELECT in sqlFactoryFun: content, device id, station
				// id, occur time, status.
				mode.setContent(row.get(0).toString());
				mode.setDev_id(row.get(1).toString());
				mode.setSt_id(row.get(2).toString());
				mode.setOccur_time(row.get(3).toString().trim());
				mode.setStatus(row.get(4).toString().trim());
				mode.setDev_type("母线");
				list.add(mode);
			}
			// 机组跳闸
			Vector genResult = DataClient.RDBCommand("local", "realtime",
					sqlFactoryFun(beginStr, endStr, "ISW_GEN_TRIP"), null);
			for (int i = 0; i < genResult.size(); i++) {
				Vector row = (Vector) genResult.get(i);
				AlarmMode_NR mode = new AlarmMode_NR();
				mode.setContent(row.get(0).toString());
				mode.setDev_id(row.get(1).toString());
				mode.setSt_id(row.get(2).toString());
				mode.setOccur_time(row.get(3).toString().trim());
				mode.setStatus(row.get(4).toString().trim());
				mode.setDev_type("机组");
				list.add(mode);
			}
			// 交流线跳闸
			Vector lnResult = DataClient.RDBCommand("local", "realtime",
					sqlFactoryFun(beginStr, endStr, "ISW_LN_TRIP"), null);
			for (int i = 0; i < lnResult.size(); i++) {
				Vector row = (Vector) lnResult.get(i);
				AlarmMode_NR mode = new AlarmMode_NR();
				mode.setContent(row.get(0).toString());
				mode.setDev_id(row.get(1).toString());
				mode.setSt_id(row.get(2).toString());
				mode.setOccur_time(row.get(3).toString().trim());
				mode.setStatus(row.get(4).toString().trim());
				mode.setDev_type("交流线");
				list.add(mode);
			}
			// 变压器跳闸
			Vector transResult = DataClient.RDBCommand("local", "realtime",
					sqlFactoryFun(beginStr, endStr, "ISW_TRANS_TRIP"), null);
			for (int i = 0; i < transResult.size(); i++) {
				Vector row = (Vector) transResult.get(i);
				AlarmMode_NR mode = new AlarmMode_NR();
				mode.setContent(row.get(0).toString());
				mode.setDev_id(row.get(1).toString());
				mode.setSt_id(row.get(2).toString());
				mode.setOccur_time(row.get(3).toString().trim());
				mode.setStatus(row.get(4).toString().trim());
				mode.setDev_type("变压器");
				list.add(mode);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * With both bounds given, builds an inclusive OCCUR_TIME range query on hisdb.alarm plus
	 * tableName, ordered newest first; the bounds are placed in the text as quoted literals.
	 */
	private String sqlFactoryFun(String starttime, String endtime, String tableName) {
		StringBuilder sql = new StringBuilder("SELECT CONTENT, DEV_ID, ST_ID, OCCUR_TIME, STATUS FROM ");
		if ("".equals(starttime) && "".equals(endtime)) {
			sql.append("hisdb.alarm." + tableName + " where ");
		} else {
			sql.append("hisdb.alarm." + tableName + " where occur_time>='" + starttime
					+ "' and occur_time<='" + endtime + "'");
		}
		sql.append(" order by OCCUR_TIME desc");
		return sql.toString();
	}

	/**
	 * Lazily reads all substation ids and names once and caches them statically; entries with
	 * blank names are skipped. If the read fails, the empty map stays cached and later calls do
	 * not read again.
	 */
	public static HashMap<String, String> getStHashMapInfo() {
		if (stHashMap == null) {
			stHashMap = new HashMap<String, String>();
			Vector fields = new Vector();
			fields.add("id");
			fields.add("name");
			Vector result = null;
			try {
				result = DataClient.RTDBRead("local,realtime,scada,null", "substation", fields);
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (result != null) {
				for (List row : (Vector<List>) result) {
					String id = row.get(0).toString();
					String name = row.get(1).toString();
					if (name != null && name.trim().length() > 0) {
						stHashMap.put(id, name);
					}
				}
			}
		}
		return stHashMap;
	}

	/**
	 * Maps 1 and 2 to the two fault kinds and any other code to an empty string.
	 */
	private String getFaultType2(int type) {
		switch (type) {
		case 1:
			return "瞬时";
		case 2:
			return "永久";
		default:
			return "";
		}
	}

	/**
	 * First level of the alarm classification; unknown codes give null, which getFaultType leaves
	 * out.
	 */
	private String getAlarmType(int level1) {
		switch (level1) {
		case 1:
			return "设备故障";
		case 2:
			return "系统异常";
		case 3:
			return "系统预警";
		case 4:
			return "计划偏差";
		case 5:
			return "气象信息";
		case 6:
			return "其他信息";
		default:
			return null;
		}
	}

	/**
	 * Second level, which depends on the first; only first-level codes 1 to 3 have entries.
	 */
	private String getAlarmType1(int level1, int level2) {
		switch (level1) {
		case 1:
			switch (level2) {
			case 1:
				return "发电机";
			case 2:
				return "变压器";
			case 3:
				return "母线";
			case 4:
				return "交流线路";
			case 5:
				return "直流线路";
			case 11:
				return "换流器";
			default:
				return null;
			}
		case 2:
			switch (level2) {
			case 1:
				return "低频振荡";
			case 2:
				return "非全相运行";
			case 4:
				return "潮流越限";
			case 5:
				return "频率越限";
			case 6:
				return "电压越限";
			case 7:
				return "相角差越限";
			case 8:
				return "稳定裕度越限";
			default:
				return null;
			}
		case 3:
			switch (level2) {
			case 1:
				return "静态安全分析";
			case 2:
				return "暂态稳定";
			case 4:
				return "电压稳定";
			case 5:
				return "频率稳定";
			case 7:
				return "短路电流计算";
			case 8:
				return "小干扰稳定";
			case 9:
				return "静态稳定";
			default:
				return null;
			}
		case 4:
			return null;
		case 5:
			return null;
		case 6:
			return null;
		default:
			return null;
		}
	}

	/**
	 * Third level; only some first and second level pairs define it, everything else gives null.
	 */
	private String getAlarmType2(int level1, int level2, int level3) {
		switch (level1) {
		case 1:
			switch (level2) {
			case 1:
				switch (level3) {
				case 3:
					return "跳闸";
				default:
					return null;
				}
			case 2:
				switch (level3) {
				case 3:
					return "跳闸";
				default:
					return null;
				}
			case 3:
				switch (level3) {
				case 3:
					return "跳闸";
				default:
					return null;
				}
			case 4:
				switch (level3) {
				case 1:
					return "短路";
				case 2:
					return "其他";
				case 3:
					return "跳闸";
				default:
					return null;
				}
			default:
				return null;
			}
		case 2:
			switch (level2) {
			case 4:
				switch (level3) {
				case 1:
					return "有功";
				case 2:
					return "无功";
				case 3:
					return "断面";
				default:
					return null;
				}
			default:
				return null;
			}
		case 3:
			return null;
		case 4:
			return null;
		case 5:
			return null;
		case 6:
			return null;
		default:
			return null;
		}
	}

	/**
	 * Fourth level, defined only under first level 1, second level 4, and third level 1 or 2.
	 */
	private String getAlarmType3(int level1, int level2, int level3, int level4) {
		switch (level1) {
		case 1:
			switch (level2) {
			case 4:
				switch (level3) {
				case 1:
					switch (level4) {
					case 1:
						return "单相接地";
					case 2:
						return "相间短路";
					case 3:
						return "两相短路接地";
					case 4:
						return "三相短路";
					default:
						return null;
					}
				case 2:
					switch (level4) {
					case 1:
						return "A相";
					case 2:
						return "B相";
					case 3:
						return "C相";
					case 4:
						return "AB相";
					case 5:
						return "BC相";
					case 6:
						return "AC相";
					case 7:
						return "三相";
					default:
						return null;
					}
				default:
					return null;
				}
			default:
				return null;
			}
		case 2:
			return null;
		case 3:
			return null;
		case 4:
			return null;
		case 5:
			return null;
		case 6:
			return null;
		default:
			return null;
		}
	}

	// 去掉名称中第一个"."之前的前缀，再用"/"拼接
	private String getStationName(String name, String subName) {
		// Splitting on "." keeps only the second segment, so "a.b.c" becomes "b"; a name without a
		// dot stays as is.
		if (name != null && name.contains(".")) {
			name = name.split("\\.")[1];
		}
		if (subName != null && subName.contains(".")) {
			subName = subName.split("\\.")[1];
		}
		// Both inputs null gives ""; callers pass null as subName, so the result is the trimmed
		// station name or "" for an unknown station id.
		String result = "";
		if (name != null) {
			result = result + name;
		}
		if (subName != null) {
			if (result.equals("")) {
				result = result + subName;
			} else {
				result = result + "/" + subName;
			}
		}
		return result;
	}

	/**
	 * Joins the non-null levels with "/", e.g. codes (1,4,1,1) give "设备故障/交流线路/短路/单相接地"; codes
	 * with no known level give "".
	 */
	private String getFaultType(int level1, int level2, int level3, int level4) {
		String alarmType = getAlarmType(level1);
		String alarmType1 = getAlarmType1(level1, level2);
		String alarmType2 = getAlarmType2(level1, level2, level3);
		String alarmType3 = getAlarmType3(level1, level2, level3, level4);
		String result = "";
		if (alarmType != null) {
			result = result + alarmType;
		}
		if (alarmType1 != null) {
			if (result.equals("")) {
				result = result + alarmType1;
			} else {
				result = result + "/" + alarmType1;
			}
		}
		if (alarmType2 != null) {
			if (result.equals("")) {
				result = result + alarmType2;
			} else {
				result = result + "/" + alarmType2;
			}
		}
		if (alarmType3 != null) {
			if (result.equals("")) {
				result = result + alarmType3;
			} else {
				result = result + "/" + alarmType3;
			}
		}
		return result;
	}

	// 恢复刷新前展开的节点和选中的节点
	public void refreshTree() {
		// Checks every node below the root against every recorded flag, so all nodes sharing a
		// flag are expanded, not only the first.
		List<CustomTreeNode_NR> expandList = new ArrayList<CustomTreeNode_NR>();
		for (CustomTreeNode_NR node : getNodesByTree(faultAlarmTree)) {
			for (String expandFlg : lastExpandedNodes) {
				if (expandFlg.equals(node.getExpandFlg())) {
					expandList.add(node);
				}
			}
		}
		for (CustomTreeNode_NR node : expandList) {
			faultAlarmTree.expandPath(new TreePath(node.getPath()));
		}
		// Restores the selection after the expansion, so the selected path is already open.
		setLastSelectedNode();
	}

	private void setLastSelectedNode() {
		// Searches only the root's direct children and their first child; a selected root or an
		// alarm that disappeared is not reselected.
		if (lastNode != null) {
			CustomTreeNode_NR rootNode = (CustomTreeNode_NR) faultAlarmTree.getModel().getRoot();
			String nodeType = "";
			CustomTreeNode_NR lastCustomNode = null;
			MytreeNode_NR lastMyNode = null;
			if (lastNode instanceof CustomTreeNode_NR) {
				lastCustomNode = (CustomTreeNode_NR) lastNode;
				nodeType = "CustomTreeNode_NR";
			} else if (lastNode instanceof MytreeNode_NR) {
				lastMyNode = (MytreeNode_NR) lastNode;
				nodeType = "MytreeNode_NR";
			}
			for (int i = 0; i < rootNode.getChildCount(); i++) {
				CustomTreeNode_NR cNode = (CustomTreeNode_NR) rootNode.getChildAt(i);
				if ("CustomTreeNode_NR".equals(nodeType)) {
					// Compares the displayed text, which can include the star markup, so a node
					// that gained or lost its star between rebuilds is not matched.
					if (cNode.getUserObject().toString().equals(lastCustomNode.getUserObject().toString())) {
						faultAlarmTree.setSelectionPath(new TreePath(cNode.getPath()));
						return;
					}
				} else if ("MytreeNode_NR".equals(nodeType)) {
					// Every alarm node built by GenerateMytree has exactly one child, the
					// MytreeNode_NR detail leaf, so index 0 is it.
					MytreeNode_NR childNode = (MytreeNode_NR) cNode.getChildAt(0);
					if (childNode.getMode().getContent().equals(lastMyNode.getMode().getContent())) {
						faultAlarmTree.setSelectionPath(new TreePath(childNode.getPath()));
						return;
					}
				}
			}
		}
	}

	/**
	 * Collects every CustomTreeNode_NR below the root in pre-order; the root itself is not
	 * included.
	 */
	private List<CustomTreeNode_NR> getNodesByTree(JTree tree) {
		List<CustomTreeNode_NR> list = new ArrayList<CustomTreeNode_NR>();
		visitAllNodes(tree, list);
		return list;
	}

	public void visitAllNodes(JTree tree, List<CustomTreeNode_NR> list) {
		visitAllNodes((TreeNode) tree.getModel().getRoot(), list);
	}

	public void visitAllNodes(TreeNode node, List<CustomTreeNode_NR> list) {
		// getChildCount never returns a negative value, so every node's children are walked;
		// leaves just give an empty enumeration.
		if (node.getChildCount() >= 0) {
			Enumeration children = node.children();
			while (children.hasMoreElements()) {
				Object child = children.nextElement();
				if (child instanceof CustomTreeNode_NR) {
					list.add((CustomTreeNode_NR) child);
				}
				visitAllNodes((TreeNode) child, list);
			}
		}
	}

	/**
	 * Renders detail leaves as a shared panel of four fixed-width labels, and every other node as
	 * the default label with its own icon, in the dark theme.
	 */
	class FaultAlarmTreeRender extends DefaultTreeCellRenderer {
		private static final long serialVersionUID = 9180035365940579286L;
		private JPanel panel;
		private FlowLayout fl;
		private JPanel labPanel;
		private JLabel stationLab;
		private JLabel warnningLab;
		private JLabel alarmTypeLab;
		private JLabel faultTypeLab;

		public FaultAlarmTreeRender() {
			setOpenIcon(null);
			setLeafIcon(null);
			setClosedIcon(null);
			fl = new FlowLayout();
			fl.setAlignOnBaseline(true);
			fl.setVgap(1);
			fl.setHgap(1);
			fl.setAlignment(FlowLayout.LEFT);
			panel = new JPanel(new BorderLayout());
			stationLab = new JLabel();
			warnningLab = new JLabel();
			alarmTypeLab = new JLabel();
			faultTypeLab = new JLabel();
			// Each label is 10 px wider than the widest text measured in the last rebuild; before
			// any rebuild lwb is null and labels take their natural size.
			if (lwb != null) {
				stationLab.setPreferredSize(new Dimension(lwb.getLabelWidth1() + 10, 20));
				warnningLab.setPreferredSize(new Dimension(lwb.getLabelWidth2() + 10, 20));
				alarmTypeLab.setPreferredSize(new Dimension(lwb.getLabelWidth3() + 10, 20));
				faultTypeLab.setPreferredSize(new Dimension(lwb.getLabelWidth4() + 10, 20));
			}
			labPanel = new JPanel(fl);
			labPanel.add(stationLab);
			labPanel.add(warnningLab);
			labPanel.add(alarmTypeLab);
			labPanel.add(faultTypeLab);
			panel.add(labPanel, BorderLayout.WEST);
			labPanel.setOpaque(false);
			panel.setBackground(bgColor_light);
			stationLab.setFont(font);
			stationLab.setForeground(Color.WHITE);
			warnningLab.setFont(font);
			warnningLab.setForeground(Color.WHITE);
			alarmTypeLab.setFont(font);
			alarmTypeLab.setForeground(Color.WHITE);
			faultTypeLab.setFont(font);
			faultTypeLab.setForeground(Color.WHITE);
		}

		/**
		 * The same panel and labels are reused for every detail row, so each call must set both
		 * colours and all four texts.
		 */
		@Override
		public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected,
				boolean expanded, boolean leaf, int row, boolean hasFocus) {
			if (value instanceof MytreeNode_NR) {
				if (selected) {
					panel.setBorder(new LineBorder(Color.black));
					panel.setBackground(bgColor_light);
				} else {
					panel.setBorder(new LineBorder(bgColor_heavy));
					panel.setBackground(bgColor_heavy);
				}
				MytreeNode_NR node = (MytreeNode_NR) value;
				String stName = getStHashMapInfo().get(node.getMode().getSt_id());
				stationLab.setText("关联厂站:" + getStationName(stName, null));
				warnningLab.setText("告警状态:"
						+ ("0".equals(node.getMode().getStatus()) ? "未确认" : "确认"));
				alarmTypeLab.setText("设备类型:" + node.getMode().getDev_type());
				faultTypeLab.setText("发生时间:"
						+ format.format(Long.parseLong(node.getMode().getOccur_time()) * 1000L));
				return panel;
			}
			// Any value that is not a MytreeNode_NR must be a CustomTreeNode_NR, or this cast
			// throws ClassCastException.
			CustomTreeNode_NR node = (CustomTreeNode_NR) value;
			String iconName = node.getIconName();
			DefaultTreeCellRenderer renderer = (DefaultTreeCellRenderer) super.getTreeCellRendererComponent(tree,
					node, selected, expanded, leaf, row, hasFocus);
			renderer.setOpaque(true);
			renderer.setIcon(UtilIcon.createIcon(iconName));
			if (selected) {
				renderer.setBorder(new LineBorder(Color.black));
				renderer.setBackground(bgColor_light);
			} else {
				renderer.setBackground(bgColor_heavy);
				renderer.setBorder(new LineBorder(bgColor_heavy));
			}
			renderer.setFont(font);
			renderer.setForeground(Color.WHITE);
			return renderer;
		}
	}

	// 定时刷新数据
	class refreshdata implements ActionListener {
		/**
		 * Queues the refresh on the event thread: it increments the tick count before rebuilding,
		 * so the star check sees the new value, then it re-expands everything or restores the
		 * recorded expansion depending on expandflag.
		 */
		@Override
		public void actionPerformed(ActionEvent e) {
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					refreshCountNum += 1;
					GenerateMytree(queryconditions);
					if (expandflag) {
						ExpandAllNodes();
						setLastSelectedNode();
					} else {
						refreshTree();
					}
				}
			});
		}
	}
}
