package syrilia.browser.viewctrls;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JMenuItem;

import menueditor.EditMenuItem;

import syrilia.IBrowser;

/**
 * 视图控制器基类: a menu or toolbar command of the browser. The host builds it with
 * (IBrowser, EditMenuItem), asks getComponent for the menu (0) or toolbar (1) widget and this
 * controller handles that widget's actions.
 */
public class ViewControllerBase implements ActionListener
{
	/**
	 * The viewType values for getComponent. Any other value makes createComponent return null.
	 */
	public static final int MENU = 0;

	public static final int TOOLBAR = 1;

	protected IBrowser browser;

	protected EditMenuItem menuItem;

	public ViewControllerBase(IBrowser browser, EditMenuItem menuItem)
	{
		this.browser = browser;
		this.menuItem = menuItem;
	}

	public IBrowser getBrowser()
	{
		return browser;
	}

	public EditMenuItem getMenuItem()
	{
		return menuItem;
	}

	/**
	 * The widget for a menu (0) or toolbar (1). A button a subclass builds gets this controller as
	 * its action listener, so a click reaches actionPerformed.
	 */
	public JComponent getComponent(int viewType)
	{
		JComponent c = createComponent(menuItem, viewType);
		if (c instanceof AbstractButton)
		{
			AbstractButton b = (AbstractButton) c;
			// A subclass may hand back the same button on every call. Removing first keeps a
			// single registration, so one click fires actionPerformed once.
			b.removeActionListener(this);
			b.addActionListener(this);
		}
		return c;
	}

	/** Default widgets: a menu item or a toolbar button with the item's text. */
	protected JComponent createComponent(EditMenuItem emi, int viewType)
	{
		// A null item gives a widget with no text rather than an exception.
		String text = emi == null ? null : emi.getText();
		if (viewType == MENU)
			return new JMenuItem(text);
		if (viewType == TOOLBAR)
			return new JButton(text);
		return null;
	}

	/** The base command has nothing of its own to do; subclasses act and may call it first. */
	public void actionPerformed(ActionEvent e)
	{
	}
}
