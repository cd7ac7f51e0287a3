package syrilia.browser.docking.tideMotif;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import syrilia.browser.view.BrowserBaseFrame;
import syrilia.util.FileInfo;

/** What the tests of these views share: a browser with the demo picture, a component search, a click. */
public class ViewTestSupport {

	public static BrowserBaseFrame browser(String name) throws Exception {
		BrowserBaseFrame browser = new BrowserBaseFrame(name, "realtime", "scada", "local");
		browser.openPicture(new FileInfo("pictures/motif.pic"));
		return browser;
	}

	public static <T> T find(Container c, Class<T> type) {
		for (Component child : c.getComponents()) {
			if (type.isInstance(child))
				return type.cast(child);
			if (child instanceof Container) {
				T t = find((Container) child, type);
				if (t != null)
					return t;
			}
		}
		return null;
	}

	public static void click(Component c, int count) {
		MouseEvent e = new MouseEvent(c, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 5, 5, count, false);
		for (MouseListener l : c.getMouseListeners())
			l.mouseClicked(e);
	}
}
