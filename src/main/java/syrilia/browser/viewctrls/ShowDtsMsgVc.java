/*
 * Listens to the browser for app changes and two other event types, and creates a DTS message
 * dialog the first time the browser switches to the scada app.
 */
package syrilia.browser.viewctrls;

import context.App;

import dtsmsg.DisplayDtsMessageDialog;

import menueditor.EditMenuItem;

import syrilia.IBrowser;
import syrilia.IBrowserManager;
import syrilia.browser.event.BrowserEvent;
import syrilia.browser.event.BrowserEventListener;
import syrilia.browser.event.ChangeAppEvent;

public class ShowDtsMsgVc extends ViewControllerBase implements BrowserEventListener{
    /**
     * Created at most once per controller and never cleared by this class.
     */
    DisplayDtsMessageDialog dialog=null;
	public ShowDtsMsgVc(IBrowser browser, EditMenuItem item) {
		super(browser, item);
		
		 // 11: 切换应用, 2: 打开工作空间前, 14: 关闭
		 browser.addBrowserEventListener(this, ChangeAppEvent.CHANGE_APP);
		 browser.addBrowserEventListener(this, 2);
		 browser.addBrowserEventListener(this, 14);
	}

	public void browserEventPerformed(BrowserEvent event) {
		if(event.getEventType()==ChangeAppEvent.CHANGE_APP){
			// Only an event whose type is CHANGE_APP is cast to ChangeAppEvent, to read the target
			// app.
			App targetApp = ((ChangeAppEvent)event).getNewApp();

			if(targetApp.getAppName().equals("scada")){
				// Later switches to scada reuse the existing dialog; this code neither shows it
				// nor disposes of it.
				if(dialog==null){
					dialog = new DisplayDtsMessageDialog(browser);
				}

			}
		}
		if(event.getEventType()==2 ||
				event.getEventType()==14){

			IBrowserManager manager = IBrowserManager.getInstance();
			int browserCount = manager.getBaseFrameCount();
			boolean protectObject = false;
			for(int i=0; i<browserCount; i++){
				if(manager.getBrowserBaseFrameAt(i).getAppName().equals("dts")){
					
				}
			}

		}
	}
}
