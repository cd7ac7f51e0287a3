// Stand-in for the DTS client's id-to-name tables: the name of a message source type.
package dtsmsg;

public class IdSwitchName {

	/** 1 = DTS, 2 = SCADA, 3 = both; any other type is shown as its number. */
	public static String getSrctypeName(int srcType) {
		switch (srcType) {
		case 1: return "DTS";
		case 2: return "SCADA";
		case 3: return "全部";
		default: return String.valueOf(srcType);
		}
	}
}
