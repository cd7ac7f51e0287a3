/*
 * Pops up a paged table of acknowledged alarms of one alarm type, read from the hisdb
 * alarm_brief_all table newest first. Below the table sit first, previous, jump, next and
 * last-page controls. initData runs the query and derives totalPage. getCurrentResult runs it
 * again, cuts one 30-row page into rows of row number, formatted time and fault description, and
 * updates currentPage and the page field. Every navigation click goes through getCurrentResult, so
 * each page change queries the database again. One modeless instance lives in the static dialog
 * field until its window is closed.
 */
package syrilia.browser.docking.topics;

import agency.MidLayerAccessException;
import agency.message.base.DataUnit;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.border.EtchedBorder;

import syrilia.IBrowser;
import syrilia.browser.docking.DTableModel;
import syrilia.browser.docking.topics.ialarm.search.alarminfo.DTable;

import support.DataClient;

public class AlarmInsureTableDialog extends JDialog {
	
	private static AlarmInsureTableDialog dialog = null;
	private JTextField currentTxt = new JTextField(String.valueOf(0));
	private JLabel totalLab = new JLabel();
	private int currentPage = 0;
	private int totalPage = 0;
	private final int pageCount = 30;
	private Vector results = null;
	private DTableModel model;
	
	int type = 0;
	

	/**
	 * Only the first call uses type, x and y, and later calls return the existing dialog
	 * unchanged. Closing the window disposes it and clears the field, so the next call builds a
	 * new dialog for the new type.
	 */
	public static AlarmInsureTableDialog getInstance(IBrowser browser,int type,
			int x, int y) {
		if (dialog == null) {
			dialog = new AlarmInsureTableDialog(browser, type, x, y);
			
			dialog.addWindowListener(new WindowAdapter() {
				@Override
				public void windowClosing(WindowEvent e) {
					dialog.dispose();
					dialog = null;
				}
			});
		}
		return dialog;
	}

	private AlarmInsureTableDialog(IBrowser browser,int type, int x, int y) {
		// The dialog is modeless and owned by the browser's ancestor frame. initData runs before
		// init so that results and totalPage are set when getTablePanel builds the first page.
		super(browser.getAncestorFrame(), false);
		this.type = type;
		initData();
		init(x, y);
	}

	private void init(int x, int y) {
		setBounds(x + 33, y + 20, 500, 600);
		
		JPanel contentPane = (JPanel) getContentPane();
		contentPane.setLayout(new BorderLayout());
		contentPane.add(getTablePanel(), "Center");
		contentPane.add(getButtonPanel(), "South");
	}

	private Component getTitlePanel() {
		JPanel jp = new JPanel();
		jp.setBorder(BorderFactory.createEtchedBorder());
		jp.setPreferredSize(new Dimension(0, 40));
		String typeStr = "";
		// Types 1 to 4 give a title prefix, and any other type leaves the prefix empty.
		switch (type) {
		case 1:
			typeStr = "设备";
			break;
		case 2:
			typeStr = "系统";
			break;
		case 3:
			typeStr = "预警";
			break;
		case 4:
			typeStr = "计划";
			break;
		default:
			break;
		}
		Font font = new Font(typeStr+"类型已确认告警信息", Font.BOLD, 16);
		JLabel jl = new JLabel(typeStr+"类型已确认告警信息");
		jl.setFont(font);
		jp.add(jl);
		return jp;
	}
	
