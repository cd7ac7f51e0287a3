/*
 * Seeds SCADA, plan and alarm tables around one 500kV line, opens pictures/alarm.pic and runs the
 * four DoTagAll tagging steps. It then expects the picture to jump to fig 5011, the line's fig to
 * carry the warning, overhaul and one-end-ground tags in that order, and clearAllTag to leave no
 * tags.
 */
package syrilia.alarm;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import support.DataClient;
import syrilia.Browser;
import syrilia.browser.view.BrowserBaseFrame;
import syrilia.util.FileInfo;

public class DoTagAllTest {

	/** KeyID of line 1 of table 414 (aclinesegment) and of base voltage 1 of table 401. */
	static final long LINE = (414L << 48) + 1, KV500 = (401L << 48) + 1;

	@Test
	public void shortAlarmWarningOverhaulAndGroundingTagsGoOnTheirFiguresAndAreCleared() throws Exception {
		// A merge with a key upserts the lookup rows, so they are written whether or not they
		// already exist.
		DataClient.query("merge into public.keyid_table(table_id, app, table_name) key (table_id) values (414, 'scada', 'aclinesegment'), (401, 'scada', 'basevoltage')");
		DataClient.query("merge into scada.basevoltage(id, name) key (id) values (?, '500kV')", KV500);
		DataClient.query("merge into scada.aclinesegment(id, name, bv_id) key (id) values (?, '甲乙一线', ?)", LINE, KV500);
		DataClient.query("insert into pas_netca.canlist(id, iyxid) values (9601, ?)", LINE);
		// The overhaul window runs from two hours ago to one day ahead, so the present falls
		// inside it; the id is passed as text.
		DataClient.query("insert into ddjh.v_plan_rep_equ values (?, '甲乙一线', dateadd('HOUR', -2, current_timestamp), dateadd('DAY', 1, current_timestamp), '计修')", String.valueOf(LINE));
		DataClient.query("insert into alarm.wams_short_alarm values ('5011', '5011开关短路', 100)");
		DataClient.query("insert into pas_netca.aclinesegment(id, name, ist_id, jst_id, bv_id) values (?, '甲乙一线', 1, 2, ?)", LINE, KV500);
		DataClient.query("insert into scada.token_define(id, token_no, name) values (9601, 961, '接地')");
		// Two grounding switches in table 409; only the first shares node 96001 with the line end
		// inserted next.
		DataClient.query("insert into scada.grounddisconnector(id, name, point, nd, st_id) values (?, '500kV.50117刀闸', 'G1', 96001, 1), "
				+ "(?, '500kV.母线接地刀闸', 'G2', 96009, 1)", (409L << 48) + 9601, (409L << 48) + 9602);
		DataClient.query("insert into scada.aclineend(id, aclnseg_id, nd, st_id) values (?, ?, 96001, 1)", (415L << 48) + 9601, LINE);
		// Both switches carry token 961, which is defined above as 接地.
		DataClient.query("insert into scada.token_info(id, token_no, device_id, note) values (9601, 961, ?, '2026-12-12 08:00:00 接地'), "
				+ "(9602, 961, ?, '2026-12-12 08:05:00 接地')", (409L << 48) + 9601, (409L << 48) + 9602);
		BrowserBaseFrame browser = new BrowserBaseFrame("tags", "realtime", "scada", "local");
		browser.openPicture(new FileInfo("pictures/alarm.pic"));
		Browser picture = browser.getPictureBrowser();
		DoTagAll tagger = new DoTagAll(browser);

		tagger.doShortAlarmTag();
		tagger.doWarningTag();
		tagger.doDeviceOverhaulTag();
		tagger.doKnifeSwitchTag();

		assertEquals("5011", ((syrilia.fig.FigPrimitive) picture.getJumpedFig()).getRecordname());
		List<String> images = new ArrayList<String>();
		// Keeps only the tags on the line's fig, in the order the picture holds them.
		for (Browser.Tag t : picture.getTags())
			if (t.fig == browser.getFig(String.valueOf(LINE))) images.add(t.image);
		assertEquals("[预警.png, 检修002.png, 一端地线.png]", images.toString());

		tagger.clearAllTag();
		assertEquals(0, picture.getTags().size());
	}
}
