// Stand-in for the UI framework's time formatter: formats a time given as seconds since the epoch.
package uiframework.tools.textFormater;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateTimeFormater {
	private final String pattern;

	public DateTimeFormater(String pattern) {
		this.pattern = pattern;
	}

	/** seconds: the epoch seconds as text. */
	public String format(String seconds) {
		return new SimpleDateFormat(pattern).format(new Date(Long.parseLong(seconds.trim()) * 1000L));
	}
}
