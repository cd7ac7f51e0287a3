// Stand-in for the platform's table widget: a JTable over the given model.
package support;

import javax.swing.JTable;
import javax.swing.table.TableModel;

public class CustomTable extends JTable {

	public CustomTable() {
	}

	public CustomTable(TableModel model) {
		super(model);
	}

	/** Widens each column to its header text and its widest cell. */
	public void setPreferedColumnWidth() {
		for (int c = 0; c < getColumnCount(); c++) {
			java.awt.FontMetrics fm = getFontMetrics(getFont());
			int w = fm.stringWidth(getColumnName(c)) + 16;
			for (int r = 0; r < getRowCount(); r++)
				w = Math.max(w, fm.stringWidth(String.valueOf(getValueAt(r, c))) + 16);
			getColumnModel().getColumn(c).setPreferredWidth(w);
		}
	}
}
