/*
 * Checks CalculateLineIntersect.isLineIntersect on segments built from eight floats by the cross
 * helper. Segments that cross or touch at an end count as intersecting. Parallel segments,
 * collinear overlapping segments and lines that meet outside the segments do not.
 */
package syrilia.browser.docking.customsection;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class CalculateLineIntersectTest {

	/**
	 * The first four values are x1, y1, x2, y2 of one CalculateLineBean and the last four those of
	 * the other; fewer than eight values throw ArrayIndexOutOfBoundsException.
	 */
	private static boolean cross(float... p) {
		return CalculateLineIntersect.isLineIntersect(new CalculateLineBean(p[0], p[1], p[2], p[3]),
				new CalculateLineBean(p[4], p[5], p[6], p[7]));
	}

	@Test
	public void segmentsThatCrossIntersect() {
		assertTrue(cross(0, 0, 10, 10, 0, 10, 10, 0));
	}

	@Test
	public void touchingAtAnEndCounts() {
		assertTrue(cross(0, 0, 5, 5, 5, 5, 10, 0));
	}

	@Test
	public void parallelAndCollinearSegmentsDoNotIntersect() {
		assertFalse(cross(0, 0, 10, 0, 0, 1, 10, 1));
		// These two segments overlap on the same line from x 5 to 10, yet the result is still
		// false.
		assertFalse(cross(0, 0, 10, 0, 5, 0, 15, 0));
	}

	@Test
	public void linesCrossingBeyondTheSegmentsDoNotCount() {
		// The line y = x and the line y = 10 - x meet at (5, 5), which lies outside both short
		// segments.
		assertFalse(cross(0, 0, 1, 1, 10, 0, 9, 1));
	}
}
