// Stand-in for the platform's picture view: the project's BrowserView holding a browser frame's picture; built with (IBrowser) so a saved layout can build it again.
package syrilia.browser.view;

import syrilia.IBrowser;
import syrilia.browser.docking.topics.BrowserView;

public class PictureView extends BrowserView {

	public PictureView(IBrowser browser) {
		super("画面", null, browser.getDrawScrollPane(), browser);
		if (browser instanceof BrowserBaseFrame) ((BrowserBaseFrame) browser).setPictureView(this);
	}
}
