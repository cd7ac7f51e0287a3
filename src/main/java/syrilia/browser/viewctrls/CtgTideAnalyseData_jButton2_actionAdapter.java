/*
 * Forwards each click on the cancel button to the jButton2 handler of the CtgTideAnalyseData
 * window it was built with.
 */
package syrilia.browser.viewctrls;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CtgTideAnalyseData_jButton2_actionAdapter implements ActionListener {
	CtgTideAnalyseData adaptee;

	CtgTideAnalyseData_jButton2_actionAdapter(CtgTideAnalyseData adaptee) {
		this.adaptee = adaptee;
	}
	public void actionPerformed(ActionEvent e) {
		adaptee.jButton2_actionPerformed(e);
	}
}
