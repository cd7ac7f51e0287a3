package syrilia.browser.docking.topics;
import agency.message.base.DataUnit;
import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionListener;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TimerTask;
import java.util.Vector;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import syrilia.UtilIcon;
import syrilia.browser.docking.DockingBorderLayoutView;

public class CompositeCapacityAlarmTopic extends DockingBorderLayoutView implements ActionListener, MouseListener {

	/**
	 * 面板名称Title显示Label
	 */
	class TitleLabel extends JLabel {

		private static final long serialVersionUID = -5351245006221999717L;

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
	 * 字体1
	 */
	private Font font1;

	/**
	 * 断面信息label
	 */
	private LabelButton planLabel;

	/**
	 * 断面label的图标
	 */
	private String planLabel_PIC;

	/**
	 * 故障信息树
	 */
	private JTree SCCTree;

	/**
	 * 故障信息树模型
	 */
	private DefaultTreeModel SCCModel;

	/**
	 * 故障信息树subNode
	 */
	private CustomTreeNode SCCSubNode;

	/**
	 * 断面信息树
	 */
	private JTree sectionTree;

	/**
	 * 电压信息树
	 */
	private JTree voltageTree;

	/**
	 * 电压信息树模型
	 */
	private DefaultTreeModel voltageModel;

	/**
	 * 电压信息树subNode
	 */
	private CustomTreeNode voltageSubNode;

	/**
	 * 静稳指标信息树图结构
	 */
	private JTree staticStabilityTree;

	/**
	 * 静稳指标信息树subNode
	 */
	private CustomTreeNode staticStabilitySubNode;

	/**
	 * 静稳指标信息树模型
	 */
	private DefaultTreeModel staticStabilityModel;


	private Vector<Vector<DataUnit>> SCCData;

	private Vector<Vector<DataUnit>> voltageData;

	private Vector<Vector<DataUnit>> sectionData;

	private Vector<Vector<DataUnit>> smallDisturbanceData;

	private Map<String, List<AlarmInfoTreeNode>> staticStabilityMap;

	private List<String> id_NameList;

	/**
	 * 小扰动故障信息树模型
	 */
	private DefaultTreeModel smallDisturbanceModel;

	/**
	 * 小扰动故障信息树subNode
	 */
	private CustomTreeNode smallDisturbanceSubNode;


	/**
	 * 小干扰信息树
	 */
	private JTree smallDisturbanceTree;

	/**
	 * 下部第2个subNode
	 */
	private CustomTreeNode sectionSubNode;

	/**
	 * 下部第2个subNode模型
	 */
	private DefaultTreeModel sectionModel;


	/**
	 * 最后一次选中节点的text
	 */
	private String lastSelectedNodeText = "";

	/**
	 * 刷新计数器Map
	 */
	private Map<String, Integer> refreshCountNumMap;

	/**
	 * 上一次静稳指标信息
	 */
	private List<String> lastDataList;


