// Stand-in for the platform's key id: table id (16 bits), field id (16 bits) and record id (32 bits, top 8 the region) in one long.
package agency.message.base;

import java.util.Vector;

import support.DataClient;

public class KeyID {

	private final long keyID;

	public KeyID(long keyID) {
		this.keyID = keyID;
	}

	public KeyID(String keyID) {
		this(Long.parseLong(keyID.trim()));
	}

	public KeyID(int tableID, int fieldID, long recordID) {
		this(((long) (tableID & 0xFFFF) << 48) | ((long) (fieldID & 0xFFFF) << 32) | (recordID & 0xFFFFFFFFL));
	}

	public KeyID(String table, String field, String recordID) {
		this(IDTool.getTableID(table), IDTool.getAttrID(field, table), Long.parseLong(recordID.trim()));
	}

	public String getKeyID() {
		return String.valueOf(keyID);
	}

	public long getKeyIDLong() {
		return keyID;
	}

	public short getTableID() {
		return (short) (keyID >>> 48);
	}

	public short getFieldID() {
		return (short) (keyID >>> 32);
	}

	public int getRecordID() {
		return (int) keyID;
	}

	public int getRecordIDWithoutRegionID() {
		return (int) (keyID & 0xFFFFFF);
	}

	public String getTableName() {
		return IDTool.getTableName(getTableID());
	}

	public String getAppName() {
		return IDTool.getAppName(getTableID());
	}

	public String getFieldName() throws agency.MidLayerAccessException {
		return IDTool.getAttrName(getFieldID(), getTableName());
	}

	/** The same record, another field; a key that names a field already keeps it (deriveID("name").deriveID("id") reads the name); null: the record itself. */
	public KeyID deriveID(String field) {
		return field != null && getFieldID() != 0 ? this : new KeyID(getTableID(), IDTool.getAttrID(field, getTableName()), getRecordID());
	}

	/** "table record-name field-Chinese-name" (the field part only when the key names a field): callers split at the spaces. */
	public String getDescrOfKeyID(String context, String app) {
		try {
			Vector<?> row = DataClient.RTDBRead("local," + context + "," + app + ",null", getTableName(), getKeyID(), new Vector<String>(java.util.Arrays.asList("name")));
			String name = getTableName() + " " + (row.isEmpty() ? String.valueOf(keyID) : row.get(0).toString());
			return getFieldID() == 0 ? name : name + " " + IDTool.getAttrNameCN(getFieldName(), getTableName());
		} catch (Exception e) {
			return String.valueOf(keyID);
		}
	}

	public boolean equals(Object o) {
		return o instanceof KeyID && ((KeyID) o).keyID == keyID;
	}

	public int hashCode() {
		return Long.hashCode(keyID);
	}

	public String toString() {
		return String.valueOf(keyID);
	}
}
