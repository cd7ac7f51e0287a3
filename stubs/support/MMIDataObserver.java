// Stand-in for the platform's real-time refresh: polls the subscribed record fields in the database each cycle and hands [key, value, status] rows to refreshData.
package support;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Vector;

import agency.MMIRefresher;
import agency.exception.LocatorException;
import agency.message.base.KeyID;
import syrilia.browser.control.MMIInformation;
import syrilia.dynamic.DBRecordlinkage;
import syrilia.dynamic.DBfieldlinkage;

public abstract class MMIDataObserver implements MMIRefresher {

	private final MMIInformation info;
	private final LinkedHashMap<Short, Vector<DBRecordlinkage>> linkages;
	private volatile Thread thread;

	public MMIDataObserver(MMIInformation info, LinkedHashMap<Short, Vector<DBRecordlinkage>> linkages) {
		this.info = info;
		this.linkages = linkages;
	}

	/** One row per subscribed field: key (the record link's place in the subscription, the tables' lists one after another), value, status ("0", or "1" with value "error"). */
	public abstract void refreshData(Vector data);

	/** Called after each cycle's refreshData. */
	public void update() {
	}

	/** Reads every subscribed field once. */
	public Vector readOnce() {
		Vector<Vector<String>> rows = new Vector<Vector<String>>();
		String handle = "local," + info.getSysName() + "," + info.getAppName() + ",null";
		int first = 0;
		for (Map.Entry<Short, Vector<DBRecordlinkage>> e : linkages.entrySet()) {
			for (int i = 0; i < e.getValue().size(); i++) {
				DBRecordlinkage r = e.getValue().get(i);
				for (DBfieldlinkage f : r.getDbFieldLinkage()) {
					Vector<String> row = new Vector<String>();
					row.add(String.valueOf(first + i));
					try {
						row.add(DataClient.RTDBRead(handle, new KeyID(e.getKey(), f.getFieldID(), r.getRecordID())).getStringData());
						row.add("0");
					} catch (Exception ex) {
						row.add("error");
						row.add("1");
					}
					rows.add(row);
				}
			}
			first += e.getValue().size();
		}
		return rows;
	}

	public void start() throws LocatorException {
		thread = new Thread("MMI refresh " + info.getPicName()) {
			public void run() {
				try { // the first answer comes after the views queued before the subscription are built
					javax.swing.SwingUtilities.invokeAndWait(() -> { });
				} catch (Exception e) {
					return;
				}
				while (thread == this) {
					refreshData(readOnce());
					update();
					try {
						Thread.sleep(Math.max(1, info.getFlushCycle()) * 1000L);
					} catch (InterruptedException e) {
						return;
					}
				}
			}
		};
		thread.setDaemon(true);
		thread.start();
	}

	public void stop() {
		Thread t = thread;
		thread = null;
		if (t != null)
			t.interrupt();
	}
}
