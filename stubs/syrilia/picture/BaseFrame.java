// Stand-in for the platform's picture frame: the stations (id -> name) of the figures on the top browser's picture.
package syrilia.picture;

import java.util.HashMap;

import syrilia.IBrowser;
import syrilia.IBrowserManager;
import syrilia.fig.Fig;

public class BaseFrame {

	public HashMap<String, String> getStationsMap() {
		HashMap<String, String> stations = new HashMap<String, String>();
		IBrowser browser = IBrowserManager.getInstance().getTopBrowser();
		if (browser != null && browser.getIndexFigs() != null) {
			for (Fig fig : browser.getIndexFigs().values()) {
				if (fig.getStationInfo() != null) {
					stations.put(fig.getStationInfo().getStationId(), fig.getStationDesc());
				}
			}
		}
		return stations;
	}
}
