/*
 * Table of power flow changes drawn with the same renderer as the telemetry table. The tooltip
 * shows the description and change value of the row under the mouse, read from the model.
 */
package syrilia.browser.docking.tideMotif;

import java.awt.event.MouseEvent;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * 潮流变化表格：与遥测对比表同样式，变化方向列显示箭头图标，提示变化值
 */
public class MotifTable extends JTable {
	private static final long serialVersionUID = 1L;
	private MotifTableDataModel tableModel;

	public MotifTable(MotifTableDataModel tableModel) {
		super(tableModel);
		this.tableModel = tableModel;
		setAutoResizeMode(JTable.AUTO_RESIZE_SUBSEQUENT_COLUMNS);
		// Setting any tooltip text registers the table with the tooltip manager, so
		// getToolTipText(MouseEvent) is called.
		setToolTipText("");
	}

	public TableCellRenderer getCellRenderer(int row, int column) {
		return new MeasureTableRender();
	}

	// 鼠标所在行的量测描述和变化值
	public String getToolTipText(MouseEvent e) {
		int row = rowAtPoint(e.getPoint());
		if (row < 0)
			return null;
		// The view row is converted to a model row, so the tooltip stays correct when the view is
		// sorted or filtered.
		MotifShowDataBean bean = tableModel.getRow(convertRowIndexToModel(row));
		return bean.getDescr() + " " + bean.getChange();
	}
}
