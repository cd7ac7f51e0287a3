// Stand-in for the ticket module's rehearsal preview dialog (操作预演), built by reflection.
package telvenex_sd.dealwithopertikect.ui;

import javax.swing.JDialog;
import javax.swing.JLabel;

public class PreviewPanel extends JDialog {
	public PreviewPanel() {
		setTitle("操作预演");
		add(new JLabel("操作预演", JLabel.CENTER));
		setSize(300, 200);
	}
}
