/*
 * Checks that AddPictureView docks a FloatPictureView whose picture file and title come from the
 * panel's two text fields. Child components 1 and 4 are the file name field and the title field.
 */
package syrilia.browser.docking.dockingviewctrls;

import static org.junit.Assert.assertEquals;

import javax.swing.JTextField;

import org.junit.Test;

import syrilia.browser.docking.topics.FloatPictureView;
import syrilia.browser.view.BrowserBaseFrame;

public class AddPictureViewTest {

	@Test
	public void confirmDocksTheChosenPictureUnderTheGivenTitle() throws Exception {
		BrowserBaseFrame browser = new BrowserBaseFrame("add", "realtime", "scada", "local");
		AddPictureView panel = new AddPictureView(browser);
		((JTextField) panel.getComponent(1)).setText("alarm.pic");
		((JTextField) panel.getComponent(4)).setText("告警画面");
		// The confirm handler is called directly with a null event.
		panel.confirmActionProformed(null);

		// The new view is the first child of the first child of the root window.
		FloatPictureView view = (FloatPictureView) browser.getRootContainer().getWindow().getChildWindow(0).getChildWindow(0);
		assertEquals("alarm.pic", view.getBrowserEmbeded().getFileInfo().getFileName());
		assertEquals("告警画面", view.getTitle());
	}
}
