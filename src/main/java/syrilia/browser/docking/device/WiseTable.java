/*
 * Builds a read-only, single-selection Swing table over a WiseTableModel, with striped rows,
 * centered cells, tooltips and, in the dark debug theme, per-column header colors. The static
 * color fields and the themeDebugColor setting are shared by every instance: the static block,
 * each constructor and the color setters can overwrite them, and the renderers read them on each
 * paint. Every cell is drawn by the one WiseTableRender returned from getCellRenderer. After new
 * data is loaded through setInformationBean or setValues, TableUtilities.fixTableColumnWidth
 * refits the columns, and the static updataTableSize methods size an enclosing component from the
 * table's preferred size.
 */
package syrilia.browser.docking.device;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Stroke;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.Scrollable;
import javax.swing.SwingConstants;
import javax.swing.border.LineBorder;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import org.kdmmi.QuaquaManager;

import support.SystemConfig;

/**
 * 功能：定制的table，方便使用
 * @param <T>
 */
public class WiseTable<T extends RowItem> extends JTable implements Scrollable {

    //值为"1"时使用深色调试主题
    private static String themeDebugColor = SystemConfig.getConfigFileProperties(
            "pro_PublicParamConfig.properties").getProperty("themeDebugColor") + "";
    /**
     * oddRowColor and evenRowColor are static, so the static block, the plaf-style branch in the
     * constructor and the setters change the stripes of every WiseTable at once.
     */
    private static Color oddRowColor = new Color(219, 228, 235);//奇数行颜色，交替颜色
    private static Color evenRowColor = Color.WHITE;//偶数行颜色
    /**
     * One renderer instance serves every cell, so its supportSelectRow flag applies to the whole
     * table.
     */
    private WiseTableRender tableRender = new WiseTableRender();//默认渲染器
    private Color firstRowColor = new Color(255, 192, 0);
    /**
     * Header backgrounds cycle through this array by column index: with two entries, columns 0, 2
     * and 4 take the first color and columns 1 and 3 the second.
     */
    private static Color[] columnColors = new Color[]{
        new Color(219, 228, 235),
        new Color(237, 215, 228)};
    private boolean showRowNo = true;//是否显示序号
    private boolean isShowRowColor = true;//是否显示奇数行和偶数行
    private boolean tableHeader = true; //表头
    /**
     * Text color for unselected cells outside the debug theme; it becomes white only when the
     * constructor sees plaf style 3.
     */
    private Color frColor = Color.BLACK;    //前景色
    static {
        if (null != themeDebugColor && !themeDebugColor.equals("")) {
            if (themeDebugColor.equals("1")) {
                columnColors[0] = Color.BLACK;
                columnColors[1] = Color.BLACK;
                evenRowColor = Color.BLACK;
                oddRowColor = Color.BLACK;
            }
        }
    }

    /**
     * Passes a null bean, which leaves the model with zero rows; the given names get a row-number
     * column in front.
     */
    public WiseTable(String... columnNames) {
        this(null, columnNames);
    }

    public WiseTable(InformationBean<T> message, Vector<String> header) {
        this(new WiseTableModel<T>(message, header));
    }

    public WiseTable(InformationBean<T> message, String[] header) {
        this(new WiseTableModel<T>(message, header));
    }

    /**
     * The plaf-style check runs after super(model) and before initTable, and it overwrites the
     * static stripe colors, so after it runs every table, including ones built earlier, paints
     * black stripes.
     */
    public WiseTable(WiseTableModel<T> model) {
        super(model);
        if (QuaquaManager.getPlafStyle() == 3) {
            oddRowColor = Color.BLACK;
            evenRowColor = Color.BLACK;
            frColor = Color.WHITE;
        }
        initTable();
    }

    /**
     * Reloads rows from the bean, then refits the columns, holding column 0, the row-number column
     * when the model adds one, to its fitted width.
     */
    public void setInformationBean(InformationBean<T> message) {
        ((WiseTableModel) this.getModel()).setInformationBean(message);
        TableUtilities.fixTableColumnWidth(this, 0);
    }

    /**
     * Works like setInformationBean, but the rows come from raw collections; the refit has to
     * follow the load because the widths depend on the current cell contents.
     */
    public void setValues(Collection<Collection<Object>> collectionValues) {
        ((WiseTableModel) this.getModel()).setValues(collectionValues);
        TableUtilities.fixTableColumnWidth(this, 0);
    }

