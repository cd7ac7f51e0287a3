// Stand-in for the platform's calendar dialog: a modal date spinner; returns the chosen date, or null when cancelled.
package support;

import java.awt.Component;
import java.util.Date;

import javax.swing.JOptionPane;
import javax.swing.JSpinner;
import javax.swing.SpinnerDateModel;

public class CalenderDialog {
	/** init null = now; dateOnly shows (and returns) whole days. */
	public static Date showDateDialog(Component owner, String title, Date init, boolean dateOnly) {
		JSpinner spinner = new JSpinner(new SpinnerDateModel(init == null ? new Date() : init, null, null,
				java.util.Calendar.DAY_OF_MONTH));
		spinner.setEditor(new JSpinner.DateEditor(spinner, dateOnly ? "yyyy-MM-dd" : "yyyy-MM-dd HH:mm:ss"));
		int r = JOptionPane.showConfirmDialog(owner, spinner, title, JOptionPane.OK_CANCEL_OPTION,
				JOptionPane.PLAIN_MESSAGE);
		if (r != JOptionPane.OK_OPTION) {
			return null;
		}
		java.util.Calendar c = java.util.Calendar.getInstance();
		c.setTime((Date) spinner.getValue());
		if (dateOnly) {
			c.set(c.get(java.util.Calendar.YEAR), c.get(java.util.Calendar.MONTH), c.get(java.util.Calendar.DAY_OF_MONTH), 0, 0, 0);
			c.set(java.util.Calendar.MILLISECOND, 0);
		}
		return c.getTime();
	}
}
