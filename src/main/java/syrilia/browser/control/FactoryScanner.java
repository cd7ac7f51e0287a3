package syrilia.browser.control;

import java.io.FileNotFoundException;
import java.util.Properties;
import java.util.Timer;
import java.util.TimerTask;

import javax.swing.SwingUtilities;

import support.SystemConfig;
import syrilia.IBrowser;
import syrilia.IBrowserManager;
import syrilia.util.FileInfo;

/**
 * 厂站巡视: shows the plant/station pictures of alarmLight.properties factoryScanPics (comma
 * separated) one after another in the alarm browser, one every factoryScanInterval seconds.
 * A pushed alarm stops the patrol (stop); once it is acknowledged the patrol goes on (resume)
 * with the picture after the last one shown. resume does nothing if the patrol was never started.
 */
public class FactoryScanner {

	private static FactoryScanner instance;

	private Timer timer;

	private boolean started = false;

	private int next = 0;

	private String currentPicture;

	public static synchronized FactoryScanner getInstance() {
		if (instance == null)
			instance = new FactoryScanner();
		return instance;
	}

	/** 开始巡视: from the first picture. */
	public synchronized void start() {
		started = true;
		next = 0;
		schedule();
	}

	/** 停止巡视: keeps the position for resume. */
	public synchronized void stop() {
		if (timer != null)
			timer.cancel();
		timer = null;
	}

	/** 恢复巡视 after stop. */
	public synchronized void resume() {
		if (started && timer == null)
			schedule();
	}

	public synchronized boolean isScanning() {
		return timer != null;
	}

	/** The picture shown last, null before the first. */
	public synchronized String getCurrentPicture() {
		return currentPicture;
	}

	private void schedule() {
		// Cancels any running timer first, so calling start twice never leaves two timers showing
		// pictures.
		stop();
		Properties prop = SystemConfig.getConfigFileProperties("alarmLight.properties");
		String list = prop == null ? null : prop.getProperty("factoryScanPics");
		if (list == null || list.trim().length() == 0) {
			System.err.println("alarmLight.properties 未配置巡视画面 factoryScanPics，不巡视");
			// With no pictures the timer stays null, so isScanning is false and a later resume
			// reads the configuration again.
			return;
		}
		final String[] pics = list.trim().split("\\s*,\\s*");
		// The file gives seconds and this gives milliseconds: the default 30 becomes 30000. Text
		// that is not a number throws NumberFormatException to the caller, and Timer.schedule
		// rejects a period of zero or less.
		long period = Long.parseLong(prop.getProperty("factoryScanInterval", "30").trim()) * 1000;
		// A daemon thread, so the patrol never keeps the JVM running.
		timer = new Timer("FactoryScanner", true);
		timer.schedule(new TimerTask() {
			public void run() {
				showNext(pics);
			}
		}, 0, period);
	}

	private void showNext(String[] pics) {
		final String pic;
		synchronized (this) {
			// The modulo guards a saved position past the end of a shorter reloaded list: next 4
			// with 3 pictures shows index 1.
			pic = pics[next % pics.length];
			next = (next + 1) % pics.length;
			currentPicture = pic;
		}
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				IBrowser browser = IBrowserManager.getInstance().getAlarmBrowser();
				if (browser == null)
					return;
				try {
					browser.openPicture(new FileInfo(pic));
				} catch (FileNotFoundException e) {
					System.err.println("巡视画面不存在: " + pic);
				}
			}
		});
	}
}
