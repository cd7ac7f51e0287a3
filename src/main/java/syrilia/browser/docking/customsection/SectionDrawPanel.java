/*
 * Calculates and draws one section. calc picks the members, finds their figures on the picture,
 * asks SectionCalculateUtil for each member's active power and limits, and sums them with calcIO.
 * It publishes the results in the static maps keyed by the section shape, where other panels and
 * the picture's pie read them. paintComponent fits the pencil line and the member lines into the
 * panel. edit opens SectionDialog and hands the chosen filter to
 * SectionLayoutViewManager.applyFilter.
 */
package syrilia.browser.docking.customsection;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import syrilia.IBrowser;
import syrilia.fig.Fig;
import syrilia.fig.FigCircuitry;
import syrilia.fig.FigPencilLine;

/**
 * 一个断面的绘图面板：计算断面成员的有功与限值，画出铅笔线、被穿过的线路和交点。
 * 双击打开断面编辑对话框。
 */
public class SectionDrawPanel extends JPanel {

	private static final long serialVersionUID = 1L;

	/** 断面形状 → 断面编辑对话框选定的成员 */
	public static Map<Shape, Collection<SectionBean>> tempMap = new HashMap<Shape, Collection<SectionBean>>();
	/** 断面形状 → [当前值, 上限1, 上限2, 下限1, 下限2] */
	public static Map<Shape, float[]> limitMap = Collections.synchronizedMap(new HashMap<Shape, float[]>());
	/** 断面形状 → 成员的有功与限值 */
	public static Map<Shape, Collection<CirInOutInfo>> figcirMap = Collections
			.synchronizedMap(new HashMap<Shape, Collection<CirInOutInfo>>());

	private final SectionBrowser sectionBrowser;
	private final Shape shape;
	/**
	 * Members set by filterCir or filter. While null, calc falls back to tempMap, then a saved
	 * filter, then a line search.
	 */
	private Collection<SectionBean> members;
	/**
	 * refMap holds only this panel's own shape.
	 */
	private final Map<Shape, Collection<CirInOutInfo>> refMap = new HashMap<Shape, Collection<CirInOutInfo>>();
	/**
	 * io and calcBeans are replaced by calc, never modified in place, so the paint thread always
	 * reads one whole result.
	 */
	private volatile float[] io = new float[5];
	private volatile Collection<SectionBean> calcBeans = new ArrayList<SectionBean>();

