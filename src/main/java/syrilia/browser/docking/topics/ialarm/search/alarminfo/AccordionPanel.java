/*
 * Collapsible section made of a clickable header label over a content panel built by the
 * subclass's makePanel(). The content's visibility is the only expanded state: setExpanded flips
 * it, redraws the header arrow, revalidates and then notifies the registered listeners.
 */
package syrilia.browser.docking.topics.ialarm.search.alarminfo;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * 导航栏中的一个可折叠面板：标题栏点击后展开/收起由 makePanel() 生成的内容，
 * 每次状态变化通知 accordionListener（NavigationPanel 据此重新排版）。
 */
public abstract class AccordionPanel extends JPanel {
	private static final long serialVersionUID = 1L;

	private final String title;
	private final JLabel header;
	private final JPanel content;
	private final List<accordionListener> listeners = new ArrayList<accordionListener>();

	/** 生成面板内容，构造时调用一次 */
	public abstract JPanel makePanel();

	public AccordionPanel(String title) {
		super(new BorderLayout());
		this.title = title;
		header = new JLabel();
		header.setOpaque(true);
		header.setBackground(new Color(198, 211, 247));
		header.setForeground(new Color(33, 93, 198));
		header.setFont(header.getFont().deriveFont(Font.BOLD));
		header.setBorder(BorderFactory.createEmptyBorder(3, 6, 3, 3));
		header.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		header.addMouseListener(new MouseAdapter() {
			@Override
			public void mousePressed(MouseEvent e) {
				setExpanded(!isExpanded());
			}
		});
		add(header, BorderLayout.NORTH);
		// makePanel() runs inside this constructor, before the subclass's field initialisers, so
		// an override must not rely on its own fields.
		content = makePanel();
		// Every panel starts collapsed.
		content.setVisible(false);
		add(content, BorderLayout.CENTER);
		updateHeader();
	}

	public boolean isExpanded() {
		return content.isVisible();
	}

	/** 展开或收起；首选高度随之变化，并通知监听者 */
	public void setExpanded(boolean expanded) {
		// Asking for the current state again does nothing and sends no event.
		if (expanded == isExpanded()) {
			return;
		}
		content.setVisible(expanded);
		updateHeader();
		// Revalidating lets the parent layout pick up the changed preferred height.
		revalidate();
		accordionEvent e = new accordionEvent(this);
		// Loops over a copy, so a listener may add or remove listeners during the callback without
		// a ConcurrentModificationException.
		for (accordionListener l : new ArrayList<accordionListener>(listeners)) {
			l.accordionStateChanged(e);
		}
	}

	private void updateHeader() {
		header.setText((isExpanded() ? "\u25BC " : "\u25B6 ") + title);
	}

	public void addaccordionListener(accordionListener l) {
		listeners.add(l);
	}

	public void removeaccordionListener(accordionListener l) {
		listeners.remove(l);
	}
}
