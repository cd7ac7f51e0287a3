package syrilia.browser.docking.topics;

import java.awt.Color;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

import javax.swing.JTree;
import javax.swing.ToolTipManager;
import javax.swing.tree.TreePath;

import syrilia.IBrowser;

/**
 * 树节点提示补全: a row of the tree that the visible area cuts off shows its whole text as the
 * tree's tooltip (on the given background colour); a row shown in full has no tooltip.
 */
public class TreeTipUtil {

	public void createTooltipCompletionTree(final JTree tree, IBrowser browser, final Color bg) {
		ToolTipManager.sharedInstance().registerComponent(tree);
		tree.addMouseMotionListener(new MouseMotionAdapter() {
			public void mouseMoved(MouseEvent e) {
				// The tip is recomputed on every move; null clears it, so a row shown in full
				// shows no tooltip.
				tree.setToolTipText(getTip(tree, e.getX(), e.getY(), bg));
			}
		});
	}

	/** The tooltip for the row at (x, y), or null when there is no row or it is not cut off. */
	static String getTip(JTree tree, int x, int y, Color bg) {
		TreePath path = tree.getPathForLocation(x, y);
		if (path == null)
			return null;
		Rectangle row = tree.getPathBounds(path);
		Rectangle visible = tree.getVisibleRect();
		// Only a row cut off on the right counts; a row cut at the left edge gets no tip.
		if (row == null || row.x + row.width <= visible.x + visible.width)
			return null;
		// The low 24 bits as six hex digits: orange (255, 200, 0) gives ffc800.
		return "<html><body style='background-color:#" + String.format("%06x", bg.getRGB() & 0xffffff) + "'>"
				+ path.getLastPathComponent() + "</body></html>";
	}
}
