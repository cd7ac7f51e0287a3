package syrilia.browser.docking.topics;

import java.awt.Color;
import java.awt.Graphics;
import java.text.DecimalFormat;

import javax.swing.JPanel;

/**
 * 综合智能告警的负载率条: a bar w x h filled to currentValue percent (at most full) in barColor,
 * with the percent written on it, "85%" or with one decimal "85.3%" when the decimal point switch is on.
 */
public class CompositeCapacityAlarmValuePanel extends JPanel {

	private double currentValue;
	private int w = 100;
	private int h = 20;
	private Color barColor = new Color(0, 185, 0);
	private boolean decimalPointSwitch;

	public CompositeCapacityAlarmValuePanel() {
		// Not opaque, so the parent shows through outside the bar.
		setOpaque(false);
	}

	public void setCurrentValue(double currentValue) {
		this.currentValue = currentValue;
	}

	public void setW(int w) {
		this.w = w;
	}

	public void setH(int h) {
		this.h = h;
	}

	public void setBarColor(Color barColor) {
		this.barColor = barColor;
	}

	public void setDecimalPointSwitch(boolean decimalPointSwitch) {
		this.decimalPointSwitch = decimalPointSwitch;
	}

	/** The text on the bar. */
	String getText() {
		// DecimalFormat rounds half to even. With the switch on, 85.25 gives "85.2"; with it off,
		// 84.5 gives "84".
		return new DecimalFormat(decimalPointSwitch ? "0.0" : "0").format(currentValue) + "%";
	}

	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		// Only the fill is clamped. For example, 130 fills the whole bar while the text still
		// reads "130%", and NaN draws an empty bar.
		double v = Double.isNaN(currentValue) ? 0 : Math.max(0, Math.min(100, currentValue));
		g.setColor(Color.darkGray);
		// Height h - 1 lets the outline fit. drawRect of width w reaches x = w, one pixel past the
		// fill.
		g.fillRect(0, 0, w, h - 1);
		g.setColor(barColor);
		// The width is truncated. For example, w 100 and v 85.3 give 85 pixels.
		g.fillRect(0, 0, (int) (w * v / 100), h - 1);
		g.setColor(Color.white);
		g.drawRect(0, 0, w, h - 1);
		g.setColor(Color.black);
		g.drawString(getText(), 4, h - 5);
	}
}
