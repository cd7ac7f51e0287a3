/*
 * A menu action controller that opens the alarm tree dialog.
 */
package syrilia.browser.docking.topics.alarmtree;

import java.awt.event.ActionEvent;

import menueditor.EditMenuItem;

import syrilia.IBrowser;
import syrilia.browser.viewctrls.ViewControllerBase;

public class AlarmTreeDialogVC extends ViewControllerBase {

	public AlarmTreeDialogVC(IBrowser browser, EditMenuItem menuItem) {
		super(browser, menuItem);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Gets the dialog from AlarmInsureTreeDialog.getInstance with the browser and the
		// arguments 1, 0, 0, then shows it.
		AlarmInsureTreeDialog dialog = AlarmInsureTreeDialog.getInstance(browser,1,0,0);
		dialog.setVisible(true);
	}

}
