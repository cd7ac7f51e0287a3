// Stand-in for the platform's calendar panel: a date (and optional time) picker holding year, month (1-12) and day.
package support;

import java.awt.FlowLayout;
import java.util.Calendar;
import java.util.Date;

import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerDateModel;

/**
 * One spinner holds the date; each accessor reads or sets one Calendar field of it, with months
 * given as 1-12 against Calendar's 0-11.
 */
public class PanelCalender extends JPanel {

	private static final long serialVersionUID = 1L;

	private final SpinnerDateModel model = new SpinnerDateModel(new Date(), null, null, Calendar.DAY_OF_MONTH);
	private final JSpinner spinner = new JSpinner(model);

	public PanelCalender() {
		super(new FlowLayout());
		add(spinner);
		setHourMinuteSecondVisible(true);
	}

	private int get(int field) {
		Calendar c = Calendar.getInstance();
		c.setTime(model.getDate());
		return c.get(field);
	}

	private void set(int field, int value) {
		Calendar c = Calendar.getInstance();
		c.setTime(model.getDate());
		c.set(field, value);
		model.setValue(c.getTime());
	}

	public int getYear() { return get(Calendar.YEAR); }
	public void setYear(int year) { set(Calendar.YEAR, year); }
	public int getMonth() { return get(Calendar.MONTH) + 1; }
	public void setMonth(int month) { set(Calendar.MONTH, month - 1); }
	public int getDate() { return get(Calendar.DATE); }
	public void setDate(int date) { set(Calendar.DATE, date); }

	public void setHourMinuteSecondVisible(boolean visible) {
		spinner.setEditor(new JSpinner.DateEditor(spinner, visible ? "yyyy-MM-dd HH:mm:ss" : "yyyy-MM-dd"));
	}
}
