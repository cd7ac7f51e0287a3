// Stand-in for the platform's point-table tool window "启用点表固化" (the tool itself works on the servers' point tables): a plain window with its title.
package syrilia.tools.tablesolidify;

import javax.swing.JFrame;
import javax.swing.JLabel;

public class TableSolidifyToolFrame extends JFrame {

	public TableSolidifyToolFrame() {
		super("启用点表固化");
		getContentPane().add(new JLabel("启用点表固化", JLabel.CENTER));
	}
}
