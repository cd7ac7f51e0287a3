// Stand-in for the platform's local folders: under <working folder>/temp/, made on first use.
package support;

import java.io.File;

public class TempDir {

	public static final String TEMP_ROOT = dir("");
	public static final String WORKINGDRI = dir("work/");
	public static final String XML_ROOT = dir("xml/");
	public static final String REC_ROOT = dir("rec/");
	public static final String LAYOUT_ROOT = dir("layout/");

	private static String dir(String sub) {
		String d = SystemConfig.getSystemWorkingDir() + "temp/" + sub;
		new File(d).mkdirs();
		return d;
	}
}
