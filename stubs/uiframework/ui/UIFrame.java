// Stand-in for the platform UI framework's application frame: a JFrame that can centre itself on the screen.
package uiframework.ui;

import java.awt.Dimension;
import java.awt.Toolkit;

import javax.swing.JFrame;

public class UIFrame extends JFrame {

	/** 将窗口置于屏幕中央（不小于最小尺寸） */
	public void setApplicationCenter() {
		Dimension min = getMinimumSize();
		Dimension size = getSize();
		setSize(Math.max(size.width, min.width), Math.max(size.height, min.height));
		Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
		setLocation(Math.max(0, (screen.width - getWidth()) / 2), Math.max(0, (screen.height - getHeight()) / 2));
	}
}
