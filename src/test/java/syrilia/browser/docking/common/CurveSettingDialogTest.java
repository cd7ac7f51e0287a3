/*
 * Inserts two analogs, one of them with an empty description. It checks that pressing OK on a
 * CurveSettingDialog gives the chart only analog 7101 with its description, as a single ShowData.
 */
package syrilia.browser.docking.common;

import static org.junit.Assert.assertEquals;

import java.util.Vector;

import org.junit.Test;

import chart.allchart.AbstractXYPanel;
import support.DataClient;

public class CurveSettingDialogTest {

	@Test
	public void okGivesTheChartTheAnalogsOfTheRealTimeTable() throws Exception {
		DataClient.getConnection().createStatement().executeUpdate("insert into SCADA.analog (id, descr) values (7101, '甲线电流'), (7102, '')");
		AbstractXYPanel chart = new AbstractXYPanel() { };
		CurveSettingDialog dialog = new CurveSettingDialog(new Vector(), null, chart);
		dialog.okButton.doClick();
		assertEquals(new Vector(java.util.Arrays.asList(new ShowData("7101", "甲线电流"))), chart.getShowVector());
	}
}
