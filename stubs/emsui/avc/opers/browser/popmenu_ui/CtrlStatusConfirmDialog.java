// Stand-in for the AVC client's shared confirm window (遥控状态确认); the AVC command list itself is not reproduced.
package emsui.avc.opers.browser.popmenu_ui;

import javax.swing.JFrame;
import javax.swing.JLabel;

public class CtrlStatusConfirmDialog extends JFrame {
	private static CtrlStatusConfirmDialog instance;

	private CtrlStatusConfirmDialog() {
		super("遥控状态确认");
	}

	public static synchronized CtrlStatusConfirmDialog getSharedInstance() {
		if (instance == null)
			instance = new CtrlStatusConfirmDialog();
		return instance;
	}

	/** Builds the window's content. */
	public void init() {
		getContentPane().removeAll();
		add(new JLabel("遥控状态确认: 收到待确认的AVC控制命令", JLabel.CENTER));
		setSize(360, 160);
	}
}
