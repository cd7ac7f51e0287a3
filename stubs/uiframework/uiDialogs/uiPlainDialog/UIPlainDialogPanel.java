// Stand-in for the platform's plain dialog content panel: a panel with a title and a confirm hook.
package uiframework.uiDialogs.uiPlainDialog;

import java.awt.event.ActionEvent;

import javax.swing.JPanel;

public class UIPlainDialogPanel extends JPanel {

	/** Called when the dialog's confirm button is pressed; the base does nothing. */
	public void confirmActionProformed(ActionEvent e) {
	}

	public String getTitle() {
		return "";
	}

	public String getTitlePanelTitle() {
		return getTitle();
	}

	public String getTitlePanelContent() {
		return "";
	}
}
