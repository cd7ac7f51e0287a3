// Stand-in for the ticket module's operation-ticket window (操作票), which the console builds by reflection.
package telvenex_sd.dealwithopertikect;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTable;

public class TicketFrame extends JFrame {
	public TicketFrame() {
		super("操作票");
		add(new JScrollPane(new JTable(new Object[0][], new Object[] { "序号", "操作项目", "状态" })));
		setSize(600, 400);
	}
}