    static public class TableUtilities {

        /**
         *   Set the width of a jtable column based on the width of the contents.
         * @param table JTable
         * @param columns 当不需要改变其宽度则传入该列的位置
         * @return
         */
        public static Dimension fixTableColumnWidth(JTable table, Integer... columns) {
            // width sums each column's fitted width and becomes the table's preferred width.
            int width = 0;
            List<Integer> fixedColumns = null;
            // A null array only arrives when a caller passes an explicit null array; calling with
            // no arguments gives an empty array, and in both cases no column is capped.
            if (null == columns) {
                fixedColumns = Collections.emptyList();
            } else {
                fixedColumns = Arrays.asList(columns);
            }
            for (int x = 0; x < table.getColumnCount(); x++) {
                // Columns are looked up by their header name, so each name must be distinct for
                // every column to be sized.
                TableColumn column = table.getColumn(table.getColumnName(x));
                int cellWidth = getPreferredWidthForColumn(table, column);
                // The minimum equal to the fitted width stops the layout from shrinking a column
                // below its content; listed columns also get a matching maximum, so they cannot
                // grow either.
                column.setMinWidth(cellWidth);
                if (fixedColumns.contains(x)) {
                    column.setMaxWidth(cellWidth);
                }
                column.setPreferredWidth(cellWidth);
                width = width + cellWidth;
            }
            table.doLayout();//重绘
            // Adds 50 pixels of slack under the table's content height, which is recomputed
            // from the current rows on each call.
            table.setPreferredSize(null);
            Dimension d = new Dimension(width, table.getPreferredSize().height + 50);
            table.setPreferredSize(d);
            return d;
        }

        /**
         * 查询每一列需要的最小宽度
         *
         * @param table
         * @param column
         * @return
         */
        static public int getPreferredWidthForColumn(JTable table, TableColumn column) {
            int columnHeaderWidth = columnHeaderWidth(table, column);
            int weightCellWidth = widestCellInColumn(table, column);
            // Takes the wider of the header and the widest cell: a header of 40 with cells up to
            // 62 gives 62. An empty table gives 0 from the cell scan, so the header width wins.
            return (columnHeaderWidth > weightCellWidth) ? columnHeaderWidth : weightCellWidth;
        }

        /*
         * Get the preferred width for the specified column header
         */
        static private int columnHeaderWidth(JTable table, TableColumn column) {
            // A column without its own header renderer is measured with a fresh
            // DefaultTableCellRenderer rather than the header's default renderer, so the width
            // reflects plain label text; the header value must not be null here.
            TableCellRenderer renderer = column.getHeaderRenderer();
            if (renderer == null) {
                renderer = new DefaultTableCellRenderer();
                ((DefaultTableCellRenderer) renderer).setText(column.getHeaderValue().toString());
            }
            Component component = renderer.getTableCellRendererComponent(
                    table, column.getHeaderValue(), false, false, 0, 0);
            // The 2 extra pixels match the margin added to each cell in widestCellInColumn.
            return component.getPreferredSize().width + 2;
        }

        /*
         * Get the maximum width for cells in the specified column.
         * TableCellRenderer.getTableCellRendererComponent(...) is used to get the
         * component which will be rendered on the cell.
         * I returned the width of the widest cell.
         */
        static private int widestCellInColumn(JTable table, TableColumn column) {
            // The model index is used as a view index for getCellRenderer and getValueAt; the two
            // agree because initTable turns off column reordering.
            int columnIndex = column.getModelIndex();
            int width = 0;
            int maxwidth = 0;
            for (int r = 0; r < table.getRowCount(); r++) {
                // In a WiseTable this returns the shared WiseTableRender, so measuring also sets
                // that renderer's colors and tooltip for each row; the next real paint sets them
                // again.
                TableCellRenderer renderer = table.getCellRenderer(r, columnIndex);
                Component comp = renderer.getTableCellRendererComponent(
                        table, table.getValueAt(r, columnIndex), false, false, r, columnIndex);
                width = comp.getPreferredSize().width + 2;//保证能看到列尾部
                maxwidth = (width > maxwidth) ? width : maxwidth;
            }
            return maxwidth;
        }
    }
    
