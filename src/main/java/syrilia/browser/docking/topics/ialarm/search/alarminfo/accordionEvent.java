/*
 * Event carrying only its source, delivered through accordionListener.accordionStateChanged.
 */
package syrilia.browser.docking.topics.ialarm.search.alarminfo;

import java.util.EventObject;

class accordionEvent extends EventObject {
	private static final long serialVersionUID = 1L;

	public accordionEvent(Object source) {
		super(source);
	}

}
