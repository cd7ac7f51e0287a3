// Stand-in for the platform's browser manager: the open browser frames, in the order they opened.
package syrilia;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;

import support.SystemConfig;
import syrilia.browser.view.BrowserBaseFrame;
import syrilia.util.FileInfo;

public class IBrowserManager {

	private static final IBrowserManager INSTANCE = new IBrowserManager();

	private final List<BrowserBaseFrame> frames = new ArrayList<BrowserBaseFrame>();

	public static IBrowserManager getInstance() {
		return INSTANCE;
	}

	public synchronized void add(BrowserBaseFrame f) {
		if (!frames.contains(f)) frames.add(f);
	}

	public synchronized void remove(BrowserBaseFrame f) {
		frames.remove(f);
	}

	public synchronized int getBaseFrameCount() {
		return frames.size();
	}

	public synchronized BrowserBaseFrame getBrowserBaseFrameAt(int i) {
		return i >= 0 && i < frames.size() ? frames.get(i) : null;
	}

	/** The frame that has the focus, else the first one. */
	public synchronized IBrowser getTopBrowser() {
		for (BrowserBaseFrame f : frames)
			if (f.isActive()) return f;
		return frames.isEmpty() ? null : frames.get(0);
	}

	public JFrame getTopAncestorFrame() {
		IBrowser b = getTopBrowser();
		return b == null ? null : b.getAncestorFrame();
	}

	public synchronized IBrowser findBrowserByName(String name) {
		for (BrowserBaseFrame f : frames)
			if (f.getName().equals(name)) return f;
		return null;
	}

	/** The frame named by setting browser.alarmFrame (alarms are shown there), else the top one. */
	public IBrowser getAlarmBrowser() {
		IBrowser b = findBrowserByName(SystemConfig.getStandinProperty("browser.alarmFrame", ""));
		return b != null ? b : getTopBrowser();
	}

	public IBrowser getMessageReceiveBrowser() {
		return getAlarmBrowser();
	}

	/** A new frame at the given index (or the end), with the context, app and picture given. */
	public IBrowser getNewFrameBrowser(String contextId, String appId, String domain, FileInfo fileInfo, int index) {
		BrowserBaseFrame f = new BrowserBaseFrame("frame" + index, contextId, appId, domain);
		synchronized (this) {
			frames.remove(f);
			frames.add(Math.min(Math.max(index, 0), frames.size()), f);
		}
		if (fileInfo != null) {
			try {
				f.openPicture(fileInfo);
			} catch (FileNotFoundException e) {
				System.out.println("new frame: " + e.getMessage());
			}
		}
		f.setSize(1000, 700);
		f.setVisible(true);
		return f;
	}
}
