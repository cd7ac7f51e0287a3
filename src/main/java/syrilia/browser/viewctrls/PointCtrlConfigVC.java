/*
 * Menu action that opens the point control configuration dialog only when the logged-in user's
 * permission check for the named right returns 2.
 */
package syrilia.browser.viewctrls;

import java.awt.event.ActionEvent;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

import login.LoginCtrl;

import menueditor.EditMenuItem;

import syrilia.IBrowser;
import syrilia.util.FileInfo;

public class PointCtrlConfigVC extends ViewControllerBase{
    private IBrowser browser = null;
    FileInfo fileInfo = null;
    public PointCtrlConfigVC(IBrowser browser, EditMenuItem item) {
        super(browser,item);
        this.browser = browser;
    }

    public void actionPerformed(ActionEvent e) {
        // hasPermission returns a code. Only 2 opens the dialog; every other value shows the
        // no-permission message.
        if (LoginCtrl.getInstance().getLoginMMIUser().hasPermission("人机遥控闭锁")==2) {
	        PointCtrlConfigDialog t_dlg =new PointCtrlConfigDialog(
	                (JFrame) browser.getAncestorFrame(),browser);
	        t_dlg.setVisible(true);
        } else {
            JOptionPane.showMessageDialog(null, "登录用户没有“人机遥控闭锁”操作权限！", "提示", JOptionPane.INFORMATION_MESSAGE);
        }
    }
    public static void main(String[] args)
    {
    	// Shows the dialog with a null frame and a null browser, outside any running browser.
    	new PointCtrlConfigDialog(null,null).setVisible(true);
    }
}
