/*
 * Turns alarm and fault details into a labelled Swing panel. The static builders map positional
 * string arguments to a list of rows, each row an array of label texts, and setRows lays that list
 * out vertically. Layout depends only on row lengths: a one-element row becomes a full-width line,
 * and consecutive rows sharing a longer length are grouped into one column block. The factory
 * methods fix the font scaling before the first layout, because labels read it while they are
 * being built. One setRows overload also queries related alarms from the realtime database and
 * appends them as a final row, shown in a combo box.
 */
package syrilia.browser.docking.topics;

import agency.MidLayerAccessException;
import agency.message.base.DataUnit;
import agency.message.base.DomainManager;

import java.awt.Color;
import java.awt.Dimension;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

import syrilia.browser.docking.DBUtility;

import support.DataClient;
import support.SystemConfig;

/**
 * The panel is rebuilt from scratch on every setRows call; the rows field keeps the list that
 * produced the current layout.
 */
public class FormatDataComponent extends JPanel {
    /**
     * Vertical gap in pixels between rows when fonts are not scaled, and the padding above and
     * below framed single rows.
     */
    private static final byte DEFAULT_ROW_SPACE = 5;
    /**
     * Larger vertical gap used when scaleFont is true, to suit the 18-point labels.
     */
    private static final byte ROW_SPACE = 10;
    /**
     * Starts as an immutable empty list. setRows replaces it with the caller's list, and the
     * alarm-querying overload then appends to that list, so that caller must pass a list that
     * accepts add.
     */
    private List<String[]> rows = Collections.emptyList();
    /**
     * Thickness in pixels of every line border drawn around blocks.
     */
    int lineWidth = 1;
    /**
     * When true, createLabel enlarges each label to 18 points and row gaps use ROW_SPACE instead
     * of DEFAULT_ROW_SPACE.
     */
    private boolean scaleFont = true;
    /**
     * Concatenating with an empty string turns a missing property into the text "null", so this
     * field is never null. Only the exact value "1" switches labels to white text and changes some
     * backgrounds.
     */
    private String themeDebugColor = SystemConfig.getConfigFileProperties("pro_PublicParamConfig.properties")
            .getProperty("themeDebugColor") + "";

    /**
     * Sample value arrays that the builders below put in place of a null argument; each builder
     * reads its array by position.
     */
    private static final String[] DEFAULT_WAMS_ROWS = { "2010年 11月 20日 14时 02分 33秒 123毫秒", "AB相", "直调.长南一线",
            "单相接地" };
    private static final String[] DEFAULT_LINE_FAULT = { "2010年 11月 20日 14时 02分 33秒 123毫秒", "相间短路", "AB相", "瞬时", "22.2",
            "长治", "22.5", "南阳", "稳态监控、动态监控、二次设备监控" };
    private static final String[] DEFAULT_GENERATRIX_FAULT = { "2010年 11月 20日 14时 02分 33秒 123毫秒", "220KV", "短路", "AB相间",
            "SCADA、WAMS、保护系统、故障录波系统" };
    private static final String[] DEFAULT_OVER_LIMIT = { "2010年 11月 20日 14时 02分 33秒 123毫秒", "湖北-华东断面", "8710MW", "8000MW", "高限Ⅰ" };
    private static final String[] DEFAULT_VOLT_OVER_LIMIT = { "2010年 11月 20日 14时 02分 33秒 123毫秒", "新店变1＃母线", "220KV", "246KV", "230KV", "低限" };
    private static final String[] DEFAULT_SHAKE_FAULT = { "2010年 11月 20日 14时 02分 33秒 123毫秒", "2010年 11月 20日 14时 02分 33秒 123毫秒", "震荡中/已结束", "洛阳电厂1＃机", "鸭河口电厂1＃机", "0.75HZ", "0.76" };
    /**
     * Three entries: a time text, a count and a third value, matching what getN1Fault reads.
     */
    private static final String[] DEFAULT_N1_FAULT = { "2010年 11月 20日 14时 02分 33秒 123毫秒", "8", "6" };
    private static final String[] DEFAULT_CURRENT_FAULT = { "2010年 11月 20日 14时 02分 33秒 123毫秒", "8" };
    private static final String[] DEFAULT_ANGLEDISPATH = { "2010年 10月 10日 15时 23分 45秒 ", "8°", "90°", "WAMS" };

    /**
     * Sample arrays for the recorder and trouble-info builders, also read by position.
     */
    private static final String[] DEFAULT_REC_WAVE_ROWS = { "2010-05-02 15:56:37:207", "长南一线", "2010-05-02 15:56:40:207", "瞬时", "C相接地", "21.073KM", "故障录波器" };
    private static final String[] DEFAULT_TROUBLE_INFO_ROWS = { "2010-05-02 15:56:37:207", "长南一线", "2010-05-02 15:56:40:207", "瞬时", "C相接地", "21.073KM", "故障录波器" };
    private static final String[] DEFAULT_SAFE_ROWS = { "2010-05-02 15:56:37:207", "RCS913G", "1000KV长治变电站", "瞬时", "长南一线" };
    private static final String[] DEFAULT_NARI_SAFE_ROWS = { "2012-06-19 22:27:50.393", "正确动作", "东台", "#1联变" };

    private static final String[] DEFAULT_WAMS_CURVE_ROWS = { "2010年 11月 20日 14时 02分 33秒 123毫秒", "三峡右岸", "三峡右岸.峡都Ⅰ线A相电压", "宜都", "宜都.峡都Ⅰ线A相电压", "100", "90" };
    /**
     * Two entries: a time text and a count.
     */
    private static final String[] DEFAULT_STATIC_STEADY = { "2012年 06月12日 09时36分 00秒 123毫秒", "0" };
    private static final String[] DEFAULT_VOLTAGE_STEADY = { "2012年 06月12日 09时36分 00秒 123毫秒", "0" };
    private static final String[] DEFAULT_F_CONVERTER_FAULT = { "2010年 11月 20日 14时 02分 33秒 123毫秒", "220KV", "短路", "AB相间", "SCADA、WAMS、保护系统、故障录波系统" };

    /**
     * Sets the scale flag before laying out rows, because createLabel and the gap choice read it
     * while components are built; in the reverse order the first layout would ignore the requested
     * value.
     */
    private FormatDataComponent(List<String[]> rows, boolean scaleFont) {
        this.setScalFont(scaleFont);
        this.setRows(rows);
    }

    /**
     * Same ordering as the two-argument constructor, but lays out through the styled path, which
     * adds no combo box and no trailing glue.
     */
    private FormatDataComponent(List<String[]> rows, boolean scaleFont, int style) {
        this.setScalFont(scaleFont);
        this.setRows(rows, style);
    }

