package syrilia.browser.docking.topics;

import agency.MidLayerAccessException;
import agency.message.base.DataUnit;
import java.awt.Font;
import java.awt.event.ActionListener;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import javax.swing.JLabel;
import syrilia.UtilIcon;
import syrilia.browser.docking.DockingBorderLayoutView;
import syrilia.browser.visual.tagrender.FigTagTool;
import syrilia.gui.component.SwingUtil;
import support.DataClient;

public class CompositeCapacityAlarmTopic extends DockingBorderLayoutView
		implements ActionListener, MouseListener {
	/**
	 * 标签宽度，tab页面:宽度
	 */
	private Map<String, LabelWidthBean> labelWidthMap;
	/**
	 * 字体
	 */
	private Font font1;
	/**
	 * 根节点告警状态图片
	 */
	private String SYSLabel_PIC;
	/**
	 * 告警数据
	 */
	private Vector<Vector<DataUnit>> secinfoData;
	private Vector<Vector<DataUnit>> vis_ttcoutputData;
	Vector<Vector<DataUnit>> ACLineData;
	Vector<Vector<DataUnit>> transformerData;

	/**
	 * 断面根节点
	 */
	private CustomTreeNode SecInfoNode;
	/**
	 * 稳定裕度根节点
	 */
	private CustomTreeNode Vis_ttcoutputNode;
	/**
	 * 根节点标签
	 */
	private LabelButton SYSLabel;
	/**
	 * 交流线路告警根节点
	 */
	private CustomTreeNode ACLineNode;
	/**
	 * 上次稳态告警名称列表
	 */
	private List<String> steadyStateLastDataList;

	/**
	 * 刷新次数
	 */
	private Map<String, Integer> refreshCountNumMap;

	/**
	 * One title/value pair in an alarm node's tooltip; the order of the list is the order in which
	 * the pairs are shown.
	 */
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

	/***
	 * 创建Vis_tt数控件树
	 */
	public void createVis_ttcoutputTree() {

		getVis_ttcoutputData();// 断面及稳定裕度数据
		// Widths are carried over from what is already stored under "steadystate", so each tree
		// only widens the shared columns; createSecInfoTree resets them from zero instead.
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
			// Both operands are taken as absolute values, so the ratio is never negative. Example:
			// |-450| / |500| = 0.9 goes to the heavy-load group. A zero in column 2 gives Infinity
			// (over limit) or NaN (normal, since NaN > 1 is false).
			Double value = Math.abs(Double.parseDouble(row.get(1).toString()))
					/ Math.abs(Double.parseDouble(row.get(2).toString()));
			// Appending changes the row stored in vis_ttcoutputData, so each call adds another
			// element to any row reused from an earlier read.
			row.add(value);
			labelWidth1 = Math.max(labelWidth1, SwingUtil.computeWidthOfString(
					font1, row.get(0).toString()));
			labelWidth2 = Math.max(labelWidth2, SwingUtil.computeWidthOfString(
					font1, row.get(1).toString()));
			labelWidth3 = Math.max(labelWidth3, SwingUtil.computeWidthOfString(
					font1, row.get(2).toString() + "  裕度值:" + row.get(3).toString()));
			// Thresholds shared by all trees: above 1 is over limit, above 0.8 up to 1 is heavy
			// load, everything else, including exactly 0.8 and NaN, is normal.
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

		// The root label turns red as soon as any row exceeds its limit, otherwise green. Each
		// tree-building method sets it again, so the tree built last decides the colour.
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
		// Only the first five normal rows, after sorting, become child nodes; the header count
		// shows the same capped number, not the full size of temp3.
		if (temp3.size() >= 5) {
			temp3sizeint = 5;
		} else {
			temp3sizeint = temp3.size();
		}
		// The sort column must be the index of the appended ratio. Here the row gains it at index
		// 3, while createSecInfoTree uses 4 because its rows keep an id column before the ratio.
		vectorSort(temp1, 3);
		vectorSort(temp2, 3);
		vectorSort(temp3, 3);

		String userobjecta = "<html>稳定裕度  " + "越限:<font color='rgb(157, 0, 9)'><strong>"
				+ temp1.size()
				+ "</strong></font>  "
				+ "重载:<font color='rgb(225, 225, 0)'><strong>"
				+ temp2.size()
				+ "</strong></font>  "
				+ "正常负载前:<font color='rgb(0, 185, 0)'><strong>" + temp3sizeint
				+ "</strong></font></html>";
		// Children are cleared before rebuilding so repeated refreshes do not pile up nodes. Group
		// headers and their alarm nodes are siblings under the root, each header added just before
		// its alarms.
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

		getSecinfoData();// 断面及稳定裕度数据

		String userobjecta;// 根节点的显示内容
		// 获得控件树显示时的布局宽度
		int labelWidth1 = 0;
		int labelWidth2 = 0;
		int labelWidth3 = 0;
		Vector temp1 = new Vector();
		Vector temp2 = new Vector();
		Vector temp3 = new Vector();
		JLabel label = new JLabel();
		label.setFont(font1);
		for (Vector row : secinfoData)
			// 计算控件宽度
			if ("113715890607882242".equals(row.get(1).toString())) {
				row.remove(1);
				double sec_value = Double.parseDouble(row.get(1).toString());
				// Keeps one limit per row by sign of sec_value: non-negative drops reverse_limit
				// and keeps limit_value, negative drops limit_value and keeps reverse_limit.
				// Either way the row becomes name, sec_value, limit, id before the ratio is
				// appended at index 4.
				if (sec_value >= 0)
					row.remove(3);
				else
					row.remove(2);
				// The ratio keeps the sign of both operands, so a negative value over a positive
				// reverse limit gives a negative ratio and lands in the normal group. Example: 900
				// / 1000 = 0.9 is heavy load, 1100 / 1000 = 1.1 is over limit.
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
		// Overwrites the shared "steadystate" widths with values from this tree alone, so it
		// should run before the trees that extend them.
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
			statusAlarmNode.setDevice_id(row.get(3).toString());
			statusAlarmNode.setDoTagFlg("1");
			statusAlarmNode.setDeviceIDFlg("0");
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
		Vector<String> secinfo_col = new Vector<String>();// secinfo表的列
		secinfo_col.add("name");
		secinfo_col.add("isubarea_id");
		secinfo_col.add("sec_value");
		secinfo_col.add("limit_value");
		secinfo_col.add("reverse_limit");
		secinfo_col.add("id");

		try {
			// If the read throws, the error is only printed and secinfoData keeps its previous
			// contents.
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
			// Both lists are recreated only after a successful read; if the read throws, the data
			// from the previous refresh stays in place, and ACLineData stays null if no read has
			// ever succeeded.
			ACLineData = new Vector<>();
			transformerData = new Vector<>();
			for (Vector row : (Vector<Vector>) opAnaTaskData) {
				// stat_type "9" rows are transformers and "11" rows are AC lines; other types are
				// ignored.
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
		Vector<String> powerTransformerCol = new Vector<String>();
		powerTransformerCol.add("id");
		powerTransformerCol.add("st_id");

		Vector powerTransformerData = new Vector();// powertransformer表的数据
		Map<String, String> resultMap = new HashMap<String, String>();
		try {
			powerTransformerData = DataClient.RTDBRead(
					"local,realtime,scada,null", "powertransformer",
					powerTransformerCol);
			// Maps transformer id to station id; a repeated id keeps the last station read. On
			// read failure the map is returned empty.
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

		String userobjecta;// 根节点的显示内容
		// 获得控件树显示时的布局宽度
		Vector temp1 = new Vector();
		Vector temp2 = new Vector();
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

		// Rows here are not given a ratio, so index 4 sorts on up_limit1.
		vectorSort(temp1, 4);
		vectorSort(temp2, 4);
		// This root text has no closing tags, unlike the other roots.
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
			statusAlarmNode = new AlarmInfoTreeNode();
			statusAlarmNode.setDisplayFlg("2");
			statusAlarmNode.setName(row.get(0).toString());
			statusAlarmNode.setCurrentValue(row.get(3).toString());
			statusAlarmNode.setLimitValue(row.get(4).toString());
			statusAlarmNode.setDevice_id(row.get(5).toString());
			statusAlarmNode.setDoTagFlg("1");
			statusAlarmNode.setDeviceIDFlg("0");
			statusAlarmNode.setTagIMG(FigTagTool.IMAGENAME30);
			List<ToolTipBean> temp = new ArrayList<ToolTipBean>();
			temp.add(new ToolTipBean("名称：", statusAlarmNode.getName()));
			temp.add(new ToolTipBean("当前值：", statusAlarmNode.getCurrentValue()));
			temp.add(new ToolTipBean("限值：", statusAlarmNode.getLimitValue()));
			// The load factor comes from the node itself, using the current and limit values set
			// just above, so those setters must run first.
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

}
