/*
 * Docking view for busbar detail. It hosts a scrolling GeneratrixInformation panel, declares a
 * device id and an index time as Long parameters, and on each refresh passes their string forms to
 * the panel. stopRefreshData halts the panel. The view registers itself with the browser as a drop
 * receiver both when built and on every refresh.
 */
package syrilia.browser.docking;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JScrollPane;

import syrilia.IBrowser;
import syrilia.browser.docking.device.GeneratrixInformation;

/**
 * 母线详细信息展示类
 */
public class GeneratrixLayoutView extends DockingBorderLayoutView {

    private GeneratrixInformation infomation = null;

    public GeneratrixLayoutView(IBrowser browser) {
        this("故障详细信息", null, null, browser);
    }

    public GeneratrixLayoutView(String title, Icon icon, Component ctx, IBrowser browser) {
        super(title, icon, ctx, browser);
        infomation = new GeneratrixInformation(browser);
        setCenter(new JScrollPane(infomation));

        // A null browser skips registration, but the panel above was still built with it.
        if (browser !=null) {
            browser.registorDropReceiver(this);
        }
    }

    /**
     * 初始化参数
     */
    @Override
    public void initCustomizeArgs() {
        super.initCustomizeArgs();

        addPara("CTV_DEV_ID", "故障设备id", new Long(1), Long.class);
        addPara("CTV_INDEX_TIME", "索引时间", new Long(1), Long.class);
    }

    /**
     * 停止刷新数据
     */
    @Override
    public void stopRefreshData() {
        infomation.stop();
    }

    /**
     * 刷新视图
     */
    @Override
    public void refreshView() {
        super.refreshView();
        // Concatenating with "" turns an unset parameter value into the text "null" instead of
        // throwing.
        String devID = getParaValue("CTV_DEV_ID") + "";
        String indexTime = getParaValue("CTV_INDEX_TIME") + "";

        System.out.println("devID generatrix = " + devID);
        System.out.println("indexTime generatrix = " + indexTime);
        infomation.updataComponent(devID, indexTime);

        if (browser !=null) {
            browser.registorDropReceiver(this);
        }
    }
}
