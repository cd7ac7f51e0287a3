// Stand-in for the platform's file-chooser filter by extension: accepts folders and files whose extension it holds.
package support;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.filechooser.FileFilter;

public class CustomFileFilter extends FileFilter {

	private final List<String> extensions = new ArrayList<String>();
	private String description;

	/** The lower-case extension of the file (after the last '.'), or null when it has none. */
	public static String getExtension(File f) {
		if (f == null)
			return null;
		String name = f.getName();
		int i = name.lastIndexOf('.');
		return i > 0 && i < name.length() - 1 ? name.substring(i + 1).toLowerCase() : null;
	}

	public void addExtension(String ext) {
		extensions.add(ext.toLowerCase());
	}

	public String[] getExtensions() {
		return extensions.toArray(new String[0]);
	}

	public void setDescription(String description) {
		this.description = description;
	}

	@Override
	public boolean accept(File f) {
		return f.isDirectory() || extensions.contains(getExtension(f));
	}

	@Override
	public String getDescription() {
		return description + " (*." + String.join(", *.", extensions) + ")";
	}
}
