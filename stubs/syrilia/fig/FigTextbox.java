// Stand-in for the platform's text figure.
package syrilia.fig;

public class FigTextbox extends Fig {

	protected java.awt.Font font = new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12);

	public String getTextString() { return text; }

	/** Paints the text at the figure's position. */
	public void paint(java.awt.Graphics g, float zoom) {
		if (!visible) return;
		java.awt.Graphics2D g2 = prepareGraphics2D(g, zoom);
		g2.setFont(font);
		g2.drawString(text == null ? "" : text, x, y + font.getSize());
		g2.dispose();
	}
	public java.awt.Font getFont() { return font; }
	public void setFont(java.awt.Font font) { this.font = font; }
}
