// Stand-in for the platform browser's extension tool: animated tag panels over figures, the pie of a section, special title style.
package syrilia.browser;

import java.awt.Color;
import java.awt.Rectangle;
import java.lang.reflect.Constructor;

import syrilia.Browser;
import syrilia.UtilIcon;
import syrilia.fig.AnimatorImagePanel;
import syrilia.fig.Fig;
import syrilia.fig.OuterLink;

public class BrowserExtTool {

	private Browser browser;
	private String specialTitle;

	public BrowserExtTool(Browser browser) {
		this.browser = browser;
	}

	/** An image panel laid over the figure on the picture, with the tip as its tooltip. */
	public AnimatorImagePanel addDynamicImagePanel(Fig fig, String imageName, String tip) {
		AnimatorImagePanel p = new AnimatorImagePanel(fig, UtilIcon.createIcon(imageName), tip);
		Rectangle r = browser.toScreen(fig.getRectBounds());
		p.setBounds(r.x + r.width, r.y - 24, 24, 24);
		browser.add(p);
		browser.repaint();
		return p;
	}

	/**
	 * The pie drawn on a section line (the project's customsection FigPie, built by name), spanning the
	 * line's bounds.
	 */
	@SuppressWarnings("unchecked")
	public <T extends Fig> T createPie(Fig line) {
		try {
			Class<?> c = Class.forName("syrilia.browser.docking.customsection.FigPie");
			Constructor<?> k = c.getConstructor(long.class, float.class, float.class, float.class, float.class,
					float.class, float.class, Color.class, float.class, int.class, OuterLink.class, Fig.class);
			java.awt.geom.Rectangle2D r = line.getRectBounds();
			return (T) k.newInstance(System.nanoTime(), (float) r.getX(), (float) r.getY(), (float) r.getCenterX(),
					(float) r.getCenterY(), (float) r.getMaxX(), (float) r.getMaxY(), Color.orange, 1f, 0, null, line);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException("cannot build the section pie", e);
		}
	}

	public void setStyleForSpecialTitle(String title) {
		specialTitle = title;
	}

	public String getSpecialTitle() {
		return specialTitle;
	}
}
