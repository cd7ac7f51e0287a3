// Stand-in for the platform's styled push button.
package syrilia.util;

import javax.swing.JButton;

public class DRRButton extends JButton {

	public DRRButton(String text) {
		super(text);
		setFocusPainted(false);
	}
}
