/*
 * Menu action that scans the browser's figures for the first primitive bound to table "cb". If it
 * finds one, it sends a point-alarm acknowledge event for that figure's record name in the
 * realtime context. The scan stops at the first match, and nothing is sent when no figure matches.
 * Before sending, it loads AutoAlarmAcert.properties from the system working directory. If that
 * file is missing or unreadable, the error is printed and the action ends without sending.
 */
package syrilia.browser.viewctrls;

import agency.MidLayerAccessException;

import context.Context;

import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Properties;

import menueditor.EditMenuItem;

import syrilia.IBrowser;
import syrilia.fig.Fig;
import syrilia.fig.FigPrimitive;

import support.DataClient;
import support.SystemConfig;
import support.midEvent.MidEventInfo;
import support.midEvent.eventdefine.sendevent.EVPS_PNTALM_ACK;

public class Alarm_Ack_On_App extends ViewControllerBase{
    public Alarm_Ack_On_App(IBrowser browser,EditMenuItem menuCfg) {
        super(browser, menuCfg);
    }
    /**
     * The base handler runs first, then the scan and send.
     */
    public void actionPerformed(ActionEvent e) {
        super.actionPerformed(e);
        try {
        	String id = "";
        	boolean flag = false;
    		// 从图形中分析
    		ArrayList figlist = browser.getAllFigs();
    		// Figures that are not primitives are skipped, and so are primitives whose table name
    		// is null. The null check keeps equals from being called on null.
    		for (int i = 0; i < figlist.size(); i++) {
    		    Fig g = (Fig)figlist.get(i);
    		    if (g instanceof FigPrimitive){
    			FigPrimitive figPrimitive = (FigPrimitive)g;
    			if(figPrimitive.get_tablename()!=null){
	    			if(figPrimitive.get_tablename().equals("cb")){
	    				id = figPrimitive.getRecordname();
	    				// The match is marked by flag, not by id, so a send still happens when the
	    				// matching record name is empty.
	    				flag = true;
	    				break;
	    			}
    			}
    		    }
    		}
    		System.err.println("id ==== "+ id);
    		if(flag == true){//如果找到了一个
    			Properties p = new Properties() ;
    			File autoAlarmAcertFile = new File(SystemConfig.getSystemWorkingDir(), "AutoAlarmAcert.properties");
    			p.load(new  FileInputStream( autoAlarmAcertFile )) ;
    			p.propertyNames();
    			
    			EVPS_PNTALM_ACK event = new EVPS_PNTALM_ACK();
    			event.setEventInfo(new MidEventInfo(Context.REALTIME,null,null,"EVPS_PNTALM_ACK",-1));
    			event.setPointId(id);	//点号
    			event.setFlag(1);		//确认类型，0：单个，1：全部
    			// A middle-layer failure is only printed, and the action then returns normally.
    			try {
    			    DataClient.getDataClient();
    			    DataClient.sendEvent(event);
    			}
    			catch (MidLayerAccessException mlae) {
    			    mlae.printStackTrace();
    			}
		}
        }catch(FileNotFoundException e1){
        	e1.printStackTrace();
        }catch(IOException e2){
        	e2.printStackTrace();
        }
    }
}
