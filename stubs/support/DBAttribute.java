// Stand-in for the platform's table column description of a parameter table: field, default, position, editable, title, format.
package support;

public class DBAttribute {

	private final String fieldName, defaultValue, title, format;
	private final int index;
	private final boolean editable;

	public DBAttribute(String fieldName, String defaultValue, int index, boolean editable, String title, String format) {
		this.fieldName = fieldName;
		this.defaultValue = defaultValue;
		this.index = index;
		this.editable = editable;
		this.title = title;
		this.format = format;
	}

	public String getFieldName() { return fieldName; }
	public String getDefaultValue() { return defaultValue; }
	public int getIndex() { return index; }
	public boolean isEditable() { return editable; }
	public String getTitle() { return title; }
	public String getFormat() { return format; }
	/** A table header shows the column's title. */
	public String toString() { return title; }
}
