/*
 * Docking view that hosts a TextSearchPanel in its center. Only the browser-only constructor adds
 * the panel; the four-argument constructor leaves the view empty.
 */
package syrilia.browser.docking;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.Icon;

import syrilia.IBrowser;

/**
 * 文本检索话题类.
 *
 */
public class TextSerarchTopic extends DockingBorderLayoutView {

	public TextSerarchTopic(String title, Icon icon, Component component,
			IBrowser browser) {
		super(title, icon, component, browser);
	}

	public TextSerarchTopic(IBrowser browser) {
		this(null, null, null, browser);

		// text search pane.
		TextSearchPanel panel = new TextSearchPanel(browser);
		this.add(panel, BorderLayout.CENTER);
	}
	
	
}
