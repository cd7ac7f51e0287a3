// Stand-in for the designer library's absolute-layout constraint: a component's x, y, width and height (-1 = preferred size).
package com.borland.jbcl.layout;

public class XYConstraints {

	int x, y, width, height;

	public XYConstraints(int x, int y, int width, int height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}
}
