package syrilia.browser.docking.topics;

import agency.MidLayerAccessException;
import agency.message.base.DataUnit;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import syrilia.browser.docking.DockingBorderLayoutView;
import syrilia.browser.visual.tagrender.FigTagTool;
import syrilia.fig.Fig;
import syrilia.fig.FigCircuitry;
import syrilia.gui.component.SwingUtil;
import support.DataClient;

public class CompositeCapacityAlarmTopic extends DockingBorderLayoutView implements ActionListener, MouseListener {			
	
	private JTree smallDisturbanceTree;
	private JTree staticStabilityTree;
	private JTree SCCTree;
	private JTree currentTree;
	// 小扰动
	private CustomTreeNode smallDisturbanceSubNode;
	private DefaultTreeModel smallDisturbanceModel;
	private CustomTreeNode staticStabilitySubNode;
	private DefaultTreeModel staticStabilityModel;
	// 短路
	private CustomTreeNode SCCSubNode;
	private DefaultTreeModel SCCModel;
	private Vector<Vector<DataUnit>> SCCData;
	private Vector<Vector<DataUnit>> voltageData;
	private Vector<Vector<DataUnit>> smallDisturbanceData;
	// 越限元件信息
	private Map<String, List<AlarmInfoTreeNode>> staticStabilityMap;
	private List<String> id_NameList;
	private Font font1;
	private int rowHeight;
	private Map<String,LabelWidthBean> labelWidthMap;
	private Color bgColor1 = new Color(61,62,57);
	private Color bgColor2 = new Color(15,16,10);
	
	class ToolTipBean{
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
	
	private JPanel createSCCCountPanel() {
		getSCCCountData();
		JPanel countPanel = new JPanel();
		int max1 = 0;
		int max2 = 0;
		countPanel.setLayout(new BorderLayout());
		JPanel topPanel = new JPanel();
		countPanel.add(topPanel, BorderLayout.NORTH);
		SCCSubNode = new CustomTreeNode("root");
		// The count node is the only child of the hidden root, and every fault row hangs under it.
		CustomTreeNode subNode1 = new CustomTreeNode("故障个数:" + SCCData.size(), "treepic01.png");
		subNode1.setExpandFlg("root");
		SCCSubNode.add(subNode1);
		for (Vector vector : SCCData) {
			AlarmInfoTreeNode node = new AlarmInfoTreeNode();
			node.setFaultName(vector.get(0).toString());
			node.setFaultType(vector.get(1).toString());
			node.setReal_Value(vector.get(2).toString());
			max1 = Math.max(max1, SwingUtil.computeWidthOfString(font1, "故障名称:" + vector.get(0).toString()));
			max2 = Math.max(max2, SwingUtil.computeWidthOfString(font1, "故障形式:" + vector.get(1).toString()));
			subNode1.add(node);
		}
		// Widths are measured on the same prefixed strings the renderer shows. With no rows both
		// widths stay 0.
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
			// The unit lists are comma-joined strings. Splitting "a,,b" gives "a", "", "b", and
			// the empty piece is skipped below.
			List<String> jzfz1 = Arrays.asList(vector.get(2).toString().split(","));
			List<String> jzfz2 = Arrays.asList(vector.get(3).toString().split(","));

			CustomTreeNode yjrjSubNode = new CustomTreeNode(zn + " " + frequency, "treepic01.png");
			yjrjSubNode.setExpandFlg(zn + " " + frequency);
			CustomTreeNode jzfz1Node = new CustomTreeNode("机组分群1", "treepic01.png");
			jzfz1Node.setExpandFlg("机组分群1");
			CustomTreeNode jzfz2Node = new CustomTreeNode("机组分群2", "treepic01.png");
			jzfz2Node.setExpandFlg("机组分群2");

			// Each row adds three sibling nodes directly under the hidden root: the
			// damping/frequency line and the two unit groups. The groups are not nested under that
			// line.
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
		// currentTree always points at the tree built most recently, whichever panel that was.
		currentTree = smallDisturbanceTree;
		js.setBorder(null);
		js.setOpaque(false);
		yjrjPanel.add(js, BorderLayout.CENTER);
		
		yjrjPanel.setBackground(bgColor1);
		yjrjPanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 0));
		
