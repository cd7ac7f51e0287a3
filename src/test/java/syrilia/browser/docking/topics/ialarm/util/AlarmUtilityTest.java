/*
 * Checks AlarmUtility's code-to-label lookups, the conversion between time strings and epoch
 * values, and the spelled-out date form.
 */
package syrilia.browser.docking.topics.ialarm.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class AlarmUtilityTest {

	@Test
	public void alarmCodesDecodeToTheirLabelsAndUnknownCodesToNull() {
		assertEquals("设备故障", AlarmUtility.getAlarmType(1));
		// A code outside the known set gives null rather than a default label.
		assertNull(AlarmUtility.getAlarmType(7));
		assertEquals("母线", AlarmUtility.getAlarmType1(1, 3));
		assertNull(AlarmUtility.getAlarmType1(9, 1));
		assertEquals("CA相", AlarmUtility.getFaultType1(6));
		assertEquals("永久", AlarmUtility.getFaultType2(2));
		assertNull(AlarmUtility.getFaultType2(3));
	}

	@Test
	public void timesRoundTripThroughSeconds() {
		// formatStringTime returns milliseconds while formatTime takes seconds, hence the division
		// by 1000.
		long ms = AlarmUtility.formatStringTime("2020-01-02 03:04:05");
		assertEquals("2020-01-02 03:04:05", AlarmUtility.formatTime(ms / 1000));
		// An unparsable string gives -1.
		assertEquals(-1, AlarmUtility.formatStringTime("not a date"));
	}

	@Test
	public void detailDateSpellsOutEachField() {
		assertEquals("2020年 01月 02日 03时 04分 05秒", AlarmUtility.getDetailDate("2020-01-02 03:04:05"));
		// A blank string gives an empty result.
		assertEquals("", AlarmUtility.getDetailDate("  "));
	}
}
