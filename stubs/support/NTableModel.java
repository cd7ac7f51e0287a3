// Stand-in for the platform's read-only table model: rows and column names, no cell editable.
package support;

import java.util.Vector;

import javax.swing.table.DefaultTableModel;

public class NTableModel extends DefaultTableModel {

	public NTableModel(Vector data, Vector columnNames) {
		super(data, columnNames);
	}

	public boolean isCellEditable(int row, int column) {
		return false;
	}
}
