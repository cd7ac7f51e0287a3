package syrilia.browser.docking.tideMotif;

import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import agency.message.base.IDTool;
import agency.message.base.KeyID;
import syrilia.browser.view.BrowserBaseFrame;
import syrilia.util.FileInfo;

/** What the tests of these views share: a browser with the demo picture, a record key, a component search, a click. */
public class ViewTestSupport {

	/**
	 * The frame opens motif.pic so that tags and jumps have figures to land on.
	 */
	public static BrowserBaseFrame browser(String name) throws Exception {
		BrowserBaseFrame browser = new BrowserBaseFrame(name, "realtime", "scada", "local");
		browser.openPicture(new FileInfo("pictures/motif.pic"));
		return browser;
	}

	/** The KeyID of a record of a table, as a number. */
	public static long id(String table, long record) {
		// The KeyID is built with 0 as the middle argument.
		return new KeyID(IDTool.getTableID(table), 0, record).getKeyIDLong();
	}

	/**
	 * Depth-first, in component order; it returns the first match, or null if there is none. A
	 * matching container is returned without searching inside it.
	 */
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

	/** A drop of the given text (figure ids, as the picture drags them), to hand to a view's drop. */
	public static DropTargetDropEvent drop(String text) {
		// The accept, reject and complete calls are no-ops, so the event works without a live drag
		// behind it.
		return new DropTargetDropEvent(new DropTarget(new javax.swing.JPanel(), null).getDropTargetContext(), new Point(5, 5), DnDConstants.ACTION_COPY, DnDConstants.ACTION_COPY) {
			public Transferable getTransferable() { return new StringSelection(text); }
			public void acceptDrop(int action) { }
			public void rejectDrop() { }
			public void dropComplete(boolean success) { }
		};
	}

	public static void click(Component c, int count) {
		// The listeners are called directly on the caller's thread, bypassing the event queue. The
		// event has no modifiers, sits at (5, 5) and carries the given click count.
		MouseEvent e = new MouseEvent(c, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 5, 5, count, false);
		for (MouseListener l : c.getMouseListeners())
			l.mouseClicked(e);
	}
}
