package syrilia.browser.event;

import java.util.ArrayList;

/**
 * 浏览器事件管理: keeps the listeners with the event code each registered for, and delivers an
 * event to the listeners of its code in the order they registered.
 */
public class BrowserEventManager
{
	/**
	 * Created eagerly, so getInstance needs no locking.
	 */
	private static BrowserEventManager instance = new BrowserEventManager();

	private ArrayList<ListenerData> listeners = new ArrayList<ListenerData>();

	public static BrowserEventManager getInstance()
	{
		return instance;
	}

	/** A listener and the event code it listens to. */
	public static class ListenerData
	{
		private BrowserEventListener listener;
		private int eventType;

		public ListenerData(BrowserEventListener listener, int eventType)
		{
			this.listener = listener;
			this.eventType = eventType;
		}

		public BrowserEventListener getListener()
		{
			return listener;
		}

		public int getEventType()
		{
			return eventType;
		}
	}

	/** A listener registered twice for the same code is kept once. */
	public synchronized void addBrowserEventListener(BrowserEventListener listener, int eventType)
	{
		// Compares by identity, so an equal but distinct listener object is added as a separate
		// entry.
		for (ListenerData d : listeners)
			if (d.listener == listener && d.eventType == eventType)
				return;
		listeners.add(new ListenerData(listener, eventType));
	}

	/** Removes the listener from every code it registered for. */
	public synchronized void removeBrowserEventListener(BrowserEventListener listener)
	{
		// Walks backwards so removing index i does not shift the entries still to be checked.
		for (int i = listeners.size() - 1; i >= 0; i--)
			if (listeners.get(i).listener == listener)
				listeners.remove(i);
	}

	public ArrayList<ListenerData> getBrowserEventListeners()
	{
		return listeners;
	}

	/** Listeners may add or remove listeners while the event is delivered: a copy is walked. */
	public void fireBrowserEvent(BrowserEvent event)
	{
		ArrayList<ListenerData> copy;
		synchronized (this)
		{
			// Listeners run outside the lock, so one removed during delivery still gets this
			// event, and one added during delivery does not.
			copy = new ArrayList<ListenerData>(listeners);
		}
		// A listener that throws ends delivery, and the listeners after it do not get the event.
		for (ListenerData d : copy)
			if (d.eventType == event.getEventType())
				d.listener.browserEventPerformed(event);
	}
}
