package syrilia.browser.docking;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableModel;

/**
 * 专题表格: the read-only table of a table topic view.
 */
public class DockingTopicTable extends JTable
{
	private static final long serialVersionUID = 1L;

	public DockingTopicTable(TableModel model)
	{
		super(model);
		// One row at a time can be selected.
		setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// Columns cannot be dragged, so view and model column order stay the same.
		getTableHeader().setReorderingAllowed(false);
	}

	/** The columns take the model's identifiers, so getColumn(identifier) finds a column by its RTDBAttribute. */
	public void createDefaultColumnsFromModel()
	{
		// Every column built by super gets its identifier from getColumnIdentifier.
		super.createDefaultColumnsFromModel();
		for (int i = 0; i < getColumnCount(); i++)
			getColumnModel().getColumn(i).setIdentifier(getColumnIdentifier(i));
	}

	/** The identifier (e.g. the RTDBAttribute) of the column shown at this view index. */
	public Object getColumnIdentifier(int column)
	{
		// Any other model falls back to the identifier the column already has.
		if (getModel() instanceof support.CustomTableModel)
			return ((support.CustomTableModel) getModel()).getColumnIdentifier(convertColumnIndexToModel(column));
		return getColumnModel().getColumn(column).getIdentifier();
	}

	public boolean isCellEditable(int row, int column)
	{
		// No cell is ever editable.
		return false;
	}
}
