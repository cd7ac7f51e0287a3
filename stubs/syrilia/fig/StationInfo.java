// Stand-in for the platform's station of a figure (id and description).
package syrilia.fig;

public class StationInfo {

	private String stationId;
	private String stationDesc;

	public StationInfo(String stationId, String stationDesc) {
		this.stationId = stationId;
		this.stationDesc = stationDesc;
	}

	public String getStationId() { return stationId; }
	public String getStationDesc() { return stationDesc; }
}
