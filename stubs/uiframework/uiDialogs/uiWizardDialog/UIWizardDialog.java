// Stand-in for the platform UI framework's wizard dialog (base of the PDR start wizard).
package uiframework.uiDialogs.uiWizardDialog;

import java.awt.Frame;

import javax.swing.JDialog;

public class UIWizardDialog extends JDialog {

	public UIWizardDialog(Frame owner, boolean modal) {
		super(owner, modal);
	}
}
