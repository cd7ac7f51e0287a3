/*
 * Menu controller that opens the point-table backup maintenance window, 400 by 550, centred and
 * kept on top, only after the logged-in user's permission check passes.
 */
package syrilia.browser.docking;

import agency.message.perm.PermStaticFinals;

import java.awt.event.ActionEvent;

import javax.swing.JOptionPane;

import login.LoginCtrl;

import menueditor.EditMenuItem;

import syrilia.IBrowser;
import syrilia.browser.viewctrls.ViewControllerBase;
import syrilia.tools.tablesolidify.TableBackupMaintainTool;

import support.CustomUtilities;

public class MaintainBackupTableToolVC extends ViewControllerBase {
    public MaintainBackupTableToolVC(IBrowser browser, EditMenuItem menuItem) {
        super(browser, menuItem);
    }

    /**
     * 对点表固化表进行维护
     * @param e ActionEvent
     */
    public void actionPerformed(ActionEvent e) {
        // isDisablePushButton is true only when the permission channel equals 2, and that case
        // opens the tool. Any other result shows a warning dialog (type 2 is
        // JOptionPane.WARNING_MESSAGE) and returns.
        if(!isDisablePushButton()) {
            JOptionPane.showMessageDialog(null, "您没有“启用点表固化”操作权限", "提示", 2);
            return;
        }

        TableBackupMaintainTool tableBackupMaintain = new TableBackupMaintainTool();
        tableBackupMaintain.setSize(400, 550);
        CustomUtilities.centerWindow(tableBackupMaintain);
        tableBackupMaintain.setAlwaysOnTop(true);
        tableBackupMaintain.setVisible(true);
    }

    /**
     * 是否具有点表固化权限
     * @return boolean
     */
    public boolean isDisablePushButton() {
        boolean isDisable = false;
        int channel = LoginCtrl.getInstance().getLoginMMIUser().hasPermission(PermStaticFinals.POINT_TABLE_FROZEN);
        isDisable = (channel == 2);
        return isDisable;
    }
}