    /**
     * Groups rows by length. A run of consecutive rows with the same length greater than one
     * becomes one multi-column block. Each one-element row becomes a framed full-width line and
     * also ends any open run. For example, lengths 1,3,3,2,1 give a line, a block from the two
     * 3-rows, a block from the 2-row and a line. A null list leaves the panel untouched.
     */
    private void updateComponent(List<String[]> list) {
        if (list == null) {
            return;
        }
        // Clearing first makes a repeated setRows call replace the previous layout instead of
        // appending to it.
        this.removeAll();
        this.setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
        List<String[]> arrayList = new ArrayList<String[]>();
        // -1 means no run is open; otherwise len holds the length that every row in arrayList
        // shares.
        int len = -1;
        for (int i = 0; i < list.size(); i++) {
            String[] strings = list.get(i);
            int tempLen = strings.length;
            // A one-element row closes any open run before its own line is added, so blocks and
            // lines keep the list's order.
            if (tempLen == 1) {
                if (!arrayList.isEmpty()) {
                    this.add(createMultiColumns(arrayList));
                    arrayList.clear();
                    len = -1;
                }
                this.add(createSingleColumn(strings));
            } else if (len == -1) {
                arrayList.add(strings);
                len = tempLen;
            } else if (tempLen == len) {
                arrayList.add(strings);
            } else {
                this.add(createMultiColumns(arrayList));
                arrayList.clear();
                len = tempLen;
                arrayList.add(strings);
            }
        }
        // Flushes the last run, which the loop leaves pending.
        if (!arrayList.isEmpty()) {
            this.add(createMultiColumns(arrayList));
        }
        // A last row with more than one element is shown a second time as a title with a combo
        // box: element 0 is the label and the rest are the choices. setRows with a rela_id builds
        // exactly such a row from its query result.
        if (list.size() > 0) {
            String[] lastArrays = list.get(list.size() - 1);
            if (lastArrays.length > 1) {
                this.add(createComboboxColumns(lastArrays));
            }
        }
        // Glue takes the leftover height so the rows stay packed at the top of the panel.
        this.add(Box.createVerticalGlue());
    }


    /**
     * Uses the same grouping and combo-box step as updateComponent(List); setRowsForN1 passes it
     * the rows list that it received.
     */
    private void updateComponentForN1(List<String[]> list) {
        if (list == null) {
            return;
        }
        this.removeAll();
        this.setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
        List<String[]> arrayList = new ArrayList<String[]>();
        int len = -1;
        for (int i = 0; i < list.size(); i++) {
            String[] strings = list.get(i);
            int tempLen = strings.length;
            if (tempLen == 1) {
                if (!arrayList.isEmpty()) {
                    this.add(createMultiColumns(arrayList));
                    arrayList.clear();
                    len = -1;
                }
                this.add(createSingleColumn(strings));
            } else if (len == -1) {
                arrayList.add(strings);
                len = tempLen;
            } else if (tempLen == len) {
                arrayList.add(strings);
            } else {
                this.add(createMultiColumns(arrayList));
                arrayList.clear();
                len = tempLen;
                arrayList.add(strings);
            }
        }
        if (!arrayList.isEmpty()) {
            this.add(createMultiColumns(arrayList));
        }
        if (list.size() > 0) {
            String[] lastArrays = list.get(list.size() - 1);
            if (lastArrays.length > 1) {
                this.add(createComboboxColumns(lastArrays));
            }
        }
        this.add(Box.createVerticalGlue());
    }

    /**
     * Styled variant with the same run grouping. Here columns are stacked top to bottom per
     * column, single rows get no frame and are followed by a gap, and no combo box or trailing
     * glue is added. The value of style only selects these overloads; none of them reads it.
     */
    private void updateComponent(List<String[]> list, int style) {
        if (list == null) {
            return;
        }
        this.removeAll();
        this.setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
        List<String[]> arrayList = new ArrayList<String[]>();
        int len = -1;
        for (int i = 0; i < list.size(); i++) {
            String[] strings = list.get(i);
            int tempLen = strings.length;
            if (tempLen == 1) {
                if (!arrayList.isEmpty()) {
                    this.add(createMultiColumns(arrayList, style));
                    arrayList.clear();
                    len = -1;
                }
                this.add(createSingleColumn(strings, style));
                // With the theme value "1" the whole panel background is set to black, repeated
                // for each single row, to go with the white text from createLabel.
                if ((themeDebugColor != null) && (!themeDebugColor.equals("")) && themeDebugColor.equals("1")) {
                    this.setBackground(Color.black);
                }
                // The gap after each single row follows the font scale: 10 pixels when scaled, 5
                // otherwise.
                if (this.isScaleFont()) {
                    this.add(Box.createVerticalStrut(ROW_SPACE));
                } else {
                    this.add(Box.createVerticalStrut(DEFAULT_ROW_SPACE));
                }

            } else if (len == -1) {

                arrayList.add(strings);
                len = tempLen;
            } else if (tempLen == len) {
                arrayList.add(strings);
            } else {
                this.add(createMultiColumns(arrayList, style));
                arrayList.clear();
                len = tempLen;
                arrayList.add(strings);
            }
        }
        if (!arrayList.isEmpty()) {
            this.add(createMultiColumns(arrayList, style));
        }

    }

    /**
     * Builds one vertical box per column index of the first row. Each box holds that column's
     * entry from every row, followed by a gap, so the rows in a run line up by column. Every row
     * must be at least as long as the first; updateComponent only groups rows of equal length,
     * which keeps strings[i] in range. For example, rows {a,b} and {c,d} give the columns a,c and
     * b,d.
     */
    private JComponent createMultiColumns(List<String[]> list, int style) {
        if (list.isEmpty()) {
            return null;
        }
        final Box box = Box.createHorizontalBox();
        for (int i = 0; i < list.get(0).length; i++) {
            Box box2 = Box.createVerticalBox();
            for (String[] strings : list) {
                String value = strings[i];
                box2.add(this.createLabel(value));

                if (this.isScaleFont()) {
                    box2.add(Box.createVerticalStrut(ROW_SPACE));
                } else {
                    box2.add(Box.createVerticalStrut(DEFAULT_ROW_SPACE));
                }

            }
            box.add(box2);
        }
        return box;
    }

    /**
     * Frames a box in a black line border of width lineWidth, with DEFAULT_ROW_SPACE pixels of
     * padding above and below.
     */
    private Box getGapBox(final Box box, int space) {
        final Box gap = Box.createVerticalBox();
        if ((themeDebugColor != null) && (!themeDebugColor.equals("")) && themeDebugColor.equals("1")) {
            gap.setBorder(BorderFactory.createLineBorder(Color.BLACK, lineWidth));
        } else {
            gap.setBorder(BorderFactory.createLineBorder(Color.BLACK, lineWidth));
        }
        gap.add(Box.createVerticalStrut(DEFAULT_ROW_SPACE));
        gap.add(box);
        gap.add(Box.createVerticalStrut(DEFAULT_ROW_SPACE));

        return gap;
    }

    /**
     * Lays the entries out left to right with glue after each one, then frames the row through
     * getGapBox. Null or empty input returns null; updateComponent never reaches that case because
     * it only passes one-element rows.
     */
    private JComponent createSingleColumn(final String[] value) {
        if ((value == null) || (value.length == 0)) {
            return null;
        }
        Box box = Box.createHorizontalBox();
        for (String string : value) {
            box.add(this.createLabel(string));
            box.add(Box.createHorizontalGlue());

        }
        box = this.getGapBox(box, DEFAULT_ROW_SPACE);
        return box;
    }


    /**
     * Builds the same row as createSingleColumn(String[]) but without the frame and padding.
     */
    private JComponent createSingleColumn(final String[] value, int style) {
        if ((value == null) || (value.length == 0)) {
            return null;
        }
        Box box = Box.createHorizontalBox();
        for (String string : value) {
            box.add(this.createLabel(string));
            box.add(Box.createHorizontalGlue());

        }
        return box;
    }


