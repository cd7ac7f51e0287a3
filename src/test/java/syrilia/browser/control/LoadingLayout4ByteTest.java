/*
 * Writes a serialized SingleLayout whose alias "mainFile" points at the main part's fileInfo. It
 * then loads the layout by its bare name through LoadingLayout4Byte, passing a "mainFile"
 * parameter. The test checks that the parameter value replaced the saved file name.
 */
package syrilia.browser.control;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import org.junit.Test;

import support.SystemConfig;
import syrilia.browser.docking.AliaObject;
import syrilia.browser.ui.windowlayout.SingleLayout;

public class LoadingLayout4ByteTest {

	@Test
	public void aTopicLayoutTakesTheTopicParametersThroughItsAliases() throws Exception {
		SingleLayout saved = new SingleLayout();
		saved.getMainInfo().setFileInfo("old.pic");
		Map aliases = new HashMap();
		Vector v = new Vector();
		// Each alias key maps to a Vector of AliaObject targets, and here the key has a single
		// target.
		v.add(new AliaObject("frame0", "main", "fileInfo", String.class));
		aliases.put("mainFile", v);
		saved.setAliasMap(aliases);
		// The file sits in the layout directory with the .cclt suffix, so the bare name "h11test"
		// given to the loader resolves to it, and getLayoutId reports the name with that suffix
		// added.
		File f = new File(SystemConfig.getLayoutDir() + "h11test.cclt");
		f.getParentFile().mkdirs();
		f.deleteOnExit();
		try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(f))) {
			out.writeObject(saved);
		}
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("mainFile", "new.pic");
		LoadingLayout4Byte llb = new LoadingLayout4Byte(null, params, "h11test");
		llb.setAllowFileChoose(false);
		SingleLayout layout = llb.call();
		assertEquals("new.pic", layout.getMainInfo().getFileInfo());
		assertEquals("h11test.cclt", llb.getLayoutId());
	}
}
