/*
 * Menu controller that, when fired, closes all topic windows in LOAD mode and then has a
 * LayoutViewLoadHandler load a view with no preset arguments.
 */
package syrilia.browser.docking;

import java.awt.event.ActionEvent;
import java.util.Vector;

import menueditor.EditMenuItem;

import syrilia.IBrowser;
import syrilia.browser.control.LayoutViewLoadHandler;
import syrilia.browser.docking.topics.TopicUtil;
import syrilia.browser.viewctrls.ViewControllerBase;

public class LoadArgsSmartLayoutVC extends ViewControllerBase {

    private Vector vTopics = new Vector();
    public LoadArgsSmartLayoutVC(IBrowser browser, EditMenuItem menuItem) {
        super(browser, menuItem);
    }

    public void actionPerformed(ActionEvent e) {
        closeAllTopics(TopicUtil.LOAD);

        LayoutViewLoadHandler loadHandler = new LayoutViewLoadHandler(this.browser);
        loadHandler.loadView(null, null);
    }



    /**
     * 按指定模式关闭所有主题窗口
     * @param mode byte
     */
    private void closeAllTopics(byte mode) {
        RootContainer root = this.browser.getRootContainer();
        // Without a root container there are no topics to close, so the call is skipped.
        if(null != root) {
            TopicUtil.CloseAllTopics(root, mode);
        }
    }
}
