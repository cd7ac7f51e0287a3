/*
 * Draws a round gauge at the middle of a pencil line's path and fills it from values that a
 * section browser reports. The constructor stores the points and calls adjustCenter once, which
 * walks the pencil line's "x,y" points to find the center. paint(Graphics, float) draws a white
 * halo and a gray disc, then looks up the SectionDrawPanel mapped to newShape in the map shared
 * with SectionLayoutViewManager. When a panel with a non-null io array is found, it draws a
 * colored sector, a white inner disc and the percentage text. setNewShape must therefore be given
 * a key of that map before the gauge shows more than the gray disc.
 */
package syrilia.browser.docking.customsection;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.Arc2D;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Map;

import syrilia.fig.Fig;
import syrilia.fig.FigPencilLine;
import syrilia.fig.OuterLink;

/**
 * 饼图
 *
 */
public class FigPie extends Fig {

    protected float _beginX, _beginY, _midX, _midY, _endX, _endY;
    protected transient Fig fig;
    protected Shape newShape;
    private double _centerX, _centerY;
    /**
     * Flipped on every paint while the value is past io[2] or io[4], so that full circle switches
     * between red and green from one repaint to the next.
     */
    boolean isChangePieColor = true;
    /**
     * Same map object as in SectionLayoutViewManager; entries are looked up by the current
     * newShape.
     */
    Map<Shape, SectionDrawPanel> shapeDrawPanelMap = SectionLayoutViewManager.shapeDrawPanelMap;
    /**
     * Keeps the last panel found, so a failed lookup still returns the previous one.
     */
    SectionDrawPanel sectionPanel = null;

    public FigPie(long figID, float beginX, float beginY, float midX, float midY, float endX,
                  float endY, Color color, float lineWidth, int lineStyle,
                  OuterLink outerLink, Fig f) {
        super(figID, beginX, beginY, midX, midY, color, lineWidth, lineStyle, outerLink);
        this._beginX = beginX;
        this._beginY = beginY;
        this._midX = midX;
        this._midY = midY;
        this._endX = endX;
        this._endY = endY;
        fig = f;
        // The center is computed once, so fig must be a FigPencilLine with at least two points;
        // with fewer points list_Pointio is empty and get(-1) throws.
        adjustCenter();

    }

    //取铅笔线路径长度一半处所在线段的中点作为圆心
    private void adjustCenter() {
        FigPencilLine fig2 = (FigPencilLine) fig;
        ArrayList<String> pointList = (ArrayList<String>) fig2.getPointList();
        double total = 0D;
        // Each entry holds the segment index, the cumulative path length up to the segment's end,
        // and the two endpoints.
        ArrayList<ArrayList> list_Pointio = new ArrayList<ArrayList>();
        for (int i = 0; i < pointList.size() - 1; i++) {
            ArrayList<Object> lineX = new ArrayList<Object>();
            String tmpcur = (String) fig2.getPointList().get(i);
            String tmpnext = (String) fig2.getPointList().get(i + 1);
            double cur_x = Double.parseDouble(tmpcur.split(",")[0]);
            double cur_y = Double.parseDouble(tmpcur.split(",")[1]);
            double next_x = Double.parseDouble(tmpnext.split(",")[0]);
            double next_y = Double.parseDouble(tmpnext.split(",")[1]);
            total += calcDistance(cur_x, cur_y, next_x, next_y);
            lineX.add(i);
            lineX.add(total);
            lineX.add(cur_x);
            lineX.add(cur_y);
            lineX.add(next_x);
            lineX.add(next_y);
            list_Pointio.add(lineX);
        }
        // Half of the whole path length; for points (0,0),(3,4),(3,10) the cumulative lengths are
        // 5 and 11, the half is 5.5, so the second segment is chosen and the center becomes (3,7).
        double total2 = Double.parseDouble(list_Pointio.get(list_Pointio.size() - 1).get(1).toString()) / 2D;
        for (int i = 0; i < list_Pointio.size(); i++) {
            ArrayList<Object> tmpddd = list_Pointio.get(i);
            boolean p = Double.parseDouble(tmpddd.get(1).toString()) >= total2;
            if (p) {
                double cur_x = Double.parseDouble(tmpddd.get(2).toString());
                double cur_y = Double.parseDouble(tmpddd.get(3).toString());
                double next_x = Double.parseDouble(tmpddd.get(4).toString());
                double next_y = Double.parseDouble(tmpddd.get(5).toString());
                _centerX = (next_x + cur_x) / 2D;
                _centerY = (next_y + cur_y) / 2D;
                System.err.println("_centerX:" + _centerX + "    _centerY:" + _centerY);
                break;
            }

        }
    }

