// Stand-in for the platform's table model of real-time rows: rows and column names as vectors, editable as set.
package support;

import java.util.Vector;

import javax.swing.table.DefaultTableModel;

public class RTDBTableModel extends DefaultTableModel {

	private boolean editable = true;

	public RTDBTableModel() {
	}

	public RTDBTableModel(Vector data, Vector columnNames) {
		super(data, columnNames);
	}

	public void setEditable(boolean editable) {
		this.editable = editable;
	}

	public boolean isCellEditable(int row, int column) {
		return editable;
	}
}
