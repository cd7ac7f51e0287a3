package syrilia.browser.viewctrls;

import java.awt.event.ActionEvent;
import java.util.Vector;

import context.App;
import menueditor.EditMenuItem;
import syrilia.IBrowser;

/**
 * 切换应用: switches the browser's app to the menu item's app (its text); an alarm light hit
 * switches to the real-time app (scada), where the alarms are shown.
 */
public class ChangeBOBVC extends ViewControllerBase
{
	public static final String ALARM_APP = "scada";

	public ChangeBOBVC(IBrowser browser)
	{
		// With no menu item actionPerformed does nothing, but alarmlightHit still switches.
		this(browser, null);
	}

	public ChangeBOBVC(IBrowser browser, EditMenuItem menuItem)
	{
		super(browser, menuItem);
	}

	public void actionPerformed(ActionEvent e)
	{
		if (menuItem != null)
			switchApp(menuItem.getText());
	}

	public void alarmlightHit()
	{
		switchApp(ALARM_APP);
	}

	/** Makes the app of that name, among those of the current context, the current one; false if there is none. */
	public boolean switchApp(String appName)
	{
		// Only the first entry of the switch list is searched. Elements that are not App are
		// skipped.
		Vector bobs = (Vector) browser.getContextManager().getCurrentSwitchBobs().get(0);
		for (Object o : bobs)
			if (o instanceof App && ((App) o).getAppName().equals(appName))
			{
				browser.getContextManager().setCurrentApp((App) o);
				return true;
			}
		return false;
	}
}
