/*
 * Checks WamsCurveLayoutView for a phase angle alarm. The labels must show the first station's
 * name from SCADA.substation, the second bus, the angle and the limit. The curve button must issue
 * a wamshiscurve command with both measurement ids and a time window around the alarm, and that
 * command is captured from System.err.
 */
package syrilia.browser.docking;

import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import javax.swing.JLabel;

import org.junit.BeforeClass;
import org.junit.Test;

import support.DataClient;
import syrilia.browser.docking.tideMotif.ViewTestSupport;
import syrilia.realtimealarm.AlarmFrameTest;

public class WamsCurveLayoutViewTest {

	/**
	 * Joins every JLabel's text with a trailing "|" in depth-first order, so one contains check
	 * covers the whole view.
	 */
	static String texts(Container c) {
		StringBuilder sb = new StringBuilder();
		for (Component child : c.getComponents())
			sb.append(child instanceof JLabel ? ((JLabel) child).getText() + "|" : child instanceof Container ? texts((Container) child) : "");
		return sb.toString();
	}

	@BeforeClass
	public static void stations() throws Exception {
		// DBUtility reads the station names once, at the first view
		DataClient.query("insert into SCADA.substation (id, name) values (?, ?)", 990021L, "丙变电站");
		DataClient.query("insert into SCADA.substation (id, name) values (?, ?)", 990022L, "丁变电站");
	}

	@Test
	public void thePhaseAngleAlarmShowsBothEndsTheAngleAndTheLimit() throws Exception {
		DataClient.query("insert into IALARM.phase_angle_err (rela_id, dev_id, dev_descr, dev1_id, dev1_descr, st1_id, st2_id, occur_time, msec, end_time, value, limit_value)"
				+ " values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", "200001_1700000060", 51L, "丙站母线", 52L, "丁站母线", 990021L, 990022L,
				1700000000L, 0L, 1700000060L, 42.5, 40.0);

		WamsCurveLayoutView view = new WamsCurveLayoutView(null);
		view.setParaValue("CTV_DEV_ID", 200001L);
		view.setParaValue("CTV_INDEX_TIME", 1700000060L);
		view.refreshView();

		String t = texts(view);
		// The angle 42.5 shows as "42.5°" and the limit 40.0 as "40°", so a whole number loses its
		// decimal part.
		assertTrue(t, t.contains("丙变电站") && t.contains("丁站母线") && t.contains("42.5°") && t.contains("40°"));
	}

	@Test
	public void theCurveButtonStartsTheCurveOfBothMeasurements() throws Exception {
		DataClient.query("insert into IALARM.phase_angle_err (rela_id, dev_id, dev_descr, dev1_id, dev1_descr, st1_id, st2_id, occur_time, msec, end_time, value, limit_value)"
				+ " values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", "200002_1700000060", 61L, "丙站母线", 62L, "丁站母线", 990021L, 990022L,
				1700000000L, 0L, 1700000060L, 42.5, 40.0);
		WamsCurveLayoutView view = new WamsCurveLayoutView(ViewTestSupport.browser("wams"));
		view.setParaValue("CTV_DEV_ID", 200002L);
		view.setParaValue("CTV_INDEX_TIME", 1700000060L);
		view.refreshView();

		ByteArrayOutputStream err = new ByteArrayOutputStream();
		PrintStream old = System.err;
		// System.err is swapped for a UTF-8 buffer and restored in finally, so later code writes
		// to the real stream even if the click throws.
		System.setErr(new PrintStream(err, true, "UTF-8"));
		try {
			ViewTestSupport.click(AlarmFrameTest.label(view, "WAMS曲线"), 1);
			// Polls up to 50 times at 100 ms, about 5 s, until "CMD=" appears.
			for (int i = 0; i < 50 && !err.toString("UTF-8").contains("CMD="); i++)
				Thread.sleep(100);
		} finally {
			System.setErr(old);
		}
		// the curve program gets the phase angle's two measurements, 10 s before to 20 s after the alarm
		assertTrue(err.toString("UTF-8"), err.toString("UTF-8").contains("CMD=wamshiscurve 1 61 1699999990 1700000020 62\n"));
	}
}
