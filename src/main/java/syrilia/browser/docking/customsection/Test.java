/*
 * Paints a small target on a JPanel: a yellow arc, a thick white circle outline, a filled grey
 * disc, a filled disc alternating red and green on every paint, and a white inner disc at half
 * radius. paintArc builds a pie arc around a centre and optionally fills it, and paintPie only
 * fills.
 */
package syrilia.browser.docking.customsection;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Arc2D;

import javax.swing.JPanel;

public class Test extends JPanel {
  public static void main(String args[]) {

  }

  /**
   * Flipped on every paint, so successive repaints alternate the pie colour.
   */
  boolean isChangePieColor=false;
  public void paint(Graphics g) {
    float x=50;
    float y=50;
    Graphics2D g2 = (Graphics2D) g;
    float r=15;
    g2.setColor(Color.yellow);
    // x and y serve as both origin and size, giving a 50x50 box at (50,50) with an arc starting at
    // -120 degrees and spanning 180.
    g2.drawArc((int)x, (int)y, (int)x, (int)y, -120, 180);
    
    g2.setColor(Color.white);
    BasicStroke stroke =(BasicStroke) g2.getStroke();
    // Triples the current line width, e.g. 1.0 becomes 3.0, and the original stroke is restored
    // after the outline.
    BasicStroke useStroke = new BasicStroke(stroke.getLineWidth()*3/1);
    g2.setStroke(useStroke);
    // Full circle of radius 15 around (50,50); the grey fill drawn next covers the inner half of
    // the thick white stroke.
    paintArc(x, y, r, g2, 0, 360, false);
    g2.setStroke(stroke);
    g2.setColor(Color.LIGHT_GRAY);
    paintArc(x, y, r, g2, 0, 360, true);
    
    if (isChangePieColor) {
    	g2.setColor(Color.red);
	} else {
		g2.setColor(Color.green);
	}
    isChangePieColor = !isChangePieColor;
    paintArc(x, y, r, g2, 0, 360, true);
    g2.setColor(Color.WHITE);
    // Inner disc of radius 7.5 painted last on top.
    paintArc(x, y, 0.5*r, g2, 0, 360, true);
	}

  public static void paintArc(float x, float y,
                               double r, Graphics2D g2, double starti, double endi ,boolean isFill) {
    Arc2D arc2d = new Arc2D.Double();
    // The last angle is passed as the extent, so 0 and 360 give a full circle, and PIE closes the
    // shape with lines to the centre.
    arc2d.setArcByCenter(x, y, r, starti, endi, Arc2D.PIE);
    g2.draw(arc2d);
    if (isFill) {
		g2.fill(arc2d);
	}
  }
  
  public static void paintPie(float x, float y,
                               double r, Graphics2D g2, double starti, double endi) {
    Arc2D arc2d = new Arc2D.Double();
    arc2d.setArcByCenter(x, y, r, starti, endi, Arc2D.PIE);
    g2.fill(arc2d);
  }
  
}
