// Stand-in for the platform's message strip: a title, the message combo box, a clear button and a pause toggle.
package uiframework.uiLabels.ScrollMessageLabel;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToggleButton;

public class ScrollListPanel extends JPanel {

	private final JLabel title = new JLabel();
	private final ScrollMessageComboBox comboBox = new ScrollMessageComboBox();
	private final JButton clearButton = new JButton("清除");
	private final JToggleButton stateToggleButton = new JToggleButton("暂停");

	public ScrollListPanel() {
		super(new BorderLayout(4, 0));
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT, 2, 0));
		buttons.add(clearButton);
		buttons.add(stateToggleButton);
		add(title, BorderLayout.WEST);
		add(comboBox, BorderLayout.CENTER);
		add(buttons, BorderLayout.EAST);
		clearButton.addActionListener(e -> comboBox.removeAllMessages());
		stateToggleButton.addActionListener(e -> comboBox.setFrozen(stateToggleButton.isSelected()));
	}

	public ScrollMessageComboBox getScrollMessageComboBox() {
		return comboBox;
	}

	public void setTitle(String text) {
		title.setText(text);
	}

	public void setClearButtonVisible(boolean visible) {
		clearButton.setVisible(visible);
	}

	public void setStateToggleButtonVisible(boolean visible) {
		stateToggleButton.setVisible(visible);
	}
}
