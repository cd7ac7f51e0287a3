// Stand-in for the platform's record link: one record (table id, record id) and the fields read from it.
package syrilia.dynamic;

import java.util.Vector;

public class DBRecordlinkage {

	private int tableID;
	private long recordID;
	private Vector<DBfieldlinkage> fieldLinkages = new Vector<DBfieldlinkage>();

	public int getTableID() { return tableID; }
	public void setTableID(int id) { tableID = id; }
	public long getRecordID() { return recordID; }
	public void setRecordID(long id) { recordID = id; }
	public Vector<DBfieldlinkage> getDbFieldLinkage() { return fieldLinkages; }
}
