// Stand-in for the platform's table-page viewer: shows one page of a table file ("表格文件名", "表格页名"), a file of lines "page name|column titles, comma separated|select ...", refreshing the rows each flush cycle.
package kd.dbmmi.dbtable;

import java.awt.BorderLayout;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.Timer;
import javax.swing.table.DefaultTableModel;

import support.DataClient;
import support.ObjectProperties;
import support.SystemConfig;
import syrilia.util.FileInfo;

public class TableDataViewPanel extends JPanel {

	private ObjectProperties properties;
	private DefaultTableModel model = new DefaultTableModel();
	private String sql;
	private Timer refresher;

	public TableDataViewPanel() {
		super(new BorderLayout());
		add(new JScrollPane(new JTable(model)), BorderLayout.CENTER);
	}

	public void setProperties(ObjectProperties p) { properties = p; }

	/** Reads the page's column titles and query from the table file. */
	public void initPanelEveryTime() {
		sql = null;
		if (properties == null || properties.getProperty("表格文件名") == null) return;
		String page = String.valueOf(properties.getProperty("表格页名"));
		File file = new File(((FileInfo) properties.getProperty("表格文件名")).getAbsolutePath());
		try {
			for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
				String[] v = line.split("\\|", 3);
				if (v.length == 3 && v[0].trim().equals(page)) {
					model.setColumnIdentifiers(new Vector<String>(Arrays.asList(v[1].split(","))));
					sql = v[2].trim();
				}
			}
		} catch (Exception e) {
			System.out.println("table file " + file + ": " + e);
		}
		refresh();
	}

	/** Runs the page's query and shows its rows. */
	public void refresh() {
		model.setRowCount(0);
		if (sql == null) return;
		try {
			for (Object row : DataClient.RDBCommand(sql)) model.addRow((Vector) row);
		} catch (Exception e) {
			System.out.println("table page: " + e);
		}
	}

	public void startRefresher() {
		if (refresher != null) refresher.stop();
		int cycle = Integer.parseInt(SystemConfig.getStandinProperty("browser.flushCycle", "5").trim());
		refresher = new Timer(cycle * 1000, e -> { if (isShowing()) refresh(); });
		refresher.start();
	}

	public DefaultTableModel getModel() { return model; }
}