    /**
     * Uses element 0 as a leading label and elements 1 onward as combo-box items, so a two-element
     * row gives a box with one item. The height is fixed at 25 pixels by equal minimum, preferred
     * and maximum heights, while the width may grow from 400 to 1000.
     */
    private JComponent createComboboxColumns(String[] lastArrays) {
        if ((lastArrays == null) || (lastArrays.length == 0)) {
            return null;
        }
        final Box box = Box.createHorizontalBox();
        JComboBox comboBox = new JComboBox();
        comboBox.setPreferredSize(new Dimension(400, 25));
        comboBox.setMinimumSize(new Dimension(400, 25));
        comboBox.setMaximumSize(new Dimension(1000, 25));
        // Starting at 1 keeps the title out of the choices.
        for (int i = 1; i < lastArrays.length; i++) {
            comboBox.addItem(lastArrays[i]);
        }
        JLabel jlabTitle = createLabel(lastArrays[0]);
        box.add(jlabTitle);
        box.add(comboBox);
        box.add(Box.createHorizontalGlue());
        if ((themeDebugColor != null) && (!themeDebugColor.equals("")) && themeDebugColor.equals("1")) {
            box.setBorder(BorderFactory.createLineBorder(Color.black, lineWidth));
        } else {
            box.setBorder(BorderFactory.createLineBorder(Color.BLACK, lineWidth));
        }
        return box;
    }

    /**
     * Builds a bordered horizontal strip whose cells come from list.get(0), one cell per entry.
     * Each cell except the last is followed by a bar 2 pixels wide and 30 high, so n entries give
     * n-1 separators.
     */
    private JComponent createMultiColumns(List<String[]> list) {
        if (list.isEmpty()) {
            return null;
        }
        final Box box = Box.createHorizontalBox();
        String[] strings = list.get(0);
        for (int i = 0; i < strings.length; i++) {
            final Box box2 = Box.createHorizontalBox();
            box2.add(this.createLabel(strings[i]));
            box2.add(Box.createHorizontalGlue());

            // There is no separator after the last cell; the strip's border closes that side.
            if (i != strings.length - 1) {
                final Box box3 = Box.createHorizontalBox();
                JPanel jPanel = new JPanel();
                jPanel.setPreferredSize(new Dimension(2, 30));
                jPanel.setMaximumSize(new Dimension(2, 30));
                jPanel.setMinimumSize(new Dimension(2, 30));
                // The bar is white in the "1" theme, which also draws labels white, and black
                // otherwise.
                if ((themeDebugColor != null) && (!themeDebugColor.equals("")) && themeDebugColor.equals("1")) {
                    jPanel.setBackground(Color.white);
                } else {
                    jPanel.setBackground(Color.BLACK);
                }
                box3.add(jPanel);
                box2.add(box3);

            }
            box.add(box2);
        }
        if ((themeDebugColor != null) && (!themeDebugColor.equals("")) && themeDebugColor.equals("1")) {
            box.setBorder(BorderFactory.createLineBorder(Color.BLACK, lineWidth));
        } else {
            box.setBorder(BorderFactory.createLineBorder(Color.BLACK, lineWidth));
        }
        return box;
    }

    /**
     * Every label passes through here, so the theme colour and the 18-point scaling apply to all
     * of them alike. deriveFont keeps the label's default font family and style and changes only
     * the size.
     */
    private JLabel createLabel(final String p_text) {
        final JLabel label = new JLabel(p_text);
        if ((themeDebugColor != null) && (!themeDebugColor.equals("")) && themeDebugColor.equals("1")) {
            label.setForeground(Color.white);
        }
        if (this.isScaleFont()) {
            label.setFont(label.getFont().deriveFont(18.0F));
        }

        return label;
    }


    private boolean isScaleFont() {
        return this.scaleFont;
    }

    private void setScalFont(boolean scaleFont) {
        this.scaleFont = scaleFont;
    }


    /**
     * Replaces the stored rows and rebuilds the panel through the unstyled path, including the
     * combo box for a multi-element last row.
     */
    public void setRows(List<String[]> rows) {
        this.rows = rows;
        this.updateComponent(this.rows);
    }

    /**
     * Styled counterpart; the style value only selects the styled layout.
     */
    public void setRows(List<String[]> rows, int style) {
        this.rows = rows;
        this.updateComponent(this.rows, style);
    }

    /**
     * Looks up alarms related to rela_id and PHASE, appends them as one last row and rebuilds. The
     * key joins rela_id, PHASE and the suffix 100000 with underscores, so rela_id "L1" and PHASE
     * "A" query "L1_A_100000". The given list is changed by the append. An empty list is stored,
     * but the method returns before any query or rebuild, so the old components stay shown.
     */
    public void setRows(List<String[]> rows, String rela_id, String PHASE) {
        this.rows = rows;
        if (rows.size() == 0) {
            return;
        }

        rela_id = rela_id + "_" + PHASE + "_100000";

        List<Vector> occur_time = null;
        final String sql = "select dev_descr,occur_time,msec from ialarm.criterion_info where rela_id='"
                + rela_id.replace("'", "''") + "' and type = 4";
        // A MidLayerAccessException is swallowed, leaving occur_time null, which the code below
        // treats like an empty result.
        try {
            DataClient.getDataClient();
            occur_time = DataClient.RDBCommand(DomainManager.getLocalDomain(), "realtime", sql, null);
        } catch (MidLayerAccessException e1) {
        }
        String desc = null;
        String ms = "";
        String[] dataStr = null;
        // With no result the row holds only its title, length 1, so updateComponent shows it as a
        // plain line and adds no combo box.
        if (occur_time == null || occur_time.size() == 0) {
            dataStr = new String[1];
        } else {
            // Slot 0 is kept for the title, so result entry j goes to slot j+1. Two alarms give a
            // three-element row and a combo box with two items.
            dataStr = new String[occur_time.size() + 1];
            for (int j = 0; j < occur_time.size(); j++) {
                Vector<DataUnit> items = occur_time.get(j);
                DataUnit dataUnit1 = items.get(0);
                DataUnit dataUnit2 = items.get(1);
                DataUnit dataUnit3 = items.get(2);
                // Column 1 holds seconds, and multiplying by 1000 gives the milliseconds Date
                // expects. The text is formatted in the JVM's default time zone and followed by
                // two spaces and the column-0 description.
                Date date = new Date(dataUnit2.getLongData() * 1000L);
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                desc = dateFormat.format(date);
                ms = dataUnit3.getStringData();
                desc = desc + "  " + dataUnit1.getStringData();
                dataStr[j + 1] = desc;
            }
        }

        // The title is written after the loop, once the array size has been fixed by the result
        // count.
        dataStr[0] = "关联告警：";
        this.rows.add(dataStr);

        this.updateComponent(this.rows);
    }

