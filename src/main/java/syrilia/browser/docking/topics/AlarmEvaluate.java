/*
 * Shows the brief report of one alarm in a single non-modal dialog shared by all callers.
 * getInstance creates the dialog on first use. Each call fetches the report for the device and
 * time from DBUtility and rebuilds the dialog as one title and value label pair per title.
 */
package syrilia.browser.docking.topics;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

import syrilia.IBrowser;
import syrilia.browser.docking.DBUtility;

/**
 * 告警评价：显示一条告警（设备、时间）的简报，供调度员评价。每次只开一个窗口，再次调用换成新告警。
 */
public class AlarmEvaluate extends JDialog {

	private static final String[] TITLES = { "故障描述", "发生时间", "告警分类", "故障类型", "来源应用" };

	private static AlarmEvaluate instance = null;

	private final JPanel rows = new JPanel(new GridLayout(0, 2, 8, 4));

	private AlarmEvaluate(IBrowser browser) {
		super(browser.getAncestorFrame(), "告警评价", false);
		getContentPane().add(rows, BorderLayout.CENTER);
	}

	public static synchronized AlarmEvaluate getInstance(IBrowser browser, String devId, String indexTime) {
		// The dialog's owner is fixed by the browser of the first call. Later browsers are
		// ignored.
		if (instance == null)
			instance = new AlarmEvaluate(browser);
		instance.show(DBUtility.getAlarmSimpleReport(devId, indexTime));
		return instance;
	}

	private void show(Vector<?> report) {
		// Clearing first keeps rows from piling up when a new alarm replaces the old one.
		rows.removeAll();
		for (int i = 0; i < TITLES.length; i++) {
			rows.add(new JLabel(TITLES[i] + "："));
			// Missing report entries show as empty, and entries beyond the fifth are not shown.
			rows.add(new JLabel(i < report.size() ? String.valueOf(report.get(i)) : ""));
		}
		pack();
		setLocationRelativeTo(getOwner());
		setVisible(true);
	}
}
