/*
 * Holds table rows, optionally led by a 1-based row-number column titled "序号", filled either from
 * an InformationBean of RowItem objects or from nested collections of raw values. For beans, the
 * names from each item's getFields are turned into getters and called by reflection, one per
 * column; for collections, values are copied in order and clipped to the column count. Both
 * loaders first set the row count and then fill rows in iteration order, and no cell can be
 * edited.
 */
package syrilia.browser.docking.device;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.ListIterator;
import java.util.Vector;

import javax.swing.table.DefaultTableModel;

/**
 * 功能：带序列号的table模型
 */
public class WiseTableModel<T extends RowItem> extends DefaultTableModel {

    private static final String ROW_NO_TITLE = "序号";
    private boolean rowHeader = true;//是否需要序号
    private boolean columnHeader = false;//是否需要列头

    public WiseTableModel(String[] header, boolean isRowHeader) {
        this(null, new Vector<String>((Arrays.asList(header))), isRowHeader);
    }

    public WiseTableModel(InformationBean<T> message, Vector<String> header) {
        this(message, header, true);
    }

    public WiseTableModel(InformationBean<T> message, String[] header) {
        this(message, new Vector<String>((Arrays.asList(header))));
    }

    private WiseTableModel(InformationBean<T> message, Vector<String> header,
            boolean isRowHeader) {
        this.rowHeader = isRowHeader;
        if (isRowHeader) {//显示序号
            // This inserts into the caller's Vector itself, so a Vector passed in also gains the
            // row-number title.
            header.add(0, ROW_NO_TITLE);
            this.setColumnIdentifiers(header);
        } else {
            this.setColumnIdentifiers(header);
        }
        initTableModel(message);
    }

    private void initTableModel(final InformationBean<T> messageBean) {
        if (null == messageBean) {
            this.setRowCount(0);
            return;
        }
        // The bean's row count must match the number of items its iterator yields; an extra item
        // would be written past the last row, and setValueAt would throw.
        this.setRowCount(messageBean.getRowCount());

        int row = 0;
        ListIterator<T> iterator = messageBean.getIterator();
        while (iterator.hasNext()) {
            T t = iterator.next();
            initRow(t, row++);
        }
    }

    public void setInformationBean(InformationBean<T> message) {
        initTableModel(message);
    }

    private void initRow(final T obj, final int row) {
        List<String> fields = obj.getFields();
        int col = 0;
        for (String field : fields) {
            // The row number is written before the first field, which shifts field i to column
            // i+1: row 2 with fields name and ip gives 3, getName(), getIp().
            if (hasRowHeader() && col == 0) {
                this.setValueAt(row + 1, row, col++);
            }
            try {
                // 通过字段名对应的getter取值
                char[] methodNameBytes = field.toCharArray();
                // Turns a field name such as "name" into the getter "getName". An empty field name
                // throws here, and the exception is caught below, so that cell stays empty. A
                // failed getter still advances col, so later fields keep their columns.
                methodNameBytes[0] = Character.toUpperCase(methodNameBytes[0]);
                String methodName = "get" + (new String(methodNameBytes));
                this.setValueAt(obj.getClass().getMethod(methodName).invoke(obj), row, col);
            } catch (Exception ex) {
                ex.printStackTrace();
                // Fields past the last column throw in setValueAt and land here, where this guard
                // skips them.
                if (col < this.getColumnCount()) {
                    this.setValueAt(null, row, col);
                }
            }
            col++;
        }
    }

    public void setValues(Collection<Collection<Object>> collectionValues) {
        if (null == collectionValues || collectionValues.isEmpty()) {
            this.setRowCount(0);
            return;
        }
        // setRowCount keeps existing rows, so cells that a shorter new row does not reach keep
        // their old values.
        this.setRowCount(collectionValues.size());

        int row = 0;
        for (Collection<Object> collection : collectionValues) {
            initRow(collection, row++);
        }
    }

    private void initRow(final Collection<Object> collection, final int row) {
        // A null or empty inner collection leaves the whole row untouched, row number included.
        if (null == collection || collection.isEmpty()) {
            return;
        }
        // With the row header and 3 columns, a collection of 4 gives min(3, 5) = 3, so only the
        // first two values are written.
        int minColumns = Math.min(this.getColumnCount(), hasRowHeader() == true
                ? collection.size() + 1 : collection.size());
        byte col = 0;
        if (hasRowHeader()) {
            this.setValueAt(row + 1, row, col++);
        }
        for (Object obj : collection) {
            if (col >= minColumns) {//判断是否属于非法越界情况
                return;
            }
            this.setValueAt(obj, row, col++);
        }
    }

    /**
     * 设置是否需要序号
     *
     * @param rowHeader
     */
    public void setRowHeader(boolean rowHeader) {
        // Changes only how later loads write rows; the column titles set in the constructor stay
        // as they are.
        this.rowHeader = rowHeader;
    }

    /**
     * 判断是否需要序号
     *
     * @return
     */
    public boolean hasRowHeader() {
        return this.rowHeader;
    }

    @Override
    public boolean isCellEditable(int row, int column) {//禁止单元格编辑
        return false;
    }
}
