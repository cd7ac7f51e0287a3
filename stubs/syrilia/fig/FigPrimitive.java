// Stand-in for the platform's record-bound figure: a figure that shows one record of a table (table name, record name).
package syrilia.fig;

public class FigPrimitive extends Fig {

	protected String recordname = "";
	protected String tablename = "";

	public String getRecordname() { return recordname; }
	public void setRecordname(String recordname) { this.recordname = recordname; }
	public String get_tablename() { return tablename; }
	public void set_tablename(String tablename) { this.tablename = tablename; }
}
