/*
 * Listener for the default button of CtgTideAnalyseData; it keeps the window it was made for and
 * passes every click to its jButton4 handler.
 */
package syrilia.browser.viewctrls;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CtgTideAnalyseData_jButton4_actionAdapter implements ActionListener {
        CtgTideAnalyseData adaptee;

        CtgTideAnalyseData_jButton4_actionAdapter(CtgTideAnalyseData adaptee) {
                this.adaptee = adaptee;
        }

        public void actionPerformed(ActionEvent e) {
                adaptee.jButton4_actionPerformed(e);
        }
}
