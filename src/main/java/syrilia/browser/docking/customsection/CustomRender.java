/*
 * Draws the bars of a JFreeChart 3D category chart as cylinders and redraws value markers and the
 * background so they match the 3D depth offsets. drawItem turns each data value into two screen
 * coordinates through the inherited BarRenderer calculations. It builds a body outline with
 * elliptic arcs at both ends plus a separate cap ellipse, then fills and outlines them and adds
 * the item label and the tooltip entity. drawItem and drawRangeMarker shrink the data area by the
 * x and y offsets in the same way, so markers line up with the bars. drawBackground paints a back
 * face, a left wall and a floor.
 */
package syrilia.browser.docking.customsection;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Composite;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Paint;
import java.awt.geom.Arc2D;
import java.awt.geom.Ellipse2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

import org.jfree.chart.axis.CategoryAxis;
import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.entity.CategoryItemEntity;
import org.jfree.chart.entity.EntityCollection;
import org.jfree.chart.labels.CategoryItemLabelGenerator;
import org.jfree.chart.labels.CategoryToolTipGenerator;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.Marker;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.plot.ValueMarker;
import org.jfree.chart.renderer.category.BarRenderer3D;
import org.jfree.chart.renderer.category.CategoryItemRendererState;
import org.jfree.data.Range;
import org.jfree.data.category.CategoryDataset;
import org.jfree.text.TextUtilities;
import org.jfree.ui.GradientPaintTransformer;
import org.jfree.ui.LengthAdjustmentType;
import org.jfree.ui.RectangleAnchor;
import org.jfree.ui.RectangleEdge;

/**
 * カスタムレンダラー。<br>
 * 
 */
public class CustomRender extends BarRenderer3D {

	/**
	 * コンストラクタ
	 */
	public CustomRender() {
		super();
	}