    /**
     * 
     * 鼠标划过提示信息
     */
    private class WiseTableRender extends DefaultTableCellRenderer {

        /**
         * When false, selected rows keep their stripe colors, so the renderer shows no selection.
         */
        private boolean supportSelectRow = true;//支持整行选择
        
        private WiseTableRender() {
            this.setHorizontalAlignment(SwingConstants.CENTER);
        }

        /**
         * 判断是否支持选择行选择
         * @return 
         */
        public boolean isSupportSelectRow() {
            return supportSelectRow;
        }

        /**
         * 设置是否支持表整列选择
         * @param supportSelectRow 
         */
        public void setSupportSelectRow(boolean supportSelectRow) {
            this.supportSelectRow = supportSelectRow;
        }

        @Override
        public Component getTableCellRendererComponent(JTable table,
                Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            // The superclass call sets the text, font and focus border; the branches below then
            // replace the colors it picked.
            Component comp = super.getTableCellRendererComponent(table, value, isSelected,
                    hasFocus, row, column);
            // All three branches share the same selection and striping logic and differ only in
            // the unselected text color, white for the debug theme and frColor otherwise. Stripes
            // follow the view row index, so row 0 takes evenRowColor and row 1 takes oddRowColor.
            if (null != themeDebugColor && !themeDebugColor.equals("")) {
                if (themeDebugColor.equals("1")) {
                    if (isSelected && isSupportSelectRow()) {//被选中行变色
                        comp.setBackground(table.getSelectionBackground());
                        comp.setForeground(table.getSelectionForeground());
                    } else {
                        if (isOdd(row)) {
                            comp.setBackground(getOddRowColor());
                            comp.setForeground(Color.WHITE);
                        } else {
                            comp.setBackground(getEvenRowColor());
                            comp.setForeground(Color.WHITE);
                        }
                    }
                } else {
                    if (isSelected && isSupportSelectRow()) {//被选中行变色
                        comp.setBackground(table.getSelectionBackground());
                        comp.setForeground(table.getSelectionForeground());
                    } else {
                        if (isOdd(row)) {
                            comp.setBackground(getOddRowColor());
                            comp.setForeground(frColor);
                        } else {
                            comp.setBackground(getEvenRowColor());
                            comp.setForeground(frColor);
                        }
                    }
                }
            } else {
                if (isSelected && isSupportSelectRow()) {//被选中行变色
                    comp.setBackground(table.getSelectionBackground());
                    comp.setForeground(table.getSelectionForeground());
                } else {
                    if (isOdd(row)) {
                        comp.setBackground(getOddRowColor());
                        comp.setForeground(frColor);
                    } else {
                        comp.setBackground(getEvenRowColor());
                        comp.setForeground(frColor);
                    }
                }
            }

            //增加提示,ToolTip
            JLabel labelObj = (JLabel) comp;
            // Concatenating with "" makes a null value show the tooltip text "null"; the cast
            // above holds because DefaultTableCellRenderer is a JLabel.
            labelObj.setToolTipText(value + "");
            return comp;
        }

        private boolean isOdd(int num) {
            // Tests the lowest bit, which also classifies negative numbers such as -1 as odd.
            if ((num & 1) != 0) {
                return true;
            } else {
                return false;
            }
        }

        private Color getColorOf(int column) {
            Color[] columnColors = getColumnColors();
            return columnColors[column % columnColors.length];
        }
    }
    
    /**
     * 功能：按列设置表头的颜色
     */
    private class WiseTableHeaderRender extends DefaultTableCellRenderer {

        private WiseTableHeaderRender() {
            this.setHorizontalAlignment(SwingConstants.CENTER);
        }

