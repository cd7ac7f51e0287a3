// Stand-in for the platform's connect line: a line joining the connect points of two figures.
package syrilia.fig;

import syrilia.connect.Connector;

public class FigConnectLine extends FigPolyline implements Connector {

	protected Fig srcOwner;
	protected Fig dstOwner;

	public Fig getSrcOwner() { return srcOwner; }
	public Fig getDstOwner() { return dstOwner; }

	/** Joins two figures: a connect point on each, both attached to this line. */
	public void connect(Fig src, Fig dst) {
		srcOwner = src;
		dstOwner = dst;
		FigConnectPoint a = new FigConnectPoint(src, src.getCenterX(), src.getCenterY());
		FigConnectPoint b = new FigConnectPoint(dst, dst.getCenterX(), dst.getCenterY());
		a.setConnectLine(this);
		b.setConnectLine(this);
		src.getConnectPointsArrayList().add(a);
		dst.getConnectPointsArrayList().add(b);
		java.util.List<String> pts = new java.util.ArrayList<String>();
		pts.add(a.getX() + "," + a.getY());
		pts.add(b.getX() + "," + b.getY());
		setPointList(pts);
	}
}
