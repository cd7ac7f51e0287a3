/*
 * Table model over a vector of MotifShowDataBean rows and a vector of column names. Both vectors
 * are stored, not copied. Columns map to bean fields in a fixed order, so the column vector should
 * list names in that order.
 */
package syrilia.browser.docking.tideMotif;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

/**
 * 潮流变化表格的数据：每行一个MotifShowDataBean。
 * 列：0 序号、1 量测、2 事故前数值、3 变化方向(图标名)、4 事故后数值、5 MEAS_ID(视图中隐藏，点击时用)
 */
public class MotifTableDataModel extends AbstractTableModel {
	private static final long serialVersionUID = 1L;
	private Vector data;
	private Vector column;

	public MotifTableDataModel(Vector data, Vector column) {
		this.data = data;
		this.column = column;
	}

	public int getColumnCount() {
		return column.size();
	}

	public String getColumnName(int col) {
		return String.valueOf(column.get(col));
	}

	public int getRowCount() {
		// A null data vector gives zero rows. The column vector must not be null.
		return data == null ? 0 : data.size();
	}

	public Object getValueAt(int row, int col) {
		MotifShowDataBean bean = (MotifShowDataBean) data.get(row);
		switch (col) {
		case 0:
			return bean.getNo();
		case 1:
			return bean.getDescr();
		case 2:
			return bean.getBefore();
		case 3:
			return bean.getIcon();
		case 4:
			return bean.getAfter();
		case 5:
			return bean.getMeasId();
		// Any column beyond 5 yields null.
		default:
			return null;
		}
	}

	public MotifShowDataBean getRow(int row) {
		return (MotifShowDataBean) data.get(row);
	}
}
