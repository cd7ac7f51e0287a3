/*
 * Turns one mouse drag on the picture into a section. actionPerformed attaches the drawer listener
 * to the canvas. The drawer records rounded picture coordinates as "x,y" strings and draws a
 * yellow preview while dragging. On release it detaches itself and calls createSection, then opens
 * the edit dialog of the registered draw panel. The static fields hold the section counter and the
 * color assignment, shared by every instance.
 */
package syrilia.browser.docking.customsection;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import menueditor.EditMenuItem;

import syrilia.IBrowser;
import syrilia.browser.viewctrls.ViewControllerBase;
import syrilia.fig.FigPencilLine;

/**
 * 自由铅笔线画断面：在画面上按下鼠标拖出一条折线，松开后成为一个断面（铅笔线＋饼图），
 * 找出它穿过的线路并打开断面编辑对话框。
 */
public class CreateLibertyPencilLineMode extends ViewControllerBase {

	/** 最近分配的断面颜色序号 */
	public static int colorIndex;
	/** 最近分配的断面序号 */
	public static int figIndex;
	/** 断面序号 → 断面颜色 */
	public static Map<String, ColorBuilder.ColorBean> clorOrpencilMap = new HashMap<String, ColorBuilder.ColorBean>();
	/** 可分配的断面颜色（sectioncolor.txt），已用的标记为 isemploy */
	public static List<ColorBuilder.ColorBean> colorStrList = null;

	/**
	 * Points of the current drag in picture coordinates, with consecutive duplicates removed;
	 * mousePressed clears the list.
	 */
	private final List<String> points = new ArrayList<String>();
	private Component canvas;
	private final MouseAdapter drawer = new MouseAdapter() {
		@Override
		public void mousePressed(MouseEvent e) {
			points.clear();
			addPoint(e);
		}

		@Override
		public void mouseDragged(MouseEvent e) {
			addPoint(e);
			// The preview goes straight onto the canvas graphics and is not kept by its paint.
			// Each drag event draws only the newest segment, scaled back to screen pixels.
			Graphics2D g = (Graphics2D) canvas.getGraphics();
			if (g != null && points.size() > 1) {
				double k = scale();
				String[] a = points.get(points.size() - 2).split(","), b = points.get(points.size() - 1).split(",");
				g.setColor(Color.YELLOW);
				g.drawLine((int) (Float.parseFloat(a[0]) * k), (int) (Float.parseFloat(a[1]) * k),
						(int) (Float.parseFloat(b[0]) * k), (int) (Float.parseFloat(b[1]) * k));
				g.dispose();
			}
		}

		@Override
		public void mouseReleased(MouseEvent e) {
			addPoint(e);
			// Listeners are removed before the section is built, so one drag makes exactly one
			// section; a click with a single point makes none.
			stop();
			// A copy is passed because points is cleared and refilled by the next press.
			final Shape shape = points.size() > 1 ? createSection(new ArrayList<String>(points)) : null;
			// edit is looked up in shapeDrawPanelMap, which the SectionDrawPanel constructor fills
			// for the shape. It runs later on the event thread.
			if (shape != null)
				SwingUtilities.invokeLater(() -> SectionLayoutViewManager.shapeDrawPanelMap.get(shape).edit());
		}
	};

	public CreateLibertyPencilLineMode(IBrowser browser, EditMenuItem item) {
		super(browser, item);
	}

	/** 进入画线模式 */
	@Override
	public void actionPerformed(ActionEvent e) {
		// Without a draw scroll pane or a view inside it, the mode is not entered.
		if (browser.getDrawScrollPane() == null)
			return;
		canvas = browser.getDrawScrollPane().getViewport().getView();
		if (canvas == null)
			return;
		canvas.addMouseListener(drawer);
		canvas.addMouseMotionListener(drawer);
		canvas.setCursor(Cursor.getPredefinedCursor(Cursor.CROSSHAIR_CURSOR));
	}

	private void stop() {
		canvas.removeMouseListener(drawer);
		canvas.removeMouseMotionListener(drawer);
		canvas.setCursor(Cursor.getDefaultCursor());
	}

	private double scale() {
		double k = browser.getScreenScale();
		// A non-positive screen scale counts as 1, so addPoint never divides by zero or a
		// negative.
		return k > 0 ? k : 1;
	}

	/** 画面坐标取整（点串 "x,y"） */
	private void addPoint(MouseEvent e) {
		// Screen pixels are divided by the scale and rounded. With scale 2, a mouse at (101,50)
		// gives "51,25".
		String p = Math.round(e.getX() / scale()) + "," + Math.round(e.getY() / scale());
		if (points.isEmpty() || !points.get(points.size() - 1).equals(p))
			points.add(p);
	}

	/**
	 * 由折线点建一个断面：分配序号和颜色，画上铅笔线和饼图，登记断面。
	 * @return 断面形状；断面已满时为 null
	 */
	Shape createSection(List<String> pointList) {
		// No section is added once keyValue holds sectionCount entries; the user gets a message
		// and null is returned.
		if (SectionLayoutViewManager.keyValue.size() >= SectionLayoutViewManager.sectionCount) {
			JOptionPane.showMessageDialog(browser.getAncestorFrame(),
					"断面个数不能超过" + SectionLayoutViewManager.sectionCount + "个");
			return null;
		}
		SectionLayoutViewManager.initBrowser(browser);
		FigPencilLine line = new FigPencilLine();
		// figIndex is incremented here and that new value is reused below as the color key and by
		// addUp. With a millisecond count of 1000 and figIndex going to 3, the id is -(100000+3) =
		// -100003.
		line.setId(-(System.currentTimeMillis() * 100 + (++figIndex) % 100));
		line.setKind("pencil");
		line.setPointList(new ArrayList<String>(pointList));
		ColorBuilder.ColorBean color = nextColor();
		clorOrpencilMap.put(String.valueOf(figIndex), color);
		line.setColor(ColorBuilder.getColorByTheFormatString(color.getColorStr()));
		browser.setOuterLink(line);
		// setOuterLink runs before createPie.
		line.setFig(browser.getBrowserExtTool().createPie(line));
		SectionLayoutViewManager.addGraph(line);
		SectionLayoutViewManager.addUp(line, figIndex, line.getAppearance());
		line.setDescription(SectionLayoutViewManager.getDescriptionOf(line.getAppearance(), false));
		browser.repaint();
		return line.getAppearance();
	}

	/** 取第一种未用的颜色；都用过了就轮着用 */
	static ColorBuilder.ColorBean nextColor() {
		// The palette is loaded again from getSectionColor whenever it is null or empty.
		if (colorStrList == null || colorStrList.isEmpty())
			colorStrList = new ArrayList<ColorBuilder.ColorBean>(ColorBuilder.getSectionColor());
		for (int i = 0; i < colorStrList.size(); i++) {
			if (!colorStrList.get(i).isIsemploy()) {
				colorIndex = i;
				colorStrList.get(i).setIsemploy(true);
				return colorStrList.get(i);
			}
		}
		// Once every color is in use, the colors are reused in turn. With 4 colors and colorIndex
		// 3, the next is index 0.
		colorIndex = (colorIndex + 1) % colorStrList.size();
		return colorStrList.get(colorIndex);
	}
}
