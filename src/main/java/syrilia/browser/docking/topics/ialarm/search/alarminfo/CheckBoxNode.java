/*
 * Tree leaf data holding a label and a checked flag; toString returns the label, which JTree
 * shows.
 */
package syrilia.browser.docking.topics.ialarm.search.alarminfo;

import java.util.Vector;

/**
 * 复选框树的叶子节点：显示文字和勾选状态。
 * 以厂站记录(id,name)构造时显示厂站名（第 2 列）。
 */
public class CheckBoxNode {
	private String text;
	private boolean selected;

	public CheckBoxNode(String text, boolean selected) {
		this.text = text;
		this.selected = selected;
	}

	public CheckBoxNode(Vector<?> row, boolean selected) {
		// A row of two or more columns shows column 1, and a one-column row shows column 0; an
		// empty row throws on get(0).
		this(String.valueOf(row.size() > 1 ? row.get(1) : row.get(0)).trim(), selected);
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	@Override
	public String toString() {
		return text;
	}
}
