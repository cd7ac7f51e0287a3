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
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TimerTask;
import java.util.Vector;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.border.LineBorder;
import javax.swing.tree.DefaultTreeCellRenderer;
import syrilia.UtilIcon;
import syrilia.browser.control.AlarmMode;
import syrilia.browser.docking.DockingBorderLayoutView;

/**
 * Docked view with three tree cell renderers for alarm categories; a timer task polls alarm data
 * and switches to the device view when a newer alarm turns up.
 */
public class CompositeCapacityAlarmTopic extends DockingBorderLayoutView implements ActionListener, MouseListener {

    private Map<String, LabelWidthBean> labelWidthMap;
    private Font font1;
    private Color bgColor1 = new Color(61, 62, 57);
    private Color bgColor2 = new Color(15, 16, 10);

    private LabelButton SYSLabel;
    private LabelButton warnningLabel;
    public LabelButton deviceLabel;
    private Date faultDate = null;
    private Vector faultResult = null;
    private Date dayTime = null;
    private Date endCompareTime = null;
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private List<AlarmMode> datas = new ArrayList<>();
    
    /**
     * Renderer for static stability alarm rows; it reuses one panel for every AlarmInfoTreeNode
     * and falls back to the default label for other nodes.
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
            // labelWidthMap must hold "staticstability" before this renderer is built, because lwb
            // is used right away for label sizes and a missing entry throws.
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
            // font1 is read when the renderer is built; if it is still null at that point, the
            // labels keep their default font.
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
                // The bar size is set on every call because the same bar instance is shared by all
                // rows this renderer paints.
                bar.setW(100);
                bar.setH(16);

                // getCurrentValue must be a numeric string; an empty or malformed value throws
                // NumberFormatException while the cell is painted.
                double currentValue = Double.parseDouble(reportNode.getCurrentValue());

                c_Range_DisplayNameLab.setText("越限元件:" + reportNode.getC_Range_Displayname());
                // getType must parse as an int, or this row fails to render.
                typeLab.setText("元件类型:" + getStaticStabilityType(Integer.parseInt(reportNode.getType())));
                bar.setCurrentValue(currentValue);
                return panel;
            }
            DefaultTreeCellRenderer ren = (DefaultTreeCellRenderer) super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row,
                    hasFocus);
            // Any value that is not an AlarmInfoTreeNode is cast to CustomTreeNode, so the tree
            // may hold only these two node kinds.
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
     * Renderer for static security alarm rows; it shows the fault form and a load bar.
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
            // Needs the "staticsecure" entry in labelWidthMap; without it the constructor throws.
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
     * Renderer for steady-state rows: name, current value, limit, optional margin and a
     * colour-coded load bar.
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
            // Needs the "steadystate" entry in labelWidthMap, which supplies three label widths.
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

                // New data is marked with a green star through HTML text; otherwise the plain name
                // is set, which clears any star left from a row painted earlier.
                if (reportNode.isNewData) {
                    nameLab.setText("<html><font color='rgb(0, 255, 0)'>★</font> " + reportNode.getName() + "</html>");
                } else {
                    nameLab.setText(reportNode.getName());
                }
                // Pattern "0" rounds to a whole number, e.g. 123.6 shows as 124.
                DecimalFormat df = new DecimalFormat("0");
                double currentValue = Double.parseDouble(reportNode.getCurrentValue());
                double limitValue = Double.parseDouble(reportNode.getLimitValue());

                // Bar colour bands by load factor: above 100 gives red, above 80 up to 100 gives
                // yellow, 80 or less gives green; exactly 80 is green and exactly 100 is yellow.
                if (reportNode.getLoadFactor() > 100.0) {
                    bar.setBarColor(new Color(157, 0, 9));
                } else if (reportNode.getLoadFactor() > 80.0) {
                    bar.setBarColor(new Color(225, 225, 0));
                } else {
                    bar.setBarColor(new Color(0, 185, 0));
                }

                currentValueLab.setText("当前值:" + df.format(currentValue));
                // The margin is shown only when non-null and non-empty, and it is printed
                // unformatted, unlike the current and limit values.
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
     * Timer task that refreshes alarms on each run and, after the first run that saw alarms,
     * switches to the device view and stops polling once a strictly newer alarm arrives.
     */
    class RefreshFalutData extends TimerTask {

        @Override
        public void run() {
            // Once the current time passes dayTime, the date window is rebuilt before querying, so
            // the query below runs against the new window; dayTime must be set before the first
            // run or this line throws.
            if (new Date().getTime() > dayTime.getTime()) {
                initDateData();
            }
            if (faultResult != null) {
                // faultResult is read positionally: index 0 and 1 as strings, index 2 as a
                // Boolean; a list shorter than three or a non-Boolean at index 2 throws here and
                // ends this run.
                datas = queryInfo(faultResult.get(0).toString(), faultResult.get(1).toString(), (Boolean) faultResult.get(2));

                if (datas == null) {
                    datas = new ArrayList<>();
                }
                // An empty result from queryInfo falls back to queryInfoUnData with the same three
                // arguments, so the list is only empty after both queries return nothing.
                if (datas.size() == 0) {
                    datas = queryInfoUnData(faultResult.get(0).toString(), faultResult.get(1).toString(), (Boolean) faultResult.get(2));
                }
            }
            // Both query paths may leave datas null, and the loops below call datas.size(), so
            // null is replaced with an empty list.
            if (datas == null) {
                datas = new ArrayList<>();
            }
            // On the first pass with alarms, faultDate becomes the latest occur time and nothing
            // is switched; later passes compare against this baseline to detect a newer alarm.
            if (faultDate == null) {
                for (int i = 0; i < datas.size(); i++) {
                    AlarmMode alarmMode = datas.get(i);
                    if (faultDate == null) {
                        // getOccurTime is taken as whole seconds and scaled to milliseconds, e.g.
                        // "1700000000" gives 1700000000000 ms; a non-numeric value throws
                        // NumberFormatException.
                        faultDate = new Date(Long.parseLong(alarmMode.getOccurTime()) * 1000);
                    } else {
                        if (new Date(Long.parseLong(alarmMode.getOccurTime()) * 1000).getTime() > faultDate.getTime()) {
                            faultDate = new Date(Long.parseLong(alarmMode.getOccurTime()) * 1000);
                        }
                    }
                }
            } else {
                // endCompareTime is never reset between runs, so it holds the latest occur time
                // seen across all runs, not only the current batch.
                for (int i = 0; i < datas.size(); i++) {
                    AlarmMode alarmMode = datas.get(i);
                    if (endCompareTime == null) {
                        endCompareTime = new Date(Long.parseLong(alarmMode.getOccurTime()) * 1000);
                    } else {
                        if (new Date(Long.parseLong(alarmMode.getOccurTime()) * 1000).getTime() > endCompareTime.getTime()) {
                            endCompareTime = new Date(Long.parseLong(alarmMode.getOccurTime()) * 1000);
                        }
                    }
                }

                // Strictly later only: an alarm with the same second as faultDate does not count
                // as new, so repeated polls of the same data leave the view alone.
                if (endCompareTime != null && endCompareTime.getTime() > faultDate.getTime()) {
                    faultDate = endCompareTime;

                    // Only the device label is left selected before changeLayout, which the code
                    // runs after the selection change.
                    SYSLabel.setSelected(false);
                    warnningLabel.setSelected(false);
                    deviceLabel.setSelected(true);
                    changeLayout();
                    stopFaultTimer();// 出现更新的报警时切换到器件视图并停止定时查询
                }
            }
        }
    }

}
