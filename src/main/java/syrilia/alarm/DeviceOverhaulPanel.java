/*
 * Shows a live table of equipment repair plans, queried from a remote database through DataClient,
 * with a heading that counts repairs in progress and repairs not yet begun. Once startRefresher is
 * called, a timer task fetches rows every 30 seconds on a background thread into the shared data
 * field. It then hands resetData to the Swing event thread, which rebuilds the table model, sets
 * the heading and re-applies column widths. Resizing the panel replays resetData from the cached
 * rows without querying again. Two nested renderers draw the status icon and the alternating-row
 * text cells.
 */
package syrilia.alarm;

import agency.MidLayerAccessException;
import agency.message.base.DataUnit;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.geom.AffineTransform;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;
import javax.swing.border.LineBorder;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

import syrilia.UtilIcon;
import syrilia.browser.infopanel.ColorTool;

import support.DataClient;
import support.ObjectProperties;
import support.embedinterface.EmbeddablePanel;

public class DeviceOverhaulPanel extends EmbeddablePanel {
	private JTable table;
	private DefaultTableModel tableModel;
	/**
	 * These labels also serve as lookup keys for getColumn in initUI, so changing one here means
	 * changing it there too.
	 */
	private Object[] columnIdentifiers={"检修图标","设备名称","检修时间","结束时间"};
	private JScrollPane sp;
	private Font tableFont = new Font("微软雅黑",Font.PLAIN,28);
	private Color headerFgColor = Color.WHITE;
	private Font headerFont = new Font("微软雅黑",Font.BOLD,32);
	private Color gridColor = new Color(73,73,73);
	private Color fontColor = ColorTool.fontCr1;
	private Timer timer = null;
	/**
	 * Holds the last query result, one inner vector per row with name, begin and end in SELECT
	 * order. It is written on the timer thread and read on the event thread, and stays null until
	 * a query succeeds.
	 */
	private Vector<Vector<DataUnit>> data = null;
	private SimpleDateFormat sdf;
	private JLabel titleLabel;
	public DeviceOverhaulPanel()
	{
		initUI();
		this.setLayout(new BorderLayout());
		this.add(sp,BorderLayout.CENTER);
		this.add(titleLabel, BorderLayout.NORTH);
	}
	public void initUI()
	{	
		titleLabel = new JLabel();
		titleLabel.setFont(tableFont);
		titleLabel.setForeground(new Color(255,255,255));
		titleLabel.setBackground(new Color(20,27,46));
		titleLabel.setHorizontalAlignment(SwingConstants.CENTER);
		titleLabel.setOpaque(true);
		tableModel = new DefaultTableModel();
		tableModel.setColumnIdentifiers(columnIdentifiers);
		table = new JTable(tableModel);
		table.getColumn("检修图标").setCellRenderer(new IconCellRenderer());
		table.getColumn("设备名称").setCellRenderer(new MyCellRenderer());
		table.getColumn("检修时间").setCellRenderer(new MyCellRenderer());
		table.getColumn("结束时间").setCellRenderer(new MyCellRenderer());;
		

		table.setFont(tableFont);
		table.setRowHeight(42);
		table.setEnabled(false);

		table.setGridColor(gridColor);
		table.setBorder(new LineBorder(gridColor));
		
		// A zero-size header renderer plus the hidden header means column titles never appear, and
		// titleLabel acts as the panel heading instead.
		DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();

		renderer.setPreferredSize(new Dimension(0, 0));
		table.getTableHeader().setDefaultRenderer(renderer);
		
		table.getTableHeader().setBackground(new Color(6,86,74));
		table.getTableHeader().setForeground(headerFgColor);
		table.getTableHeader().setFont(headerFont);
		table.getTableHeader().setEnabled(false);
		table.getTableHeader().setBorder(new LineBorder(gridColor));
		table.getTableHeader().setVisible(false);
		
		sp = new JScrollPane(table);

		sp.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		sp.getViewport().setBackground(Color.black);
		sp.setBackground(Color.black);;
		sp.getVerticalScrollBar().setBackground(Color.black);;
		sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

		// A resize only replays cached rows, which also recomputes the proportional column widths.
		// Before the first query the model is just cleared.
		addComponentListener(new ComponentAdapter() {
			
			@Override
			public void componentResized(ComponentEvent e) {
				resetData();
			}
		});
	}
	
