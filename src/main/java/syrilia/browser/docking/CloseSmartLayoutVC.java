/*
 * Menu action that closes all topic views in CLOSE mode and returns to topic mode 0, without
 * opening a default page; when there is no root container only the mode is reset.
 */
package syrilia.browser.docking;

import java.awt.event.ActionEvent;

import menueditor.EditMenuItem;

import syrilia.IBrowser;
import syrilia.browser.docking.topics.TopicUtil;
import syrilia.browser.viewctrls.ViewControllerBase;

public class CloseSmartLayoutVC extends ViewControllerBase{
	public CloseSmartLayoutVC(IBrowser browser, EditMenuItem emi) {
		super(browser, emi);
	}

	public void actionPerformed(ActionEvent e) {

		RootContainer rootContainer = browser.getRootContainer();
		if( rootContainer != null ){
			TopicUtil.CloseAllTopics(rootContainer,TopicUtil.CLOSE);
		}
		//恢复到 作为主面板的主题视图 方式显示
		browser.setTopicMode(0);
	}

}
