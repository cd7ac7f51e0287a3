/*
 * Checks that two Text1VC menu items made for one browser act as a group. The item made first
 * starts checked, and clicking the other checks it and clears the first. Both items are fetched
 * through getComponent with the MENU key and cast to check-box items.
 */
package syrilia.browser.viewctrls;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.swing.JCheckBoxMenuItem;

import menueditor.EditMenuItem;

import org.junit.Test;

import syrilia.browser.view.BrowserBaseFrame;

public class Text1VCTest {

	@Test
	public void clickingTheMenuItemChecksItAndClearsTheOtherItems() {
		BrowserBaseFrame browser = new BrowserBaseFrame("t", "realtime", "scada", "local");
		Text1VC review = new Text1VC(browser, new EditMenuItem("拟票审核", Text1VC.class.getName()));
		Text1VC draft = new Text1VC(browser, new EditMenuItem("拟票", Text1VC.class.getName()));
		JCheckBoxMenuItem reviewItem = (JCheckBoxMenuItem) review.getComponent(ViewControllerBase.MENU);
		JCheckBoxMenuItem draftItem = (JCheckBoxMenuItem) draft.getComponent(ViewControllerBase.MENU);
		assertTrue(reviewItem.getState());

		draftItem.doClick();

		assertTrue(draftItem.getState());
		assertFalse(reviewItem.getState());
	}
}
