/*
 * A clickable label that toggles a two-state selection on a NavigationPanel and drives searches in
 * that panel's AlarmInfoDialog. Selecting a label resets the panel, stores the label's two type
 * values on it, gives the label a lowered gray look, empties the dialog's table model and runs a
 * manual search. Clicking a selected label sets both panel types back to 0 and restores the plain
 * look. Hover colours follow the same state. A main method builds a standalone frame with a
 * 100-row table that scrolls to and selects a typed row number.
 */
package syrilia.browser.docking.topics.ialarm.search.alarminfo;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JViewport;
import javax.swing.border.BevelBorder;

public class DLabel extends JLabel implements MouseListener {

	/**
	 * Per instance, so each DLabel keeps the dialog of its own panel.
	 */
	private AlarmInfoDialog	alarmDialog	= null;
	/**
	 * The two values isSelected takes; the mouse handlers pick colours and actions from which one
	 * it holds.
	 */
	private final int				SELECTED	= 1;
	private final int				ONSELECTED	= 0;
	private int						isSelected;
	private NavigationPanel			panel;
	private int						type1;
	private int						type2;

	/**
	 * panel must not be null, because the constructor asks it for its dialog at once; cleartable
	 * and doSearch later use that captured dialog.
	 */
	public DLabel(String text, int type1, int type2, NavigationPanel panel) {
		super(text);
		this.panel = panel;
		alarmDialog = panel.getAldlg();
		this.type1 = type1;
		this.type2 = type2;
		setOpaque(true);
		setFont(new Font("仿宋", Font.BOLD, 16));
		setBackground(Color.WHITE );
		
		isSelected = ONSELECTED;
		setBorder(BorderFactory.createEmptyBorder());
		addMouseListener(this);
	}
	
	/**
	 * True only while the state holds SELECTED.
	 */
	public boolean isSelected(){
		if(isSelected == SELECTED){
			return true;
		}else{
			return false;
		}
	}
	
	/**
	 * Returns only this label to the unselected look and state; the panel's type values are left
	 * as they are.
	 */
	public void setOnSelected(){
		isSelected = ONSELECTED;
		setBorder(BorderFactory.createEmptyBorder());
		setBackground(Color.WHITE);
		setForeground(Color.BLACK);
	}

	@Override
	public void mouseClicked(MouseEvent e) {
		// panel.setOnSelected() runs before this label's own look and state are set, so those
		// settings are applied last.
		if( isSelected == ONSELECTED ){
			panel.getAldlg().clearpanel();
			panel.setOnSelected();
			panel.setFirstType(type1);
			panel.setSecondType(type2);	
			setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
			setBackground(Color.GRAY);
			setForeground(Color.WHITE);
			isSelected = SELECTED;
			// The table model is emptied before the manual search starts.
			cleartable();
			doSearch();
		} else{
			panel.setOnSelected();
			panel.setFirstType(0);
			panel.setSecondType(0);
			setBorder(BorderFactory.createEmptyBorder());
			setBackground(Color.WHITE);
			setForeground(Color.BLACK);
			isSelected = ONSELECTED;
		}
		// Revalidates after the border change, since a bevel border and an empty border can differ
		// in insets.
		revalidate();
	}

	@Override
	public void mouseEntered(MouseEvent e) {
		// A selected label keeps its gray background on hover; only an unselected one turns light
		// gray.
		if( isSelected == ONSELECTED){
			setBackground(Color.LIGHT_GRAY);
			setForeground(Color.WHITE);
		}else{
			setBackground(Color.GRAY);
			setForeground(Color.WHITE);
		}
	}

	@Override
	public void mouseExited(MouseEvent e) {
		// On exit, an unselected label goes back to white on black, and a selected one stays gray.
		if( isSelected == ONSELECTED ){
			setBackground(Color.WHITE);
			setForeground(Color.BLACK);
		}else{
			setBackground(Color.GRAY);
			setForeground(Color.WHITE);
		}
	}

	@Override
	public void mousePressed(MouseEvent e) {
	}

	@Override
	public void mouseReleased(MouseEvent e) {
	}
	
	public int getType1() {
		return type1;
	}

	public int getType2() {
		return type2;
	}
	
	/**********************************************测试*****************************************************/

	public static void main(String[] args) {
		JFrame frame = new JFrame();
		frame.setSize(100, 300);
		String[][] data = new String[100][1];
		for( int i=0; i<100; i++){
			data[i] = new String[]{ String.valueOf(i+1) };
		}
		String[] column = new String[]{ "姓名" };
		final JTable table = new JTable(data, column);
		JPanel panel = (JPanel) frame.getContentPane();
		panel.setLayout(new BorderLayout());
		JScrollPane scrollPane = new JScrollPane(table);
		final JViewport vp = scrollPane.getViewport();
		System.out.println(vp.getViewSize());
		vp.setViewPosition(new Point(0, 1000));
		final JTextField txt = new JTextField();
		JButton button = new JButton("ok");
		txt.setPreferredSize(new Dimension(0,30));
		button.setPreferredSize(new Dimension(0,30));
		panel.add(scrollPane, BorderLayout.CENTER);
		panel.add(button, BorderLayout.SOUTH);
		panel.add(txt, BorderLayout.NORTH);
		button.addActionListener( new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				// Typed text "5" gives index 4. Text that is not a number throws
				// NumberFormatException. An index outside 0–99 makes addRowSelectionInterval throw
				// IllegalArgumentException.
				int index = Integer.valueOf(txt.getText().toString())-1;
				double height = vp.getViewSize().getHeight();
				// The cast binds before the division, so this is integer division. For example, a
				// view height of 1600 with 100 rows gives unitH 16, and index 4 scrolls to y = 64.
				int unitH = (int) height / table.getRowCount();
				vp.setViewPosition(new Point(0,index*unitH));
				table.clearSelection();
				table.addRowSelectionInterval(index, index);
				System.out.println("index: "+index);
				System.out.println("unitH: "+unitH);
			}
		});
		
	
		frame.setLocationRelativeTo(frame);
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.setVisible(true);
	}
	
	 // 执行搜索
	 public void doSearch() {
	 // Uses the dialog of this label's own panel.
	 alarmDialog.ExecuteSearch(AlarmInfoDialog.getMANUAL_SEARCH());
	 }
	
	/**
	 * Empties the captured dialog's table model; clearAll fires a data-changed event, so the table
	 * repaints empty.
	 */
	public void cleartable(){	
	alarmDialog.getTableModel().clearAll();
	}
}
