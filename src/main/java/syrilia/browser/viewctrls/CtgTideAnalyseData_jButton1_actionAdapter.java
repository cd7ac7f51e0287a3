/*
 * Listener for the confirm button of CtgTideAnalyseData; it holds the window it was made for and
 * forwards every click to its jButton1 handler.
 */
package syrilia.browser.viewctrls;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CtgTideAnalyseData_jButton1_actionAdapter implements ActionListener {
        CtgTideAnalyseData adaptee;

        CtgTideAnalyseData_jButton1_actionAdapter(CtgTideAnalyseData adaptee) {
                this.adaptee = adaptee;
        }

        public void actionPerformed(ActionEvent e) {
                adaptee.jButton1_actionPerformed(e);
        }
}
