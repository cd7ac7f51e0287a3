package syrilia.browser.docking.topics;

import java.util.Vector;

/**
 * 厂站信息表头: the column headers (RTDBAttribute) of one of STInfoView's tables, with the table's
 * type (母线 or 变压器).
 */
public class StInfoTableHeader {

	private String tableType;

	private Vector headers;

	public StInfoTableHeader(String tableType, Vector headers) {
		this.tableType = tableType;
		// The vector is stored as given, so later changes to it show through getHeaders.
		this.headers = headers;
	}

	public String getTableType() {
		return tableType;
	}

	public Vector getHeaders() {
		return headers;
	}
}
