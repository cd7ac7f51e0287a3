// Stand-in for the AVC client's shared confirm window (AVC控制指令确认); the AVC command list itself is not reproduced.
package emsui.avc;

import javax.swing.JFrame;
import javax.swing.JLabel;

public class AvcConfirmControlOrder extends JFrame {
	private static AvcConfirmControlOrder instance;

	private AvcConfirmControlOrder() {
		super("AVC控制指令确认");
	}

	public static synchronized AvcConfirmControlOrder getSharedInstance() {
		if (instance == null)
			instance = new AvcConfirmControlOrder();
		return instance;
	}

	/** Builds the window's content. */
	public void jbInit() {
		getContentPane().removeAll();
		add(new JLabel("AVC控制指令确认: 收到待确认的AVC控制命令", JLabel.CENTER));
		setSize(360, 160);
	}
}
