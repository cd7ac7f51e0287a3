/*
 * Menu action for quick alarm acknowledgement. It reads AutoAlarmAcert.properties from the system
 * working directory and treats each key as a point id. For each key it sends a single-point
 * acknowledge event in the realtime context and stores an operation record. A value of "analog"
 * selects the analog-alarm event, and any other value selects the point-alarm event. If the file
 * is missing or unreadable, the error is printed and nothing is sent.
 */
package syrilia.browser.viewctrls;

import agency.MidLayerAccessException;

import context.Context;

import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Properties;

import mainwin.Globals;

import menueditor.EditMenuItem;

import operationrec.register.OperRecord;

import syrilia.IBrowser;

import support.DataClient;
import support.SystemConfig;
import support.midEvent.MidEventInfo;
import support.midEvent.eventdefine.sendevent.EVPS_ALGALM_ACK;
import support.midEvent.eventdefine.sendevent.EVPS_PNTALM_ACK;

public class AutoAlarmAcertVC extends ViewControllerBase{
	  public AutoAlarmAcertVC(IBrowser browser,EditMenuItem menuCfg) {
	        super(browser, menuCfg);
	  }
	  public void actionPerformed(ActionEvent e) {
	        super.actionPerformed(e);

	        	try {
	        	Properties p = new Properties() ;
	        	File autoAlarmAcertFile = new File(SystemConfig.getSystemWorkingDir(), "AutoAlarmAcert.properties");
				p.load(new  FileInputStream( autoAlarmAcertFile )) ;
			//单个
    			Enumeration key = p.propertyNames() ;  
    			while (key.hasMoreElements()){   
    				// The trimmed key is the lookup key for the value and is also the point id
    				// placed in the event.
    				String id = (String)key.nextElement();      
    				id = id.trim();     
    				// Only the exact, case-sensitive value "analog" picks EVPS_ALGALM_ACK. For
    				// example, an entry whose value is analog sends the analog event, while a
    				// value of status or any other text sends EVPS_PNTALM_ACK.
    				if(((String)p.get(id)).equals("analog")){
    					EVPS_ALGALM_ACK event = new EVPS_ALGALM_ACK();
    					event.setEventInfo(new MidEventInfo(Context.REALTIME,null,null,"EVPS_ALGALM_ACK",-1));
    					event.setPointId(id);	//点号
    					event.setFlag(0);		//确认类型，0：单个，1：全部
    					try {
    					    DataClient.getDataClient();
    					    DataClient.sendEvent(event);
    					}
    					catch (MidLayerAccessException mlae) {
    					    mlae.printStackTrace();
    					    
    					}
    				}
    				else{
    					EVPS_PNTALM_ACK event = new EVPS_PNTALM_ACK();
    					event.setEventInfo(new MidEventInfo(Context.REALTIME,null,null,"EVPS_PNTALM_ACK",-1));
    					event.setPointId(id);	//点号
    					event.setFlag(0);		//确认类型，0：单个，1：全部
    					try {
    					    DataClient.getDataClient();
    					    DataClient.sendEvent(event);
    					}
    					catch (MidLayerAccessException mlae) {
    					    mlae.printStackTrace();
    					}   
    				}
    			//记录操作记录“报警快速确认”
    			OperRecord.storeRecord("调度员操作", DataClient.getLocalHostName(), Globals.getUserName(), "报警快速确认", "确认单点:" + id);
    			}
	        	}catch(FileNotFoundException e1){
	        		e1.printStackTrace();
	        	}catch(IOException e2){
	        		e2.printStackTrace();
	        	}
	  }


}