    /**
     * Plain Euclidean length of one segment.
     */
    private double calcDistance(double cur_x, double cur_y, double next_x, double next_y) {
        double distance = 0D;
        cur_x = Math.abs(cur_x - next_x);
        cur_y = Math.abs(cur_y - next_y);

        distance = Math.sqrt(cur_x * cur_x + cur_y * cur_y);
        return distance;
    }

    public Shape getNewShape() {
        return newShape;
    }

    public void setNewShape(Shape newShape) {
        this.newShape = newShape;
    }

    @Override
    public Shape getAppearance() {
        // No outline shape is given, so no shape can be looked up from this figure.
        return null;
    }

    /**
     * The pie is never reported as hit by a selection.
     */
    public boolean isSelectOn(float wx, float wy, float MAX_IO_DISTANCE) {
        return false;
    }

    public void paint(Graphics g, float xOffset, Color xordColor) {
    }

    private SectionDrawPanel getSectionDrawPanel() {
        // When newShape is not a key, sectionPanel keeps its earlier value, which starts as null.
        if (shapeDrawPanelMap.containsKey(newShape)) {
            sectionPanel = shapeDrawPanelMap.get(newShape);
        }

        return sectionPanel;
    }

    public void paint(Graphics g, float zoom) {
        Graphics2D g2 = prepareGraphics2D(g, zoom);
        //设置外半径
        float r = 15 / zoom;
        BasicStroke old_stroke = (BasicStroke) g2.getStroke();
        BasicStroke new_stroke = new BasicStroke(3 * old_stroke.getLineWidth() / zoom);

        g2.setStroke(new_stroke);
        g2.setColor(Color.WHITE);
        // A wide white ring is drawn first; the gray filled disc drawn next covers its inner half,
        // leaving only a white rim outside.
        paintArc(_centerX, _centerY, r, g2, 0, 360, false);
        g2.setStroke(old_stroke);

        g2.setColor(Color.LIGHT_GRAY);

        paintArc(_centerX, _centerY, r, g2, 0, 360, true);

        // This color only survives into the sector in the alternating branches; the other branches
        // set their own color.
        if (isChangePieColor) {
            g2.setColor(Color.red);
        } else {
            g2.setColor(Color.green);
        }

        SectionDrawPanel sectionDrawPanel = getSectionDrawPanel();
        if (sectionDrawPanel != null) {
            float[] io = sectionDrawPanel
                    .getSectionBrowser().getIO();
            if (io == null) {
                return;
            }
            // 饼图比例
            float proportion = 0;
            float ratio = 0;
            // Non-negative values are compared with io[1] and io[2], negative ones with io[3] and
            // io[4]. For example io[0]=3, io[1]=4, io[2]=8 gives a green 270° sector and "75%",
            // while io[0]=5 gives a full red circle and ratio 1.25, shown as "125%".
            if (io[0] >= 0) {
                //满圆，颜色交替
                if (io[0] >= io[2]) {
                    proportion = 1;
                    ratio = Math.abs(io[0]) / Math.abs(io[2]);
                    isChangePieColor = !isChangePieColor;
                }
                //满圆，红色
                else if (io[0] >= io[1]) {
                    proportion = 1;
                    ratio = Math.abs(io[0]) / Math.abs(io[1]);

                    isChangePieColor = false;

                    g2.setColor(Color.red);
                }
                //按比例，绿色
                else {
                    proportion = io[0] / io[1];
                    ratio = io[0] / io[1];

                    g2.setColor(Color.GREEN);

                    isChangePieColor = false;
                }
            }
            else {
                //满圆，颜色交替
                if (io[0] <= io[4]) {

                    proportion = 1;
                    ratio = Math.abs(io[0]) / Math.abs(io[4]);

                    isChangePieColor = !isChangePieColor;
                }
                //满圆，红色
                else if (io[0] <= io[3]) {
                    proportion = 1;
                    ratio = Math.abs(io[0]) / Math.abs(io[3]);

                    g2.setColor(Color.red);

                    isChangePieColor = false;
                }
                //按比例，绿色
                else {
                    proportion = io[0] / io[3];
                    ratio = io[0] / io[3];

                    g2.setColor(Color.GREEN);
                    isChangePieColor = false;
                }
            }
            // The sweep is taken as a magnitude so the sector always runs counterclockwise from
            // 0°.
            proportion = Math.abs(proportion);
            paintArc(_centerX, _centerY, r, g2, 0, 360 * proportion, true);

            g2.setColor(Color.white);
            // The half-radius white disc turns the sector into a ring and clears the middle for
            // the text.
            paintArc(_centerX, _centerY, r * 0.5F, g2, 0, 360, true);
            //显示数值
            paintRatio(g2, ratio, zoom, (float) _centerX, (float) _centerY);
        }
    }


