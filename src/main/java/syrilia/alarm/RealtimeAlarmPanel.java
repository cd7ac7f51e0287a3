/*
 * Shows a table of analog points whose limit flags are set in the realtime database, and refreshes
 * it on a background thread. Construction loads a lookup from abb to descr out of the st table
 * once and builds an empty five-column table. startRefresher then runs refreshRealTimeAlarm every
 * sleepInterval milliseconds until stopRefresher, or another startRefresher call, interrupts it.
 * Each refresh runs four flag queries on the refresher thread and hands the merged rows to the
 * event thread, which prefixes the descriptions, numbers the rows and reselects the previously
 * selected id. The interval comes from the panel properties and is clamped to 1000..50000 ms when
 * they are reloaded.
 */
package syrilia.alarm;

import agency.MidLayerAccessException;

import context.Context;

import java.awt.BorderLayout;
import java.awt.geom.AffineTransform;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import support.DataClient;
import support.ObjectProperties;
import support.embedinterface.EmbeddablePanel;

public class RealtimeAlarmPanel extends EmbeddablePanel {
	private static final long serialVersionUID = 6032162908829159680L;
	/** 存放ST属性表关键字及中文名称 */
	private Hashtable htST = new Hashtable();
	/**
	 * Read anew on each loop pass, so a change takes effect after the current sleep.
	 */
	private int sleepInterval = 3000;
	/**
	 * The order of these fields fixes the first four table columns, and id must stay first because
	 * the refresh reads element 0 as the row key.
	 */
	private Vector vDisplayAlarmProperty = new Vector();
	private RealTimeAlarmTableModel jTableModelAlarm = null;
	private JTable jTableAlarm = null;
	/**
	 * The running refresher, or null after stopRefresher.
	 */
	private Thread threadTask = null;
	/**
	 * Holds the interval under PROPERTYNAME_SLEEPINTERVAL and stays null until setProperties or
	 * setProperty supplies it.
	 */
	ObjectProperties embeddablePanelProperties = null;

	public RealtimeAlarmPanel() {
		initialize();
	}

	private void initialize() {
		try {
			Vector propertyNames = new Vector();
			// 打开实时数据库
			String dbName = DataClient.RTDBOpen(Context.REALTIME, "scada", null);
			// 查询ST属性表
			propertyNames.clear();
			propertyNames.add("abb");
			propertyNames.add("descr");
			// Each record is read by position, abb at index 0 and descr at index 1, following the
			// order of propertyNames.
			Vector results = DataClient.getDataClient().RTDBRead(dbName, "st", propertyNames);
			Vector record;
			for (int i = 0; i < results.size(); i++) {
				record = (Vector) results.get(i);
				// A repeated abb keeps the description from its last record.
				htST.put(record.get(0).toString(), record.get(1).toString());
			}
		} catch (MidLayerAccessException e) {
			// The table is still built below, with an empty lookup.
			e.printStackTrace();
		}

		vDisplayAlarmProperty.add("id"); // 编码
		vDisplayAlarmProperty.add("descr"); // 描述
		vDisplayAlarmProperty.add("eflags");
		vDisplayAlarmProperty.add("value");

		Vector columnNames = new Vector();
		columnNames.add("关键字");
		columnNames.add("描述");
		columnNames.add("越限位");
		columnNames.add("当前值");
		// This column has no query field; the refresh appends the row number for it.
		columnNames.add("逻辑号"); // 这一列用来显示每行的编号

		// The model starts with no rows; the first refresh supplies them.
		jTableModelAlarm = new RealTimeAlarmTableModel(new Vector(), columnNames);
		jTableAlarm = new JTable(jTableModelAlarm);
		jTableAlarm.setRowSelectionAllowed(true);
		this.setLayout(new BorderLayout());
		this.add(new JScrollPane(jTableAlarm), BorderLayout.CENTER);
	}

