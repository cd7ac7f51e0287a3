/*
 * Adapts an AlarmListModel to Swing's ComboBoxModel: items are read straight from the list model,
 * and each alarm the list model broadcasts becomes the selected item.
 */
package syrilia.alarm;

import javax.swing.AbstractListModel;
import javax.swing.ComboBoxModel;

public class AlarmComboBoxModel extends AbstractListModel implements ComboBoxModel, AlarmListListener{
  Object selected = null;
  AlarmListModel alarmListModel = null;


  public AlarmComboBoxModel(AlarmListModel alarmListModel) {
    this.alarmListModel = alarmListModel;
    alarmListModel.addAlarmListener(this);
  }
  /**
   * Fires only when the selection really changes (by equals, or from null to a value); the -1,-1
   * range is how a combo box model reports a selection change.
   */
  public void setSelectedItem(Object anItem) {
    if((selected != null && !selected.equals( anItem ))||
        (selected == null && anItem != null) ) {
      selected = anItem;
      fireContentsChanged(this, -1, -1);
    }
  }
  public Object getSelectedItem() {
    return selected;
  }
  public int getSize() {
    return alarmListModel.getSize();
  }
  public Object getElementAt(int index) {
    return alarmListModel.getAlarmEvent(index);
  }




  /**
   * Called for every alarm the list model accepts, so the newest alarm is always the one selected.
   */
  public void alarmReceived(AlarmEvent alarmEvent) {
    setSelectedItem(alarmEvent);
  }

}
