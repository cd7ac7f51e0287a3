// Stand-in for the platform's Swing helper: runs a task on the Swing event thread.
package com.kd.util;

import javax.swing.SwingUtilities;

public class RunnableSwingTask {

	/** Runs the task on the event thread after delay ms (0: as runSwingTask(task)). */
	public static void runSwingTask(Runnable task, int delay) {
		if (delay <= 0) {
			runSwingTask(task);
			return;
		}
		final Runnable t = task;
		javax.swing.Timer timer = new javax.swing.Timer(delay, e -> t.run());
		timer.setRepeats(false);
		timer.start();
	}

	/** Runs the task now when called on the event thread, else queues it there. */
	public static void runSwingTask(Runnable task) {
		if (SwingUtilities.isEventDispatchThread())
			task.run();
		else
			SwingUtilities.invokeLater(task);
	}
}
