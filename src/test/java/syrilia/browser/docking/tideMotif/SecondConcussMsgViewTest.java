/*
 * Seeds one low-frequency oscillation with its system summary and two oscillating devices, then
 * refreshes SecondConcussMsgView. The view makes one tab for the single oscillation, fills the
 * tab's table and jumps the browser's picture to a station. Tab filling runs on a refresh thread,
 * so the test polls until both the jump and the rows appear.
 */
package syrilia.browser.docking.tideMotif;

import static org.junit.Assert.assertEquals;
import static syrilia.browser.docking.tideMotif.ViewTestSupport.*;

import javax.swing.JTabbedPane;

import org.junit.Test;

import support.DataClient;
import syrilia.browser.view.BrowserBaseFrame;
import syrilia.fig.Fig;

public class SecondConcussMsgViewTest {

	/**
	 * rela_id and the oscillation values are fixed. The four placeholders are key_id, group_num,
	 * descr and st_id.
	 */
	private static final String DEV = "insert into IALARM.osci_dev (rela_id, key_id, group_num, descr, st_id, damp_rate, osci_fre, osci_value, phase_angle, osci_id)"
			+ " values ('720701_1700000000_1', ?, ?, ?, ?, 0.03, 0.62, 45.0, 10.0, 1)";

	@Test
	public void aSingleOscillationGetsItsTabAndItsMachineGroupsOnThePicture() throws Exception {
		// The two rows differ only in info_num, which keeps the summary from being counted as a
		// second oscillation.
		for (int info = 0; info < 2; info++) // 0: the system summary, 1: the oscillation
			DataClient.query("insert into IALARM.low_fre_osci (rela_id, search_id, osci_id, occur_time, msec, end_time, dev_id, dev_descr1, dev_descr2,"
					+ " status, damp_rate, osci_fre, app_id, info_num) values ('720701_1700000000', '30000000001', 1, 1700000000, 0, 1700000060,"
					+ " 116812115334922241, '甲电厂', '乙变电站', 1, 0.03, 0.62, '41', ?)", info);
		// Group 1 holds the machine at station 50000000001.
		DataClient.query(DEV, 30000000001L, 1, "甲厂1号机", 50000000001L);
		// Group 0 holds the bus at station 50000000002.
		DataClient.query(DEV, 30000000003L, 0, "乙站500kV母线", 50000000002L);
		BrowserBaseFrame browser = browser("osci");
		SecondConcussMsgView view = new SecondConcussMsgView(browser);
		view.setParaValue("FAULT_ID", 720701L);
		view.setParaValue("FAULT_INDEX_TIME", 1700000000L);
		view.refreshView();

		Fig jumped = null;
		// Waits up to 30 s. Polling until the rows arrive is enough, because the jump happens
		// first.
		for (int i = 0; i < 300 && (jumped == null || view.panel.getTable1().getRowCount() == 0); i++) { // the tab's jump comes before its rows
			Thread.sleep(100);
			jumped = browser.getPictureBrowser().getJumpedFig();
		}
		// The refresh is stopped before asserting, so the thread does not keep running.
		view.stopRefreshData();
		assertEquals(1, find(view, JTabbedPane.class).getTabCount());
		assertEquals(1, view.panel.getTable1().getRowCount());
		// the first machine group (station 50000000001) is shown, not the oscillating line's bus
		assertEquals("50000000001", jumped.getStationInfo().getStationId());
	}
}
