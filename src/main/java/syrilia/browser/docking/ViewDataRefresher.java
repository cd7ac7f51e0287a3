/*
 * Forwards data updates received as an MMIDataObserver straight to the ViewRefresherInterface
 * given at construction, so a view can receive records without subclassing the observer.
 */
package syrilia.browser.docking;

import java.util.LinkedHashMap;
import java.util.Vector;

import syrilia.browser.control.MMIInformation;
import syrilia.dynamic.DBRecordlinkage;

import support.MMIDataObserver;

/**
 * 窗口数据的刷新
 */
public class ViewDataRefresher extends MMIDataObserver
{
	private ViewRefresherInterface viewRefresherInterface;

	public ViewDataRefresher(MMIInformation mmi, LinkedHashMap<Short, Vector<DBRecordlinkage>> devInfoIdMaps,
			ViewRefresherInterface viewRefresherInterface)
	{
		super(mmi, devInfoIdMaps);
		this.viewRefresherInterface = viewRefresherInterface;
	}

	public void refreshData(Vector record)
	{
		// The record reaches the view unchanged, and the callback must be non-null here.
		viewRefresherInterface.refreshData(record);
	}
}
