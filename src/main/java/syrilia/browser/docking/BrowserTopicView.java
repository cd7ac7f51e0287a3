package syrilia.browser.docking;

import java.awt.Component;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DropTargetDropEvent;
import java.util.ArrayList;

import javax.swing.Icon;

import net.infonode.docking.DockingWindow;
import net.infonode.docking.DockingWindowAdapter;

import syrilia.IBrowser;
import syrilia.browser.event.BrowserEvent;
import syrilia.browser.event.BrowserEventListener;
import syrilia.fig.Fig;

/**
 * 专题视图: a parameter view that listens to the browser (2 画面打开, 18 选择改变) while it is open
 * and takes figures dropped from the picture (the drag text is the figure ids, comma separated).
 */
public abstract class BrowserTopicView extends DockingViewParamed implements BrowserEventListener
{
	private static final long serialVersionUID = 1L;

	public BrowserTopicView(String title, Icon icon, Component component, IBrowser browser)
	{
		super(title, icon, component, browser);
		if (browser != null)
		{
			// Registers twice, for event types 2 and 18. removeBrowserEventListener below takes
			// the listener without a type.
			browser.addBrowserEventListener(this, 2);
			browser.addBrowserEventListener(this, 18);
		}
		addListener(new DockingWindowAdapter()
		{
			public void windowClosed(DockingWindow window)
			{
				// Closing stops refreshing and unregisters the view, so a closed view gets no more
				// browser events.
				stopRefreshData();
				if (BrowserTopicView.this.browser != null)
					BrowserTopicView.this.browser.removeBrowserEventListener(BrowserTopicView.this);
			}
		});
	}

	public void browserEventPerformed(BrowserEvent event)
	{
	}

	/** A view that takes no drop refuses it. */
	public void drop(DropTargetDropEvent dtde)
	{
		// Subclasses that accept drops override this.
		dtde.rejectDrop();
	}

	/** The dragged text, or null when the drag carries no text. */
	protected String getDragString(DropTargetDropEvent dtde)
	{
		Transferable t = dtde.getTransferable();
		if (t == null || !t.isDataFlavorSupported(DataFlavor.stringFlavor))
			return null;
		try
		{
			return (String) t.getTransferData(DataFlavor.stringFlavor);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return null;
		}
	}

	/** The figures of the current picture whose ids were dragged. */
	public ArrayList getDragFigs(DropTargetDropEvent dtde)
	{
		ArrayList figs = new ArrayList();
		String s = getDragString(dtde);
		if (s == null)
			return figs;
		// Splits on commas and whitespace, so ",12 x" gives "", "12" and "x". The empty token is
		// skipped, and "x" fails to parse and is dropped.
		for (String id : s.split("[,\\s]+"))
		{
			if (id.length() == 0)
				continue;
			try
			{
				// Ids that are not in the current picture's index are dropped.
				Fig fig = getDragFig(Long.valueOf(id));
				if (fig != null)
					figs.add(fig);
			}
			catch (NumberFormatException e)
			{
				// not a figure id
			}
		}
		return figs;
	}

	public Fig getDragFig(Long figId)
	{
		if (browser == null || browser.getIndexFigs() == null)
			return null;
		return browser.getIndexFigs().get(figId);
	}

	/** Which dragged figures this view shows; the base takes them all. */
	public ArrayList filterAvailableFigs(ArrayList dragFigs)
	{
		// Returns a copy, so filtering it never touches the caller's list. A null list gives an
		// empty one.
		return dragFigs == null ? new ArrayList() : new ArrayList(dragFigs);
	}
}
