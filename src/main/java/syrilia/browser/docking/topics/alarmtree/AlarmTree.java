/*
 * A tree of alarm entries whose rows are twice the default row height.
 */
package syrilia.browser.docking.topics.alarmtree;

import javax.swing.JTree;

public class AlarmTree extends JTree{
	public AlarmTree(){
		 setRowHeight(super.getRowHeight()*2);
	}
}
