/*
 * Listener on the Normal radio button of CtgTideAnalyseData; every action event goes to that
 * window's jRadioButtonNormal handler, which clears the other modes.
 */
package syrilia.browser.viewctrls;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CtgTideAnalyseData_jRadioButtonNormal_actionAdapter implements ActionListener {
        CtgTideAnalyseData adaptee;

        CtgTideAnalyseData_jRadioButtonNormal_actionAdapter(CtgTideAnalyseData adaptee) {
                this.adaptee = adaptee;
        }
        public void actionPerformed(ActionEvent e) {
                adaptee.jRadioButtonNormal_actionPerformed(e);
        }
}
