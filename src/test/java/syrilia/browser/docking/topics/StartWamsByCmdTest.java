/*
 * Checks how the WAMS command resolves a device key into the measurement keys of its curve: a
 * transformer maps to its winding's active-power key, and a line to the active-power keys of the
 * line ends sitting at its two nodes. Each test seeds SCADA rows under KeyID ids, builds the
 * command with a start and an end time, and compares the space-separated result of getYcID.
 */
package syrilia.browser.docking.topics;

import static org.junit.Assert.assertEquals;

import java.sql.PreparedStatement;

import org.junit.Test;

import agency.message.base.KeyID;
import support.DataClient;

public class StartWamsByCmdTest {

	@Test
	public void transformerCurveIsTheActivePowerOfItsWinding() throws Exception {
		String tr = new KeyID("powertransformer", "id", "31").getKeyID();
		String winding = new KeyID("transformerwinding", "id", "32").getKeyID();
		// A raw PreparedStatement inserts the winding with tr_id pointing at the transformer's
		// key.
		PreparedStatement ps = DataClient.getConnection().prepareStatement("insert into SCADA.transformerwinding (id, name, tr_id) values (?, ?, ?)");
		ps.setLong(1, Long.parseLong(winding));
		ps.setString(2, "1号主变高压侧");
		ps.setLong(3, Long.parseLong(tr));
		ps.executeUpdate();
		StartWamsByCmd cmd = new StartWamsByCmd(tr, "1700000000", "1700000600");
		// With one winding, the expected result is its p key followed by a single trailing space.
		assertEquals(new KeyID("transformerwinding", "p", "32").getKeyID() + " ", cmd.getYcID(tr));
	}

	@Test
	public void lineCurveIsTheActivePowerOfTheEndsAtItsNodes() throws Exception {
		String line = new KeyID("aclinesegment", "id", "41").getKeyID();
		// The line's ind and jnd are 901 and 902, and each of the two line ends below sits on one
		// of these nodes.
		DataClient.query("insert into SCADA.aclinesegment (id, ind, jnd) values (?, ?, ?)", Long.parseLong(line), 901L, 902L);
		DataClient.query("insert into SCADA.aclineend (id, nd) values (?, ?), (?, ?)", Long.parseLong(new KeyID("aclineend", "id", "42").getKeyID()), 901L,
				Long.parseLong(new KeyID("aclineend", "id", "43").getKeyID()), 902L);
		StartWamsByCmd cmd = new StartWamsByCmd(line, "1700000000", "1700000600");
		// Two ends give two p keys joined by one space, with no trailing space, unlike the
		// single-winding case.
		assertEquals(new KeyID("aclineend", "p", "42").getKeyID() + " " + new KeyID("aclineend", "p", "43").getKeyID(), cmd.getYcID(line));
	}
}
