/*
 * Shows alarm curves in a docking view. refreshView copies the view's device ID and index time
 * parameters into static fields. While temp is 0 it also calls updateSeries, which uses two
 * queries to find a fault number and hands it to TransitorilyAnalyzeView. The SeriesPanel's curves
 * are then reloaded.
 */
package syrilia.browser.docking.tideMotif;

import agency.MidLayerAccessException;

import java.awt.Component;
import java.util.Vector;

import javax.swing.Icon;

import syrilia.IBrowser;
import syrilia.browser.docking.DockingTableTopicView;
import syrilia.browser.docking.ViewParaManager;

import support.DataClient;

public class SeriesView extends DockingTableTopicView {
	/**
	 * Static, so all instances share them: refreshView writes both fields and updateSeries reads
	 * them, so updateSeries sees the values from the last refresh.
	 */
	static String rela_id = "";
	static String index_time = "";

	/**
	 * Each constructor resets this to 0, and refreshView calls updateSeries only while it is 0.
	 */
	public static int temp = 0;

	private SeriesPanel seriesPanel = new SeriesPanel();

	public SeriesView(IBrowser browser) {

		this("DSA曲线", null, null, browser);
	}

	public SeriesView(String title, Icon icon, Component component,
			IBrowser browser) {

		super(title, icon, component, browser);
		this.setCenter(seriesPanel);
		temp = 0;
		if (browser != null) {
			browser.registorDropReceiver(this);
		}
	}

	public void initCustomizeArgs() {
		super.initCustomizeArgs();
		addPara(ViewParaManager.LNLAYOUT_SeriesView_ID, "设备ID", new Long(116812115334922241L),
				Long.class);

		addPara(ViewParaManager.LNLAYOUT_SeriesView_TIME, "索引时间", new Long(1289995541L),
				Long.class);
	}

	// 转义SQL字符串字面量中的单引号
	private static String escapeSql(String value) {
		// Doubling each quote keeps a value inside its SQL literal, so "a'b" becomes "a''b".
		return value.replace("'", "''");
	}

	public static void updateSeries() {
		String sql = "select rela_id,app_id from hisdb.ialarm.ST_ALARM where rela_id ='"
				+ escapeSql(rela_id) + "_" + escapeSql(index_time) + "'";
		try {
			Vector vec = DataClient.RDBCommand(sql);
			String app_id = "";
			String nrela_id = "";
			// With no alarm row, nrela_id and app_id stay empty and the next query looks for
			// rela_id "_".
			if (vec != null && vec.size() > 0) {
				nrela_id = ((Vector) vec.get(0)).get(0).toString();
				app_id = ((Vector) vec.get(0)).get(1).toString();
			}

			// Ascending order with top 1 picks the lowest fault number for the alarm.
			sql = "select top 1 FAULT_NO from  hisdb.ialarm.ST_ALARM_INFO where rela_id ='"
					+ escapeSql(nrela_id) + "_" + escapeSql(app_id) + "' order by FAULT_NO asc";
			vec = DataClient.RDBCommand(sql);
			// With no matching fault row there is no series to show.
			if (vec == null || vec.size() == 0) {
				return;
			}
			String fault_no = ((Vector) vec.get(0)).get(0).toString();

			TransitorilyAnalyzeView.updateSeries(fault_no);
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
	}

	public void refreshView() {
		super.refreshView();
		rela_id = this.getParaValue(ViewParaManager.LNLAYOUT_SeriesView_ID)
				.toString();
		index_time = this.getParaValue(
				ViewParaManager.LNLAYOUT_SeriesView_TIME).toString();
		if (temp == 0) {
			System.err.println(rela_id + "------******************---------"
					+ index_time);
			SeriesView.updateSeries();
		} else {
			System.err.println("temp=================================" + temp);
		}
		// Curves reload on every refresh, whether or not updateSeries ran.
		seriesPanel.addSeriesData();
		// 注册拖放接收
		if (browser != null) {
			browser.registorDropReceiver(this);
		}

	}

}