	SectionDrawPanel(SectionBrowser sectionBrowser, Shape shape) {
		this.sectionBrowser = sectionBrowser;
		this.shape = shape;
		setBackground(Color.BLACK);
		// Each new panel replaces any earlier panel registered for the same shape.
		SectionLayoutViewManager.shapeDrawPanelMap.put(shape, this);
		addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				if (e.getClickCount() == 2)
					edit();
			}
		});
	}

	public SectionBrowser getSectionBrowser() {
		return sectionBrowser;
	}

	/** 以给定的成员计算本断面（null 时不变） */
	public void filterCir(Collection<SectionBean> beans) {
		if (beans != null)
			members = beans;
	}

	/** 重算并重画 */
	public void updateDrawpanel() {
		calc();
		repaint();
	}

	/** 断面编辑后：取编辑选定的成员重算 */
	public void filter() {
		// tempMap may have no entry, leaving members null, and calc then chooses members by its
		// fallbacks.
		members = tempMap.get(shape);
		updateDrawpanel();
	}

	/** 断面形状 → 成员的有功与限值（元素为 CirInOutInfo） */
	@SuppressWarnings("unchecked")
	public <T extends SectionBean> Map<Shape, Collection<T>> getRefMap() {
		// The cast is unchecked: the values are really CirInOutInfo lists, so T must fit them.
		return (Map<Shape, Collection<T>>) (Map<Shape, ?>) refMap;
	}

	float[] getIO() {
		return io;
	}

	/**
	 * Synchronized, so a background reload and a call on the event thread cannot interleave their
	 * map updates.
	 */
	synchronized void calc() {
		// Member order: explicit members, then the dialog choice in tempMap, then the saved
		// RecordNameFilter's line and transformer beans, then the lines the pencil line crosses.
		Collection<SectionBean> beans = members != null ? members : tempMap.get(shape);
		CircuitryFilter saved = SectionLayoutViewManager.FILTERS.get(shape);
		if (beans == null && saved instanceof CircuitryFilter.RecordNameFilter) {
			// 从文件加载的断面：按保存的过滤器的成员
			beans = new ArrayList<SectionBean>(((CircuitryFilter.RecordNameFilter) saved).getSectionCirBeans());
			beans.addAll(((CircuitryFilter.RecordNameFilter) saved).getSectionXfmrBeans());
		}
		if (beans == null)
			beans = findBeans();
		// Figures are found before calculating, so members loaded without figures can take part in
		// the calculation and in drawing.
		attachFigs(beans);
		// A copy is kept for paintComponent so later changes to the member collection do not reach
		// painting.
		calcBeans = new ArrayList<SectionBean>(beans);
		List<CirInOutInfo> infos = new ArrayList<CirInOutInfo>(SectionCalculateUtil.getCirInOutInfos(beans, shape));
		refMap.put(shape, infos);
		// The same list goes to the panel's refMap and to the shared figcirMap.
		figcirMap.put(shape, infos);
		io = calcIO(infos, beans);
		limitMap.put(shape, io);
	}

	/**
	 * 断面值：各成员有功 × 系数（取反为负）之和；限值同样累加，第一个成员上输入的限值优先。
	 * @return [当前值, 上限1, 上限2, 下限1, 下限2]
	 */
	static float[] calcIO(Collection<CirInOutInfo> infos, Collection<SectionBean> members) {
		float[] r = new float[5];
		for (CirInOutInfo info : infos) {
			// The parameter must parse as a float, or a NumberFormatException is thrown. For
			// example, P=100 with "1" plus P=50 with "0.5" reversed gives 100 − 25 = 75.
			float k = Float.parseFloat(info.getParameter());
			if (Boolean.TRUE.equals(info.getIsRecerse()))
				k = -k;
			r[0] += info.getValue_P() * k;
			r[1] += info.getLimithigh() * k;
			r[2] += info.getLimithigh2() * k;
			r[3] += info.getLimitlow1() * k;
			r[4] += info.getLimitlow2() * k;
		}
		Iterator<SectionBean> it = members == null ? null : members.iterator();
		if (it != null && it.hasNext()) {
			SectionBean first = it.next();
			// Input index i maps to r[i+1]: upper 1, upper 2, lower 1, lower 2. A blank input
			// keeps the summed limit, and parseLimit also receives that sum.
			String[] input = { first.getInputlimithigh1(), first.getInputlimithigh2(), first.getInputlimitlow1(),
					first.getInputlimitlow2() };
			for (int i = 0; i < input.length; i++)
				if (input[i] != null && input[i].trim().length() > 0)
					r[i + 1] = (float) SectionCalculateUtil.parseLimit(input[i].trim(), r[i + 1]);
		}
		return r;
	}

	/** 铅笔线穿过的线路，各作为一个成员 */
	Collection<SectionBean> findBeans() {
		Collection<SectionBean> beans = new LinkedList<SectionBean>();
		IBrowser br = SectionLayoutViewManager.getBrowser();
		if (br == null)
			return beans;
		List<String> ids = new ArrayList<String>();
		// Several line figures may share one record name; only the first of each becomes a member,
		// in search order. Without a browser, the result is empty.
		for (FigCircuitry cir : SectionCalculateUtil.searchFigCircuitries(shape, br.getAllVisibledFigs())) {
			if (ids.contains(cir.getRecordname()))
				continue;
			ids.add(cir.getRecordname());
			SectionBean b = new SectionBean();
			b.setFig(cir);
			beans.add(b);
		}
		return beans;
	}

	/** 从文件加载的成员没有图元（transient）：按记录名在画面上找回 */
	private static void attachFigs(Collection<SectionBean> beans) {
		IBrowser br = SectionLayoutViewManager.getBrowser();
		for (SectionBean b : beans) {
			// Beans that already have a figure, transformer beans, beans without an id, and all
			// beans when there is no browser are left as they are.
			if (b.getFig() != null || b.isXfmr() || b.getId() == null || br == null)
				continue;
			for (Fig f : br.getAllVisibledFigs()) {
				// The first visible line whose record name equals the member id is taken.
				if (f instanceof FigCircuitry && b.getId().equals(((FigCircuitry) f).getRecordname())) {
					b.setFig(f);
					break;
				}
			}
		}
	}

	/** 编辑断面：成员、取反、系数、名称和限值 */
	void edit() {
		IBrowser br = SectionLayoutViewManager.getBrowser();
		Collection<SectionBean> found = findBeans();
		Collection<SectionBean> chosen = tempMap.get(shape);
		// The dialog starts from the previous choice, or from every crossed line when there is
		// none.
		if (chosen == null)
			chosen = found;
		attachFigs(chosen);
		List<SectionBean> all = new ArrayList<SectionBean>(chosen);
		List<SectionBean> unselected = new ArrayList<SectionBean>();
		for (SectionBean b : found) {
			boolean in = false;
			// A found line counts as chosen if it is the same object as a chosen member or has the
			// same record name.
			for (SectionBean c : chosen)
				in |= b == c || b.getFig() != null && c.getFig() != null
						&& ((FigCircuitry) b.getFig()).getRecordname().equals(((FigCircuitry) c.getFig()).getRecordname());
			if (!in) {
				unselected.add(b);
				all.add(b);
			}
		}
		SectionCalculateUtil.getSectionDialogDada(all, shape, false);
		List<List<SectionBean>> lists = new ArrayList<List<SectionBean>>();
		// The first list holds the chosen members and the second starts empty. Crossed lines not
		// yet chosen go in as unselected.
		lists.add(new ArrayList<SectionBean>(chosen));
		lists.add(new ArrayList<SectionBean>());
		SectionDialog dialog = new SectionDialog(br == null ? null : br.getAncestorFrame(), lists, unselected,
				new ArrayList<SectionBean>(), new ArrayList<SectionBean>(), shape);
		// Any result but OK leaves the section unchanged.
		if (dialog.showDialog() != SectionDialog.SectionDialogResult.OK)
			return;
		CircuitryFilter.RecordNameFilter filter = dialog.getFilter();
		// Line and transformer members are merged into one collection for applyFilter.
		Collection<SectionBean> beans = new ArrayList<SectionBean>(filter.getSectionCirBeans());
		beans.addAll(filter.getSectionXfmrBeans());
		SectionLayoutViewManager.applyFilter(shape, filter, beans);
	}

	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		List<FigPencilLine> lines = SectionLayoutViewManager.pencilMap.get(shape);
		Rectangle2D bounds = null;
		List<Fig> figs = new ArrayList<Fig>();
		if (lines != null)
			figs.addAll(lines);
		for (SectionBean b : calcBeans)
			if (b.getFig() != null)
				figs.add(b.getFig());
		// The drawing area is the union of the bounds of the pencil lines and member figures. When
		// there are none, only the value text is drawn.
		for (Fig f : figs) {
			Rectangle2D r = f.getRectBounds();
			if (bounds == null)
				bounds = (Rectangle2D) r.clone();
			else
				bounds.add(r);
		}
		Graphics2D g2 = (Graphics2D) g.create();
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		if (bounds != null) {
			// A 20-pixel margin is kept, plus 20 more at the bottom for the text. Width and height
			// are at least 1, so a flat line does not divide by zero. A 256×240 panel with 400×100
			// bounds gives k = min(216/400, 180/100) = 0.54.
			double m = 20, w = Math.max(bounds.getWidth(), 1), h = Math.max(bounds.getHeight(), 1);
			double k = Math.min((getWidth() - 2 * m) / w, (getHeight() - 2 * m - 20) / h);
			// Transforms apply last-first: the bounds origin moves to 0, is scaled by k, then is
			// offset by the margin.
			AffineTransform at = new AffineTransform();
			at.translate(m, m);
			at.scale(k, k);
			at.translate(-bounds.getX(), -bounds.getY());
			g2.setStroke(new BasicStroke(2f));
			for (Fig f : figs) {
				// Pencil lines are drawn in their section color through their points. Member lines
				// are drawn white using their appearance shape.
				g2.setColor(f instanceof FigPencilLine ? f.getColor() : Color.WHITE);
				g2.draw(at.createTransformedShape(f instanceof FigPencilLine ? path((FigPencilLine) f) : f.getAppearance()));
			}
			// Intersection points from pointMap are drawn as red dots 6 pixels across, centred on
			// the transformed point.
			Map<Fig, Point> points = SectionLayoutViewManager.pointMap.get(shape);
			g2.setColor(Color.RED);
			if (points != null)
				for (Point p : points.values()) {
					java.awt.geom.Point2D q = at.transform(p, null);
					g2.fillOval((int) q.getX() - 3, (int) q.getY() - 3, 6, 6);
				}
		}
		// io is read once into a local, so all five numbers come from the same calc.
		float[] v = io;
		g2.setColor(Color.WHITE);
		g2.drawString("当前值 " + SectionCalculateUtil.getFormatNumber(v[0]) + "  上限 "
				+ SectionCalculateUtil.getFormatNumber(v[1]) + "/" + SectionCalculateUtil.getFormatNumber(v[2])
				+ "  下限 " + SectionCalculateUtil.getFormatNumber(v[3]) + "/"
				+ SectionCalculateUtil.getFormatNumber(v[4]), 6, getHeight() - 8);
		g2.dispose();
	}

	/** 铅笔线经过各点的折线 */
	static Shape path(FigPencilLine line) {
		java.awt.geom.Path2D.Float p = new java.awt.geom.Path2D.Float();
		for (String xy : line.getPointList()) {
			String[] v = xy.split(",");
			// The first point starts the path and each later point adds a straight segment to it.
			if (p.getCurrentPoint() == null)
				p.moveTo(Float.parseFloat(v[0]), Float.parseFloat(v[1]));
			else
				p.lineTo(Float.parseFloat(v[0]), Float.parseFloat(v[1]));
		}
		return p;
	}

	/** 后台重算后在界面线程重画 */
	void reload() {
		// calc runs on the caller's thread; only the repaint is passed to the event thread.
		calc();
		SwingUtilities.invokeLater(this::repaint);
	}
}
