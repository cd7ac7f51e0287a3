/*
 * Backs a Swing table with a Vector of DisturbResultDataBean rows and a separate Vector of column
 * names. getValueAt maps column indexes 0 to 16 onto the bean's getters. The add, remove, clear
 * and set methods change the row vector and then fire the matching table event so attached tables
 * refresh. getRows and getData return the row vector itself, so edits made through them fire no
 * events.
 */
package syrilia.browser.docking.tideMotif;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

public class DisturbResultTableModel extends AbstractTableModel {
	


	private static final long serialVersionUID = 1L;
	private Vector data = new Vector();
	private Vector column = new Vector();
    /**
     * Both vectors are kept by reference; getRowCount treats a null row vector as zero rows.
     */
    public DisturbResultTableModel(Vector newData,Vector column) {
        data = newData;
        this.column=column;
    }
    /**
     * 删除点位置,返回第一个删除的点的位置
     */
    public int removeRows(Vector points){
		// Holds the index of the first point actually found, taken in the order of points; -1 if
		// none match. Example: data [a,b,c], points [c,a] gives 2, even though a is removed
		// afterwards at index 0.
		int fromIndex = -1;
		for(int i = 0;i < points.size();i++){
			Object mdb = points.get(i);
			// indexOf matches by equals, so each point removes only its first equal row.
			int index = data.indexOf(mdb);
			if(fromIndex == -1 && index != -1)fromIndex=index;
			if(index >= 0){
				data.remove(index);
				this.fireTableRowsDeleted(index,index);
				
			}			
		}
		return fromIndex;
	
    }
    public int getColumnCount() {
        return column.size();
    }
    public String getColumnName(int columnIndex) {
    	// Column indexes past the end get an empty name instead of an exception.
    	if(columnIndex<=column.size()-1)
        return String.valueOf(column.get(columnIndex));
    	else
    		return "";
    }
    
    public Object getValueAt(int row, int col) {
    
    	// Each column casts the row to DisturbResultDataBean; columns beyond 16 yield null.
    	if(col==0)
    		return ((DisturbResultDataBean)data.get(row)).getCount();
    	else if(col==1)
    		 return ((DisturbResultDataBean)data.get(row)).getWorkNum();
    	else if(col==2)
   		         return ((DisturbResultDataBean)data.get(row)).getRe();
    	else if(col==3)
   		           return ((DisturbResultDataBean)data.get(row)).getIm();
    	else if(col==4)
   		           return ((DisturbResultDataBean)data.get(row)).getAl();
    	else if(col==5)
   		           return ((DisturbResultDataBean)data.get(row)).getF();
    	else if(col==6)
   		         return ((DisturbResultDataBean)data.get(row)).getRatio();
    	else if(col==7)
   		         return ((DisturbResultDataBean)data.get(row)).getGroup1_gen1();
    	else if(col==8)
   		         return ((DisturbResultDataBean)data.get(row)).getGroup1_gen2();
    	else if(col==9)
   		         return ((DisturbResultDataBean)data.get(row)).getGroup1_gen3();
    	else if(col==10)
   		         return ((DisturbResultDataBean)data.get(row)).getGroup1_gen4();
    	else if(col==11)
   		         return ((DisturbResultDataBean)data.get(row)).getGroup1_gen5();
    	else if(col==12)
    		         return ((DisturbResultDataBean)data.get(row)).getGroup2_gen1();
    	else if(col==13)
    		         return ((DisturbResultDataBean)data.get(row)).getGroup2_gen2();
    	else if(col==14)
    		         return ((DisturbResultDataBean)data.get(row)).getGroup2_gen3();
    	else if(col==15)
    		         return ((DisturbResultDataBean)data.get(row)).getGroup2_gen4();
    	else if(col==16)
    		         return ((DisturbResultDataBean)data.get(row)).getGroup2_gen5();
    	
    	else
    	return null;
    	 
      
    }
    public int getRowCount() { 	    	
        return data==null ? 0 : data.size(); 
    	
    }

	

    public void addRows(Vector items){
    	for(int i=0; i< items.size(); i++){
    		// Items already present are skipped, which also drops repeats within items, because
    		// the earlier copy was just added.
    		if(data.indexOf(items.get(i))<0){
    			data.add(items.get(i));    			
    		}
    	}
    	fireTableDataChanged();
    }
    public void addRow(DisturbResultDataBean disturbResultDataBean){
    	
	    		data.add(disturbResultDataBean);
	    		// The new row is always last, so its index is size minus one.
	    		fireTableRowsInserted(data.size() - 1, data.size() - 1);
    	
    
    }
 
    public void clearAll(){
    	data.clear();
    	fireTableDataChanged();
    }
    
    public Vector getRows(){
    	return data;
    }
    public void setItems(Vector items){
		// Copies items, so later changes to the caller's vector don't reach the model.
		data = new Vector(items);
		fireTableDataChanged();
	}
	
	public Vector getData() {
		return data;
	}
   
}
