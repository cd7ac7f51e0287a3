// Stand-in for the AVC client's shared confirm window (遥控命令确认); the AVC command list itself is not reproduced.
package emsui.avc.opers.browser.popmenu_ui;

import javax.swing.JFrame;
import javax.swing.JLabel;

public class CtrlCmdConfirmDialog extends JFrame {
	private static CtrlCmdConfirmDialog instance;

	private CtrlCmdConfirmDialog() {
		super("遥控命令确认");
	}

	public static synchronized CtrlCmdConfirmDialog getSharedInstance() {
		if (instance == null)
			instance = new CtrlCmdConfirmDialog();
		return instance;
	}

	/** Builds the window's content. */
	public void init() {
		getContentPane().removeAll();
		add(new JLabel("遥控命令确认: 收到待确认的AVC控制命令", JLabel.CENTER));
		setSize(360, 160);
	}
}
