/*
 * Builds one cell of the section thumbnail grid. It reuses the SectionBrowser of the draw panel
 * registered for the shape, so the cell shows the instance that computes the section value, and
 * creates a new SectionBrowser only when no panel is registered.
 */
package syrilia.browser.docking.customsection;

import java.awt.Shape;

import javax.swing.JComponent;

import syrilia.IBrowser;

/**
 * 断面缩略图中的一格：取该断面已有的缩略图（计算断面值的那一个），没有则新建。
 */
public class SectionTile {

	private final SectionBrowser piece;
	private final AbstractShapeViewer viewer;
	private JComponent parent;

	public SectionTile(IBrowser browser, Shape shape, AbstractShapeViewer viewer) {
		this.viewer = viewer;
		SectionDrawPanel panel = SectionLayoutViewManager.shapeDrawPanelMap.get(shape);
		// When a panel exists, the tile and the panel share the same browser component.
		piece = panel != null ? panel.getSectionBrowser() : new SectionBrowser(browser, shape);
	}

	public void setParent(JComponent parent) {
		this.parent = parent;
	}

	public JComponent getParent() {
		return parent;
	}

	public AbstractShapeViewer getViewer() {
		return viewer;
	}

	public JComponent getViewerPiece() {
		return piece;
	}
}
