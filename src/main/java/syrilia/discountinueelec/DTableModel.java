/*
 * Holds table rows as a Vector of row Vectors and column headers as a Vector, for display in a
 * Swing table. Cells are read by row index, then column index. addRows and setItems add or replace
 * rows and fire a data-changed event, while setColumnNames rewrites headers by index and fires a
 * structure change.
 */
package syrilia.discountinueelec;

import java.util.HashMap;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

public class DTableModel extends AbstractTableModel{

	private Vector data = new Vector();

	private Vector column = new Vector();

	public DTableModel(Vector column) {
		super();
		this.column = column;
	}

	public DTableModel(Vector data, Vector column) {
		super();
		this.data = data;
		this.column = column;
	}

	public int getColumnCount() {
		return column.size();
	}

	/**
	 * 逻辑模型列索引所指的列名
	 */
	public void setColumnNames(HashMap<Integer, String> hm) {
		for(Integer keyObj : hm.keySet()) {
			int key = keyObj;
			String value = hm.get(key);
			// Removing and then inserting at the same index replaces the header in place; e.g.
			// {0:"A"} on [x,y] gives [A,y], while an index past the end throws.
			column.remove(key);
			column.add(key, value);
		}
		this.fireTableStructureChanged();
	}

	public String getColumnName(int column) {
		if (column <= this.column.size() - 1) {
			return String.valueOf(this.column.get(column));
		} else {
			return "";
		}
	}

	public Object getValueAt(int row, int column) {
		Object ret = null;
		for (int i = 0; i < this.getRowCount(); i++) {
			if (row == i) {
				for (int n = 0; n < this.getColumnCount(); n++) {
					if (column == n) {
						Vector v = (Vector) data.get(i);
						ret = v.get(n);
						break;
					}
				}
			}
		}
		return ret;
	}

	public int getRowCount() {
		return (data == null) ? 0 : data.size();
	}

	public void addRows(Vector v) {
		for (int i = 0; i < v.size(); i++) {
			// Rows already held, compared by equals, are skipped, so adding the same rows twice
			// does not duplicate them.
			if (data.indexOf(v.get(i)) < 0) {
				data.add(v.get(i));
			}
		}
		this.fireTableDataChanged();
	}

	public void addRow(Object row) {
		data.add(row);
	}

	public void clearAll() {
		data.clear();
		this.fireTableDataChanged();
	}

	public Vector getRows() {
		return data;
	}

	public void setItems(Vector data) {
		this.data = new Vector(data);
		this.fireTableDataChanged();
	}

	public Vector getData() {
		return this.data;
	}
}
