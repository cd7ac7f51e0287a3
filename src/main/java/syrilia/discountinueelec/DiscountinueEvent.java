/*
 * Listens for real-time MT_FAULT_EVENT messages through a single shared instance that registers
 * itself with MidEventDispatcher when first created. Each message is decoded as a TransEventPkg
 * and its station id is printed. Then a new frame browser at index 1 opens a fixed picture, and
 * the peidian view layout is loaded into that frame with a fixed main graph file.
 */
package syrilia.discountinueelec;

import agency.message.base.DataUnit;
import agency.message.base.DomainManager;

import context.Context;

import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import syrilia.IBrowser;
import syrilia.IBrowserManager;
import syrilia.PicGlobals;
import syrilia.browser.control.LoadViewLayout;
import syrilia.browser.docking.topics.ialarm.util.ViewLayoutPara;
import syrilia.util.FileInfo;

import support.DataClient;
import support.midEvent.MidEvent;
import support.midEvent.MidEventDispatcher;
import support.midEvent.MidEventInfo;
import support.midEvent.MidEventListener;

/**
 * 主要用于处理配电消息，获得消息后，根据接口获取相关信息，主要用于更改故障消息专题和自动打开图元的逻辑
 */
public class DiscountinueEvent implements MidEventListener{
	
	private static DiscountinueEvent event = null;
	
	public static DiscountinueEvent getInstance() {
		if(event == null) {
			event = new DiscountinueEvent();
		}
		return event;
	}
	
	private DiscountinueEvent() {
		// Pairs this listener with a TransEventPkg that carries the MT_FAULT_EVENT info, the type
		// whose layout TransEventPkg registers and decodes.
		TransEventPkg tep = new TransEventPkg();
		MidEventInfo msgEventInfo 
			= new MidEventInfo(Context.REALTIME, null, null, "MT_FAULT_EVENT", 1);
		tep.setEventInfo(msgEventInfo);
		MidEventDispatcher.getInstance().addMidEventListener(this, tep);
System.out.println("******************配电消息成功加载********************");
	}

	@Override
	public void midEventPerformed(MidEvent event) {
System.out.println("************************配电推消息出现******************");
		// The cast expects a TransEventPkg here; any other MidEvent throws ClassCastException.
		TransEventPkg tep = (TransEventPkg)event;
		long st = tep.getSt_id();
System.out.println("***********st: " + st);
		String graphName = "GD_向阳一线.fac.pic.g";
		Map map = new HashMap();
		if(graphName != null && !graphName.equals(""))
			map.put("mainFile",graphName);
	
		String CONTEXT_ID = PicGlobals.getDefaultContextId(DomainManager.getLocalDomain());
		String BOB_ID = PicGlobals.getDefaultBOBId(DomainManager.getLocalDomain());
		String localDomainId = DomainManager.getLocalDomain();
		FileInfo topoDefaultFileInfo = PicGlobals.getDefaultPageFileInfo();
		int intFrameIndex = 1;
		final IBrowser initFrameBrowser = IBrowserManager.getInstance().getNewFrameBrowser(
				CONTEXT_ID, BOB_ID, localDomainId, topoDefaultFileInfo, intFrameIndex);
		try {
			// A missing picture file is only printed, and the layout below is still loaded.
			initFrameBrowser.openPicture(new FileInfo("zgc_10.geo.pic.g"));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}

		// Fetches the frame at the same index used to create it, so the layout loads into the
		// frame just opened.
		final IBrowser topoFrameBrowser = IBrowserManager.getInstance().getBrowserBaseFrameAt(intFrameIndex);
		new LoadViewLayout(topoFrameBrowser).loadView(
				new ViewLayoutPara(map,
						"peidian"));
	}
	
	private String getSTGraphName(long st) {
		String stname = null;
		try {
			Vector column = new Vector();
			column.add("graph_name");
			// Reads graph_name from the substation row whose id is st. If no row matches or the
			// read fails, the exception is printed and null is returned.
			stname = ((DataUnit) ((Vector) DataClient.RTDBRead("local,realtime,scada,null", "substation", column,
					"id", st).get(0)).get(0)).toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
System.out.println("************************stname: " + stname);
		return stname;
	}

}
