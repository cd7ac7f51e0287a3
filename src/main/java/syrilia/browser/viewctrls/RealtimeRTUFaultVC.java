/*
 * Menu action that shows one realtime RTU fault dialog, shared by every instance through a static
 * field, and starts its refresher. On browser event 14 the refresher is stopped, the dialog is
 * hidden and the field is cleared, so the next action builds a new dialog.
 */
package syrilia.browser.viewctrls;

import java.awt.event.ActionEvent;

import javax.swing.JFrame;

import menueditor.EditMenuItem;

import syrilia.IBrowser;
import syrilia.alarm.RealtimeRTUFaultDialog;
import syrilia.browser.event.BrowserEvent;
import syrilia.browser.event.BrowserEventListener;

public class RealtimeRTUFaultVC extends ViewControllerBase implements BrowserEventListener{
    /**
     * Static, so every controller of this class reuses the same dialog until an event 14 clears
     * it.
     */
    private static RealtimeRTUFaultDialog realDialog = null;
    public RealtimeRTUFaultVC(IBrowser browser, EditMenuItem item) {
        super(browser, item);
        // 14: 浏览器关闭事件
        browser.addBrowserEventListener(this, 14);
    }

    public void actionPerformed(ActionEvent e) {
        // The first action only constructs the dialog; setVisible is called only on later actions,
        // while startRefresher runs every time.
        if ( realDialog == null ){
            realDialog = new RealtimeRTUFaultDialog((JFrame)browser.getAncestorFrame(), false);
        }else{
            realDialog.setVisible(true);
        }

        realDialog.startRefresher();
    }

    public void browserEventPerformed(BrowserEvent event) {
        if ( event.getEventType() == 14 ){
            if ( realDialog != null ){
                // The refresher is stopped before the reference is dropped.
                realDialog.stopRefresher();
                realDialog.setVisible(false);
                realDialog = null;
            }            
        }
    }
}
