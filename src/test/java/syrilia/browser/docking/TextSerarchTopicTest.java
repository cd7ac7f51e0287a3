/*
 * Opens demo.pic and builds a TextSerarchTopic over it. It checks that the list starts with the
 * picture's one text box and that the initials "jyllx" keep it. It then checks that the button
 * selects that box in the browser and that "xyz" empties the list.
 */
package syrilia.browser.docking;

import static syrilia.browser.docking.tideMotif.ViewTestSupport.find;
import static org.junit.Assert.assertEquals;

import java.awt.Container;

import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Test;

import syrilia.browser.view.BrowserBaseFrame;
import syrilia.fig.FigTextbox;
import syrilia.util.FileInfo;

public class TextSerarchTopicTest {

	@Test
	public void pinyinInitialsFilterTheTextBoxesOfThePicture() throws Exception {
		BrowserBaseFrame browser = new BrowserBaseFrame("txt", "realtime", "scada", "local");
		browser.openPicture(new FileInfo("demo.pic"));
		TextSerarchTopic topic = new TextSerarchTopic(browser);
		final JList list = find(topic, JList.class);
		assertEquals(1, list.getModel().getSize());
		find(topic, JTextField.class).setText("jyllx");
		// Two empty event-thread tasks make the tasks queued by the text change, and any they
		// queue in turn, run before the list is read.
		SwingUtilities.invokeAndWait(() -> { });
		SwingUtilities.invokeAndWait(() -> { });
		assertEquals("500kV 甲乙联络线", list.getModel().getElementAt(0));
		// The button is reached by position, as the first component of the panel's third child,
		// and clicking it selects the matching text box in the browser.
		list.setSelectedIndex(0);
		((JButton) ((Container) find(topic, TextSearchPanel.class).getComponent(2)).getComponent(0)).doClick();
		assertEquals("500kV 甲乙联络线", ((FigTextbox) browser.getSelectedFigs().get(0)).getTextString());
		find(topic, JTextField.class).setText("xyz");
		SwingUtilities.invokeAndWait(() -> { });
		SwingUtilities.invokeAndWait(() -> { });
		assertEquals(0, list.getModel().getSize());

	}
}
