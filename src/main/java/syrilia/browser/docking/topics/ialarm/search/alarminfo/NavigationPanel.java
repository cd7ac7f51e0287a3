/*
 * Builds a vertically scrolling stack of accordion panels from a two-level map, one AccordionPanel
 * per outer key, titled by that key's inner entry at key 0, with one DLabel row per inner entry.
 * SpringLayout stacks the panels with 10-pixel gaps. initComponent re-fits their widths to the
 * viewport and recomputes the total height after an accordion changes state or the viewport
 * resizes, so the scroll bar matches the content. Labels are collected in a shared list as each
 * accordion builds its content, and setOnSelected forwards to all of them.
 */
package syrilia.browser.docking.topics.ialarm.search.alarminfo;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SpringLayout;

import syrilia.UtilIcon;

/**
 * 实现一个类似windows的导航栏
 * 
 */
public class NavigationPanel extends JPanel {
	/**
	 * Dialog reference set by the constructor and exposed through its accessors; nothing else in
	 * this class reads it.
	 */
	private AlarmInfoDialog aldlg= null;
	
	private static final long serialVersionUID = 1L;

	private final JPanel panel;
	private final JScrollPane scroll;
	/**
	 * Appended to by every makePanel call and never cleared here, so it holds every label built so
	 * far.
	 */
	private ArrayList<DLabel> labels = new ArrayList<DLabel>();
	/**
	 * Outer key is a category; in each inner map, key 0 supplies the category title and the other
	 * keys its sub-entries.
	 */
	private HashMap<Integer, HashMap<Integer, String>> navigatMap = null;
	/**
	 * Plain stored values defaulting to 0; no code in this class reads or changes them.
	 */
	private int firstType=0;
	private int secondType=0;
	
