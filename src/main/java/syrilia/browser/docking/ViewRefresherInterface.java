/*
 * Callback that a view implements to receive refreshed data records.
 */
package syrilia.browser.docking;

import java.util.Vector;

/**
 * 窗口数据刷新Interface
 */
public interface ViewRefresherInterface
{
	public void refreshData(Vector record);
}
