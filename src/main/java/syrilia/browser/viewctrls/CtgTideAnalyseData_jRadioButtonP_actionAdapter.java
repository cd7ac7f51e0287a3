/*
 * Listener on the P radio button of CtgTideAnalyseData; every action event goes to that window's
 * jRadioButtonP handler, which clears the other modes.
 */
package syrilia.browser.viewctrls;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CtgTideAnalyseData_jRadioButtonP_actionAdapter implements ActionListener {
        CtgTideAnalyseData adaptee;

        CtgTideAnalyseData_jRadioButtonP_actionAdapter(CtgTideAnalyseData adaptee) {
                this.adaptee = adaptee;
        }
        public void actionPerformed(ActionEvent e) {
                adaptee.jRadioButtonP_actionPerformed(e);
        }
}
