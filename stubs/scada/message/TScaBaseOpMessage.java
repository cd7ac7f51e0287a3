// Stand-in for the SCADA base operation message (厂站/点操作): fills the fields and sends them as a realtime event.
package scada.message;

import agency.MidLayerAccessException;
import context.Context;
import mdl.MDLOutputStream;
import support.DataClient;

public class TScaBaseOpMessage {
	public static final String SCADA_OPT_FAC_CTRL_LOCK = "SCADA_OPT_FAC_CTRL_LOCK";

	private long id;
	private int data_type;
	private long op_time;
	private String op_user_name = "";
	private int int_value;
	private String op_node_name = "";

	public void setId(long id) { this.id = id; }
	public void setData_type(int t) { data_type = t; }
	public void setOp_time(long t) { op_time = t; }
	public void setOp_user_name(String n) { op_user_name = n; }
	public void setInt_value(int v) { int_value = v; }
	public void setOp_node_name(String n) { op_node_name = n; }

	/** Sends the message under the given event name on the SCADA operation channel (20). */
	public void sendEvent(String eventName) throws MidLayerAccessException {
		MDLOutputStream out = new MDLOutputStream();
		out.write_longlong(id);
		out.write_int(data_type);
		out.write_longlong(op_time);
		out.write_string(op_user_name);
		out.write_int(int_value);
		out.write_string(op_node_name);
		try {
			DataClient.sendEvent("local", Context.REALTIME, eventName, 20, out);
		} catch (Exception e) {
			throw new MidLayerAccessException(e.toString());
		}
	}
}
