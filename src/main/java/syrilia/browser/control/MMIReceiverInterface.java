package syrilia.browser.control;

import java.util.Vector;

import agency.MidLayerAccessException;

/**
 * MMI数据接收者: gets the values a DefaultMMIRefresher reads each cycle.
 */
public interface MMIReceiverInterface
{
	/** The first delivery: the values of every subscribed field. */
	public void receivedMMIAllData(Vector data);

	/** A later delivery. */
	public void receivedMMIData(Vector data);

	/**
	 * DefaultMMIRefresher never calls this; it forwards only data.
	 */
	public void reportException(MidLayerAccessException mlae);
}
