/*
 * Read-only table model over a vector of row vectors that turns the column-2 limit-flag string
 * into a text label and passes every other cell through unchanged.
 */
package syrilia.alarm;

import java.util.Vector;

import javax.swing.table.DefaultTableModel;

class RealTimeAlarmTableModel extends DefaultTableModel
{



    public RealTimeAlarmTableModel(Vector data, Vector columnNames)
    {
        super(data,columnNames);
    }



    public void setDatas(Vector vDatas)
    {
        dataVector=vDatas;
    }


    /**
     * 第2列为越限标志位，转换为越限描述文字显示
     * 其他列返回原值
     */

    public Object getValueAt(int row, int column)
    {
        Vector rowData=(Vector)dataVector.elementAt(row);

        if(column==2)
        {
            String value=(String)rowData.elementAt(column);

            // Non-numeric text throws NumberFormatException. Bits 1, 2, 4 and 8 are tested in that
            // order and the first set bit wins: for "6", 6&1 is 0 and 6&2 is 2, giving 越低限2; "0"
            // or "16" falls through to the raw string.
            int iVaule=Integer.parseInt(value);

            if((iVaule&1)>0)
                return "越高限2";
            else
            if((iVaule&2)>0)
                return "越低限2";
            else
            if((iVaule&4)>0)
                return "越高限1";	
            else
            if((iVaule&8)>0)
                return "越低限1";
            else
                return rowData.elementAt(column);
        }
        else
            return rowData.elementAt(column);

    }



    public boolean isCellEditable(int row,int column)
    {
        return false;
    }

}
