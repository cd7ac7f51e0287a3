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
		PreparedStatement ps = DataClient.getConnection().prepareStatement("insert into SCADA.transformerwinding (id, name, tr_id) values (?, ?, ?)");
		ps.setLong(1, Long.parseLong(winding));
		ps.setString(2, "1号主变高压侧");
		ps.setLong(3, Long.parseLong(tr));
		ps.executeUpdate();
		StartWamsByCmd cmd = new StartWamsByCmd(tr, "1700000000", "1700000600");
		assertEquals(new KeyID("transformerwinding", "p", "32").getKeyID() + " ", cmd.getYcID(tr));
	}
}
