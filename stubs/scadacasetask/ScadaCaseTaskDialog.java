// Stand-in for the SCADA case-task comment window: leaving the task state hides it.
package scadacasetask;

import javax.swing.JDialog;

public class ScadaCaseTaskDialog extends JDialog {
	private static ScadaCaseTaskDialog instance;

	private ScadaCaseTaskDialog() {
		setTitle("任务注释");
	}

	public static synchronized ScadaCaseTaskDialog getInstance() {
		if (instance == null)
			instance = new ScadaCaseTaskDialog();
		return instance;
	}

	public void cancel() {
		ScadaCaseTaskComment.isTask = false;
		setVisible(false);
	}
}
