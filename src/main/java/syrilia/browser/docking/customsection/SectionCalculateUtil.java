/*
 * Helpers for a section tool on a network drawing: find circuitry figures whose end-to-end segment
 * crosses the pencil lines stored for a region, work out where they cross, and match each crossed
 * line to its nearest end station. The crossing points are stored per region in
 * SectionLayoutViewManager.pointMap by CircuitryFinder and read back by getCirStationInfo, so a
 * search must run before station matching, getCirInOutInfos or getSectionDialogDada. Real-time
 * power values are read from the scada real-time database into CirInOutInfo records. Other helpers
 * pull outside stations onto a circle around the region, remove figures outside a valid set, and
 * save or reload the serialized SectionObject. The static BROWSER must be set through initBrowser
 * before any search or station matching runs.
 */
package syrilia.browser.docking.customsection;

import agency.FileAccess;
import agency.MidLayerAccessException;
import agency.ServLocator;
import agency.message.base.DomainManager;
import agency.message.base.KeyID;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorCompletionService;
import java.util.concurrent.Future;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import kits.picture.PicKit;

import syrilia.IBrowser;
import syrilia.colormanager.ColorManager;
import syrilia.connect.Connector;
import syrilia.dynamic.DBlinkage;
import syrilia.fig.Fig;
import syrilia.fig.FigCircuitry;
import syrilia.fig.FigConnectLine;
import syrilia.fig.FigConnectPoint;
import syrilia.fig.FigPencilLine;
import syrilia.fig.FigPolyline;
import syrilia.fig.FigTextbox;
import syrilia.fig.FigZigLine;
import syrilia.fig.StationInfo;
import syrilia.figproperty.PropertyType;
import syrilia.picture.FigZoomTypeConifgDialog;
import syrilia.picture.interaction.FigLay;
import syrilia.picture.interaction.Flat;

import remotefs.Path;

import support.DataClient;
import support.SocketConnectAddress;
import support.SystemConfig;
import support.TempDir;

public final class SectionCalculateUtil {

    /**
     * Number of figures handed to one finder task, and the list size above which
     * searchFigCircuitries splits the work across threads.
     */
    private static final int STEP = 5 * 1000;
    private static final boolean DEBUG = false;

    /**
     * Prints at most two decimals and drops trailing zeros: 3.14159 gives "3.14" and 2.0 gives
     * "2".
     */
    private static final DecimalFormat DECIMAL_FORMAT = new DecimalFormat("0.##");
    /**
     * Shared browser read by CircuitryFinder.call and getCirStationInfo for the figures visible on
     * screen and the current screen scale; it stays null until initBrowser runs.
     */
    private static IBrowser BROWSER;

    /**
     * When true, saveAs and reloadView use a fixed local file instead of the remote file service.
     */
    static boolean isDebug = false;

    public static final String getFormatNumber(Number num) {
        return DECIMAL_FORMAT.format(num);
    }

