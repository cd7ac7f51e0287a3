/*
 * Shows power-flow changes for one device event as a table above a bar chart, and polls the
 * database until rows appear. refreshView builds the relation ID from the device ID and index-time
 * parameters. initComponent then loads rows through getTableData and selectData and builds the
 * table and chart. While nothing has been shown, a Swing timer reruns initComponent every 10 s.
 * Bit 0 of bit records that data was displayed, and stopRefreshData or the timer's own check ends
 * polling.
 */
package syrilia.browser.docking.tideMotif;

import agency.MidLayerAccessException;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.BitSet;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.Timer;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.table.TableColumn;

import syrilia.IBrowser;
import syrilia.browser.docking.DockingBorderLayoutView;
import syrilia.browser.docking.ViewParaManager;
import syrilia.fig.Fig;

import support.DataClient;
import support.SystemConfig;

/**
 * 潮流变化视图：表格加柱状图
 *
 */

public class StickTableView extends DockingBorderLayoutView{

	/**
	 * Null whenever polling is stopped; initComponent creates it and refreshView starts it.
	 */
	private Timer dataTimer = null;// 定时获取最新数据的定时器
	private static final int DELAY = 10000;// 定时器间隔 10s
	/**
	 * The timer compares against this, so polling gives up TIME_OUT (180 s) after the latest
	 * refreshView.
	 */
	private long currentTime = 0;// 刷新开始时间
	private static final int TIME_OUT = 180000;// 超时时间
	/**
	 * Bit 0 is set once rows have been displayed, so a cardinality below 1 means the view is still
	 * waiting for data.
	 */
	private BitSet bit = new BitSet();
	private String themeDebugColor = SystemConfig
			.getConfigFileProperties("pro_PublicParamConfig.properties").getProperty(
					"themeDebugColor")
			+ "";
	JPanel panel = new JPanel();
	
	
	/**
	 * Counts empty queries over the view's life and is never reset.
	 */
	int index = 0;
	private String rela_id = "";// 设备id加索引时间后即为POWERFLOW_CHANGE表里面的关联ID
	private String faultTime = "";

	public StickTableView(IBrowser browser) {
		this("潮流变化画面", null, null, browser);
	}

	/**
	 * 支持拖拽时的构造方法
	 * 
	 * @param dockableId
	 * @param icon
	 * @param container
	 * @param browser
	 */
	public StickTableView(String dockableId, Icon icon, Component container,
			IBrowser browser) {
		super(dockableId, icon, container, browser);
		addPanel();
		if (browser != null)
			browser.registorDropReceiver(this);
	}

	/**
	 * Resets the timeout clock, resolves rela_id, rebuilds the content and restarts polling if no
	 * data has been shown yet.
	 */
	public void refreshView() {
		currentTime = System.currentTimeMillis();
		super.refreshView();
		rela_id = this.getParaValue(ViewParaManager.LNLAYOUT_STICKTABLEVIEW_ID)
				.toString();
			String occurTime = this
			.getParaValue(ViewParaManager.LNLAYOUT_STICKTABLEVIEW_TIME)
			.toString();
		// If either parameter does not parse as a long, the exception is caught and rela_id stays
		// the bare device ID.
		try {
			String sql = "select INDEX_TIME from HISDB.IALARM.ALARM_BRIEF where DEV_ID = "
					+ Long.parseLong(rela_id.trim()) + " and occur_time = "
					+ Long.parseLong(occurTime.trim());
			Vector v = (Vector) DataClient.RDBCommand(sql);
			
			// Falls back to alarm_brief_all when the brief table has no row. The whole statement
			// is lower-cased first so the replace can match.
			if(v.size()<=0){
				sql = sql.toLowerCase().replaceAll("alarm_brief", "alarm_brief_all");
				v = (Vector) DataClient.RDBCommand(sql);

				
			}
			
			if(v.size()>0){
				
				// For example, device 5 with INDEX_TIME 7 gives "5_7", the RELA_ID form used in
				// POWERFLOW_CHANGE.
				rela_id += "_" + ((Vector) v.get(0)).get(0).toString();
			}
		}catch(Exception e){
			e.printStackTrace();
		}


		faultTime = getParaValue(ViewParaManager.LNLAYOUT_STICKTABLEVIEW_TIME)
				+ "";
		initComponent();
		if (browser != null)
			browser.registorDropReceiver(this);
		// Polling only starts while nothing has been displayed.
		if (bit.cardinality() < 1)
			dataTimer.start();
	}

