package syrilia.browser.event;

import context.App;

import syrilia.IBrowser;

/**
 * 应用切换事件 (code 11): fired when the browser switches from one application to another.
 */
public class ChangeAppEvent extends BrowserEvent
{
	/**
	 * Listeners register with this code, and BrowserEventManager delivers only events whose code
	 * equals it.
	 */
	public static final int CHANGE_APP = 11;

	private App oldApp;

	private App newApp;

	public ChangeAppEvent(IBrowser browser, App oldApp, App newApp)
	{
		super(browser, CHANGE_APP);
		this.oldApp = oldApp;
		this.newApp = newApp;
	}

	public App getOldApp()
	{
		return oldApp;
	}

	public App getNewApp()
	{
		return newApp;
	}
}
