/*
 * A JTable that allows one selected row and fixed column order, and installs cell renderers by
 * column class. Columns whose names end with AlarmInfoDialog.commentResult or staticsFlag get the
 * checkbox renderer. All other columns get the text renderer. Both overloads pass the given mode
 * and type to every renderer they create.
 */
package syrilia.browser.docking.topics.ialarm.search.alarminfo;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;

public class DTable extends JTable {

	public DTable() {
		super();
		// 设置选中模式
		setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// 每列顺序设置不能移动
		getTableHeader().setReorderingAllowed(false);
		// At this point the default model has no columns, so the loop does nothing and only
		// updateUI runs.
		setAlarm(0);
	}

	/**
	 * setDefaultRenderer is keyed by class, so when several columns share a class, the renderer
	 * set for the last of them is the one used.
	 */
	public void setAlarm(int type) {
		for (int i = 0; i < this.getColumnCount(); i++) {
			if (getColumnName(i).endsWith(AlarmInfoDialog.commentResult)
					|| getColumnName(i).endsWith(AlarmInfoDialog.staticsFlag)) {
				setDefaultRenderer(getColumnClass(i),
						new DTableCellBooleanRenderer(type));
			} else {
				setDefaultRenderer(getColumnClass(i), new DTableCellRenderer(
						type));
			}
		}
		this.updateUI();
	}
	
	public void setAlarm(int mode,int type) {
		for (int i = 0; i < this.getColumnCount(); i++) {
			if (getColumnName(i).endsWith(AlarmInfoDialog.commentResult)
					|| getColumnName(i).endsWith(AlarmInfoDialog.staticsFlag)) {
				setDefaultRenderer(getColumnClass(i),
						new DTableCellBooleanRenderer(mode,type));
			} else {
				setDefaultRenderer(getColumnClass(i), new DTableCellRenderer(
						mode,type));
			}
		}
		this.updateUI();
	}

	// 隐藏列
	public void hiddenColumn(int column) {
		// Minimum, maximum and preferred widths are all set to 0, so column layout gives the
		// column no space.
		this.getColumnModel().getColumn(column).setMinWidth(0);
	    this.getColumnModel().getColumn(column).setMaxWidth(0);  
	    this.getColumnModel().getColumn(column).setPreferredWidth(0);
	}
}
