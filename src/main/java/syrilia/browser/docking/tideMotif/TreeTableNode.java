/*
 * A tree table node that keeps a row of string column values next to the user object handed to the
 * superclass. Column count and value lookups come from that row. The Object[] constructor does not
 * set the row, so such a node reports zero columns.
 */
package syrilia.browser.docking.tideMotif;

import java.util.Vector;

import org.jdesktop.swingx.treetable.DefaultMutableTreeTableNode;

/**
 * 树的节点类
 */
@SuppressWarnings("serial")
public class TreeTableNode extends DefaultMutableTreeTableNode {


    // 保存该节点的数据，每行数据是一个Vector
    private Vector<String> rowData = null;

    public TreeTableNode() {
        super();
    }

    public TreeTableNode(Vector<String> rowdata) {
        super(rowdata);
        this.rowData = rowdata;
    }

    public TreeTableNode(Object[] rowdata) {
        super(rowdata);
    }

    /* 获得每行对应一个节点的存储的所有列的值 */
    public Vector<String> getRowData() {
        return rowData;
    }

    public void setRowData(Vector<String> rowData) {
        this.rowData = rowData;
    }

    /**
     * 列的总数
     */
    public int getColumnCount() {

        return rowData == null ? 0 : rowData.size();
    }

    /**
     * 根据位置获取值
     */
    public Object getValueAt(int column) {

        // Any index outside 0 to size-1 throws IllegalArgumentException. When no row is set the
        // count is 0, so every index throws.
        if (column < 0 || column >= getColumnCount()) {

            throw new IllegalArgumentException("参数column超出索引");
        }

        if (rowData == null) {
            return null;
        } else {

            return rowData.get(column);

        }
    }
}
