/*
 * Subscribes to live analog measurements for the circuits of a section view dialog and turns them
 * into summed table rows. addMMIRefreshParams queues five refresh parameters (value and four
 * limits) for each circuit that has a usable key, and records in circuitBase where that circuit's
 * parameters start. startRefreshData runs run() on a new thread, which builds one record linkage
 * per queued parameter and starts a DefaultMMIRefresher with this object as receiver. Returned
 * items reach receivedMMIData, which stores each value by its sequence number and calls calculate
 * to push one row per dialog mapping. stopRefreshData clears the queued parameters, values and
 * bases together and stops both the thread and the refresher.
 */
package syrilia.browser.docking.customsection;

import agency.MidLayerAccessException;

import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.TreeMap;
import java.util.Vector;

import syrilia.IBrowser;
import syrilia.browser.control.DefaultMMIRefresher;
import syrilia.browser.control.MMIReceiverInterface;
import syrilia.browser.docking.topics.TopicUtil;
import syrilia.browser.manager.ContextManager;
import syrilia.dynamic.DBRecordlinkage;

public class SectionViewMMI implements Runnable, MMIReceiverInterface {
	protected IBrowser browser;
	/**
	 * Each element is a Vector of app name, database name, table, key and column, in queue order;
	 * an element's position is the sequence number that its returned value is stored under in
	 * value.
	 */
	private Vector vRefreshParam = new Vector();
	private DefaultMMIRefresher defaultMMIRefresh = null;
	private Thread runner = null;
	private final static String DEFAULT_DBNAME = "psbob";
	/**
	 * Latest received value per sequence number; each receipt overwrites the previous entry for
	 * that id.
	 */
	private TreeMap<Integer, Double> value = new TreeMap<Integer, Double>();
	/**
	 * First refresh id of each queued circuit, in circuit order, or -1 for a circuit whose key queued nothing.
	 */
	private List<Integer> circuitBase = new Vector<Integer>();
	SectionViewDialog dialog;
	/**
	 * Rebuilt on every run with a single entry: the analog table id mapped to all queued linkages.
	 */
	LinkedHashMap<Short, Vector<DBRecordlinkage>> tableName_recordLinkages = new LinkedHashMap<Short, Vector<DBRecordlinkage>>();
	private static String TABLE_BUS = "busbarsection";

	private SectionViewMMI(IBrowser browser, SectionViewDialog dialog) {
		this.browser = browser;
		this.dialog = dialog;
	}

	/**
	 * Only way to build an instance; the constructor is private.
	 */
	public final static SectionViewMMI getMMIRefresh(IBrowser browser, SectionViewDialog dialog) {
		SectionViewMMI mmi = new SectionViewMMI(browser, dialog);
		return mmi;
	}

