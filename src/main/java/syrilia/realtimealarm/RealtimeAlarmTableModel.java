/*
 * Read-only table model for real-time alarm rows: rows and column names go to RTDBTableModel, and
 * every cell refuses editing.
 */
package syrilia.realtimealarm;

import java.util.Vector;

import support.RTDBTableModel;

public class RealtimeAlarmTableModel extends RTDBTableModel
{
  protected Vector        dataVector;
  protected Vector        columnIdentifiers;



  public RealtimeAlarmTableModel()
  {
  }


  public RealtimeAlarmTableModel( Vector data, Vector columnNames )
  {
    super(data,columnNames);
    super.setEditable(false);
  }

  public boolean isCellEditable(int i, int j)
  {
    return false;
  }
}
