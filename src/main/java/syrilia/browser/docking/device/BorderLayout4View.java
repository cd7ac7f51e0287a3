/*
 * A BorderLayout that also places one extra component, added with the "Topic" constraint, along
 * the top edge at y 0, over whatever the five regions occupy and with no space reserved for it.
 * The topic's width is its preferred width clamped to the container's inner width. Its x position
 * follows the LEFT, CENTER or RIGHT alignment and the padding.
 */
package syrilia.browser.docking.device;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;

public class BorderLayout4View extends BorderLayout {

	private static final long serialVersionUID = -4859585545393732268L;
	public static final String TOPIC = "Topic";
	private Component topicComponent = null;
	private int padding = 10;
	private Alignment alignment = Alignment.CENTER;

	public BorderLayout4View() {
		super();
	}

	public BorderLayout4View(Alignment alignment) {
		super();
		setAlignment(alignment);
	}

	/**
	 * The topic component is kept here instead of in BorderLayout, and adding another with TOPIC
	 * replaces the reference.
	 */
	public void addLayoutComponent(Component comp, Object constraints) {
		if (TOPIC.equals(constraints)) {
			topicComponent = comp;
		} else {
			super.addLayoutComponent(comp, constraints);
		}
	}

	public void layoutContainer(Container target) {
		// Regions are laid out first and the topic is positioned afterwards.
		super.layoutContainer(target);
		if (topicComponent != null) {
			Dimension size = topicComponent.getPreferredSize();
			Insets insets = target.getInsets();
			size.width = Math.min(target.getWidth() - insets.left - insets.right, size.width);
			topicComponent.setBounds(getXOffset(target, size), 0, size.width, size.height);
		}
	}

	private int getXOffset(Container target, Dimension size) {
		int offset = 0;
		Insets insets = target.getInsets();
		switch (alignment) {
		case LEFT:
			offset = offset + insets.left + getPadding();
			break;
		case RIGHT:
			// With width 300, no insets, topic width 100 and padding 10, RIGHT gives 190, LEFT
			// gives 10 and CENTER gives 100, because CENTER ignores both insets and padding.
			offset = target.getWidth() - insets.right - size.width - getPadding();
			break;
		case CENTER:
			offset = (target.getWidth() - size.width) / 2;
			break;
		default:
			offset = offset + insets.left + getPadding();
			break;
		}
		return offset;
	}

	public int getPadding() {
		return padding;
	}

	public void setPadding(int padding) {
		this.padding = padding;
	}

	public static enum Alignment {
		LEFT, CENTER, RIGHT
	}

	public Alignment getAlignment() {
		return alignment;
	}

	public void setAlignment(Alignment alignment) {
		this.alignment = alignment;
	}
	
}
