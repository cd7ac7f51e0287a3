// Stand-in for the DTS client's shared message-list dialog (a plain dialog holding a DtsEventMessagePanel).
package dtsmsg;

import java.awt.Frame;

import uiframework.uiDialogs.uiPlainDialog.UIPlainDialog;

public class DtsEventMessageDialog extends UIPlainDialog {
	private static DtsEventMessageDialog instance;

	private DtsEventMessageDialog(Frame owner) {
		super(owner);
		setTitle("DTS消息");
	}

	public static synchronized DtsEventMessageDialog getSharedInstance(Frame owner) {
		if (instance == null)
			instance = new DtsEventMessageDialog(owner);
		return instance;
	}

	/** The title strip of the framework dialog is not reproduced. */
	public void setTitlePanelStatus(boolean shown) {
	}

	/** The help button of the framework dialog is not reproduced. */
	public void setHelpButtonVisible(boolean shown) {
	}
}
