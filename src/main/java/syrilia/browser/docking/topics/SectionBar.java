package syrilia.browser.docking.topics;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.JPanel;

/**
 * 重要断面偏差条: a bar w x h filled to currentValuePercent (at most full), green while the
 * difference (sub_value) is not negative (valueFlg), orange when it is, red once the difference is
 * over the upper limit; the difference is written on it (word).
 */
public class SectionBar extends JPanel {

	private boolean valueFlg = true;
	private float sub_value;
	private float curValue;
	private float up_limit;
	private double currentValuePercent;
	private String word = "";
	private int w = 100;
	private int h = 20;

	public SectionBar() {
		setOpaque(false);
	}

	public void setValueFlg(boolean valueFlg) {
		this.valueFlg = valueFlg;
	}

	public void setSub_value(float sub_value) {
		this.sub_value = sub_value;
	}

	public void setWord(String word) {
		this.word = word;
	}

	public void setCurrentValuePercent(double currentValuePercent) {
		this.currentValuePercent = currentValuePercent;
	}

	public void setCurValue(float curValue) {
		this.curValue = curValue;
	}

	public void setUp_limit(float up_limit) {
		this.up_limit = up_limit;
	}

	public void setW(int w) {
		this.w = w;
	}

	public void setH(int h) {
		this.h = h;
	}

	/** The bar colour: red over the limit (plan value not 0), else green or orange by the sign. */
	Color getBarColor() {
		// Over the limit turns the bar red whatever valueFlg says, but only while curValue is not
		// 0.
		if (sub_value > up_limit && curValue != 0)
			return Color.red;
		return valueFlg ? new Color(0, 185, 0) : Color.orange;
	}

	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		// NaN draws a full bar; other values are clamped to 0..100, so 150 fills it and -5 leaves
		// it empty.
		double v = Double.isNaN(currentValuePercent) ? 100 : Math.max(0, Math.min(100, currentValuePercent));
		g.setColor(Color.darkGray);
		g.fillRect(0, 0, w, h - 1);
		g.setColor(getBarColor());
		// The fill width is truncated: with w 100 and v 37.9 it is 37 pixels.
		g.fillRect(0, 0, (int) (w * v / 100), h - 1);
		g.setColor(Color.white);
		g.drawRect(0, 0, w, h - 1);
		g.drawString(word, 4, h - 5);
	}
}
