// Stand-in for the platform's point-table tool window "点表固化备份维护" (the tool itself works on the servers' point tables): a plain window with its title.
package syrilia.tools.tablesolidify;

import javax.swing.JFrame;
import javax.swing.JLabel;

public class TableBackupMaintainTool extends JFrame {

	public TableBackupMaintainTool() {
		super("点表固化备份维护");
		getContentPane().add(new JLabel("点表固化备份维护", JLabel.CENTER));
	}
}
