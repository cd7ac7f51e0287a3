/*
 * Builds a titled, vertically stacked panel for one steady-state monitoring event. From top to
 * bottom it holds a time row, a row with device name and fault type, and two captioned scroll
 * panes with tables for remote-signal status (table1) and telemetry values (table2). Callers fill
 * it through setSCADABean or setSCADABeanNew, which copy a SCADABean's title, type, name and time
 * into the labels and hand its InformationBean data to the tables. When the themeDebugColor
 * setting equals "1", labels, borders and viewports switch to a dark palette. Column 1 of each
 * table is drawn by MyRender, which splits the cell text at spaces into two labels.
 */
package syrilia.browser.docking.device;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Insets;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.border.Border;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;
import javax.swing.plaf.basic.BasicGraphicsUtils;
import javax.swing.table.TableCellRenderer;

import sun.swing.DefaultLookup;

import support.SystemConfig;

/**
 * 稳态监控信息视图
 *
 * 若使用<code>InformationBean</code>请实现接口<code>RowItem</code>
 */
public class SCADAInformation extends JComponent {

    /**
     * Captions of the alarm table; their order matches ScadaRowItem.getFields, which returns
     * message, time and factory in that order.
     */
    private static final String[] COLUMNS_TITLE = {"告警内容", "时间", "厂站"};
    /**
     * Captions of table1 (signal status); the next line holds those of table2 (telemetry), and the
     * two differ only in their third column.
     */
    private final String[] COLUMNS_TITLE1 = {"时间", "告警信息", "遥信状态"};
    private final String[] COLUMNS_TITLE2 = {"时间", "告警信息", "遥测值"};
    private static final String DEFAULT_TITLE = "、稳态监控信息";
    /**
     * Each SCADAInformation has its own border, so setTitle changes only this instance's title.
     */
    private final TitledBorder border = BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(Color.lightGray, Color.darkGray), "", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("宋体", Font.BOLD, 16));
    private JLabel labName = new JLabel("临晋Ⅰ线");
    private JLabel labType = new JLabel("跳闸");
    //默认时间显示
    private JLabel labTime = new JLabel("2010 年11 月12 日13 时28 分50 秒099 毫秒");
    /**
     * Concatenating with an empty string turns a null property into the text "null", so this field
     * is never null; only the exact text "1" selects the dark theme.
     */
    private String themeDebugColor = SystemConfig.getConfigFileProperties("pro_PublicParamConfig.properties").getProperty("themeDebugColor") + "";
    /**
     * Alarm table, filled by the one-argument setInformationBean; its column 1 (time) is drawn by
     * MyRender.
     */
    private WiseTable<ScadaRowItem> table = new WiseTable<ScadaRowItem>(COLUMNS_TITLE) {

        @Override
        public TableCellRenderer getCellRenderer(int row, int column) {
            // A new MyRender is built on each call, so no label text carries over from one cell to
            // the next; other columns keep WiseTable's own renderer.
            if (column == 1) { //第2列

                return new MyRender();
            } else {

                return super.getCellRenderer(row, column);
            }
        }
    };

    /**
     * Signal-status table, filled when setInformationBean is called with type 1.
     */
    private WiseTable<GeneratrixInformation.GRowItem> table1 = new WiseTable<GeneratrixInformation.GRowItem>(COLUMNS_TITLE1) {

        @Override
        public TableCellRenderer getCellRenderer(int row, int column) {
            if (column == 1) { //第2列
                return new MyRender();
            } else {

                return super.getCellRenderer(row, column);
            }
        }
    };
    /**
     * Telemetry table, filled when setInformationBean is called with type 6.
     */
    private WiseTable<GeneratrixInformation.GRowItem> table2 = new WiseTable<GeneratrixInformation.GRowItem>(COLUMNS_TITLE2) {

        @Override
        public TableCellRenderer getCellRenderer(int row, int column) {
            if (column == 1) { //第2列
                return new MyRender();
            } else {

                return super.getCellRenderer(row, column);
            }
        }
    };
    /**
     * centerPanel gets a fixed height in initComponentSize; bottomPanel is the box passed with the
     * alarm table to WiseTable.updataTableSize.
     */
    private Box centerPanel = Box.createHorizontalBox();
    private Box bottomPanel = Box.createHorizontalBox();
    /**
     * Each of these boxes wraps one bordered scroll pane with a 5-pixel margin.
     */
    private Box tablepanel1 = Box.createHorizontalBox();
    private Box tablepanel2 = Box.createHorizontalBox();

    public SCADAInformation() {
        // Order matters: initComponentSize measures centerPanel, which only has a real preferred
        // size once initComponent has added its labels.
        initComponent();
        initComponentSize();
        initActions();
    }

    private void initComponent() {
        if (!(themeDebugColor == null) && !themeDebugColor.equals("")) {
            if (themeDebugColor.equals("1")) {
                this.setBackground(Color.BLACK);
            }
        }
        // Y_AXIS stacks the children top to bottom in the order they are added below.
        this.setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
        // Gives an initial title of "1、稳态监控信息" until a bean supplies one; it runs before
        // setBorder, but both act on the same border object.
        setTitle("1");
        this.setBorder(border);
        //top
        Box tpanel = Box.createHorizontalBox();
        // Ten-pixel side padding, the same as on centerPanel, so the two label rows line up.
        tpanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 10));
        JLabel labTimeTitle = new JLabel("时间：");
        tpanel.add(labTimeTitle);

        tpanel.add(labTime);
        tpanel.add(Box.createHorizontalGlue());
        //center
        centerPanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 10));
        JLabel labNameTitle = new JLabel("设备名：");
        centerPanel.add(labNameTitle);

        centerPanel.add(labName);
        // A 20-pixel strut plus glue keep the fault-type pair away from the device name and spread
        // any spare width around it.
        centerPanel.add(Box.createHorizontalStrut(20));
        centerPanel.add(Box.createHorizontalGlue());

        JLabel labTypeTitle = new JLabel("故障类型：");
        centerPanel.add(labTypeTitle);

        centerPanel.add(labType);
        centerPanel.add(Box.createHorizontalGlue());

        //bottom
        table1.setSupportSelectRow(Boolean.FALSE);
        JScrollPane jScrollPane = new JScrollPane(table1);
        // White viewport and black 2-pixel border for the light theme; the dark-theme block below
        // overrides both.
        jScrollPane.getViewport().setBackground(Color.WHITE);
        jScrollPane.setBorder(BorderFactory.createLineBorder(Color.BLACK, 2));
        tablepanel1.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        tablepanel1.add(jScrollPane);
        //添加第二张表
        table2.setSupportSelectRow(Boolean.FALSE);
        JScrollPane jScrollPane2 = new JScrollPane(table2);
        jScrollPane2.getViewport().setBackground(Color.WHITE);
        jScrollPane2.setBorder(BorderFactory.createLineBorder(Color.BLACK, 2));
        tablepanel2.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        tablepanel2.add(jScrollPane2);


        // Rows added top to bottom: time, name and type, caption strip and signal table, caption
        // strip and telemetry table, with 3-pixel struts between some of them.
        this.add(tpanel);
        this.add(Box.createVerticalStrut(3));
        this.add(centerPanel);
        this.add(Box.createVerticalStrut(3));
        JPanel emptypanel2 = new JPanel();
        emptypanel2.setBackground(Color.WHITE);
        emptypanel2.setLayout(new BoxLayout(emptypanel2, BoxLayout.X_AXIS));
        JLabel jLabel = new JLabel("相关遥信状态");
        emptypanel2.add(jLabel);
        this.add(emptypanel2);
        this.add(tablepanel1);
        this.add(Box.createVerticalStrut(3));
        JPanel emptypanel3 = new JPanel();
        emptypanel3.setBackground(Color.WHITE);
        emptypanel3.setLayout(new BoxLayout(emptypanel3, BoxLayout.X_AXIS));
        JLabel jLabe2 = new JLabel("相关遥测数值");
        emptypanel3.add(jLabe2);
        this.add(emptypanel3);
        this.add(tablepanel2);
        // The dark pass runs only after every widget exists, because it recolors the local labels,
        // caption strips and scroll panes created above.
        if (!(themeDebugColor == null) && !themeDebugColor.equals("")) {
            if (themeDebugColor.equals("1")) {
                labTimeTitle.setForeground(Color.WHITE);
                labTime.setForeground(Color.WHITE);
                labNameTitle.setForeground(Color.WHITE);
                labTypeTitle.setForeground(Color.WHITE);
                labName.setForeground(Color.WHITE);
                labType.setForeground(Color.WHITE);
                jLabel.setForeground(Color.WHITE);
                jLabe2.setForeground(Color.WHITE);
                emptypanel2.setBackground(Color.BLACK);
                emptypanel3.setBackground(Color.BLACK);
                jScrollPane.getViewport().setBackground(Color.BLACK);
                jScrollPane.getViewport().setForeground(Color.WHITE);
                jScrollPane.setBorder(BorderFactory.createLineBorder(Color.LIGHT_GRAY, 2));
                jScrollPane2.getViewport().setBackground(Color.BLACK);
                jScrollPane2.getViewport().setForeground(Color.WHITE);
                jScrollPane2.setBorder(BorderFactory.createLineBorder(Color.LIGHT_GRAY, 2));
            }
        }
        // Runs once here with the tables as built, and again from setInformationBean whenever new
        // data arrives.
        WiseTable.updataTableSize(table1, tablepanel1);
        WiseTable.updataTableSize(table2, tablepanel2);
    }

    public void setDeviceName(String name) {
        labName.setText(name);
    }

    public void setTitle(String title) {
        // The suffix is appended to any input, e.g. setTitle("2") shows "2、稳态监控信息"; a null title
        // shows as "null、稳态监控信息".
        border.setTitle(title + "、稳态监控信息");
        if (!(themeDebugColor == null) && !themeDebugColor.equals("")) {
            if (themeDebugColor.equals("1")) {
                // The title color changes only under the dark theme; otherwise the border keeps
                // its default title color.
                border.setTitleColor(Color.WHITE);
            }
        }
    }

    public void setType(String type) {
        labType.setText(type);
    }

    /**
     * The only one-argument overload, so the null passed by setSCADABean resolves to this method
     * and reaches the alarm table.
     */
    public void setInformationBean(InformationBean<ScadaRowItem> bean) {
        table.setInformationBean(bean);
        WiseTable.updataTableSize(table, bottomPanel);
    }

    public void setInformationBean(InformationBean<GeneratrixInformation.GRowItem> bean, int type) {
        // type selects the table: 1 fills table1 (signal status), 6 fills table2 (telemetry), and
        // any other value changes nothing.
        if (1 == type) {
            table1.setInformationBean(bean);
            WiseTable.updataTableSize(table1, tablepanel1);

        } else if (6 == type) {
            table2.setInformationBean(bean);
            WiseTable.updataTableSize(table2, tablepanel2);
        }
    }

    public void setTime(String time) {
        labTime.setText(time);
    }

    public void setSCADABean(SCADABean bean) {
        // A null bean leaves every label and table as it was.
        if (bean == null) {

            return;
        }

        setTitle(bean.getTitle());
        setType(bean.getType());
        setInformationBean(null);
        setDeviceName(bean.getName());
        setTime(bean.getTime());
    }

    public void setSCADABeanNew(SCADABean bean) {
        if (bean == null) {

            return;
        }
        setTitle(bean.getTitle());
        setType(bean.getType());
        setDeviceName(bean.getName());
        setTime(bean.getTime());
        // bean1 goes to the telemetry table and bean2 to the signal table; a SCADABean made with
        // the single-InformationBean factory has both null.
        setInformationBean(bean.getBean1(), 6);  //遥测信息
        setInformationBean(bean.getBean2(), 1);// 遥信信息
    }

    private void initComponentSize() {
        //center
        Dimension centerPreferSize = centerPanel.getPreferredSize();
        // Width may grow to Short.MAX_VALUE but height stays at the preferred height, so the
        // Y_AXIS layout gives extra vertical space to other rows. The height comes from the
        // initial label texts and is not recomputed when setDeviceName or setType change them.
        Dimension centerMaxSize = new Dimension(Short.MAX_VALUE, centerPreferSize.height);
        centerPanel.setMinimumSize(centerPreferSize);
        centerPanel.setPreferredSize(centerPreferSize);
        centerPanel.setMaximumSize(centerMaxSize);
        WiseTable.updataTableSize(table, bottomPanel);
    }

    private void initActions() {
    }

    /**
     * 虚框
     */
    private class ComplementDashedBorder extends LineBorder {

        private static final long serialVersionUID = 1292937934700409174L;
        private Color origColor;
        private Color paintColor;

        public ComplementDashedBorder() {
            super(null);
        }

        @Override
        public void paintBorder(Component component, Graphics graphics, int x, int y, int width, int height) {
            Color background = component.getBackground();

            // The complement is recomputed only when the background object changes, compared by
            // reference; e.g. white 0xFFFFFFFF complements to 0x00000000, which new Color(int)
            // reads as opaque black.
            if (origColor != background) {
                origColor = background;
                paintColor = new Color(~origColor.getRGB());
            }

            graphics.setColor(paintColor);
            BasicGraphicsUtils.drawDashedRect(graphics, x, y, width, height);
        }
    }

    /**
     * 渲染器
     */
    private class MyRender implements TableCellRenderer, Serializable {

        private static final long serialVersionUID = 3628966380576480435L;
        //单行背景颜色
        private Color oddRowColor = new Color(219, 228, 235);
        //双行背景颜色
        private Color evenRowColor = Color.WHITE;
        /**
         * The 30-pixel horizontal gap separates labFirst in the centre from labSecond on the east
         * side.
         */
        private JComponent panel = new JPanel(new BorderLayout(30, 0)) {

            @Override
            public Insets getInsets() {
                // Zero insets let the labels fill the whole cell, so the layout ignores the
                // thickness of whichever border is set.
                return new Insets(0, 0, 0, 0);
            }
        };
        private Border emptyBorder = BorderFactory.createEmptyBorder(1, 1, 1, 1);
        private Border dashedBorder = new ComplementDashedBorder();
        private JLabel labFirst = new JLabel();
        private JLabel labSecond = new JLabel();
        /**
         * Read again by each renderer, and since getCellRenderer builds one per call, once for
         * each cell painted.
         */
        private String themeDebugColor = SystemConfig.getConfigFileProperties("pro_PublicParamConfig.properties").getProperty("themeDebugColor") + "";

        private MyRender() {
            panel.add(labFirst, BorderLayout.CENTER);
            panel.add(labSecond, BorderLayout.EAST);
            panel.setBorder(emptyBorder);
        }

        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            // Only the first two space-separated parts are shown: "12:30 trip" puts "12:30" left
            // and "trip" right, and "a b c" drops "c". A null value becomes "null", and text
            // without spaces fills labFirst alone.
            String vu = value + "";
            String[] vus = vu.split(" ");
            if (vus.length > 1) {
                labFirst.setText(vus[0]);
                labSecond.setText(vus[1]);

            } else {
                labFirst.setText(vu);
            }

            // Under the dark theme both stripes turn black and the label text white; the BLACK
            // foreground set on the panel below does not reach the labels, which keep their own.
            if (!(themeDebugColor == null) && !themeDebugColor.equals("")) {
                if (themeDebugColor.equals("1")) {
                    evenRowColor = Color.BLACK;
                    oddRowColor = Color.BLACK;
                    labFirst.setForeground(Color.WHITE);
                    labSecond.setForeground(Color.WHITE);
                }
            }

            // Both labels follow the table's font so this column matches the others.
            labFirst.setFont(table.getFont());
            labSecond.setFont(table.getFont());

            //设置背景颜色
            if (isOdd(row)) {
                panel.setBackground(oddRowColor);
                panel.setForeground(Color.BLACK);
            } else {
                panel.setBackground(evenRowColor);
                panel.setForeground(Color.BLACK);
            }

            //设置焦点单元格边框
            if (hasFocus) {
                Border border = null;
                if (isSelected) {
                    // ui is the enclosing SCADAInformation's UI delegate field; for a selected
                    // cell the selected-focus border is tried first, and the plain focus border is
                    // the fallback.
                    border = DefaultLookup.getBorder(panel, ui, "Table.focusSelectedCellHighlightBorder");
                }
                if (border == null) {
                    border = DefaultLookup.getBorder(panel, ui, "Table.focusCellHighlightBorder");
                }
                panel.setBorder(border);

            } else {
                // Restores the 1-pixel empty border whenever the cell is not focused.
                panel.setBorder(emptyBorder);
            }

            return panel;
        }

        private boolean isOdd(int index) {
            //此处可以用2对index求余判断，高效的方法是将index与1按位与，如果为0，则为双数
            return (index & 1) != 0;
        }
    }

    /**
     * 告警信息
     */
    public static final class ScadaRowItem implements RowItem {

        private String message = "";
        private String time = "";
        private String factory = "";
        private List<String> fields = new ArrayList<String>();

        /**
         * Private, so items come only from the getScadaRowItem factories.
         */
        private ScadaRowItem() {
        }

        public String getMessage() {
            return message;
        }

        public ScadaRowItem setMessage(String message) {
            this.message = message;

            return this;
        }

        public String getTime() {
            return time;
        }

        public ScadaRowItem setTime(String time) {
            this.time = time;

            return this;
        }

        public String getFactory() {
            return factory;
        }

        public ScadaRowItem setFactory(String factory) {
            this.factory = factory;

            return this;
        }

        @Override
        public int getFieldsCount() {

            // Fixed at 3, matching the three names getFields returns.
            return 3;
        }

        @Override
        public List<String> getFields() {
            // The list is filled on the first call, and later calls return the same list object,
            // so every caller shares it.
            if (!fields.isEmpty()) {
                return fields;
            }
            // Property names in column order, pairing message, time and factory with 告警内容, 时间 and
            // 厂站.
            fields.add("message");
            fields.add("time");
            fields.add("factory");

            return fields;
        }

        public static final ScadaRowItem getScadaRowItem() {

            return new ScadaRowItem();
        }

        public static final ScadaRowItem getScadaRowItem(String message, String time, String factory) {
            ScadaRowItem item = new ScadaRowItem();
            item.setMessage(message);
            item.setTime(time);
            item.setFactory(factory);

            return item;
        }
    }

    /**
     * 封装稳态监控信息
     */
    public static final class SCADABean {

        private String type = "";
        //标题
        private String title = "";
        //设备名称
        private String name = "";
        //时间
        private String time = "";
        private InformationBean<GeneratrixInformation.GRowItem> bean = null;
        private InformationBean<GeneratrixInformation.GRowItem> bean1 = null;
        private InformationBean<GeneratrixInformation.GRowItem> bean2 = null;

        /**
         * Fills only bean; bean1 and bean2 stay null, so setSCADABeanNew passes null to both
         * tables for such a bean.
         */
        private SCADABean(InformationBean<GeneratrixInformation.GRowItem> bean, String type, String name, String time, String title) {
            this.bean = bean;
            this.type = type;
            this.name = name;
            this.time = time;
            this.title = title;
        }

        /**
         * Fills bean1 and bean2 and leaves bean null; getBean1 returns the first and getBean2 the
         * second.
         */
        private SCADABean(InformationBean<GeneratrixInformation.GRowItem> bean1, InformationBean<GeneratrixInformation.GRowItem> bean2, String type, String name, String time, String title) {
            this.bean1 = bean1;
            this.bean2 = bean2;
            this.type = type;
            this.name = name;
            this.time = time;
            this.title = title;
        }

        public String getTitle() {
            return title;
        }

        public String getType() {
            return type;
        }

        public String getTime() {
            return time;
        }

        public String getName() {
            return name;
        }

        public InformationBean<GeneratrixInformation.GRowItem> getBean() {
            return bean;
        }

        public static final SCADABean getBean(InformationBean<GeneratrixInformation.GRowItem> bean, String type, String name, String time, String title) {

            return new SCADABean(bean, type, name, time, title);
        }

        public static final SCADABean getBean(InformationBean<GeneratrixInformation.GRowItem> bean1, InformationBean<GeneratrixInformation.GRowItem> bean2, String type, String name, String time, String title) {

            return new SCADABean(bean1, bean2, type, name, time, title);
        }

        public InformationBean<GeneratrixInformation.GRowItem> getBean1() {
            return bean1;
        }

        public InformationBean<GeneratrixInformation.GRowItem> getBean2() {
            return bean2;
        }
    }

}
