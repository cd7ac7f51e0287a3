// Stand-in for the platform's file-server path: (electric/dispatch part, set, subset, file) -> /data/graph/<set>/<subset>/<file> in the file-server folder.
package remotefs;

import support.DataClient;

public class Path {

	public String eleOrDis, setName, subSetName, fileName;
	public boolean exist;

	public Path(String eleOrDis, String setName, String subSetName, String fileName) {
		this.eleOrDis = eleOrDis;
		this.setName = setName;
		this.subSetName = subSetName;
		this.fileName = fileName;
		this.exist = isFull() && DataClient.IsRemoteFileExist(getRemotePath());
	}

	public String getRemotePath() {
		return "/data/graph/" + setName + "/" + subSetName + "/" + fileName;
	}

	/** Names a file, not only a folder. */
	public boolean isFull() {
		return setName != null && subSetName != null && fileName != null && fileName.length() > 0;
	}

	public String toString() {
		return getRemotePath();
	}
}
