/*
 * Docking view whose only content is the domain-switch component from ChangeDomainVC, placed in
 * the center when the view is built.
 */
package syrilia.browser.docking.topics;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.Icon;

import syrilia.IBrowser;
import syrilia.browser.docking.DockingBorderLayoutView;
import syrilia.browser.viewctrls.ChangeDomainVC;

public class DomainMenuView extends DockingBorderLayoutView {

    public DomainMenuView(final IBrowser browser) {
        // Delegates with a fixed title and no icon or component.
        this("domain ", null, null, browser);
    }

    public DomainMenuView(final String title, final Icon icon, final Component component, final IBrowser browser) {
        super(title, icon, component, browser);
        add(ChangeDomainVC.createDomainSwitchComponent(), BorderLayout.CENTER);
    }
}
