// Stand-in for the UI framework's user-name combo box (typed filtering by pinyin not reproduced): an editable combo of the given items.
package uiframework.widgets.pinyinfilter;

import java.util.Vector;

import javax.swing.JComboBox;

public class PinYinFilterComboBox extends JComboBox {

	public PinYinFilterComboBox(Vector<String> items) {
		super(items);
		setEditable(true);
	}
}
