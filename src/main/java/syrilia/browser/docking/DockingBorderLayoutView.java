package syrilia.browser.docking;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JPanel;

import syrilia.IBrowser;

/**
 * 边界布局专题视图: a topic view whose content is a BorderLayout panel; setCenter puts the view's
 * main component in its centre (setTop above it).
 */
public class DockingBorderLayoutView extends BrowserTopicView
{
	private static final long serialVersionUID = 1L;

	private JPanel pnlContents;

	public DockingBorderLayoutView(String title, Icon icon, Component component, IBrowser browser)
	{
		// The given component goes in the centre of a panel of its own; that panel, not the
		// component, is the view's content.
		super(title, icon, new JPanel(new BorderLayout()), browser);
		pnlContents = (JPanel) getComponent();
		if (component != null)
			setCenter(component);
	}

	public JPanel getPnlContents()
	{
		return pnlContents;
	}

	public void setCenter(Component c)
	{
		setAt(c, BorderLayout.CENTER);
	}

	public void setTop(Component c)
	{
		setAt(c, BorderLayout.NORTH);
	}

	private void setAt(Component c, String where)
	{
		// BorderLayout keeps one component per position, but add would leave the old one as a
		// child of the panel, so it is removed first. A null c just clears the position.
		Component old = ((BorderLayout) pnlContents.getLayout()).getLayoutComponent(where);
		if (old != null)
			pnlContents.remove(old);
		if (c != null)
			pnlContents.add(c, where);
		pnlContents.revalidate();
		pnlContents.repaint();
	}
}
