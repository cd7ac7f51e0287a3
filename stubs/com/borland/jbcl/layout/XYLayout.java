// Stand-in for the designer library's absolute layout: places each component at its XYConstraints.
package com.borland.jbcl.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.LayoutManager2;
import java.util.HashMap;
import java.util.Map;

public class XYLayout implements LayoutManager2 {

	private final Map<Component, XYConstraints> constraints = new HashMap<Component, XYConstraints>();
	private int width = -1, height = -1;

	public void setWidth(int width) {
		this.width = width;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public void addLayoutComponent(Component comp, Object c) {
		if (c instanceof XYConstraints)
			constraints.put(comp, (XYConstraints) c);
	}

	public void addLayoutComponent(String name, Component comp) {
	}

	public void removeLayoutComponent(Component comp) {
		constraints.remove(comp);
	}

	public void layoutContainer(Container parent) {
		for (Component c : parent.getComponents()) {
			XYConstraints xy = constraints.get(c);
			if (xy == null)
				continue;
			Dimension d = c.getPreferredSize();
			c.setBounds(xy.x, xy.y, xy.width < 0 ? d.width : xy.width, xy.height < 0 ? d.height : xy.height);
		}
	}

	public Dimension preferredLayoutSize(Container parent) {
		int w = 0, h = 0;
		for (Component c : parent.getComponents()) {
			XYConstraints xy = constraints.get(c);
			if (xy == null)
				continue;
			Dimension d = c.getPreferredSize();
			w = Math.max(w, xy.x + (xy.width < 0 ? d.width : xy.width));
			h = Math.max(h, xy.y + (xy.height < 0 ? d.height : xy.height));
		}
		return new Dimension(width > 0 ? width : w, height > 0 ? height : h);
	}

	public Dimension minimumLayoutSize(Container parent) {
		return preferredLayoutSize(parent);
	}

	public Dimension maximumLayoutSize(Container parent) {
		return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
	}

	public float getLayoutAlignmentX(Container target) {
		return 0.5f;
	}

	public float getLayoutAlignmentY(Container target) {
		return 0.5f;
	}

	public void invalidateLayout(Container target) {
	}
}