	/**
	 * コンストラクタ
	 * 
	 * @param xOffset
	 * @param yOffset
	 */
	public CustomRender(double xOffset, double yOffset) {
		super(xOffset, yOffset);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void drawItem(final Graphics2D g2, final CategoryItemRendererState state, final Rectangle2D dataArea,
			final CategoryPlot plot, final CategoryAxis domainAxis, final ValueAxis rangeAxis,
			final CategoryDataset dataset, final int row, final int column, final int pass) {

		// check the value we are plotting...
		Number dataValue = dataset.getValue(row, column);
		// A null cell draws nothing and registers no entity, so that category gets no tooltip
		// either.
		if (dataValue == null) {
			return;
		}

		double value = dataValue.doubleValue();
		// The top edge moves down by yOffset and the width loses xOffset, leaving room for the
		// depth drawn up and to the right; drawRangeMarker builds the identical rectangle so
		// markers and bars share one coordinate frame.
		Rectangle2D.Double adjusted = new Rectangle2D.Double(dataArea.getX(), dataArea.getY() + getYOffset(),
				dataArea.getWidth() - getXOffset(), dataArea.getHeight() - getYOffset());

		PlotOrientation orientation = plot.getOrientation();

		// バーの開始位置を取る
		double xx = calculateBarW0(plot, orientation, adjusted, domainAxis, state, row, column);

		// L0,L1の値を取る
		double[] j2dy = this.calculateBarL0L1(value);
		// A null result from calculateBarL0L1 means the bar has no visible extent on the axis, so
		// nothing is drawn for this item.
		if (j2dy == null) {
			return;
		}

		// Java2D座標に変換する
		RectangleEdge edge = plot.getRangeAxisEdge();
		// j2dy holds the bar's two end values, e.g. 0 and 12 for a value of 12, and both are
		// mapped onto the same adjusted area.
		float transY1 = (float) rangeAxis.valueToJava2D(j2dy[0], adjusted, edge);
		float transY2 = (float) rangeAxis.valueToJava2D(j2dy[1], adjusted, edge);
		// Screen y grows downward, so the tip of a positive vertical bar has the smaller y; min
		// and abs give the top edge and length for either sign, e.g. base 200 and tip 80 give top
		// 80 and height 120.
		float top = Math.min(transY1, transY2);
		float height = Math.abs(transY2 - transY1);
		Ellipse2D.Double bCap = null;

		// create the item...
		GeneralPath bar = new GeneralPath();
		// In a horizontal plot the cylinder lies along x, and each end is an ellipse xOffset wide
		// and bar-width tall.
		if (orientation == PlotOrientation.HORIZONTAL) {
			// 円柱の胴体部分作成
			bar.moveTo((float) (top + getXOffset() / 2.0), (float) xx);
			bar.lineTo((float) (top + height + getXOffset() / 2.0), (float) xx);
			// Appending with connect set to true joins the arc's start to the current point, so
			// body and arcs form one closed outline.
			bar.append(new Arc2D.Double(top + height, xx, getXOffset(), state.getBarWidth(), 90.0, 180.0, Arc2D.OPEN),
					true);
			bar.lineTo((float) (top + getXOffset() / 2.0), (float) (xx + state.getBarWidth()));
			bar.append(new Arc2D.Double(top, xx, getXOffset(), state.getBarWidth(), 270.0, -180.0, Arc2D.OPEN), true);
			bar.closePath();

			// 円柱のキャップ部分作成
			bCap = new Ellipse2D.Double(top + height, xx, getXOffset(), state.getBarWidth());
		} else {
			// The straight sides are shifted up by yOffset/2 so that they end on the centres of
			// the end ellipses; with top 80, height 120 and yOffset 8, they run from y 76 to 196
			// and the cap spans y 72 to 80.
			bar.moveTo((float) xx, (float) (top - getYOffset() / 2.0));
			bar.lineTo((float) xx, (float) (top + height - getYOffset() / 2.0));
			// Arc from 180 through 360 degrees is the lower half of the bottom ellipse, traced
			// left to right, giving the rounded base.
			bar.append(new Arc2D.Double(xx, top + height - getYOffset(), state.getBarWidth(), getYOffset(), 180.0, 180.0,
					Arc2D.OPEN), true);
			bar.lineTo((float) (xx + state.getBarWidth()), (float) (top - getYOffset() / 2.0));
			// A negative extent traces the front (lower) half of the top ellipse from its right
			// end back to the left, ending at the start point.
			bar.append(new Arc2D.Double(xx, top - getYOffset(), state.getBarWidth(), getYOffset(), 0.0, -180.0,
					Arc2D.OPEN), true);
			bar.closePath();

			// 円柱のキャップ部分作成
			bCap = new Ellipse2D.Double(xx, top - getYOffset(), state.getBarWidth(), getYOffset());
		}

		Paint seriesPaint = getItemPaint(row, column);

		GradientPaintTransformer t = getGradientPaintTransformer();
		// The transformer stretches a GradientPaint to this bar's shape; CylinderBarChartPanel
		// sets CENTER_HORIZONTAL, so each cylinder is shaded from its centre toward both sides.
		if (t != null && seriesPaint instanceof GradientPaint) {
			GradientPaint gp = (GradientPaint) seriesPaint;
			seriesPaint = t.transform(gp, bar);
		}

		g2.setPaint(seriesPaint);
		g2.fill(bar);
		// For a gradient, the cap is filled with the gradient's second colour so the top reads
		// differently from the body; a flat paint fills the cap in the same colour.
		if (seriesPaint instanceof GradientPaint) {
			g2.setPaint(((GradientPaint) seriesPaint).getColor2());
		}

		if (bCap != null) {
			g2.fill(bCap);
		}

		// Outlines are drawn only on bars wider than 3 pixels, where a stroke would not swamp the
		// shape.
		if (isDrawBarOutline() && state.getBarWidth() > 3) {
			g2.setStroke(getItemOutlineStroke(row, column));
			g2.setPaint(getItemOutlinePaint(row, column));
			g2.draw(bar);
			if (bCap != null) {
				g2.draw(bCap);
			}
		}

		// draw the item label...
		CategoryItemLabelGenerator generator = getItemLabelGenerator(row, column);
		if (generator != null && isItemLabelVisible(row, column)) {
			// The label anchors to the body's bounds, arcs included; value < 0.0 selects the
			// negative label position.
			drawItemLabel(g2, dataset, row, column, plot, generator, bar.getBounds2D(), (value < 0.0));
		}

		// add an entity for the item...
		if (state.getInfo() != null) {
			EntityCollection entities = state.getEntityCollection();
			if (entities != null) {
				String tip = null;
				CategoryToolTipGenerator tipster = getToolTipGenerator(row, column);
				if (tipster != null) {
					tip = tipster.generateToolTip(dataset, row, column);
				}

				String url = null;
				if (getItemURLGenerator(row, column) != null) {
					url = getItemURLGenerator(row, column).generateURL(dataset, row, column);
				}

				CategoryItemEntity entity = new CategoryItemEntity(bar.getBounds2D(), tip, url, dataset,
						dataset.getRowKey(row), dataset.getColumnKey(column));
				entities.add(entity);
			}
		}

	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void drawRangeMarker(Graphics2D g2, CategoryPlot plot, ValueAxis axis, Marker m, Rectangle2D dataArea) {
		Rectangle2D.Double adjusted = new Rectangle2D.Double(dataArea.getX(), dataArea.getY() + getYOffset(),
				dataArea.getWidth() - getXOffset(), dataArea.getHeight() - getYOffset());
		// Only ValueMarker gets the slanted band; every other marker type goes to the parent
		// renderer at the end.
		if (m instanceof ValueMarker) {
			ValueMarker marker = (ValueMarker) m;
			double value = marker.getValue();
			Range range = axis.getRange();
			// A marker value outside the axis range draws nothing, not even its label.
			if (!range.contains(value)) {
				return;
			}

			GeneralPath area = null;

			double y = value;
			PlotOrientation orientation = plot.getOrientation();
			// The path is a slanted band from the front face back by the 3D offsets. It is drawn
			// below, and its bounds place the label.
			if (orientation == PlotOrientation.HORIZONTAL) {
				// Horizontal: the band runs from the front line at x = xx to a copy shifted right
				// by xOffset and up by yOffset.
				float xx = (float) axis.valueToJava2D(y, adjusted, plot.getRangeAxisEdge());
				float yy = (float) adjusted.getMaxY();
				area = new GeneralPath();
				area.moveTo(xx, yy);
				area.lineTo((float) (xx + getXOffset()), yy - (float) getYOffset());
				area.lineTo((float) (xx + getXOffset()), (float) (adjusted.getMinY() - getYOffset()));
				area.lineTo(xx, (float) adjusted.getMinY());
				area.closePath();
			} else if (orientation == PlotOrientation.VERTICAL) {
				// Vertical: with yy 100, offsets 12 and 8, x 0 and maxX 300, the corners are
				// (0,100), (12,92), (312,92), (300,100).
				float yy = (float) axis.valueToJava2D(y, adjusted, plot.getRangeAxisEdge());
				float xx = (float) dataArea.getX();
				area = new GeneralPath();
				area.moveTo(xx, yy);
				area.lineTo(xx + (float) super.getXOffset(), yy - (float) super.getYOffset());
				area.lineTo((float) (adjusted.getMaxX() + super.getXOffset()), yy - (float) super.getYOffset());
				area.lineTo((float) adjusted.getMaxX(), yy);
				area.closePath();
			}
			// The marker's alpha is applied only for the band and its outline, and the saved
			// composite is put back so later drawing is opaque again; paint and stroke are not
			// restored.
			Composite savedComposite = g2.getComposite();
			g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, marker.getAlpha()));
			g2.setPaint(marker.getPaint());
			g2.fill(area);
			if (marker.getOutlinePaint() != null && marker.getOutlineStroke() != null) {
				g2.setPaint(marker.getOutlinePaint());
				g2.setStroke(marker.getOutlineStroke());
				g2.draw(area);
			}
			g2.setComposite(savedComposite);
			String label = marker.getLabel();
			RectangleAnchor anchor = marker.getLabelAnchor();
			if (label != null) {
				g2.setFont(marker.getLabelFont());
				g2.setPaint(marker.getLabelPaint());
				// The label is placed against the band's bounds rather than the flat data area, so
				// it follows the slant.
				Point2D coordinates = calculateRangeMarkerTextAnchorPoint(g2, orientation, dataArea, area.getBounds2D(),
						marker.getLabelOffset(), LengthAdjustmentType.EXPAND, anchor);

				TextUtilities.drawAlignedString(label, g2, (float) coordinates.getX(), (float) coordinates.getY(),
						marker.getLabelTextAnchor());
			}
		} else {
			// The parent renderer receives the adjusted area, so interval and other markers use
			// the same shrunken frame as the bars.
			super.drawRangeMarker(g2, plot, axis, m, adjusted);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	public void drawBackground(final Graphics2D g2, final CategoryPlot plot, final Rectangle2D dataArea) {
		// x1 and x3 are inset from the left and right by xOffset; y1 and y3 are inset from the
		// bottom and top by yOffset; abs keeps these inward for negative offsets.
		float x0 = (float) dataArea.getX();
		float x1 = x0 + (float) Math.abs(getXOffset());
		float x2 = (float) dataArea.getMaxX();
		float x3 = x2 - (float) Math.abs(getXOffset());

		float y0 = (float) dataArea.getMaxY();
		float y1 = y0 - (float) Math.abs(getYOffset());
		float y2 = (float) dataArea.getMinY();
		float y3 = y2 + (float) Math.abs(getYOffset());

		// Clip is the data area minus two corner triangles; for area 0..200 by 0..100 with offsets
		// 12 and 8, the points are (0,100), (0,8), (12,0), (200,0), (200,92), (188,100).
		GeneralPath clip = new GeneralPath();
		clip.moveTo(x0, y0);
		clip.lineTo(x0, y3);
		clip.lineTo(x1, y2);
		clip.lineTo(x2, y2);
		clip.lineTo(x2, y1);
		clip.lineTo(x3, y0);
		clip.closePath();

		Composite originalComposite = g2.getComposite();
		// The plot's background alpha covers the back face, both walls and the image until the
		// original composite is restored.
		g2.setComposite(
				AlphaComposite.getInstance(AlphaComposite.SRC_OVER, plot.getBackgroundAlpha()));
		Paint backgroundPaint = plot.getBackgroundPaint();
		if (backgroundPaint != null) {
			g2.setPaint(backgroundPaint);
			g2.fill(clip);
		}

		// The left wall is the strip between x0 and x1.
		GeneralPath left = new GeneralPath();
		left.moveTo(x0, y0);
		left.lineTo(x0, y3);
		left.lineTo(x1, y2);
		left.lineTo(x1, y1);
		left.closePath();

		g2.setPaint(getWallPaint());
		g2.fill(left);

		// The floor is the strip between y0 and y1, slanting from the front-left corner to the
		// back.
		GeneralPath bottom = new GeneralPath();
		bottom.moveTo(x0, y0);
		bottom.lineTo(x1, y1);
		bottom.lineTo(x2, y1);
		bottom.lineTo(x3, y0);
		bottom.closePath();

		g2.setPaint(getWallPaint());
		g2.fill(bottom);

		// outline
		g2.setPaint(Color.lightGray);
		// Light grey lines trace the inner corners: floor to back-left diagonal, back-left
		// vertical and back floor edge.
		Line2D line = new Line2D.Double(x0, y0, x1, y1);
		g2.draw(line);
		line.setLine(x1, y1, x1, y2);
		g2.draw(line);
		line.setLine(x1, y1, x2, y1);
		g2.draw(line);

		Image backgroundImage = plot.getBackgroundImage();
		if (backgroundImage != null) {
			// The image fills the back face, starting xOffset in from the left and ending yOffset
			// above the bottom.
			Rectangle2D adjusted = new Rectangle2D.Double(dataArea.getX() + getXOffset(), dataArea.getY(),
					dataArea.getWidth() - getXOffset(), dataArea.getHeight() - getYOffset());
			plot.drawBackgroundImage(g2, adjusted);
		}

		g2.setComposite(originalComposite);
	}
}
