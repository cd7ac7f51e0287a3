/*
 * Holds the two endpoints (x1,y1) and (x2,y2) of one segment as public floats; the getters only
 * return them.
 */
package syrilia.browser.docking.customsection;

/**
 * 线段：两个端点的坐标，供断面搜索做线段相交计算
 */
public class CalculateLineBean {

	public float x1, y1, x2, y2;

	public CalculateLineBean(float x1, float y1, float x2, float y2) {
		this.x1 = x1;
		this.y1 = y1;
		this.x2 = x2;
		this.y2 = y2;
	}

	public float getX1() {
		return x1;
	}

	public float getY1() {
		return y1;
	}

	public float getX2() {
		return x2;
	}

	public float getY2() {
		return y2;
	}
}
