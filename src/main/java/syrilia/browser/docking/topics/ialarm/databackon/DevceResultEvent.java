/*
 * Collects the device list returned for a protect summon. The constructor subscribes to
 * DEVICE_SUMMON_RESULT_TO_IA events and shows a progress dialog. Each event whose station id and
 * summon time equal DPopMenu's static values adds its rows and advances the bar. When the
 * collected count equals the total, the listener unsubscribes and opens ResultDialog with the
 * rows. A message with no devices also ends the wait, but without a result dialog.
 */
package syrilia.browser.docking.topics.ialarm.databackon;

import context.Context;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

import syrilia.IBrowser;

import support.midEvent.MidEvent;
import support.midEvent.MidEventDispatcher;
import support.midEvent.MidEventInfo;
import support.midEvent.MidEventListener;

public class DevceResultEvent implements MidEventListener {
	private static DevceResultEvent event = null;
	/**
	 * Each constructor overwrites this shared field, so the last summon's browser is the one any
	 * instance passes to ResultDialog.
	 */
	private static IBrowser browser;
	/**
	 * currentSize accumulates across messages and is never reset, so one instance tracks only one
	 * summon; it stops listening once that summon has its result or has none.
	 */
	private Vector dataVector = new Vector();
	private int currentSize = 0;
	private MyProcessDialog proDialog;

	public static boolean isExist; // 判断该窗体是否存在

	public DevceResultEvent(IBrowser br) {

		DevceResultEvent.browser = br;

		DEVICE_SUMMON_RESULT_STRU midEvent = new DEVICE_SUMMON_RESULT_STRU();
		midEvent.setEventInfo(new MidEventInfo(Context.REALTIME, null, null,
				"DEVICE_SUMMON_RESULT_TO_IA", 1));
		MidEventDispatcher.getInstance().addMidEventListener(this, midEvent);
		System.out
				.println("******************装置成功加载********************");

		proDialog = new MyProcessDialog();
		proDialog.setVisible(true);
	}

	public void midEventPerformed(MidEvent e) {
		System.out.println("************************装置收消息******************");

		DEVICE_SUMMON_RESULT_STRU dsrs = (DEVICE_SUMMON_RESULT_STRU) e;
		long st_id = dsrs.getSt_id();
		long summon_time = dsrs.getSummon_time();
		int asdu_num_all = dsrs.getAsdu_num_all();
		int asdu_num_in_mes = dsrs.getAsdu_num_in_mes();
		dsrs.getAsdu_addr();
		dsrs.getAsdu_descr();

		String[] stArray = null;
		// Rows are built before the station and time check, so messages for other summons are
		// still decoded.
		Vector temp = asduRows(dsrs);

		// This check runs before the match test, so a non-positive total from any station ends the
		// wait. Execution still falls through to the match test below.
		if (asdu_num_all <= 0) {
			proDialog.setVisible(false);
			isExist = false;
			MidEventDispatcher.getInstance().removeMidEventListener(this);
			JOptionPane.showMessageDialog(null, "无装置信息,请确定!");
		}

		if (st_id == DPopMenu.substationID
				&& summon_time == DPopMenu.currentDate) {

			// Completion needs an exact sum. Example: a total of 30 sent as 20 then 10 gives
			// currentSize 20 and then 30, which equals the total and opens the result.
			currentSize += asdu_num_in_mes; // 统计消息量

			if (temp != null) {
				for (int i = 0; i < temp.size(); i++) {
					dataVector.add(temp.get(i));
				}
			}

			proDialog.setBar(currentSize, asdu_num_all);

			if (currentSize == asdu_num_all) {
				proDialog.setVisible(false);
				isExist = false;
				MidEventDispatcher.getInstance().removeMidEventListener(this);
				ResultDialog pr = new ResultDialog(browser, dataVector, st_id, summon_time);
				pr.setVisible(true);
			}

		}

	}

	/** 本条消息的装置：每行为 装置地址、装置描述、"召回" */
	private static Vector asduRows(DEVICE_SUMMON_RESULT_STRU dsrs) {
		// Builds asdu_num_in_mes rows, so a count of zero gives an empty vector.
		Vector rows = new Vector();
		for (int i = 0; i < dsrs.getAsdu_num_in_mes(); i++) {
			Vector row = new Vector();
			row.add(String.valueOf(java.lang.reflect.Array.get(dsrs.getAsdu_addr(), i)));
			row.add(String.valueOf(java.lang.reflect.Array.get(dsrs.getAsdu_descr(), i)).trim());
			row.add("召回");
			rows.add(row);
		}
		return rows;
	}

	/**
	 * Shows a progress dialog without subscribing to anything; only main uses it.
	 */
	private DevceResultEvent() {
		MyProcessDialog pd = new MyProcessDialog();
		pd.setVisible(true);
	}

	private class MyProcessDialog extends JDialog {
		private JProgressBar bar;
		private JLabel lab;

		private MyProcessDialog() {
			setUndecorated(true);
			setLocationRelativeTo(this);
			setSize(new Dimension(300, 50));
			init();
		}

		private void init() {
			JPanel pane = (JPanel) getContentPane();
			pane
					.setBorder(BorderFactory.createLineBorder(Color.LIGHT_GRAY,
							2));
			pane.setLayout(new BorderLayout());
			bar = new JProgressBar();
			lab = new JLabel("数据装载中，请稍候...");

			bar.setPreferredSize(new Dimension(0, 20));
			bar.setMaximum(100);
			// The bar shows 50 of 100 until the first matched message replaces the value.
			bar.setValue(50);
			pane.add(lab, BorderLayout.CENTER);
			pane.add(bar, BorderLayout.SOUTH);
		}

		private void setBar(int i, int allnum) {
			// Double division avoids integer division, which would show 0 until completion.
			// Example: 20 of 30 gives 66.67, truncated to 66. A 0/0 gives NaN, which the int cast
			// turns into 0.
			int pro = (int) (new Double(i) / new Double(allnum) * 100);
			bar.setValue(pro);
		}
	}

	public static void main(String[] args) {
		new DevceResultEvent();

	}

}
