// Stand-in for the platform's station of a figure (id and description).
package syrilia.fig;

public class StationInfo implements java.io.Serializable {

	private String stationId;
	private String stationDesc;

	public StationInfo(String stationId, String stationDesc) {
		this.stationId = stationId;
		this.stationDesc = stationDesc;
	}

	public String getStationId() { return stationId; }
	public String getStationDesc() { return stationDesc; }
	/** The station id: the oscillation views match a figure's station by it (OSCI_DEV.st_id). */
	public String toString() { return stationId; }
}
