/*
 * Cell renderer that colours each cell's text by its row's value in view column 2: red for "红色",
 * darker yellow for "黄色" or "不刷新", black otherwise.
 */
package syrilia.realtimealarm;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

class RowRenderer extends DefaultTableCellRenderer
{
  public RowRenderer()
  {
  }


  public Component getTableCellRendererComponent( JTable table, Object value, 
      boolean isSelected, boolean hasFocus, int row, int column )
  {
    String str = table.getValueAt( row, 2 ).toString().trim();
    if ( str.equalsIgnoreCase("红色") )
      setForeground(Color.red);
    else 
      if ( str.equalsIgnoreCase("黄色") || str.equalsIgnoreCase("不刷新") )
      setForeground(Color.yellow.darker() );
      else
        setForeground(Color.black);
    
    // setForeground runs first because DefaultTableCellRenderer keeps that colour for unselected
    // cells; selected cells take the table's selection colours.
    return super.getTableCellRendererComponent(table, value, 
      isSelected, hasFocus, row, column );
  }
  
}
