// Stand-in for the platform's polyline figure: a record-bound line through points "x,y".
package syrilia.fig;

import java.awt.Shape;
import java.awt.geom.GeneralPath;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;

/**
 * Stores points as "x,y" strings: setting them refits the bounds, two or more points are drawn as
 * a path, and move shifts each point.
 */
public class FigPolyline extends FigPrimitive {

	protected List<String> pointList = new ArrayList<String>();

	public List<String> getPointList() { return pointList; }

	/** Points "x,y"; the bounds follow them. */
	public void setPointList(List<String> points) {
		pointList = points;
		Rectangle2D r = null;
		for (String p : points) {
			String[] v = p.split(",");
			float px = Float.parseFloat(v[0]), py = Float.parseFloat(v[1]);
			if (r == null) r = new Rectangle2D.Float(px, py, 0, 0); else r.add(px, py);
		}
		if (r != null) setBounds((float) r.getX(), (float) r.getY(), (float) r.getWidth(), (float) r.getHeight());
	}

	public Shape getAppearance() {
		if (pointList.size() < 2) return super.getAppearance();
		GeneralPath path = new GeneralPath();
		for (int i = 0; i < pointList.size(); i++) {
			String[] v = pointList.get(i).split(",");
			if (i == 0) path.moveTo(Float.parseFloat(v[0]), Float.parseFloat(v[1]));
			else path.lineTo(Float.parseFloat(v[0]), Float.parseFloat(v[1]));
		}
		return path;
	}

	public void move(float dx, float dy) {
		super.move(dx, dy);
		List<String> moved = new ArrayList<String>();
		for (String p : pointList) {
			String[] v = p.split(",");
			moved.add((Float.parseFloat(v[0]) + dx) + "," + (Float.parseFloat(v[1]) + dy));
		}
		pointList = moved;
	}
}
