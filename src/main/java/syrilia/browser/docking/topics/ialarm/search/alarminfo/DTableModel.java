/*
 * A table model built on a Vector of row Vectors and a Vector of column names. Only the columns
 * named AlarmInfoDialog.commentResult or staticsFlag report Boolean and are editable. Editing one
 * of them changes the in-memory row and sends 1 or 0 through DataClient.RDBCommand to
 * alarm_brief_all and then alarm_brief. The rows to update are keyed by the row's column 0 as
 * dev_id and column 2 as index_time. If a command fails with MidLayerAccessException, the old cell
 * value is put back.
 */
package syrilia.browser.docking.topics.ialarm.search.alarminfo;

import agency.MidLayerAccessException;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

import support.DataClient;

public class DTableModel extends AbstractTableModel {
	/**
	 * Each element is a row Vector indexed by column.
	 */
	private Vector data = new Vector();
	private Vector column = new Vector();

	public DTableModel(Vector column) {
		this.column = column;
	}

	/**
	 * Keeps the passed Vector objects themselves, so later changes by the caller show in the
	 * model.
	 */
	public DTableModel(Vector data, Vector column) {
		this.data = data;
		this.column = column;
	}

	public int getColumnCount() {
		return column.size();
	}
	
	/**
	 * Each key replaces the name at that index. For [A,B,C] with {1:"X"}, remove(1) gives [A,C]
	 * and add(1,"X") gives [A,X,C]. A key at or past the size throws.
	 */
	public void setColumnNames(HashMap<Integer,String> columHashMap){
		Iterator iter=columHashMap.keySet().iterator();
		int key;
		String value;
		while(iter.hasNext()){
			key=(Integer) iter.next();
			value=columHashMap.get(key);
			column.remove(key);
			column.add(key, value);
		}
		this.fireTableStructureChanged();
	}

	public String getColumnName(int i) {
		// An index past the end returns "" rather than throwing.
		if (i <= column.size() - 1) {
			return String.valueOf(column.get(i));
		}
		return "";
	}

