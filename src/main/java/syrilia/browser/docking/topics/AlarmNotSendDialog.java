/*
 * Shows a single shared window listing alarms from ialarm.alarm_brief that are not yet reported.
 * The user can either send the selected alarm through an external command or mark selected alarms
 * as not to be sent. The constructor builds the table before loading data, because initData writes
 * into tableModel and reads the table. Each reload replaces the whole list, shows the window when
 * rows exist and disposes it when none do. The RefreshData timer, started by start, repeats this
 * reload and keeps the user's selection.
 */
package syrilia.browser.docking.topics;

import agency.MidLayerAccessException;
import agency.message.base.DataUnit;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.Timer;
import javax.swing.table.JTableHeader;

import support.CustomTable;
import support.DataClient;
import support.NTableModel;

import uiframework.uiDialogs.uiPlainDialog.UIPlainDialogPanel;

/**
 * 待确认告警列表
 */
public class AlarmNotSendDialog extends JFrame{

	private static final long 			serialVersionUID	= -1725946244391355501L;
	private UIPlainDialogPanel 			panel;
	private UIPlainDialogPanel        	btnPanel;
	private JScrollPane					pane;
	private CustomTable					table;
	/**
	 * Holds rows as returned by the query, which initData widens to the six table columns. It
	 * starts empty so the model can be built before the first query.
	 */
	private Vector<Vector<DataUnit>>	data;
	private NTableModel					tableModel;
	
	/**从告警表查询的sql*/
	private String						sql;
	
	private JButton sendBtn;
	private JButton notSendBtn;
	
	/**
	 * Swing timer that fires on the event thread every 10000 ms once start is called.
	 */
	private RefreshData	refresh					= new RefreshData(10000);
	public  static AlarmNotSendDialog	dialog;
	
	/**
	 * Created on the first call and reused by every later call.
	 */
	public static AlarmNotSendDialog getInstance(){
		if(dialog == null){
			dialog = new AlarmNotSendDialog();
		}
		return dialog;
	}
	
	private AlarmNotSendDialog(){
		init();
		initData();
	}
	
	private void init(){
		// Selects four columns (fault_descr, dev_id, index_time, app_descr), which initData widens
		// to match the six headers.
		sql = "select fault_descr,dev_id,index_time,app_descr from ialarm.alarm_brief where reported_flag = 0 and alarm_type = 1 and visible = 1";
		data = new Vector<Vector<DataUnit>>();
		
		setSize(800, 500);
		setPreferredSize(new Dimension(800,500));
		setLayout(new BorderLayout());
		add(getPanel(),BorderLayout.CENTER);
		add(getBtnPanel(),BorderLayout.SOUTH);
		setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
	}
	
	private UIPlainDialogPanel getPanel(){
		panel = new UIPlainDialogPanel();
		panel.setLayout(new BorderLayout());
		panel.add(getScrollPane(),BorderLayout.CENTER);
		return panel;
	}
	
	private UIPlainDialogPanel getBtnPanel(){
		btnPanel = new UIPlainDialogPanel();
		btnPanel.setLayout(new FlowLayout());
		btnPanel.add(getSendBtn());
		btnPanel.add(getNotSendBtn());
		return btnPanel;
	}
	
