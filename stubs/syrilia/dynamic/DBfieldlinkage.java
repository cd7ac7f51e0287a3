// Stand-in for the platform's field link: one field (by id) of a linked record.
package syrilia.dynamic;

public class DBfieldlinkage {

	private int fieldID;

	public int getFieldID() { return fieldID; }
	public void setFieldID(int id) { fieldID = id; }
}
