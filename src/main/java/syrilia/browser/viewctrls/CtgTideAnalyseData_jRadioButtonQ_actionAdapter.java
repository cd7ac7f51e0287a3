/*
 * Listener on the Q radio button of CtgTideAnalyseData; every action event goes to that window's
 * jRadioButtonQ handler, which clears the other modes.
 */
package syrilia.browser.viewctrls;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CtgTideAnalyseData_jRadioButtonQ_actionAdapter implements ActionListener {
        CtgTideAnalyseData adaptee;

        CtgTideAnalyseData_jRadioButtonQ_actionAdapter(CtgTideAnalyseData adaptee) {
                this.adaptee = adaptee;
        }
        public void actionPerformed(ActionEvent e) {
                adaptee.jRadioButtonQ_actionPerformed(e);
        }
}
