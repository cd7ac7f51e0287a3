// Stand-in for the platform's time formatter: seconds since 1970 -> "yyyy-MM-dd HH:mm:ss".
package agency;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeReturn {

	public static String windowsTime(int seconds) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(seconds * 1000L));
	}
}
