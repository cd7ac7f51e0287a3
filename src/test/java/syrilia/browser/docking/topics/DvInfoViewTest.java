/*
 * Checks the region info table against seeded subcontrolarea and substation rows. At open, the
 * first region's plant generation shows in column 2. After 测试乙区 is picked, column 0 holds
 * substation active power, column 2 plant active power and column 3 plant reactive power, each
 * summed over that region only. The view fills in the background, so every read polls cell until
 * it is non-null.
 */
package syrilia.browser.docking.topics;

import static org.junit.Assert.assertEquals;
import static syrilia.browser.docking.tideMotif.ViewTestSupport.id;

import java.sql.PreparedStatement;

import javax.swing.JComboBox;
import javax.swing.SwingUtilities;

import org.junit.Test;

import support.DataClient;
import syrilia.browser.view.BrowserBaseFrame;

public class DvInfoViewTest {

	/**
	 * Binds each value by position with setObject, leaving the SQL type to the driver.
	 */
	private static void insert(String sql, Object... v) throws Exception {
		PreparedStatement ps = DataClient.getConnection().prepareStatement(sql);
		for (int i = 0; i < v.length; i++)
			ps.setObject(i + 1, v[i]);
		ps.executeUpdate();
	}

	/** The view's table model, null before the table is built. */
	private static javax.swing.table.TableModel model(java.awt.Container c) {
		// Depth first. A container holding a table is searched twice, once to test and once to
		// return.
		for (java.awt.Component k : c.getComponents()) {
			if (k instanceof javax.swing.JTable)
				return ((javax.swing.JTable) k).getModel();
			if (k instanceof java.awt.Container && model((java.awt.Container) k) != null)
				return model((java.awt.Container) k);
		}
		return null;
	}

	/**
	 * Row 0 of the column, or null while there is no table or no rows yet; the polling loops wait
	 * on that null.
	 */
	private static Object cell(DvInfoView view, int column) {
		javax.swing.table.TableModel m = model(view.getPnlContents());
		return m == null || m.getRowCount() == 0 ? null : m.getValueAt(0, column);
	}

	@Test
	public void theFirstRegionIsShownAtOpen() throws Exception {
		insert("INSERT INTO SCADA.subcontrolarea (id, code, name) VALUES (?, ?, ?)", 1, "F", "测试首区");
		// The test expects this region's only plant, with pgen 450, to appear when the view opens.
		insert("INSERT INTO SCADA.substation (id, name, subarea_id, st_type, pgen, qgen) VALUES (?, ?, ?, ?, ?, ?)", id("substation", 2101), "首区电厂", 1, 1, 450.0, 90.0);
		BrowserBaseFrame browser = new BrowserBaseFrame("dv1", "realtime", "scada", "local");
		browser.openDefaultPage();
		DvInfoView view = new DvInfoView(browser);
		// Up to 300 × 100 ms = 30 s.
		for (int i = 0; i < 300 && cell(view, 2) == null; i++)
			Thread.sleep(100);
		view.stopRefreshData();
		assertEquals(450.0, (Double) cell(view, 2), 0.001);
	}

	@Test
	public void regionTotalsSumSubstationsAndPlantsApart() throws Exception {
		insert("INSERT INTO SCADA.subcontrolarea (id, code, name) VALUES (?, ?, ?)", 11, "A", "测试甲区");
		insert("INSERT INTO SCADA.subcontrolarea (id, code, name) VALUES (?, ?, ?)", 12, "B", "测试乙区");
		String st = "INSERT INTO SCADA.substation (id, name, subarea_id, st_type, pgen, qgen) VALUES (?, ?, ?, ?, ?, ?)";
		insert(st, id("substation", 2001), "乙区变电站", 12, 4, 120.5, 30.0);
		insert(st, id("substation", 2002), "乙区火电厂", 12, 1, 600.0, 150.0);
		insert(st, id("substation", 2003), "乙区水电站", 12, 2, 300.0, 80.0);
		// A 甲区 plant with large values; totals that include it would fail the 乙区 asserts.
		insert(st, id("substation", 2004), "甲区火电厂", 11, 1, 999.0, 99.0);
		BrowserBaseFrame browser = new BrowserBaseFrame("dv", "realtime", "scada", "local");
		browser.openDefaultPage();
		final DvInfoView view = new DvInfoView(browser);
		// The combo box is the second child of the contents panel's first child.
		final JComboBox box = (JComboBox) ((java.awt.Container) view.getPnlContents().getComponent(0)).getComponent(1);
		SwingUtilities.invokeAndWait(() -> box.setSelectedItem("测试乙区"));
		for (int i = 0; i < 200 && (cell(view, 0) == null || cell(view, 2) == null || cell(view, 3) == null); i++)
			Thread.sleep(100);
		view.stopRefreshData();
		// Only the st_type 4 substation: 120.5.
		assertEquals(120.5, (Double) cell(view, 0), 0.001);
		// Plants with st_type 1 and 2: 600 + 300 = 900; 甲区's 999 is left out.
		assertEquals(900.0, (Double) cell(view, 2), 0.001);
		// Plant reactive power: 150 + 80 = 230.
		assertEquals(230.0, (Double) cell(view, 3), 0.001);
	}
}
