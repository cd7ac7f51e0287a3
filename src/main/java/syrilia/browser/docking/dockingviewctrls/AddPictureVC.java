/*
 * Opens the embedded-picture editor: a menu action that builds an AddPictureView for the current
 * browser and shows it in a plain dialog owned by the browser's ancestor frame.
 */
package syrilia.browser.docking.dockingviewctrls;

import java.awt.event.ActionEvent;

import menueditor.EditMenuItem;

import syrilia.IBrowser;
import syrilia.browser.viewctrls.ViewControllerBase;

import uiframework.uiDialogs.uiPlainDialog.UIPlainDialog;

/**
 * 弹出对话框,将画面动态嵌入到页面中
 *
 */

public class AddPictureVC extends ViewControllerBase{

	public AddPictureVC(IBrowser browser, EditMenuItem menuItem) {
		super(browser,menuItem);
	}

	public void actionPerformed(ActionEvent e) {
	      
	     UIPlainDialog dlg = new UIPlainDialog(browser.getAncestorFrame());
	     AddPictureView panel = new AddPictureView(browser);
         // Modal, so setVisible below blocks until the dialog is closed and no other window of the
         // frame takes input meanwhile.
         dlg.setModal(true);
         dlg.addUIPlainDialogContent(panel);
         dlg.setVisible(true);
       
	}

}
