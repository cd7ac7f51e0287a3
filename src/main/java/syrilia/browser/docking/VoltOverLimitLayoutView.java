/*
 * Docks a VoltOverLimitInformation panel and, on each refresh, passes it the current device id and
 * index time read from the view parameters.
 */
package syrilia.browser.docking;

import java.awt.Component;

import javax.swing.Icon;

import syrilia.IBrowser;
import syrilia.browser.docking.device.VoltOverLimitInformation;

public class VoltOverLimitLayoutView extends DockingBorderLayoutView
{
	private VoltOverLimitInformation information = new VoltOverLimitInformation();

	public VoltOverLimitLayoutView(IBrowser browser)
	{
		this("越限详细信息", null, null, browser);
	}

	public VoltOverLimitLayoutView(String title, Icon icon, Component comp, IBrowser browser)
	{
		super(title, icon, comp, browser);
		setCenter(information);
		if (browser != null) browser.registorDropReceiver(this);
	}

	public void initCustomizeArgs()
	{
		super.initCustomizeArgs();
		addPara("CTV_DEV_ID", "故障设备id", new Long(1), Long.class);
		addPara("CTV_INDEX_TIME", "索引时间", new Long(1), Long.class);
	}

	public void refreshView()
	{
		super.refreshView();
		String devId = getParaValue("CTV_DEV_ID") + "";
		String indexTime = getParaValue("CTV_INDEX_TIME") + "";
		// Every refresh forwards the values whether they changed or not. A missing value arrives
		// as the text null.
		information.updateComponent(devId, indexTime);
		if (browser != null) browser.registorDropReceiver(this);
	}
}
