package syrilia.browser.viewctrls;

import menueditor.EditMenuItem;
import net.infonode.docking.DockingWindow;
import net.infonode.docking.View;
import net.infonode.docking.util.DockingUtil;
import syrilia.IBrowser;
import syrilia.browser.docking.DockingViewParamed;
import syrilia.util.FileInfo;

/**
 * 动态打开主题: opens a topic (a docking view class) with its title in the given browser, after
 * opening the topic's picture (gFileName, a name in the pictures folder or a path) when one is named.
 */
public class TopicManagerVC_Dynamic extends ViewControllerBase {

	public TopicManagerVC_Dynamic(IBrowser browser, EditMenuItem menuItem) {
		super(browser, menuItem);
	}

	/**
	 * The topic class needs a public constructor taking IBrowser. Any failure prints the trace and
	 * returns null, even if the picture was already opened.
	 */
	public DockingWindow openTopic(String topicClassName, String title, String gFileName, IBrowser browser) {
		try {
			if (gFileName != null && gFileName.length() > 0)
				browser.openPicture(new FileInfo(gFileName));
			DockingWindow view = (DockingWindow) Class.forName(topicClassName)
					.getConstructor(IBrowser.class).newInstance(browser);
			// Only a View takes the title. Other DockingWindow types keep their own.
			if (title != null && view instanceof View)
				((View) view).getViewProperties().setTitle(title);
			DockingUtil.addWindow(view, browser.getRootContainer());
			// refreshView is called only after the window has been added to the root container.
			if (view instanceof DockingViewParamed)
				((DockingViewParamed) view).refreshView();
			return view;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
