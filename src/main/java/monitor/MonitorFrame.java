/*
 * Builds and runs the main window for one of the two query kinds, with seven report tabs, each a
 * ContentPanel. The constructor runs init through a progress dialog, then sizes, titles and shows
 * the frame. A tab-change listener stops the recorded refreshing panel and starts the newly
 * selected one when that panel refreshes. Closing the window stops the timer of each refreshing
 * panel before the process exits.
 */
package monitor;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.HeadlessException;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import support.appdisplayconfig.AppDisplayConfig;

import uiframework.ui.UIFrame;
import uiframework.uiDialogs.uiProgressDialog.UIProgressDialog;

/**
 * 主界面
 */
public class MonitorFrame extends UIFrame {

	private BorderLayout borderLayout1 = new BorderLayout();// 边界布局
	private JTabbedPane mainTabbedPane = new JTabbedPane();// 选项卡

	/**
	 * Last selected refreshing tab; it is replaced only when the newly selected tab also
	 * refreshes, so after a move to a non-refreshing tab it still points to the panel that was
	 * stopped.
	 */
	private ContentPanel curContentPanel = null; // 当前页

	/**
	 * 方法描述：构造方法
	 */
	public MonitorFrame(final int grandType) throws HeadlessException {
		// Any grandType other than GRAND_TYPE_TLQE gets the coal-consumption title.
		try {
			String title; // 标题
			if (grandType == Monitor.GRAND_TYPE_TLQE) {
				title = "火电机组脱硫监控查询";
			} else {
				title = "火电机组煤耗监控查询";
			}
			// init is wrapped in a Runnable and handed to UIProgressDialog together with a wait
			// message built from the title.
			Runnable initRun = new Runnable() {
				@Override
				public void run() {
					init(grandType);
				}
			};
			UIProgressDialog.executeForeground(initRun, null, "系统提示", "正在打开"
					+ title + "，请稍等：", true, false);
			this.setMinimumSize(new Dimension(1300, 800));
			// The default close action is disabled so that closing always goes through
			// exit_actionPerformed, which stops timers first.
			this.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
			this.addWindowListener(new WindowAdapter() {
				@Override
				public void windowClosing(WindowEvent e) {
					exit_actionPerformed();
				}
			});
			this.setTitle(title);
			this.setApplicationCenter();
			this.setExtendedState(MAXIMIZED_BOTH); // 最大化
			this.setVisible(true);
		} catch (Exception e) {
			// An exception here is only printed, and the frame may then never be shown.
			e.printStackTrace();
		}
	}

	/**
	 * 初始化界面，建立各选项卡
	 */
	private void init(int grandType) {
		// Clears the content pane first, so that it ends up holding only the tab pane.
		getContentPane().removeAll();
		getContentPane().setLayout(borderLayout1);

		mainTabbedPane.setBorder(BorderFactory
				.createEmptyBorder(10, 10, 15, 10));
		getContentPane().add(mainTabbedPane, BorderLayout.CENTER);

		// The first four tabs get false; the last three, the current-period summaries, get true.
		ContentPanel tjDayPanel = new ContentPanel(grandType,
				Monitor.TYPE_TJ_DAY, false);
		mainTabbedPane.add("日统计", tjDayPanel);

		ContentPanel hzDayPanel = new ContentPanel(grandType,
				Monitor.TYPE_HZ_DAY, false);
		mainTabbedPane.add("日汇总", hzDayPanel);

		ContentPanel hzMonthPanel = new ContentPanel(grandType,
				Monitor.TYPE_HZ_MONTH, false);
		mainTabbedPane.add("月汇总", hzMonthPanel);

		ContentPanel hzYearPanel = new ContentPanel(grandType,
				Monitor.TYPE_HZ_YEAR, false);
		mainTabbedPane.add("年汇总", hzYearPanel);

		ContentPanel hzCurDayPanel = new ContentPanel(grandType,
				Monitor.TYPE_HZ_CUR_DAY, true);
		mainTabbedPane.add("本日汇总", hzCurDayPanel);

		ContentPanel hzCurMonthPanel = new ContentPanel(grandType,
				Monitor.TYPE_HZ_CUR_MONTH, true);
		mainTabbedPane.add("本月汇总", hzCurMonthPanel);

		ContentPanel hzCurYearPanel = new ContentPanel(grandType,
				Monitor.TYPE_HZ_CUR_YEAR, true);
		mainTabbedPane.add("本年汇总", hzCurYearPanel);

		// The listener fires only when the tab changes, so the first tab shown at start is not
		// started here.
		mainTabbedPane.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				// 停止刷新
				if (MonitorFrame.this.curContentPanel != null) {
					if (MonitorFrame.this.curContentPanel.isRefresh()) {
						MonitorFrame.this.curContentPanel.setRun(false);
					}
				}
				// The cast relies on every tab being a ContentPanel.
				ContentPanel panel = (ContentPanel) MonitorFrame.this.mainTabbedPane
						.getSelectedComponent();
				if (panel.isRefresh()) {
					panel.setRun(true);
					panel.readData();
					MonitorFrame.this.curContentPanel = panel;
				}
			}
		});
	}

	/* 退出事件 */
	private void exit_actionPerformed() {
		// Only panels that report isRefresh have their timers stopped before the frame is disposed
		// and the process exits.
		int iCount = mainTabbedPane.getComponentCount();
		for (int i = 0; i < iCount; i++) {
			ContentPanel panel = (ContentPanel) mainTabbedPane.getComponent(i);
			if (panel.isRefresh()) {
				panel.stopTime();
			}
		}
		this.dispose();
		System.exit(0);
	}

	/* 重启事件 */
	public void rebootApp() {

	}

	/**
	 * 方法描述：主线程方法
	 */
	public static void main(String args[]) {
		// Display settings are loaded and applied before any window is built.
		AppDisplayConfig.loadFromPreference("画面浏览器").apply();
		int grandType = Monitor.GRAND_TYPE_MHQE;
		if (args != null && args.length >= 1) {
			// A non-numeric first argument throws NumberFormatException; with no arguments, the
			// coal-consumption query opens.
			grandType = Integer.parseInt(args[0]);
		}
		new MonitorFrame(grandType);
	}
}