    /**
     * 绘制比例
     */
    private void paintRatio(Graphics2D g, float ratio, float zoom, float
            x, float y) {
        g = prepareGraphics2D(g, zoom);
        g.setColor(Color.blue);
        NumberFormat nf = NumberFormat.getInstance();
        // Only the last three integer digits are kept and the fraction is dropped, so 0.756 shows
        // "76" and 12.5 (1250) shows "250".
        nf.setMaximumIntegerDigits(3);
        nf.setMaximumFractionDigits(0);
        String ratio_1 = nf.format(ratio * 100);
        ratio_1 += "%";
        //设置字体大小
        float font_size = 10F / zoom;
        if (font_size < 1F) {
            font_size = 1F;
        }
        Font font = new Font("Times New Roman", Font.BOLD, (int) font_size);
        // The Font constructor takes an int, so deriveFont restores the fractional size.
        font = font.deriveFont(font_size);
        g.setFont(font);
        // Shifts x left by half the text width, scaled by zoom, so the text is centered on the
        // gauge.
        x = x - (int) (g.getFontMetrics(g.getFont()).stringWidth(ratio_1)) /
                2F / zoom;
        y = y + 2F / zoom;
        g.drawString(ratio_1, x, y);
        if (this.getIsFigOnMap() == 1) {
            g.scale(zoom, zoom);
        }
    }

    /**
     * Angles are in degrees, as a start and an extent; PIE closes the arc through the center. The
     * outline is always drawn and the fill only when asked.
     */
    public void paintArc(double x, double y, double r, Graphics2D g2, double
            angle1, double angle2, boolean fill) {
        Arc2D.Double arc = new Arc2D.Double();
        arc.setArcByCenter(x, y, r, angle1, angle2, Arc2D.PIE);
        g2.draw(arc);
        if (fill) {
            g2.fill(arc);
        }
    }

    /**
     * Like paintArc with fill, but without the outline.
     */
    public void paintPie(double x, double y, double r, Graphics2D g2, double
            angle1, double angle2) {
        Arc2D.Double arc = new Arc2D.Double();
        arc.setArcByCenter(x, y, r, angle1, angle2, Arc2D.PIE);
        g2.fill(arc);
    }

    /**
     * No move, reshape or rotate handles are drawn for this figure.
     */
    public void paintMoveHandle(Graphics g) {
    }

    public void paintReshapeHandle(Graphics g) {
    }

    public void paintRotateHandle(Graphics g) {
    }

}
