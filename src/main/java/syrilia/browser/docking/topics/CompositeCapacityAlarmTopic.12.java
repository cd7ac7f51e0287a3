package syrilia.browser.docking.topics;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionListener;
import java.awt.event.MouseListener;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Map;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.border.LineBorder;
import javax.swing.tree.DefaultTreeCellRenderer;
import syrilia.UtilIcon;
import syrilia.browser.docking.DockingBorderLayoutView;

/**
 * 综合能力预警窗体
 * 
 *
 */

public class CompositeCapacityAlarmTopic extends DockingBorderLayoutView
		implements ActionListener, MouseListener {

	private Map<String, LabelWidthBean> labelWidthMap;
	private Font font1;

	/**
	 * bgColor1 is the selected-row background and bgColor2 the normal background. The unselected
	 * border uses bgColor2 so that the row keeps the same size when it is selected.
	 */
	private Color bgColor1 = new Color(61, 62, 57), bgColor2 = new Color(15, 16,
			10);
	SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	/**
	 * This renderer builds its row components once, then refills them per row with the name, plan
	 * value, actual value and a difference bar.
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
			// The map and font1 are read when the renderer is built, so both must be set first. A
			// missing "importantsection" entry leaves lwb null, and the size calls below then
			// fail.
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
			// Each column gets its measured text width plus 20 pixels of padding at a fixed
			// 20-pixel height. The widths are fixed once, here at construction.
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
			// The inner panels are transparent so that the outer panel's selection background
			// shows through.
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
			// One panel instance is shared by every row, so each call must set the border,
			// background and every label again. A state left over from the previous row would
			// otherwise show up on this one.
			if (value instanceof AlarmInfoTreeNode) {
				if (selected) {
					panel.setBorder((new LineBorder(Color.black)));
					panel.setBackground(bgColor1);
				} else {
					panel.setBorder((new LineBorder(bgColor2)));
					panel.setBackground(bgColor2);
				}
				AlarmInfoTreeNode node = (AlarmInfoTreeNode) value;
				// A difference of exactly 0 counts as non-negative for the bar flag.
				if (node.getSub_value() >= 0) {
					bar.setValueFlg(true);
				} else
					bar.setValueFlg(false);
				// Pattern "0" drops all decimals, rounding half-even. With this pattern, 2.5 shows
				// as "2" and 3.5 as "4".
				DecimalFormat format = new DecimalFormat("0");
				bar.setSub_value(node.getSub_value());
				bar.setWord(format.format(node.getSub_value()));
				// The percent is the gap between |plan| and |difference| relative to |plan|,
				// always made non-negative. For example, plan 200 and difference 50 give yValue
				// 150 and n 0.75, so the percent is 75.
				double yValue = (double) Math.abs(node.getCur_value())
						- Math.abs(node.getSub_value());
				double absY = Math.abs(yValue);
				// When the plan value is 0 the division gives Infinity, or NaN if the difference
				// is also 0. The red highlight below is guarded against a zero plan value, but the
				// bar still receives this percent.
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
				// Red is only used when the difference exceeds the upper limit and the plan value
				// is non-zero. Every other case resets all four labels to white.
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
				// Any value that is not an AlarmInfoTreeNode is cast to CustomTreeNode for its
				// icon. Other node types in the tree would throw ClassCastException here.
				DefaultTreeCellRenderer renderer = (DefaultTreeCellRenderer) super
						.getTreeCellRendererComponent(tree, value, selected,
								expanded, leaf, row, hasFocus);
				renderer.setIcon(UtilIcon.createIcon(((CustomTreeNode) value)
						.getIconName()));
				// Opaque is required because a DefaultTreeCellRenderer does not paint its own
				// background otherwise.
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
	 * This renderer shows the fault name and form, plus a bar for the over-limit percentage.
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
			// Same rule as the other renderers: the "SCC" entry and font1 must exist before
			// construction.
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
				// A null or non-numeric real value makes this throw while painting. The value is
				// read as a fraction, so "0.85" becomes 85.
				double percent = Double.parseDouble(node.getReal_Value()) * 100;
				bar.setCurrentValue(percent);
				bar.setW(100);
				bar.setH(20);
				// The star marks rows flagged as new data. The HTML form is only used for those
				// rows, and other rows get plain text.
				if (node.isNewData) {
					faultNameLab
							.setText("<html><font color='rgb(0, 255, 0)'>★</font> 故障名称:"
									+ node.getFaultName() + "</html>");
				} else
					faultNameLab.setText("故障名称:" + node.getFaultName());
				// Bands are above 100 (dark red), above 80 and up to 100 (yellow), and 80 or below
				// (green). With 85, for example, the bar is yellow.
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
	 * This renderer shows four critical-element labels per row, sized from the "stoutsurve" width
	 * entry.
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
			// The lookup key is "stoutsurve" exactly as written, and it must match the key used
			// when the map is filled.
			lwb = labelWidthMap.get("stoutsurve");
			fl = new FlowLayout();
			// Baseline alignment keeps the four labels' text lined up even if their fonts differ.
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
			// WEST keeps the labels at their preferred widths instead of stretching them across
			// the row.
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
				// Unlike the other renderers, the widths are reapplied on every call with 15
				// pixels of padding. Changes to the shared LabelWidthBean's widths after
				// construction are therefore picked up.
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
	 * This renderer shows the fault element, voltage stability limit, lowest-voltage bus and
	 * lowest voltage, in fixed-width columns.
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
			// These widths are fixed pixel values and do not come from labelWidthMap, so long
			// names may be clipped.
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
				// The vsl value is shown as is, followed by a percent sign. No scaling is applied.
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
}