    /**
     * Runs the same related-alarm query and formatting as setRows(List, String, String), then lays
     * out the rows list it was given through updateComponentForN1. Query errors are printed to
     * standard error here instead of being silently dropped.
     */
    public void setRowsForN1(List<String[]> rows, String rela_id, String PHASE) {
        this.rows = rows;
        if (rows.size() == 0) {
            return;
        }

        rela_id = rela_id + "_" + PHASE + "_100000";

        List<Vector> occur_time = null;
        String sql = "select dev_descr,occur_time,msec from ialarm.criterion_info where rela_id='"
                + rela_id.replace("'", "''") + "' and type = 4";
        try {
            DataClient.getDataClient();
            occur_time = DataClient.RDBCommand(DomainManager.getLocalDomain(), "realtime", sql, null);
        } catch (MidLayerAccessException e1) {
            e1.printStackTrace();
        }
        String desc = null;
        String ms = "";
        String[] dataStr = null;
        if (occur_time == null || occur_time.size() == 0) {
            dataStr = new String[1];
        } else {
            dataStr = new String[occur_time.size() + 1];
            for (int j = 0; j < occur_time.size(); j++) {
                Vector<DataUnit> items = occur_time.get(j);
                DataUnit dataUnit1 = items.get(0);
                DataUnit dataUnit2 = items.get(1);
                DataUnit dataUnit3 = items.get(2);
                Date date = new Date(dataUnit2.getLongData() * 1000L);
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                desc = dateFormat.format(date);
                ms = dataUnit3.getStringData();
                desc = desc + "  " + dataUnit1.getStringData();
                dataStr[j + 1] = desc;
            }
        }


        this.updateComponentForN1(this.rows);
    }


    /**
     * Topic variant: 18-point labels and 10-pixel row gaps.
     */
    public static final FormatDataComponent makeComponent4Topic(List<String[]> rows) {
        return new FormatDataComponent(rows, true);
    }

    public static final FormatDataComponent makeComponent4Topic(List<String[]> rows, int style) {
        return new FormatDataComponent(rows, true, style);
    }

    /**
     * View variant: default font size and 5-pixel row gaps.
     */
    public static final FormatDataComponent makeComponent4View(List<String[]> rows) {
        return new FormatDataComponent(rows, false);
    }

    public static final FormatDataComponent makeComponent4View(List<String[]> rows, int style) {
        return new FormatDataComponent(rows, false, style);
    }

    /**
     * Builds the line-fault rows from ten positional values: time, fault type, phase, nature,
     * voltage level, first distance and its bracketed note, second distance and its bracketed
     * note, and source. A null array is replaced by DEFAULT_LINE_FAULT. An empty array sets nul,
     * so every value reads as empty without indexing. A non-empty array with fewer than ten
     * entries throws ArrayIndexOutOfBoundsException.
     */
    static List<String[]> getLineFault(String... args) {
        boolean nul = false;
        if (args == null) {
            args = DEFAULT_LINE_FAULT;
        } else if (args.length == 0) {
            nul = true;
        }
        List<String[]> strXX = new ArrayList<String[]>();

        int index = 0;
        // The time row is always present; with nul it shows the label with nothing after it.
        String[] szTime = new String[] { "故障时间：" + (nul ? "" : args[index++]) };
        strXX.add(szTime);
        List<String> szZZ = new ArrayList<String>();
        String szZZLX = null;
        szZZLX = (nul ? "" : args[index++]);
        // A blank type, phase or nature is dropped from the row, so its length is anywhere from 0
        // to 3. An all-blank row is left out entirely, and a shorter row changes how
        // updateComponent groups it.
        if (szZZLX != null && !"".equals(szZZLX)) {
            szZZ.add("故障类型：" + szZZLX);
        }
        String szZZX = (nul ? "" : args[index++]);
        if (szZZX != null && !"".equals(szZZX)) {
            szZZ.add("故障相：" + szZZX);
        }
        String szZZXZ = (nul ? "" : args[index++]);
        if (szZZXZ != null && !"".equals(szZZXZ)) {
            szZZ.add("故障性质：" + szZZXZ);
        }
        List<String> szDJ = new ArrayList<String>();
        String szDJZ = (nul ? "" : args[index++]);
        if (szDJZ != null && !"".equals(szDJZ)) {
            szDJ.add("电压等级：" + szDJZ);
        }
        List<String> szCJ = new ArrayList<String>();
        String szSD = (nul ? "" : args[index++]);
        String szTSD = (nul ? "" : args[index++]);
        // Distances are parsed as doubles. A zero distance is omitted and a non-numeric one throws
        // NumberFormatException. For example, "22.2" with the note "X" becomes the distance label,
        // then the value from DBUtility.getFormatNumber, then "km(X)".
        if (szSD != null && !"".equals(szSD) && Double.parseDouble(szSD) != 0) {
            szSD = DBUtility.getFormatNumber(szSD);
            szCJ.add("测距：" + szSD + "km(" + szTSD + ")");
        }

        String szMD = (nul ? "" : args[index++]);
        String szTMD = (nul ? "" : args[index++]);
        if (szMD != null && !"".equals(szMD) && Double.parseDouble(szMD) != 0) {
            szMD = DBUtility.getFormatNumber(szMD);
            szCJ.add("测距：" + szMD + "km(" + szTMD + ")");
        }

        // Empty lists become null so that the rows below are only added when they have content.
        String[] has_szZZ = szZZ.isEmpty() ? null : szZZ.toArray(new String[] {});
        String[] has_szDJ = szDJ.isEmpty() ? null : szDJ.toArray(new String[] {});
        String[] has_szCJ = szCJ.isEmpty() ? null : szCJ.toArray(new String[] {});
        // Appending an empty string turns a null source entry into the text "null" instead of
        // failing.
        String rela_id = (nul ? "" : args[index++]) + "";
        String[] szSource = new String[] { "信息来源：" + rela_id };
        // The row order is fixed: time, type/phase/nature, voltage, distances, source. With every
        // field set the lengths are 1,3,1,2,1, so each row forms its own block.
        if (has_szZZ != null) {
            strXX.add(has_szZZ);
        }
        if (has_szDJ != null) {
            strXX.add(has_szDJ);
        }
        if (has_szCJ != null) {
            strXX.add(has_szCJ);
        }
        strXX.add(szSource);
        return strXX;
    }

    /**
     * Reads five values into rows of lengths 1,2,1,1: time, fault type, fault nature, voltage
     * level and source. Unlike getLineFault, no field is dropped when blank.
     */
    static List<String[]> getGeneratrixFault(String... args) {
        boolean nul = false;
        if (args == null) {
            args = DEFAULT_GENERATRIX_FAULT;
        } else if (args.length == 0) {
            nul = true;
        }
        List<String[]> strXX = new ArrayList<String[]>();

        int index = 0;
        String[] szTime = new String[] { "故障时间：" + (nul ? "" : args[index++]) };
        strXX.add(szTime);
        String[] szZZ = new String[] { "故障类型：" + (nul ? "" : args[index++]), "故障性质：" + (nul ? "" : args[index++]) };

        String[] szDJ = new String[] { "电压等级：" + (nul ? "" : args[index++]) };

        String[] szSource = new String[] { "信息来源：" + (nul ? "" : args[index++]) };
        strXX.add(szZZ);
        strXX.add(szDJ);

        strXX.add(szSource);
        return strXX;
    }

