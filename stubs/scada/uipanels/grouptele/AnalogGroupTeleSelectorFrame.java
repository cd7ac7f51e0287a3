// Stand-in for the SCADA panels' group-telemetry (成组遥测) selector window: one shared frame per browser.
package scada.uipanels.grouptele;

import javax.swing.JFrame;
import javax.swing.JLabel;

import syrilia.IBrowser;

public class AnalogGroupTeleSelectorFrame extends JFrame {
	private static AnalogGroupTeleSelectorFrame frame;

	private AnalogGroupTeleSelectorFrame(IBrowser browser) {
		super("成组遥测");
		add(new JLabel("成组遥测 (" + (browser == null ? "" : browser.getAppName()) + ")", JLabel.CENTER));
		setSize(400, 300);
	}

	public static synchronized AnalogGroupTeleSelectorFrame getAnalogGroupTeleSelectorFrame(IBrowser browser) {
		if (frame == null)
			frame = new AnalogGroupTeleSelectorFrame(browser);
		return frame;
	}
}
