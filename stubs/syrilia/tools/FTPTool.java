// Stand-in for the host's FTP helper: lists the names of the files in a folder of the file server (the local folder of the data stand-in); no network.
package syrilia.tools;

import java.io.File;
import java.util.Vector;

import support.DataClient;

public class FTPTool {

	public static Vector listFileNames(String address, String user, String password, String path) {
		Vector names = new Vector();
		File[] files = DataClient.remoteFile(path).listFiles();
		for (int i = 0; files != null && i < files.length; i++)
			if (files[i].isFile())
				names.add(files[i].getName());
		return names;
	}
}