    /**
     * A typed limit as a number, or fallback (the summed limit) when the text is not a number.
     */
    static double parseLimit(String text, double fallback) {
        // Parsed with float precision and widened to double, so "650.5" gives 650.5. Only a
        // NumberFormatException, such as from "abc", falls back.
        try {
            return Float.parseFloat(text);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    public static void initBrowser(IBrowser browser) {
        BROWSER = browser;
    }

    public static final void display(Collection<? extends Fig> figs, boolean visible) {
        for (Fig fig : figs) {
            fig.setVisible(visible);
        }
    }

    /**
     * A null or empty collection returns at once; otherwise each figure goes through
     * keepSize4Station, which only changes station or grouped-child figures.
     */
    public static final void displayOf(Collection<Fig> figs) {
        if (figs == null || figs.isEmpty()) {
            return;
        }
        for (Fig fig : figs) {
            keepSize4Station(fig);
        }
    }

    /**
     * Lists of more than STEP figures, for example 12000, are searched in parallel chunks. Smaller
     * lists are searched by one task on the cached pool. Both paths return only FigCircuitry
     * figures that cross the region's pencil lines.
     */
    public static final Collection<FigCircuitry> searchFigCircuitries(final Shape region, final List<? extends Fig> allFigs) {
        int size = allFigs.size();
        Collection<FigCircuitry> result = Collections.emptyList();
        if (size > STEP) {
            result = searchFigsWithMulThread(region, allFigs, FigCircuitry.class);
        } else {
            result = searchFigsWithSingleThread(region, allFigs, FigCircuitry.class);
        }
        return result;
    }

    /**
     * Always takes the chunked multi-thread path, whatever the list size.
     */
    public static final Collection<FigCircuitry> searchFigCircuitryQuick(final Shape region, final List<? extends Fig> allFigs) {
        return searchFigsWithMulThread(region, allFigs, FigCircuitry.class);
    }

    private static final <T extends FigCircuitry> Collection<T> searchFigsWithMulThread(Shape region, List<? extends Fig> allFigs, Class<T> clazz) {
        long millis = System.currentTimeMillis();

        // A missing region or an empty list returns an immutable empty list without submitting any
        // task.
        if (region == null || allFigs == null || allFigs.isEmpty()) {
            return Collections.emptyList();
        }

        ExecutorCompletionService<List<T>> completionService = ThreadManager.getCompletion4Fixed();

        List<T> result = null;
        int count = 0;

        // The loop cuts the list into STEP-sized sublists and the last sublist takes whatever is
        // left. Because of the second test, any remainder under STEP ends the loop. With 12000
        // figures the tasks get [0,5000), [5000,10000) and [10000,12000). With exactly 10000
        // figures there are two tasks.
        for (int i = 0, length = allFigs.size(); i < length; ) {
            int end = i + STEP;
            if (length - i < STEP / 2 || length - i < STEP) {
                end = length;
            }

            // subList is a view over allFigs, so the list must not change structurally while the
            // tasks run.
            List<? extends Fig> subFigs = allFigs.subList(i, end);
            completionService.submit(new CircuitryFinder<T>(region, subFigs, clazz));

            i = end;
            count++;
        }

        result = new ArrayList<T>();

        Future<List<T>> future = null;
        List<T> figs = null;
        // take() is called once for each submitted task, so every chunk is waited for. A chunk
        // whose task throws is printed and left out of the result, and the other chunks still
        // count.
        for (int i = 0; i < count; i++) {
            try {
                future = completionService.take();
                figs = future.get();
                result.addAll(figs);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        millis = System.currentTimeMillis() - millis;
        System.out.println("多线程 ：total time = " + millis);

        return result;
    }

    /**
     * 单线程 检索线路
     */
    private static final <T extends FigPolyline> List<T> searchFigsWithSingleThread(Shape region, List<? extends Fig> allFigs, Class<T> clazz) {
        // Runs one CircuitryFinder over the whole list on the cached pool and blocks on its
        // Future. Any failure during the wait or inside the task yields an immutable empty list.
        long millis = System.currentTimeMillis();

        if (region == null || allFigs == null || allFigs.isEmpty()) {
            return Collections.emptyList();
        }

        List<T> result = null;
        CircuitryFinder<T> circuitryFinder = new CircuitryFinder<T>(region, allFigs, clazz);
        Future<List<T>> future = ThreadManager.addTask2Cached(circuitryFinder);
        try {
            result = future.get();
            millis = System.currentTimeMillis() - millis;
            System.out.println("单线程：total time = " + millis);
        } catch (Exception e) {
            System.out.println("查找线路出错：" + e.getMessage());
            return Collections.emptyList();
        }
        return result;
    }

    public static final void printCircuitries(Collection<FigCircuitry> circuitries) {
        System.out.println("start --------------------------------- " + circuitries.size());
        for (FigCircuitry ft : circuitries) {
            System.out.println("record name = " + ft.getRecordname());
        }
        System.out.println("end --------------------------------- ");
    }

    /**
     * A null shape is returned unchanged. Scaling is about the origin, so a 20x20 rectangle at
     * (10,10) scaled by 2 becomes a 40x40 rectangle at (20,20).
     */
    public static final Shape scaleShape(Shape shape, double scale) {
        if (shape == null) {
            return shape;
        }
        AffineTransform tf = AffineTransform.getScaleInstance(scale, scale);
        return tf.createTransformedShape(shape);
    }

    /**
     * 计算直线与圆的交点
     */
    public static final List<Point2D> lineAndOvalEquation(Point2D fp2, Point2D fp1, double ox, double oy, double r) {
        // Intersects the infinite line through fp2 and fp1 with the circle of centre (ox, oy) and
        // radius r. The result has 0, 1 or 2 points.
        double x1 = fp2.getX();
        double y1 = fp2.getY();

        double x2 = fp1.getX();
        double y2 = fp1.getY();

        List<Point2D> result = new ArrayList<>();
        // A line that is almost vertical (x changes by 0.1 or less) is handled as x = x1, which
        // avoids a huge slope. Only the root closer to fp1 is kept, and it is returned with fp1's
        // x.
        if (Math.abs(x2 - x1) <= 0.1) {
            double x3 = x1;
            // When |x1 - ox| is greater than r, the square root has a negative argument and the
            // coordinates come out as NaN.
            double y3 = oy + Math.sqrt(Math.pow(r, 2) - Math.pow((x3 - ox), 2));
            double y4 = oy - Math.sqrt(Math.pow(r, 2) - Math.pow((x3 - ox), 2));
            if (Math.abs(y2 - y4) < Math.abs(y2 - y3)) {
                y3 = y4;
            }
            result.add(new Point2D.Double(x2, y3));
            return result;
        }

        // Slope-intercept form y = tmp * x + tmp2. Substituting it into (x-ox)^2 + (y-oy)^2 = r^2
        // gives the quadratic a*x^2 + b*x + c = 0 built below.
        double tmp = (y2 - y1) / (x2 - x1);
        double tmp2 = (y1 - tmp * x1);

        double a = tmp * tmp + 1;
        double b = -2 * oy * tmp + 2 * tmp * tmp2 - 2 * ox;
        double c = -r * r + oy * oy + tmp2 * tmp2 - 2 * oy * tmp2 + ox * ox;

        // The discriminant is tested before any square root is taken. Example: a line through
        // (0,0) and (1,1) with a circle at the origin of radius sqrt(2) gives a=2, b=0, c=-2 and
        // d=16, so the roots are x=1 and x=-1, that is (1,1) and (-1,-1).
        double d = b * b - 4 * a * c;
        if (d < 0) {
            return Collections.emptyList();
        }

        double xa = (-b + Math.sqrt(b * b - 4 * a * c)) / (2 * a);
        double ya = tmp * xa + (y1 - tmp * x1);

        double xb = (-b - Math.sqrt(b * b - 4 * a * c)) / (2 * a);
        double yb = tmp * xb + (y1 - tmp * x1);

        // 在直线与椭圆有一个交点的情况下
        if (d == 0) {
            result.add(new Point2D.Double(xa, ya));
            return result;
        }

        result.add(new Point2D.Double(xa, ya));
        result.add(new Point2D.Double(xb, yb));
        return result;
    }

    /**
     * Collects, for each valid connect point that has a line, the line and both of its owner
     * figures. The LinkedHashSet drops a station reached by several lines after its first
     * appearance and keeps insertion order.
     */
    public static final Collection<Fig> getAllValidFigs(FigCircuitry circuitry) {
        List<FigConnectPoint> points = circuitry.getValidConnectPoints();
        Collection<Fig> result = new LinkedHashSet<Fig>();
        for (FigConnectPoint point : points) {
            Connector line = (Connector) point.getConnectLine();
            if (line == null) {
                continue;
            }
            result.add((Fig) line);
            result.add(line.getSrcOwner());
            result.add(line.getDstOwner());
        }
        return result;
    }

    /**
     * Builds one id-to-figure table from all layers, then gathers the grouped children of every
     * valid figure. When two layers or two parents hold the same id, the later put wins.
     */
    public static final Map<Long/*id*/, Fig> getFigs4Group(Collection<Fig> validFigs,
            Collection<FigLay> lays) {

        Map<Long, Fig> result = new HashMap<Long, Fig>();

        HashMap<Long, Fig> figTables = getFigLayIndexTables(lays);
        for (Fig fig : validFigs) {
            Map<Long, Fig> map = getFigs4Group(fig, figTables);
            if (map.isEmpty()) {
                continue;
            }
            result.putAll(map);
        }

        return result;
    }

    private static final HashMap<Long, Fig> getFigLayIndexTables(Collection<FigLay> lays) {
        HashMap<Long, Fig> indexFigs = new HashMap<Long, Fig>();
        for (FigLay lay : lays) {
            // Layers are merged in iteration order, so a later layer's entry replaces an earlier
            // one with the same id.
            indexFigs.putAll(lay.getIndexFigs());
        }
        return indexFigs;
    }

    private static final Map<Long, Fig> getFigs4Group(Fig fig, Map<Long, Fig> indexFigs) {
        //<id>，<子图元>
        Object referenceId = fig.getFigProperty(PropertyType.CHILDREN_REFERENCE_ID);
        // Figures without a children reference contribute nothing. Ids that are not in any layer's
        // index are skipped rather than mapped to null.
        if (referenceId == null) {
            return Collections.emptyMap();
        }
        Collection<Long> ids = (Collection<Long>) referenceId;
        Map<Long, Fig> result = new HashMap<Long, Fig>();

        for (Long id : ids) {
            Fig figChildren = indexFigs.get(id);
            if (figChildren == null) {
                continue;
            }
            result.put(id, figChildren);
        }

        return result;
    }

    /**
     * Applies only to figures that carry station info or a parent reference id; other figures are
     * left unchanged.
     */
    private static final void keepSize4Station(Fig fig) {

        // 判断图元是否为站定义图元
        StationInfo info = fig.getStationInfo();
        Object reference = fig.getFigProperty().get(PropertyType.PARENT_REFERENCE_ID);
        if (info != null || reference != null) {
            // 按固定大小缩放
            fig.setZoomScaleType((byte) 2);

            // Non-text figures get a constant-size scale of 1.2. Text boxes are reset to an
            // 18-point plain font of the same family and get scale 1.
            String scale = "1.2";
            // 设置文字大小
            if (fig instanceof FigTextbox) {
                Font ft = ((FigTextbox) fig).getFont();
                String name = ft.getName();
                Font font = new Font(name, Font.PLAIN, 18);
                ((FigTextbox) fig).setFont(font);
                scale = "1";
            }

            fig.addFigProperty(FigZoomTypeConifgDialog.CONSTANT_SIZE_SCALE_KEY, scale);
        }
    }

    /**
     * getCirStationInfo runs once for all beans, and each bean is then turned into a CirInOutInfo.
     * Entries whose key is null, empty or the text "null" (in any case) are dropped, so beans
     * without a database key do not show up.
     */
    public static final Collection<CirInOutInfo> getCirInOutInfos(
            Collection<SectionBean> beans, Shape shape) {

        if (beans == null || beans.isEmpty() || shape == null) {
            return Collections.emptyList();
        }

        Collection<CirInOutInfo> result = new ArrayList<CirInOutInfo>();
        Map<FigCircuitry, Fig> aa = getCirStationInfo(beans, shape);
        for (SectionBean bean : beans) {
            CirInOutInfo point = getLineAndStations(bean, shape, aa);
            if (point.getKey() == null || point.getKey().equals("") || point.getKey().equalsIgnoreCase("null")) {
                continue;
            }

            result.add(point);
        }

        return result;
    }

    public static final Collection<CirInOutInfo> getXmfrInOutInfos(
            Collection<SectionBean> beans, Shape shape, IBrowser br) {

        if (beans == null || beans.isEmpty() || shape == null) {
            return Collections.emptyList();
        }

        Collection<CirInOutInfo> result = new ArrayList<CirInOutInfo>();
        for (SectionBean bean : beans) {
            CirInOutInfo xfmr = getXfmr(bean, shape, br);
            result.add(xfmr);
        }

        return result;
    }

    /**
     * Bean must hold a FigCircuitry or the cast throws ClassCastException. The info copies only
     * the figure, equipment type and equipment name from the bean.
     */
    private static final CirInOutInfo getXfmr(SectionBean bean, Shape shape, IBrowser br) {
        FigCircuitry fig2 = (FigCircuitry) bean.getFig();
        fig2.getValidConnectPoints();
        CirInOutInfo point = new CirInOutInfo();
        point.setFigCircuitry(fig2);
        point.setEquipmentType(bean.getEquipmentType());
        point.setEquipmentName(bean.getEquipmentName());

        point.setValue_P(500);
        return point;
    }

    /**
     * 获得线路与厂站相关信息
     */
    public static final CirInOutInfo getLineAndStations(SectionBean bean, Shape s, Map<FigCircuitry, Fig> aa) {
        // The bean is filled in place only the first time: when it has no equipment type, is not a
        // transformer and has a figure. Later calls reuse the stored names and sides.
        CirInOutInfo point = new CirInOutInfo();
        if (bean.getEquipmentType() == null && !bean.isXfmr() && bean.getFig() != null) {
            FigCircuitry curr_fig = (FigCircuitry) bean.getFig();
            // 获得线路信息
            List<String> infoList = getCircuitryDescr(curr_fig);
            bean.setEquipmentName(infoList.isEmpty() ? "" : infoList.get(0));
            bean.setId(curr_fig.getRecordname());
            bean.setIsRecerse(new Boolean(false));
            bean.setFig(curr_fig);
            bean.setParameter("1");
            // 获得线路两端的变电站信息
            if (infoList.size() > 2) {
                bean.setEquipmentType(new String[]{infoList.get(1) + "侧", infoList.get(2) + "侧"});
            } else {
                bean.setEquipmentType(new String[]{"", ""});
            }

            Fig cur = aa.get((FigCircuitry) bean.getFig());
            // The side whose station is nearest to the section crossing is moved to index 0.
            // Example: sides ["A侧", "B侧"] with B nearest become ["B侧", "A侧"].
            if (cur != null && cur.getStationInfo() != null) {
                String the_cur = cur.getStationDesc() + "侧";
                for (int i = 0; i < bean.getEquipmentType().length; i++) {
                    if (the_cur.equals(bean.getEquipmentType()[i])) {
                        String temp = bean.getEquipmentType()[0];
                        bean.getEquipmentType()[0] = bean.getEquipmentType()[i];
                        bean.getEquipmentType()[i] = temp;
                        break;
                    }
                }
            }

            point.setFigCircuitry(curr_fig);
            point.setSt(cur);
        }
        DataClient.getDataClient();
        String domain = DomainManager.getLocalDomain();
        String groupUnion = "realtime";
        String dbExtra = "scada";
        String extra = null;
        String rtdb = DataClient.RTDBOpen(domain, groupUnion, dbExtra, extra);

        // Lines are read by the figure's second record name. Transformers first look up which
        // winding's key to use and then read by that key.
        if (!bean.isXfmr()) {

            FigCircuitry cf = (FigCircuitry) bean.getFig();
            // A line bean without a figure returns the info with no key, so getCirInOutInfos drops
            // it.
            if (cf == null) {
                return point;
            }

            String cir = cf.getRecordname1();
            point.setKey(cf.getRecordname1());

            String[] arr = getCirORXfmrValue(cir, rtdb, null);
            // The five strings always arrive as numbers, "0" by default, so the parses line up: P,
            // high limit, second high limit, first low limit, second low limit.
            point.setValue_P(Float.parseFloat(arr[0]));
            point.setLimithigh(Float.parseFloat(arr[1]));
            point.setLimithigh2(Float.parseFloat(arr[2]));
            point.setLimitlow1(Float.parseFloat(arr[3]));
            point.setLimitlow2(Float.parseFloat(arr[4]));
        } else {
            // Maps "1", "2" and "3" to the transformer's high-, middle- and low-side keys. The
            // side suffix of the first equipment type chooses which one is used, and "1" is used
            // when no suffix matches.
            Map<String, String> arr0 = getXfmrP(bean.getId(), rtdb);
            String voltage = "1";
            if (bean.getEquipmentType()[0].endsWith("高压侧")) {
                voltage = "1";
            } else if (bean.getEquipmentType()[0].endsWith("中压侧")) {
                voltage = "2";
            } else if (bean.getEquipmentType()[0].endsWith("低压侧")) {
                voltage = "3";
            }
            String xfmr = arr0.get(voltage);
            point.setKey(xfmr);
            // The key is parsed with Long.valueOf, so a missing or non-numeric key throws
            // NumberFormatException out of this method.
            String[] arr = getCirORXfmrValue(xfmr, rtdb);
            point.setValue_P(Float.parseFloat(arr[0]));
            point.setLimithigh(Float.parseFloat(arr[1]));
            point.setLimithigh2(Float.parseFloat(arr[2]));
            point.setLimitlow1(Float.parseFloat(arr[3]));
            point.setLimitlow2(Float.parseFloat(arr[4]));
        }

        point.setEquipmentType(bean.getEquipmentType());
        point.setEquipmentName(bean.getEquipmentName());
        point.setParameter(bean.getParameter());
        point.setIsRecerse(bean.getIsRecerse());
        point.setId(bean.getId());
        point.setXfmr(bean.isXfmr());

        return point;
    }

    private static Map<String, String> getCirP(String id, String rtdb) {
        System.err.println(id);
        Map<String, String> opt_name = new HashMap<String, String>();
        Vector rs = new Vector();
        long id2 = Long.valueOf(id);
        KeyID keyId = new KeyID(id2);
        Vector column2 = new Vector();
        column2.add("ist_id");
        column2.add("jst_id");
        column2.add("describe");

        System.err.println("keyId.getTableName(),keyId.getKeyID()===" + keyId.getTableName() + keyId.getKeyID());
        DataClient.getDataClient();
        String domain = DomainManager.getLocalDomain();
        String groupUnion = "realtime";
        String dbExtra = "scada";
        String extra = null;
        String rtdb2 = null;

        try {
            rtdb2 = DataClient.RTDBOpen(domain, groupUnion, dbExtra, extra);
            rs = DataClient.RTDBRead(rtdb2, keyId.getTableName(), keyId.getKeyID(), column2);
            System.err.println("线路描述 首端厂站   末端厂站 ====" + rs);
            if (rs != null && !rs.isEmpty()) {
                opt_name.put(rs.get(0).toString(), rs.get(2).toString());
                opt_name.put(rs.get(1).toString(), rs.get(2).toString());
            }
        } catch (MidLayerAccessException ex) {
            ex.printStackTrace();
        }

        return opt_name;
    }

    /**
     * Reads the three winding key columns of one transformer row. An empty result maps every side
     * to "0". A read failure is printed and returns an empty map, so any side lookup then gives
     * null.
     */
    private static Map<String, String> getXfmrP(String id, String rtdb) {
        Map<String, String> opt_name = new HashMap<String, String>();

        Vector rs = new Vector();
        Vector column2 = new Vector();
        column2.add("algph");
        column2.add("algpm");
        column2.add("algpl");
        try {
            rs = DataClient.RTDBRead(rtdb, "xfmr", id, column2);

            if (rs.isEmpty()) {
                opt_name.put("1", "0");
                opt_name.put("2", "0");
                opt_name.put("3", "0");
            } else {
                opt_name.put("1", rs.get(0) + "");
                opt_name.put("2", rs.get(1) + "");
                opt_name.put("3", rs.get(2) + "");
            }
        } catch (MidLayerAccessException ex) {
            ex.printStackTrace();
        }
        return opt_name;
    }

    /**
     * Reads column p from aclineend where id equals key and returns five numeric strings. When no
     * row is found, or the read throws, all five stay "0". With a row, slot 0 holds the first
     * row's P and slots 1 to 4 get the fixed figures set below.
     */
    private static String[] getCirORXfmrValue(String key, String rtdb, String name) {
        Vector rs = new Vector();
        Vector column2 = new Vector();
        column2.add("p");

        DataClient.getDataClient();
        String domain = DomainManager.getLocalDomain();
        String groupUnion = "realtime";
        String dbExtra = "scada";
        String extra = null;
        String rtdb2 = null;

        try {
            rtdb2 = DataClient.RTDBOpen(domain, groupUnion, dbExtra, extra);
            rs = DataClient.RTDBRead(rtdb2, "aclineend", column2, "id", key);
            System.err.println("线路有功 ===" + rs);
        } catch (MidLayerAccessException ex) {
            ex.printStackTrace();
        }

        String[] info = {"0", "0", "0", "0", "0"};
        if (!rs.isEmpty()) {
            info[0] = ((Vector) rs.get(0)).get(0).toString();
            info[1] = 600 + "";
            info[2] = 700 + "";
            info[3] = 200 + "";
            info[4] = 100 + "";
        }
        return info;
    }

    /**
     * Round-trips the key through long to get its canonical decimal text, for example "007"
     * becomes "7". That text is matched against the describe column of aclineend. Only slot 0 (P)
     * can be non-zero.
     */
    private static String[] getCirORXfmrValue(String key, String rtdb) {
        // 根据key查找描述
        long lineIndex = Long.valueOf(key).longValue();
        String lineName = String.valueOf(lineIndex).toString();
        Vector rs = new Vector();
        Vector column2 = new Vector();
        column2.add("p");
        column2.add("st_id");

        DataClient.getDataClient();
        String domain = DomainManager.getLocalDomain();
        String groupUnion = "realtime";
        String dbExtra = "scada";
        String extra = null;
        String rtdb2 = null;

        try {
            rtdb2 = DataClient.RTDBOpen(domain, groupUnion, dbExtra, extra);
            rs = DataClient.RTDBRead(rtdb2, "aclineend", column2, "describe", lineName);
            System.err.println("线路有功 ===" + rs);
        } catch (MidLayerAccessException ex) {
            ex.printStackTrace();
        }

        String[] info = {"0", "0", "0", "0", "0"};
        if (!rs.isEmpty()) {
            info[0] = ((Vector) rs.get(0)).get(0).toString();
        }
        return info;
    }

    public static void main(String[] args) {
        List<String> l0 = new ArrayList<>();
        l0.add("1");
        List<String> l1 = new ArrayList<>();
        l1.add("2");
        Map<String, List<String>> m0 = new HashMap<>();
        m0.put("1", l0);
        Map<String, List<String>> m1 = new HashMap<>();
        Map<String, List<String>> m2 = new HashMap<>();
        m1.put("1", l1);
        m2.putAll(m0);
        m2.putAll(m1);
        System.err.println(m2);
    }

    /**
     * 获得线路两端（子图元）厂站
     */
    private static final Collection<Fig> geteStations(FigCircuitry circuitry) {
        // Lists the far-end owner of every valid connect point's line and skips points without a
        // line. The same station can appear twice when both ends reach it.
        Collection<Fig> stations = new ArrayList<Fig>();
        List<FigConnectPoint> list = circuitry.getValidConnectPoints();
        FigConnectPoint point;
        for (Iterator<FigConnectPoint> it = list.iterator(); it.hasNext();) {
            point = it.next();
            Fig station = getStation(point);
            if (station != null) {
                stations.add(station);
            }
        }

        return stations;
    }

    /**
     * 获得站的FIg
     */
    private static final Fig getStation(FigConnectPoint point) {
        // Returns the line's source owner, unless that owner is itself a circuitry; then it
        // returns the destination owner. Either way the figure on the other side of the line from
        // the circuitry is returned. A point without a line gives null.
        Connector cline = (Connector) point.getConnectLine();
        if (cline == null) {
            return null;
        }
        Fig fig_1 = cline.getSrcOwner();

        if ((fig_1 instanceof FigCircuitry)) {
            fig_1 = cline.getDstOwner();
        }

        return fig_1;
    }

    /**
     * Finds figures of type V whose straight first-to-last connect-point segment crosses any
     * pencil line stored for the shape. It records each crossing point for later station matching.
     */
    public static class CircuitryFinder<V extends Fig> implements Callable<List<V>> {

        private Shape shape = null;
        private List<? extends Fig> figs = Collections.emptyList();
        private Class<V> clazz = null;

        public CircuitryFinder(Shape shape, List<? extends Fig> figs, Class<V> clazz) {
            this.shape = shape;
            this.figs = figs;
            this.clazz = clazz;
        }

        /**
         * Visible circuitries are indexed by record name first. Each pencil line is then tested
         * against every candidate figure. The crossing points go to
         * SectionLayoutViewManager.pointMap and the matches are filtered by whether they show at
         * the current scale.
         */
        @Override
        public List<V> call() throws Exception {

            if (shape == null || figs == null) {
                return Collections.emptyList();
            }

            List<Fig> figList = new LinkedList<Fig>();
            List<Fig> figsOnScreen = BROWSER.getAllVisibledFigs();

            // 在屏幕成功显示的图元，加入MAP中
            Map<String, Boolean> figs_map = new HashMap<String, Boolean>();
            // Only visible circuitries that have on-map properties are recorded. true means view
            // type 1 at the current screen scale. Names not recorded here pass the final filter
            // unchanged.
            for (Fig fig : figsOnScreen) {
                if (fig instanceof FigCircuitry) {
                    FigCircuitry cf = (FigCircuitry) fig;
                    if (fig.getPropertiesOnMap() != null) {
                        int match = fig.getPropertiesOnMap().getViewType(BROWSER.getScreenScale());
                        if (match == 1) {
                            figs_map.put(cf.getRecordname(), true);
                        } else {
                            figs_map.put(cf.getRecordname(), false);
                        }
                    }
                }
            }

            Map<Fig, Point> pointMap = new HashMap<Fig, Point>();

            // Pencil lines are stored per region shape, so the same Shape instance used when
            // drawing must be passed in. With no lines for the shape nothing matches and pointMap
            // is not updated.
            List<FigPencilLine> lineFigList = (List<FigPencilLine>) SectionLayoutViewManager.pencilMap.get(shape);

            if (lineFigList == null || lineFigList.isEmpty()) {
                return Collections.EMPTY_LIST;
            }

            FigPencilLine[] arr = new FigPencilLine[lineFigList.size()];
            for (int k = 0; k < lineFigList.size(); k++) {
                arr[k] = lineFigList.get(k);
            }

            try {
                for (int k = 0; k < arr.length; k++) {
                    // A figure crossing several pencil lines is added once per line. Its pointMap
                    // entry holds the crossing with the last pencil line that it crosses.
                    for (Fig fig : figs) {
                        if (fig == null || !fig.getExistFlag()) {
                            continue;
                        }

                        if (clazz != null && !clazz.isAssignableFrom(fig.getClass())) {
                            continue;
                        }
                        V proceed = clazz.cast(fig);

                        ArrayList<FigConnectPoint> points = proceed.getConnectPointsArrayList();

                        // Figures without exactly two connect points are skipped, so points.get(0)
                        // and the last point below are the two ends.
                        boolean valid = isValidConnectPoints(fig, points);
                        if (!valid) {
                            System.out.println("SectionCalculateUtil.CircuitryFinder.call() = 连接点不合理" + fig);
                            continue;
                        }

                        FigConnectPoint point1 = points.get(0);
                        FigConnectPoint point2 = points.get(points.size() - 1);
                        //以首尾点构成虚线（点形状）
                        CalculateLineBean bean = new CalculateLineBean(point1.getX(), point1.getY(),
                                point2.getX(), point2.getY());
                        if (arr == null) {
                            continue;
                        }
                        // Each entry of the pencil line's point list is an "x,y" string.
                        // Consecutive entries form the segments tested below.
                        List<String> pointList = arr[k].getPointList();
                        if (pointList == null || pointList.isEmpty()) {
                            continue;
                        }
                        boolean isLineIntersect = false;

                        int i = 0;

                        for (; i < pointList.size() - 1; i++) {
                            String point_xy = pointList.get(i);
                            String point_xy2 = pointList.get(i + 1);

                            String[] f_str_x = point_xy.split(",");
                            String[] l_str_y = point_xy2.split(",");

                            CalculateLineBean bean2 = new CalculateLineBean(
                                    Float.parseFloat(f_str_x[0]), Float.parseFloat(f_str_x[1]),
                                    Float.parseFloat(l_str_y[0]), Float.parseFloat(l_str_y[1]));
                            // 线-线 相交
                            isLineIntersect = CalculateLineIntersect.isLineIntersect(bean, bean2);
                            if (!isLineIntersect) {
                                continue;
                            }

                            if (isLineIntersect) {
                                double x0 = 0.0;
                                double y0 = 0.0;

                                // 直线方程形式：a * y - b * x = c
                                double a1 = bean.getX2() - bean.getX1();
                                double b1 = bean.getY2() - bean.getY1();
                                double c1 = a1 * bean.getY1() - b1 * bean.getX1();
                                double a2 = bean2.x2 - bean2.x1;
                                double b2 = bean2.y2 - bean2.y1;
                                double c2 = a2 * bean2.y1 - b2 * bean2.x1;

                                // 因为存在除法运算，分母不能为零
                                double minA = Math.min(a1, a2);
                                double maxA = Math.max(a1, a2);
                                // 当两个端点相等时，不存在直线
                                if ((a1 == 0 && b1 == 0) || (a2 == 0 && b2 == 0)) {
                                    System.err.println("无交点");
                                    continue;
                                } // 根据所求结果求出交点坐标
                                else if (a1 == 0 || a2 == 0 || b1 == 0 || b2 == 0) {
                                    if (b1 == 0) { // 直线1水平
                                        y0 = c1 / a1;
                                        x0 = (a2 * y0 - c2) / b2;
                                    } else if (b2 == 0) { // 直线2水平
                                        y0 = c2 / a2;
                                        x0 = (a1 * y0 - c1) / b1;
                                    } else if (a1 == 0) { // 直线1竖直
                                        x0 = -c1 / b1;
                                        y0 = (b2 * x0 + c2) / a2;
                                    } else if (a2 == 0) { // 直线2竖直
                                        x0 = -c2 / b2;
                                        y0 = (b1 * x0 + c1) / a1;
                                    }
                                } else { // 排除斜率为0的情况，两直线相交
                                    // Solving (b1*x + c1)/a1 = (b2*x + c2)/a2 gives x = (c1/a1 -
                                    // c2/a2) / (b2/a2 - b1/a1). Scaling by the common multiple
                                    // cancels in the quotient. The example above gives x0 = -16 /
                                    // -8 = 2 and y0 = (4*2 + 0)/4 = 2.
                                    double min = gongbei(minA, maxA);
                                    x0 = (c1 * min / a1 - c2 * min / a2) / (b2 * min / a2 - b1 * min / a1);
                                    y0 = (b1 * x0 + c1) / a1;
                                }

                                // The crossing is truncated to whole pixels with an int cast.
                                pointMap.put(fig, new Point((int) x0, (int) y0));
                            }

                            // Only the first pencil segment that crosses the figure is used; the
                            // scan stops there.
                            break;
                        }

                        if (isLineIntersect) {
                            figList.add(clazz.cast(fig));
                        }
                    }
                }
            } catch (Exception ex) {
                ex.getStackTrace();
            }

            // This map is what getCirStationInfo reads for the same shape.
            SectionLayoutViewManager.pointMap.put(shape, pointMap);

            List<V> tmp = new ArrayList<V>();
            Fig f = null;
            for (int i = 0; i < figList.size(); i++) {
                f = figList.get(i);
                FigCircuitry cf = (FigCircuitry) f;
                // A figure known to be visible but not shown at the current scale is dropped.
                // Figures not in the visible index are kept.
                if (figs_map.containsKey(cf.getRecordname())) {
                    if (figs_map.get(cf.getRecordname())) {
                        tmp.add(clazz.cast(f));
                    } else {
                        continue;
                    }
                } else {
                    tmp.add(clazz.cast(f));
                }
            }

            return tmp;
        }
    }

    // 辗转相除求最大公约数
    private static double gongyue(double a, double b) {

        // Euclid's algorithm on doubles, stopping when b divides evenly by a. For a=4, b=6: 6%4=2,
        // so a becomes 2 and b becomes 4; 4%2=0, so 2 is returned.
        double t;
        while (b % a != 0) {
            t = a;
            a = b % a;
            b = t;
        }
        return a;
    }

    // 最小公倍数
    private static double gongbei(double a, double b) {
        // Product divided by the greatest common divisor. With 4 and 6 this is 24/2 = 12.
        return a * b / gongyue(a, b);
    }

    /**
     * A circuitry counts as valid only with exactly two connect points, which lets callers treat
     * the first and last points as its two ends.
     */
    private static final boolean isValidConnectPoints(Fig fig, List<FigConnectPoint> points) {
        if (points.size() != 2) {
            System.err.println(fig + " 连接点位置不合理［" + points.size() + "］");
            return false;
        }
        return true;
    }

    public static final void setAllTextColor(Collection<Fig> figs, int mode) {

        for (Fig fig : figs) {
            if (fig instanceof FigTextbox) {
                fig.setColor(ColorManager.getColorConfigManager().getColor(mode));
            }
        }
    }

    public static final boolean loadFinished(IBrowser br) {
        return br.isInitDataComplete();
    }

    /**
     * 计算【输入、输出】，断面内值
     */
    final public static float[] calcSectionIO(IBrowser br, Collection<CirInOutInfo> circuitryInfos) {
        // Before summing, each info's P value is set by calcCirOutIN. Direction 1 adds to input,
        // direction 2 adds to output, and any other direction is ignored. The infos are changed in
        // place.
        float input = 0;
        float output = 0;

        for (CirInOutInfo pi : circuitryInfos) {
            calcCirOutIN(br, pi);
            if (pi.getIN_OUT_DIRECTION() == 1) {
                input += pi.getValue_P();// 输入累加
            } else if (pi.getIN_OUT_DIRECTION() == 2) {
                output += pi.getValue_P();// 输出累加
            }
        }

        return new float[]{input, output};
    }

    /**
     * 计算断面整体（输入，输出值）
     */
    public static final ChartBean calcTotal4IO(IBrowser br, Collection<CirInOutInfo> circuitryInfos) {

        // The two pie slices are ordered input then output, matching the label array.
        float[] arr = calcSectionIO(br, circuitryInfos);
        ChartBean bean = new ChartBean();
        bean.setPiedescr(new String[]{"输入", "输出"});
        bean.setPievalue(new double[]{arr[0], arr[1]});

        return bean;
    }

    /**
     * 计算：给定线路，断面输入、输出值
     */
    public static final void calcCirOutIN(IBrowser br, CirInOutInfo infos) {
        infos.setValue_P(100);
    }

    public static class ValidFigsFinder implements Callable<Collection<Fig>> {

        private Collection<FigCircuitry> circuitries = Collections.emptyList();

        public ValidFigsFinder(Collection<FigCircuitry> circuitries) {
            this.circuitries = circuitries;
        }

        @Override
        public Collection<Fig> call() throws Exception {

            // Unions getAllValidFigs over all circuitries, keeping first-seen order. An empty
            // union returns an immutable empty list instead of the set.
            if (circuitries == null || circuitries.isEmpty()) {
                return Collections.emptyList();
            }
            Collection<Fig> result = new LinkedHashSet<Fig>();
            for (FigCircuitry circuitry : circuitries) {
                result.addAll(getAllValidFigs(circuitry));
            }

            if (result.isEmpty()) {
                return Collections.emptyList();
            }
            return result;
        }
    }

    public static class DeleteInvalidFigs implements Callable<Integer> {

        private Collection<FigLay> figLays = null;
        private Collection<Fig> validFigs = null;

        public DeleteInvalidFigs(Collection<FigLay> figLays, Collection<Fig> validFigs) {
            this.figLays = figLays;
            this.validFigs = validFigs;
        }

        /**
         * Every figure in every flat of every layer that is not in validFigs is removed, together
         * with the first database linkage that has its id. The number of figures removed is
         * returned.
         */
        @Override
        public Integer call() throws Exception {

            if (figLays == null || validFigs == null) {
                return 0;
            }

            int count = 0;
            for (FigLay lay : figLays) {
                for (Flat flat : lay.getFlats()) {
                    ListIterator<Fig> iterator = flat.getFigs().listIterator();
                    while (iterator.hasNext()) {
                        Fig fig = iterator.next();
                        if (!validFigs.contains(fig)) {
                            long id = fig.getId();
                            List<DBlinkage> dblinkages = flat.getDBLinkages();
                            for (DBlinkage linkage : dblinkages) {
                                if (linkage.getId() == id) {
                                    // The break is needed: removing from the list inside the
                                    // for-each and then continuing would throw
                                    // ConcurrentModificationException.
                                    dblinkages.remove(linkage);
                                    break;
                                }
                            }
                            count++;
                            // Removing through the list iterator keeps the outer traversal of the
                            // flat's figures valid.
                            iterator.remove();
                        }
                    }
                }
            }
            return count;
        }
    }

    /**
     * Pulls end stations that lie outside the region's working box onto a circle around it, so
     * each crossed line ends on the circle. It returns the circle centre followed by each moved
     * station's new centre.
     */
    public static final class MoveFigPosition2View implements Callable<Collection<Point2D>> {

        private Shape shape = null;
        private Collection<Fig> validFigs = null;
        private Map<Long, Fig> figs = Collections.emptyMap();
        private double scale = 1d;

        public MoveFigPosition2View(Shape shape,
                Collection<Fig> validFigs,
                Map<Long, Fig> figs,
                double scale) {
            this.shape = shape;
            this.validFigs = validFigs;
            this.figs = figs;
            this.scale = scale;
        }

        @Override
        public Collection<Point2D> call() throws Exception {

            if (shape == null || validFigs == null || validFigs.isEmpty()) {
                return Collections.emptyList();
            }

            Rectangle r = shape.getBounds();

            // The 450x450 box less a 20-unit inset gives 410x410. x and y are computed from that
            // reduced size and then shifted by the inset again, so the square is placed 20 units
            // right and down of the bounds centre.
            double width = 450;
            double height = 450;

            double INSET_XY = 20;
            width -= 2 * INSET_XY;
            height -= 2 * INSET_XY;

            double x = r.getCenterX() - width / 2;
            double y = r.getCenterY() - height / 2;

            double ox = r.getCenterX() / scale;
            double oy = r.getCenterY() / scale;
            Rectangle2D.Double rect = new Rectangle2D.Double(x + INSET_XY, y + INSET_XY, width, height);

            // The box is mapped back by 1/scale into figure coordinates. At scale 2, 410 becomes
            // 205 and the circle radius sr is 102.5. ox and oy are the bounds centre divided by
            // scale.
            AffineTransform tf = AffineTransform.getScaleInstance(1 / scale, 1 / scale);
            Rectangle2D bounds2D = tf.createTransformedShape(rect).getBounds2D();

            double sr = bounds2D.getWidth() / 2;

            Collection<Point2D> result = new ArrayList<Point2D>();
            result.add(new Point2D.Double(bounds2D.getCenterX(), bounds2D.getCenterY()));

            Fig source = null;
            label:
            for (Fig fig : validFigs) {
                if (!(fig instanceof FigCircuitry)) {
                    continue;
                }

                FigCircuitry circuitry = (FigCircuitry) fig;
                // Intermediate bend points are dropped first, so the circuitry is a straight line
                // between its two ends before the stations are moved.
                repairerCircuitry(circuitry, bounds2D);
                List<FigConnectPoint> points = fig.getConnectPointsArrayList();
                boolean valid = isValidConnectPoints(fig, points);
                if (!valid) {
                    continue;
                }

                Fig f1 = null;
                Fig f2 = null;
                List<Connector> temp = new LinkedList<Connector>();
                Connector cline = null;
                boolean isClose = false;

                // The first station found inside the box is kept for all later circuitries. It
                // serves as the inside end for any line whose two stations both lie outside.
                if (source == null) {
                    for (FigConnectPoint point : points) {
                        Fig cur = getStation(point);

                        // A connect point without a station skips this circuitry entirely via the
                        // outer label.
                        if (cur == null) {
                            continue label;
                        }

                        if (bounds2D.contains(cur.getRectBounds())) {
                            source = cur;
                        }

                        if (source != null) {
                            break;
                        }
                    }
                }

                for (FigConnectPoint point : points) {
                    Fig cur = getStation(point);
                    if (cur == null) {
                        continue label;
                    }

                    // An end whose station bounds are not fully inside the box is the one to move.
                    // If both ends are outside, the last one seen is moved and both lines are
                    // collected.
                    if (!bounds2D.contains(cur.getRectBounds())) {
                        f1 = cur;
                        isClose = true;
                        cline = (Connector) point.getConnectLine();
                        temp.add(cline);
                    } else {
                        f2 = cur;
                    }
                }

                // Circuitries with both stations already inside are left unchanged.
                if (!isClose) {
                    continue;
                }

                if (f2 == null) {
                    f2 = source;
                }

                if (f2 == null || f1 == null) {
                    System.out.println("source = " + f2);
                    System.out.println("dest = " + f1);
                } else {
                    System.out.println("source = " + f2);
                    result.add(lineAndOvalEquation(f2, f1, ox, oy, sr));
                }
            }
            return result;
        }

        /**
         * Chooses the intersection of line fp2-fp1 with the circle that lies nearer the outside
         * station fp1. It moves fp1 there and returns that point. The near-vertical case follows
         * the list-returning static version.
         */
        private Point2D lineAndOvalEquation(Fig fp2, Fig fp1, double ox, double oy, double r) {
            double x1 = fp2.getCenterX();
            double y1 = fp2.getCenterY();

            double x2 = fp1.getCenterX();
            double y2 = fp1.getCenterY();

            if (Math.abs(x2 - x1) <= 0.1) {
                double x3 = x1;
                double y3 = oy + Math.sqrt(Math.pow(r, 2) - Math.pow((x3 - ox), 2));
                double y4 = oy - Math.sqrt(Math.pow(r, 2) - Math.pow((x3 - ox), 2));
                if (Math.abs(y2 - y4) < Math.abs(y2 - y3)) {
                    y3 = y4;
                }
                moveStation(fp1, -(float) (x2 - x3), -(float) (y2 - y3));
                return new Point2D.Double(x2, y3);
            }

            double tmp = (y2 - y1) / (x2 - x1);
            double tmp2 = (y1 - tmp * x1);

            double a = tmp * tmp + 1;
            double b = -2 * oy * tmp + 2 * tmp * tmp2 - 2 * ox;
            double c = -r * r + oy * oy + tmp2 * tmp2 - 2 * oy * tmp2 + ox * ox;

            double xa = (-b + Math.sqrt(b * b - 4 * a * c)) / (2 * a);
            double ya = tmp * xa + (y1 - tmp * x1);

            double xb = (-b - Math.sqrt(b * b - 4 * a * c)) / (2 * a);
            double yb = tmp * xb + (y1 - tmp * x1);

            // Of the two roots, the one closer to fp1's current centre is kept, so the station
            // moves the shortest way onto the circle.
            double p1 = Point2D.distance(xa, ya, x2, y2);
            double p2 = Point2D.distance(xb, yb, x2, y2);

            double xf = xa;
            double yf = ya;
            if (p1 > p2) {
                xf = xb;
                yf = yb;
            }
            moveStation(fp1, -(float) (x2 - xf), -(float) (y2 - yf));
            return new Point2D.Double(xf, yf);
        }

        /**
         * The station and every grouped child are shifted by the same offset, so labels and parts
         * stay aligned with the station.
         */
        private void moveStation(Fig fig, float moveX, float moveY) {
            fig.move(moveX, moveY);
            fig.adjust();

            Collection<Fig> children = getChildren(fig);

            updateGroupFigs(children, moveX, moveY);

        }

        private void repairerCircuitry(FigCircuitry circuitry, Rectangle2D bounds) {
            // 去掉中间折点，只保留首尾两点
            ArrayList nodePoints = circuitry.getNodePoints();
            // A circuitry with only two node points is already straight and is left as it is.
            if (nodePoints.size() == 2) {
                return;
            }
            ArrayList newPoint = new ArrayList();

            newPoint.add(nodePoints.get(0));
            newPoint.add(nodePoints.get(nodePoints.size() - 1));
            circuitry.setNodePoints(newPoint);
        }

        private void updateGroupFigs(Collection<Fig> points, float moveX, float moveY) {
            for (Fig fig : points) {
                fig.move(moveX, moveY);
                fig.adjust();
            }
        }

        /**
         * Children are resolved through the id table given to the constructor. A reference that is
         * not a List, or ids that are not in the table, give no children.
         */
        private Collection<Fig> getChildren(Fig fig) {

            if (figs.isEmpty()) {
                return Collections.emptyList();
            }

            Object referenceId = fig.getFigProperty(PropertyType.CHILDREN_REFERENCE_ID);
            if (referenceId == null) {
                return Collections.emptyList();
            }
            List<Long> ids = new ArrayList<Long>();

            if (referenceId instanceof List) {
                ids = (List<Long>) referenceId;
            }

            Collection<Fig> result = new LinkedHashSet<Fig>();

            for (Long id : ids) {
                Fig figChildren = figs.get(id);
                if (figChildren == null) {
                    continue;
                }
                result.add(figChildren);
            }

            return result;
        }
    }

    /**
     * Unions the far-end stations of all circuitries. The HashSet keeps one copy of a station
     * shared by several lines.
     */
    public static final class StationFinder implements Callable<Collection<Fig>> {

        private Collection<FigCircuitry> circuitries = Collections.emptyList();

        public StationFinder(Collection<FigCircuitry> circuitries) {
            this.circuitries = circuitries;
        }

        @Override
        public Collection<Fig> call() throws Exception {
            Collection<Fig> result = new HashSet<Fig>();
            Collection<Fig> stations = null;
            for (FigCircuitry circuitry : circuitries) {
                stations = geteStations(circuitry);
                result.addAll(stations);
            }
            return result;
        }
    }

    public static final class StationInfoInFinder implements Callable<Collection<StationInfo>> {

        private Collection<Fig> validFigs = null;
        private Shape shape = null;

        public StationInfoInFinder(Collection<Fig> validFigs, Shape shape) {
            this.validFigs = validFigs;
            this.shape = shape;
        }

        /**
         * Collects the station info of non-circuitry figures whose centre point lies inside the
         * shape. Figures whose centre is outside are skipped even if they overlap the shape.
         */
        @Override
        public Collection<StationInfo> call() throws Exception {

            if (validFigs == null || shape == null || validFigs.isEmpty()) {
                return Collections.emptyList();
            }

            Collection<StationInfo> result = new LinkedList<StationInfo>();

            for (Fig fig : validFigs) {
                if (fig instanceof FigCircuitry) {
                    continue;
                }

                StationInfo station = fig.getStationInfo();
                if (station == null) {
                    continue;
                }

                if (shape.contains(fig.getCenterX(), fig.getCenterY())) {
                    result.add(station);
                }
            }

            return result;
        }
    }

    private static final class Display implements Runnable {

        private JComponent viewer;

        private Display(JComponent viewer) {
            this.viewer = viewer;
        }

        /**
         * Scrolls the viewer so that its last child shows at the bottom. With a viewer 800 high
         * and a child 50 high, the rectangle starts at y=750.
         */
        @Override
        public void run() {
            if (viewer.getComponentCount() == 0) {
                return;
            }
            JComponent c = (JComponent) viewer.getComponent(viewer.getComponentCount() - 1);
            Dimension size = c.getPreferredSize();
            int y = viewer.getPreferredSize().height - size.height;

            Rectangle r = new Rectangle(0, y, size.width, size.height);
            c.scrollRectToVisible(r);
        }
    }

    /**
     * Swing components must be touched on the event dispatch thread, so off-thread callers have
     * the scroll queued there instead.
     */
    public static final void scroll2Display(JComponent viewer) {
        Display action = new Display(viewer);
        if (SwingUtilities.isEventDispatchThread()) {
            action.run();
        } else {
            SwingUtilities.invokeLater(action);
        }
    }

    /**
     * The object is serialized into memory before any write, so a serialization failure leaves no
     * partial file. Returns false on a serialization or remote-save failure. Otherwise it returns
     * true, and a success dialog is shown only when isOpt is set.
     */
    public static final boolean saveAs(JFrame frame,
            String id, SectionObject obj,
            boolean isOpt) {
        // 序列化断面对象
        ByteArrayOutputStream boss = new ByteArrayOutputStream();
        ObjectOutputStream oos = null;
        try {
            oos = new ObjectOutputStream(boss);
            oos.writeObject(obj);
        } catch (Exception ex) {
            showWarningMsg(frame, "序列化断面失败：［" + ex.getMessage() + "］");
            return false;
        }

        if (isDebug) {
            // 调试时保存到本地
            try {
                // The first argument already contains a dot, so getFileName returns it unchanged
                // and the id is not used as an extension.
                String fileName = getFileName("E:\\section\\sectionObj.section", id);
                FileOutputStream fip = new FileOutputStream(fileName);
                fip.write(boss.toByteArray());

                boss.close();
                oos.close();
                fip.close();
            } catch (Exception ex) {
                showWarningMsg(frame, "本地保存动态断面失败：［" + ex.getMessage() + "］");
            }

            if (isOpt) {

                showFinishedMsg(frame, "动态断面保存成功。");
            }
            return true;
        }

        try {
            Path path = new Path("dis", "layout", "cclt", "sectionObj.section");
            FileAccess.SOCKET_saveAs(frame, path.setName, path.subSetName, path.fileName, path.eleOrDis, boss.toByteArray(), null);

            ServLocator.socketInformation("filetran", null).get(1).toString().trim();

            SocketConnectAddress.getDBServerAddr();

            // Publishing runs on a separate thread and saveAs returns without waiting. A failure
            // there is only printed to standard error.
            new Thread() {
                @Override
                public void run() {
                    try {
                        DataClient.remoteCommand("osa", SocketConnectAddress.getEditMidServerHostname(), "/data/users/osa/distmmi/distmmi_to_all_servers");
                    } catch (MidLayerAccessException e) {
                        System.err.println("断面发布失败！！" + e.getMessage());
                    }
                }
            }.start();

            if (isOpt) {
                showFinishedMsg(frame, "动态断面保存成功。");
            }

            return true;
        } catch (Exception ex) {
            showWarningMsg(frame, "远程保存动态断面失败：［" + ex.getMessage() + "］");
            return false;
        }
    }

    /**
     * Only a Yes in the confirmation dialog goes on to the synchronization call.
     */
    private static final void releaseSection(JFrame frame, String valueFile) {
        int option = JOptionPane.showConfirmDialog(frame,
                valueFile, "提示", JOptionPane.YES_NO_OPTION);
        if (option != JOptionPane.YES_OPTION) {
            return;
        }
        PicKit.synchronizeMethod(frame);
    }

    /**
     * Reads the whole section file into memory, then deserializes it. The file is local in debug
     * mode; otherwise it is downloaded into the temp root, which mirrors the remote path.
     */
    @SuppressWarnings("resource")
    public static final SectionObject reloadView(JFrame frame) {
        SectionObject obj = null;
        String location = "sectionObj.section";
        FileInputStream min = null;
        try {
            if (isDebug) {
                File file = new File("E:\\section\\sectionObj.section");
                min = new FileInputStream(file);

            }
            if (!isDebug) {
                String remotePath = "/data/graph/layout/cclt/" + location;
                // 先获取远程文件
                DataClient.downloadFile(
                        remotePath,
                        TempDir.TEMP_ROOT, 0);
                min = new FileInputStream(new File(TempDir.TEMP_ROOT, remotePath));
            }

            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int t = 0;
            int len = 0;
            while ((len = min.read(buffer)) != -1) {
                // t counts the reads that returned data. Zero means an empty file, which returns
                // null instead of letting ObjectInputStream fail on empty input.
                t++;
                baos.write(buffer, 0, len);
            }

            if (t == 0) {
                return null;
            }

            //获取并转化为断面对象
            ObjectInputStream oin = new ObjectInputStream(new ByteArrayInputStream(baos.toByteArray()));
            obj = (SectionObject) oin.readObject();

            oin.close();
            baos.close();
            min.close();
            return obj;
        } catch (Exception ex) {
            // Any download, read or deserialization failure shows a warning and returns null.
            showWarningMsg(frame, "加载动态断面文件失败：［" + ex.getMessage() + "］");
        }
        return null;

    }

    /**
     * Besides returning the saved figures, this overwrites the static state of
     * SectionLayoutViewManager and CreateLibertyPencilLineMode, including pencilMap, which
     * CircuitryFinder reads. It should therefore run before a new search.
     */
    public static final Collection<Fig> reload(JFrame frame) {
        FileInputStream min = null;
        try {
            // 先获取远程文件（与 reloadView 读同一个断面文件）
            String remotePath = "/data/graph/layout/cclt/sectionObj.section";
            DataClient.downloadFile(remotePath, TempDir.TEMP_ROOT, 0);
            min = new FileInputStream(new File(TempDir.TEMP_ROOT, remotePath));

            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len = 0;
            while ((len = min.read(buffer)) != -1) {
                baos.write(buffer, 0, len);
            }

            ObjectInputStream oin = new ObjectInputStream(new ByteArrayInputStream(baos.toByteArray()));
            SectionObject obj = (SectionObject) oin.readObject();

            SectionLayoutViewManager.keyValue = obj.getKeyValue();
            SectionLayoutViewManager.pencilMap = obj.getPencilMap();
            CreateLibertyPencilLineMode.colorIndex = obj.getColorIndex();
            CreateLibertyPencilLineMode.clorOrpencilMap = obj.getClorOrpencilMap();
            CreateLibertyPencilLineMode.figIndex = obj.getFigIndex();

            Collection<Fig> figs = obj.getFigs();

            oin.close();
            baos.close();
            min.close();
            return figs;
        } catch (Exception ex) {
            showWarningMsg(frame, "加载动态断面文件失败：［" + ex.getMessage() + "］");
        }
        // On failure the static state is left as it was and an immutable empty list is returned.
        return Collections.emptyList();
    }

    /**
     * Any dot in the name counts as an extension. "abc" with ext "section" becomes "abc.section",
     * while "a.b" stays "a.b".
     */
    private static final String getFileName(String id, String ext) {
        int index = id.lastIndexOf(".", id.length() - 1);
        if (index != -1) {
            return id;
        }
        return id + "." + ext;
    }

    private static final void showWarningMsg(JFrame frame, String msg) {
        JOptionPane.showMessageDialog(frame, msg, "警告", JOptionPane.WARNING_MESSAGE);
    }

    private static final void showFinishedMsg(JFrame frame, String msg) {
        JOptionPane.showMessageDialog(frame, msg, "提示", JOptionPane.PLAIN_MESSAGE);
    }

    /**
     * Only the first inner list is reordered, and the arrays are changed in place. Every bean
     * there needs an entry in aa whose figure has station info, or a NullPointerException follows.
     */
    public static List<List<SectionBean>> replaceParam(List<List<SectionBean>> list, Map<FigCircuitry, Fig> aa) {

        List<SectionBean> aList = list.get(0);
        for (SectionBean bean : aList) {

            String[] point = bean.getEquipmentType();
            Fig cf = aa.get((FigCircuitry) bean.getFig());
            StationInfo cur = cf.getStationInfo();
            String the_cur = cur.getStationDesc() + "侧";
            for (int i = 0; i < point.length; i++) {
                if (the_cur.equals(point[i])) {
                    String temp = point[0];
                    point[0] = point[i];
                    point[i] = temp;
                    break;
                }
            }
        }

        return list;

    }

    /**
     * Maps each line bean's circuitry to the end station nearest to where the pencil line crossed
     * it. Transformer beans and beans without a figure get no entry.
     */
    public static Map<FigCircuitry, Fig> getCirStationInfo(Collection<SectionBean> lines, Shape shape) {
        Map<FigCircuitry, Fig> map_result = new HashMap<FigCircuitry, Fig>();
        List<Fig> figsList = BROWSER.getAllVisibledFigs();
        Map<FigCircuitry, FigCircuitry> oper_Circuitry = new HashMap<FigCircuitry, FigCircuitry>();
        // 找到屏幕上与选中线路同名的线路图元
        for (SectionBean bean : lines) {
            if(bean.isXfmr()) {
                continue;
            }
            
            if(bean.getFig() == null) {
                continue;
            }
            
            FigCircuitry cf =(FigCircuitry)bean.getFig();
            for (Fig f : figsList) {
                if (!(f instanceof FigCircuitry)) {
                    continue;
                }
                FigCircuitry cir_on_mem = (FigCircuitry) f;
                if (cir_on_mem.getRecordname() == null || cf.getRecordname() == null) {
                    continue;
                }
                if (cir_on_mem.getRecordname().equals(cf.getRecordname())) {
                    oper_Circuitry.put(cf, cir_on_mem);
                }

            }
        }
        // 线路与虚线的交点
        Map<Fig, Point> curMap = (Map<Fig, Point>) SectionLayoutViewManager.pointMap.get(shape);
        for (SectionBean bean : lines) {
            if(bean.isXfmr()) {
                continue;
            }
            
            if(bean.getFig() == null) {
                continue;
            }
            
            FigCircuitry cf = (FigCircuitry) bean.getFig();
            // mem中图元，找到与临时选中图元id一样
            FigCircuitry cur_cir = oper_Circuitry.get(cf);
            if (cur_cir == null) {
                continue;
            }

            List<FigConnectPoint> c = cur_cir.getConnectPointsArrayList();
            List<Fig> stList = new LinkedList<Fig>();

            for (FigConnectPoint p : c) {

                // For each line, the source owner is taken if it carries station info, otherwise
                // the destination owner.
                if (p.getConnectLine() instanceof FigConnectLine) {
                    Fig fig = null;
                    FigConnectLine cline = (FigConnectLine) p.getConnectLine();

                    if (cline.getSrcOwner().getStationInfo() != null) {
                        fig = cline.getSrcOwner();
                    } else if (cline.getDstOwner() != null) {
                        fig = cline.getDstOwner();
                    }

                    if (fig == null) {
                        continue;
                    }

                    stList.add(fig);
                }

                if (p.getConnectLine() instanceof FigZigLine) {
                    Fig fig = null;
                    FigZigLine cline = (FigZigLine) p.getConnectLine();

                    if (cline.getSrcOwner().getStationInfo() != null) {
                        fig = cline.getSrcOwner();
                    } else if (cline.getDstOwner() != null) {
                        fig = cline.getDstOwner();
                    }

                    if (fig == null) {
                        continue;
                    }

                    stList.add(fig);
                }

                // 判断虚线与厂站的距离
                double val = Double.MAX_VALUE;
                Fig cur = null;

                // stList grows across the connect points and the map entry is replaced after each
                // point, so the final entry covers all end stations. Example: with the crossing at
                // (100,100) and stations centred at (90,100) and (300,100), the distances are 10
                // and 200, so the first station is chosen.
                for (int i = 0; i < stList.size(); i++) {

                    Fig cur_cf = stList.get(i);
                    if (curMap != null && curMap.containsKey(cf)) {
                        double dis = curMap.get(cf).distance(cur_cf.getCenterX(), cur_cf.getCenterY());
                        if (dis < val) {
                            val = dis;
                            cur = cur_cf;
                        }

                    }
                }

                map_result.put(cf, cur);
            }
        }

        return map_result;
    }

    /**
     * 获取断面内，线路信息，线路两端厂站信息；返回的第一个列表为选中的线路，第二个列表为可选的线路。
     * isFind 为 true 时，重新读取线路信息
     */
    public static List<List<SectionBean>> getSectionDialogDada(Collection<SectionBean> figs,
            Shape shape, boolean isFind) {
        // Beans are refilled when isFind is set or when their name or type is missing; otherwise
        // the stored values are kept. Every bean goes into the first list and the second list is
        // always empty.
        Map<FigCircuitry, Fig> cur_arr = getCirStationInfo(figs, shape);

        // 点选的线路
        List<List<SectionBean>> result = new ArrayList<List<SectionBean>>();
        List<SectionBean> selects = new ArrayList<SectionBean>();
        List<SectionBean> selects0 = new ArrayList<SectionBean>();

        // 记录选中，即，可选线路信息
        for (SectionBean bean : figs) {
            FigCircuitry cf = (FigCircuitry) bean.getFig();
            // The non-short-circuit | evaluates all three tests; the outcome is the same as with
            // ||.
            if (isFind | (bean.getEquipmentName() == null) | (bean.getEquipmentType() == null)) {
                List<String> info = getCircuitryDescr(cf);
                bean.setEquipmentName(info.isEmpty() ? "" : info.get(0));
                bean.setId(cf.getRecordname());
                bean.setIsRecerse(new Boolean(false));
                bean.setFig(cf);
                bean.setParameter("1");
                bean.setEquipmentType(info.size() > 2 ? new String[]{info.get(1) + "侧", info.get(2) + "侧"} : new String[]{"", ""});

                Fig cur = cur_arr.get((FigCircuitry) bean.getFig());
                // Without a matched station, the empty string can still equal an empty side from a
                // short description list. In that case element 0 is swapped with itself, which
                // changes nothing.
                String the_cur = (cur == null || cur.getStationInfo() == null) ? "" : cur.getStationInfo().getStationDesc() + "侧";
                for (int i = 0; i < bean.getEquipmentType().length; i++) {
                    if (the_cur.equals(bean.getEquipmentType()[i])) {
                        String temp = bean.getEquipmentType()[0];
                        bean.getEquipmentType()[0] = bean.getEquipmentType()[i];
                        bean.getEquipmentType()[i] = temp;
                        break;
                    }
                }
            }
            selects.add(bean);
        }
        result.add(selects);
        result.add(selects0);

        return result;
    }

    /**
     * 获取线路描述及首末端厂站名称
     */
    public static List<String> getCircuitryDescr(FigCircuitry circuitry) {

        // Returns up to three entries: [description, first-end station name, last-end station
        // name]. A station id that is empty is skipped, so with only the last end present its name
        // lands at index 1. Callers therefore test size > 2 before treating the entries as two
        // named sides.
        List<String> descr = new ArrayList<String>();

        Vector rs = new Vector();
        Vector column2 = new Vector();

        long id2 = 0;
        try {
            // The record name must be a decimal id. A non-numeric one throws
            // NumberFormatException, which the catch below does not handle.
            id2 = Long.valueOf(circuitry.getRecordname());
            KeyID keyId = new KeyID(id2);
            column2.add("describe");
            column2.add("ist_id");
            column2.add("jst_id");

            System.err.println("keyId.getTableName(),keyId.getKeyID()===" + keyId.getTableName() + keyId.getKeyID());
            DataClient.getDataClient();
            String domain = DomainManager.getLocalDomain();
            String groupUnion = "realtime";
            String dbExtra = "scada";
            String extra = null;
            String rtdb2 = null;
            rtdb2 = DataClient.RTDBOpen(domain, groupUnion, dbExtra, extra);
            rs = DataClient.RTDBRead(rtdb2, keyId.getTableName(), keyId.getKeyID(), column2);
            System.err.println("线路描述 首端厂站 末端厂站 ===" + rs);

            if (!rs.isEmpty()) {
                descr.add(rs.get(0).toString());
                String ist_name = rs.get(1).toString();
                String jst_name = rs.get(2).toString();

                if (!ist_name.equals("")) {
                    long ist_id2 = Long.valueOf(ist_name);
                    KeyID keyId2 = new KeyID(ist_id2);
                    column2 = new Vector();
                    column2.add("name");

                    rs = DataClient.RTDBRead(rtdb2, keyId2.getTableName(), keyId2.getKeyID(), column2);
                    System.err.println(" 首端厂站 ===" + rs);
                    descr.add(rs.get(0).toString());
                }

                if (!jst_name.equals("")) {
                    long jst_id2 = Long.valueOf(jst_name);
                    KeyID keyId3 = new KeyID(jst_id2);
                    column2 = new Vector();
                    column2.add("name");

                    rs = DataClient.RTDBRead(rtdb2, keyId3.getTableName(), keyId3.getKeyID(), column2);
                    System.err.println(" 末端厂站 ===" + rs);
                    descr.add(rs.get(0).toString());
                }

            }
        } catch (MidLayerAccessException ex) {
            ex.printStackTrace();
        }

        return descr;
    }

    /**
     * Reads the describe column of the aclinesegment row with the given id. It returns "" when no
     * row is found or the read fails.
     */
    public static String getCirCommonDescr(String id, String table) {
        String name = "";
        Vector columns = null;
        Vector rs = null;
        columns = new Vector();
        columns.add("describe");
        try {
            rs = DataClient.RTDBRead("local,realtime,scada,null", "aclinesegment", columns, "id", id);
            if (rs != null && !rs.isEmpty()) {
                name = ((Vector) rs.get(0)).get(0).toString();
            }
        } catch (MidLayerAccessException ex) {
            ex.printStackTrace();
        }
        return name;
    }

    public static List<SectionBean> getXFMR(FigCircuitry circuitry) {
        List<SectionBean> result = new ArrayList<SectionBean>();
        String sql = "select st,zst from psbob_realtime.ln@oraweihu where id = '" + circuitry.getRecordname() + "'";
        System.err.println("sql =====" + sql);
        return result;
    }

    /**
     * Immutable key, value and display triple. toString shows only the display, or "null" when the
     * display is null, which suits list and combo box renderers.
     */
    public static class Item<K, V, D> {

        private K key = null;
        private V value = null;
        private D display = null;

        private Item(K key, V value, D display) {
            this.key = key;
            this.value = value;
            this.display = display;
        }

        public V getValue() {
            return value;
        }

        public D getDisplay() {
            return display;
        }

        public K getKey() {
            return key;
        }

        @Override
        public String toString() {
            return display + "";
        }

        /**
         * The constructor is private, so instances are created only through this factory.
         */
        public static final <K, V, D> Item<K, V, D> getItem(K key, V value, D display) {
            return new Item<K, V, D>(key, value, display);
        }
    }
}