	/**
	 * 初始化视图参数
	 *  
	 */
	public void initCustomizeArgs() {
		super.initCustomizeArgs();
		addPara(ViewParaManager.LNLAYOUT_STICKTABLEVIEW_ID, "设备ID", new Long(
				116812115334922241l), Long.class);
		addPara(ViewParaManager.LNLAYOUT_STICKTABLEVIEW_TIME, "索引时间", new Long(
				1289995541), Long.class);

	}

	/**
	 * Called once from the constructor to install the empty BorderLayout panel that initComponent
	 * fills later.
	 */
	public void addPanel() {

		// Only the value "1" switches to the black-header Metal look and feel.
		if (themeDebugColor != null && !themeDebugColor.equals("")
				&& themeDebugColor.equals("1")) {
			UIManager.put("TableHeader.background", Color.BLACK);
			UIManager.put("TableHeader.foreground", Color.lightGray);
			try {
				UIManager
						.setLookAndFeel("javax.swing.plaf.metal.MetalLookAndFeel");
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			} catch (InstantiationException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (UnsupportedLookAndFeelException e) {
				e.printStackTrace();
			}
		}
		panel.setLayout(new BorderLayout());

		setCenter(panel);
	}

	public void initComponent() {
		if (themeDebugColor != null && !themeDebugColor.equals("")
				&& themeDebugColor.equals("1")) {
			UIManager.put("TableHeader.background", Color.BLACK);
			UIManager.put("TableHeader.foreground", Color.lightGray);
			try {
				UIManager
						.setLookAndFeel("javax.swing.plaf.metal.MetalLookAndFeel");
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			} catch (InstantiationException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (UnsupportedLookAndFeelException e) {
				e.printStackTrace();
			}
		}
		
		// An empty result leaves the panel as it is, so earlier content stays visible.
		Vector data = this.getTableData();
		// 数据为空的时候
		if (data.size() == 0) {
			System.out
					.println("在POWERFLOW_CHANGE表中没有查出相关的数据........................"
							+ (index++));
			// The first empty query prints 0 and leaves index at 1, so polling stops after the
			// 25th empty query.
			if (index > 24) {
				stopRefreshData();
			}
		}
		if (data.size() > 0) {
			System.out.println("查询数据成功........................");
			// Once rows arrive, everything is rebuilt from scratch and bit 0 marks success.
			this.panel.removeAll();
			bit.set(0);
			JPanel jPanel2 = MotifBarChartPanel.createChartPanel(data);
			// create a table model
			Vector colName = new Vector();
			colName.add("序号");
			colName.add("量测");
			colName.add("事故前数值");
			colName.add("变化方向");
			colName.add("事故后数值");
			colName.add("");// 此类占位的主要是为了获取的之前的量测的MEAS_ID，点击的时候需要用到
			MotifTableDataModel dataModel = new MotifTableDataModel(data,

			colName);
			// create the table
			final MotifTable st = new MotifTable(dataModel);

			// 设置行高
			st.setRowHeight(22);

			// This removes the MEAS_ID column only from the view. The model still holds it at
			// index 5, which the click handler reads.
			st.getColumnModel().removeColumn(st.getColumnModel().getColumn(5));
			// 设置不可拖动
			st.getTableHeader().setReorderingAllowed(false);
			// table添加鼠标事件 点击跳转到对应图元
			st.addMouseListener(new MouseAdapter() {
				public void mouseClicked(MouseEvent e) {
					// 获取到当前所选择的数据行的MEAS_ID
					MotifTable mt = (MotifTable) e.getSource();
					int row = mt.getSelectedRow();
					// Reads model column 5, the hidden MEAS_ID, and jumps to the matching figure
					// if the browser knows one.
					String meas_id = String.valueOf(mt.getModel().getValueAt(
							row, 5));
					// 根据量测ID在系统中进行查找 展示
					Fig fig = browser.getFig(meas_id);
					if (fig != null) {
						browser.jumpToFig(fig.getId());
					}

				}
			});

			// 将表格放入滚动面板
			final JScrollPane centerScrollPane = new JScrollPane(st);
			// 为视图添加尺寸变化监听器

			this.addComponentListener(new ComponentAdapter() {
				// Reapplies the same percentage widths and height cap as the initial layout below,
				// so the table follows the view size.
				public void componentResized(ComponentEvent e) {
					StickTableView view = (StickTableView) e.getSource();
					double panelWidth = view.getWidth();// 获取视图容器的宽度
					int colCount = st.getColumnCount();
					for (int i = 0; i < colCount; i++) {
						TableColumn column = st.getColumnModel().getColumn(i);
						// 根据百分比，设置每列的宽度
						if (i == 0) {
							// The shares are 5, 44, 23, 5 and 23 percent, which add up to 100. At
							// a width of 1000 this gives 50, 440, 230, 50 and 230 pixels.
							column.setWidth((int) (panelWidth * 0.05));
							column.setResizable(true);// 可以改变列宽
						} else if (i == 1) {
							column.setWidth((int) (panelWidth * 0.44));
							column.setResizable(true);
						} else if (i == 2) {
							column.setWidth((int) (panelWidth * 0.23));
							column.setResizable(true);
						} else if (i == 3) {
							column.setWidth((int) (panelWidth * 0.05));
							column.setResizable(true);
						}else if(i == 4){
							column.setWidth((int)(panelWidth * 0.23));
							column.setResizable(true);
						}
					}
					int windowHeight = (int) view.getSize().getHeight() / 2;
					int tableHeight = (int) st.getPreferredSize().getHeight();
					// The table is capped at half the view height. For example, a 600-pixel view
					// with a 200-pixel table gives a scroll pane 231 high, while a 400-pixel table
					// is cut to 300.
					if (tableHeight > windowHeight) {
						centerScrollPane.setPreferredSize(new Dimension(
								(int) view.getSize().getWidth(), windowHeight));
					} else {
						centerScrollPane.setPreferredSize(new Dimension(
								(int) view.getSize().getWidth(), tableHeight +31));
					}
				}
			});
			double x = this.getWidth();
			int colCount = st.getColumnCount();
			for (int i = 0; i < colCount; i++) {
				TableColumn column = st.getColumnModel().getColumn(i);
				// 根据百分比，设置每列的宽度
				if (i == 0) {
					column.setWidth((int) (x * 0.05));
					column.setResizable(true);// 可以改变列宽
				} else if (i == 1) {
					column.setWidth((int) (x * 0.44));
					column.setResizable(true);
				} else if (i == 2) {
					column.setWidth((int) (x * 0.23));
					column.setResizable(true);
				} else if (i == 3) {
					column.setWidth((int) (x * 0.05));
					column.setResizable(true);
				}else if (i == 4) {
					column.setWidth((int) (x * 0.23));
					column.setResizable(true);
				}
			}

			// 表格区域最多占视图高度的一半
			int windowHeight = (int) this.getSize().getHeight() / 2;
			// 获取数据的实际高度,tableHeight的高
			int tableHeight = (int) st.getPreferredSize().getHeight();
			if (tableHeight > windowHeight) {
				centerScrollPane.setPreferredSize(new Dimension((int) this
						.getSize().getWidth(), windowHeight));
			} else {
				centerScrollPane.setPreferredSize(new Dimension((int) this
						.getSize().getWidth(), tableHeight+31));
			}
			st.setAutoscrolls(true);
			st.setShowGrid(false);
			panel.add(BorderLayout.NORTH, centerScrollPane);

			if (themeDebugColor != null && !themeDebugColor.equals("")
					&& themeDebugColor.equals("1")) {
				centerScrollPane.getViewport().setBackground(Color.BLACK);
				panel.setBackground(Color.BLACK);
			}
			panel.add(BorderLayout.CENTER, jPanel2);

			// Data is now shown, so any running poll timer is stopped.
			stopRefreshData();
		}

		if (dataTimer == null && bit.cardinality() < 1) {
			// Only built while no data has been shown and no timer exists, so repeated calls do
			// not stack timers.
			dataTimer = new javax.swing.Timer(DELAY, new ActionListener() {
				public void actionPerformed(ActionEvent actionEvent) {
					long d = System.currentTimeMillis() - currentTime;
					// On success or timeout the timer discards itself, then refreshView resets the
					// clock and rebuilds the timer while data is still missing.
					if (bit.cardinality() == 1 || d > TIME_OUT) {
						dataTimer.stop();
						dataTimer = null;

						StickTableView.this.refreshView();

						return;
					}
					// Otherwise the query is retried on each 10 s tick.
					StickTableView.this.initComponent();
				}
			});
		}
	}

	public Vector selectData() {

		Vector vData = new Vector();
		Vector v = new Vector();

		try {
			// Without a relation ID no query is made and an empty vector is returned. Single
			// quotes are doubled so the ID stays inside the SQL string literal.
			if (rela_id != null && !rela_id.equals("")) {
				String sql = "SELECT MEAS_DESCR,PRE_VALUE,AFTER_VALUE, MEAS_ID FROM hisdb.ialarm.POWERFLOW_CHANGE where RELA_ID ='"
						+ rela_id.replace("'", "''") + "'  order by num";
				v = (Vector) DataClient.RDBCommand(sql);
			}

		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}

		return v;

	}

	/**
	 * 组装表格数据
	 * @return
	 */
	public Vector getTableData() {
		Vector v = selectData();
		Vector fullData = new Vector();

		// Each row is MEAS_DESCR, PRE_VALUE, AFTER_VALUE and MEAS_ID, in the order given by num.
		for (int i = 0; i < v.size(); i++) {

			Vector data = (Vector) v.get(i);// 取值行数据
			double beforeValue = Double.parseDouble(data.get(1)
					.toString());// 事故前的值
			double afterValue = Double.parseDouble(data.get(2)
					.toString());// 事故后的值
			String meas_id = data.get(3).toString();
			String url = "";
			// The arrow compares magnitudes, not signs. For example, before 10.4 and after -12.6
			// gives the up arrow, the label "变化23.0" and the rounded values "10" and "-13".
			if(Math.abs(afterValue) > Math.abs(beforeValue)){
				url ="topArr.png";// 向上图标
			}else{
				url ="buttomArr.png";// 向下图标
			}
			

			
			MotifShowDataBean bean = new MotifShowDataBean((i + 1) + "", data.get(0)
					.toString(), "变化" +Math.abs( afterValue - beforeValue),// 变化值：事故后的值与事故前的值之差的绝对值

			url,
					Math.round(beforeValue) + "", Math.round(afterValue)+ "", "Series" + i,
					meas_id);
			fullData.add(bean);

		}
		return fullData;
	}

	public static void main(String[] args) {
	}

	public void stopRefreshData() {
		// Does nothing unless a timer exists and is running, and it always drops the reference so
		// initComponent can create a new one.
		if (dataTimer != null && dataTimer.isRunning()) {
			dataTimer.stop();
			dataTimer = null;
			System.out.println("停止刷新线程读取POWERFLOW_CHANGE表...");
		} else {
			return;
		}
	}

	public void drop(DropTargetDropEvent event) {
	}
}
