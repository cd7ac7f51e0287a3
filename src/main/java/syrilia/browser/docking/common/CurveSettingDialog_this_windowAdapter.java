/*
 * Forwards the dialog's window-closing event to CurveSettingDialog.this_windowClosing, which
 * disposes the dialog; every other window event keeps WindowAdapter's empty default.
 */
package syrilia.browser.docking.common;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class CurveSettingDialog_this_windowAdapter extends WindowAdapter{
	CurveSettingDialog adaptee;

	CurveSettingDialog_this_windowAdapter(CurveSettingDialog adaptee) {
		this.adaptee = adaptee;
	}

	public void windowClosing(WindowEvent e) {
		adaptee.this_windowClosing(e);
	}

}