        @Override
        public Component getTableCellRendererComponent(JTable table,
                Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            // The background then cycles through columnColors by view column: with two colors,
            // column 3 takes columnColors[1].
            Component comp = super.getTableCellRendererComponent(table, value, isSelected,
                    hasFocus, row, column);
            //按列设置背景颜色
            comp.setBackground(getColorOf(column));
            if (null != themeDebugColor && !themeDebugColor.equals("")) {
                if (themeDebugColor.equals("1")) {
                    comp.setForeground(Color.LIGHT_GRAY);
                }
            }
            JLabel labelObj = (JLabel) comp;
            if (null != themeDebugColor && !themeDebugColor.equals("")) {
                if (themeDebugColor.equals("1")) {
                    // The last column gets a border flagged to draw one pixel wider than the
                    // others.
                    if (column == table.getColumnCount() - 1) {
                        labelObj.setBorder(new WiseLineBorder(Color.WHITE, true));
                    } else {
                        labelObj.setBorder(new WiseLineBorder(Color.WHITE));
                    }
                } else {
                    if (column == table.getColumnCount() - 1) {
                        labelObj.setBorder(new WiseLineBorder(Color.BLACK, true));
                    } else {
                        labelObj.setBorder(new WiseLineBorder(Color.BLACK));
                    }
                }
            } else {
                if (column == table.getColumnCount() - 1) {
                    labelObj.setBorder(new WiseLineBorder(Color.BLACK, true));
                } else {
                    labelObj.setBorder(new WiseLineBorder(Color.BLACK));
                }
            }

            return comp;
        }

        private Color getColorOf(int column) {
            Color[] columnColors = getColumnColors();
            return columnColors[column % columnColors.length];
        }
    }

    /**
     * 错误消息等提示
     */
    private class FaultMessageRender implements TableCellRenderer {

        /**
         * One Box and two labels are reused for every cell this renderer draws.
         */
        private Box b = Box.createHorizontalBox();
        private JLabel labMessage = new JLabel();
        private JLabel labStatus = new JLabel();

        private FaultMessageRender() {
            b.add(this.labMessage);
            b.add(Box.createHorizontalStrut(15));
            // The glue after the fixed 15-pixel gap pushes the status label to the right edge.
            b.add(Box.createHorizontalGlue());
            b.add(this.labStatus);
        }

        @Override
        public Component getTableCellRendererComponent(JTable table,
                Object value, boolean isSelected, boolean hasFocus, int row, int column) {

            // The value is split on single spaces: "Timeout 3" shows "Timeout" on the left and "3"
            // on the right, and any further words are dropped. A null or empty value, or a
            // one-word value for the status label, leaves the text of the previously drawn cell in
            // place.
            if (null != value && !"".equals(value)) {
                String message = value + "";
                String[] temp = message.split(" ");
                labMessage.setText(temp[0]);
                if (temp.length > 1) {
                    labStatus.setText(temp[1]);
                }
            }
            return b;
        }
    }

    /**
     * Called from the constructor after super(model), because it configures the header and
     * selection colors of the live table.
     */
    private void initTable() {

        // 修改表头
        JTableHeader header = this.getTableHeader();
        // Turning off reordering keeps view column indexes equal to model indexes, which
        // widestCellInColumn depends on.
        header.setReorderingAllowed(Boolean.FALSE);   // 禁止调整列顺序
        if (null != themeDebugColor && !themeDebugColor.equals("")) {
            if (themeDebugColor.equals("1")) {
                // Only the debug theme installs the column-colored header renderer; the other
                // themes style the header through the Quaqua.Table.style client property.
                header.setDefaultRenderer(new WiseTableHeaderRender());//给表头设置渲染器
                this.setSelectionBackground(Color.BLACK);
                this.setSelectionForeground(new Color(90, 132, 165));
            } else {
                header.putClientProperty("Quaqua.Table.style", "table_style_image_header");
                if (QuaquaManager.getPlafStyle() == 3) {
                    // The parent may still be null while the constructor runs, hence the check
                    // before clearing its border.
                    JComponent parent = (JComponent) this.getParent();
                    if (null != parent) {
                        parent.setBorder(null);
                    }
                }
                this.setSelectionForeground(Color.WHITE);
            }
        } else {
            header.putClientProperty("Quaqua.Table.style", "table_style_image_header");
            if (QuaquaManager.getPlafStyle() == 3) {
                JComponent parent = (JComponent) this.getParent();
                if (null != parent) {
                    parent.setBorder(null);
                }
            }
            this.setSelectionForeground(Color.WHITE);
        }

        //设置选择模式
        this.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        initActions();
    }

    private void initActions() {
    }

    @Override
    public TableCellRenderer getCellRenderer(int row, int column) {//重写默认方法
        // Ignores row and column, so every cell, whatever its value class, is drawn by the same
        // centered renderer.
        return tableRender;
    }

    public Color getOddRowColor() {
        return oddRowColor;
    }

