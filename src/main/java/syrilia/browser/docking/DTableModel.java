/*
 * Swing table model backed by a Vector of row Vectors and a Vector of column names. The
 * constructor keeps the caller's references, so changes made through getRows, getData or the
 * caller's own reference show in the table.
 */
package syrilia.browser.docking;

import java.util.Arrays;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

import syrilia.browser.docking.tideMotif.MotifShowDataBean;

public class DTableModel extends AbstractTableModel {
    private Vector data = new Vector();
    private Vector column = new Vector();
    public DTableModel(Vector data,Vector column){
    	this.data = data;
    	this.column = column;
    }
	
	public int getColumnCount() {
		return column.size();
	}
	public String getColumnName(int col) {
		// A column index past the end yields an empty name rather than an exception.
		if(col<=column.size()-1)
			return String.valueOf(column.get(col));
		else
			return "";
	}
	public Object getValueAt(int row, int col) {
		// Out-of-range cells give null, e.g. row 5 in a 3-row model.
		for (int i = 0; i < getRowCount(); i++) {
			if(row==i){
				for(int j = 0; j < getColumnCount(); j++){
					if(col==j){
						return ((Vector)data.get(i)).get(j);
					}
				}
			}
		}
		return null;
	}
	public int getRowCount() {
		return data == null ? 0 :data.size();
	}
	
	public void addRows(Vector rows){
		for (int i = 0; i < rows.size(); i++) {
			// indexOf uses equals, so a row equal to one already present is skipped.
			if(data.indexOf(rows.get(i))<0){
				data.add(rows.get(i));
			}
		}
		fireTableDataChanged();
	}
	
	public void addRow(MotifShowDataBean rows){
		// The bean is added as a row Vector of its fields in their declared order, and the view is
		// told of the new row.
		data.add(new Vector(Arrays.asList(rows.getNo(), rows.getDescr(), rows.getChange(), rows.getIcon(),
				rows.getBefore(), rows.getAfter(), rows.getSeries(), rows.getMeasId())));
		fireTableRowsInserted(data.size() - 1, data.size() - 1);
	}
	
	public void clearAll() {
		data.clear();
		fireTableDataChanged();
	}	
	public Vector getRows(){
		return data;
	}
	
	public void setItems(Vector items) {
		// Unlike the constructor, this makes a new Vector, so later changes to items do not reach
		// the model.
		data = new Vector(items);
		fireTableDataChanged();
	}
	
	public Vector getData(){
		return data;
	}
}
