// Stand-in for the SCADA panels' "please wait" dialog shown while the group-telemetry window builds.
package scada.uipanels.grouptele;

import javax.swing.JDialog;
import javax.swing.JLabel;

public class ProcessDialog extends JDialog {
	public ProcessDialog() {
		setTitle("请稍候");
		add(new JLabel("正在打开成组遥测...", JLabel.CENTER));
		setSize(240, 90);
		setLocationRelativeTo(null);
	}
}
