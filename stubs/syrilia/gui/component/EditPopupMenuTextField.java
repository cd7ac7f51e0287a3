// Stand-in for the platform's text field with a cut/copy/paste popup menu.
package syrilia.gui.component;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;

/**
 * A text field with a popup menu running cut, copy and paste.
 */
public class EditPopupMenuTextField extends JTextField {

	public EditPopupMenuTextField() {
		JPopupMenu menu = new JPopupMenu();
		JMenuItem cut = new JMenuItem("剪切"), copy = new JMenuItem("复制"), paste = new JMenuItem("粘贴");
		cut.addActionListener(e -> cut());
		copy.addActionListener(e -> copy());
		paste.addActionListener(e -> paste());
		menu.add(cut);
		menu.add(copy);
		menu.add(paste);
		setComponentPopupMenu(menu);
	}
}
