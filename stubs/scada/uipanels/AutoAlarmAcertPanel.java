// Stand-in for the platform's SCADA panel that configures quick alarm acknowledgement: edits <working folder>/AutoAlarmAcert.properties (point id = analog | point).
package scada.uipanels;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;
import java.util.TreeSet;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import support.SystemConfig;

/**
 * Loads point-id and type pairs from a properties file in the working folder into an editable
 * table, sorted by id, and writes them back on save. Save first ends any cell edit so the typed
 * value is kept, and drops rows with a blank id.
 */
public class AutoAlarmAcertPanel extends JPanel {

	private final DefaultTableModel model = new DefaultTableModel(new Object[] { "点号", "类型" }, 0);
	private final JTable table = new JTable(model);

	public AutoAlarmAcertPanel() {
		super(new BorderLayout());
		table.getColumnModel().getColumn(1).setCellEditor(new javax.swing.DefaultCellEditor(new JComboBox<String>(new String[] { "analog", "point" })));
		Properties p = new Properties();
		try (FileInputStream in = new FileInputStream(file())) {
			p.load(in);
		} catch (IOException e) {
			// no file yet: an empty list
		}
		for (String id : new TreeSet<String>(p.stringPropertyNames()))
			model.addRow(new Object[] { id, p.getProperty(id) });
		JButton add = new JButton("增加"), remove = new JButton("删除"), save = new JButton("保存");
		add.addActionListener(e -> model.addRow(new Object[] { "", "analog" }));
		remove.addActionListener(e -> {
			if (table.getSelectedRow() >= 0)
				model.removeRow(table.getSelectedRow());
		});
		save.addActionListener(e -> save());
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.LEFT));
		buttons.add(add);
		buttons.add(remove);
		buttons.add(save);
		add(new JScrollPane(table), BorderLayout.CENTER);
		add(buttons, BorderLayout.SOUTH);
		setPreferredSize(new java.awt.Dimension(360, 240));
	}

	private static File file() {
		return new File(SystemConfig.getSystemWorkingDir(), "AutoAlarmAcert.properties");
	}

	/** Writes the rows with a point id back to the file. */
	void save() {
		if (table.isEditing())
			table.getCellEditor().stopCellEditing();
		Properties p = new Properties();
		for (int i = 0; i < model.getRowCount(); i++) {
			String id = String.valueOf(model.getValueAt(i, 0)).trim();
			if (id.length() > 0)
				p.setProperty(id, String.valueOf(model.getValueAt(i, 1)));
		}
		try (FileOutputStream out = new FileOutputStream(file())) {
			p.store(out, "quick alarm acknowledgement: point id = analog | point");
		} catch (IOException e) {
			JOptionPane.showMessageDialog(this, e.getMessage());
		}
	}
}
