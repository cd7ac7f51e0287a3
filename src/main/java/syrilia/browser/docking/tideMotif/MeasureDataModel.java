/*
 * Keeps a Vector of MeasureDataBean rows and a Vector of column names, and answers JTable's model
 * queries from them. Each add, remove, clear or replace changes the row vector first and then
 * fires the matching table event, so a bound JTable updates.
 */
package syrilia.browser.docking.tideMotif;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

/**
 * 描述:画面中的数据
 */
public class MeasureDataModel extends AbstractTableModel {
	private static final long serialVersionUID = 1L;

	private Vector data = new Vector();

	private Vector column = new Vector();

	public MeasureDataModel(Vector data, Vector column) {
		// Stores the caller's vectors as given, so the caller and the model share the same row
		// list.
		this.data = data;
		this.column = column;
	}

	// 删除多行
	public int removeRows(Vector itemsSelected) {
		int fristSelectedIndex = -1;
		for (int i = 0; i < itemsSelected.size(); i++) {
			// Rows are matched by equals through indexOf. Example: with rows [A,B,C] and selection
			// [C,A], C is removed at 2, then A at 0, and the method returns 2, the first match in
			// selection order rather than the smallest index.
			MeasureDataBean item = (MeasureDataBean)itemsSelected.get(i);
			int index = data.indexOf(item);
			if(fristSelectedIndex == -1 && index != -1){
				fristSelectedIndex = index;
			}
			if (index >= 0) {
				data.remove(index);
				this.fireTableRowsDeleted(index, index);
			}
		}
		return fristSelectedIndex;

	}

	public int getColumnCount() {
		return column.size();
	}

	public String getColumnName(int index) {
		// An index past the last column gives an empty name instead of throwing.
		if (index <= column.size() - 1) {
			return String.valueOf(column.get(index));
		} else {
			return "";
		}
	}

	public Object getValueAt(int rowIndex, int columnIndex) {
		// Columns 0 to 4 map to count, description, start value, icon name and end value; any
		// other column yields null.
		if(columnIndex == 0){
			return ((MeasureDataBean)data.get(rowIndex)).getCount();
		}else if (columnIndex == 1){
			return ((MeasureDataBean)data.get(rowIndex)).getDesc();
		}else if (columnIndex == 2){
			return ((MeasureDataBean)data.get(rowIndex)).getStartValue();
		}else if (columnIndex == 3){
			return ((MeasureDataBean)data.get(rowIndex)).getIcon();
		}else if (columnIndex == 4){
			return ((MeasureDataBean)data.get(rowIndex)).getEndValue();
		}else{
			return null;
		}
	}

	@Override
	public int getRowCount() {
		return data == null ? 0 : data.size();
	}

	// 添加多行
	public void addRows(Vector items) {
		for (int i = 0; i < items.size(); i++) {
			// Items already present by equals are skipped; one data-changed event fires even when
			// nothing is added.
			int addIndex = data.indexOf(items.get(i));
			if (addIndex < 0) {
				data.add(items.get(i));
			}
		}
		fireTableDataChanged();
	}

	/**
	 * The bean is kept as a MeasureDataBean row (number, description, value before, icon, value
	 * after), and the view is told of the new row.
	 */
	public void addRow(MotifShowDataBean item) {
		data.add(new MeasureDataBean(item.getNo(), item.getDescr(), item.getBefore(), item.getIcon(), item.getAfter()));
		fireTableRowsInserted(data.size() - 1, data.size() - 1);
	}

	// 清空所有
	public void clearAll() {
		data.clear();
		fireTableDataChanged();
	}

	public Vector getRows() {
		return data;
	}

	public void setItems(Vector recordItems) {
		// Copies the given rows into a new Vector, so later changes to the argument do not reach
		// the model.
		this.data = new Vector(recordItems);
		fireTableDataChanged();
	}

	/**
	 * Returns the live row vector, the same one getRows returns; changing it bypasses the table
	 * events.
	 */
	public Vector getData() {
		return data;
	}

}
