package syrilia.browser.docking.topics;

import java.awt.Component;

import javax.swing.Icon;

import net.infonode.docking.View;

import syrilia.IBrowser;
import syrilia.browser.event.BrowserEvent;
import syrilia.browser.event.BrowserEventListener;

/**
 * 图形编辑窗体: the docking view that holds a picture browser. Closing all topics leaves it open;
 * it follows the browser's events while it is docked, and loading another topic layout detaches
 * it from them.
 */
public class BrowserView extends View implements BrowserEventListener
{
	private static final long serialVersionUID = 1L;

	protected IBrowser browser;

	public BrowserView(String title, Icon icon, Component picture, IBrowser browser)
	{
		super(title, icon, picture);
		this.browser = browser;
		if (browser != null)
			browser.addBrowserEventListener(this, 2);
	}

	public IBrowser getBrowser()
	{
		return browser;
	}

	/** 2 (a picture opens): shows the picture's name as the title. */
	public void browserEventPerformed(BrowserEvent event)
	{
		// The title changes only for event type 2, and only when the browser has file info.
		if (event.getEventType() == 2 && browser != null && browser.getFileInfo() != null)
			getViewProperties().setTitle(browser.getFileInfo().getFileName());
	}
}
