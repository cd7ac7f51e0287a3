/*
 * Checks that a MotifShowDataBean added to DTableModel through addRow shows as one row of a sorted
 * JTable, with the bean's second and third values in columns 1 and 2.
 */
package syrilia.browser.docking;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.Vector;

import javax.swing.JTable;

import org.junit.Test;

import syrilia.browser.docking.tideMotif.MotifShowDataBean;

public class DTableModelTest {

	@Test
	public void aBeanRowIsShownByTheTableWithItsFields() {
		// The model starts with no rows and three column names.
		DTableModel model = new DTableModel(new Vector(), new Vector(Arrays.asList("序号", "量测描述", "变化值")));
		JTable table = new JTable(model);
		table.setAutoCreateRowSorter(true); // the sorted view follows the model's events only
		model.addRow(new MotifShowDataBean("1", "甲乙线有功", "12.5", "", "80", "92.5", "甲乙线", "801"));
		assertEquals(1, table.getRowCount());
		assertEquals("甲乙线有功", table.getValueAt(0, 1));
		assertEquals("12.5", table.getValueAt(0, 2));
	}
}
