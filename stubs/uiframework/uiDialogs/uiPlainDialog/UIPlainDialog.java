// Stand-in for the platform's plain dialog: shows the content panels added to it, one below the other, with confirm and close buttons.
package uiframework.uiDialogs.uiPlainDialog;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Frame;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;

public class UIPlainDialog extends JDialog {

	private final JPanel contents = new JPanel();

	public UIPlainDialog(Frame owner) {
		super(owner);
		contents.setLayout(new BoxLayout(contents, BoxLayout.Y_AXIS));
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		JButton ok = new JButton("确定"); // confirm: each content panel's confirmActionProformed, then close
		ok.addActionListener(e -> {
			for (java.awt.Component c : contents.getComponents())
				if (c instanceof UIPlainDialogPanel) ((UIPlainDialogPanel) c).confirmActionProformed(e);
			dispose();
		});
		buttons.add(ok);
		JButton close = new JButton("关闭");
		close.addActionListener(e -> dispose());
		buttons.add(close);
		getContentPane().add(contents, BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
	}

	public void addUIPlainDialogContent(JComponent content) {
		if (content.getLayout() == null && !content.isPreferredSizeSet()) content.setPreferredSize(content.getSize()); // a panel laid out by hand keeps its size
		if (content instanceof UIPlainDialogPanel) setTitle(((UIPlainDialogPanel) content).getTitle());
		contents.add(content);
		pack();
		setLocationRelativeTo(getOwner());
	}

	/** The index-th content panel, null if there is none. */
	public JComponent getUIPlainDialogContent(int index) {
		return index < contents.getComponentCount() ? (JComponent) contents.getComponent(index) : null;
	}

	public void removeUIPlainDialogContent(int index) {
		contents.remove(index);
		pack();
	}

	/** Hides the dialog after keepTm seconds. */
	public void startAutoCloseThread(final int keepTm, final Dialog d) {
		Thread t = new Thread(() -> {
			try {
				Thread.sleep(keepTm * 1000L);
			} catch (InterruptedException e) {
				return;
			}
			d.setVisible(false);
		});
		t.setDaemon(true);
		t.start();
	}
}
