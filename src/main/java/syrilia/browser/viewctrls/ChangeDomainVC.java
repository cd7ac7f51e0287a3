package syrilia.browser.viewctrls;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;
import javax.swing.JComponent;

import agency.message.base.DomainManager;
import menueditor.EditMenuItem;
import syrilia.IBrowser;

/**
 * 切换域: makes the menu item's domain (its text) the one the data requests go to; the switch
 * component lists the local domain and the current one.
 */
public class ChangeDomainVC extends ViewControllerBase
{
	public ChangeDomainVC(IBrowser browser, EditMenuItem menuItem)
	{
		super(browser, menuItem);
	}

	public void actionPerformed(ActionEvent e)
	{
		switchDomain(menuItem.getText());
	}

	/** The domain name is the setting domain.name; a system property of that name overrides it. */
	public static void switchDomain(String domain)
	{
		// Null or blank names are ignored. Others are trimmed, so " east " is stored as "east".
		if (domain != null && domain.trim().length() > 0)
			System.setProperty("domain.name", domain.trim());
	}

	public static JComponent createDomainSwitchComponent()
	{
		// Editable so a domain not in the list can be typed. Choosing or entering one switches to
		// it at once.
		final JComboBox box = new JComboBox();
		box.setEditable(true);
		box.addItem(DomainManager.getDomainName());
		// The local domain is added only when it differs from the current one, so it is not listed
		// twice.
		if (!DomainManager.getLocalDomain().equals(DomainManager.getDomainName()))
			box.addItem(DomainManager.getLocalDomain());
		box.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				switchDomain((String) box.getSelectedItem());
			}
		});
		return box;
	}
}
