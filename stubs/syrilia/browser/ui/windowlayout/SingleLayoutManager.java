// Stand-in for the platform's single-layout manager: loads, at once, the layout that customizeLayout.xml names for a trigger id (evocableId), giving the trigger's parameters to the aliased views.
package syrilia.browser.ui.windowlayout;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Map;
import java.util.concurrent.CyclicBarrier;

import support.TempDir;
import syrilia.IBrowser;
import syrilia.browser.control.LoadingLayout4Byte;
import syrilia.browser.docking.fileoperate.DefinedCustomizeLayouts;
import syrilia.browser.docking.topics.TopicUtil;

public class SingleLayoutManager {

	public static void loadSingleLayoutByEvocableId(IBrowser browser, Map attrs, String evocableId) {
		try (InputStream in = DefinedCustomizeLayouts.getFileInputStreamByEvocableId(evocableId)) {
			if (in == null) {
				System.out.println("no layout for " + evocableId);
				return;
			}
			File f = new File(TempDir.LAYOUT_ROOT, evocableId + ".cclt");
			Files.copy(in, f.toPath(), StandardCopyOption.REPLACE_EXISTING);
			LoadingLayout4Byte llb = new LoadingLayout4Byte(browser, attrs, f.getAbsolutePath());
			llb.setAllowFileChoose(false);
			SingleLayout layout = llb.call();
			TopicUtil.CloseAllTopics(browser.getRootContainer(), TopicUtil.LOAD);
			browser.setTopicMode(1);
			layout.getWork4Back(browser, new CyclicBarrier(1)).run();
			if (layout.getSmartLayout() != null) {
				browser.getRootContainer().read(new ObjectInputStream(new ByteArrayInputStream(layout.getSmartLayout())), true);
				if (attrs != null) LoadingLayout4Byte.applyParams(layout, attrs, browser.getRootContainer());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
