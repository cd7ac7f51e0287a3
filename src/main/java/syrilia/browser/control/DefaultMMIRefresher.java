package syrilia.browser.control;

import java.util.LinkedHashMap;
import java.util.Vector;

import support.MMIDataObserver;
import syrilia.dynamic.DBRecordlinkage;

/**
 * 默认MMI刷新器: polls the subscribed fields each cycle and hands the values to a receiver, all of
 * them the first time.
 */
public class DefaultMMIRefresher extends MMIDataObserver
{
	private MMIReceiverInterface receiver;

	private boolean first = true;

	public DefaultMMIRefresher(MMIInformation mmi, LinkedHashMap<Short, Vector<DBRecordlinkage>> linkages,
			MMIReceiverInterface receiver)
	{
		super(mmi, linkages);
		this.receiver = receiver;
	}

	public void refreshData(Vector data)
	{
		// Only the first delivery goes to receivedMMIAllData. The flag is never reset, so every
		// later one goes to receivedMMIData.
		if (first)
		{
			first = false;
			receiver.receivedMMIAllData(data);
		}
		else
			receiver.receivedMMIData(data);
	}

	/** 停止取数 */
	public void stopGetBOBData()
	{
		stop();
	}
}
