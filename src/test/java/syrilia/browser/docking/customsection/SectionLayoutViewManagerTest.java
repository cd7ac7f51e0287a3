/*
 * Runs the custom-section flow from a drawn line to a named section. SectionTestSupport builds the
 * browser and draws a line, and SectionLayoutViewManager's static maps tie the drawn shape to its
 * SectionDrawPanel and pencil figure. The panel's beans go through getSectionDialogDada into the
 * list the dialog shows. One of those beans is then edited, and the dialog's RecordNameFilter is
 * applied back to the same shape. Both the panel's getIO and the shape's description must reflect
 * the edit.
 */
package syrilia.browser.docking.customsection;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Shape;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.junit.Test;

import syrilia.browser.view.BrowserBaseFrame;

public class SectionLayoutViewManagerTest {

	/** A drawn line finds the lines it crosses and their stations; the edited section's value. */
	@Test
	public void drawnLineDefinesSectionOfCrossedLines() throws Exception {
		BrowserBaseFrame browser = SectionTestSupport.browser();
		Shape shape = SectionTestSupport.draw(browser);
		SectionDrawPanel panel = SectionLayoutViewManager.shapeDrawPanelMap.get(shape);
		// The pencil figure stored for the shape must also be among the browser's figures.
		assertTrue(browser.getAllFigs().contains(SectionLayoutViewManager.pencilMap.get(shape).get(0)));
		// Before any edit, getIO starts with 730.5, the value summed over both crossed lines.
		assertArrayEquals(new float[] { 730.5f, 1200, 1400, 400, 200 }, panel.getIO(), 0.01f);

		// the dialog's data: names and the crossing's nearer station first
		Collection<SectionBean> found = panel.findBeans();
		// Element 0 of the returned dialog data is the list whose beans the test edits and later
		// passes back with false.
		List<SectionBean> chosen = SectionCalculateUtil.getSectionDialogDada(found, shape, true).get(0);
		List<String> names = new ArrayList<String>();
		for (SectionBean b : chosen)
			names.add(b.getEquipmentName() + "/" + b.getEquipmentType()[0]);
		assertTrue(names.contains("甲乙线/甲站侧") && names.contains("丙丁线/丙站侧"));

		// 丙丁线 reversed with factor 2, limit 上限1 typed in the dialog
		for (SectionBean b : chosen)
			if (b.getEquipmentName().equals("丙丁线")) {
				b.setIsRecerse(true);
				b.setParameter("2");
			}
		SectionDialog dialog = new SectionDialog(null, SectionCalculateUtil.getSectionDialogDada(chosen, shape, false),
				new ArrayList<SectionBean>(), new ArrayList<SectionBean>(), new ArrayList<SectionBean>(), shape);
		// The name typed into the dialog's update panel is what getDescriptionOf returns for the
		// shape after the filter is applied.
		dialog.getUpdateInfoPanel().getSectionField().setText("甲乙丙丁断面");
		CircuitryFilter.RecordNameFilter filter = dialog.getFilter();
		// applyFilter recomputes the panel's values from the beans the filter selects, so getIO
		// reads differently afterwards.
		SectionLayoutViewManager.applyFilter(shape, filter, filter.getSectionCirBeans());
		// 730.5 splits into 420.5 for 甲乙线 and 310 for 丙丁线. Reversing 丙丁线 and weighting it by 2
		// gives 420.5 - 2 × 310 = -199.5.
		assertEquals(420.5f - 620, panel.getIO()[0], 0.01f);
		assertEquals("甲乙丙丁断面", SectionLayoutViewManager.getDescriptionOf(shape, false));
	}
}
