// Stand-in for the platform's table widget: a JTable over the given model.
package support;

import javax.swing.JTable;
import javax.swing.table.TableModel;

public class CustomTable extends JTable {

	public CustomTable(TableModel model) {
		super(model);
	}
}
