/*
 * Action handler that lets the user choose a local file or a remote path through the chooser
 * dialog and saves the current layout there, making sure the name ends with .cclt.
 */
package syrilia.browser.docking.dockingviewctrls;

import java.awt.event.ActionEvent;
import java.io.File;
import java.io.IOException;

import menueditor.EditMenuItem;

import syrilia.IBrowser;
import syrilia.browser.viewctrls.ViewControllerBase;

public class SaveLayoutVC extends ViewControllerBase {

    /**
     * A new dialog replaces this one on every action.
     */
    CcltChooserDialog ccltChooserDialog = null;

    final String Extension = ".cclt";

    public SaveLayoutVC(IBrowser browser, EditMenuItem mi) {
        super(browser, mi);
    }

    public void actionPerformed(ActionEvent e) {
        ccltChooserDialog = new CcltChooserDialog(browser.getAncestorFrame(),
                true);
        ccltChooserDialog.show();

        if (ccltChooserDialog.isOK()) {
            try {
                if (ccltChooserDialog.isLocal()) {
                    File f = ccltChooserDialog.getSelectedLocalFile();
                    // Only the bare name is tested, but the extension is appended to the full
                    // path: C:/x/layout becomes C:/x/layout.cclt, while a file already named
                    // layout.cclt is kept as it is.
                    DockingCtrlTool.saveLocal(browser, f.getName().endsWith(Extension) ? f : new File(f + this.Extension));
                } else {
                    // The fileName of the remote path is changed in place before saveRemote is
                    // called.
                    if (!ccltChooserDialog.getSelectedRemotePath().fileName.endsWith(Extension))
                        ccltChooserDialog.getSelectedRemotePath().fileName += this.Extension;
                    DockingCtrlTool.saveRemote(browser, ccltChooserDialog
                            .getSelectedRemotePath());
                }
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
    }

}