		return yjrjPanel;
	}
	
	private JPanel createStaticStabilityPanel() {
		getStaticStabilityData();
		JPanel DynamicReactiveReservePanel = new JPanel();
		DynamicReactiveReservePanel.setLayout(new BorderLayout());
		JPanel topPanel = new JPanel();

		DynamicReactiveReservePanel.add(topPanel, BorderLayout.NORTH);

		staticStabilitySubNode = new CustomTreeNode();
		int max1 = 0;
		int max2 = 0;

		// Walks id_NameList rather than the map's keys, so groups appear in first-seen row order.
		for (String key : id_NameList) {
			CustomTreeNode subNode = new CustomTreeNode("切除元件:" + key);
			subNode.setIconName("treepic01.png");
			subNode.setIconName("treepic01.png");
			List<AlarmInfoTreeNode> list = staticStabilityMap.get(key);

			for (AlarmInfoTreeNode node : list) {
				subNode.insert(node, subNode.getChildCount());
				max1 = Math.max(max1, SwingUtil.computeWidthOfString(font1, "越限元件:" + node.getC_Range_Displayname()));
				// Type must parse as an integer; a non-numeric type column throws
				// NumberFormatException and the panel is not built.
				max2 = Math.max(max2, SwingUtil.computeWidthOfString(font1, "元件类型:" + getStaticStabilityType(Integer.parseInt(node.getType()))));
			}
			staticStabilitySubNode.add(subNode);
		}

		// The widest texts, including their label prefixes, are kept so the renderer can line up
		// columns for this tree.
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
	 * Groups the rows by the cut element id: every row with the same id_name goes into one list.
	 * id_NameList keeps the ids in the order they were first seen, since the HashMap has no order.
	 * If the read fails, both stay empty and the panel shows no groups.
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
			Vector v = (Vector) DataClient.RTDBRead("local,realtime,dsa,null", "vis_saout_over", vector);
			for (Object obj : v) {
				Vector v2 = (Vector) obj;
				// Column 4 is id_name, the last requested field. It is the grouping key, not shown
				// text.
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
	
	private void getSCCCountData() {
		
		
		Vector vector = new Vector();
		vector.add("faultelem_displayname");// 故障元件显示名
		vector.add("shorttype"); // 短路类型
		vector.add("lk"); // 短路时最小保留容量

		SCCData = new Vector<Vector<DataUnit>>();
		try {
			Vector v = (Vector) DataClient.RTDBRead("local,realtime,dsa,null", "vis_sccout", vector);
			vectorSort(v,2);
		} catch (MidLayerAccessException e1) {
			e1.printStackTrace();
		}
	}

	private void getVoltageData() {
		Vector vector = new Vector();
		vector.add("fault_desc");// 故障描述
		vector.add("fault_ele");// 故障元件 
		vector.add("vsl");// 失稳节点数
		vector.add("bus_min_crit");// 关键节点
		vector.add("vol_min_crit"); // 最低电压

		try {
			System.err.println();
			Vector v = (Vector) DataClient.RTDBRead("local,realtime,dsa,null", "vis_vsout", vector);
			voltageData = v;
		} catch (MidLayerAccessException e1) {
			e1.printStackTrace();
		}
	}

	/**
	 * If the read fails, smallDisturbanceData keeps whatever value it held before this call.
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
	 * Handles three cases. With nothing selected it tags every alarm leaf whose flag is "1", with
	 * no dialog on failure. With an alarm node selected it tags that one node. With a group node
	 * selected it acts only when the group has exactly one child that is an alarm node, and it
	 * clears existing alarm tags first.
	 */
	private void addTag(JTree tree) {
		
		if(tree.getLastSelectedPathComponent() == null) {
			List<AlarmInfoTreeNode> nodes = getLeafNodesByTree(tree);
			for(AlarmInfoTreeNode node : nodes) {
				if("1".equals(node.getDoTagFlg())){
					String dev_id = node.device_id;
					// Device ids that are null or empty are skipped, so nodes without a device
					// never reach addTag2.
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
	 * dev_id_str may hold several comma-separated ids. Only the first id that resolves to a figure
	 * gets a tag, and then the method returns. The dialog shows only when no id worked and
	 * showDialog is set.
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
				// Circuitry figures are labelled with the station id looked up from their first
				// record description. Other figures use their own id.
				if(fig instanceof FigCircuitry) {
					
					String desc1 = ((FigCircuitry)fig).getRecord1Desc();
					displayName = getStationID(desc1);;
				}else {
					displayName = fig.getId()+"";
				}
				browser.createSwitchableFigTag(fig, tag_img_str, 
						createTagInfoStr(node.getToolTipBeanList()),displayName);
				FigTagTool.calcSwitchableFigTag();
				browser.redrawAndRepaint();
				return;
			}catch (Exception e) {
				System.out.println("异常设备ID====="+dev_id_str);
			}
		}
		
		if(showDialog) {
			JOptionPane.showMessageDialog(null, "无法为该设备挂牌");
		}
	}
	
	
	/**
	 * Returns null for a null list, so the tag gets no tooltip. Titles and values go into the HTML
	 * as they are, without escaping.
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
	 * Looks up the st_id of every aclineend whose name equals the given name and joins them. The
	 * result is "" if there is no match or the read fails. name must not be null.
	 */
	private String getStationID(String name) {
		
		Vector vector = new Vector();
		vector.add("name");
		vector.add("st_id");

		String busstaid = "";
		
		try {
			Vector Busstasummary = (Vector) DataClient.RTDBRead("local,realtime,scada,null", "aclineend", vector);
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
	 * Jumps to the first id that resolves to a figure, skipping empty pieces such as the one in
	 * "a,,b". The dialog shows only when none resolves.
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
	
	public void visitAllLeafNodes(JTree tree,List<AlarmInfoTreeNode> nodes) {
		TreeNode root = (TreeNode)tree.getModel().getRoot();
		visitAllLeafNodes(root,nodes);
	}

	/**
	 * Collects AlarmInfoTreeNode children at any depth but does not descend into them. Other nodes
	 * are searched recursively.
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
	 * Collects every CustomTreeNode below the root, at any depth, and keeps descending through all
	 * nodes. The root itself is not added.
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
	
	private List<PictureOpenInfo> getPictureOpenInfoList(CustomTreeNode node) {
		List<PictureOpenInfo> list = new ArrayList<PictureOpenInfo>();
		// reads the numbered picture entries until the first missing file name
		for(int i=1;i<=8;i++) {
			if(node.getValueByKey("gFileName"+i)!=null && 
					!"".equals(node.getValueByKey("gFileName"+i))) {
				PictureOpenInfo info = new PictureOpenInfo();
				info.setPicFile(node.getValueByKey("gFileName"+i));
				info.setLayoutFile(node.getValueByKey("layout"+i));
				info.setAppName(node.getValueByKey("appSwitchName"+i));
				// The four percent keys must hold parseable numbers whenever their gFileName is
				// set. A missing value makes parseDouble throw.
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
}