    /**
     * Same five-value layout as getGeneratrixFault, with DEFAULT_F_CONVERTER_FAULT as the null
     * fallback.
     */
    static List<String[]> getRouZhiFault(String... args) {
        boolean nul = false;
        if (args == null) {
            args = DEFAULT_F_CONVERTER_FAULT;
        } else if (args.length == 0) {
            nul = true;
        }
        List<String[]> strXX = new ArrayList<String[]>();

        int index = 0;
        String[] szTime = new String[] { "故障时间：" + (nul ? "" : args[index++]) };
        strXX.add(szTime);
        String[] szZZ = new String[] { "故障类型：" + (nul ? "" : args[index++]), "故障性质：" + (nul ? "" : args[index++]) };

        String[] szDJ = new String[] { "电压等级：" + (nul ? "" : args[index++]) };

        String[] szSource = new String[] { "信息来源：" + (nul ? "" : args[index++]) };
        strXX.add(szZZ);
        strXX.add(szDJ);

        strXX.add(szSource);
        return strXX;
    }

    /**
     * Same layout and null fallback as getGeneratrixFault.
     */
    static List<String[]> getKaiguanFault(String... args) {
        boolean nul = false;
        if (args == null) {
            args = DEFAULT_GENERATRIX_FAULT;
        } else if (args.length == 0) {
            nul = true;
        }
        List<String[]> strXX = new ArrayList<String[]>();

        int index = 0;
        String[] szTime = new String[] { "故障时间：" + (nul ? "" : args[index++]) };
        strXX.add(szTime);
        String[] szZZ = new String[] { "故障类型：" + (nul ? "" : args[index++]), "故障性质：" + (nul ? "" : args[index++]) };

        String[] szDJ = new String[] { "电压等级：" + (nul ? "" : args[index++]) };

        String[] szSource = new String[] { "信息来源：" + (nul ? "" : args[index++]) };
        strXX.add(szZZ);
        strXX.add(szDJ);

        strXX.add(szSource);
        return strXX;
    }

    /**
     * Reads four values into rows of lengths 1,2,1: time, fault type, fault nature and source.
     * There is no voltage row, and any fifth entry in the array is not read.
     */
    static List<String[]> getTransFormFault(String... args) {
        boolean nul = false;
        if (args == null) {
            args = DEFAULT_GENERATRIX_FAULT;
        } else if (args.length == 0) {
            nul = true;
        }
        List<String[]> strXX = new ArrayList<String[]>();

        int index = 0;
        String[] szTime = new String[] { "故障时间：" + (nul ? "" : args[index++]) };
        strXX.add(szTime);
        String[] szZZ = new String[] { "故障类型：" + (nul ? "" : args[index++]), "故障性质：" + (nul ? "" : args[index++]) };


        String[] szSource = new String[] { "信息来源：" + (nul ? "" : args[index++]) };
        strXX.add(szZZ);

        strXX.add(szSource);
        return strXX;
    }

    /**
     * Reads four displayed values into rows of lengths 1,1,2: time, section text, real-time value
     * and limit.
     */
    static List<String[]> getOverLimit(String... args) {
        boolean nul = false;
        if (args == null) {
            args = DEFAULT_OVER_LIMIT;
        } else if (args.length == 0) {
            nul = true;
        }
        List<String[]> strXX = new ArrayList<String[]>();

        int index = 0;
        String[] szTime = new String[] { "越限时间：" + (nul ? "" : args[index++]) };

        String[] szSection = null;
        // a fifth argument of "1" marks an alarm instead of a limit type
        if (args.length > 4) {
            // Entry 4 is only tested here and is never shown. The fifth entry of
            // DEFAULT_OVER_LIMIT is not "1", so the fallback uses the limit-type label.
            if ("1".equals(args[4])) {
                szSection = new String[] { "告警类型：" + (nul ? "" : args[index++]) };
            } else {
                szSection = new String[] { "限值类型：" + (nul ? "" : args[index++]) };
            }
        } else {
            szSection = new String[] { "限值类型：" + (nul ? "" : args[index++]) };
        }

        String[] szValue = new String[] { "实时数值：" + (nul ? "" : args[index++]), "限值：" + (nul ? "" : args[index++]) };
        strXX.add(szTime);
        strXX.add(szSection);
        strXX.add(szValue);
        return strXX;
    }

    /**
     * Same four-value layout as getOverLimit but without the alarm flag; the null fallback is
     * DEFAULT_OVER_LIMIT.
     */
    static List<String[]> getVoltOverLimit(String... args) {
        boolean nul = false;
        if (args == null) {
            args = DEFAULT_OVER_LIMIT;
        } else if (args.length == 0) {
            nul = true;
        }
        List<String[]> strXX = new ArrayList<String[]>();

        int index = 0;
        String[] szTime = new String[] { "越限时间：" + (nul ? "" : args[index++]) };

        String[] szSection = new String[] { "限值类型：" + (nul ? "" : args[index++]) };

        String[] szValue = new String[] { "实时数值：" + (nul ? "" : args[index++]), "限值：" + (nul ? "" : args[index++]) };

        strXX.add(szTime);
        strXX.add(szSection);
        strXX.add(szValue);
        return strXX;
    }

    /**
     * Same layout as getVoltOverLimit: time, limit type, then the real-time value and the limit
     * side by side.
     */
    static List<String[]> getfrequenceLimit(String... args) {
        boolean nul = false;
        if (args == null) {
            args = DEFAULT_OVER_LIMIT;
        } else if (args.length == 0) {
            nul = true;
        }
        List<String[]> strXX = new ArrayList<String[]>();

        int index = 0;
        String[] szTime = new String[] { "越限时间：" + (nul ? "" : args[index++]) };
        String[] szSection = new String[] { "限值类型：" + (nul ? "" : args[index++]) };
        String[] szValue = new String[] { "实时数值：" + (nul ? "" : args[index++]), "限值：" + (nul ? "" : args[index++]) };

        strXX.add(szTime);
        strXX.add(szSection);
        strXX.add(szValue);
        return strXX;
    }


    /**
     * Reads five values into rows of lengths 2,1,1,1: limit type and regional limit on one row,
     * then start time, recovery time and the largest ACE during the excursion.
     */
    static List<String[]> getAceOverLimit(String... args) {
        boolean nul = false;
        if (args == null) {
            args = DEFAULT_OVER_LIMIT;
        } else if (args.length == 0) {
            nul = true;
        }
        List<String[]> strXX = new ArrayList<String[]>();

        int index = 0;

        String[] szType = new String[] { "越限类型：" + (nul ? "" : args[index++]), "区域限值：" + (nul ? "" : args[index++]) };
        String[] szStartTime = new String[] { "越限开始时间：" + (nul ? "" : args[index++]) };
        String[] szEndTime = new String[] { "越限恢复时间：" + (nul ? "" : args[index++]) };
        String[] szMaxLimit = new String[] { "越限期间ACE最大值：" + (nul ? "" : args[index++]) };

        strXX.add(szType);
        strXX.add(szStartTime);
        strXX.add(szEndTime);
        strXX.add(szMaxLimit);
        return strXX;
    }

    /**
     * Reads two values, a monitoring period and a current state, into two one-element rows.
     */
    static List<String[]> getAceAveLimit(String... args) {
        boolean nul = false;
        if (args == null) {
            args = DEFAULT_OVER_LIMIT;
        } else if (args.length == 0) {
            nul = true;
        }
        List<String[]> strXX = new ArrayList<String[]>();

        int index = 0;

        String[] szTime = new String[] { "监视时段：" + (nul ? "" : args[index++]) };
        String[] szState = new String[] { "当前状态：" + (nul ? "" : args[index++]) };

        strXX.add(szTime);
        strXX.add(szState);
        return strXX;
    }

