/*
 * Checks RealtimeAlarmPanel's table of analog points against seeded rows, and the poll interval
 * that the panel takes from RealtimeAlarmPropertyPanel's properties.
 */
package syrilia.alarm;

import static org.junit.Assert.assertEquals;

import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Test;

import support.DataClient;

public class RealtimeAlarmPanelTest {

	@Test
	public void listsPointsOverOrUnderTheirLimitsWithStationAndKind() throws Exception {
		DataClient.query("insert into scada.st(id, abb, descr) values (9701, '970', '试验站')");
		// eflags decides each row. A value of 1 gives row 0 the kind '越高限2', and 8 gives row 1
		// '越低限1'. A value of 0 gives no row, hence two rows.
		DataClient.query("insert into scada.analog(id, descr, eflags, value) values (970000001, '主变有功', 1, 612.5), "
				+ "(970000002, '母线电压', 8, 96.0), (970000003, '油温', 0, 55.0)");
		RealtimeAlarmPanel panel = new RealtimeAlarmPanel();
		panel.refreshRealTimeAlarm();
		SwingUtilities.invokeAndWait(() -> { }); // the rows are put in on the event thread

		JTable table = syrilia.realtimealarm.AlarmFrameTest.find(panel, JTable.class);
		assertEquals(2, table.getRowCount());
		// The point's descr follows the station's descr after three spaces.
		assertEquals("试验站   主变有功", table.getValueAt(0, 1));
		assertEquals("越高限2", table.getValueAt(0, 2));
		assertEquals("612.5", table.getValueAt(0, 3));
		assertEquals("越低限1", table.getValueAt(1, 2));
		assertEquals("2", table.getValueAt(1, 4));
	}

	@Test
	public void propertyPanelSetsThePollIntervalWithinItsLimits() {
		RealtimeAlarmPropertyPanel properties = new RealtimeAlarmPropertyPanel();
		// checkInput must bring an entry of 90000 down to 50000, the interval the panel then uses.
		syrilia.realtimealarm.AlarmFrameTest.find(properties, JTextField.class).setText("90000");
		properties.checkInput();
		RealtimeAlarmPanel panel = new RealtimeAlarmPanel();
		panel.setProperties(properties.getProperties());
		assertEquals(50000, panel.getSleepInterval());
	}
}
