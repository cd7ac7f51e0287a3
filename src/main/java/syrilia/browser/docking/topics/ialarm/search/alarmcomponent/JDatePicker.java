/*
 * A text field plus a drop-down button. The button opens a popup month calendar built from the
 * month Calendar, and picking a day writes the date back into the field through the same
 * non-lenient format that reads it. The field text is the only stored selection, so
 * getSelectedDate re-parses whatever the user typed.
 */
package syrilia.browser.docking.topics.ialarm.search.alarmcomponent;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridLayout;
import java.awt.Insets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

/**
 * 日期选择框：文本框显示所选日期，右侧按钮弹出月历。
 * style 1 只选日期（yyyy-MM-dd，时间为当天 00:00:00），其他值带时间（yyyy-MM-dd HH:mm:ss）；
 * 第二个参数保留（调用处均为 0）。初始值为今天。
 */
public class JDatePicker extends JPanel {
	private static final long serialVersionUID = 1L;
	private static final String[] WEEK = { "日", "一", "二", "三", "四", "五", "六" };

	private final SimpleDateFormat format;
	private final JTextField field = new JTextField();
	private final JButton button = new JButton("\u25BC");
	private final JPopupMenu popup = new JPopupMenu();
	/**
	 * The month the popup shows; it also carries the time of day that a picked day keeps.
	 */
	private final Calendar month = Calendar.getInstance();

	public JDatePicker(int style, int reserved) {
		super(new BorderLayout());
		format = new SimpleDateFormat(style == 1 ? "yyyy-MM-dd" : "yyyy-MM-dd HH:mm:ss");
		// Non-lenient parsing rejects a day 30 in February instead of rolling it into the next
		// month.
		format.setLenient(false);
		button.setMargin(new Insets(0, 2, 0, 2));
		button.setFocusable(false);
		button.addActionListener(e -> showCalendar());
		add(field, BorderLayout.CENTER);
		add(button, BorderLayout.EAST);
		Date now = new Date();
		if (style == 1) {
			now = dayStart(now);
		}
		field.setText(format.format(now));
	}

	/** 文本不是合法日期时抛 ParseException */
	public Date getSelectedDate() throws ParseException {
		return format.parse(field.getText().trim());
	}

	public void setSelectedDate(Date date) throws ParseException {
		if (date == null) {
			// Null is reported as a ParseException at offset 0, so the formatter is never handed
			// null.
			throw new ParseException("null date", 0);
		}
		field.setText(format.format(date));
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		field.setEnabled(enabled);
		button.setEnabled(enabled);
	}

	private static Date dayStart(Date d) {
		Calendar c = Calendar.getInstance();
		c.setTime(d);
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		return c.getTime();
	}

	private void showCalendar() {
		try {
			// The calendar opens on the typed date, or on now when the text does not parse.
			month.setTime(getSelectedDate());
		} catch (ParseException e) {
			month.setTime(new Date());
		}
		fillPopup();
		popup.show(this, 0, getHeight());
	}

	/** 月历：上一月/下一月 + 星期行 + 日按钮；点日期即选中（保留原时分秒） */
	private void fillPopup() {
		popup.removeAll();
		JPanel head = new JPanel(new BorderLayout());
		JButton prev = new JButton("<");
		JButton next = new JButton(">");
		// Each arrow shifts month and rebuilds the contents, then repacks because the number of
		// week rows can differ between months.
		prev.addActionListener(e -> { month.add(Calendar.MONTH, -1); fillPopup(); popup.pack(); });
		next.addActionListener(e -> { month.add(Calendar.MONTH, 1); fillPopup(); popup.pack(); });
		head.add(prev, BorderLayout.WEST);
		head.add(new JLabel(month.get(Calendar.YEAR) + "年" + (month.get(Calendar.MONTH) + 1) + "月",
				SwingConstants.CENTER), BorderLayout.CENTER);
		head.add(next, BorderLayout.EAST);
		JPanel days = new JPanel(new GridLayout(0, 7));
		for (String w : WEEK) {
			days.add(new JLabel(w, SwingConstants.CENTER));
		}
		Calendar c = (Calendar) month.clone();
		c.set(Calendar.DAY_OF_MONTH, 1);
		// DAY_OF_WEEK is 1 for Sunday, so a month that starts on Wednesday (4) gets three blank
		// cells before day 1.
		for (int i = 1; i < c.get(Calendar.DAY_OF_WEEK); i++) {
			days.add(new JLabel());
		}
		int max = c.getActualMaximum(Calendar.DAY_OF_MONTH);
		for (int d = 1; d <= max; d++) {
			final int day = d;
			JButton b = new JButton(String.valueOf(d));
			b.setMargin(new Insets(1, 1, 1, 1));
			// Marks the day held in month; after an arrow, Calendar.add keeps that day number or
			// pins it to the last day of a shorter month.
			if (d == month.get(Calendar.DAY_OF_MONTH)) {
				b.setForeground(Color.RED);
			}
			b.addActionListener(e -> {
				// Only the day changes: the year, the month and the time fields stay, so in the
				// date-only style the parsed 00:00:00 is kept.
				month.set(Calendar.DAY_OF_MONTH, day);
				field.setText(format.format(month.getTime()));
				popup.setVisible(false);
			});
			days.add(b);
		}
		JPanel p = new JPanel(new BorderLayout());
		p.add(head, BorderLayout.NORTH);
		p.add(days, BorderLayout.CENTER);
		popup.add(p);
	}
}
