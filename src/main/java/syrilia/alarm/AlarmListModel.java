/*
 * Keeps alarms newest-first in a bounded list. Incoming CStruct alarms are filtered by the
 * system-alarm preference and the user's permissions. Each accepted alarm is wrapped in an
 * AlarmEvent and inserted at index 0, entries beyond maxListSize are dropped, and then every
 * registered AlarmListListener is told. The ReceiveSysAlarm preference is read once at
 * construction; setReceiveSystemAlarm changes it only in memory.
 */
package syrilia.alarm;

import agency.CStruct;

import java.util.ArrayList;

import javax.swing.event.EventListenerList;

import login.MMIUser;

import syrilia.PicGlobals;

import support.SystemConfig;
import support.SystemConfig_back;

public class AlarmListModel {
  EventListenerList listenerList = new EventListenerList();
  int maxListSize = 0;
  ArrayList alarmList = new ArrayList();
  boolean receiveSystemAlarm = true;
  MMIUser user = null;
  public AlarmListModel(int maxListSize) {
    this.maxListSize = maxListSize;
    receiveSystemAlarm = SystemConfig.getSystemPreferences().getBoolean("ReceiveSysAlarm" , true);
  }
  public AlarmListModel(int maxListSize, MMIUser user) {
    this.maxListSize = maxListSize;
    this.user = user;
    receiveSystemAlarm = SystemConfig.getSystemPreferences().getBoolean("ReceiveSysAlarm" , true);
  }
  public boolean isReceiveSystemAlarm() {
    return receiveSystemAlarm;
  }

  public void setReceiveSystemAlarm(boolean receiveSystemAlarm) {
    this.receiveSystemAlarm = receiveSystemAlarm;
  }
  public void addAlarmListener(AlarmListListener l) {
    listenerList.add(AlarmListListener.class, l);
  }
  public void removeAlarmListener(AlarmListListener l) {
    listenerList.remove(AlarmListListener.class, l);
  }
  protected void fireAlarmReceived(AlarmEvent alarmEvent) {
    Object[] listeners = listenerList.getListenerList();
    // EventListenerList stores alternating class/listener pairs. The loop therefore steps by two
    // from the end and notifies listeners in reverse order of registration.
    for (int i = listeners.length-2; i>=0; i-=2) {
      if (listeners[i]==AlarmListListener.class) {
        ((AlarmListListener)listeners[i+1]).alarmReceived(alarmEvent);
      }
    }
  }
  public int getMaxListSize() {
    return maxListSize;
  }

  public void setMaxListSize(int maxListSize) {
    this.maxListSize = maxListSize;
  }

  public int getSize(){
    return alarmList.size();
  }

  public AlarmEvent getAlarmEvent(int index){
    return (AlarmEvent)alarmList.get(index);
  }

  public void handleAlarmEvent(int event , CStruct arg){

    String bob_name = arg.getString("bob_name");
    // With system alarms off, only structs whose bob_name equals the default app name pass. When
    // no user is set, every remaining alarm is accepted without permission checks.
    if(!receiveSystemAlarm && !SystemConfig_back.getSystemDefaultAppName().equals(bob_name)){  //是否接受系统级的告警
      return;
    }else{
      String st_name = null;
      if(user != null){
        if(bob_name.equals("scada")){
          if(!user.hasOperationPerm("显示厂站报警")){
            return;
          }else{
            st_name = arg.getString("st_name");
            // scada alarms also need their st_name present in PicGlobals' station map.
            if(PicGlobals.getAllsid().get(st_name) == null){
              return;
            }
          }
        }else{
          if(!user.hasOperationPerm("显示系统报警")){
            return;
          }
        }
      }
    }
    try {
      AlarmEvent alarmEvent = new AlarmEvent(event, arg);
      alarmList.add(0, alarmEvent);
      int size = 0;
      // Trims from the tail so the list never exceeds maxListSize. With a limit of 2 and three
      // entries, index 2 is removed. With a limit of 0, the new event is removed right after
      // insertion, but listeners are still fired.
      while ((size = alarmList.size()) > maxListSize) {
              alarmList.remove(size - 1);
      }
      fireAlarmReceived(alarmEvent);
    } catch (NullPointerException ne) {
    }
  }
}
