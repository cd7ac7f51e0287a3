// Stand-in for the ticket module's shared rehearsal (操作预演) state: which app family the case is made for and the last replies.
package agency.message.operateticket;

public class OperTicketStatic {
	/** The ticket application id and the app the rehearsal case copies (scada). */
	public static int app_no = 101000;
	public static int appnum = 1;
	public static int appno = 100000;
	public static String app_fam = "scada";

	public static int retcode = -1;
	public static int mode_id;
	public static int case_id;
	public static int del_retcode = -1;
	public static boolean isOper;
}
