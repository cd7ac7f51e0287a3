/*
 * Action handler that shows a chooser dialog and loads the chosen layout file into the browser,
 * either from the local disk or from a remote path; if the dialog is not confirmed, it does
 * nothing.
 */
package syrilia.browser.docking.dockingviewctrls;

import java.awt.event.ActionEvent;

import menueditor.EditMenuItem;

import syrilia.IBrowser;
import syrilia.browser.viewctrls.ViewControllerBase;

public class LoadLayoutVC
        extends ViewControllerBase {

    public LoadLayoutVC(IBrowser browser, EditMenuItem mi) {
        super(browser, mi);
    }

    public void actionPerformed(ActionEvent e) {
        // The false flag here differs from the true that SaveLayoutVC passes to the same dialog.
        CcltChooserDialog ccltChooserDialog = new CcltChooserDialog(browser
                .getAncestorFrame(), false);
        ccltChooserDialog.show();

        if (ccltChooserDialog.isOK()) {
            try {
                if (ccltChooserDialog.isLocal()) {
                    DockingCtrlTool.localOpen(browser, ccltChooserDialog
                            .getSelectedLocalFile());
                } else {
                    DockingCtrlTool.openRemote(
                            browser,
                            ccltChooserDialog.getSelectedRemotePath());
                }
            } catch (Exception ex) {
                // Any failure during the load is only printed, so the user sees no message.
                ex.printStackTrace();
            }
        }
    }

}