	private void initData() {
		String query = "select fault_descr,occur_time from hisdb.ialarm.alarm_brief_all"
				+ " where ack_status='" + '1' + "' and alarm_type='" + type + "'"
				+ " order by occur_time desc";
		try {
			results = DataClient.RDBCommand(query);
			// Rounds the page count up: 61 rows give 61/30 = 2 remainder 1, so 3 pages, 60 rows
			// give exactly 2, and no rows give 0 pages.
			if(results.size()%pageCount == 0)
			    totalPage = results.size()/pageCount;
			else
				totalPage = results.size()/pageCount + 1;
			totalLab.setText(String.valueOf(totalPage));
			
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
	}
	
	private Component getButtonPanel() {
		JPanel jp = new JPanel();
		jp.setBorder(BorderFactory.createEtchedBorder());
		jp.setPreferredSize(new Dimension(0, 40));
		jp.setLayout(new BoxLayout(jp, BoxLayout.LINE_AXIS));
		final JLabel firstBtn = getButton("首页");
		final JLabel preBtn = getButton("上一页");
		final JLabel goBtn = getButton("跳转");
		final JLabel nextBtn = getButton("下一页");
		final JLabel lastBtn = getButton("末页");
		currentTxt.setHorizontalAlignment(JTextField.RIGHT);
		currentTxt.setPreferredSize(new Dimension(40, 24));
		currentTxt.setMaximumSize(new Dimension(40, 24));
		currentTxt.setMaximumSize(new Dimension(40, 24));
		jp.add(new JPanel());
		jp.add(firstBtn);
		jp.add(new JLabel("  "));
		jp.add(preBtn);
		jp.add(new JLabel("  "));
		jp.add(currentTxt);
		jp.add(new JLabel("/"));
		jp.add(totalLab);
		jp.add(goBtn);
		jp.add(new JLabel("  "));
		jp.add(nextBtn);
		jp.add(new JLabel("  "));
		jp.add(lastBtn);
		jp.add(new JPanel());
		return jp;
	}

	private JLabel getButton(String name) {
		final JLabel jl = new JLabel(name);
		jl.setHorizontalAlignment(JLabel.CENTER);
		jl.setPreferredSize(new Dimension(60, 24));
		jl.setMaximumSize(new Dimension(60, 24));
		jl.setMaximumSize(new Dimension(60, 24));
		jl.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
		jl.setBackground(Color.LIGHT_GRAY);
		
		jl.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseExited(MouseEvent e) {
				jl.setBackground(Color.LIGHT_GRAY);
			}
			@Override
			public void mouseEntered(MouseEvent e) {
				jl.setBackground(Color.BLUE);
			}
			@Override
			public void mouseClicked(MouseEvent e) {
				if(jl.getText().equals("首页")){
					initData();
					model.setItems(getCurrentResult(1));
				}else if(jl.getText().equals("末页")){
					initData();
					model.setItems(getCurrentResult(totalPage));
				}else if(jl.getText().equals("上一页")){
					initData();
					// At page 1 the previous-page click stays on 1, and at totalPage the next-page
					// click stays put, so the current page is simply reloaded.
					if(currentPage>1)
					  currentPage = currentPage - 1;
					model.setItems(getCurrentResult(currentPage));
				}else if(jl.getText().equals("下一页")){
					initData();
					if(currentPage<totalPage)
					  currentPage = currentPage + 1;
					model.setItems(getCurrentResult(currentPage));
				}else if(jl.getText().equals("跳转")){
					initData();
					// Non-numeric text makes Integer.parseInt throw NumberFormatException, and
					// numbers outside 1..totalPage leave the table as it is.
					int i = Integer.parseInt(currentTxt.getText());
					if(i <= totalPage && i >= 1){
						model.setItems(getCurrentResult(i));
					}
				}
			}
		});
		
		return jl;
	}

	private Component getTablePanel() {
		JPanel jp = new JPanel();
		jp.setLayout(new BorderLayout());
		JScrollPane jsp = new JScrollPane(
				JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
				JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		Vector columnNames = new Vector();
		columnNames.add("序号");
		columnNames.add("时间");
		columnNames.add("告警信息");

		DTable jt = new DTable();
		
		// getCurrentResult returns null when there are no pages, so an empty row vector is given
		// to the model instead.
		Vector items = getCurrentResult(1);
		if(items == null){
			items =  new Vector();
		}
		model = new DTableModel(items, columnNames);
		jt.setModel(model);
		// the row number column is kept in the model but hidden
		jt.getColumnModel().getColumn(0).setMinWidth(0);
		jt.getColumnModel().getColumn(0).setMaxWidth(0);
		jt.getColumnModel().getColumn(0).setPreferredWidth(0);
		// Fixes the time column at 150 pixels, and the description column takes the rest of the
		// width.
		jt.getColumnModel().getColumn(1).setMinWidth(150);
		jt.getColumnModel().getColumn(1).setMaxWidth(150);
		jt.getColumnModel().getColumn(1).setPreferredWidth(150);
		jsp.getViewport().add(jt);
		jp.add(jsp);
		return jp;
	}
	
	private Vector getCurrentResult(int currentPage){
		Vector v = null;
		initData();
		// A page out of range returns null and leaves currentPage and the page field unchanged.
		if((currentPage <= totalPage)&&(currentPage >= 1)){
			v = new Vector();
			this.currentPage = currentPage;
			currentTxt.setText(String.valueOf(this.currentPage));
			// Page 2 starts at index 30 and covers indexes 30 to 59, numbered 31 to 60. The last
			// page stops at results.size().
			int beginpos = (currentPage - 1)*pageCount;
			for(int i = beginpos;i<beginpos + pageCount;i++){
				if(i < results.size()){
					Vector vv = new Vector();
					vv.add(i+1);
					SimpleDateFormat format = new SimpleDateFormat(
							"yyyy-MM-dd HH:mm:ss");
					// Column 1 of each result row is read as seconds and multiplied by 1000 to
					// give the milliseconds java.util.Date expects.
					long time = ((DataUnit) (((Vector) results.get(i)).get(1)))
							.getLongData() * 1000L;
					vv.add(format.format(new Date(time)));
					v.add(vv);
					// The description is added after vv is stored in v, but v holds the same
					// object, so each row ends as number, time, description, matching columnNames.
					vv.add(((Vector) results.get(i)).get(0));
				}
			}
		}
		return v;
	}

	public static void main(String[] args) {
		AlarmInsureTableDialog aitd = AlarmInsureTableDialog.getInstance(null,2,100, 100);
		aitd.setVisible(true);
	}
}
