package syrilia.browser.docking.topics;

import java.awt.Color;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import javax.swing.JPopupMenu;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.tree.DefaultTreeModel;
import net.infonode.tabbedpanel.TabbedPanelProperties;

import syrilia.IBrowser;
import syrilia.browser.docking.DockingBorderLayoutView;
import syrilia.browser.viewctrls.TopicManagerVC_Dynamic;
import syrilia.gui.component.SwingUtil;

public class CompositeCapacityAlarmTopic extends DockingBorderLayoutView implements ActionListener, MouseListener {
	private Map<JTree, LabelButton[]> tagAndLocateBtnMap;
	private List<LabelButton> labelBtnList1 = new ArrayList<LabelButton>();
	private List<LabelButton> labelBtnList2 = new ArrayList<LabelButton>();
	private List<LabelButton> labelBtnList3 = new ArrayList<LabelButton>();
	private List<LabelButton> labelBtnList4 = new ArrayList<LabelButton>();
	private List<LabelButton> labelBtnList5 = new ArrayList<LabelButton>();
	private List<LabelButton> labelBtnList6 = new ArrayList<LabelButton>();
	private LabelButton btn1;
	private LabelButton btn3;
	private LabelButton btn4;
	private LabelButton btn5;
	private LabelButton btn7;
	private LabelButton btn8;
	private LabelButton btn9;
	private LabelButton btn10;
	private LabelButton btn13, btn14;
	private JTree zhidiaoSYSGuardTree;// 调度安全预警
	private JPopupMenu popup;
	private LabelButton SYSLabel;// 系统安全预警
	private LabelButton warnningLabel;// 预警监视
	private LabelButton planLabel;// 稳定计划
	public LabelButton deviceLabel;// 装置信息监视
	private LabelButton visitLabel;// 通用节点访问
	private Timer stoutCurveTimer = new Timer();// 暂态曲线
	private Timer steadyStateTimer = new Timer();// 稳定越线
	private Timer faultTimer = null;// 极限故障切除时间
	private Timer staticSecureTimer = new Timer();// 静态安全
	private Timer voltageTimer = new Timer();// 电压失稳阈值
	private Timer SCCCountTimer = new Timer();// 静态安全故障集计数
	private Timer staticStabilityTimer = new Timer();// 静态稳定
	private Timer sectionTimer = new Timer();// 断面功率
	private Timer smallDisturbanceTimer = new Timer();// 小扰动
	private Timer previousTimer = new Timer();
	private static int tabColIndex;
	private static int tabRowIndex;
	private AlarmLightPanel2 lightPanel;
	private Map<String, Boolean> panelVisibleMap;// 功能面板是否可见的map
	private FaultAlarmJPanel faultAlarmPanel;
	private List<AutoAdaptWidthButtonPanel> toolBarPanelList = new ArrayList<AutoAdaptWidthButtonPanel>();
	private JTree currentTree;

	// 界面节点提示语实体
	class ToolTipBean {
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

	public void editItem() {
	}

	public void addItem() {
	}

	private void openGFile(String topicId, String topicTitle,
			String topicDesc) {
		openGFile(topicId, topicTitle, topicDesc, browser);
	}

