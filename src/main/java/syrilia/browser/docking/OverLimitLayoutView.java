/*
 * Docking view for over-limit detail. It hosts a scrolling OverLimitInformation panel and declares
 * device id, index time and fault type parameters. On each refresh it passes the id and time as
 * strings, plus the fault type, to the panel. It registers itself with the browser as a drop
 * receiver on construction and on every refresh.
 */
package syrilia.browser.docking;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JScrollPane;

import syrilia.IBrowser;
import syrilia.browser.docking.device.OverLimitInformation;
import syrilia.browser.docking.topics.DeviceFaultView;

/**
 * 越限详细信息展示视图
 */
public class OverLimitLayoutView extends DockingBorderLayoutView {
    private OverLimitInformation information = new OverLimitInformation();
    /**
     * Starts as OVER_LIMIT but is replaced on each refresh by the fault-type parameter, whose
     * declared default is LINE_FAULT.
     */
    private DeviceFaultView.FaultType type = DeviceFaultView.FaultType.OVER_LIMIT;

    public OverLimitLayoutView(IBrowser browser) {
        this("越限详细信息", null, null, browser);
    }

    public OverLimitLayoutView(String title, Icon icon, Component ctx, IBrowser browser) {
        super(title, icon, ctx, browser);

        setCenter(new JScrollPane(information));
        if (browser != null)
            browser.registorDropReceiver(this);
    }

    /**
     * 初始化参数
     */
    @Override
    public void initCustomizeArgs() {
        super.initCustomizeArgs();

        addPara("CTV_DEV_ID", "故障设备id", new Long(1), Long.class);
        addPara("CTV_INDEX_TIME", "索引时间", new Long(1), Long.class);
        addPara(ViewParaManager.DFV_FAULT_TYPE, "故障类型", DeviceFaultView.FaultType.LINE_FAULT, DeviceFaultView.FaultType.class);
    }

    /**
     * 刷新视图
     */
    @Override
    public void refreshView() {
        super.refreshView();
        String devID = getParaValue("CTV_DEV_ID") + "";
        String indexTime = getParaValue("CTV_INDEX_TIME") + "";
        // The cast relies on the stored value being a FaultType, as declared in initCustomizeArgs.
        type = (DeviceFaultView.FaultType) getParaValue(ViewParaManager.DFV_FAULT_TYPE);
        information.updataComponent(devID, indexTime, type);

        if (browser != null) {
            browser.registorDropReceiver(this);
        }
    }
}
