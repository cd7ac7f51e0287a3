package syrilia.browser.docking;

import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;

import javax.swing.JLabel;

import org.junit.Test;

import support.DataClient;

public class WamsCurveLayoutViewTest {

	static String texts(Container c) {
		StringBuilder sb = new StringBuilder();
		for (Component child : c.getComponents())
			sb.append(child instanceof JLabel ? ((JLabel) child).getText() + "|" : child instanceof Container ? texts((Container) child) : "");
		return sb.toString();
	}

	@Test
	public void thePhaseAngleAlarmShowsBothEndsTheAngleAndTheLimit() throws Exception {
		DataClient.query("insert into SCADA.substation (id, name) values (?, ?)", 990021L, "丙变电站");
		DataClient.query("insert into SCADA.substation (id, name) values (?, ?)", 990022L, "丁变电站");
		DataClient.query("insert into IALARM.phase_angle_err (rela_id, dev_id, dev_descr, dev1_id, dev1_descr, st1_id, st2_id, occur_time, msec, end_time, value, limit_value)"
				+ " values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", "200001_1700000060", 51L, "丙站母线", 52L, "丁站母线", 990021L, 990022L,
				1700000000L, 0L, 1700000060L, 42.5, 40.0);

		WamsCurveLayoutView view = new WamsCurveLayoutView(null);
		view.setParaValue("CTV_DEV_ID", 200001L);
		view.setParaValue("CTV_INDEX_TIME", 1700000060L);
		view.refreshView();

		String t = texts(view);
		assertTrue(t, t.contains("丙变电站") && t.contains("丁站母线") && t.contains("42.5°") && t.contains("40°"));
	}
}
