/*
 * A JTable bound to a MeasureDataModel in which every cell is drawn by MeasureTableRender;
 * addItems passes new rows straight to the model.
 */
package syrilia.browser.docking.tideMotif;

import java.util.Vector;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * 描述:定制表格样式
 */
public class MeasureMsgTable extends JTable{

	MeasureDataModel tableModel ;
	public MeasureMsgTable(MeasureDataModel tableModel) {
		super(tableModel);
        this.tableModel= tableModel;
        setAutoResizeMode(JTable.AUTO_RESIZE_SUBSEQUENT_COLUMNS);
	}

	@Override
	public TableCellRenderer getCellRenderer(int row, int column) {
		return new MeasureTableRender();
	}

	public void addItems(Vector items) {
		tableModel.addRows(items);
	}
}
