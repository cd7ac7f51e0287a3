// Stand-in for the platform's permission names.
package agency.message.perm;

public class PermStaticFinals {

	public static final String POINT_TABLE_FROZEN = "表固化";
	public static final String PRIV_CTRL_GUARDER = "遥控监护";
}
