/*
 * Loads the "lnfault" single-window layout with fixed station settings, then finds the line figure
 * whose record name matches a fixed alarm name and jumps to it. The jump runs on a new thread one
 * second later, so the menu action returns at once.
 */
package syrilia.browser.docking.dockingviewctrls;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import menueditor.EditMenuItem;

import syrilia.IBrowser;
import syrilia.browser.ui.windowlayout.SingleLayoutManager;
import syrilia.browser.viewctrls.ViewControllerBase;
import syrilia.fig.Fig;
import syrilia.fig.FigCircuitry;

/**
 * 加载线路故障专题布局,并定位到告警线路
 */
public class IAlarmShowVC extends ViewControllerBase {

	public IAlarmShowVC(IBrowser browser, EditMenuItem menuItem) {
		super(browser,menuItem);
	}

	public void actionPerformed(ActionEvent e) {
	
		Map topicAttrs=new HashMap(); //专题的属性
		topicAttrs.put("view1title","陈田变.epp");
		topicAttrs.put("view2title","三阳变.epp");
		topicAttrs.put("ssetName","FUJIAN");
		topicAttrs.put("ssubSetName","500KV厂站");
		topicAttrs.put("sfileName","陈田变.epp");
		topicAttrs.put("esetName","FUJIAN");
		topicAttrs.put("esubSetName","500KV厂站");
		topicAttrs.put("efileName","三阳变.epp");
		// Attribute keys with the s and e prefixes give the set, subset and file of the two
		// pictures; the layout is loaded before the figures are read below.
		SingleLayoutManager.loadSingleLayoutByEvocableId(browser,topicAttrs, "lnfault");
		ArrayList figAllInfor=browser.getAllFigs();
		
		Fig desFig=null;
		// No break, so if several line figures share the record name the last one in the list is
		// the one located.
		for(int j=0;j<figAllInfor.size();j++){
			Fig fig=(Fig)figAllInfor.get(j);
			if(fig instanceof FigCircuitry){
				FigCircuitry figRecord=(FigCircuitry)fig;
				String desRecord=figRecord.getRecordname();
				//得到要查找到的图元名
				String alarmRecName="LNtiansan1L";
				
				if(desRecord.equals(alarmRecName))
					desFig=fig;
			}	
	}
	if(desFig!=null){
		locate(browser,desFig.getId());
	}
	}
	
	/**
	 * The sleep runs off the calling thread, so the caller is not held; an interrupted sleep is
	 * ignored and the jump still happens.
	 */
	public static void locate(final IBrowser browser,final long figid){
		new Thread(){	
			public void run() {
				try{
					sleep(1000);
				}catch(Exception e){}
				browser.jumpToFig(figid,3);
			}
		}.start();
	}

}
