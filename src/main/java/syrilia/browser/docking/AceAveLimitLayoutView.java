/*
 * Shows an AceAveLimitInformation panel in a scroll pane at the center of a dockable view.
 * initCustomizeArgs declares a device id and an index time, both Long with default 1, and
 * refreshView reads them back as text and passes them to the panel.
 */
package syrilia.browser.docking;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JScrollPane;

import syrilia.IBrowser;
import syrilia.browser.docking.device.AceAveLimitInformation;
import syrilia.browser.docking.topics.DeviceFaultView;

public class AceAveLimitLayoutView extends DockingBorderLayoutView{
	
	private AceAveLimitInformation information=new AceAveLimitInformation();
	private DeviceFaultView.FaultType type=DeviceFaultView.FaultType.ACEAVELIMIT;
		public AceAveLimitLayoutView(IBrowser browser) {
		this("ACE平均值越限信息",null,null,browser);
	}
	public AceAveLimitLayoutView(String arg0, Icon arg1, Component arg2,IBrowser browser) {
		super(arg0, arg1, arg2,browser);
		this.setCenter(new JScrollPane(information));
		if(browser!=null){
			browser.registorDropReceiver(this);
		}
	}
	@Override
	public void initCustomizeArgs() {
		super.initCustomizeArgs();
		addPara("CTV_DEV_ID", "故障设备id", new Long(1), Long.class);
		addPara("CTV_INDEX_TIME", "索引时间", new Long(1), Long.class);
	}
	@Override
	public void refreshView() {
		super.refreshView();
		// Concatenating with an empty string turns any parameter value into text, so a missing
		// value arrives as the string null and the default arrives as "1".
		String devId=getParaValue("CTV_DEV_ID")+"";
		String time=getParaValue("CTV_INDEX_TIME")+"";
		type=(DeviceFaultView.FaultType) getParaValue(ViewParaManager.DFV_FAULT_TYPE);
		information.updataComponent(devId, time);
		if(browser!=null) {
			browser.registorDropReceiver(this);
		}
	}
	
	
}
