// Stand-in for the platform UI framework's progress dialog: shows a message while a task runs and returns when it is done.
package uiframework.uiDialogs.uiProgressDialog;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GraphicsEnvironment;
import java.awt.Window;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

public class UIProgressDialog extends JDialog {

	/** The task form: as executeForeground(Runnable, ...); the task is given no dialog (null). */
	public static void executeForeground(ProgressTask task, Component parent, String title, String message,
			boolean indeterminate, boolean cancelable) {
		executeForeground((Runnable) () -> task.run(null), parent, title, message, indeterminate, cancelable);
	}

	/** As the task form of executeForeground: returns once the task has finished. */
	public static void executeForegroundAndWait(ProgressTask task, Component parent, String title, String message) {
		executeForeground(task, parent, title, message, true, false);
	}

	private UIProgressDialog(Window owner, String title, String message, boolean indeterminate) {
		super(owner, title);
		JProgressBar bar = new JProgressBar();
		bar.setIndeterminate(indeterminate);
		JLabel label = new JLabel(message);
		label.setBorder(BorderFactory.createEmptyBorder(10, 10, 5, 10));
		getContentPane().add(label, BorderLayout.NORTH);
		getContentPane().add(bar, BorderLayout.CENTER);
		pack();
		setLocationRelativeTo(owner);
	}

	/**
	 * Runs task on the calling thread under a (non-modal) progress dialog and returns once it has finished;
	 * an exception of the task is printed, as the callers expect no throw. cancelable: no cancel in this stand-in.
	 */
	public static void executeForeground(Runnable task, Component parent, String title, String message,
			boolean indeterminate, boolean cancelable) {
		UIProgressDialog dialog = null;
		if (!GraphicsEnvironment.isHeadless()) {
			Window owner = parent instanceof Window ? (Window) parent
					: parent == null ? null : SwingUtilities.getWindowAncestor(parent);
			dialog = new UIProgressDialog(owner, title, message, indeterminate);
			dialog.setVisible(true);
		}
		try {
			task.run();
		} catch (RuntimeException e) {
			e.printStackTrace();
		} finally {
			if (dialog != null)
				dialog.dispose();
		}
	}
}
