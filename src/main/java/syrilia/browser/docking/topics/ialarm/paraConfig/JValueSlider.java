/*
 * A JSlider sits between an optional title label on the left and a label on the right that echoes
 * its value; a change listener keeps that label in step with every change, setValue calls
 * included.
 */
package syrilia.browser.docking.topics.ialarm.paraConfig;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.SwingConstants;

/**
 * 带标题和数值显示的整数滑块（可靠性等级设置用）。
 * getValue() 返回 Integer，小整数取自 Integer 缓存，值不变时为同一对象。
 */
public class JValueSlider extends JPanel {
	private static final long serialVersionUID = 1L;

	private final JSlider slider;
	private final JLabel valueLabel = new JLabel("", SwingConstants.CENTER);

	public JValueSlider(String title, int min, int max, int value) {
		super(new BorderLayout(2, 0));
		// The start value is clamped, so min 0, max 5 and value 9 start the slider at 5.
		slider = new JSlider(min, max, Math.max(min, Math.min(max, value)));
		slider.setSnapToTicks(true);
		slider.setMajorTickSpacing(1);
		slider.setOpaque(false);
		valueLabel.setPreferredSize(new Dimension(24, 18));
		slider.addChangeListener(e -> valueLabel.setText(String.valueOf(slider.getValue())));
		if (title != null && title.length() > 0) {
			add(new JLabel(title), BorderLayout.WEST);
		}
		add(slider, BorderLayout.CENTER);
		add(valueLabel, BorderLayout.EAST);
		// Set once here because the listener fires only on later changes.
		valueLabel.setText(String.valueOf(slider.getValue()));
	}

	public Number getValue() {
		return Integer.valueOf(slider.getValue());
	}

	/** 超出范围的值按边界取 */
	public void setValue(Number value) {
		slider.setValue(value == null ? slider.getMinimum() : value.intValue());
	}

	public JSlider getSlider() {
		return slider;
	}

	@Override
	public void setEnabled(boolean enabled) {
		// Disabling a JPanel leaves its children enabled, so the slider is toggled as well.
		super.setEnabled(enabled);
		slider.setEnabled(enabled);
	}
}
