/*
 * Menu action that brings the browser's alarm frame into view: it shows the frame when hidden,
 * otherwise restores it from state 1 to state 0 and raises it.
 */
package syrilia.realtimealarm;

import java.awt.event.ActionEvent;

import menueditor.EditMenuItem;

import syrilia.IBrowser;
import syrilia.browser.viewctrls.ViewControllerBase;

public class RealtimeAlarmVC
    extends ViewControllerBase
{
 
  public RealtimeAlarmVC(IBrowser browser,EditMenuItem item)
  {
    super(browser,item);
  }

  public void actionPerformed(ActionEvent e)
  {
    AlarmFrame alarmframe = browser.getAlarmFrame();
    if(!alarmframe.isVisible())
    {
      alarmframe.setVisible(true);
    }
    else{
    if (alarmframe.getState() == 1)
        alarmframe.setState(0);
    alarmframe.toFront();
    }
  }
}
