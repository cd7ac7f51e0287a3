// Stand-in for the platform's date-time chooser: an editable-or-not combo box holding one date in a numbered format.
package com.customcomponent.basicClass;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JComboBox;

public class DateTimeComboBox extends JComboBox {

	private final SimpleDateFormat format;

	/** A chooser in format number type (0 date, 1 minutes, 2 seconds) showing now. */
	public DateTimeComboBox(int type) {
		this(type, new Date());
	}

	public DateTimeComboBox(int type, Date date) {
		format = new SimpleDateFormat(util.StringToDate.FORMATS[type]);
		setSelectedDate(date == null ? new Date() : date);
	}

	public void setSelectedDate(Date date) {
		String text = format.format(date);
		removeAllItems();
		addItem(text);
		setSelectedItem(text);
	}

	/** The chosen date (an edited text is read back in the chooser's format). */
	public Date getSelectedDate() {
		try {
			return format.parse(String.valueOf(getSelectedItem()));
		} catch (ParseException e) {
			return new Date();
		}
	}
}
