/*
 * Renders tree table node labels centered, with a parent or leaf icon loaded from the classpath
 * image folder.
 */
package syrilia.browser.docking.tideMotif;

import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JTree;
import javax.swing.SwingConstants;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * <p>Description:树的图标设置</p>
 */

public class TreeTableNodeIconRenderer extends DefaultTreeCellRenderer {

    private static final long serialVersionUID = 1L;
    private static final String imagePath = "/syrilia/images/";

    @Override
    public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded,
                                                  boolean leaf, int row, boolean hasFocus) {

        super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);

        // The cast requires every rendered value to be a TreeTableNode.
        TreeTableNode node = (TreeTableNode) value;

        super.setHorizontalAlignment(SwingConstants.CENTER);
        if (node.getParent() != null) {
            // The user object's text has its brackets trimmed. If it contains a comma, the text
            // before the first comma is kept without its first character; otherwise the first and
            // last characters are dropped. A Vector printing as [Line A, 3] shows Line A, and
            // [Line A] also shows Line A.
            String str = node.getUserObject().toString();
            if (str.indexOf(",") != -1) {
                setText(str.split(",")[0].substring(1));
            } else {
                setText(str.substring(1, str.length() - 1));
            }
        } else {
            // The root node is drawn with blank text.
            setText("");
        }

        if (node.isLeaf()) {
            // A new ImageIcon is built on every render call.
            setIcon(new ImageIcon(getClass().getResource(imagePath + "trend_child.gif")));
        } else {
            setIcon(new ImageIcon(getClass().getResource(imagePath + "trend_parent.gif")));
        }

        return this;
    }

}
