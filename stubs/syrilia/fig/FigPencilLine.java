// Stand-in for the platform's free-hand (pencil) line figure, with the figure drawn on it (e.g. a section's pie).
package syrilia.fig;

public class FigPencilLine extends FigPolyline {

	// the pie is built anew after a reload (section save/load serialises the line, not its pie)
	protected transient Fig fig;

	/** Sections are keyed by their line's shape: its bounds, equal by value, also after a reload. */
	public java.awt.Shape getAppearance() { return getRectBounds(); }

	public void setDescription(String description) { setText(description); }

	/** Draws the line through its points, its text at the start. */
	public void paint(java.awt.Graphics g, float zoom) {
		if (!visible) return;
		java.awt.Graphics2D g2 = prepareGraphics2D(g, zoom);
		g2.setStroke(new java.awt.BasicStroke(2f));
		g2.draw(super.getAppearance());
		if (text != null && pointList.size() > 0) g2.drawString(text, Float.parseFloat(pointList.get(0).split(",")[0]), Float.parseFloat(pointList.get(0).split(",")[1]) - 4);
		g2.dispose();
	}

	public Fig getFig() { return fig; }
	public void setFig(Fig fig) { this.fig = fig; }
}
