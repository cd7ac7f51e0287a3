/*
 * Tests AnalyseResultView against seeded IALARM tables. alarm links a device and a fixed time to a
 * fault number through st_alarm and st_alarm_info, and gives that fault one sensi_alarm_info row
 * naming a generator. open builds a view on its own frame, sets the id and time parameters,
 * refreshes it and returns its WiseTable. The second test checks that a view opened later does not
 * take over an earlier view's table or alarm.
 */
package syrilia.browser.docking.tideMotif;

import static org.junit.Assert.assertEquals;
import static syrilia.browser.docking.tideMotif.ViewTestSupport.find;

import org.junit.Test;

import support.DataClient;
import syrilia.browser.docking.ViewParaManager;
import syrilia.browser.docking.device.WiseTable;
import syrilia.browser.view.BrowserBaseFrame;

public class AnalyseResultViewTest {

	private static WiseTable open(long devId) throws Exception {
		AnalyseResultView view = new AnalyseResultView(new BrowserBaseFrame("sensi" + devId, "realtime", "scada", "local"));
		view.setParaValue(ViewParaManager.LNLAYOUT_AnalyseResult_ID, devId);
		view.setParaValue(ViewParaManager.LNLAYOUT_AnalyseResult_TIME, 1700000000L);
		view.refreshView();
		return find(view, WiseTable.class);
	}

	private static void alarm(long devId, int faultNo, String gen) throws Exception {
		// The rela_id keys chain together. For devId 720601, st_alarm gets "720601_1700000000" and
		// st_alarm_info gets the same key plus the app id, "720601_1700000000_23".
		DataClient.query("insert into IALARM.st_alarm (rela_id, app_id) values (?, '23')", devId + "_1700000000");
		DataClient.query("insert into IALARM.st_alarm_info (rela_id, fault_no) values (?, ?)", devId + "_1700000000_23", faultNo);
		DataClient.query("insert into IALARM.sensi_alarm_info values ('x', ?, '乙站母线', ?, 0.85, '甲厂机群', 1700000000)", faultNo, gen);
	}

	@Test
	public void eachAlarmShowsTheSensitivitiesOfItsFirstFaultGroup() throws Exception {
		alarm(720601L, 601, "甲厂1号机");
		alarm(720602L, 602, "丙厂2号机");
		// Column 1 of the first row is expected to hold the generator of the alarm's fault.
		assertEquals("甲厂1号机", open(720601L).getModel().getValueAt(0, 1));
		assertEquals("丙厂2号机", open(720602L).getModel().getValueAt(0, 1));
	}

	@Test
	public void aViewOpenedLaterLeavesTheFirstViewItsOwnTableAndAlarm() throws Exception {
		alarm(720603L, 603, "丁厂1号机");
		alarm(720604L, 604, "戊厂1号机");
		AnalyseResultView first = new AnalyseResultView(new BrowserBaseFrame("sensiFirst", "realtime", "scada", "local"));
		first.setParaValue(ViewParaManager.LNLAYOUT_AnalyseResult_ID, 720603L);
		first.setParaValue(ViewParaManager.LNLAYOUT_AnalyseResult_TIME, 1700000000L);
		// Another view is opened and refreshed between setting the first view's parameters and
		// refreshing it, yet the first view must still show its own alarm's generator.
		open(720604L);
		first.refreshView();
		assertEquals("丁厂1号机", find(first, WiseTable.class).getModel().getValueAt(0, 1));
	}
}
