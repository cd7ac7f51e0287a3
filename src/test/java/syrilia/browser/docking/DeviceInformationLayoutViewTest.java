/*
 * Tests DeviceInformationLayoutView, which picks its information panels from an alarm's source
 * bits and fills them from IALARM rows. The related rows are keyed by a rela_id of dev_id and
 * index_time joined by '_', for example 120001_1700000060. Each case sets CTV_DEV_ID and
 * CTV_INDEX_TIME, loads the view, stops its refreshing, and reads the panels' labels through
 * texts. One case runs a single timer tick directly to check a source that appears late. The last
 * case lays out a WAMSInformation panel on its own and checks the height of its data rows.
 */
package syrilia.browser.docking;

import static syrilia.browser.docking.tideMotif.ViewTestSupport.find;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.Test;

import support.DataClient;
import syrilia.browser.docking.device.OtherSysFaultInformation;
import syrilia.browser.docking.device.SCADAInformation;
import syrilia.browser.docking.device.WAMSInformation;
import syrilia.browser.docking.topics.FormatDataComponent;

public class DeviceInformationLayoutViewTest {

	/**
	 * Joins the text of every JLabel under c, depth first in component order, each followed by
	 * '|'. Labels A and B give 'A|B|'. A JLabel is taken as a leaf, so its own children are not
	 * searched.
	 */
	static String texts(Container c) {
		StringBuilder sb = new StringBuilder();
		for (Component child : c.getComponents())
			sb.append(child instanceof JLabel ? ((JLabel) child).getText() + "|" : child instanceof Container ? texts((Container) child) : "");
		return sb.toString();
	}

	@Test
	public void theAlarmsSourceAppsChooseThePanelsAndTheScadaPanelShowsTheFault() throws Exception {
		// source bits (conf/schema/fault.sql): 1 = 稳态监控, 2 = WAMS; the alarm comes from SCADA only
		DataClient.query("insert into IALARM.alarm_brief (dev_id, index_time, occur_time, alarm_type, alarm_type1, alarm_type2, source_app, limit_type, dev_descr) values (?, ?, ?, 1, 4, 3, ?, ?, ?)",
				120001L, 1700000060L, 1700000000L, "1", 0L, "甲乙线");
		// The other_fault row is tied to the alarm by a rela_id made of its dev_id and index_time.
		DataClient.query("insert into IALARM.other_fault (rela_id, st_id, app_id, type1, type2, dev_descr, occur_time, msec) values (?, ?, ?, ?, ?, ?, ?, ?)",
				"120001_1700000060", 990001L, "100000", "4", "3", "甲乙线", 1700000000L, 120L);

		DeviceInformationLayoutView view = new DeviceInformationLayoutView(null);
		view.setParaValue("CTV_DEV_ID", 120001L);
		view.setParaValue("CTV_INDEX_TIME", 1700000060L);
		// The data is loaded and the refreshing stopped before any panel is read.
		view.startThread();
		view.stopRefreshData();

		SCADAInformation scada = find(view, SCADAInformation.class);
		assertTrue(scada.isVisible());
		// The label text is the assertion message, so a failure shows what the panel held.
		assertTrue(texts(scada), texts(scada).contains("设备名：|甲乙线|故障类型：|跳闸|"));
		// the WAMS panel always shows; its data only for a WAMS alarm
		assertFalse(find(view, WAMSInformation.class).getDataComponent().isVisible());
	}

	@Test
	public void anotherFaultDeviceShowsItsOwnScadaPanel() throws Exception {
		DeviceInformationLayoutView view = new DeviceInformationLayoutView(null);
		// One view loads two faults in turn. The check that the SCADA panel names the second
		// fault, 丁戊线, shows the panel follows the new device.
		for (Object[] fault : new Object[][] { { 120002L, "丙丁线" }, { 120003L, "丁戊线" } }) {
			DataClient.query("insert into IALARM.alarm_brief (dev_id, index_time, occur_time, alarm_type, alarm_type1, alarm_type2, source_app, limit_type, dev_descr) values (?, ?, ?, 1, 4, 3, ?, ?, ?)",
					fault[0], 1700000060L, 1700000000L, "1", 0L, fault[1]);
			DataClient.query("insert into IALARM.other_fault (rela_id, st_id, app_id, type1, type2, dev_descr, occur_time, msec) values (?, ?, ?, ?, ?, ?, ?, ?)",
					fault[0] + "_1700000060", 990001L, "100000", "4", "3", fault[1], 1700000000L, 120L);
			view.setParaValue("CTV_DEV_ID", fault[0]);
			view.setParaValue("CTV_INDEX_TIME", 1700000060L);
			view.startThread();
			view.stopRefreshData();
		}
		SCADAInformation scada = find(view, SCADAInformation.class);
		assertTrue(texts(scada), texts(scada).contains("设备名：|丁戊线|"));
	}

