/*
 * Listener on the SC radio button of CtgTideAnalyseData; every action event goes to that window's
 * jRadioButtonSC handler, which clears the other modes.
 */
package syrilia.browser.viewctrls;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CtgTideAnalyseData_jRadioButtonSC_actionAdapter implements ActionListener {
        CtgTideAnalyseData adaptee;

        CtgTideAnalyseData_jRadioButtonSC_actionAdapter(CtgTideAnalyseData adaptee) {
                this.adaptee = adaptee;
        }
        public void actionPerformed(ActionEvent e) {
                adaptee.jRadioButtonSC_actionPerformed(e);
        }
}
