/*
 * Shows, in a dialog, the type 6 alarms that a higher-level system received, and writes the table
 * to a daily text report. Construction loads alarmLight.properties, opens a realtime database
 * handle, builds the dialog and table, then fills the table from the history table by SQL
 * (ContextType 1) or from the realtime table i_alarm_record (ContextType 0), and finally exports
 * it. The query button repeats the fill and the export. Each fill clears the table model, rewrites
 * every fetched row into four cells (sequence number, quoted description, quoted time, quoted
 * source system) and keeps only rows whose source matches an entry of the comma-separated
 * Source_sys setting.
 */
package syrilia.browser.viewctrls;

import agency.MidLayerAccessException;
import agency.message.base.DataUnit;

import context.Context;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GraphicsEnvironment;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Properties;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;

import support.CustomTable;
import support.DataClient;
import support.FileUtility;
import support.NTableModel;
import support.SystemConfig;

/**
 * 上级系统接收告警信息
 */
public class GetDomainDataVC {
	
	/**
	 * Handle returned by DataClient.RTDBOpen; only the realtime read uses it.
	 */
	private String dbid;
	private String domainName;
	//上送告警类型(0表示实时，1表示历史)
	private String contextType;
	
	//上送告警系统
	private String source_sys;
	
	// 数据
	private Vector<Vector<DataUnit>> data;
	// 表格模型
	private NTableModel tableModel;
	// 表格
	private CustomTable table;
	// 滚动面板
	private JScrollPane pane;
	// 对话框
	private JDialog dialog;
	//工具栏
	private JToolBar toolBar;
	// 查询按钮
	private JButton queryBtn;
	
	/**
	 * Everything runs during construction, including showing the dialog and writing the report, so
	 * no further call is needed.
	 */
	public GetDomainDataVC(){
		init();
	}
	
	/**
	 * The dialog must be built before any fetch, because each fetch clears and fills tableModel,
	 * which getTablePane creates. If the properties failed to load or ContextType is missing,
	 * contextType is null and the equals check throws NullPointerException; any value other than 0
	 * or 1 leaves the table empty but still exports it.
	 */
	private void init(){
		//加载配置文件
		getProperties();
		dbid = DataClient.RTDBOpen(domainName, Context.REALTIME, "scada", null);
		// getTablePane builds the table model from this vector; the fetch methods later reassign
		// the field, and rows reach the table only through tableModel.getDataVector().
		data = new Vector<Vector<DataUnit>>();
		//生成对话框
		getDialog();
		//获取历史表数据
		if(contextType.equals("1")){
			getDomainHisDate();
		}
		//获取实时表数据
		else if(contextType.equals("0")){
			getDomainRealTimeDate1();
		}
		// The file is named by the current day in yyyy-MM-dd form, so every export made on the
		// same day uses the same path under user.home/data/report.
		String fileName = formatDate1(Calendar.getInstance().getTimeInMillis());
		System.out.println(System.getProperty("user.home") + "/data/report/"+fileName+".txt");
		FileUtility.exportTableToTextFile(table,System.getProperty("user.home") + "/data/report/"+fileName+".txt");
		
	}
	
