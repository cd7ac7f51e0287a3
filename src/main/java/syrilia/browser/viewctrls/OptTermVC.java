/*
 * Menu action that opens the operation term editor over the browser's frame, but only while the
 * current context has id 1.
 */
package syrilia.browser.viewctrls;

import java.awt.event.ActionEvent;

import javax.swing.JOptionPane;

import menueditor.EditMenuItem;

import operateticket.optterm.OptTermManager;

import syrilia.IBrowser;

/**
 * 操作术语编辑器。
 */
public class OptTermVC extends ViewControllerBase{
    public OptTermVC(IBrowser browser, EditMenuItem item) {
        super(browser,item);
    }

    public void actionPerformed(ActionEvent e) {
    	
        // Any other context id shows a warning asking the user to switch to the planning context,
        // and nothing opens.
        if ( 1!= browser.getContextManager().getCurrentContext().getContextId() ){
            JOptionPane.showMessageDialog(browser.getAncestorFrame(), "请先切换到规划态下！", "注意", JOptionPane.WARNING_MESSAGE);
            return ;
        } 
        
        OptTermManager optTermManager = new OptTermManager(browser.getAncestorFrame());        
        optTermManager.setVisible(true);
    }
}
