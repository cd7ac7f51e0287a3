// Stand-in for the platform's picture/layout file reference: a file in a folder of the working folder (folder, name, type).
package syrilia.util;

import java.io.File;

import support.SystemConfig;

public class FileInfo implements java.io.Serializable { // saved in layouts (a table view's properties)

	/** Folder of the working folder that holds the pictures. */
	public static final String PICTURE_FOLDER = "pictures";

	private String folder;
	private String fileName;
	private String fileType;

	/** A name alone is looked up in the pictures folder; a path keeps its folder. */
	public FileInfo(String path) {
		File f = new File(path);
		this.fileName = f.getName();
		this.folder = f.getParent() != null ? f.getParent() : PICTURE_FOLDER;
	}

	public FileInfo(String folder, String fileName) {
		this(folder, fileName, null);
	}

	public FileInfo(String folder, String fileName, String fileType) {
		this.folder = folder == null ? PICTURE_FOLDER : folder;
		this.fileName = fileName;
		this.fileType = fileType;
	}

	public String getFileName() { return fileName; }
	public String getFolder() { return folder; }
	public String getFileType() { return fileType; }

	/** The picture set: the name of the folder holding the file. */
	public String getSetName() { return new File(folder).getName(); }

	public String getAbsolutePath() {
		File dir = new File(folder);
		if (!dir.isAbsolute()) dir = new File(SystemConfig.getSystemWorkingDir(), folder);
		return new File(dir, fileName).getAbsolutePath();
	}

	public String toString() { return fileName; }
}