	/**
	 * Returns at once if the thread was interrupted before it got here. Otherwise it stops any
	 * earlier refresher, so only one subscription is active, and subscribes again with every
	 * queued parameter on a five-unit flush cycle.
	 */
	@Override
	public void run() {
		if (Thread.interrupted()) {
			return;
		}

		if (null != defaultMMIRefresh) {
			defaultMMIRefresh.stopGetBOBData();
			defaultMMIRefresh = null;
		}
		ContextManager cm = browser.getContextManager();
		String nodeName = cm.getCurrentContext().getNodeName();
		String contextName = cm.getCurrentContext().getContextName();
		String setName = browser.getFileInfo().getSetName();
		String fileName = browser.getFileInfo().getFileName();
		String appName = browser.getContextManager().getCurrentApp().getAppName();
		// 订阅：每个刷新参数（应用、库、表、记录、域）一条记录联动，返回数据的序号即参数的序号
		syrilia.browser.control.MMIInformation info = new syrilia.browser.control.MMIInformation();
		info.setSysName(contextName);
		info.setAppName(appName);
		info.setSetName(setName);
		info.setPicName(fileName);
		info.setCommand((byte) 1);
		info.setFlushCycle(5);
		Vector<DBRecordlinkage> links = new Vector<DBRecordlinkage>();
		// Links are added in vRefreshParam order, so link i describes parameter i; calculate
		// relies on this when it reads value by position.
		for (Object o : vRefreshParam) {
			Vector p = (Vector) o;
			// The field id is built from the table (element 2) and the column (element 4), with
			// the record id taken from a KeyID parsed from the key (element 3).
			agency.message.base.KeyID id = new agency.message.base.KeyID(p.get(2).toString(), p.get(4).toString(),
					String.valueOf(new agency.message.base.KeyID(p.get(3).toString()).getRecordID()));
			DBRecordlinkage r = new DBRecordlinkage();
			r.setTableID(id.getTableID());
			r.setRecordID(id.getRecordID());
			syrilia.dynamic.DBfieldlinkage f = new syrilia.dynamic.DBfieldlinkage();
			f.setFieldID(id.getFieldID());
			r.getDbFieldLinkage().add(f);
			links.add(r);
		}
		tableName_recordLinkages.clear();
		tableName_recordLinkages.put(agency.message.base.IDTool.getTableID("analog"), links);
		defaultMMIRefresh = new DefaultMMIRefresher(info, tableName_recordLinkages, this);
		// A start failure is only printed, and defaultMMIRefresh still holds the new refresher.
		try {
			defaultMMIRefresh.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	<T> void removeOf(List<T> collection, List<Integer> ixRemove) {
		// Sorts ixRemove in place, then removes from the highest index down so earlier removals do
		// not shift later ones; for [3, 1] it removes index 3 and then index 1. Indexes outside
		// the list are printed and skipped.
		Collections.sort(ixRemove);
		for (int ix = (ixRemove.size() - 1); ix >= 0; ix--) {
			int iRemove = ixRemove.get(ix);
			if (iRemove >= 0 && iRemove < collection.size()) {
				collection.remove(iRemove);
			} else {
				System.out.println("ChartPanelMMIRefresh.removeOf() collection = " + iRemove);
			}
		}
	}

	/**
	 * Before a circuit's five parameters are queued, circuitBase stores the current queue size, so
	 * that circuit's parameters occupy base to base+4. Example: a keyed circuit gets base 0 (ids
	 * 0–4), a blank-key circuit gets -1, and the next keyed circuit gets base 5.
	 */
	public void addMMIRefreshParams(List<CirInOutInfo> cirInfos) {
		String appName = browser.getContextManager().getCurrentApp().getAppName();
		for (CirInOutInfo cio : cirInfos) {
			String table = "analog";
			String key = cio.getKey();
			// This blank-key test must match the one in addRefreshParam. Otherwise a base would
			// point at parameters that were never queued.
			circuitBase.add(key == null || key.equalsIgnoreCase("null") || key.trim().length() == 0 ? -1 : vRefreshParam.size());
			addRefreshParam(appName, table, key, "value");
			addRefreshParam(appName, table, key, "limithigh1");
			addRefreshParam(appName, table, key, "limithigh2");
			addRefreshParam(appName, table, key, "limitlow1");
			addRefreshParam(appName, table, key, "limitlow2");
		}
	}

	public void initMMIRefreshParams(List<CirInOutInfo> cirInfos) {
		addMMIRefreshParams(cirInfos);
		startRefreshData();
	}

	/**
	 * Interrupts a still-running earlier thread and starts a fresh one. The new run stops whatever
	 * refresher the earlier run started.
	 */
	public void startRefreshData() {
		if (null != runner && runner.isAlive()) {
			runner.interrupt();
		}
		runner = new Thread(this);
		runner.start();
	}

	/**
	 * All three collections are cleared together because circuitBase entries are positions in
	 * vRefreshParam and keys in value.
	 */
	public void stopRefreshData() {
		vRefreshParam.clear();
		value.clear();
		circuitBase.clear();
		if (null != runner) {
			runner.interrupt();
			runner = null;
		}
		if (null != defaultMMIRefresh) {
			defaultMMIRefresh.stopGetBOBData();
			defaultMMIRefresh = null;
		}
	}

	protected void addRefreshParam(String appName, String table, String key, String colums) {
		// Blank keys and the literal text "null" queue nothing; circuitBase marks such a circuit
		// with -1.
		if (key == null || key.equalsIgnoreCase("null") || key.trim().length() == 0) {
			return;
		}
		// Element order is fixed; run reads the table at index 2, the key at 3 and the column at
		// 4.
		Vector v = new Vector();
		v.add(appName);
		v.add(DEFAULT_DBNAME);
		v.add(table);
		v.add(key);
		v.add(colums);

		vRefreshParam.add(v);

	}

	/**
	 * For each dialog mapping, sums the five values of every circuit from getStart to getEnd
	 * inclusive, each multiplied by the mapping's param and by -1 when isRecerse is true. Example:
	 * param 1.5, reversed, values 100 and 40 give a sampled value of -210. Circuits with base -1
	 * add nothing, and value must already hold all five ids of each counted circuit.
	 */
	private void calculate() {
		List<TypeMapping> mappings = dialog.getMapping();
		if (mappings.isEmpty()) {
			return;
		}
		int i = 0;
		for (TypeMapping mapping : mappings) {
			double v1 = 0;// 采样值
			double v2 = 0;// 上限1
			double v3 = 0;// 上限2
			double v4 = 0;// 下限1
			double v5 = 0;// 下限2

			float param = mapping.getParam();// 参数
			int direction = 1;// 回路方向

			if (mapping.isRecerse()) {
				direction = -1;
			}

			for (int c = mapping.getStart(); c <= mapping.getEnd(); c++) {
				// c is a circuit position in the order circuits were passed to
				// addMMIRefreshParams.
				int index = circuitBase.get(c);
				if (index < 0) {
					continue;
				}
				v1 += value.get(index) * param * direction;
				v2 += value.get(index + 1) * param * direction;
				v3 += value.get(index + 2) * param * direction;
				v4 += value.get(index + 3) * param * direction;
				v5 += value.get(index + 4) * param * direction;
			}
			@SuppressWarnings("unchecked")
			CircuitryFilter.RecordNameFilter filter = (CircuitryFilter.RecordNameFilter) mapping.getCircuitryFilter();
			if (filter != null) {
				Collection<SectionBean> beans = filter.getSectionCirBeans();
				if (beans != null) {
					Iterator<SectionBean> iterator = beans.iterator();
					if (iterator.hasNext()) {
						SectionBean bean = iterator.next();
						String limit1Str = bean.getInputlimithigh1();
						String limit2Str = bean.getInputlimithigh2();
						String limit3Str = bean.getInputlimitlow1();
						String limit4Str = bean.getInputlimitlow2();
						// Limits entered on the first section bean override the summed limits. An
						// empty or null entry, or text that is not a number, keeps the sum.
						if (limit1Str != null && !limit1Str.equals("")) {
							v2 = SectionCalculateUtil.parseLimit(limit1Str, v2);
						}
						if (limit2Str != null && !limit2Str.equals("")) {
							v3 = SectionCalculateUtil.parseLimit(limit2Str, v3);
						}
						if (limit3Str != null && !limit3Str.equals("")) {
							v4 = SectionCalculateUtil.parseLimit(limit3Str, v4);
						}
						if (limit4Str != null && !limit4Str.equals("")) {
							v5 = SectionCalculateUtil.parseLimit(limit4Str, v5);
						}

					}

				}
			}
			// Row order is sampled value, high limit 1, high limit 2, low limit 1, low limit 2,
			// narrowed to float.
			float[] rowData = new float[] { (float) v1, (float) v2, (float) v3, (float) v4, (float) v5 };
			// The row index is the mapping's position in the dialog's list.
			dialog.addTabledata(rowData, i++);

		}
	}

	public static void main(String[] args) {
	}

	/**
	 * A full data set is handled the same way as an update.
	 */
	@Override
	public void receivedMMIAllData(Vector data) {
		this.receivedMMIData(data);
	}

	/**
	 * Each element is a list whose first item is the sequence number and whose second is the
	 * value, both parsed from their text. Data arriving after stopRefreshData is ignored because
	 * the refresher is null. Data that fails the check stops the subscription.
	 */
	@Override
	public void receivedMMIData(Vector data) {
		if (null == data || data.isEmpty()) {
			return;
		}
		if (null == defaultMMIRefresh) {
			return;
		}

		if (!TopicUtil.checkReturnedData(data)) {
			defaultMMIRefresh.stopGetBOBData();
			return;
		}

		List subData = null;
		int subid;
		double subValue;
		for (int i = 0; i < data.size(); i++) {
			subData = (List) data.get(i);
			subid = Integer.parseInt(subData.get(0).toString());
			subValue = Double.parseDouble(subData.get(1).toString());
			value.put(subid, subValue);
		}
		calculate();
	}

	/**
	 * Middle-layer exceptions are ignored.
	 */
	@Override
	public void reportException(MidLayerAccessException mlae) {
	}

	private static class T<TT> {
		private Object[] obj = null;
		private Object[] obj1 = null;

		public TT add(TT o) {
			obj = new Object[10];
			return o;
		}
	}

}
