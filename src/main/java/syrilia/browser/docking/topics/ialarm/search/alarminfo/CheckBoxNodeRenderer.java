/*
 * Draws tree cells so that leaves appear as checkboxes and other nodes keep the standard tree
 * look. One JCheckBox is reused for every leaf and reconfigured on each call. Its colors and font
 * come from the look-and-feel tree settings read once in the constructor. CheckBoxNodeEditor
 * relies on getLeafRenderer to read back the edited text and checked state.
 */
package syrilia.browser.docking.topics.ialarm.search.alarminfo;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.JCheckBox;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreeCellRenderer;

/**
 * 
 *         支持复选框的节点的 节点渲染器 实现了 TreeCellRenderer 接口
 */
class CheckBoxNodeRenderer implements TreeCellRenderer {
	
	private JCheckBox leafRenderer = new JCheckBox(); //叶子节点  有复选框 是JCheckBox

	private DefaultTreeCellRenderer nonLeafRenderer = new DefaultTreeCellRenderer();
   //非叶子节点   没有复选框 是树绘制器

	Color selectionBorderColor, selectionForeground, selectionBackground,
			textForeground, textBackground;
	//选择边框颜色
	//选择   前景    背景   文本前景   文本背景

	protected JCheckBox getLeafRenderer() {//获得叶子节点渲染器
		return leafRenderer;
	}

	public CheckBoxNodeRenderer() {
		 
		Font fontValue ;
        fontValue = UIManager.getFont("Tree.font");
        if (fontValue != null) {
			leafRenderer.setFont(fontValue);
		}

        Boolean booleanValue = (Boolean) UIManager.get("Tree.drawsFocusBorderAroundIcon");
        // Focus painting is on only when the look and feel sets this key to true; a missing key
        // means off.
        leafRenderer.setFocusPainted((booleanValue != null) && (booleanValue.booleanValue()));

		// The colors are captured once, so later look-and-feel changes do not reach leaves drawn
		// here.
		selectionBorderColor = UIManager.getColor("Tree.selectionBorderColor");
		
		selectionForeground = UIManager.getColor("Tree.selectionForeground");
		selectionBackground = UIManager.getColor("Tree.selectionBackground");
		textForeground = UIManager.getColor("Tree.textForeground");
		textBackground = UIManager.getColor("Tree.textBackground");
	
	}
	
	//实现  TreeCellRenderer 接口
	
	public Component getTreeCellRendererComponent(JTree tree, Object value,
			boolean selected, boolean expanded, boolean leaf, int row,
			boolean hasFocus) {

		Component returnValue;
		if (leaf) {//如果树节点是叶子
	          //产生一个 复选框
			String stringValue = tree.convertValueToText(value, selected,
					expanded, leaf, row, false);

			// The text and the unchecked state are reset on each call because the checkbox is
			// shared; otherwise a previous row's state would show through for leaves without a
			// CheckBoxNode.
			leafRenderer.setText(stringValue);
			leafRenderer.setSelected(false);

			leafRenderer.setEnabled(tree.isEnabled());

			if (selected) {
				leafRenderer.setForeground(selectionForeground);
				leafRenderer.setBackground(selectionBackground);
			} else {
				leafRenderer.setForeground(textForeground);
				leafRenderer.setBackground(textBackground);
			}
			
			
			if ((value != null) && (value instanceof DefaultMutableTreeNode)) {
				Object userObject = ((DefaultMutableTreeNode) value)
						.getUserObject();
				// A CheckBoxNode user object overrides the default text and supplies the checked
				// state.
				if (userObject instanceof CheckBoxNode) {
					CheckBoxNode node = (CheckBoxNode) userObject;
					leafRenderer.setText(node.getText());
					leafRenderer.setSelected(node.isSelected());
				}
			}
			returnValue = leafRenderer;
		} else {
			returnValue = nonLeafRenderer.getTreeCellRendererComponent(tree,
					value, selected, expanded, leaf, row, hasFocus);
		}
		return returnValue;
	}
}
