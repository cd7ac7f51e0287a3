/*
 * Closes the operation-ticket frame and preview dialog held in CMD_Staticc, but only when the
 * current context id is 1. Each one that exists is hidden, disposed of and set to null, so the
 * next operate action builds a new one. If neither exists, nothing happens.
 */
package syrilia.browser.viewctrls;

import telvenex.CMD_Staticc;

import java.awt.event.ActionEvent;
import java.util.ArrayList;

import javax.swing.JOptionPane;

import menueditor.EditMenuItem;

import syrilia.IBrowser;

/**
 * 进入编辑模式：点击"操作";"取消菜单"时响应
 */
public class CMD_Operate_VC_Cancle extends ViewControllerBase {
	private ArrayList hitInfos; // 用于保存包含在鼠标选择框中图元信息的向量
	private IBrowser browser; // 表示组态端程序的类
	
	public CMD_Operate_VC_Cancle(IBrowser browser, EditMenuItem editMenuItem) {
		super(browser, editMenuItem);

		this.browser = browser;
	}

	public void actionPerformed(ActionEvent event) {
		// Any other context id only shows the warning, and the shared windows are left open.
		if (1 != this.browser.getContextManager().getCurrentContext()
				.getContextId()) {
			JOptionPane.showMessageDialog(browser.getAncestorFrame(),
					"请先切换到规划态下！", "注意", JOptionPane.WARNING_MESSAGE);
			return;
		}
        if (CMD_Staticc.getFrame() != null)
        {
            CMD_Staticc.getFrame().setVisible( false );
            CMD_Staticc.getFrame().dispose();
            // Clearing the stored reference makes CMD_Operate_VC create a new frame on its next
            // click instead of reusing a disposed one.
            CMD_Staticc.setFrame(null);
        }
        if (CMD_Staticc.getDia() != null)
        {
            CMD_Staticc.getDia().setVisible( false );
            CMD_Staticc.getDia().dispose();
            CMD_Staticc.setDia(null);
        }
	}
}
