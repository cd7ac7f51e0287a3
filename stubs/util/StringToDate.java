// Stand-in for the platform's date parser: text to Date by a numbered format.
package util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class StringToDate {

	/** The formats by number: 0 date, 1 date and minutes, 2 date and seconds (yyyy/MM/dd). */
	public static final String[] FORMATS = { "yyyy/MM/dd", "yyyy/MM/dd HH:mm", "yyyy/MM/dd HH:mm:ss" };

	/** The date of the text in format number type; null when it does not parse. */
	public static Date StrToDate(int type, String text) {
		try {
			return new SimpleDateFormat(FORMATS[type]).parse(text);
		} catch (ParseException e) {
			return null;
		}
	}
}