    public void setOddRowColor(final Color oddRowColor) {
        // Assigns the shared static field, so the new color applies to every WiseTable when it
        // next paints.
        this.oddRowColor = oddRowColor;
    }

    public Color getEvenRowColor() {
        return evenRowColor;
    }

    public void setEvenRowColor(final Color evenRowColor) {
        this.evenRowColor = evenRowColor;
    }

    public Color[] getColumnColors() {
        return columnColors;
    }

    public void setColumnColors(Color[] columnColors) {
        // Replaces the shared array used by the header renderer; it must hold at least one color,
        // since getColorOf takes the column modulo its length.
        this.columnColors = columnColors;
    }

    public boolean isShowRowNo() {
        return showRowNo;
    }

    public void setShowRowNo(final boolean showRowNo) {
        this.showRowNo = showRowNo;
    }

    public boolean isSupportSelectRow() {
        return tableRender.isSupportSelectRow();
    }

    public void setSupportSelectRow(boolean supportSelectRow) {
        // Forwards to the shared cell renderer, so the setting covers every cell.
        this.tableRender.setSupportSelectRow(supportSelectRow);
    }

    public boolean isTableHeader() {
        return tableHeader;
    }

    public void setTableHeader(boolean tableHeader) {
        this.tableHeader = tableHeader;
    }

    /**
     * Computes exactly what updataTableSize does.
     */
    public static final void updataTableSize1(JTable table, JComponent scrollPane) {
        Dimension d = table.getPreferredSize();
        int rowScroll = 50;
        int r = table.getRowCount() * table.getRowHeight() + rowScroll;
        if (d.height > r) {
            d.height = r + 50;
            scrollPane.setPreferredSize(d);
        } else {
            scrollPane.setPreferredSize(d);
            scrollPane.setMaximumSize(new Dimension(32767, d.height + 50));
        }
    }

    /**
     * Caps the enclosing component at the row area plus slack: with 10 rows of height 20, r is
     * 250, so a preferred height of 400 becomes 300. Otherwise the table's preferred size is kept
     * and the maximum height becomes that height plus 50, with 32767 as an effectively unbounded
     * width.
     */
    public static final void updataTableSize(JTable table, JComponent scrollPane) {
        Dimension d = table.getPreferredSize();
        int rowScroll = 50;
        int r = table.getRowCount() * table.getRowHeight() + rowScroll;

        if (d.height > r) {
            d.height = r + 50;
            scrollPane.setPreferredSize(d);
        } else {
            scrollPane.setPreferredSize(d);
            scrollPane.setMaximumSize(new Dimension(32767, d.height + 50));
        }
    }

    /**
     * Shrinks the view column to zero width while its model data stays. The minimum is lowered
     * first because TableColumn clamps the preferred width to at least the minimum.
     */
    public void hiddenColumn(int col) {
        this.getColumnModel().getColumn(col).setMinWidth(0);
        this.getColumnModel().getColumn(col).setMaxWidth(0);
        this.getColumnModel().getColumn(col).setPreferredWidth(0);
    }

    private class WiseLineBorder extends LineBorder {

        private boolean scale = false;

        public WiseLineBorder(Color color) {
            super(color);
        }

        /**
         * The Boolean is unboxed into scale, so a null argument would throw.
         */
        public WiseLineBorder(Color color, Boolean scale) {
            super(color);
            this.scale = scale;
        }

        @Override
        public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
            // The color and stroke are saved and restored so the shared Graphics draws the rest of
            // the header unchanged.
            Color oldColor = g.getColor();
            g.setColor(this.lineColor);

            Graphics2D g2 = (Graphics2D) g;
            Stroke oldStroke = g2.getStroke();
            BasicStroke basicStroke = new BasicStroke(this.thickness);
            g2.setStroke(basicStroke);
            // The rectangle starts one pixel above and to the left of the cell, so the lines of
            // neighboring cells overlap into single lines; with scale it is one pixel wider, which
            // puts its right edge at x + width.
            if (scale) {
                g2.drawRect(x - 1, y - 1, width + 1, height);
            } else {
                g2.drawRect(x - 1, y - 1, width, height);
            }
            // 恢复设置
            g2.setStroke(oldStroke);
            g.setColor(oldColor);
        }
    }
}
