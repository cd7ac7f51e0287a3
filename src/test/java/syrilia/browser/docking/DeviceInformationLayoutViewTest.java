package syrilia.browser.docking;

import static syrilia.browser.docking.tideMotif.ViewTestSupport.find;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;

import javax.swing.JLabel;

import org.junit.Test;

import support.DataClient;
import syrilia.browser.docking.device.SCADAInformation;
import syrilia.browser.docking.device.WAMSInformation;
import syrilia.browser.docking.topics.FormatDataComponent;

public class DeviceInformationLayoutViewTest {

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
		DataClient.query("insert into IALARM.other_fault (rela_id, st_id, app_id, type1, type2, dev_descr, occur_time, msec) values (?, ?, ?, ?, ?, ?, ?, ?)",
				"120001_1700000060", 990001L, "100000", "4", "3", "甲乙线", 1700000000L, 120L);

		DeviceInformationLayoutView view = new DeviceInformationLayoutView(null);
		view.setParaValue("CTV_DEV_ID", 120001L);
		view.setParaValue("CTV_INDEX_TIME", 1700000060L);
		view.startThread();
		view.stopRefreshData();

		SCADAInformation scada = find(view, SCADAInformation.class);
		assertTrue(scada.isVisible());
		assertTrue(texts(scada), texts(scada).contains("设备名：|甲乙线|故障类型：|跳闸|"));
		// the WAMS panel always shows; its data only for a WAMS alarm
		assertFalse(find(view, WAMSInformation.class).getDataComponent().isVisible());
	}

	@Test
	public void anotherFaultDeviceShowsItsOwnScadaPanel() throws Exception {
		DeviceInformationLayoutView view = new DeviceInformationLayoutView(null);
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
	public void theWamsPanelGivesItsDataRowsTheHeightTheyNeed() {
		WAMSInformation wams = new WAMSInformation();
		wams.setWAMSBean(WAMSInformation.WAMSBean.getWAMSBean("", "1", "AB相", "甲乙线", "2023年 11月 14日 22时 13分 20秒"));
		FormatDataComponent data = wams.getDataComponent();
		wams.setSize(wams.getPreferredSize());
		wams.doLayout();
		data.getParent().doLayout();

		int rowsHeight = data.getLayout().preferredLayoutSize(data).height;
		assertTrue(data.getHeight() + " < " + rowsHeight, data.getHeight() >= rowsHeight);
	}
}