	/**
	 * Widths are 10/30/30/30 percent of the panel width, truncated to int, so a 740 px panel gives
	 * 74, 222, 222 and 222. These widths are recomputed only when resetData runs.
	 */
	private void setColumnWidth()
	{
		TableColumn c1 = table.getColumnModel().getColumn(0);
		TableColumn c2 = table.getColumnModel().getColumn(1);
		TableColumn c3 = table.getColumnModel().getColumn(2);
		TableColumn c4 = table.getColumnModel().getColumn(3);
		
		int width = this.getWidth();
		double c1Width = 0.1;
		double c2Width = 0.3;
		double c3Width = 0.3;
		double c4Width = 0.3;
		c1Width *=width;
		c2Width *=width;
		c3Width *=width;
		c4Width *=width;
		setColumenWidthImpl(c1, (int)c1Width);
		setColumenWidthImpl(c2, (int)c2Width);
		setColumenWidthImpl(c3, (int)c3Width);
		setColumenWidthImpl(c4, (int)c4Width);
		
	}
	private void setColumenWidthImpl(TableColumn column, int width)
	{
		// JTable layout consults the header's resizing column, so the column is marked before its
		// width is set so that the new width is taken into account.
		table.getTableHeader().setResizingColumn(column);

		column.setWidth(width);
	}
	
	private void queryData()
	{
		
		// This local formatter shadows the field because only the date part is needed to build the
		// cut-off text.
		SimpleDateFormat sdf =  new SimpleDateFormat("yyyy-MM-dd");
		String currentDate = sdf.format(new Date());
		// Keeps rows whose ENDTIME is at or after one second past midnight today and excludes one
		// repair type, with the latest start first. The cut-off is compared as a quoted string
		// literal.
		String statement = "SELECT EQNAME,BEGINTIME,ENDTIME FROM OPS.DDJH.V_PLAN_REP_EQU@ops WHERE REPAIRTYPE <> '受阻' AND ENDTIME >= "+"'"+currentDate+" 00:00:01"+"'" + " ORDER BY BEGINTIME DESC";
		try {
			 data = DataClient.RDBCommand(statement);
		} catch (MidLayerAccessException e) {
			// On failure the old data is kept, so the table keeps showing the last successful
			// result.
			e.printStackTrace();
		}
	}
	/**
	 * This is a standalone preview. The refresher is not started, so the table stays empty.
	 */
	public static void main(String[] args) {
		JFrame jf = new JFrame();
		jf.setSize(new Dimension(740,480));
		jf.setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
		jf.setLayout(new BorderLayout());
		jf.setContentPane(new DeviceOverhaulPanel());
		jf.setVisible(true);
	}
	
	/**
	 * The first run happens immediately and then repeats every 30000 ms. stopRefresher cancels the
	 * timer and nulls it so it can be started again.
	 */
	public  void startRefresher()
	{
		timer = new Timer();
		timer.schedule(new RefreshTask(),new Date(),30000);
	}
	public void stopRefresher()
	{
		if (timer != null)
		{
			timer.cancel();
			timer=null;
		}
	}
	/**
	 * The query blocks on the Timer thread, and the model is touched only inside invokeLater on
	 * the event thread.
	 */
	class RefreshTask extends TimerTask
	{
		
		@Override
		public void run() {
			queryData();
			SwingUtilities.invokeLater(new Runnable() {
				
				@Override
				public void run() {
					resetData();
					
				}
			});
		}
		
	}
	
	private void resetData()
	{
		 // Rows are removed from last to first so the indices of rows still to be removed do not
		 // shift.
		 for (int i= tableModel.getRowCount()-1;i>=0;i--)
		 {
			 tableModel.removeRow(i);
		 }
		 
		 // nothing has been queried yet
		 if (data == null)
		 {
			 return;
		 }
		 
		 int inRepair = 0;
		 int outRepar = 0;
		 
		 for (Vector dataUnit:data)
		 {
			 String equName = dataUnit.get(0).toString();
			 // times are stored in seconds
			 long beginTime = Long.parseLong(dataUnit.get(1).toString())*1000;
			 long endTime = Long.parseLong(dataUnit.get(2).toString())*1000;
			 Vector tempData = new Vector();
			 // a repair that has not begun yet is only planned
			 if (beginTime > new Date().getTime())
			 {
				 tempData.add("fix002");
				 outRepar++;
			 }
			 else
			 {
				 tempData.add("fix001");
				 inRepair++;
			 }
			 
			 // replaceAll takes a regex, so the dot matches any single character and the prefix
			 // plus that character are removed wherever they occur.
			 tempData.add(equName.replaceAll("河北.", ""));
			 tempData.add(sdf.format(new Date(beginTime)));
			 tempData.add(sdf.format(new Date(endTime)));
			 tableModel.addRow(tempData);
		 }
		 titleLabel.setText("正在检修设备:"+inRepair+"  "+"预检修设备:"+outRepar);
		 // Widths are re-applied after each rebuild because they depend on the current panel
		 // width.
		 setColumnWidth();
	}
	
