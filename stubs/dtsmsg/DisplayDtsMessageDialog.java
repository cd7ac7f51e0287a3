// Stand-in for the DTS client's popup dialog for one message (a plain dialog holding a DtsMessagePanel).
package dtsmsg;

import syrilia.IBrowser;
import uiframework.uiDialogs.uiPlainDialog.UIPlainDialog;

public class DisplayDtsMessageDialog extends UIPlainDialog {
	private static DisplayDtsMessageDialog instance;

	public DisplayDtsMessageDialog(IBrowser browser) {
		super(browser == null ? null : browser.getAncestorFrame());
		setTitle("提示信息");
	}

	public static synchronized DisplayDtsMessageDialog getSharedInstance(IBrowser browser) {
		if (instance == null)
			instance = new DisplayDtsMessageDialog(browser);
		return instance;
	}

	/** The framework dialog's confirm button is not reproduced (this one only has 关闭). */
	public void setConfirmButtonVisible(boolean shown) {
	}
}
