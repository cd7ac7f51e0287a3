/*
 * Connects a browser menu item to the alarm configuration window: each action event calls
 * MainFrame.getInstance() and discards the returned value, and browser events are ignored.
 */
package syrilia.browser.docking.topics.ialarm.paraConfig;

import java.awt.event.ActionEvent;

import menueditor.EditMenuItem;

import syrilia.IBrowser;
import syrilia.browser.event.BrowserEvent;
import syrilia.browser.event.BrowserEventListener;
import syrilia.browser.viewctrls.ViewControllerBase;

public class AlarmConfigViewControl
    extends ViewControllerBase implements BrowserEventListener
{
    public AlarmConfigViewControl(IBrowser host, EditMenuItem menuItem)
    {
        super(host,menuItem);
    }

    public void actionPerformed(ActionEvent e)
    {
        MainFrame.getInstance();
    }

    public void browserEventPerformed(BrowserEvent Event)
    {
    }
}
