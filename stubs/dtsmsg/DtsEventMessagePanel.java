// Stand-in for the DTS client's message list panel: a table of the received message rows.
package dtsmsg;

import java.awt.BorderLayout;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

public class DtsEventMessagePanel extends JPanel {
	private static final Vector<String> COLUMNS = new Vector<String>(java.util.Arrays.asList(
			"时间", "来源", "厂站", "内容", "设备", "显示方式", "弹出", "编号"));

	private final DefaultTableModel model = new DefaultTableModel(new Vector(), COLUMNS);
	private final JLabel title = new JLabel();

	public DtsEventMessagePanel(Vector rows) {
		super(new BorderLayout());
		add(title, BorderLayout.NORTH);
		add(new JScrollPane(new JTable(model)), BorderLayout.CENTER);
		addMessagevector(rows);
	}

	/** Appends the rows (each a Vector in column order). */
	public void addMessagevector(Vector rows) {
		for (Object r : rows)
			model.addRow((Vector) r);
	}

	public int getRowCount() {
		return model.getRowCount();
	}

	/** Names the application the list is shown for. */
	public void setShowPanel(String appName) {
		title.setText("应用: " + appName);
	}
}
