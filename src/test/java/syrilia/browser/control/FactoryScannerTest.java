/*
 * Checks the state switches of the shared FactoryScanner: a resume before any start leaves it
 * idle, a started scan reports the demo picture, and after a stop a resume turns scanning back on.
 */
package syrilia.browser.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class FactoryScannerTest {

	@Test
	public void resumeGoesOnOnlyAfterStart() throws Exception {
		FactoryScanner scanner = FactoryScanner.getInstance();
		scanner.resume();
		assertFalse(scanner.isScanning());
		scanner.start();
		// Polls up to 300 times at 100 ms, about 30 s, until the scanner reports its first
		// picture.
		for (int i = 0; i < 300 && scanner.getCurrentPicture() == null; i++)
			Thread.sleep(100);
		assertEquals("pictures/demo.pic", scanner.getCurrentPicture());
		scanner.stop();
		assertFalse(scanner.isScanning());
		scanner.resume();
		assertTrue(scanner.isScanning());
		scanner.stop();
	}
}
