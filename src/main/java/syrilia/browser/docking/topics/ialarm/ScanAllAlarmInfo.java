/*
 * A menu-bound view controller that opens the integrated alarm frame at most once. When the
 * frame's instance count is 0, it creates a frame and adds a listener that sets the count back to
 * 0 when that frame is closed; otherwise it shows a warning over the browser window.
 */
package syrilia.browser.docking.topics.ialarm;

import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JOptionPane;

import menueditor.EditMenuItem;

import syrilia.IBrowser;
import syrilia.browser.event.BrowserEvent;
import syrilia.browser.event.BrowserEventListener;
import syrilia.browser.viewctrls.ViewControllerBase;

/**
 * Description:智能告警监控项管理
 */
public class ScanAllAlarmInfo extends ViewControllerBase implements BrowserEventListener{

    /**
   *
   * <p/>
   * 创建新类ScanAllAlarmInfo对象
   * @param browser IBrowser
   * @param linkedMenuItem MenuItem
   */
    public ScanAllAlarmInfo(IBrowser browser, EditMenuItem linkedMenuItem) {
          super(browser, linkedMenuItem);
    }

    public void actionPerformed(ActionEvent e) {
        // Only the count is checked here; raising it is left to the frame, and the listener only
        // lowers it.
        if(Integrated_Alarm_Frame.getInstanceNum()==0){
            Integrated_Alarm_Frame frame = new Integrated_Alarm_Frame();
            frame.addWindowListener(new WindowAdapter() {
                // windowClosed fires after the frame is disposed, so a hidden but undisposed frame
                // still counts as running.
                public void windowClosed(WindowEvent e) {
                    Integrated_Alarm_Frame.setInstanceNum(0);
                }
            });
        }
        else
            JOptionPane.showMessageDialog(browser.getAncestorFrame(), "已经有一个实例在运行！", "提示", JOptionPane.WARNING_MESSAGE);
    }
    /**
     * Browser events are accepted but cause no action.
     */
    public void browserEventPerformed(BrowserEvent e) {
    }
}
