// Stand-in for the platform's message combo box of a scroll list panel: newest message first and shown, the older ones in the list.
package uiframework.uiLabels.ScrollMessageLabel;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;

public class ScrollMessageComboBox extends JComboBox<String> {

	private final DefaultComboBoxModel<String> messages = new DefaultComboBoxModel<String>();
	private boolean frozen;

	public ScrollMessageComboBox() {
		setModel(messages);
	}

	/** Adds a message on top; it becomes the shown one unless the panel is paused. */
	public void addMessage(String message) {
		messages.insertElementAt(message, 0);
		if (!frozen)
			setSelectedIndex(0);
	}

	public void removeAllMessages() {
		messages.removeAllElements();
	}

	void setFrozen(boolean frozen) {
		this.frozen = frozen;
	}
}
