// Stand-in for the platform's event-name table: each event name gets a short id, numbered in order of first use.
package agency.util;

import java.util.HashMap;
import java.util.Map;

public class Common {

	private static final Map<String, Short> IDS = new HashMap<String, Short>();

	public static synchronized short getEventID(String eventName) {
		return IDS.computeIfAbsent(eventName, n -> (short) (IDS.size() + 1));
	}
}
