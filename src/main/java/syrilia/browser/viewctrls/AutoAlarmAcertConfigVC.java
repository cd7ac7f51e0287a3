/*
 * Menu action that opens a plain dialog holding an AutoAlarmAcertPanel, owned by the browser's
 * ancestor frame. Each trigger builds a fresh dialog and panel, so no state carries over between
 * openings.
 */
package syrilia.browser.viewctrls;

import java.awt.event.ActionEvent;

import menueditor.EditMenuItem;

import syrilia.IBrowser;

import scada.uipanels.AutoAlarmAcertPanel;

import uiframework.uiDialogs.uiPlainDialog.UIPlainDialog;

public class AutoAlarmAcertConfigVC extends ViewControllerBase {

	public AutoAlarmAcertConfigVC(IBrowser browser, EditMenuItem menuCfg) {
	        super(browser, menuCfg);
	}
	
	public void actionPerformed(ActionEvent e){
    	UIPlainDialog dialog = new UIPlainDialog(browser.getAncestorFrame());
    	dialog.addUIPlainDialogContent(new AutoAlarmAcertPanel());
    	dialog.setVisible(true);
    }
}
