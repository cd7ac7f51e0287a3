// Stand-in for the platform's real-time refresh subscription, as seen by the views it refreshes.
package agency;

import agency.exception.LocatorException;

public interface MMIRefresher {

	void start() throws LocatorException;

	void stop();
}
