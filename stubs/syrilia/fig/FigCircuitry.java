// Stand-in for the platform's line (circuit) figure: a polyline bound to a line record and the records of its two ends.
package syrilia.fig;

import java.util.ArrayList;
import java.util.List;

public class FigCircuitry extends FigPolyline {

	protected String recordname1 = "";
	protected String recordname2 = "";
	protected ArrayList nodePoints = new ArrayList();

	public String getRecordname1() { return recordname1; }
	public void setRecordname1(String r) { recordname1 = r; }
	public String getRecordname2() { return recordname2; }
	public void setRecordname2(String r) { recordname2 = r; }
	/** The description of end 1: its station's name, else its record name. */
	public String getRecord1Desc() { return stationInfo != null ? stationInfo.getStationDesc() : recordname1; }
	public ArrayList getNodePoints() { return nodePoints; }
	public void setNodePoints(ArrayList nodePoints) { this.nodePoints = nodePoints; }

	/** The connect points that a connect line is attached to. */
	public List<FigConnectPoint> getValidConnectPoints() {
		List<FigConnectPoint> valid = new ArrayList<FigConnectPoint>();
		for (FigConnectPoint p : connectPoints)
			if (p.getConnectLine() != null) valid.add(p);
		return valid;
	}
}
