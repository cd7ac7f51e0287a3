// Stand-in for the DTS client's popup content: the device and the message text.
package dtsmsg;

import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class DtsMessagePanel extends JPanel {

	public DtsMessagePanel(String devName, String content, int msgtmms) {
		super(new GridLayout(2, 1));
		add(new JLabel("设备: " + devName));
		add(new JLabel(content));
	}
}
