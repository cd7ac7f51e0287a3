/*
 * Lets a user tick station leaves in a JTree directly. Editing starts only on a mouse event over a
 * leaf holding a CheckBoxNode, the editor component is the checkbox drawn by the editor's own
 * CheckBoxNodeRenderer, and a toggle ends the edit at once. The tree then takes
 * getCellEditorValue, a new CheckBoxNode built from that checkbox's text and state, as the leaf's
 * value.
 */
package syrilia.browser.docking.topics.ialarm.search.alarminfo;

import java.awt.Component;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.util.EventObject;

import javax.swing.AbstractCellEditor;
import javax.swing.JCheckBox;
import javax.swing.JTree;
import javax.swing.event.ChangeEvent;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeCellEditor;
import javax.swing.tree.TreePath;

/**
 * 
 *         实现TreeCellEditor接口
 */

class CheckBoxNodeEditor extends AbstractCellEditor implements TreeCellEditor {
	/**
	 * The editor's own renderer supplies one shared checkbox that is both the editing component
	 * and the source of getCellEditorValue.
	 */
	CheckBoxNodeRenderer renderer = new CheckBoxNodeRenderer();

	ChangeEvent changeEvent = null;

	JTree tree;

	Component editor = null;

	private ItemListener addedItemListener = null;
	
	public CheckBoxNodeEditor(JTree tree) {//构造方法，参数是树对象
		this.tree = tree;
	}
  //实现TreeCellEditor接口
	
	public Object getCellEditorValue() {
		JCheckBox checkbox = renderer.getLeafRenderer();
		
		return new CheckBoxNode(checkbox.getText(), checkbox.isSelected());
         //返回的也是 CheckBoxNode 对象
	}

	/**
	 * Keyboard or programmatic edit starts are not MouseEvents and return false, as do clicks on
	 * blank space or on category nodes.
	 */
	public boolean isCellEditable(EventObject anEvent) {
		boolean editable = false;
		if (anEvent instanceof MouseEvent) {
			MouseEvent event = (MouseEvent) anEvent;
			TreePath path = tree.getPathForLocation(event.getX(), event.getY());
			if (path != null) {
				Object node = path.getLastPathComponent();
				if ((node != null) && (node instanceof DefaultMutableTreeNode)) {
					DefaultMutableTreeNode treeNode = (DefaultMutableTreeNode) node;
					Object userObject = treeNode.getUserObject();
					editable = (treeNode.isLeaf() && (userObject instanceof CheckBoxNode));
					//此树节点是叶子  用户对象是 CheckBoxNode 类型的 才可编辑
				}
			}
		}
		return editable;
	}

	public Component getTreeCellEditorComponent(JTree tree, Object value,
			boolean isSelected, boolean expanded, boolean leaf, int row) {

		// The cell is rendered as selected and focused so that the cell being edited keeps the
		// selection colors.
		editor = renderer.getTreeCellRendererComponent(tree, value, true,
				expanded, leaf, row, true);
		ItemListener itemListener = new ItemListener() {
			public void itemStateChanged(ItemEvent itemEvent) {
				if (stopCellEditing()) {
					//复选框状态改变后结束编辑并通知监听者
					fireEditingStopped();
				}
			}
		};

		// The renderer reuses one checkbox, so the listener added by the previous call is removed
		// before the new one is added.
		if (editor instanceof JCheckBox) {//判断指定对象是否是指定类的实例
			((JCheckBox) editor).removeItemListener(addedItemListener);
			((JCheckBox) editor).addItemListener(itemListener);
			// The listener is remembered so the next call can detach it; on the first call the
			// field is still null.
			addedItemListener = itemListener;
		}

		return editor;
	}
}