    /**
     * Reads nine values: start, end, state, duration, the two group representatives, frequency,
     * damping ratio and source. State with duration and frequency with damping ratio share rows,
     * which gives lengths 1,1,2,1,1,2,1.
     */
    static List<String[]> getShakeFault(String... args) {
        boolean nul = false;
        if (args == null) {
            args = DEFAULT_SHAKE_FAULT;
        } else if (args.length == 0) {
            nul = true;
        }
        List<String[]> strXX = new ArrayList<String[]>();

        int index = 0;
        String[] szStartTime = new String[] { "振荡开始时间：" + (nul ? "" : args[index++]) };
        String[] szEndTime = new String[] { "振荡结束时间：" + (nul ? "" : args[index++]) };
        String[] szSate = new String[] { "振荡状态：" + (nul ? "" : args[index++]), "持续时间：" + (nul ? "" : args[index++]) };

        String[] szGroup1 = new String[] { "群1代表：" + (nul ? "" : args[index++]) };
        String[] szGroup2 = new String[] { "群2代表：" + (nul ? "" : args[index++]) };

        String[] szFreq = new String[] { "振荡频率：" + (nul ? "" : args[index++]), "系统阻尼比：" + (nul ? "" : args[index++]) };

        String[] szSource = new String[] { "振荡源：" + (nul ? "" : args[index++]) };

        strXX.add(szStartTime);
        strXX.add(szEndTime);
        strXX.add(szSate);
        strXX.add(szGroup1);
        strXX.add(szGroup2);
        strXX.add(szFreq);
        strXX.add(szSource);
        return strXX;
    }

    /**
     * Reads a time and a count. The count gets a unit suffix, and with an empty array a single
     * space is shown before that suffix.
     */
    static List<String[]> getStaticSteady(String... args) {
        boolean nul = false;
        if (args == null) {
            args = DEFAULT_STATIC_STEADY;
        } else if (args.length == 0) {
            nul = true;
        }
        List<String[]> strXX = new ArrayList<String[]>();

        int index = 0;
        String[] szTime = new String[] { "断面时间：" + (nul ? "" : args[index++]) };
        String[] szFaultNum = new String[] { "静态失稳故障个数：" + (nul ? " " : args[index++]) + "个" };

        strXX.add(szTime);
        strXX.add(szFaultNum);
        return strXX;
    }


    /**
     * Reads a time, a count and a fault-device list; the device row is only added when the list is
     * non-blank. All three positions are read, so a non-empty array needs three entries even when
     * no device row is wanted.
     */
    static List<String[]> getN1Fault(String... args) {
        boolean nul = false;
        if (args == null) {
            args = DEFAULT_N1_FAULT;
        } else if (args.length == 0) {
            nul = true;
        }
        List<String[]> strXX = new ArrayList<String[]>();

        int index = 0;
        String[] szTime = new String[] { "断面时间：" + (nul ? "" : args[index++]) };

        String[] szFaultNum = new String[] { "导致越限的开断元件/故障组个数：" + (nul ? " " : args[index++]) + "个" };
        strXX.add(szTime);
        strXX.add(szFaultNum);
        String szFaultList = null;
        szFaultList = (nul ? "" : args[index++]);
        if (szFaultList != null && !"".equals(szFaultList)) {

            String[] szFaultArray = new String[] { "故障设备：" + szFaultList };
            strXX.add(szFaultArray);
        }

        return strXX;
    }

    /**
     * Reads a time and a count into two one-element rows, with the unit suffix after the count.
     */
    static List<String[]> getElectricalCurrent(String... args) {
        boolean nul = false;
        if (args == null) {
            args = DEFAULT_CURRENT_FAULT;
        } else if (args.length == 0) {
            nul = true;
        }
        List<String[]> strXX = new ArrayList<String[]>();

        int index = 0;
        String[] szTime = new String[] { "断面时间：" + (nul ? "" : args[index++]) };

        String[] szFaultNum = new String[] { "导致超遮断容量的短路元件/故障组个数：" + (nul ? " " : args[index++]) + "个" };
        strXX.add(szTime);
        strXX.add(szFaultNum);
        return strXX;
    }

    /**
     * Reads a time and two counts into three one-element rows, each count followed by the unit
     * suffix.
     */
    static List<String[]> getTemStateAnalyse(String... args) {
        boolean nul = false;
        if (args == null) {
            args = DEFAULT_CURRENT_FAULT;
        } else if (args.length == 0) {
            nul = true;
        }
        List<String[]> strXX = new ArrayList<String[]>();

        int index = 0;
        String[] szTime = new String[] { "断面时间：" + (nul ? "" : args[index++]) };

        String[] szFaultNum = new String[] { "暂态失稳故障：" + (nul ? " " : args[index++]) + "个" };
        String[] szAssNum = new String[] { "辅助决策调整成功：" + (nul ? " " : args[index++]) + "个" };

        strXX.add(szTime);
        strXX.add(szFaultNum);
        strXX.add(szAssNum);
        return strXX;
    }

    /**
     * Reads four values into rows of lengths 1,2,1: time, angle difference and limit on one row,
     * then source.
     */
    static List<String[]> getAngleDispath(String... args) {
        boolean nul = false;
        if (args == null) {
            args = DEFAULT_ANGLEDISPATH;
        } else if (args.length == 0) {
            nul = true;
        }
        List<String[]> strXX = new ArrayList<String[]>();

        int index = 0;
        String[] szTime = new String[] { "时间：" + (nul ? "" : args[index++]) };

        String[] szAngle = new String[] { "相角差：" + (nul ? "" : args[index++]), "限值：" + (nul ? "" : args[index++]) };

        String[] szSource = new String[] { "信息来源：" + (nul ? "" : args[index++]) };

        strXX.add(szTime);
        strXX.add(szAngle);
        strXX.add(szSource);
        return strXX;
    }

    /**
     * Reads time, device name, phase and fault type, with the last three on one row. Unlike the
     * other builders, an empty array returns null instead of a list of bare labels, so callers get
     * no rows to pass on.
     */
    public static final List<String[]> getWamsRows(String... args) {
        boolean nul = false;
        if (args == null) {
            args = DEFAULT_WAMS_ROWS;
        } else if (args.length == 0) {
            nul = true;
            return null;
        }
        List<String[]> strXX = new ArrayList<String[]>();

        int index = 0;
        String[] szTime = new String[] { "时间：" + (nul ? "" : args[index++]) };

        String[] devDescr = new String[] { "设备名：" + (nul ? "" : args[index++]), "相别：" + (nul ? "" : args[index++]),
                "故障类型：" + (nul ? "" : args[index++]) };

        strXX.add(szTime);
        strXX.add(devDescr);
        return strXX;
    }

    /**
     * Reads three values: time, then device name and fault type on one row. Unlike getWamsRows, an
     * empty array yields the labels without values.
     */
    public static final List<String[]> getWamsRowsGeneratrix(String... args) {
        boolean nul = false;
        if (args == null) {
            args = DEFAULT_WAMS_ROWS;
        } else if (args.length == 0) {
            nul = true;
        }
        List<String[]> strXX = new ArrayList<String[]>();

        int index = 0;
        String[] szTime = new String[] { "时间：" + (nul ? "" : args[index++]) };

        String[] devDescr = new String[] { "设备名：" + (nul ? "" : args[index++]), "故障类型：" + (nul ? "" : args[index++]) };

        strXX.add(szTime);
        strXX.add(devDescr);
        return strXX;
    }

