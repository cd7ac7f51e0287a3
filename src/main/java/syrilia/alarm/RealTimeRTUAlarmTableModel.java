/*
 * Read-only table model that builds display cells from raw row vectors whose length can vary.
 */
package syrilia.alarm;

import java.util.Vector;

import javax.swing.table.DefaultTableModel;

class RealTimeRTUAlarmTableModel extends DefaultTableModel
{



    public RealTimeRTUAlarmTableModel(Vector data, Vector columnNames)
    {
        super(data,columnNames);
    }



    public void setDatas(Vector vDatas)
    {
        dataVector=vDatas;
    }


    /**
     * 第0列按行数据长度显示模拟/数字类型，第1、2列取前移一位的值，其他列取行末值
     */

    public Object getValueAt(int row, int column)
    {
        Vector rowData=(Vector)dataVector.elementAt(row);

        // Column 0 shows 模拟 for rows longer than four elements and 数字 otherwise. Columns 1 and 2
        // show elements 0 and 1. Every other column shows the row's last element, for example
        // element 4 of a five-element row.
        if(column==0)
        {
            if(rowData.size()>4)
                return "模拟";
            else
                return "数字";
        }
        else
        if(column==1||column==2)
            return rowData.elementAt(column-1);
        else
            return rowData.elementAt(rowData.size()-1);

    }



    public boolean isCellEditable(int row,int column)
    {
        return false;
    }

}
