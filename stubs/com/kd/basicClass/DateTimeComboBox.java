// Stand-in for the UI kit's date combo box: offers the past year's days as "yyyy-MM-dd" (today selected); style 1 = whole days.
package com.kd.basicClass;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.swing.JComboBox;

public class DateTimeComboBox extends JComboBox<String> {
	private static final long serialVersionUID = 1L;
	private final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

	public DateTimeComboBox(int style) {
		Calendar c = Calendar.getInstance();
		for (int i = 0; i < 366; i++) {
			addItem(format.format(c.getTime()));
			c.add(Calendar.DAY_OF_MONTH, -1);
		}
		setSelectedIndex(0);
	}

	/** The chosen day at 00:00:00. */
	public Date getSelectedDate() throws ParseException {
		return format.parse(String.valueOf(getSelectedItem()));
	}
}