	class IconCellRenderer extends DefaultTableCellRenderer
	{
		
		private static final long serialVersionUID = -2204793963386195317L;
		
			public Component getTableCellRendererComponent(JTable aTable,
					Object aValue, boolean aIsSelected, boolean aHasFocus,
					int aRow, int aColumn) {
				
				setForeground(fontColor); 
				
				setHorizontalAlignment(0);
				// Only the two marker values change fixIcon; any other value leaves the icon from
				// the previously rendered cell.
				String showStr = aValue.toString();
				if ("fix002".equals(showStr))
				{
					fixIcon = UtilIcon.createIcon("fix002.png");
				}
				else if ("fix001".equals(showStr))
				{
					fixIcon = UtilIcon.createIcon("fix001.png");
				}

					// Row 0 gets the lighter 53 grey and row 1 the darker 32 grey, alternating
					// down the table.
					if (((aRow+1)%2)==0)
					{
						this.setBackground(new Color(32,32,32));
					}
					else
					{
						this.setBackground(new Color(53,53,53));
					} 
				return this;
			}

			private ImageIcon fixIcon = null;
			@Override
			public void paintComponent(Graphics g) {
				super.paintComponent(g);
				
				if (fixIcon!=null)
				{
					// The icon is centred horizontally at the top of the cell, with its height
					// drawn equal to its width.
					g.drawImage(fixIcon.getImage(), this.getWidth()/2-fixIcon.getIconWidth()/2, 0, fixIcon.getIconWidth(), fixIcon.getIconWidth(), this);
				}
				
			}
			
	}
	class MyCellRenderer extends DefaultTableCellRenderer
	{
		
		private static final long serialVersionUID = -2204793963386195317L;

			public Component getTableCellRendererComponent(JTable aTable,
					Object aValue, boolean aIsSelected, boolean aHasFocus,
					int aRow, int aColumn) {
				// Calling super first sets the cell text from the value, and the styling that
				// follows overrides its colours and alignment.
				super.getTableCellRendererComponent( aTable, aValue,  aIsSelected,  aHasFocus, aRow, aColumn);
				setForeground(fontColor);
				setHorizontalAlignment(0);
				setFont(tableFont);

				
					if (((aRow+1)%2)==0)
					{
						this.setBackground(new Color(32,32,32));
					}
					else
					{
						this.setBackground(new Color(53,53,53));
					} 
				return this;
			}
			
	}
	
	
	/**
	 * The embedding hooks below have empty bodies, so properties, scaling and transforms have no
	 * effect on this panel.
	 */
	@Override
	public void setProperty(String key, Object value) {
		
	}

	@Override
	public void setProperties(ObjectProperties properties) {
		
	}

	@Override
	public void initPanelEveryTime() {
		
	}

	@Override
	public void setImageSize(float width, float height) {
		
	}

	@Override
	public void restoreScreenScale() {
		
	}

	@Override
	public void setAffineTransform(AffineTransform newTransform) {
		
	}

	@Override
	public void setScale(float scaleX, float scaleY) {
		
	}

	@Override
	public void setScaleX(float scale) {
		
	}

	@Override
	public void setScaleY(float scale) {
		
	}

	/**
	 * Both scale getters report 0 regardless of any setScale call.
	 */
	@Override
	public float getScaleX() {
		return 0;
	}

	@Override
	public float getScaleY() {
		return 0;
	}

	@Override
	public JPanel getEmbeddablePanelConfigPanel() {
		// No configuration panel is offered to the embedding host.
		return null;
	}

}
