package syrilia.browser.docking;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.datatransfer.DataFlavor;
import java.awt.dnd.DropTargetDropEvent;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import net.infonode.docking.internal.ViewTitleBar;

import syrilia.Browser;
import syrilia.IBrowser;
import syrilia.util.FileInfo;

/**
 * 画面专题视图: a topic view showing a picture in a browser of its own (browserEmbeded), placed in
 * the view's panel at the given BorderLayout position ("NULL": the panel's whole area, no layout).
 */
public abstract class DockingDrawPanelTopicView extends BrowserTopicView
{
	private static final long serialVersionUID = 1L;

	protected Browser browserEmbeded;

	private JPanel pnlContents;

	public DockingDrawPanelTopicView(String title, Icon icon, Component component, IBrowser browser)
	{
		super(title, icon, new JPanel(new BorderLayout()), browser);
		pnlContents = (JPanel) getComponent();
		if (component != null)
			pnlContents.add(component, BorderLayout.CENTER);
	}

	public Browser getBrowserEmbeded()
	{
		return browserEmbeded;
	}

	public void initBrowser(FileInfo fileInfo, String contextId, String bobId, String position)
	{
		initBrowser(fileInfo, contextId, bobId, null, position);
	}

	/** Makes the embedded browser, puts it at the position and opens the picture with its arguments. */
	public void initBrowser(FileInfo fileInfo, String contextId, String bobId, Vector args, String position)
	{
		// Each call makes a new browser and scroll pane. One left from an earlier call stays in
		// the panel until removeComponent takes it out.
		browserEmbeded = new Browser(browser);
		browserEmbeded.getHistoryManager().setChangeListener(new Runnable()
		{
			public void run()
			{
				notifyChange();
			}
		});
		JScrollPane scroll = new JScrollPane(browserEmbeded);
		// A fresh BorderLayout holds none of the earlier constraints, so only this scroll pane is
		// laid out, filling the panel.
		if ("NULL".equals(position))
		{
			pnlContents.setLayout(new BorderLayout());
			pnlContents.add(scroll, BorderLayout.CENTER);
		}
		else
			pnlContents.add(scroll, position == null ? BorderLayout.CENTER : position);
		pnlContents.revalidate();
		// With no file name the browser is placed but shows no picture.
		if (fileInfo != null && fileInfo.getFileName() != null && fileInfo.getFileName().length() > 0)
		{
			try
			{
				browserEmbeded.openPicture(fileInfo, args);
			}
			catch (Exception e)
			{
				// A failed open is only printed, and the view keeps the empty browser.
				System.out.println(getName() + ": " + e.getMessage());
			}
		}
	}

	/** Takes the embedded browser (with its scroll pane) or another component out of the view. */
	public void removeComponent(Component c)
	{
		// Matches c itself or a scroll pane showing c, so passing the embedded browser removes its
		// scroll pane too.
		for (Component child : pnlContents.getComponents())
			if (child == c || (child instanceof JScrollPane && ((JScrollPane) child).getViewport().getView() == c))
				pnlContents.remove(child);
		pnlContents.revalidate();
		pnlContents.repaint();
	}

	/** The data flavors of the drag, or null when it carries none. */
	public Set<DataFlavor> getDragKeySet(DropTargetDropEvent dtde)
	{
		DataFlavor[] flavors = dtde.getCurrentDataFlavors();
		// Keeps the order in which the drag offers its flavors.
		return flavors == null || flavors.length == 0 ? null : new LinkedHashSet<DataFlavor>(Arrays.asList(flavors));
	}

	public String getDragString(DropTargetDropEvent dtde)
	{
		// Made public here so code outside the package can read the drag text.
		return super.getDragString(dtde);
	}

	/** The view's title bar, once the view is shown with one. */
	public ViewTitleBar getTitleBar()
	{
		return findTitleBar(this);
	}

	private static ViewTitleBar findTitleBar(Container c)
	{
		for (Component child : c.getComponents())
		{
			if (child instanceof ViewTitleBar)
				return (ViewTitleBar) child;
			// The search does not descend into an embedded Browser; it looks only through the
			// view's own components, depth-first in their order.
			if (child instanceof Container && !(child instanceof Browser))
			{
				ViewTitleBar t = findTitleBar((Container) child);
				if (t != null)
					return t;
			}
		}
		return null;
	}

	/** Called when the embedded browser's history changes. */
	public void notifyChange()
	{
	}
}
