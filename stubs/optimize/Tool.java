// Stand-in for the optimisation library's tool class: the current time as text for log lines.
package optimize;

import java.text.SimpleDateFormat;
import java.util.Date;

public class Tool {
	public static String getCurrentTimeString() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}
}
