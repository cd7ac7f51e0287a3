/*
 * Menu action that closes every topic window in the browser's docking layout and switches the
 * browser to topic mode 0.
 */
package syrilia.browser.docking.dockingviewctrls;

import java.awt.event.ActionEvent;

import menueditor.EditMenuItem;

import syrilia.IBrowser;
import syrilia.browser.docking.RootContainer;
import syrilia.browser.viewctrls.ViewControllerBase;

/**
 * 关闭当前页面窗体布局
 *
 */

public class CloseLayoutVC extends ViewControllerBase{

	public CloseLayoutVC(IBrowser browser, EditMenuItem menuItem) {
		super(browser,menuItem);
	}

	public void actionPerformed(ActionEvent e) {
		RootContainer container=browser.getRootContainer();
        if(container!=null)
          DockingCtrlTool.CloseAllTopics(container,DockingCtrlTool.CLOSE);

        // Runs even when there is no root container, so the mode is always reset.
        browser.setTopicMode(0);
	}

}