	public NavigationPanel(HashMap<Integer, HashMap<Integer, String>> navigatMap, AlarmInfoDialog aldlg) {
		super(new BorderLayout());
		
		this.aldlg=aldlg;
		this.panel = new JPanel();
		this.navigatMap=navigatMap;
		
		panel.setOpaque(true);
		panel.setBackground(new Color(116, 149, 226));

		scroll = new JScrollPane(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
		                         JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		scroll.getVerticalScrollBar().setUnitIncrement(10);
		// The panel is the viewport's view, so its preferred height decides whether the vertical
		// scroll bar appears.
		scroll.getViewport().add(panel);

		List<AccordionPanel> list = makeList();
		// One shared listener for all accordions, since expanding or collapsing one changes the
		// total height the scroll view needs.
		accordionListener l = new accordionListener() {
			@Override
            public void accordionStateChanged(accordionEvent e) {
				initComponent();
			}
		};
		for (AccordionPanel ap: list) {
			addComponent(ap);
			ap.addaccordionListener(l);
		}

		// Re-fitting on viewport resize keeps child widths equal to the visible width, which works
		// with the horizontal scroll bar being disabled.
		scroll.getViewport().addComponentListener(new ComponentAdapter() {
			@Override
            public void componentResized(ComponentEvent e) {
				initComponent();
			}
		});
		scroll.setPreferredSize(new Dimension(200, 260));
		scroll.setMinimumSize(new Dimension(200, 260));
		add(scroll);
	}
	
    /*
     * 初始化组件
     */
	public void initComponent() {
		Rectangle r = scroll.getViewport().getViewRect();
		Insets insets = panel.getInsets();
		// Subtracts 20 for the 10-pixel left margin set in addComponent plus a matching right
		// margin; a 200-pixel-wide viewport with no insets gives 180.
		int w = (int) r.getWidth() - insets.left - insets.right - 20;
		// Starts with the 10-pixel top gap, then adds each child's height plus a 10-pixel gap;
		// children 30 and 50 high give 10+40+60 = 110.
		int h = 10;
		Component[] cs = panel.getComponents();
		for (int i = 0; i < cs.length; i++) {
			// Every child must be a JComponent, or this cast throws ClassCastException.
			JComponent c = (JComponent) cs[i];
			int ch = c.getPreferredSize().height;
			// Only the width is forced; each child keeps its own preferred height.
			c.setPreferredSize(new Dimension(w, ch));
			h = h + ch + 10;
		}
		panel.setPreferredSize(new Dimension((int) r.getWidth(), h + insets.top + insets.bottom));
		panel.revalidate();
	}
	
	/*
     * 添加组件
     */
	public void addComponent(Component c) {
		// A fresh layout is built on every add, re-chaining all existing children so constraints
		// stay consistent.
		SpringLayout layout = new SpringLayout();
		Component[] cs = panel.getComponents();
		if (cs.length == 0) {
			layout.putConstraint(SpringLayout.WEST, c, 10, SpringLayout.WEST, panel);
			layout.putConstraint(SpringLayout.NORTH, c, 10, SpringLayout.NORTH, panel);
		} else {
			JComponent prev = null;
			for (int i = 0; i < cs.length; i++) {
				JComponent curr = (JComponent) cs[i];
				layout.putConstraint(SpringLayout.WEST, curr, 10, SpringLayout.WEST, panel);
				if (prev == null) {
					layout.putConstraint(SpringLayout.NORTH, curr, 10, SpringLayout.NORTH, panel);
				} else {
					// Each later child hangs 10 pixels below the one before it, giving a vertical
					// stack.
					layout.putConstraint(SpringLayout.NORTH, curr, 10, SpringLayout.SOUTH, prev);
				}
				prev = curr;
			}
			layout.putConstraint(SpringLayout.WEST, c, 10, SpringLayout.WEST, panel);
			layout.putConstraint(SpringLayout.NORTH, c, 10, SpringLayout.SOUTH, prev);
		}
		panel.add(c);
		// The layout is installed after the add, and initComponent then re-sizes everything,
		// including the new child.
		panel.setLayout(layout);
		initComponent();
	}
	
	public void setOnSelected(){
		
		for(DLabel label : labels){
			label.setOnSelected();
		}
		
	}
	
	/**
	 * 产生面板初始化执行函数
	 */
	private List<AccordionPanel> makeList() {
		List<AccordionPanel> list = new ArrayList<AccordionPanel>();
		
		// Accordions appear in HashMap iteration order, not in the order the keys were put.
		Set<Integer> firstSet = navigatMap.keySet();
		for(final int type : firstSet){
			// Throws NullPointerException if the outer key has no inner map; a missing key 0
			// yields a null title.
			String name = navigatMap.get(type).get(0);
			list.add(new AccordionPanel(name) {
				private static final long serialVersionUID = 1L;
				@Override
                public JPanel makePanel() {
					JPanel jp = new JPanel(new GridLayout(0, 1));
					DLabel label = null;
					HashMap<Integer, String> map = navigatMap.get(type);
					Set<Integer> secondSet = map.keySet();
					for(int sdtype : secondSet){
						String text = map.get(sdtype);
						// The key-0 entry becomes a header row; "设备故障" becomes "  设备故障信息" and gets
						// no icon, while other rows get the forward icon.
						if(sdtype==0){
							text="  "+text+"信息";
						}
						label = new DLabel(text, type, sdtype,NavigationPanel.this);
						if(sdtype!=0){
						    label.setIcon(UtilIcon.createIcon("Forward16.gif"));
						}
						jp.add(label);
						labels.add(label);		
					}

					// Size hint of 30 pixels per entry; the seven-entry second category gives 210.
					jp.setSize(new Dimension(0, 30 * map.size()));
					jp.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
					return jp;
				}
			});
		}
		return list;

	}

	/**
	 * Demo entry point; the UI is built on the event dispatch thread as Swing requires.
	 */
	public static void main(String[] args) {
		EventQueue.invokeLater(new Runnable() {
			@Override
            public void run() {
				createUI();
			}
		});
	}

	private static void createUI() {
		// Demo data with seven categories, each inner map holding its title at key 0.
		HashMap<Integer,HashMap<Integer,String>> navigatMap = new HashMap<Integer,HashMap<Integer,String>>();
		HashMap<Integer,String> map1 = new HashMap<Integer,String>();
		map1.put(0, "全部故障");
    	
		HashMap<Integer,String> map2 = new HashMap<Integer,String>();
		map2.put(0, "设备故障");
		map2.put(1, "发电机");
		map2.put(2, "变压器");
		map2.put(3, "母线");
		map2.put(4, "交流线路");
		map2.put(5, "直流线路");
		map2.put(6, "换流器");
    	
		HashMap<Integer,String> map3 = new HashMap<Integer,String>();
		// Put in descending key order, but HashMap iteration does not follow insertion order.
		map3.put(8, "稳定裕度越限");
		map3.put(7, "相角差越限");
		map3.put(6, "电压越限");
		map3.put(5, "频率越限");
		map3.put(4, "潮流越限");
		map3.put(2, "非权项运行");
		map3.put(1, "低频振荡");
		map3.put(0, "系统异常");
     	
		HashMap<Integer,String> map4 = new HashMap<Integer,String>();
		map4.put(0, "系统预警");
		map4.put(1, "静态安全分析");
		map4.put(2, "暂态稳定");
		map4.put(3, "电压稳定");
		map4.put(4, "频率稳定");
		map4.put(5, "短路电流计算");     
		map4.put(6, "小干扰稳定");
		map4.put(7, "静态稳定");
		
		HashMap<Integer,String> map5 = new HashMap<Integer,String>();
		map5.put(0, "计划偏差");
		map5.put(1, "联络线偏差");
		map5.put(2, "发电计划偏差");
		map5.put(3, "Ace越限");
     
		HashMap<Integer,String> map6 = new HashMap<Integer,String>();
		map6.put(0, "气象信息");
		map6.put(1, "雷电");
		
		HashMap<Integer,String> map7 = new HashMap<Integer,String>();
		map7.put(0, "其他信息");
		navigatMap.put(0, map1);
		navigatMap.put(1, map2);
		navigatMap.put(2, map3);
		navigatMap.put(3, map4);
		navigatMap.put(4, map5);
		navigatMap.put(5, map6);
		navigatMap.put(6, map7);
		
		JFrame frame = new JFrame("JAVA实现类Windows导航栏");
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		// The dialog argument comes from AlarmInfoDialog.initInstance(null).
		frame.getContentPane().add(new NavigationPanel(navigatMap,AlarmInfoDialog.initInstance(null)));
		frame.pack();
		frame.setLocationRelativeTo(null);
		frame.setVisible(true);
	}

	/**
	 * Plain accessors with no extra logic.
	 */
	public int getSecondType() {
		return secondType;
	}

	public void setSecondType(int secondType) {
		this.secondType = secondType;
	}

	public ArrayList<DLabel> getLabels() {
		return labels;
	}

	public void setLabels(ArrayList<DLabel> labels) {
		this.labels = labels;
	}

	public int getFirstType() {
		return firstType;
	}

	public void setFirstType(int firstType) {
		this.firstType = firstType;
	}

	public AlarmInfoDialog getAldlg() {
		return aldlg;
	}

	public void setAldlg(AlarmInfoDialog aldlg) {
		this.aldlg = aldlg;
	}
}
