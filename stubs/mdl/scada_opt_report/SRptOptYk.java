// Stand-in for the SCADA operation-report struct of a direct remote control (遥控直接执行).
package mdl.scada_opt_report;

public class SRptOptYk {
	public int app_id;
	public long time;
	public long key_id;
	public char yk_value;
	public String machine_name;
	public String operator_name;
	public String guarder_name;
}
