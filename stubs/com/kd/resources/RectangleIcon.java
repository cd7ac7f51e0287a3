// Stand-in for the platform's drawn icon: a (rounded) rectangle of the given size, fill and border.
package com.kd.resources;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.Icon;

public class RectangleIcon implements Icon {

	private final int width, height, borderWidth, arc;
	private final Color fill, border;
	private final boolean filled;

	/** width, height, fill colour, filled, raised (3D, not drawn), inset, border colour, border width, corner arc. */
	public RectangleIcon(int width, int height, Color fill, boolean filled, boolean raised, int inset, Color border,
			int borderWidth, int arc) {
		this.width = width;
		this.height = height;
		this.fill = fill;
		this.filled = filled;
		this.border = border;
		this.borderWidth = borderWidth;
		this.arc = arc;
	}

	public void paintIcon(Component c, Graphics g, int x, int y) {
		Graphics2D g2 = (Graphics2D) g.create();
		if (filled) {
			g2.setColor(fill);
			g2.fillRoundRect(x, y, width - 1, height - 1, arc, arc);
		}
		g2.setColor(border);
		g2.setStroke(new BasicStroke(borderWidth));
		g2.drawRoundRect(x, y, width - 1, height - 1, arc, arc);
		g2.dispose();
	}

	public int getIconWidth() {
		return width;
	}

	public int getIconHeight() {
		return height;
	}
}
