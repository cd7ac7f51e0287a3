// Stand-in for the platform's struct event callback: an event id and its arguments (the decoded CStruct first).
package support;

import java.util.Vector;

public interface EventHandler {

	void handleEvent(int event, Vector args);
}
