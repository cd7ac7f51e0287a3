/*
 * A cell renderer for the alarm tree that stripes rows and colors alarm entries by acknowledgement
 * status.
 */
package syrilia.browser.docking.topics.alarmtree;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

import syrilia.browser.control.AlarmMode;

/**
 * 
 * 自定义的渲染器，用于报警信息树生成
 *
 */
class AlarmTreeRenderer extends DefaultTreeCellRenderer{

	/**
	 * color1 fills even rows, white fills odd rows, and selectBagColor fills selected rows.
	 */
	Color color1 = new Color(190,190,207);
	Color color2 = new Color(175,150,210);
	Color selectBagColor = new Color(97,150,229);
	
	@Override
	public Component getTreeCellRendererComponent(JTree tree, Object value,
			boolean isSelected, boolean expanded, boolean leaf, int rowIndex,
			boolean hasFocus) {
		Component cpt = super.getTreeCellRendererComponent(tree, value,isSelected, expanded, leaf, rowIndex, hasFocus);
		DefaultMutableTreeNode  node = (DefaultMutableTreeNode)value;
		// Only nodes carrying an AlarmTreeNodeBean get the striping and the status color.
		if(node.getUserObject() instanceof AlarmTreeNodeBean){
			AlarmMode alarmMode = ((AlarmTreeNodeBean)node.getUserObject()).getAlarmMode();
			// Striping goes by row index, so row 4 gets color1 and row 5 gets white.
			if(rowIndex%2==0)setBackgroundNonSelectionColor(color1);
			else setBackgroundNonSelectionColor(Color.WHITE);
			
			// The foreground set below overrides the text color chosen by super. Ack status "0"
			// shows red, and any other value shows black.
			setBackgroundSelectionColor(selectBagColor);
			
			//对应现实数据，设置颜色
			if("0".equals(alarmMode.getAckStatus()))cpt.setForeground(Color.red);
			else cpt.setForeground(Color.black);
		}
		return cpt;
	}
	
	
   
}
