/*
 * Wraps one section's SectionDrawPanel in a black panel. The panel's titled border shows the
 * section description. reload and getIO forward to the draw panel. After a reload, the title is
 * refreshed from getDescriptionOf so it follows renamed sections.
 */
package syrilia.browser.docking.customsection;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Shape;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

import syrilia.IBrowser;

/**
 * 断面缩略图：一个断面的绘图面板，标题为断面描述。它的绘图面板也给画面上的断面饼图提供断面值。
 */
public class SectionBrowser extends JPanel {

	private static final long serialVersionUID = 1L;

	private final IBrowser browser;
	private final Shape shape;
	private final SectionDrawPanel drawPanel;
	private final TitledBorder border;

	public SectionBrowser(IBrowser browser, Shape shape) {
		super(new BorderLayout());
		this.browser = browser;
		this.shape = shape;
		drawPanel = new SectionDrawPanel(this, shape);
		// The border is kept in a field so reload can change its title without making a new
		// border.
		border = BorderFactory.createTitledBorder(SectionLayoutViewManager.getDescriptionOf(shape, false));
		border.setTitleColor(Color.WHITE);
		setBorder(border);
		setBackground(Color.BLACK);
		setPreferredSize(new Dimension(256, 260));
		add(drawPanel, BorderLayout.CENTER);
	}

	public IBrowser getBrowser() {
		return browser;
	}

	public Shape getShape() {
		return shape;
	}

	public SectionDrawPanel getDrawPanel() {
		return drawPanel;
	}

	/** 重新读取成员数据并重算断面值 */
	public void reload() {
		drawPanel.reload();
		// The title is set after the panel reload, so it reads the description as it stands after
		// recalculation.
		border.setTitle(SectionLayoutViewManager.getDescriptionOf(shape, false));
	}

	/**
	 * @return [当前值, 上限1, 上限2, 下限1, 下限2]
	 */
	public float[] getIO() {
		// Returns the panel's current array itself, not a copy, so it may be replaced by the next
		// calc.
		return drawPanel.getIO();
	}
}
