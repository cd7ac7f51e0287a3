// Stand-in for the platform menu editor's menu entry: the text and the class of one entry of the menu file.
package menueditor;

public class EditMenuItem {

	private String text;
	private String className;

	public EditMenuItem(String text, String className) {
		this.text = text;
		this.className = className;
	}

	public String getText() {
		return text;
	}

	public String getClassName() {
		return className;
	}

	public String toString() {
		return text;
	}
}
