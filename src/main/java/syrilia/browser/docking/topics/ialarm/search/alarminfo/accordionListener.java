/*
 * Callback for accordion state changes; NavigationPanel uses it to redo its layout.
 */
package syrilia.browser.docking.topics.ialarm.search.alarminfo;

interface accordionListener {
	void accordionStateChanged(accordionEvent e);

}
