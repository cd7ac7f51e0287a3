/*
 * Menu action that acknowledges alarms across the station by sending one ALM_ACK event through the
 * data client. The event carries the current context name plus fixed realtime, "scada" and "psbob"
 * identifiers. Every selection field is an empty string or zero, and the acknowledge type is 2.
 * The instance also registers as a browser event listener under id 14, but its handler only logs.
 */
package syrilia.browser.viewctrls;

import agency.MidLayerAccessException;

import context.Context;

import java.awt.event.ActionEvent;

import menueditor.EditMenuItem;

import syrilia.IBrowser;
import syrilia.alarm.RealtimeAlarmDialog;
import syrilia.browser.event.BrowserEvent;
import syrilia.browser.event.BrowserEventListener;

import support.DataClient;
import support.midEvent.MidEventInfo;
import support.midEvent.eventdefine.sendevent.ALM_ACK;

public class Alarm_All_AckVC extends ViewControllerBase implements BrowserEventListener {
	
	private static RealtimeAlarmDialog realDialog = null;
	
	public Alarm_All_AckVC(IBrowser browser, EditMenuItem menuCfg){
		super(browser, menuCfg);
		
        // Register as a browser event listener
        browser.addBrowserEventListener(this,14);
        
	}
	

	public void actionPerformed(ActionEvent e) {
		// Ack all
		System.err.println("Alarm_All_Ack actionPerformed");
		// The context name is read at click time, so the event follows whichever context is active
		// when the item is chosen.
		String context = browser.getContextManager().getCurrentContext().getContextName(); //调用ContextManager中的getCurrentContext()赋给Context
		String cmdName = null; 
		ALM_ACK info = new ALM_ACK();
		
		MidEventInfo eventInfo = new MidEventInfo(context, cmdName, null, "ALM_ACK",-1);
		info.setEventInfo(eventInfo);
		info.setSysName(Context.REALTIME); 
		info.setBobName("scada");
		info.setBobId("scada");
		info.setDbName("psbob") ;
		info.setTableName("");
		info.setData("");
		info.setAlarmTime(0);
		info.setStartTime(0);
		info.setEndtTime(0);
		info.setMillisec(0);
		info.setRecsub(0);
		info.setAlarmDef("");
		info.setGroup("");
		info.setTypeName("");
		info.setAlarmLevel("");
		// Type 2 is the one distinguishing value in this request. All other fields are filled with
		// empty strings or zero rather than left unset.
		info.setAlmAckType(2);
        try {
        	System.out.println("----------发送警确认事件---------------------");
		DataClient.getDataClient();
		DataClient.sendEvent(info);
        } catch (MidLayerAccessException le) {
            System.err.println("发送全厂站告警确认事件错误");
            return;
        }
        
	}
    public void browserEventPerformed(BrowserEvent evt) {
        // Do nothing
        System.err.println("Alarm_All_Ack browserEventPerformed");

    }
}