    /**
     * Reads four values into two two-element rows: time with device model, then station with
     * device name. The equal lengths put both rows in one multi-column block.
     */
    public static final List<String[]> getSafeRows(String... args) {
        boolean nul = false;
        if (args == null) {
            args = DEFAULT_SAFE_ROWS;
        } else if (args.length == 0) {
            nul = true;
        }
        List<String[]> strXX = new ArrayList<String[]>();

        int index = 0;
        String[] devDescr = new String[] { "故障时间：" + (nul ? "" : args[index++]), "装置型号：" + (nul ? "" : args[index++]) };

        String[] szTime = new String[] { "厂站名称：" + (nul ? "" : args[index++]), "设备名称：" + (nul ? "" : args[index++]) };

        strXX.add(devDescr);
        strXX.add(szTime);
        return strXX;
    }

    /**
     * Same two-by-two layout as getSafeRows, with an evaluation result in place of the device
     * model.
     */
    public static final List<String[]> getNariSafeRows(String... args) {
        boolean nul = false;
        if (args == null) {
            args = DEFAULT_NARI_SAFE_ROWS;
        } else if (args.length == 0) {
            nul = true;
        }
        List<String[]> strXX = new ArrayList<String[]>();

        int index = 0;
        String[] devDescr = new String[] { "故障时间：" + (nul ? "" : args[index++]), "动作评价：" + (nul ? "" : args[index++]) };

        String[] szTime = new String[] { "厂站名称：" + (nul ? "" : args[index++]), "设备名称：" + (nul ? "" : args[index++]) };

        strXX.add(devDescr);
        strXX.add(szTime);
        return strXX;
    }

    /**
     * Reads six values into three two-element rows, which updateComponent groups into one block;
     * the seventh entry of DEFAULT_REC_WAVE_ROWS is not read.
     */
    public static List<String[]> getRecWaveRows(String... args) {
        boolean nul = false;
        if (args == null) {
            args = DEFAULT_REC_WAVE_ROWS;
        } else if (args.length == 0) {
            nul = true;
        }
        List<String[]> strXX = new ArrayList<String[]>();

        int index = 0;
        String[] devDescr = new String[] { "故障时间：" + (nul ? "" : args[index++]), "故障设备：" + (nul ? "" : args[index++]) };
        String[] szTime = new String[] { "重合闸时间：" + (nul ? "" : args[index++]), "故障相别：" + (nul ? "" : args[index++]) };
        String[] device = new String[] { "故障距离：" + (nul ? "" : args[index++]), "故障性质：" + (nul ? "" : args[index++]) };

        strXX.add(devDescr);
        strXX.add(szTime);
        strXX.add(device);
        return strXX;
    }

    /**
     * Reads four values into two two-element rows, which updateComponent groups into one block.
     */
    public static List<String[]> getTroubleInfoRows(String... args) {
        boolean nul = false;
        if (args == null) {
            args = DEFAULT_TROUBLE_INFO_ROWS;
        } else if (args.length == 0) {
            nul = true;
        }
        List<String[]> strXX = new ArrayList<String[]>();

        int index = 0;
        String[] devDescr = new String[] { "厂站名称：" + (nul ? "" : args[index++]), "对端站名称：" + (nul ? "" : args[index++]) };
        String[] szTime = new String[] { "故障相别及类型：" + (nul ? "" : args[index++]), "一次设备名称：" + (nul ? "" : args[index++]) };

        strXX.add(devDescr);
        strXX.add(szTime);
        return strXX;
    }

    /**
     * args must not be null: there is no fallback here, and args.length is read at once.
     */
    public static List<String[]> getDevInfoRows(String... args) {
        boolean nul = false;

        if (args.length == 0) {
            nul = true;
        }
        List<String[]> strXX = new ArrayList<String[]>();

        int index = 0;
        String[] devDescr = new String[] { "设备名称：" + (nul ? "" : args[index++]), "类型：" + (nul ? "" : args[index++]) };
        // The empty second cell pads this row to length 2, so both rows match and form a single
        // block.
        String[] szTime = new String[] { "所属变电站名称：" + (nul ? "" : args[index++]), "" };

        strXX.add(devDescr);
        strXX.add(szTime);
        return strXX;
    }

    /**
     * Reads time, count and data source into three one-element rows, with the unit suffix after
     * the count.
     */
    public static final List<String[]> getStabilityMarginOverRows(String... args) {
        boolean nul = false;
        if (args == null) {
            args = DEFAULT_CURRENT_FAULT;
        } else if (args.length == 0) {
            nul = true;
        }
        List<String[]> strXX = new ArrayList<String[]>();

        int index = 0;
        String[] szTime = new String[] { "断面时间：" + (nul ? "" : args[index++]) };

        String[] szFaultNum = new String[] { "电压失稳故障个数：" + (nul ? " " : args[index++]) + "个" };
        String[] dateSource = new String[] { "数据来源：" + (nul ? "" : args[index++]) };

        strXX.add(szTime);
        strXX.add(szFaultNum);
        strXX.add(dateSource);
        return strXX;
    }

    /**
     * Reads time and data source into two one-element rows.
     */
    public static final List<String[]> getPhaseLostRows(String... args) {
        boolean nul = false;
        if (args == null) {
            args = DEFAULT_CURRENT_FAULT;
        } else if (args.length == 0) {
            nul = true;
        }
        List<String[]> strXX = new ArrayList<String[]>();

        int index = 0;
        String[] szTime = new String[] { "断面时间：" + (nul ? "" : args[index++]) };

        String[] dateSource = new String[] { "数据来源：" + (nul ? "" : args[index++]) };

        strXX.add(szTime);
        strXX.add(dateSource);
        return strXX;
    }

    /**
     * Reads seven values: time, two station/measurement pairs, and the angle difference with its
     * limit. The degree sign is only appended to supplied values, so "100" shows as "100°", while
     * an empty array shows bare labels. The rows have lengths 1,2,2,2, so the three pairs form one
     * block.
     */
    public static final List<String[]> getWamsCurve(String... args) {
        boolean nul = false;
        if (args == null) {
            args = DEFAULT_WAMS_CURVE_ROWS;
        } else if (args.length == 0) {
            nul = true;
        }
        List<String[]> strXX = new ArrayList<String[]>();

        int index = 0;
        String[] szTime = new String[] { "时间：" + (nul ? "" : args[index++]) };

        String[] devDescr = new String[] { "厂站名称：" + (nul ? "" : args[index++]),
                "量测名称：" + (nul ? "" : args[index++]) };
        String[] szTimeOthe = new String[] { "厂站名称：" + (nul ? "" : args[index++]),
                "量测名称：" + (nul ? "" : args[index++]) };

        String[] faultType = new String[] { "相角差：" + (nul ? "" : args[index++] + "°"
        ), "限值：" + (nul ? "" : args[index++] + "°"

        ) };

        strXX.add(szTime);
        strXX.add(devDescr);
        strXX.add(szTimeOthe);
        strXX.add(faultType);
        return strXX;
    }