	/**
	 * The change event fires after updateDB, so the view repaints either the new value or the
	 * restored one.
	 */
	public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
		this.updateDB(aValue, rowIndex, columnIndex);
		fireTableCellUpdated(rowIndex, columnIndex);
	}

	private synchronized void updateDB(Object aValue, int rowIndex,
			int columnIndex) {
		Vector item = new Vector();
		item = (Vector) data.get(rowIndex);
		String devID = item.get(0).toString();
		// index_time is normalised through BigDecimal: " 1.5E+9 " becomes "1500000000".
		// Non-numeric text throws here, before the row is changed.
		String indexTime = new BigDecimal(item.get(2).toString().trim()).toPlainString();
		// 转义单引号，避免拼接SQL出错
		String escapedDevID = devID.replace("'", "''");
		Object oldValue = item.get(columnIndex);
		item.set(columnIndex, aValue);
		data.set(rowIndex, item);
		int isCheck = ((Boolean) aValue) ? 1 : 0;

		// The row in memory is already changed; if a command fails, the error is printed and the
		// old value is put back.
		try {
			// The column is matched by exact name. A name matching neither constant changes only
			// memory.
			if (this.getColumnName(columnIndex).equals(
					AlarmInfoDialog.commentResult)) {
				// 更新表(详表)
				String updateCommentSQL = "update hisdb.ialarm.alarm_brief_all  set COMMENT_RESULT = "
						+ isCheck
						+ " where dev_id = '" + escapedDevID + "'"
						+ " AND index_time = " + indexTime;
				System.out.println(updateCommentSQL);
				DataClient.RDBCommand(updateCommentSQL);
				// 更新表(简表)
				updateCommentSQL = "update hisdb.ialarm.alarm_brief  set COMMENT_RESULT = " + isCheck
						+ " where dev_id = '" + escapedDevID + "'"
						+ " AND index_time = " + indexTime;
				System.out.println(updateCommentSQL);
				DataClient.RDBCommand(updateCommentSQL);
			} else if (this.getColumnName(columnIndex).equals(
					AlarmInfoDialog.staticsFlag)) {
				// 更新表(详表)
				String updateStaticsFlagSQL = "update hisdb.ialarm.alarm_brief_all  set STATICS_FLAG = "
						+ isCheck
						+ " where dev_id = '" + escapedDevID + "'"
						+ " AND index_time = " + indexTime;
				System.out.println(updateStaticsFlagSQL);
				DataClient.RDBCommand(updateStaticsFlagSQL);
				updateStaticsFlagSQL = "update hisdb.ialarm.alarm_brief  set STATICS_FLAG = " + isCheck
						+ " where dev_id = '" + escapedDevID + "'"
						+ " AND index_time = " + indexTime;
				System.out.println(updateStaticsFlagSQL);
				DataClient.RDBCommand(updateStaticsFlagSQL);
			}
		} catch (MidLayerAccessException e) {
			// Only the in-memory cell is restored; a command already sent to the first table is
			// not undone here.
			e.printStackTrace();
			item.set(columnIndex, oldValue);
		}
	}

	/**
	 * Returns null for any row or column index outside the model's range instead of throwing.
	 */
	public Object getValueAt(int rowIndex, int columnIndex) {
		for (int i = 0; i < this.getRowCount(); i++) {
			if (rowIndex == i) {
				for (int j = 0; j < this.getColumnCount(); j++) {
					if (columnIndex == j) {
						Vector items = (Vector) data.get(i);
						return items.get(j);
					}
				}
			}
		}
		return null;
	}

	public int getRowCount() {
		return data == null ? 0 : data.size();
	}

	// 设置新行
	public void addRows(Vector rows) {
		// Rows already present are skipped by Vector.equals, which compares elements; a duplicate
		// later in the same batch is skipped as well.
		for (int i = 0; i < rows.size(); i++) {
			if (data.indexOf(rows.get(i)) < 0) {
				data.add(rows.get(i));
			}
		}
		fireTableDataChanged();
	}

	// 设置新行
	public void addRow(Object row) {
		// No duplicate check and no change event; the view sees the row only after a later fire.
		data.add(row);
	}

	/**
	 * 清除所有表格数据
	 */
	public void clearAll() {
		data.clear();
		fireTableDataChanged();
	}

	/**
	 * 获取全部数据
	 * 
	 * @return Vector
	 */
	public Vector getRows() {
		// Returns the live Vector, so changes made through it bypass change events.
		return data;
	}

	/**
	 * 设置新的数据集
	 * 
	 * @param items
	 */
	public void setItems(Vector items) {
		// Copies the outer Vector, but the row Vectors inside are shared with the caller.
		this.data = new Vector(items);
		this.fireTableDataChanged();
	}

	/**
	 * 获取所有行的数据集合
	 * 
	 * @return Vector
	 */
	public Vector getData() {
		return data;
	}

	public Class<?> getColumnClass(int columnIndex) {
		if (this.getColumnName(columnIndex).equals(
				AlarmInfoDialog.commentResult)
				|| this.getColumnName(columnIndex).equals(
						AlarmInfoDialog.staticsFlag)) {
			// Boolean.class makes JTable use checkbox editing here, and DTable's renderers for
			// these columns are keyed by this class.
			return Boolean.class;
		} else {
			return super.getColumnClass(columnIndex);
		}
	}

	/**
	 * Only these two columns reach setValueAt through cell editing.
	 */
	public boolean isCellEditable(int rowIndex, int columnIndex) {
		if (this.getColumnName(columnIndex).equals(
				AlarmInfoDialog.commentResult)
				|| this.getColumnName(columnIndex).equals(
						AlarmInfoDialog.staticsFlag)) {
			return true;
		}
		return false;
	}
}
