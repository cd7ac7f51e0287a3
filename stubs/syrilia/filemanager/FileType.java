// Stand-in for the platform's picture file types, told by the file name's suffix (e.g. "fac.pic.g" = a station's picture).
package syrilia.filemanager;

public class FileType {

	public static final FileType FAC_PIC_TYPE = new FileType("pic", "fac");
	public static final FileType SYS_PIC_TYPE = new FileType("pic", "sys");
	public static final FileType GEO_PIC_TYPE = new FileType("pic", "geo");

	private String type, subType;

	public FileType(String type, String subType) {
		this.type = type;
		this.subType = subType;
	}

	public String getType() { return type; }
	public String getSubType() { return subType; }

	/** From a name "<name>.<subtype>.<type>.g" (e.g. "x.fac.pic.g"); other names have subtype "". */
	public static FileType getFiletype(String fileName) {
		String[] p = fileName == null ? new String[0] : fileName.split("\\.");
		if (p.length >= 4 && p[p.length - 1].equals("g")) return new FileType(p[p.length - 2], p[p.length - 3]);
		return new FileType(p.length > 1 ? p[p.length - 1] : "", "");
	}
}
