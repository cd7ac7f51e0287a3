/*
 * A JTable that keeps a typed reference to its model, so that addItems can append rows through the
 * model's addRows.
 */
package syrilia.browser.docking.tideMotif;

import java.util.Vector;

import javax.swing.JTable;

public class DisturbResultTable extends JTable {
	DisturbResultTableModel tableModel;
	public DisturbResultTable(DisturbResultTableModel newModel) {
		super(newModel);
		tableModel = newModel;
		setAutoResizeMode(AUTO_RESIZE_SUBSEQUENT_COLUMNS);
	}
	
	public void addItems(Vector rows){
		tableModel.addRows(rows);
	}
}
