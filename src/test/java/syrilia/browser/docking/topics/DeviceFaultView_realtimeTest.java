/*
 * Seeds an alarm record and a matching alarm_brief row (alarm_type1 5) for device 9201, sixty
 * seconds ago with the index time two seconds later. It opens the realtime fault view with that
 * device, time and the TRANSFORM fault type. The text must show the station, 换相失败 and the source
 * 直流监视. The alarm button must send an Alarm_ACK carrying the index time and change its label.
 */
package syrilia.browser.docking.topics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;

import support.DataClient;
import support.midEvent.MidEvent;
import syrilia.browser.docking.ViewParaManager;
import syrilia.browser.docking.topics.event.Alarm_ACK;
import syrilia.browser.view.BrowserBaseFrame;

public class DeviceFaultView_realtimeTest {

	@Test
	public void theRealtimeViewShowsACommutationFailureFromTheRecordAndAcknowledgesIt() throws Exception {
		long occur = System.currentTimeMillis() / 1000 - 60;
		DataClient.query("insert into SCADA.i_alarm_record (id, dev_id, occur_time, index_time, msec, fault_descr, app_descr, alarm_type2) values (?, ?, ?, ?, 35, ?, ?, 5)",
				9201L, 9201L, occur, occur + 2, "甲换流站故障", "直流监视");
		DataClient.query("insert into IALARM.alarm_brief (dev_id, occur_time, index_time, alarm_type, alarm_type1) values (?, ?, ?, 1, 5)", 9201L, occur, occur + 2);
		// Listening starts before the view exists, so no acknowledgement can be missed.
		List<MidEvent> acks = DeviceFaultViewButtonsTest.listen(new Alarm_ACK(), "ALL_ALARM_ACK");

		DeviceFaultView_realtime view = new DeviceFaultView_realtime(new BrowserBaseFrame("dfv", "realtime", "scada", "local"));
		view.setParaValue(ViewParaManager.DFV_FAULT_DEVID, 9201L);
		view.setParaValue(ViewParaManager.DFV_FAULT_TIME, occur);
		view.setParaValue(ViewParaManager.DFV_FAULT_TYPE, DeviceFaultView.FaultType.TRANSFORM);
		view.refreshView();
		view.stopRefreshData();
		// The texts helper joins the view's labels; the assertion expects '|' right after the
		// station name.
		String t = DeviceFaultViewTest.texts(view);
		assertTrue(t, t.contains("甲换流站|") && t.contains("换相失败") && t.contains("直流监视"));

		DeviceFaultViewButtonsTest.click(view.getAlarmButton());
		// occur + 2, the index time, not the occur time.
		assertEquals(occur + 2, ((Alarm_ACK) acks.get(0)).getIndex_time());
		assertEquals("报警已确认!", view.getAlarmButton().getText());
	}
}
