package syrilia.browser.viewctrls;

import java.awt.event.ActionEvent;

import javax.swing.SwingWorker;

import menueditor.EditMenuItem;

import syrilia.IBrowser;

import scada.uipanels.grouptele.AnalogGroupTeleSelectorFrame;
import scada.uipanels.grouptele.ProcessDialog;

public class GroupTele extends ViewControllerBase{
    public GroupTele(IBrowser browser, EditMenuItem editMenuItem) {
        super(browser, editMenuItem);
    }

    public void actionPerformed(ActionEvent e) {
        final ProcessDialog dia = new ProcessDialog();
        dia.setVisible(true);
        SwingWorker<Void, Void> worker = new SwingWorker<Void, Void>() {
            // The selector frame is created and shown on the event thread in done(), and the progress
            // dialog closes there once the call returns or throws.
            protected Void doInBackground() throws Exception {
                return null;
            }

            @Override
            protected void done() {
                try {
                    AnalogGroupTeleSelectorFrame.getAnalogGroupTeleSelectorFrame(browser)
                            .setVisible(true);
                } finally {
                    dia.dispose();
                }
                super.done();
            }
        };
        worker.execute();
    }
}
