package syrilia.browser.event;

/**
 * 浏览器事件监听者, registered for one event code through IBrowser.addBrowserEventListener.
 */
public interface BrowserEventListener
{
	/**
	 * Runs synchronously on the thread that calls fireBrowserEvent.
	 */
	public void browserEventPerformed(BrowserEvent event);
}
