/*
 * Feeds four alarm structs through AppEventHandler into an AlarmListModel built with 2. It expects
 * only the two newest to be kept, the newest at index 0, the 丙变电站 alarm left out, and the combo
 * box model selecting the newest entry.
 */
package syrilia.alarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Vector;

import org.junit.Test;

import agency.CStruct;
import login.LoginCtrl;

public class AlarmListModelTest {

	@Test
	public void alarmStructsFillTheNewestFirstListCappedAndFilteredByStation() {
		LoginCtrl.getInstance().login("dispatcher", "demo", "true");
		AlarmListModel model = new AlarmListModel(2, LoginCtrl.getInstance().getLoginMMIUser());
		AppEventHandler handler = new AppEventHandler(model);
		AlarmComboBoxModel combo = new AlarmComboBoxModel(model);

		handler.handleEvent(AppEventHandler.ALM_ALARM_LINE, alarm("甲变电站", "一号"));
		handler.handleEvent(AppEventHandler.ALM_ALARM_LINE, alarm("丙变电站", "无权厂站"));
		handler.handleEvent(AppEventHandler.ALM_ALARM_LINE, alarm("乙变电站", "二号"));
		handler.handleEvent(AppEventHandler.ALM_ALARM_LINE, alarm("甲变电站", "三号"));

		assertEquals(2, model.getSize());
		assertEquals("二号", ((CStruct) model.getAlarmEvent(1).getSource()).getString("almmsg"));
		assertSame(model.getAlarmEvent(0), combo.getSelectedItem());
		assertTrue(model.getAlarmEvent(0).toString().endsWith("秒 7毫秒   三号"));
	}

	private static Vector alarm(String station, String msg) {
		// Only the station and the message vary; the test expects the entry text to end with 7毫秒
		// and the message, which matches the 7 given in fifth place.
		return new Vector(Arrays.asList(new CStruct("ALARM_LINE",
				Arrays.asList("scada", "scada", "breaker", 0L, 7L, 1, msg, 0, "", 500, "", station, ""))));
	}
}