	@Test
	public void aSourceFoundAfterFiveOthersHaveLoadedIsShownOnTheNextTick() throws Exception {
		// sources: 1 稳态监控, 4 保护, 8 录波, 16 雷电监测, 64 测距信息, 128 其他系统; the last comes after the first five
		String rela = "120004_1700000060";
		// source_app '221' is 128 + 64 + 16 + 8 + 4 + 1, so all six sources named above are set.
		DataClient.query("insert into IALARM.alarm_brief (dev_id, index_time, occur_time, alarm_type, alarm_type1, alarm_type2, source_app, limit_type, dev_descr) values (?, ?, ?, 1, 4, 3, ?, ?, ?)",
				120004L, 1700000060L, 1700000000L, "221", 0L, "戊己线");
		// The three other_fault rows have app ids 100000, 102000 and 150000, and only the last two
		// carry file names.
		DataClient.query("insert into IALARM.other_fault (rela_id, st_id, app_id, type1, type2, dev_descr, occur_time, msec, file_name) values (?, 990001, '100000', '4', '3', '戊己线', 1700000000, 120, null), "
				+ "(?, 990001, '102000', null, null, '戊己线', 1700000000, 120, '/data/p'), (?, 990001, '150000', null, null, '戊己线', 1700000000, 120, '/data/r')", rela, rela, rela);
		DataClient.query("insert into IALARM.thunder_ana (rela_id, occur_time, line_descr, tower1_no, tower2_no, distance1, distance2) values (?, 1700000000, '戊己线', 1, 2, 0.5, 0.5)", rela);
		DataClient.query("insert into IALARM.ranging_info (rela_id, dev_descr, occur_time, msec, st_name, m_distance, st_name1, m_distance1, tower_pos, line_length) values (?, '戊己线', 1700000000, 0, '甲站', 1, '乙站', 2, '3', 3)", rela);
		DeviceInformationLayoutView view = new DeviceInformationLayoutView(null);
		view.setParaValue("CTV_DEV_ID", 120004L);
		view.setParaValue("CTV_INDEX_TIME", 1700000060L);
		// This first load runs before any other_system_alarm row exists. The empty invokeAndWait
		// lets what it queued on the event thread run.
		view.refreshView();
		SwingUtilities.invokeAndWait(() -> {});
		// The row for the sixth source is inserted only now, after the first load.
		DataClient.query("insert into IALARM.other_system_alarm (rela_id, occur_time, recv_time, fault_descr, source_system, app_descr) values (?, 1700000000, 1700000001, '跳闸', '乙系统', '故障录波')", rela);
		// The view's private Swing timer is read by reflection. Its first listener is run
		// directly, which performs one tick at once instead of waiting for the timer.
		java.lang.reflect.Field timer = DeviceInformationLayoutView.class.getDeclaredField("timer");
		timer.setAccessible(true);
		((javax.swing.Timer) timer.get(view)).getActionListeners()[0].actionPerformed(null);
		view.stopRefreshData();
		assertTrue(find(view, OtherSysFaultInformation.class).isVisible());
	}

	@Test
	public void theWamsPanelGivesItsDataRowsTheHeightTheyNeed() {
		WAMSInformation wams = new WAMSInformation();
		wams.setWAMSBean(WAMSInformation.WAMSBean.getWAMSBean("", "1", "AB相", "甲乙线", "2023年 11月 14日 22时 13分 20秒"));
		FormatDataComponent data = wams.getDataComponent();
		// The panel is sized to its preferred size and laid out at both levels, so data's height
		// is what those layouts gave it.
		wams.setSize(wams.getPreferredSize());
		wams.doLayout();
		data.getParent().doLayout();

		// This is the height the data component's own layout needs for its rows. The panel must
		// give it at least that much.
		int rowsHeight = data.getLayout().preferredLayoutSize(data).height;
		assertTrue(data.getHeight() + " < " + rowsHeight, data.getHeight() >= rowsHeight);
	}
}
