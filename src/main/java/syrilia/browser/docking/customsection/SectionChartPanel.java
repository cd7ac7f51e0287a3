/*
 * Shows a JFreeChart XY chart with a faint date string drawn near the bottom and a transparent
 * overlay panel for hover readouts. mouseMoved records the cursor and data-area bounds in shared
 * fields through draw, then repaints. The overlay's paint finds the rendered XYItemEntity points
 * whose center x is nearest the cursor, moves the orange vertical line to them, and labels each
 * with its rounded Y value and a HH:mm time taken from its item index. lineX, selectedEntity and
 * isInit carry state from one paint to the next. Static helpers also format a double to a fixed
 * number of decimals by cutting its text form.
 */
package syrilia.browser.docking.customsection;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Paint;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;

import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.entity.ChartEntity;
import org.jfree.chart.entity.EntityCollection;
import org.jfree.chart.entity.XYItemEntity;
import org.jfree.chart.plot.XYPlot;
import org.jfree.data.xy.XYDataset;

/**
 * 鼠标滑过ChartPanel时，带有标记线，如果顺着标记线找到曲线相交的点，就显示该点的值。
 */
public class SectionChartPanel extends ChartPanel implements MouseListener,
        MouseMotionListener {
    /**
    * 绘图部件
    */
    private JFreeChart jfreeChart = null;

    /**
     * 日期，以text绘制
     */
    private String dateStr = null;

    /**
     * 日期格式 yyyy-MM-dd
     */
    private SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * Last entity labelled by LinePanel.addValue; draw snaps lineX to its bounds center, so each
     * move uses the entity picked during the previous paint.
     */
    private ChartEntity selectedEntity = null;

    /**
     * 用于绘图辅助作用
     */
    private LinePanel linePanel = null;

    /**
     * 竖线的X坐标
     */
    private int lineX = -100;

    /**
     * 鼠标的X坐标
     */
    private int x = 0;

    /**
     * 数据区域的最大X坐标
     */
    private int maxX = 0;

    /**
     * 数据区域的最小Y坐标
     */
    private int minY = 0;

    /**
     * 数据区域的最大Y坐标
     */
    private int maxY = 0;

    /**
     * 前置编号
     */
    private int preNum = 0;

    /**
     * 是否为初始化状态
     */
    private boolean isInit = false;

    //******************************************************************
    //*********************构造函数**************************************
    //******************************************************************
    /**
     * 初始化参照物（曲线图）
     * @param jfreeChart 曲线图
     * @param date 日期
     */
    public SectionChartPanel(JFreeChart jfreeChart, String date) {
        // Hands the chart to ChartPanel, which renders it and keeps the rendering info whose
        // entity collection the hover lookup reads.
        super(jfreeChart);
        this.jfreeChart = jfreeChart;
        this.dateStr = date;
        // Needs dateStr to be set first, because paintComponent measures it and stringWidth cannot
        // take null.
        initialize();
    }
    
    /**
    * 初始化
    */
    private void initialize() {
        // BorderLayout lets the LinePanel added at CENTER cover the whole chart, so its line and
        // labels are drawn over the plot.
        this.setPreferredSize(new Dimension(300, 175));
        this.setLayout(new BorderLayout());
        //添加信息值提示面板
        this.add(this.getLinePanel(), BorderLayout.CENTER);
    }

    /**
     * 值提示面板
     */
    private LinePanel getLinePanel() {
        // Built once and reused; non-opaque so the chart stays visible beneath it.
        if (linePanel == null) {
            linePanel = new LinePanel(this);
            linePanel.setOpaque(false);
        }
        return linePanel;
    }

    /**
     * 初始化面板中的数据
     * @param x X坐标
     * @param maxY 最大Y坐标
     * @param minY 最小Y坐标
     * @param maxX 最大X坐标
     */
    private void draw(int x, int maxY, int minY, int maxX) {
        // Stores the bounds read by LinePanel.paintComponent; the values take effect only through
        // the repaint at the end.
        this.x = x;
        this.maxY = maxY;
        this.minY = minY;
        this.maxX = maxX;

        if (null != this.selectedEntity) {
            // Uses the entity's area center in chart coordinates, with no scale or inset applied
            // here.
            this.lineX = (int) this.selectedEntity.getArea().getBounds()
                                                  .getCenterX();
        }
        repaint();
    }

    /**
     * 将日期画到绘图面板上
     */
    public void paintComponent(Graphics g) {
        // The chart is painted first so the date text lands on top of it.
        super.paintComponent(g);
        // Drawing on a copy keeps the 40-point font and translucent color from changing g.
        Graphics g2 = g.create();
        Font f = new Font("TimesNewRoman", Font.PLAIN, 40);
        g2.setFont(f);

        FontMetrics fm = g.getFontMetrics(f);
        int strLen = fm.stringWidth(this.dateStr);
        int strHeight = fm.getHeight();

        // Alpha 60 of 255 makes the white text mostly see-through.
        g2.setColor(new Color(255, 255, 255, 60));
        // Centered horizontally with the baseline one line height above the bottom, e.g. width 300
        // and text width 200 start it at x = 50.
        g2.drawString(this.dateStr, (this.getWidth() - strLen) / 2,
            this.getHeight() - strHeight);
    }

    //********************************************************************
    //*********************绘图信息提示面板********************************
    //********************************************************************
    /**
     * 信息提示面板：包括时间、数据、竖线。
     *
     */
    private class LinePanel extends JPanel {
        private SectionChartPanel chartPanel = null;
        /**
         * Created on the first paint and then reset with new end points on each later paint.
         */
        private Line2D line = null;
        /**
        * 构造函数
        * @param chartPanel 绘图面板
        */
        public LinePanel(SectionChartPanel chartPanel) {
            this.chartPanel = chartPanel;
        }

        /**
         * 开始绘制竖线
         */
        protected void paintComponent(Graphics g) {
            // Labels are drawn on a copy of the Graphics so their font and paint do not change the
            // line drawn after them.
            super.paintComponent(g);
            Graphics2D g2d = (Graphics2D) g;
            // 添加数据
            addValue((Graphics2D) g2d.create(), x, minY, maxY);
            // Line runs from minY to maxY at lineX, so before the first mouse move it sits at
            // lineX's starting value of -100, outside the panel.
            g2d.setPaint(Color.ORANGE);
            // Created once, then only its end points change on each paint.
            if (null == line) {
                line = new Line2D.Float();
            }
            // 竖线
            line.setLine(lineX, minY, lineX, maxY);
            g2d.draw(line);
        }

        /**
         * 添加信息提示内容，格式为：
         * 数据
         * 时间
         * @param g2d 绘图Graphics2D对象
         * @param x X坐标
         * @param minY 最小Y坐标 
         * @param maxY 最大Y坐标 
         */
        private void addValue(Graphics2D g2d, int x, int minY, int maxY) {
            Font f = g2d.getFont();

            Font f2 = new Font(f.getFontName(), Font.BOLD, 16);
            g2d.setFont(f2);
            List<ChartEntity> entities = new ArrayList<ChartEntity>();
            // Index 0 holds the nearest x as a String and entities start at index 1, so size > 1
            // means at least one point was found.
            List pointlist = getNearestEntityForPointList(x, minY, chartPanel);
            if (null!=pointlist && pointlist.size() > 1) {
                // Once the mouse has moved, the line snaps to the first found point, converted
                // from chart to panel coordinates: center 120, scale 1.0 and left inset 2 give
                // lineX 122.
                if (isInit) {
                    //拿到索引为1的点
                    Insets insets = chartPanel.getInsets();
                    ChartEntity cep = (ChartEntity) pointlist.get(1);
                    lineX = (int) (cep.getArea().getBounds().getCenterX());
                    lineX = (int) (lineX * chartPanel.getScaleX() + insets.left);
                }

                // One pass per point that shares the nearest x, each drawing its own value label
                // and a time label.
                for (int i = 1; i < pointlist.size(); i++) {
                    selectedEntity = (ChartEntity) pointlist.get(i);
                    // The cast holds because getNearestEntityList only puts XYItemEntity objects
                    // after index 0.
                    XYItemEntity xyie = (XYItemEntity) selectedEntity;
                    if (xyie.getDataset() instanceof XYDataset) {
                        XYDataset xyd = xyie.getDataset();
                        int item = xyie.getItem();
                        // Shown rounded by Math.round, e.g. 12.6 is drawn as " 13".
                        double value = xyd.getYValue(xyie.getSeriesIndex(),
                                item);

                        int start_x = lineX;

                        FontMetrics fm = g2d.getFontMetrics(f2);
                        int value_width = fm.stringWidth(String.valueOf(Math
                                        .round(value)));
                        int height = fm.getHeight();

                        String timeStr = "";
                        if (0 != getItemCount()) {
                            // The time is computed from the item count of series index 1, so it is
                            // left empty when that series has no items.
                            timeStr = getTimeStr(getItemCount(), item);
                        }
                        int time_width = fm.stringWidth(timeStr);
                        int value_start_x = start_x;
                        int time_start_x = start_x;
                        //当区域大致越界情况下都考虑向左按照数据区间进行显示
                        if (start_x + time_width > maxX) {
                            value_start_x = start_x - value_width - 15;
                            time_start_x = start_x - time_width - 15;
                        }
                        //设置曲线颜色
                        g2d.setPaint(getSeriesColor(0, xyie.getSeriesIndex()));

                        int y = 0;
                        // Series 0 is labelled 10 px above its point and other series 10 px below,
                        // which keeps two curves' labels apart.
                        if (xyie.getSeriesIndex() == 0) {
                            y = (int) xyie.getArea().getBounds().getCenterY() - 10;
                        } else {
                            y = (int) xyie.getArea().getBounds().getCenterY() +
                                10;
                        }
                        // Keeps labels inside the data area: a label reaching past maxY moves up
                        // 30 px, and one above minY moves down by its height plus 30.
                        if ((y + height) > maxY) {
                            y = y - 30;
                        }
                        if (y < minY) {
                            y = y + height + 30;
                        }
                        g2d.drawString(" " + String.valueOf(Math.round(value)),
                            value_start_x, y);

                        //绘制时间
                        g2d.setColor(Color.ORANGE);
                        // Every point writes the same time at the same spot, 20 px below the data
                        // area's top.
                        g2d.drawString(" " + timeStr, time_start_x, minY + 20);
                    }
                }
            }
        }
    }

    //*********************************************************************
    //***************************内部事件函数*******************************
    //*********************************************************************
    /**
     * 鼠标移动事件，触发添加内容信息，包括时间，和数据，并绘制竖线。
     * @param e MouseEvent
     */
    public void mouseMoved(MouseEvent e) {
        // Turns on the snapping in addValue from the first move onward.
        this.isInit = true;
        int mouseX = e.getX();
        int mouseY = e.getY();
        // getScreenDataArea gives the plot area in panel coordinates, the same space as the mouse
        // position.
        Rectangle2D screenDataArea = getScreenDataArea();

        // 设置绘图面板可显示的范围
        if (mouseX > screenDataArea.getMinX() &&
                (mouseX < screenDataArea.getMaxX()) &&
                (mouseY > screenDataArea.getMinY()) &&
                (mouseY < screenDataArea.getMaxY())) {
            // The overlay is sized to the full panel, and draw takes maxY before minY to match its
            // parameter order.
            int w = this.getWidth();
            int h = this.getHeight();
            getLinePanel().setSize(new Dimension(w, h));
            this.draw(mouseX, (int) screenDataArea.getMaxY(),
                (int) screenDataArea.getMinY(), (int) screenDataArea.getMaxX());
        } else {
            // 隐藏值提示面板
            getLinePanel().setSize(0, 0);
        }
    }

    /**
     * Overrides ChartPanel's handler with an empty body and no call to super, so dragging does
     * nothing here.
     */
    public void mouseDragged(MouseEvent e) {
    }

    /**
     * Replaces ChartPanel's click handling without calling super; it only makes the panel
     * focusable and takes focus.
     */
    public void mouseClicked(MouseEvent e) {
        setFocusable(true);
        requestFocus();
    }

    /**
     * 得到在哪一个点上的实体集合
     * @param x X坐标
     * @param y Y坐标
     * @param cPanel ChartPanel对象
     */
    public static ArrayList getNearestEntityForPointList(int x, int y,
        ChartPanel cPanel) {
        // Stays empty when there is no rendering info, which callers read as nothing found.
        ArrayList entities = new ArrayList();

        if (cPanel.getChartRenderingInfo() != null) {
            Insets insets = cPanel.getInsets();
            // Turns panel coordinates into chart coordinates by removing the insets and dividing
            // by the scale: x 150, left inset 0 and scale 1.5 give 100.
            entities = getNearestEntityList((x - insets.left) / cPanel.getScaleX(),
                    (y - insets.top) / cPanel.getScaleY(),
                    cPanel.getChartRenderingInfo().getEntityCollection());
        }

        return entities;
    }

    /**
    * 从entityCollection中找出和x位置距离最小的那个数据点列表，
    * 列表首位为该点的X坐标
    * @param x X坐标  
    * @param y Y坐标
    * @param collection 点实体
    */
    public static ArrayList getNearestEntityList(double x, double y,
        EntityCollection collection) {
        // collection must be non-null. When it has no XYItemEntity, rxd stays -1 and the result
        // holds only the string "-1".
        ArrayList entities = new ArrayList();

        int count = collection.getEntities().size();
        int xd = Integer.MAX_VALUE;
        int rxd = -1;
        int a;
        int b = -1;
        int r;
        double s;

        // First pass: finds the XYItemEntity center x nearest to x; with strict <, a tie keeps the
        // entity met first while walking from the end.
        for (int i = (count - 1); i >= 0; i--) {
            ChartEntity e = collection.getEntity(i);

            if (e instanceof XYItemEntity) {
                // Integer center, e.g. bounds x 98 and width 5 give 98 + 2 = 100.
                a = (e.getArea().getBounds().x + e.getArea().getBounds().width / 2);
                r = Math.abs(a - (int) x);
                if (r < xd) {
                    //寻找距离x轴最近的那个点
                    xd = r;
                    rxd = a;
                }
            }
        }

        // Second pass: collects every XYItemEntity whose center x equals rxd, in reverse
        // collection order, so points of all series at that x are returned together.
        for (int i = (count - 1); i >= 0; i--) {
            ChartEntity e = collection.getEntity(i);
            a = (e.getArea().getBounds().x + e.getArea().getBounds().width / 2);
            b = (e.getArea().getBounds().y + e.getArea().getBounds().height / 2);
            s = Math.pow((Math.abs(a - x)), 2) + Math.pow((Math.abs(b - y)), 2);

            r = (int) s;

            if ((a == rxd) && (e instanceof XYItemEntity)) {
                entities.add(e);
            }
        }

        //在首位添加最近点的X坐标
        entities.add(0, String.valueOf(rxd));

        return entities;
    }

    public Paint getSeriesColor(int i, int seris) {
        // The plot must be an XYPlot, or the cast throws ClassCastException.
        XYPlot plot = (XYPlot) getJfreeChart().getPlot();

        return plot.getRenderer(i).getSeriesPaint(seris);
    }

    private int getItemCount() {
        XYPlot plot = (XYPlot) getJfreeChart().getPlot();
        // Counts the items of series index 1, not series 0, of the plot's primary dataset.
        int itemCount = plot.getDataset().getItemCount(1);

        return itemCount;
    }

    //*******************************************************************
    //***********************内部计算函数********************************
    //*******************************************************************
    /**
     * 根据数据的个数和索引算出对应的时间，格式为HH:mm。
     * @param listSize 数据集合的容量
     * @param index 索引
     */
    private String getTimeStr(int listSize, int index) {
        String timeStr = "";
        // Splits the 86400 seconds of a day evenly over listSize items with integer division, so
        // listSize must be non-zero; 288 items and index 30 give 300 s × 30 = 9000 s = 150
        // minutes, shown as "02:30".
        float time = (86400 / listSize) * index;
        time = time / 60;//分钟
        int hour = (((int) time) / 60);
        String h = ((hour < 10)) ? ("0" + hour) : ("" + hour);
        int minute = ((int) (time - (hour * 60)));
        String m = ((minute < 10)) ? ("0" + minute) : ("" + minute);
        timeStr = h + ":" + m;

        return timeStr;
    }

    /**
     * Cuts or pads the text from String.valueOf instead of rounding: (3.14159, 2) gives "3.14",
     * (2.5, 3) gives "2.500", precision 0 gives the integer part alone, and a negative precision
     * returns the whole text.
     */
    public static String formateByPrecision(double value, int precision) {
        String tempStr = String.valueOf(value);
        String left = getIntegerPartFromDouble(value);
        String radix = getRadixPoint();
        String right = getDecimalPartFromDouble(value);
        String result = null;

        if (precision == 0) {
            result = left;
        } else if (precision < 0) {
            result = tempStr;
        } else if (precision <= right.length()) {
            result = left + radix + right.substring(0, precision);
        } else {
            result = left + radix + right +
                getSomeSameStr(precision - right.length(), "0");
        }

        return result;
    }

    /**
     * Returns str repeated size times, or "" when size is 0 or less.
     */
    private static String getSomeSameStr(int size, String str) {
        String result = "";

        for (int i = 0; i < size; i++) {
            result = result + str;
        }

        return result;
    }

    /**
     * Text after the first '.', or "" when there is none.
     */
    private static String getDecimalPartFromDouble(double value) {
        String tempStr = String.valueOf(value);
        String radix = getRadixPoint();
        int point = tempStr.indexOf(radix);

        if (point == -1) {
            return "";
        } else {
            return tempStr.substring(point + 1, tempStr.length());
        }
    }

    /**
     * Fixed '.', which matches String.valueOf on a double in every locale.
     */
    private static String getRadixPoint() {
        return ".";
    }

    /**
     * Text before the first '.', sign included, e.g. -2.5 gives "-2".
     */
    private static String getIntegerPartFromDouble(double value) {
        String tempStr = String.valueOf(value);
        String radix = getRadixPoint();
        int point = tempStr.indexOf(radix);

        if (point == -1) {
            return tempStr;
        } else {
            return tempStr.substring(0, point);
        }
    }

    public String getDateStr() {
        return dateStr;
    }

    public void setDateStr(String dateStr) {
        // Shown from the next paint on.
        this.dateStr = dateStr;
    }

    public int getPreNum() {
        return preNum;
    }

    public void setPreNum(int preNum) {
        // Only stored and returned here.
        this.preNum = preNum;
    }

    public JFreeChart getJfreeChart() {
        return jfreeChart;
    }

    public void setJfreeChart(JFreeChart jfreeChart) {
        // Changes the chart read by getSeriesColor and getItemCount but not the one ChartPanel
        // shows, which was set by the constructor.
        this.jfreeChart = jfreeChart;
    }
}
