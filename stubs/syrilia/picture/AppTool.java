// Stand-in for the platform's picture tools: the view index of a table column by its header.
package syrilia.picture;

import javax.swing.JTable;

public class AppTool {

	/** The view index of the column whose header is name, -1 if none. */
	public static int getColumnIndex(String name, JTable table) {
		for (int i = 0; i < table.getColumnCount(); i++)
			if (name.equals(table.getColumnName(i))) return i;
		return -1;
	}
}
