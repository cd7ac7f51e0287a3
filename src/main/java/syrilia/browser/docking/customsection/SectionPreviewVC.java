/*
 * Menu action that builds a new SectionViewDialog over the browser's ancestor frame and shows it
 * each time the item fires.
 */
package syrilia.browser.docking.customsection;

import java.awt.event.ActionEvent;

import menueditor.EditMenuItem;

import syrilia.IBrowser;
import syrilia.browser.viewctrls.ViewControllerBase;

/**
 * 显示断面缩略图对话框
 */
public class SectionPreviewVC extends ViewControllerBase
{
    public SectionPreviewVC(IBrowser browser, EditMenuItem emi) {
        super(browser, emi);
    }

    @Override
    public void actionPerformed(ActionEvent ae) {
        // A new dialog object is created on every action rather than reused.
        SectionViewDialog dialog = new SectionViewDialog(browser.getAncestorFrame(), true, browser);
        dialog.setVisible(true);
    }
}
