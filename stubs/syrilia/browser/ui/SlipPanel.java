// Stand-in for the host's slide-in notice: a small window at the bottom right of the browser frame showing a component for a while.
package syrilia.browser.ui;

import java.awt.BorderLayout;
import java.awt.Rectangle;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JWindow;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import syrilia.IBrowser;

public class SlipPanel {

	private static final SlipPanel INSTANCE = new SlipPanel();
	private JWindow window;
	private Timer timer;

	public static SlipPanel getInstance() {
		return INSTANCE;
	}

	/** Shows the component (e.g. a clickable alarm line) for millis ms; a new call replaces the shown one. */
	public void showSlipPanel(final IBrowser browser, final JComponent content, final int millis) {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				if (timer != null)
					timer.stop();
				if (window != null)
					window.dispose();
				window = new JWindow(browser == null ? null : browser.getAncestorFrame());
				content.setBorder(BorderFactory.createEmptyBorder(6, 10, 6, 10));
				window.getContentPane().add(content, BorderLayout.CENTER);
				window.pack();
				Rectangle r = window.getOwner() != null && window.getOwner().isShowing() ? window.getOwner().getBounds()
						: window.getGraphicsConfiguration().getBounds();
				window.setLocation(r.x + r.width - window.getWidth() - 10, r.y + r.height - window.getHeight() - 10);
				window.setAlwaysOnTop(true);
				window.setVisible(true);
				final JWindow shown = window;
				timer = new Timer(millis, e -> shown.dispose());
				timer.setRepeats(false);
				timer.start();
			}
		});
	}
}
