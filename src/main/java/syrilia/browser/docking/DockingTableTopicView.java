package syrilia.browser.docking;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.JScrollPane;

import support.CustomTableModel;
import syrilia.IBrowser;

/**
 * 表格专题视图: a topic view showing one table. reloadTable stops the refresh, builds the rows of
 * the figures in _figList (getTableData), shows them under getTableHeader and starts the refresh.
 */
public class DockingTableTopicView extends DockingBorderLayoutView
{
	private static final long serialVersionUID = 1L;

	protected DockingTopicTable _table;

	protected CustomTableModel _model;

	/** 刷新器 of the table's values, started and stopped by the subclass. */
	protected ViewDataRefresher viewDataRefresher;

	/** The figures the view shows (dropped or selected in the picture). */
	protected ArrayList _figList = new ArrayList();

	public DockingTableTopicView(String title, Icon icon, Component component, IBrowser browser)
	{
		super(title, icon, component, browser);
	}

	/** The column identifiers; the base has none. */
	protected Vector getTableHeader()
	{
		return new Vector();
	}

	/** The rows for the given figures; the base has none. */
	public Vector getTableData(ArrayList figs)
	{
		return new Vector();
	}

	/** Replaces the table with one of these rows under these headers. */
	protected void createDockingTopicTable(Vector header, Vector data)
	{
		// A null row set becomes an empty Vector, so getTableData may return null and the view
		// still shows an empty table under the headers.
		_model = new CustomTableModel(data == null ? new Vector() : data, header);
		_table = new DockingTopicTable(_model);
		// Renderers go on the new table before it is shown; any set on the old table are dropped
		// with it.
		setTableRender();
		setCenter(new JScrollPane(_table));
	}

	/** Sets the renderers of the new table; the base keeps the defaults. */
	public void setTableRender()
	{
	}

	public void startRefreshData()
	{
	}

	public void stopRefreshData()
	{
		if (viewDataRefresher != null)
			viewDataRefresher.stop();
		// The field is cleared even when it was null, so calling stop twice is harmless.
		viewDataRefresher = null;
	}

	public void reloadTable()
	{
		// Stopping first keeps the old refresher from writing into a model that is being replaced;
		// startRefreshData then works on the new _model and _table.
		stopRefreshData();
		createDockingTopicTable(getTableHeader(), getTableData(_figList));
		startRefreshData();
	}
}
