/*
 * Shows one fault-recording summary as a fixed 4×4 read-only table with no header. Columns 0 and 2
 * hold the fixed captions from COLUMN_1 and COLUMN_2, and columns 1 and 3 hold the values copied
 * from a WaveBean. The constructor builds the model and writes the captions. setWaveBean writes
 * the values into the same cells on each call. One shared WiseTableRender paints every cell,
 * striping rows by parity and centring text, and the table's row-color accessors forward to that
 * renderer.
 */
package syrilia.browser.docking.device;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;

import org.kdmmi.QuaquaManager;

public class RecordWaveTable extends JTable {

    /**
     * Captions for column 0, one per row; initStaticContent indexes this by row, so it needs at
     * least as many entries as the model has rows, which is four.
     */
    private static final String[] COLUMN_1 = {"故障设备", "故障类型", "故障相别", "故障电气量信息"};
    /**
     * Captions for column 2, indexed the same way; the empty last entry leaves the caption cell of
     * row 3 blank.
     */
    private static final String[] COLUMN_2 = {"时间", "重合闸时间", "故障距离", ""};
    /**
     * The one renderer that getCellRenderer hands out for every cell; it holds the stripe colors
     * that the color accessors below read and write.
     */
    private WiseTableRender render = new WiseTableRender();

    public RecordWaveTable() {
        initTable();
    }

    private void initTable() {
        // With the header removed, the captions in columns 0 and 2 are the only labels the user
        // sees.
        setTableHeader(null);
        setGridColor(Color.BLACK);
        // Rows are the fault properties and columns alternate caption and value, so captions can
        // only be written once this model is installed.
        setModel(new DefaultTableModel(4, 4) {

            @Override
            public boolean isCellEditable(int row, int column) {
                // Returning false for every cell blocks user edits, while setValueAt calls from
                // this class still store values.
                return false;
            }


        });
        setSelectionForeground(Color.BLACK);
        setSelectionBackground(Color.BLUE);

        // Must follow setModel, otherwise the captions would land in the model that is about to be
        // replaced.
        initStaticContent();
    }

    private void initStaticContent() {
        int rowCount = getRowCount();
        // Row i gets COLUMN_1[i] in column 0 and COLUMN_2[i] in column 2, e.g. row 2 gets 故障相别 and
        // 故障距离.
        for (int i = 0; i < rowCount; i++) {
            setValueAt(COLUMN_1[i], i, 0);
            setValueAt(COLUMN_2[i], i, 2);
        }

        return;
    }

    public void setWaveBean(WaveBean bean) {
        initContent(bean);

        return;
    }

    private void initContent(WaveBean bean) {
        // A null bean leaves the previously shown values in place rather than clearing them.
        if (bean == null) {
            return;
        }

        // row++ walks rows 0 to 3 down column 1 (device, fault type, phase, electrical info); the
        // reset further down repeats the walk down column 3.
        int row = 0;
        int column = 1;

        setValueAt(bean.getDeviceName(), row++, column);
        setValueAt(bean.getFaultType(), row++, column);
        setValueAt(bean.getFaultPhase(), row++, column);
        setValueAt(bean.getElectric_mes(), row++, column);

        row = 0;
        column = 3;
        setValueAt(bean.getOccursTime(), row++, column);
        setValueAt(bean.getRecloseTime(), row++, column);
        setValueAt(bean.getFaultLocation(), row++, column);
        setValueAt(bean.getElectric_mes(), row++, column);

        return;
    }

    public Color getOddRowColor() {
        return render.getOddRowColor();
    }

    public void setOddRowColor(Color color) {
        // Takes effect at the next repaint; nothing here triggers one.
        render.setOddRowColor(color);

        return;
    }

    public Color getEvenRowColor() {
        return render.getEvenRowColor();
    }

    public void setEvenRowColor(Color color) {
        render.setEvenRowColor(color);

        return;
    }

    @Override
    public TableCellRenderer getCellRenderer(int row, int column) {
        // The same renderer object serves all rows and columns, so its color fields apply to the
        // whole table.
        return render;
    }

    /**
     * 故障录波信息
     */
    public static final class WaveBean {

