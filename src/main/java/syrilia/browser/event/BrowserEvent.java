package syrilia.browser.event;

import syrilia.IBrowser;

/**
 * 浏览器事件: the browser that fired it and its event code
 * (2 工作区打开前, 10 曲线回放, 11 应用切换, 14 浏览器关闭, 29 主题画面装入 ...).
 */
public class BrowserEvent
{
	protected IBrowser browser;

	/**
	 * Listeners are matched on this code alone, so each subclass passes its own constant.
	 */
	private int eventType;

	public BrowserEvent(IBrowser browser, int eventType)
	{
		this.browser = browser;
		this.eventType = eventType;
	}

	public IBrowser getBrowser()
	{
		return browser;
	}

	public int getEventType()
	{
		return eventType;
	}

	public String toString()
	{
		// Uses the runtime class name, so a ChangeAppEvent prints as ChangeAppEvent[11].
		return getClass().getSimpleName() + "[" + eventType + "]";
	}
}