	private void reloadProperties() {
		// The value is expected as text, which is how RealtimeAlarmPropertyPanel stores it.
		String intervalText = (String) embeddablePanelProperties.getProperty(PROPERTYNAME_SLEEPINTERVAL);
		if (intervalText != null && intervalText.length() > 0) {
			try {
				int interval = Integer.parseInt(intervalText);
				// Out-of-range values are clamped rather than rejected: 500 becomes 1000 and 60000
				// becomes 50000. Text that does not parse leaves the previous interval in place.
				if (interval < 1000)
					interval = 1000;
				else if (interval > 50000)
					interval = 50000;
				sleepInterval = interval;
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 重新加载面板属性
	 */
	public void initPanelEveryTime() {
		// This picks up values stored through setProperty, which does not reload on its own.
		if (this.embeddablePanelProperties != null)
			reloadProperties();
	}

	/**
	 * Scaled(Zoomed) 必须被恢复回原来的大小
	 */
	public void restoreScreenScale() {
	}

	/**
	 * 设置仿射变换
	 * @param affineTransform java.awt.geom.AffineTransform
	 */
	public void setAffineTransform(AffineTransform affineTransform) {
	}

	/**
	 * 设置当前图形的大小
	 */
	public void setImageSize(float width, float height) {
	}

	/**
	 * 设置可缩放的面板属性值
	 */
	public void setProperties(ObjectProperties embeddablePanelProperties) {
		this.embeddablePanelProperties = embeddablePanelProperties;
		if (this.embeddablePanelProperties != null)
			reloadProperties();
	}

	/**
	 * 设置可缩放的面板参数
	 */
	public void setProperty(String name, Object value) {
		// 初始化嵌入面板属性
		if (embeddablePanelProperties == null) {
			// Created lazily so a value can be stored before any property set is supplied; the
			// interval is applied only by a later initPanelEveryTime.
			embeddablePanelProperties = new ObjectProperties();
		}
		embeddablePanelProperties.setProperty(name, value);
	}

	/**
	 * 设置缩放比例，本面板不处理
	 * @param xScale float
	 * @param yScale float
	 */
	public void setScale(float xScale, float yScale) {
	}

	/**
	 * 设置缩放比例，本面板不处理
	 * @param scale float
	 */
	public void setScale(float scale) {
	}

	/**
	 * 启动实时告警线程
	 */
	public void startRefresher() {
		// Interrupting the old thread first keeps a single refresher; the old thread exits at its
		// next loop check or from its sleep.
		if (threadTask != null)
			threadTask.interrupt();
		threadTask = new Thread("RealtimeAlarm") {
			@Override
			public void run() {
				// An interrupt that arrives during a refresh is seen here. One that arrives during
				// the sleep clears the flag and throws, so the catch must return instead of
				// looping.
				while (!isInterrupted()) {
					refreshRealTimeAlarm();
					try {
						Thread.sleep(sleepInterval);
					} catch (InterruptedException e) {
						return;
					}
				}
			}
		};
		threadTask.start();
	}

	public void stopRefresher() {
		if (threadTask != null) {
			threadTask.interrupt();
			threadTask = null;
		}
	}

	/**
	 * 刷新实时告警
	 */
	public void refreshRealTimeAlarm() {
		// The four queries block on the calling thread, the refresher in normal use, and only the
		// merged result is passed to the event thread.
		try {
			// 打开实时数据库
			String dbName = DataClient.RTDBOpen(Context.REALTIME, "scada", null);

			// 越高高限告警
			Vector alarms;
			// Each condition is a three-element vector of field, operator and value, and every
			// condition gets its own fresh vector.
			Vector fuzzyConditions = new Vector();
			Vector conditionData = new Vector();
			conditionData.add("eflags$HIGH2");
			conditionData.add("=");
			conditionData.add("1");
			fuzzyConditions.add(conditionData);

			// The vector returned by this first query also collects the rows of the other three
			// queries below.
			alarms = DataClient.oodbFuzzyquery(dbName, "analog", vDisplayAlarmProperty, fuzzyConditions);

			// 越低高限告警
			fuzzyConditions.clear();
			conditionData = new Vector();
			// This query pairs HIGH1 set with HIGH2 clear, and the LOW query below uses the same
			// pattern with LOW1 and LOW2.
			conditionData.add("eflags$HIGH1");
			conditionData.add("=");
			conditionData.add("1");
			fuzzyConditions.add(conditionData);
			conditionData = new Vector();
			conditionData.add("eflags$HIGH2");
			conditionData.add("=");
			conditionData.add("0");
			fuzzyConditions.add(conditionData);
			Vector alarms2 = DataClient.oodbFuzzyquery(dbName, "analog", vDisplayAlarmProperty, fuzzyConditions);

			// 越高低限告警
			fuzzyConditions.clear();
			conditionData = new Vector();
			conditionData.add("eflags$LOW2");
			conditionData.add("=");
			conditionData.add("1");
			fuzzyConditions.add(conditionData);
			Vector alarms3 = DataClient.oodbFuzzyquery(dbName, "analog", vDisplayAlarmProperty, fuzzyConditions);

			// 越低低限告警
			fuzzyConditions.clear();
			conditionData = new Vector();
			conditionData.add("eflags$LOW1");
			conditionData.add("=");
			conditionData.add("1");
			fuzzyConditions.add(conditionData);
			conditionData = new Vector();
			conditionData.add("eflags$LOW2");
			conditionData.add("=");
			conditionData.add("0");
			fuzzyConditions.add(conditionData);
			Vector alarms4 = DataClient.oodbFuzzyquery(dbName, "analog", vDisplayAlarmProperty, fuzzyConditions);

			// Rows keep query order: HIGH2, then HIGH1 with HIGH2 clear, then LOW2, then LOW1 with
			// LOW2 clear. This order fixes the row numbers assigned later.
			for (int i = 0; i < alarms2.size(); i++) {
				alarms.add(alarms2.elementAt(i));
			}
			for (int i = 0; i < alarms3.size(); i++) {
				alarms.add(alarms3.elementAt(i));
			}
			for (int i = 0; i < alarms4.size(); i++) {
				alarms.add(alarms4.elementAt(i));
			}

			// The table and its selection are read and replaced on the event thread, not on the
			// refresher thread.
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					Vector alarm;
					String id;
					// The old selection is captured before the model is replaced, so it can be
					// restored by id.
					int selectedRow = jTableAlarm.getSelectedRow();
					int selectedIndex = -1;
					String selectedId = "";
					if (selectedRow >= 0) {
						selectedId = (String) jTableAlarm.getValueAt(selectedRow, 0);
					}
					for (int i = 0; i < alarms.size(); i++) {
						alarm = (Vector) alarms.get(i);
						id = (String) alarm.get(0);
						// The first three characters of the id form the lookup key. An id shorter
						// than three characters makes substring throw here on the event thread,
						// outside this method's catch blocks.
						id = id.substring(0, 3);
						// A prefix missing from htST gives null, which string concatenation
						// renders as the text null.
						alarm.set(1, (String) htST.get(id) + "   " + (String) alarm.get(1));
						// The display number starting at 1 is appended as the last column, so the
						// rows returned for alarms 0..2 read 1, 2, 3.
						alarm.add(new Integer(i + 1).toString());
						// Example: if id X was selected in row 4 and arrives now as merged row 2,
						// selectedIndex becomes 2 and row 2 is selected. If X is gone, no
						// selection is set again.
						if (selectedRow >= 0 && selectedId.equals((String) alarm.elementAt(0)))
							selectedIndex = i;
					}
					// The merged vector itself becomes the model's data; each refresh builds a new
					// one.
					jTableModelAlarm.setDatas(alarms);
					jTableModelAlarm.fireTableDataChanged();
					if (selectedIndex >= 0) {
						jTableAlarm.getSelectionModel().setSelectionInterval(selectedIndex, selectedIndex);
					}
				}
			});
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取刷新时间间隔
	 * @return 刷新间隔(毫秒)
	 */
	public int getSleepInterval() {
		return sleepInterval;
	}

	/**
	 * 设置刷新间隔 
	 * @param sleepInterval 毫秒
	 */
	public void setSleepInterval(int sleepInterval) {
		// Unlike reloadProperties, this stores the value without clamping.
		this.sleepInterval = sleepInterval;
	}

	/**
	 * 本面板没有配置面板
	 */
	public JPanel getEmbeddablePanelConfigPanel() {
		return null;
	}

	public float getScaleX() {
		return 0;
	}

	public float getScaleY() {
		return 0;
	}

	public void setScaleX(float scale) {
	}

	public void setScaleY(float scale) {
	}

	public static final int EFLAGS$HIGH2 = 1;
	public static final int EFLAGS$LOW2 = 2;
	public static final int EFLAGS$HIGH1 = 4;
	public static final int EFLAGS$LOW1 = 8;

	/**
	 * RealtimeAlarmPropertyPanel writes the interval text under this same key.
	 */
	public static final String PROPERTYNAME_SLEEPINTERVAL = "REALTIMEALARM_SLEEPINTERVAL";

}
