// Stand-in for the platform's XY chart panel: keeps the data items it shows (setShowVector) and repaints on refresh.
package chart.allchart;

import java.util.Vector;

import javax.swing.JPanel;

public abstract class AbstractXYPanel extends JPanel {

	protected Vector showVector = new Vector();

	public void setShowVector(Vector v) { showVector = v; }
	public Vector getShowVector() { return showVector; }

	public void refresh() {
		revalidate();
		repaint();
	}
}
