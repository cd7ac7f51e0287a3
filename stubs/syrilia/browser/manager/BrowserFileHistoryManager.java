// Stand-in for the platform's picture history of one browser: the pictures opened before (back) and after (forward) the current one.
package syrilia.browser.manager;

import java.io.FileNotFoundException;
import java.util.LinkedList;

import syrilia.Browser;
import syrilia.util.FileInfo;

public class BrowserFileHistoryManager {

	private final Browser browser;
	private final LinkedList<FileInfo> back = new LinkedList<FileInfo>();
	private final LinkedList<FileInfo> forward = new LinkedList<FileInfo>();
	private Runnable changeListener;

	public BrowserFileHistoryManager(Browser browser) {
		this.browser = browser;
	}

	/** Told on every change of the history (the topic view updates its back/forward buttons). */
	public void setChangeListener(Runnable r) { changeListener = r; }

	/** The browser opened a new picture: the one shown before goes on the back list, the forward list is dropped. */
	public void opened(FileInfo previous) {
		if (previous != null) back.push(previous);
		forward.clear();
		changed();
	}

	public void backForTopic() { move(back, forward); }
	public void forwardForTopic() { move(forward, back); }
	public int getBackListSize() { return back.size(); }
	public int getForwardListSize() { return forward.size(); }

	private void move(LinkedList<FileInfo> from, LinkedList<FileInfo> to) {
		if (from.isEmpty()) return;
		FileInfo target = from.peek();
		FileInfo current = browser.getFileInfo();
		try {
			browser.load(target);
		} catch (FileNotFoundException e) {
			System.out.println("history: " + e.getMessage());
			return;
		}
		from.pop();
		if (current != null) to.push(current);
		changed();
	}

	private void changed() {
		if (changeListener != null) changeListener.run();
	}
}
