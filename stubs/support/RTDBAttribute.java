// Stand-in for the platform's table column description: display name, table, display type, data type, width, alignment, editable, descr.
package support;

/**
 * Holds the values given to the constructor; only display type and alignment have setters, and no
 * value is checked.
 */
public class RTDBAttribute {

	private String displayName, tableName, dataType, descr;
	private int displayType, width, alignment;
	private boolean editable;

	public RTDBAttribute(String displayName, String tableName, int displayType, String dataType, int width, int alignment, boolean editable, String descr) {
		this.displayName = displayName;
		this.tableName = tableName;
		this.displayType = displayType;
		this.dataType = dataType;
		this.width = width;
		this.alignment = alignment;
		this.editable = editable;
		this.descr = descr;
	}

	public String getDisplayName() { return displayName; }
	public String getTableName() { return tableName; }
	public int getDisplayType() { return displayType; }
	public void setDisplayType(int displayType) { this.displayType = displayType; }
	public String getDataType() { return dataType; }
	public int getWidth() { return width; }
	public int getAlignment() { return alignment; }
	public void setAlignment(int alignment) { this.alignment = alignment; }
	public boolean isEditable() { return editable; }
	public String getDescr() { return descr; }
	/** The column title a table shows. */
	public String toString() { return descr; }
}