	private JButton getSendBtn(){
		sendBtn = new JButton();
		sendBtn.setText("上  送");
		sendBtn.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent arg0) {
				try {
					if(table.getSelectedRowCount() > 0){
						// Uses only the first selected row. Column 2 is the hidden device ID and
						// column 4 the hidden raw index_time.
						String devID	 = String.valueOf(table.getValueAt(table.getSelectedRow(), 2));
						String indexTime = String.valueOf(table.getValueAt(table.getSelectedRow(), 4));
						String str		 = "i_alarm_monitor -send_report "+devID+" "+indexTime;
						System.out.println("告警上送调用后台命令："+str);
						// Passing an array keeps each value as one argument. The process is
						// started and not waited for.
						Runtime.getRuntime().exec(new String[] {"i_alarm_monitor", "-send_report", devID, indexTime});
						// The row is removed at once and the list is then queried again, which
						// also closes the window if no rows remain.
						tableModel.removeRow(table.getSelectedRow());
						initData();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		});
		return sendBtn;
	}
	private JButton getNotSendBtn(){
		notSendBtn = new JButton();
		notSendBtn.setText("不上送");
		notSendBtn.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent arg0) {
				try {
					if(table.getSelectedRowCount() > 0){
						// 从后往前删除，避免删除行后选中行的下标发生变化
						int[] rows = table.getSelectedRows();
						for(int i=rows.length-1;i>=0;i--){
							String devID	 = String.valueOf(table.getValueAt(rows[i], 2));
							String indexTime = String.valueOf(table.getValueAt(rows[i], 4));
							// Sets reported_flag to -1 in both alarm_brief and alarm_brief_all, so
							// the list query, which asks for 0, no longer returns the alarm.
							// Single quotes in the device ID are doubled.
							String sql1		 = "update ialarm.alarm_brief set reported_flag = -1  where dev_id = '"+devID.replace("'", "''")+"' and index_time = "+indexTime;
							String sql2		 = "update ialarm.alarm_brief_all set reported_flag = -1  where dev_id = '"+devID.replace("'", "''")+"' and index_time = "+indexTime;
							System.out.println("sql1 =============== "+sql1);
							System.out.println("sql2 =============== "+sql2);
							DataClient.RDBCommand(sql1);
							DataClient.RDBCommand(sql2);
							tableModel.removeRow(rows[i]);	
						}
						initData();
					}
				} catch (MidLayerAccessException e) {
					e.printStackTrace();
				}
			}
		});
		return notSendBtn;
	}
	
	private JScrollPane getScrollPane(){
		Vector<String> colunms = new Vector<String>();
		colunms.add("序号");
		colunms.add("描述");
		colunms.add("设备号");
		colunms.add("告警时间");
		colunms.add("告警时间");
		colunms.add("告警系统");
		// Header order matches the widened rows: number, description, device ID, formatted time,
		// raw time, system. The two time headers hold the formatted and the raw value.
		tableModel = new NTableModel(data,colunms);
		table = new CustomTable(tableModel);
		pane = new JScrollPane(table);
		pane.getViewport().setBackground(Color.white);
		
		table.setRowHeight(30);
		table.setPreferedColumnWidth();
		table.setSelectionBackground(Color.YELLOW);
		table.setSelectionForeground(Color.BLUE);
		JTableHeader header = table.getTableHeader();
		if(header != null){
			header.getColumnModel().getColumn(0).setMaxWidth(40);
			header.getColumnModel().getColumn(0).setMinWidth(40);
			header.getColumnModel().getColumn(0).setPreferredWidth(40);
			// Columns 2 and 4 are hidden by zero width, but the buttons and the timer still read
			// them as the alarm's key.
			header.getColumnModel().getColumn(2).setMaxWidth(0);
			header.getColumnModel().getColumn(2).setMinWidth(0);
			header.getColumnModel().getColumn(2).setPreferredWidth(0);
			header.getColumnModel().getColumn(4).setMaxWidth(0);
			header.getColumnModel().getColumn(4).setMinWidth(0);
			header.getColumnModel().getColumn(4).setPreferredWidth(0);
		}
		return pane;
	}
	
	/**
	 * 将秒转换成时间型
	 * @param sec
	 * @return
	 */
	private String formatTime(long sec){
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		 String time = sdf.format(new Date(sec*1000));
		 return time;
	}
	
	private void initData(){
		try {
			int i = 1;
			System.out.println("sql =====未上送告警扫描===== "+sql);
			data = DataClient.RDBCommand(sql);
			if(data!=null&&!data.isEmpty()){
				for(Vector<DataUnit> u : data){
					// Before any insert, element 2 is index_time; a null value counts as 0
					// seconds.
					long sec = Long.parseLong((u.get(2)==null?"0":u.get(2).toString()) );
					// Row layout, traced: [descr, dev, time, app] becomes [1., descr, dev, time,
					// app] after this insert, and [1., descr, dev, formatted, time, app] after the
					// next one.
					u.insertElementAt(new DataUnit(i+++"."), 0);
					System.out.println(sec);
					System.out.println(formatTime(sec));
					u.insertElementAt(new DataUnit(formatTime(sec)), 3);
				}
			}
			
			// The model's own row vector is cleared and refilled rather than replaced, then
			// listeners are told that all data changed.
			tableModel.getDataVector().clear();
			tableModel.getDataVector().addAll(data);
			tableModel.fireTableDataChanged();
			// An empty result disposes the window; a later refresh that finds rows makes it
			// visible again.
			if(table.getRowCount()>0){
				setVisible(true);
			}else{
				dispose();
			}
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Stopping first makes each call restart the timer's full delay.
	 */
	public void start(){
		refresh.stop();
		refresh.start();
	}
		
	class RefreshData extends Timer implements ActionListener{
		
		private static final long serialVersionUID = -1889091122762787735L;

		RefreshData(int ms){
			super(ms,null);
			this.addActionListener(this);
		}

		@Override
		public void actionPerformed(ActionEvent arg0) {
			try {
				int i;
				int[]  buff;
				// The device ID and raw index_time of each selected row are saved before the
				// reload, and the rows holding the same alarms are selected again afterwards.
				buff = table.getSelectedRows();
				Vector<List<String>> keys = new Vector<List<String>>();
				for(i=0;i<buff.length;i++){
					keys.add(Arrays.asList(String.valueOf(table.getValueAt(buff[i], 2)), String.valueOf(table.getValueAt(buff[i], 4))));
				}
				initData();
				for(i=0;i<table.getRowCount();i++){
					// Lists from Arrays.asList compare element by element, so a row matches when
					// both its device ID and raw time equal a saved pair.
					if(keys.contains(Arrays.asList(String.valueOf(table.getValueAt(i, 2)), String.valueOf(table.getValueAt(i, 4))))){
						table.getSelectionModel().addSelectionInterval(i,i);
						System.out.println(i);
					}
				}
				dialog.setTitle("告警确认列表");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Returns this fixed text whatever setTitle was given.
	 */
	@Override
	public String getTitle(){
		return "告警确认列表";
	}
	
	/**
	 * Creates the window, which loads data once, then starts the periodic refresh and shows the
	 * window.
	 */
	public static void main(String[] args) {
		AlarmNotSendDialog dialog = AlarmNotSendDialog.getInstance();
		dialog.start();
		dialog.setVisible(true);
	}
}
