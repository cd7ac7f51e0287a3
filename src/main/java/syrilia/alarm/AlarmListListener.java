/*
 * Callback given each AlarmEvent an AlarmListModel accepts and stores.
 */
package syrilia.alarm;

import java.util.EventListener;

public interface AlarmListListener extends EventListener{

  public void alarmReceived(AlarmEvent alarmEvent);

}
