/*
 * Receives numbered events from the event framework and routes them by ID. At construction it
 * registers the CStruct layouts for ALARM_LINE and AUTO_DISPLAY. Alarm-line events go to the
 * shared AlarmListModel. Auto-display events are handed to pushPicture, which looks the station up
 * in PicGlobals' station map.
 */
package syrilia.alarm;

import agency.CStruct;

import java.util.Vector;

import syrilia.PicGlobals;

import support.EventHandler;

public class AppEventHandler implements EventHandler {
  public final static int ALM_ALARM_LINE = 0x0088;
  public final static int EVPS_AUTO_DISPLAY = 0x0087;
  private AlarmListModel alarmListModel = null;
  public AppEventHandler(AlarmListModel alarmListModel) {
    this.alarmListModel = alarmListModel;
    // Layout registration happens in the constructor, before any event is routed by this handler.
    registerEvent();
    connectEventServer();
  }

  private void connectEventServer() {

  }

  private void registerEvent() {
    // The field names declared here (bob_name, st_name, gstime, gmtime, almmsg) are the keys
    // AlarmListModel and AlarmEvent read.
    CStruct.registerStructType("ALARM_LINE",
                               "char system_name[13];"
                               + "char bob_name[13];"
                               + "char group_name[13];"
                               + "time_t gstime;"
                               + "time_t gmtime;"
                               + "int msg_type;"
                               + "char almmsg[80];"
                               + "int pd_flag;"
                               + "char value[13];"
                               + "int kvlevel;"
                               + "char datatype[10];"
                               + "char st_name[15];"
                               + "char grp_name[25];"
                               );
    CStruct.registerStructType("AUTO_DISPLAY",
                               "char st_name[15];"
                               + "char point_name[15];"
                               + "short status;");



  }

  public void handleEvent(int event, Vector args) {
    // Only the first element of args is used, cast to CStruct; event IDs not matched by the switch
    // are ignored.
    CStruct arg = (CStruct) args.get(0);
    switch (event) {
      case EVPS_AUTO_DISPLAY:
        pushPicture(arg);
        break;
      case ALM_ALARM_LINE:
        // The event ID is passed through so AlarmEvent can pick the alarm-line format.
        alarmListModel.handleAlarmEvent(event, arg);
        break;
    }



  }

  private void pushPicture(CStruct arg) {
    String st_name = arg.getString("st_name");
    String point_name = arg.getString("point_name");
    if(PicGlobals.getAllsid().get(st_name) != null){


    }

  }
}
