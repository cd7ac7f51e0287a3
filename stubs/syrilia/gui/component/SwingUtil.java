// Stand-in for the platform's Swing helpers: string sizes in a font, fixed component sizes, tree expansion, window centring, the split pane around a topic view.
package syrilia.gui.component;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Toolkit;
import java.awt.Window;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTree;

import net.infonode.gui.SimpleSplitPane;

public class SwingUtil {

	private static final JLabel METRICS = new JLabel();

	public static int computeWidthOfString(Font font, String s) {
		FontMetrics fm = METRICS.getFontMetrics(font);
		return s == null ? 0 : fm.stringWidth(s);
	}

	/** Height of the text in the font, one line per '\n'. */
	public static int computeHeightOfString(Font font, String s) {
		FontMetrics fm = METRICS.getFontMetrics(font);
		int lines = s == null ? 1 : s.split("\n", -1).length;
		return fm.getHeight() * lines;
	}

	public static void setFixedSize(JComponent c, int width, int height) {
		Dimension d = new Dimension(width, height);
		c.setPreferredSize(d);
		c.setMinimumSize(d);
		c.setMaximumSize(d);
	}

	public static void expandAllNodes(JTree tree) {
		for (int i = 0; i < tree.getRowCount(); i++) tree.expandRow(i);
	}

	public static void collapseAllNodes(JTree tree) {
		for (int i = tree.getRowCount() - 1; i > 0; i--) tree.collapseRow(i);
	}

	public static void centerWindow(Window w) {
		Dimension s = Toolkit.getDefaultToolkit().getScreenSize();
		w.setLocation((s.width - w.getWidth()) / 2, (s.height - w.getHeight()) / 2);
	}

	/** The split pane (of a docking split window) holding the component: the nearest one, or the outermost. */
	public static SimpleSplitPane getSplitPaneAncestorOfTopic(Component c, boolean nearest) {
		SimpleSplitPane found = null;
		for (Component p = c.getParent(); p != null; p = p.getParent()) {
			if (p instanceof SimpleSplitPane) {
				found = (SimpleSplitPane) p;
				if (nearest) return found;
			}
		}
		return found;
	}
}
