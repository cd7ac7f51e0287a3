// Stand-in for the platform's animated tag panel: an image (animated GIFs play) laid over a figure, with a tooltip.
package syrilia.fig;

import java.awt.BorderLayout;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class AnimatorImagePanel extends JPanel {

	private Fig fig;

	public AnimatorImagePanel(Fig fig, Icon icon, String tip) {
		super(new BorderLayout());
		this.fig = fig;
		setOpaque(false);
		JLabel l = new JLabel(icon);
		l.setToolTipText(tip);
		add(l);
		setToolTipText(tip);
	}

	public Fig getFig() {
		return fig;
	}
}
