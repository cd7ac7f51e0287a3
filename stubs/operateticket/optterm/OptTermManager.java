// Stand-in for the ticket module's operation-term (操作术语) editor window.
package operateticket.optterm;

import java.awt.Frame;

import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class OptTermManager extends JDialog {
	public OptTermManager(Frame owner) {
		super(owner, "操作术语维护", false);
		add(new JScrollPane(new JTextArea(12, 40)));
		pack();
		setLocationRelativeTo(owner);
	}
}
