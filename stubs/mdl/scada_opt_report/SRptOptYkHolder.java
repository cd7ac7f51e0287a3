// Stand-in for the holder that encodes SRptOptYk onto an MDLOutputStream (fields in struct order).
package mdl.scada_opt_report;

import mdl.MDLOutputStream;

public class SRptOptYkHolder {
	public SRptOptYk value;

	public SRptOptYkHolder(SRptOptYk v) {
		value = v;
	}

	public void _write(MDLOutputStream out) {
		out.write_int(value.app_id);
		out.write_longlong(value.time);
		out.write_longlong(value.key_id);
		out.write_char(value.yk_value);
		out.write_string(value.machine_name);
		out.write_string(value.operator_name);
		out.write_string(value.guarder_name);
	}
}
