// Stand-in for the platform's picture figure: one shape of a one-line diagram (id, kind, bounds, text), painted as a labelled shape.
package syrilia.fig;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Holds one figure's id, kind, text, bounds and style, plus a property map and connect points. The
 * constructor sets the bounds from the begin point to the mid point, then adjust flips any
 * negative width or height. Move shifts the bounds and every connect point. Paint draws the bounds
 * rectangle scaled by zoom, with the text 14 units below it, and skips hidden figures. The three
 * handle painters draw nothing.
 */
public class Fig implements java.io.Serializable {

	protected long id;
	protected String kind = "";
	protected String text = "";
	protected float x, y, w, h;
	protected Color color = Color.lightGray;
	protected float lineWidth = 1f;
	protected int lineStyle;
	protected OuterLink outerLink;
	protected StationInfo stationInfo;
	protected FigPropertiesOnMap propertiesOnMap;
	protected int shapeID;
	protected byte zoomScaleType;
	protected boolean visible = true;
	protected boolean exist = true;
	protected Map<Object, Object> figProperty = new HashMap<Object, Object>();
	protected ArrayList<FigConnectPoint> connectPoints = new ArrayList<FigConnectPoint>();

	public Fig() {
	}

	/** A figure spanning from (beginX,beginY) to (midX,midY). */
	public Fig(long figID, float beginX, float beginY, float midX, float midY, Color color, float lineWidth,
			int lineStyle, OuterLink outerLink) {
		this.id = figID;
		setBounds(beginX, beginY, midX - beginX, midY - beginY);
		adjust();
		if (color != null) this.color = color;
		this.lineWidth = lineWidth;
		this.lineStyle = lineStyle;
		this.outerLink = outerLink;
	}

	public void setBounds(float x, float y, float w, float h) {
		this.x = x; this.y = y; this.w = w; this.h = h;
	}

	/** Turns negative width or height into a positive one. */
	public void adjust() {
		if (w < 0) { x += w; w = -w; }
		if (h < 0) { y += h; h = -h; }
	}

	public long getId() { return id; }
	public void setId(long id) { this.id = id; }
	public String getKind() { return kind; }
	public void setKind(String kind) { this.kind = kind; }
	public String getText() { return text; }
	public void setText(String text) { this.text = text; }
	public Color getColor() { return color; }
	public void setColor(Color color) { this.color = color; }
	public int getShapeID() { return shapeID; }
	public void setShapeID(int shapeID) { this.shapeID = shapeID; }
	public boolean getExistFlag() { return exist; }
	public void setExistFlag(boolean exist) { this.exist = exist; }
	public boolean isVisible() { return visible; }
	public void setVisible(boolean visible) { this.visible = visible; }
	public void setZoomScaleType(byte type) { this.zoomScaleType = type; }
	public OuterLink getOuterLink() { return outerLink; }
	public StationInfo getStationInfo() { return stationInfo; }
	public void setStationInfo(StationInfo stationInfo) { this.stationInfo = stationInfo; }
	public String getStationDesc() { return stationInfo == null ? null : stationInfo.getStationDesc(); }
	/** 1 when the figure lies on a geographic map picture (drawn unscaled there), else 0. */
	protected int isFigOnMap;
	public int getIsFigOnMap() { return isFigOnMap; }
	public FigPropertiesOnMap getPropertiesOnMap() { return propertiesOnMap; }
	public void setPropertiesOnMap(FigPropertiesOnMap p) { this.propertiesOnMap = p; }
	public Map<Object, Object> getFigProperty() { return figProperty; }
	public Object getFigProperty(Object key) { return figProperty.get(key); }
	public void addFigProperty(Object key, Object value) { figProperty.put(key, value); }
	public ArrayList<FigConnectPoint> getConnectPointsArrayList() { return connectPoints; }

	public Shape getAppearance() { return getRectBounds(); }
	public Rectangle2D getRectBounds() { return new Rectangle2D.Float(x, y, w, h); }
	public float getCenterX() { return x + w / 2; }
	public float getCenterY() { return y + h / 2; }

	public void move(float dx, float dy) {
		x += dx;
		y += dy;
		for (FigConnectPoint p : connectPoints) p.move(dx, dy);
	}

	public boolean isSelectOn(float wx, float wy, float maxDistance) {
		Rectangle2D r = getRectBounds();
		return new Rectangle2D.Double(r.getX() - maxDistance, r.getY() - maxDistance, r.getWidth() + 2 * maxDistance,
				r.getHeight() + 2 * maxDistance).contains(wx, wy);
	}

	protected Graphics2D prepareGraphics2D(Graphics g, float zoom) {
		Graphics2D g2 = (Graphics2D) g.create();
		g2.scale(zoom, zoom);
		g2.setColor(color);
		g2.setStroke(new BasicStroke(lineWidth));
		return g2;
	}

	/** Paints the shape with its text below it. */
	public void paint(Graphics g, float zoom) {
		if (!visible) return;
		Graphics2D g2 = prepareGraphics2D(g, zoom);
		g2.draw(getAppearance());
		if (text != null && text.length() > 0) {
			g2.setColor(Color.white);
			g2.drawString(text, x, y + h + 14);
		}
		g2.dispose();
	}

	public void paint(Graphics g, float xOffset, Color xordColor) {
		Graphics2D g2 = (Graphics2D) g.create();
		g2.setXORMode(xordColor);
		g2.translate(xOffset, 0);
		g2.draw(getAppearance());
		g2.dispose();
	}

	public void paintMoveHandle(Graphics g) {
	}

	public void paintReshapeHandle(Graphics g) {
	}

	public void paintRotateHandle(Graphics g) {
	}

	public String toString() {
		return kind + " " + id + (text == null || text.length() == 0 ? "" : " " + text);
	}
}
