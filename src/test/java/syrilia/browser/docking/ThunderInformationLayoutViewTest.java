/*
 * Seeds two lightning alarms, one for the viewed alarm and one from an hour before now. It checks
 * that ThunderInformationLayoutView counts one record for the alarm's line and one for the recent
 * period. The texts helper joins every JLabel's text, each followed by "|", in depth-first order.
 */
package syrilia.browser.docking;

import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;

import javax.swing.JLabel;

import org.junit.Test;

import support.DataClient;

public class ThunderInformationLayoutViewTest {

	static String texts(Container c) {
		StringBuilder sb = new StringBuilder();
		for (Component child : c.getComponents())
			sb.append(child instanceof JLabel ? ((JLabel) child).getText() + "|" : child instanceof Container ? texts((Container) child) : "");
		return sb.toString();
	}

	@Test
	public void theAlarmsLightningStrikesAndTheStrikesOfTheLastDayAreListed() throws Exception {
		// Seconds since the epoch, the unit of occur_time, so now - 3600 puts the second row one
		// hour back.
		long now = System.currentTimeMillis() / 1000;
		DataClient.query("insert into IALARM.thunder_alarm (rela_id, line_id, line_descr, st1_id, st2_id, occur_time, p, thunder_level) values (?, ?, ?, ?, ?, ?, ?, ?)",
				"130001_1700000060", 130001L, "甲乙线", 990001L, 990002L, 1700000000L, "-35.2kA", 2L);
		DataClient.query("insert into IALARM.thunder_alarm (rela_id, line_id, line_descr, st1_id, st2_id, occur_time, p, thunder_level) values (?, ?, ?, ?, ?, ?, ?, ?)",
				"130002_1", 130002L, "丙丁线", 990003L, 990004L, now - 3600, "12kA", 1L);

		ThunderInformationLayoutView view = new ThunderInformationLayoutView(null);
		view.setParaValue(ViewParaManager.CTV_DEV_ID, 130001L);
		view.setParaValue(ViewParaManager.CTV_INDEX_TIME, 1700000060L);
		view.refreshView();
		// The view's refreshing is stopped before its labels are read.
		view.stopRefreshData();

		String t = texts(view);
		assertTrue(t, t.contains("本次告警线路雷击情况： 1 条告警记录") && t.contains("线路雷击情况： 1 条告警记录|"));
	}
}
