/*
 * Menu action that opens the table-solidify tool window, but only for a user holding the
 * POINT_TABLE_FROZEN permission. The window is created once, sized 400x300, centered and kept on
 * top, and later invocations show that same instance again.
 */
package syrilia.browser.docking;

import agency.message.perm.PermStaticFinals;

import java.awt.event.ActionEvent;

import javax.swing.JOptionPane;

import login.LoginCtrl;

import menueditor.EditMenuItem;

import syrilia.IBrowser;
import syrilia.browser.viewctrls.ViewControllerBase;
import syrilia.tools.tablesolidify.TableSolidifyToolFrame;

import support.CustomUtilities;

/**
 * 屏蔽无权限的使用者
 */
public class StartTableSolidifyToolVC extends ViewControllerBase {
	TableSolidifyToolFrame inst = null;
	
    public StartTableSolidifyToolVC(IBrowser b, EditMenuItem e) {
        super(b, e);

    }

    public void actionPerformed(ActionEvent e) {
    	// isDisablePushButton returns true when the permission is granted, so a false result shows
    	// the warning and stops.
    	if(!(isDisablePushButton())){
    		JOptionPane.showMessageDialog(null, "您没有“启用点表固化”操作权限", "提示", 2);
    		return;
    	}
        
        if (inst == null) {
        	inst = new TableSolidifyToolFrame();
        	inst.setSize(400, 300);
        	CustomUtilities.centerWindow(inst);
        	inst.setAlwaysOnTop(true);
        }
                
        inst.setVisible(true);
        
        
    }
    
    /**
     * 权限设置
     */
    public boolean isDisablePushButton(){
		boolean isDisable = false;
		// Only a permission result of 2 sets the flag; every other value is refused.
		int bol3 = LoginCtrl.getInstance().getLoginMMIUser().hasPermission(PermStaticFinals.POINT_TABLE_FROZEN);
		if(bol3 == 2){
			isDisable = true;
		}
		return isDisable;
	}
    
    
    

}