        /**
         * Fields start as empty strings, so a bean whose setters were never called fills blank
         * cells rather than null values.
         */
        private String deviceName = "";
        private String occursTime = "";
        private String recloseTime = "";
        private String faultType = "";
        private String faultPhase = "";
        private String faultLocation = "";
        private String electric_mes = "";

        public String getDeviceName() {
            return deviceName;
        }

        /**
         * Each setter returns this, so a bean can be filled in one chained expression starting
         * from getWaveBean().
         */
        public WaveBean setDeviceName(String deviceName) {
            this.deviceName = deviceName;

            return this;
        }

        public String getOccursTime() {
            return occursTime;
        }

        public WaveBean setOccursTime(String occursTime) {
            this.occursTime = occursTime;

            return this;
        }

        public String getRecloseTime() {
            return recloseTime;
        }

        public WaveBean setRecloseTime(String recloseTime) {
            this.recloseTime = recloseTime;

            return this;
        }

        public String getFaultType() {
            return faultType;
        }

        public WaveBean setFaultType(String faultType) {
            this.faultType = faultType;

            return this;
        }

        public String getFaultPhase() {
            return faultPhase;
        }

        public WaveBean setFaultPhase(String faultPhase) {
            this.faultPhase = faultPhase;

            return this;
        }

        public String getFaultLocation() {
            return faultLocation;
        }

        public WaveBean setFaultLocation(String faultLocation) {
            this.faultLocation = faultLocation;

            return this;
        }

        public String getElectric_mes() {
            return electric_mes;
        }

        public WaveBean setElectric_mes(String electric_mes) {
            this.electric_mes = electric_mes;

            return this;
        }

        public static final WaveBean getWaveBean() {

            return new WaveBean();
        }
    }

    /**
     * 颜色渲染器
     */
    public static class WiseTableRender extends DefaultTableCellRenderer {

        /**
         * Static, so the reassignment in the constructor changes this color for every renderer,
         * including those built earlier; it is only applied when propertyTable is true.
         */
        private static Color COLUMN_1 = new Color(236, 235, 217);
        /**
         * 单行背景颜色
         */
        private Color oddRowColor = new Color(219, 228, 235);
        /**
         * 双行背景颜色
         */
        private Color evenRowColor = Color.WHITE;
        private boolean propertyTable = false;

        public WiseTableRender() {
            // With plaf style 3, both stripes become black and the text white.
            if (QuaquaManager.getPlafStyle() == 3) {
                oddRowColor = Color.black;
                evenRowColor = Color.black;
                setForeground(Color.white);
                COLUMN_1 = Color.black;
            }

            setHorizontalAlignment(SwingConstants.CENTER);
        }

        public boolean isPropertyTable() {
            return propertyTable;
        }

        public void setPropertyTable(boolean propertyTable) {
            this.propertyTable = propertyTable;
        }

        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            // The stripe color is set after super has configured the component, so it replaces
            // whatever background super chose, whether or not the cell is selected.
            Component tableCellRendererComponent = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

            // Column 0 gets the fixed COLUMN_1 color only when propertyTable is true; otherwise
            // parity decides, e.g. row 1 takes oddRowColor and row 0 takes evenRowColor.
            if (isPropertyTable() && column == 0) {
                tableCellRendererComponent.setBackground(COLUMN_1);
            } else if (isOdd(row)) {
                tableCellRendererComponent.setBackground(getOddRowColor());
            } else {
                tableCellRendererComponent.setBackground(getEvenRowColor());
            }

            //鼠标悬浮提示信息设置
            JLabel jl = (JLabel) tableCellRendererComponent;
            // A null value skips this, leaving the renderer's tooltip as it was.
            if (value != null) {
                jl.setToolTipText(value + "");
            }
            return tableCellRendererComponent;
        }

        private boolean isOdd(int index) {
            // Tests the lowest bit: 3 & 1 = 1 is odd and 2 & 1 = 0 is even, so the first row,
            // index 0, counts as even.
            return (index & 1) != 0;
        }

        public Color getOddRowColor() {
            return oddRowColor;
        }

        public void setOddRowColor(Color oddRowColor) {
            this.oddRowColor = oddRowColor;

            return;
        }

        public Color getEvenRowColor() {
            return evenRowColor;
        }

        public void setEvenRowColor(Color evenRowColor) {
            this.evenRowColor = evenRowColor;

            return;
        }
    }
}
