// Stand-in for the platform's data link of a figure: the figure id and the records (with fields) whose values it shows.
package syrilia.dynamic;

import java.util.Vector;

public class DBlinkage {

	private long id;
	private Vector<DBRecordlinkage> recordLinkages = new Vector<DBRecordlinkage>();

	public DBlinkage(long figId) { id = figId; }

	/** The id of the figure linked. */
	public long getId() { return id; }
	public Vector getDBRecordlinkageList() { return recordLinkages; }
}
