// Stand-in for the platform's table model (support library): a DefaultTableModel that remembers the rows edited since the data was set.
package support;

import java.util.Vector;

import javax.swing.table.DefaultTableModel;

public class CustomTableModel extends DefaultTableModel {

	private static final long serialVersionUID = 1L;

	private Vector changedRows = new Vector();

	public CustomTableModel() {
	}

	public CustomTableModel(Vector data, Vector columnNames) {
		super(data == null ? new Vector() : data, columnNames);
	}

	public void setDataVector(Vector data, Vector columnNames) {
		if (changedRows != null)
			changedRows.clear();
		super.setDataVector(data, columnNames);
	}

	public void setValueAt(Object value, int row, int column) {
		super.setValueAt(value, row, column);
		Object r = getDataVector().get(row);
		for (Object c : changedRows)
			if (c == r)
				return;
		changedRows.add(r);
	}

	/** The identifier (e.g. the RTDBAttribute) of the model column. */
	public Object getColumnIdentifier(int column) {
		return columnIdentifiers.get(column);
	}

	/** Element 0: the rows edited since the data was last set. */
	public Vector getChangeVector() {
		Vector v = new Vector();
		v.add(new Vector(changedRows));
		return v;
	}
}
