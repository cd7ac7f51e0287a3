// Stand-in for the platform's remote file view of a file chooser: the server folders it is given as roots (here folders of this machine).
package uiframework.widgets.remoteFileChooser;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.filechooser.FileSystemView;

public class RemoteFileSystemView extends FileSystemView {

	private File defaultDirectory;
	private File[] roots = new File[0];

	public void setDefaultDirectory(String path) {
		defaultDirectory = new File(path);
		defaultDirectory.mkdirs();
	}

	public void setRoots(List paths) {
		List<File> l = new ArrayList<File>();
		for (Object p : paths) l.add(new File(p.toString()));
		roots = l.toArray(new File[0]);
	}

	public File[] getRoots() { return roots.clone(); }
	public File getDefaultDirectory() { return defaultDirectory; }
	public File getHomeDirectory() { return defaultDirectory; }
	public boolean isRoot(File f) { for (File r : roots) if (r.equals(f)) return true; return false; }

	public File createNewFolder(File containingDir) throws IOException {
		File f = new File(containingDir, "NewFolder");
		for (int i = 1; f.exists(); i++) f = new File(containingDir, "NewFolder" + i);
		if (!f.mkdir()) throw new IOException("cannot create " + f);
		return f;
	}
}