    /**
     * Reads a calculation time and a disturbance count into two one-element rows.
     */
    public static List<String[]> getDisturbRows(String... args) {
        boolean nul = false;
        if (args == null) {
            args = DEFAULT_CURRENT_FAULT;
        } else if (args.length == 0) {
            nul = true;
        }
        List<String[]> strXX = new ArrayList<String[]>();

        int index = 0;
        String[] devDescr = new String[] { "计算断面时间：" + (nul ? "" : args[index++]) };
        String[] szTime = new String[] { "小扰动故障：" + (nul ? " " : args[index++]) + "个" };

        strXX.add(devDescr);
        strXX.add(szTime);
        return strXX;
    }

    /**
     * Reads a time and an alarm source system; with an empty array a single space follows the
     * second label.
     */
    public static List<String[]> getSteadyRows(String... args) {
        boolean nul = false;
        if (args == null) {
            args = DEFAULT_CURRENT_FAULT;
        } else if (args.length == 0) {
            nul = true;
        }
        List<String[]> strXX = new ArrayList<String[]>();

        int index = 0;
        String[] devDescr = new String[] { "时间：" + (nul ? "" : args[index++]) };
        String[] szTime = new String[] { "告警源系统：" + (nul ? " " : args[index++]) };

        strXX.add(devDescr);
        strXX.add(szTime);
        return strXX;
    }

    /**
     * Reads five values into rows of lengths 1,1,1,2: time, description, type, then plan value and
     * plan deviation on one row.
     */
    public static List<String[]> getPlaneRows(String... args) {
        boolean nul = false;
        if (args == null) {
            args = DEFAULT_CURRENT_FAULT;
        } else if (args.length == 0) {
            nul = true;
        }
        List<String[]> strXX = new ArrayList<String[]>();

        int index = 0;
        String[] devDescr = new String[] { "时间：" + (nul ? "" : args[index++]) };
        String[] szTime = new String[] { "描述：" + (nul ? " " : args[index++]) };
        String[] type = new String[] { "类型：" + (nul ? " " : args[index++]) };
        String[] data = new String[] { "计划值：" + (nul ? " " : args[index++]),
                "计划偏差值：" + (nul ? " " : args[index++]) };

        strXX.add(devDescr);
        strXX.add(szTime);
        strXX.add(type);
        strXX.add(data);
        return strXX;
    }


    /**
     * Reads time, description and current state into three one-element rows.
     */
    public static List<String[]> getPlanAndActualRows(String... args) {
        boolean nul = false;
        if (args == null) {
            args = DEFAULT_CURRENT_FAULT;
        } else if (args.length == 0) {
            nul = true;
        }
        List<String[]> strXX = new ArrayList<String[]>();

        int index = 0;
        String[] devDescr = new String[] { "时间：" + (nul ? "" : args[index++]) };
        String[] szTime = new String[] { "描述：" + (nul ? " " : args[index++]) };

        String[] data = new String[] { "当前状态：" + (nul ? " " : args[index++])
        };
        strXX.add(devDescr);
        strXX.add(szTime);
        strXX.add(data);
        return strXX;
    }

    /**
     * Works like getLineFault without the voltage level and with a trailing alarm-source value,
     * ten positional entries in all. As there, blank type, phase and nature are dropped and zero
     * distances are omitted.
     */
    static List<String[]> getOutSysRows(String... args) {
        boolean nul = false;
        if (args == null) {
            args = DEFAULT_LINE_FAULT;
        } else if (args.length == 0) {
            nul = true;
        }
        List<String[]> strXX = new ArrayList<String[]>();

        int index = 0;
        String[] szTime = new String[] { "故障时间：" + (nul ? "" : args[index++]) };
        List<String> szZZ = new ArrayList<String>();
        String szZZLX = null;
        szZZLX = (nul ? "" : args[index++]);
        if (szZZLX != null && !"".equals(szZZLX)) {
            szZZ.add("故障类型：" + szZZLX);
        }
        String szZZX = (nul ? "" : args[index++]);
        if (szZZX != null && !"".equals(szZZX)) {
            szZZ.add("故障相：" + szZZX);
        }
        String szZZXZ = (nul ? "" : args[index++]);
        if (szZZXZ != null && !"".equals(szZZXZ)) {
            szZZ.add("故障性质：" + szZZXZ);
        }
        List<String> szCJ = new ArrayList<String>();
        String szSD = (nul ? "" : args[index++]);
        String szTSD = (nul ? "" : args[index++]);
        if (szSD != null && !"".equals(szSD) && Double.parseDouble(szSD) != 0) {
            szSD = DBUtility.getFormatNumber(szSD);
            szCJ.add("测距：" + szSD + "km(" + szTSD + ")");
        }

        String szMD = (nul ? "" : args[index++]);
        String szTMD = (nul ? "" : args[index++]);
        if (szMD != null && !"".equals(szMD) && Double.parseDouble(szMD) != 0) {
            szMD = DBUtility.getFormatNumber(szMD);
            szCJ.add("测距：" + szMD + "km(" + szTMD + ")");
        }

        String[] has_szZZ = szZZ.isEmpty() ? null : szZZ.toArray(new String[] {});

        String[] has_szCJ = szCJ.isEmpty() ? null : szCJ.toArray(new String[] {});

        // Both trailing values pass through string concatenation, so a null entry shows as the
        // text "null".
        String rela_id = (nul ? "" : args[index++]) + "";
        String[] szSource = new String[] { "信息来源：" + rela_id };

        String cbg_id = (nul ? "" : args[index++]) + "";
        String[] szHandleSource = new String[] { "告警源系统：" + cbg_id };

        // The rows go in the order time, fault details, distances, source and alarm source system.
        strXX.add(szTime);
        if (has_szZZ != null) {
            strXX.add(has_szZZ);
        }
        if (has_szCJ != null) {
            strXX.add(has_szCJ);
        }
        strXX.add(szSource);
        strXX.add(szHandleSource);
        return strXX;
    }

    /**
     * Reads a description, a time and a source into three one-element rows.
     */
    static List<String[]> getThunderRows(String... args) {
        boolean nul = false;
        if (args == null) {
            args = DEFAULT_LINE_FAULT;
        } else if (args.length == 0) {
            nul = true;
        }
        List<String[]> strXX = new ArrayList<String[]>();

        int index = 0;
        String[] szDescr = new String[] { "告警描述：" + (nul ? "" : args[index++]) };
        String[] szTime = new String[] { "告警时间：" + (nul ? "" : args[index++]) };
        String[] szSource = new String[] { "告警来源：" + (nul ? "" : args[index++]) };

        strXX.add(szDescr);
        strXX.add(szTime);
        strXX.add(szSource);
        return strXX;
    }

    /**
     * Reads a section time and a voltage-instability count into two one-element rows, with the
     * unit suffix after the count.
     */
    public static List<String[]> getVoltageStability(String... args) {
        boolean nul = false;
        if (args == null) {
            args = DEFAULT_VOLTAGE_STEADY;
        } else if (args.length == 0) {
            nul = true;
        }
        List<String[]> strXX = new ArrayList<String[]>();

        int index = 0;
        String[] szTime = new String[] { "断面时间：" + (nul ? "" : args[index++]) };
        String[] szFaultNum = new String[] { "电压失稳故障个数：" + (nul ? " " : args[index++]) + "个" };

        strXX.add(szTime);
        strXX.add(szFaultNum);
        return strXX;
    }

}
