/*
 * A menu-driven view controller whose action opens the alarm info search by handing the browser to
 * AlarmInfoDialog.initInstance; browser events are received but ignored.
 */
package syrilia.browser.docking.topics.ialarm.search.alarminfo;

import java.awt.event.ActionEvent;

import menueditor.EditMenuItem;

import syrilia.IBrowser;
import syrilia.browser.event.BrowserEvent;
import syrilia.browser.event.BrowserEventListener;
import syrilia.browser.viewctrls.ViewControllerBase;

public class AlarmSearch extends ViewControllerBase implements BrowserEventListener {

	public AlarmSearch(IBrowser browser, EditMenuItem menuItem) {
		super(browser, menuItem);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		AlarmInfoDialog.initInstance(browser);
	}

	/**
	 * Left empty, so no browser event changes this controller.
	 */
	@Override
	public void browserEventPerformed(BrowserEvent event) {

	}

}
