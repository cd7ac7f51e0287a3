// Stand-in for the relay interface's holder that encodes PROTECT_SUMMON_STRU onto an MDLOutputStream (fields in struct order).
package mdl.scadarelay;

import mdl.MDLOutputStream;

public class PROTECT_SUMMON_STRUHolder {
	public PROTECT_SUMMON_STRU value;

	public void setValue(PROTECT_SUMMON_STRU v) {
		value = v;
	}

	public void _write(MDLOutputStream out) {
		out.write_longlong(value.dev_id);
		out.write_longlong(value.st_id1);
		out.write_longlong(value.st_id2);
		out.write_longlong(value.begin_time);
		out.write_longlong(value.end_time);
		out.write_longlong(value.index_time);
	}
}
