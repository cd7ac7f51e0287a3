/*
 * Docking border-layout view for section curves that registers itself as a drop receiver when
 * given a browser; it implements none of the section-manager calls and holds no content of its
 * own. stopRefreshData clears flag 0, the same index SectionLayoutView clears.
 */
package syrilia.browser.docking.customsection;

import java.awt.Component;

import javax.swing.Icon;

import syrilia.IBrowser;
import syrilia.browser.docking.DockingBorderLayoutView;

/**
 * 断面曲线布局
 */
public class SectionSeriesView extends DockingBorderLayoutView
{
    public SectionSeriesView(IBrowser browser) {
        this("区域断面曲线图", null, null, browser);
    }

    public SectionSeriesView(String title, Icon icon, Component position, IBrowser browser) {
        super(title, icon, position, browser);

        // With a null browser the registration is skipped and the view is still built.
        if(browser != null) {
            browser.registorDropReceiver(this);
        }
    }

    public void initCustomizeArgs() {
        super.initCustomizeArgs();

    }

    public void refreshView() {
        super.refreshView();
    }

    public void stopRefreshData(){
        SectionLayoutViewManager.setFlag(0, false);
    }
}