	/**
	 * The UIManager colours are switched to a dark scheme before the topic opens, so the tabs and
	 * frames built during openTopic pick them up. They are put back with invokeLater, after the
	 * components have been created on the event thread. The two tab colours set at 122 and 123 are
	 * not restored, and the two title bar keys are reset to null rather than to earlier values.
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
		// This pushes the changed UIManager colours into the tabbed panel properties before the
		// new view is built.
		TabbedPanelProperties.updateVisualProperties2();

		new TopicManagerVC_Dynamic(null, null).openTopic(
				topicId, topicTitle, topicDesc, browser);

		SwingUtilities.invokeLater(new Runnable() {

			@Override
			public void run() {
				UIManager.put("TabbedPane.darkShadow", darkShadowColor);
				UIManager.put("TabbedPane.highlight", highlitColor);
				UIManager.put("Panel.background", backgroundColor);
				UIManager.put("InternalFrame.inactiveTitleBackground",
						alarmColor);
				UIManager.put("InternalFrame.activeTitleBackground", navColor);
				UIManager.put("titleBarLabelColor", null);
				UIManager.put("titleBarButtonForeground", null);
			}
		});

	}

	/**
	 * Selects the source button and deselects every other button in the group's list. Group "1"
	 * uses labelBtnList1. Groups "2" to "5" use their own lists, and any other value falls back to
	 * labelBtnList6. Every group except "1" also asks the toolbars to recalculate their widths.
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

	private void adjustToolBarWidth() {
		// Deferred to the event thread so that widths are measured after the selection change has
		// taken effect.
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				Iterator<AutoAdaptWidthButtonPanel> listIterator = toolBarPanelList.iterator();
				while (listIterator.hasNext()) {
					AutoAdaptWidthButtonPanel autoAdaptWidthButtonPanel = (AutoAdaptWidthButtonPanel) listIterator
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

	/**
	 * Only buttons in group 1 are switched here. Presses on a JTree go to the popup check, because
	 * on some platforms the popup trigger comes with the press and on others with the release.
	 */
	@Override
	public void mousePressed(MouseEvent arg0) {
		if (labelBtnList1.contains(arg0.getSource())) {
			btnSwitch(arg0.getSource(), "1");
		}
		if (arg0.getSource() instanceof JTree) {
			triggerPopup(arg0);
		}

	}

	// 打开相应的右键弹出菜单
	private void triggerPopup(MouseEvent arg0) {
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
		// Unboxing throws a NullPointerException if panelVisibleMap has no "stoutsurve" key. The
		// task runs at once and then every 500 ms. It fails if stopRefreshData has already run,
		// because stoutCurveTimer is then null.
		if (panelVisibleMap.get("stoutsurve")) {
			stoutCurveTimer.schedule(new stoutCurveRefreshTask(), new Date(), 500L);
		}

	}

	/**
	 * 功能:停止刷新程序
	 */
	@Override
	public void stopRefreshData() {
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

		// The panel's Swing timer is stopped and detached. getTimer must not return null here, or
		// the call throws.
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
		browser.removeRelatingAlarmAndRemoveFigTags();
		browser.cancelLocate();// 取消定位
		browser.stopLocateThread();
	}

	// 用按钮构造一个鼠标点击事件,再模拟触发
	private void labelClick(LabelButton btn) {
		btn.dispatchEvent(new MouseEvent(btn, 500, 0, 16, 1, 1, 1, false));
	}

	// 刷新树并重新上图标记
	public void refreshTree(JTree tree, DefaultTreeModel model) {
		model.reload();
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
		if (previousTimer != null) {
			previousTimer.cancel();// 上一次的timer停止
		}
		Timer currentTimer = new Timer();// 当前timer开始
		currentTimer.schedule(refreshTask, new Date(), time);
		previousTimer = currentTimer;
	}

	/**
	 * Setting the parameter to null clears only the local copy, so the caller's field keeps
	 * pointing at the cancelled timer.
	 */
	private void stopPreviousTimer(Timer timer) {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	/**
	 * Tree node that carries the values shown for one alarm entry. The numeric and text fields are
	 * set separately, and none of them are checked against each other.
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
		private String doTagFlg;// 是否上图的属性
		private String deviceIDFlg;// 装置监视树型图中关联的是单一装置预警还是一二次融合的装置预警
		private float cur_value;// 当前值
		private float sub_value;
		private float up_limit;// 上限
		private float actualValue;// 具体显示的值
		private String tagIMG;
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
		private boolean isNewData = false;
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

		public AlarmInfoTreeNode(String name, String currentValue,
				String limitValue) {
			super();
			this.name = name;
			this.currentValue = currentValue;
			this.limitValue = limitValue;
		}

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
		 * Percentage of currentValue against limitValue, both taken as absolute values. Example:
		 * current "-45" and limit "90" give 45 / 90 * 100 = 50.0. When either value is zero the
		 * result is 0, so a zero limit never leads to a division. A null or non-numeric string
		 * makes parseDouble throw, so both fields must hold numbers before this is called.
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

}
