/*
 * Covers the small rules that the section code builds on. lineAndOvalEquation intersects a line
 * with a circle. RecordNameFilter and CompositeFilter decide which beans belong to a section.
 * SectionDrawPanel.calcIO sums weighted values and limits. ColorBuilder hands out colours for any
 * count.
 */
package syrilia.browser.docking.customsection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.geom.Point2D;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class SectionRulesTest {

	/**
	 * Beans here carry only an id, because RecordNameFilter matches by id alone.
	 */
	private static SectionBean bean(String id) {
		SectionBean b = new SectionBean();
		b.setId(id);
		return b;
	}

	@Test
	public void lineMeetsCircleInTwoOneOrNoPoints() {
		List<Point2D> two = SectionCalculateUtil.lineAndOvalEquation(new Point2D.Double(-10, 0), new Point2D.Double(10, 0), 0, 0, 5);
		assertEquals(2, two.size());
		// Only x² is checked, so the test passes whichever of (5, 0) and (-5, 0) comes first.
		assertEquals(25, two.get(0).getX() * two.get(0).getX(), 1e-9);
		// A line at y = 9 stays outside a circle of radius 5, so the result is empty rather than
		// null.
		assertTrue(SectionCalculateUtil.lineAndOvalEquation(new Point2D.Double(-10, 9), new Point2D.Double(10, 9), 0, 0, 5).isEmpty());
		// vertical line: the crossing nearer the second point
		List<Point2D> vertical = SectionCalculateUtil.lineAndOvalEquation(new Point2D.Double(3, -10), new Point2D.Double(3, 10), 0, 0, 5);
		// The line x = 3 meets the circle at (3, 4) and (3, -4), since 9 + 16 = 25. Only (3, 4) is
		// returned, the point nearer (3, 10).
		assertEquals(Arrays.asList(new Point2D.Double(3, 4)), vertical);
	}

	@Test
	public void recordNameFilterMatchesByIdAndCompositeShortCircuits() {
		CircuitryFilter byId = new CircuitryFilter.RecordNameFilter(bean("1"), bean("2"));
		assertTrue(byId.isValid(bean("2")));
		assertFalse(byId.isValid(bean("3")));
		// A null bean is rejected without throwing.
		assertFalse(byId.isValid(null));
		// This filter fails the test if it is ever evaluated.
		CircuitryFilter never = b -> {
			throw new AssertionError("not called");
		};
		CircuitryFilter.CompositeFilter or = new CircuitryFilter.CompositeFilter(
				CircuitryFilter.CompositeFilter.CompositeType.OR, byId, never);
		// byId accepts bean 1, so the OR composite returns true without consulting the second
		// filter.
		assertTrue(or.isValid(bean("1")));
	}

	@Test
	public void inputLimitsOfFirstMemberOverrideSummedLimits() {
		CirInOutInfo a = new CirInOutInfo();
		a.setValue_P(100);
		a.setParameter("0.5");
		a.setIsRecerse(true);
		a.setLimithigh(600);
		SectionBean first = bean("1");
		first.setInputlimithigh2("900");
		// The value is 100 × 0.5, negated by the reverse flag, giving -50. The limit is 600 × 0.5,
		// negated, giving -300. io[2] takes 900 from the first member's inputlimithigh2 instead of
		// a summed limit.
		float[] io = SectionDrawPanel.calcIO(Arrays.asList(a), Arrays.asList(first));
		assertEquals(-50, io[0], 0.001);
		assertEquals(-300, io[1], 0.001);
		assertEquals(900, io[2], 0.001);
	}

	@Test
	public void colourCountsBeyondOneKindDoNotRunOut() {
		Color[] seven = ColorBuilder.createColor(7);
		// With seven colours requested, the first and the last still differ.
		assertNotEquals(seven[0], seven[6]);
		// Each of these counts yields exactly that many paints, including counts well past a
		// single set.
		for (int n : new int[] { 13, 14, 20, 21, 56, 71 })
			assertEquals(n, ColorBuilder.createPaint(n).length);
	}
}
