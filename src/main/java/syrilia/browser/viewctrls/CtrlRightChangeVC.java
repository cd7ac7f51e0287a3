/*
 * Menu action that opens a CtrlRightChangeDialog owned by the browser's ancestor frame and passes
 * it the browser; main opens the same dialog with no owner and no browser.
 */
package syrilia.browser.viewctrls;

import java.awt.event.ActionEvent;

import javax.swing.JFrame;

import menueditor.EditMenuItem;

import syrilia.IBrowser;
import syrilia.util.FileInfo;

public class CtrlRightChangeVC extends ViewControllerBase {
    private IBrowser browser = null;
    FileInfo fileInfo = null;

    public CtrlRightChangeVC(IBrowser browser,EditMenuItem menuItem){
        super(browser,menuItem);
        this.browser = browser;

    }

    /**
     * The cast needs getAncestorFrame to return a JFrame or null; any other frame type throws
     * ClassCastException here.
     */
    public void actionPerformed(ActionEvent e) {
        (new CtrlRightChangeDialog((JFrame) browser.getAncestorFrame(), browser)).
                setVisible(true);
    }

    public static void main(String[] args) {
        (new CtrlRightChangeDialog(null, null)).setVisible(true);
    }
}
