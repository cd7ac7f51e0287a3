/*
 * Registers the browser with Transcation and starts a new socket Client as soon as the controller
 * is constructed; its menu action does nothing.
 */
package syrilia.browser.viewctrls;

import emsui.themes.Transcation;
import emsui.themes.socket.client.source.Client;

import java.awt.event.ActionEvent;

import menueditor.EditMenuItem;

import syrilia.IBrowser;

public class RegisterVC extends ViewControllerBase {
	public RegisterVC(IBrowser browser, EditMenuItem item) {
		super(browser, item);
		Transcation.setBrowser(browser);
		new Client().start();
	}
	@Override
	public void actionPerformed(ActionEvent e) {
		

	}

}
