// Stand-in for the platform's file helpers: writes a table as tab-separated text.
package support;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;

import javax.swing.JTable;

public class FileUtility {

	/** Header line, then one line per row, cells separated by tabs; makes the folder if needed. */
	public static void exportTableToTextFile(JTable table, String path) {
		File f = new File(path);
		if (f.getParentFile() != null)
			f.getParentFile().mkdirs();
		try (PrintWriter out = new PrintWriter(f, "UTF-8")) {
			StringBuilder sb = new StringBuilder();
			for (int c = 0; c < table.getColumnCount(); c++)
				sb.append(c == 0 ? "" : "\t").append(table.getColumnName(c));
			out.println(sb);
			for (int r = 0; r < table.getRowCount(); r++) {
				sb.setLength(0);
				for (int c = 0; c < table.getColumnCount(); c++)
					sb.append(c == 0 ? "" : "\t").append(table.getValueAt(r, c));
				out.println(sb);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
