/*
 * Shows a read-only three-column table of device put-in and drop-out records for one device and
 * time. refreshView reads the two view parameters, getData queries DEV_ON_OFF_INFO by the key
 * id_time, and handleStatus rewrites the time and status columns in place before the rows go into
 * the shared tableModel. After each load a 5-second Swing timer re-applies the stored rows, and
 * stopRefreshData ends the previous timer before a new one starts.
 */
package syrilia.browser.docking.topics;

import agency.MidLayerAccessException;
import agency.message.base.DataUnit;
import agency.message.base.DomainManager;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.WindowConstants;
import javax.swing.table.DefaultTableModel;

import syrilia.IBrowser;
import syrilia.browser.docking.DockingTableTopicView;
import syrilia.browser.docking.ViewParaManager;

import support.DataClient;

public class DevicePutDropInfo extends DockingTableTopicView {

	private JPanel mainPanel ;
	private Timer timer;
	/**
	 * Rows from the last refreshView query, or null when getData returned null; the timer
	 * re-applies this same Vector on every tick.
	 */
	Vector<Vector<DataUnit>> tableData; 
	private DefaultTableModel tableModel;
	private JTable jtable;
	private String deviceId;
	private String occurTime;

	public DevicePutDropInfo(IBrowser browser) {
		this("设备投退信息", null, null, browser);
	}

	public DevicePutDropInfo(final String title, final Icon icon, final Component component, final IBrowser browser) {
		super(title, icon, component, browser);
		initPanel();
	}
	
	private void initPanel() {
		mainPanel = getMainPanel();
		if (mainPanel != null) {
			this.add(mainPanel);
		}
	}
	
	/**
	 * Each call creates a fresh model and table and reassigns the fields, so calling it again
	 * points refreshView at a table other than the one already added to the view.
	 */
	public JPanel getMainPanel() {
		final JPanel mainPanel = new JPanel(new BorderLayout());
		tableModel = new DefaultTableModel(new Vector(), getHeaders())
        {
            @Override
			public boolean isCellEditable(final int rowIndex, final int columnIndex) {
                return false;
            }
        };
		jtable = new JTable(tableModel);
		final JScrollPane sJScrollPane = new JScrollPane(jtable);
		sJScrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		sJScrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
		mainPanel.add(sJScrollPane, BorderLayout.CENTER);
		return mainPanel;
	}

	@Override
	public void initCustomizeArgs() {
		super.initCustomizeArgs();
		// 传入参数
		addPara(ViewParaManager.DEV_ON_OFF_INFO_DEVID, "故障设备id", Long.valueOf(116812115334922241l), Long.class);
		addPara(ViewParaManager.DEV_ON_OFF_INFO_TIME, "故障时间", Long.valueOf(1289960840l), Long.class);
	}

	@Override
	public void refreshView() {
		super.refreshView();
		// Both parameters must be set; if either is null, the table and any running timer are left
		// as they were.
		if(getParaValue(ViewParaManager.DEV_ON_OFF_INFO_DEVID) != null && getParaValue(ViewParaManager.DEV_ON_OFF_INFO_TIME) != null){
			deviceId = (getParaValue(ViewParaManager.DEV_ON_OFF_INFO_DEVID) + "");
			occurTime = (getParaValue(ViewParaManager.DEV_ON_OFF_INFO_TIME) + "");
			// For example device id 42 and time 100 query rela_id '42_100'.
			tableData = getData(deviceId, occurTime);
			tableModel.setDataVector(tableData, getHeaders());
			jtable.setModel(tableModel);
			// The timer of the previous refresh is stopped, so only one redraws the rows.
			stopRefreshData();
			// 5000 ms period; a Swing Timer repeats by default and fires on the event thread. Each
			// tick re-sets the model from the tableData field without a new query.
			timer = new Timer(1000 * 5, new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					SwingUtilities.invokeLater(new Runnable() {
						public void run() {
							tableModel.setDataVector(tableData, getHeaders());
							jtable.setModel(tableModel);
						}
					});

				}
			});
			timer.start();
		}

	}
	
    /**
     *   停止自动刷新
     */
	public void stopRefreshData(){
		if(timer!=null){
			timer.stop();
			timer = null;
		}
	}

	/**
	 * Runs the select on the local domain's realtime database through DataClient; returns the
	 * converted rows, or null when the result is null or empty or a MidLayerAccessException is
	 * caught.
	 */
	public Vector<Vector<DataUnit>> getData(final String deviceId, final String occurTime) {
		String sql = "select DEV_NAME, OCCUR_TIME, DEV_STATUS from ialarm.DEV_ON_OFF_INFO " +
				" where rela_id = '"+ escapeLiteral(deviceId + "_" + occurTime) + "'";	
		Vector<Vector<DataUnit>> tableData = null;
		try {
			DataClient.getDataClient();
			tableData = DataClient.RDBCommand(DomainManager.getLocalDomain(), "realtime", sql, null);
			if (tableData != null && tableData.size() != 0) {
				handleStatus(tableData);
				return tableData;
			}
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Doubles each single quote so the value stays inside the SQL string literal, e.g. a'b becomes
	 * a''b.
	 */
	private static String escapeLiteral(final String value) {
		return value.replace("'", "''");
	}

	// 处理status 显示汉字
	private void handleStatus(final Vector<Vector<DataUnit>> data) {
		// Expects each row in select order: name, time, status. Column 1 holds seconds since the
		// epoch, e.g. 60 becomes 60000 ms, formatted in the default time zone; a non-numeric value
		// throws NumberFormatException.
		for (final Vector vector : data) {
			final Date date = new Date(Long.valueOf(((DataUnit)vector.get(1)).toString()).longValue() * 1000);
			final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			final String dateStr = format.format(date);
			vector.set(1, new DataUnit(dateStr));
			final String status = ((DataUnit)vector.get(2)).toString();
			// Only codes 2, 3 and 4 get labels; any other status keeps its raw text.
			if ("2".equals(status)) {
				vector.set(2, new DataUnit("退出"));
			}
			else if ("3".equals(status)) {
				vector.set(2, new DataUnit("充电"));
			} else if ("4".equals(status)) {
				vector.set(2, new DataUnit("投入"));
			}
		}
	}

	public Vector<String> getHeaders() {
		final Vector<String> header = new Vector<String>();
		header.add("投退设备名称");
		header.add("投退时间");
		header.add("投退状态");
		return header;
	}
	
	public static void main(final String[] args) {
		final DevicePutDropInfo devicePutDropInfo = new DevicePutDropInfo((IBrowser)null);
		final JFrame jFrame = new JFrame();
		jFrame.add(devicePutDropInfo);
		jFrame.setVisible(true);
		jFrame.setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
		jFrame.setSize(300, 300);
	}

}