	/**
	 * 获取工具栏
	 */
	private JToolBar getToolBar(){
		queryBtn = new JButton("查询");
		// Repeats init's fetch and export, then notifies the table and repaints the scroll pane so
		// the new rows appear.
		queryBtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				//获取历史表数据
				if(contextType.equals("1")){
					getDomainHisDate();
				}
				//获取实时表数据
				else if(contextType.equals("0")){
					getDomainRealTimeDate1();
				}
				
				tableModel.fireTableDataChanged();
				pane.updateUI();
				String fileName = formatDate1(Calendar.getInstance().getTimeInMillis());
				System.out.println(System.getProperty("user.home") + "/data/report/"+fileName+".txt");
				FileUtility.exportTableToTextFile(table,System.getProperty("user.home") + "/data/report/"+fileName+".txt");
			}
		});
		toolBar = new JToolBar();
		toolBar.setRollover(true);
		toolBar.add(queryBtn);
		return toolBar;
	}
	
	/**
	 * 获取对话框
	 */
	private void getDialog(){
		dialog = new JDialog();
		Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
        // Example: a 1920x1080 screen gives a 1520x880 dialog, and with a centre point of
        // (960,540) the top-left corner is placed at (200,100).
        int width = dim.width - 400;
        int height = dim.height - 200;
        dialog.setLocationRelativeTo(null);
        Point centerPoint = GraphicsEnvironment.getLocalGraphicsEnvironment().getCenterPoint();
        dialog.setLocation(centerPoint.x-width/2,centerPoint.y-height/2);
        dialog.setSize(width, height);
        dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        dialog.setLayout(new BorderLayout());
        // getToolBar and getTablePane create the button, model, table and pane fields here, so any
        // code that uses them must run after getDialog.
        dialog.add(getToolBar(), BorderLayout.NORTH);
        dialog.add(getTablePane(), BorderLayout.CENTER);
        dialog.setTitle("上级系统接收上送告警信息");
        dialog.setVisible(true);
	}
	
	/**
	 * 创建滚动面板
	 */
	private JScrollPane getTablePane(){
		// The four headers match the four cells that each fetch method leaves in a row.
		Vector columnNames = new Vector();
		columnNames.add("序号");
		columnNames.add("告警描述");
		columnNames.add("发生时间");
		columnNames.add("上送告警系统");
		tableModel = new NTableModel(data,columnNames);
		table = new CustomTable(tableModel);
		pane = new JScrollPane(table);
		table.setRowHeight(30);
		table.setPreferedColumnWidth();
		return pane;
	}
	
	/**
	 * 获取上级系统接收上送告警信息(历史表数据)
	 * 
	 */
	private void getDomainHisDate(){
		// ii numbers only the rows that pass the source filter; a rejected row's number goes to
		// the next row, so the shown rows are numbered 1, 2, 3 with no gaps.
		int ii = 1;
		try {
			String sql = "select dev_descr,occur_time,source_sys from ialarm.ALARM_BRIEF where alarm_type = 6 order by occur_time";
			System.out.println("sql =============== " + sql);
			//获取相应设备主域的实时数据，执行查询sql
			data = DataClient.RDBCommand(domainName, Context.REALTIME, sql, null);
			// Clearing comes before the null checks, so a missing Source_sys setting or an empty
			// result leaves the table empty.
			tableModel.getDataVector().clear();
			if (source_sys!= null) {
				// Entries are trimmed before matching, so a setting of "A, B" gives the entries A
				// and B.
				String[] sourceSysy = source_sys.split(",");
				if (data == null || data.isEmpty()) {
					return;
				} else {
					for (int i = 0; i < data.size(); i++) {
						Vector record = data.get(i);
						String dev_descr = "\"" + String.valueOf(record.get(0)) + "\"";
						// occur_time is multiplied by 1000 to turn seconds into the milliseconds
						// SimpleDateFormat expects; a non-numeric value throws
						// NumberFormatException, which is not caught here.
						String occur_time = "\"" + formatDate(Long.parseLong(String.valueOf(record.get(1)))*1000) + "\"";
						String source_sys = "\"" + String.valueOf(record.get(2)) + "\"";
						// The insert and remove pairs replace the three fetched cells in place:
						// [d, t, s] becomes [1, d, t, s], then [1, d', t, s], [1, d', t', s] and
						// finally [1, d', t', s'], where the primes mark the quoted values.
						record.insertElementAt(new DataUnit(ii + ""), 0);
						record.removeElementAt(1);
						record.insertElementAt(new DataUnit(dev_descr), 1);
						record.removeElementAt(2);
						record.insertElementAt(new DataUnit(occur_time), 2);
						record.removeElementAt(3);
						record.insertElementAt(new DataUnit(source_sys), 3);
						for (int j = 0; j < sourceSysy.length; j++) {
							// The local source_sys is the quoted cell, not the field. A row is
							// kept when it contains any trimmed entry as a substring, so entry B
							// keeps a source of B1, and the break stops a row being added twice
							// when several entries match.
							if (source_sys.trim().contains(sourceSysy[j].trim())) {
								if (tableModel != null) {
									tableModel.getDataVector().add(record);
									tableModel.fireTableDataChanged();
									System.out.println(record);
								}
								ii++;
								break;
							}
						}
					}
				}
			}
		} catch (MidLayerAccessException e) {
			// A failed query is only printed, and the table stays cleared.
			e.printStackTrace();
		}
		
	}
	
	/**
	 * 获取上级系统接收上送告警信息(实时表数据)
	 * 
	 */
	private void getDomainRealTimeDate1(){
		// Same steps as getDomainHisDate, except that rows come from i_alarm_record through the
		// handle opened in init, and alarm_type 6 is selected by field and value rather than by
		// SQL.
		try {
			int ii = 1;
			Vector<String> fields = new Vector<String>();
			fields.add("fault_descr");
			fields.add("occur_time");
			fields.add("source_sys");
			// The fields are listed in the order the row rewrite below expects: description, time
			// in seconds, source.
			data = DataClient.RTDBRead(dbid, "i_alarm_record", fields, "alarm_type", "6");
			tableModel.getDataVector().clear();
			if (source_sys != null) {
				String[] sourceSysy = source_sys.split(",");
				if (data == null || data.isEmpty()) {
					return;
				} else {
					for (int i = 0; i < data.size(); i++) {
						Vector record = data.get(i);
						String fault_descr = "\"" + String.valueOf(record.get(0)) + "\"";
						String occur_time = "\"" + formatDate(Long.parseLong(String.valueOf(record.get(1)))*1000) + "\"";
						String source_sys = "\"" + String.valueOf(record.get(2)) + "\"";
						record.insertElementAt(new DataUnit(ii + ""), 0);
						record.removeElementAt(1);
						record.insertElementAt(new DataUnit(fault_descr), 1);
						record.removeElementAt(2);
						record.insertElementAt(new DataUnit(occur_time), 2);
						record.removeElementAt(3);
						record.insertElementAt(new DataUnit(source_sys), 3);
						for (int j = 0; j < sourceSysy.length; j++) { 
							if (source_sys.trim().contains(sourceSysy[j].trim())) {
								if (tableModel != null) {
									tableModel.getDataVector().add(record);
									tableModel.fireTableDataChanged();
									System.out.println(record);
								}
								ii++;
								break;
							}
						}
					}
				}

			}
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 加载配置文件
	 */
	private void getProperties(){
		// On a missing or unreadable file the error is only printed and all three settings stay
		// null.
		try {
			Properties prop = new Properties();
			String propFile = SystemConfig.getSystemWorkingDir() + "conf/cfgfiles/alarmLight.properties";
			prop.load(new FileInputStream(propFile));
			SystemConfig.convertEncoding(prop);
			if(prop != null){
				domainName = "SOA://"+prop.getProperty("DomainName");
				contextType = prop.getProperty("ContextType");
				source_sys = prop.getProperty("Source_sys");
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 将毫秒时间转成日期
	 */
	private String formatDate(long l) {
		String time = "";
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// Formats a millisecond count as date and time in the JVM's default time zone.
		return format.format(l);
	}
	
	/**
	 * 将毫秒时间转成日期
	 */
	private String formatDate1(long l) {
		String time = "";
		// Date only; it names the daily report file.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		return format.format(l);
	}
	/**
	 * Runs the whole dialog and export outside the browser, so it still needs the properties file
	 * and the data services.
	 */
	public static void main(String[] args) {
		new GetDomainDataVC();
	}
}