	/**
	 * Rebuilds the section tree on the EDT and colours the section label green or red by whether
	 * any section exceeds its limit.
	 */
	class sectionRefreshTask extends TimerTask {
		@Override
		public void run() {
			SwingUtilities.invokeLater(new Runnable() {
				@Override
				public void run() {
					// The selection is remembered by text before the tree is rebuilt, because
					// removing the children drops the old node objects and their selection.
					if(sectionTree.getLastSelectedPathComponent() != null){
						if (sectionTree.getLastSelectedPathComponent() instanceof AlarmInfoTreeNode) {
							AlarmInfoTreeNode node = (AlarmInfoTreeNode) sectionTree.getLastSelectedPathComponent();
							lastSelectedNodeText = node.getName();
						}else if (sectionTree.getLastSelectedPathComponent() instanceof CustomTreeNode) {
							CustomTreeNode node = (CustomTreeNode) sectionTree.getLastSelectedPathComponent();
							lastSelectedNodeText = node.getUserObject().toString();
						}
					}
					getSectionData();
					sectionSubNode.removeAllChildren();
					CustomTreeNode tempNode = new CustomTreeNode("断面个数:" + sectionData.size(), "treepic01.png");
					tempNode.setExpandFlg("root");
					sectionSubNode.add(tempNode);
					// The colour is set once per refresh and never reset inside the loop, so one
					// row over its limit turns the whole label red.
					String color = "green";
					for (Vector<DataUnit> vector : sectionData) {
						float cur_value = Float.parseFloat(vector.get(0).toString());
						float sub_value = Float.parseFloat(vector.get(1).toString());
						// Column 0 is the current value, 1 the added value and 3 the upper limit;
						// a row whose current value is 0 never raises the alarm however large the
						// added value.
						if (sub_value > Float.parseFloat(vector.get(3).toString())&&(cur_value!=0)) {
							color = "red";
						}
						AlarmInfoTreeNode node = new AlarmInfoTreeNode();
						node.setCur_value(Float.parseFloat(vector.get(0).toString()));
						node.setSub_value(Float.parseFloat(vector.get(1).toString()));
						// The code "YC" is shown under a display name; every other code is shown
						// as given.
						if ("YC".equals(vector.get(2).toString())) {
							node.setName("阳城");
						}else{
							node.setName(vector.get(2).toString());
						}
						node.setUp_limit(Float.parseFloat(vector.get(3).toString()));
						// The shown value is current plus added, e.g. 800 + 150 = 950, while the
						// alarm test above compares only the added value with the limit.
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
					// A null tree is passed here, unlike the other tasks.
					refreshTree(null, sectionModel);
					// Reselecting by text picks the first matching child, so duplicate names
					// reselect only the first.
					if(lastSelectedNodeText.equals(tempNode.getUserObject().toString())){
						sectionTree.setSelectionPath(new TreePath(tempNode.getPath()));
					}else{
						for(int i =0;i < tempNode.getChildCount();i++){
							if(tempNode.getChildAt(i) instanceof AlarmInfoTreeNode){
								AlarmInfoTreeNode node = (AlarmInfoTreeNode)tempNode.getChildAt(i);
								if(lastSelectedNodeText.equals(node.getName())){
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
	 * Rebuilds the static-stability tree, one group per removed element in id_NameList order;
	 * every id in the list must have an entry in staticStabilityMap or the inner loop throws.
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
	 * Rebuilds the small-disturbance tree; each data row adds three sibling nodes: the
	 * damping/frequency summary and the two unit groups.
	 */
	class smallDisturbanceRefreshTask extends TimerTask {
		@Override
		public void run() {
			SwingUtilities.invokeLater(new Runnable() {
				@Override
				public void run() {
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
						// Columns 2 and 3 hold comma-separated unit names; empty pieces from
						// doubled or trailing commas are skipped below.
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
					// An empty remembered text means nothing was selected, so no reselection is
					// tried.
					if (lastSelectedNodeText == null || "".equals(lastSelectedNodeText)) {

					} else {
						// Only the top level and one level below are searched; the first node
						// whose text matches is selected and the search stops.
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
	 * Rebuilds the fault-count tree and, once per six-refresh cycle, marks faults that did not
	 * appear at the start of the cycle.
	 */
	class SCCCountRefreshTask extends TimerTask {
		@Override
		public void run() {
			SwingUtilities.invokeLater(new Runnable() {
				@Override
				public void run() {
					// The counter cycles 1..6: it is reset to 0 on the sixth refresh, so the next
					// refresh reads 1 again. It must be seeded for "staticsecure" before this task
					// first runs, or the unboxing throws.
					refreshCountNumMap.put("staticsecure", refreshCountNumMap.get("staticsecure") + 1);
					if (SCCTree.getLastSelectedPathComponent() != null) {
						if (SCCTree.getLastSelectedPathComponent() instanceof AlarmInfoTreeNode) {
							AlarmInfoTreeNode node = (AlarmInfoTreeNode) SCCTree.getLastSelectedPathComponent();
							// The selection is remembered by fault name, so a fault that persists
							// across refreshes stays selected.
							lastSelectedNodeText = node.getFaultName();
						}
					}
					// 每轮计数的第1次刷新时记下当前故障名称，供第6次刷新时标记新增故障
					if (refreshCountNumMap.get("staticsecure") == 1) {
						lastDataList = new ArrayList<String>();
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
						// Only on every sixth refresh are faults absent from the snapshot flagged
						// as new; on other refreshes no node is flagged.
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
					}
					refreshTree(SCCTree, SCCModel);
					if (lastSelectedNodeText == null || "".equals(lastSelectedNodeText)) {
					} else {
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
			// This runs on the timer thread right after scheduling, usually before the queued EDT
			// update, so lastDataList is cleared before count 1 fills it and the count-6 check
			// sees the list built in the same EDT pass only if the order happens to differ; the
			// new-data marking depends on this race.
			lastDataList = null;
		}
	}

	/**
	 * Rebuilds the voltage tree with one description node per fault holding a single data child.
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
						// Rows with a missing or blank description are skipped entirely, including
						// their data columns.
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
}
