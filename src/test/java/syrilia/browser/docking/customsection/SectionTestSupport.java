package syrilia.browser.docking.customsection;

import java.awt.Shape;
import java.sql.PreparedStatement;
import java.util.Arrays;

import support.DataClient;
import syrilia.browser.view.BrowserBaseFrame;
import syrilia.util.FileInfo;

/** What the section tests share: their rows, a browser on the section picture, a drawn section. */
public class SectionTestSupport {

	static long key(int table, int record) {
		return ((long) table << 48) | record;
	}

	private static void merge(String sql, Object... v) throws Exception {
		PreparedStatement ps = DataClient.getConnection().prepareStatement(sql);
		for (int i = 0; i < v.length; i++)
			ps.setObject(i + 1, v[i]);
		ps.executeUpdate();
	}

	/** The stations, lines and line ends of pictures/section.pic: 甲乙线 420.5 MW, 丙丁线 310 MW. */
	static void insertRows() throws Exception {
		String[] st = { "甲站", "乙站", "丙站", "丁站" };
		for (int i = 0; i < st.length; i++)
			merge("MERGE INTO SCADA.substation (id, name) KEY (id) VALUES (?, ?)", key(412, i + 1), st[i]);
		merge("MERGE INTO SCADA.aclinesegment KEY (id) VALUES (?, '甲乙线', ?, ?)", key(410, 1), key(412, 1), key(412, 2));
		merge("MERGE INTO SCADA.aclinesegment KEY (id) VALUES (?, '丙丁线', ?, ?)", key(410, 2), key(412, 3), key(412, 4));
		merge("MERGE INTO SCADA.aclineend KEY (id) VALUES (?, 420.5)", key(411, 1));
		merge("MERGE INTO SCADA.aclineend KEY (id) VALUES (?, 310)", key(411, 3));
	}

	static BrowserBaseFrame browser() throws Exception {
		insertRows();
		SectionLayoutViewManager.remove(SectionLayoutViewManager.pencilMap.keySet().toArray(new Shape[0]));
		BrowserBaseFrame browser = new BrowserBaseFrame("section", "realtime", "scada", "local");
		browser.openPicture(new FileInfo("pictures/section.pic"));
		return browser;
	}

	/** A line drawn from above 甲乙线 to below 丙丁线, nearer 甲站 and 丙站. */
	static Shape draw(BrowserBaseFrame browser) {
		return new CreateLibertyPencilLineMode(browser, null).createSection(Arrays.asList("300,40", "302,440"));
	}
}
