/*
 * Shows a popup listing the alarms of one alarm type under a clicked label, loading the data off
 * the event thread. showPopuMenu opens an empty AlarmPopupMenu at once and arms a repeating 300 ms
 * timer that reveals a progress bar if loading is slow. A SwingWorker then queries unacknowledged
 * ("0") and acknowledged ("1") alarms, optionally limited to the user's current responsible area.
 * It publishes groups of menu items, which process adds into the popup's JList, and this stops the
 * shared timer. Clicking a row hides the popup and runs the item's action, which loads a layout
 * view for that alarm or, for the confirm-all row, sends an acknowledge-all event.
 */
package syrilia.browser.control;

import agency.MidLayerAccessException;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.ListCellRenderer;
import javax.swing.SwingWorker;
import javax.swing.Timer;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

import syrilia.IBrowser;
import syrilia.browser.docking.DBUtility;
import syrilia.browser.docking.topics.event.Alarm_ACK;
import syrilia.browser.viewctrls.ChangeBOBVC;

import support.DataClient;
import support.SystemConfig;
import support.midEvent.MidEventInfo;

public class AlarmLightHandler {
	
	private IBrowser browser;
	
	/**
	 * Delay before the progress bar appears; if the first results reach process within this time,
	 * stopTimer runs before the first tick and the bar never shows.
	 */
	private static final short DEFAULT_DELAY = 300; //ms
	
	/**
	 * When true, each popup arms the delayed progress bar and the listener that stops it.
	 */
	private boolean isOpenDelay = Boolean.TRUE;
	
	/**
	 * Only one timer is tracked at a time: a new popup overwrites this reference, and stopTimer
	 * clears it from the worker, process or popup listener.
	 */
	private Timer timer = null;
	
	
	AlarmLightHandler(IBrowser browser, AlarmLightPanel alarmLightPanel) {
		this.browser = browser;
	}
	
	public void showPopuMenu(JLabel label, final int  alarmType) {
		
		final AlarmPopupMenu pm = new AlarmPopupMenu("");

		// A freshly built menu is never visible yet, so it is shown empty right away, anchored at
		// the label's bottom-left edge, and fills in as results arrive.
		if (!pm.isVisible()) {
			pm.show(label, 0, label.getHeight());
		}
		
		// The listener stops the timer if the user closes the popup before loading ends, so the
		// tick no longer repacks a hidden menu.
		if (isOpenDelay) {
			registListener(pm);
			timer = createDelayTimer(pm);
			timer.start();
		}

		SwingWorker<String, ArrayList<JMenuItem>> worker = new SwingWorker<String, ArrayList<JMenuItem>>() {//泛型一（String）表示doInBackground的返回值类型，泛型二表示中间过程即调用publish后的产物.
			@Override
			protected String doInBackground() {
				List<AlarmMode> alarms = null;
				List<AlarmMode> alarms0 = null;
				List<AlarmMode> alarms1 = null;

				ArrayList<JMenuItem> menu = new ArrayList<JMenuItem>();
				ArrayList<ArrayList> menuArray = new ArrayList<ArrayList>();
				ArrayList<List<AlarmMode>> menuAll = new ArrayList<List<AlarmMode>>();

				try {
					// A result of 0 makes getAllAlarmData build SQL against the history tables;
					// any other value uses the realtime query.
					int isHisDB = -1;
					isHisDB = DBUtility.isHisDBException();		//判断实时数据库和历史数据库是否可用
					
					System.out.println("+++++++++++++++++++++++ "+DBUtility.isResponsible());
					// In responsible mode both queries also filter by the current area value,
					// otherwise all areas are listed.
					if(DBUtility.isResponsible()){
						long aorName = DBUtility.getCurrentResponsible();		//获取用户当前所处的种子权位
						System.out.println("aorName ========= "+aorName);
				
						alarms0 = getAllAlarmData(alarmType, isHisDB, "0", aorName);	//ALARM_TYPE ACK_STATUS AOR_NAME
						alarms1 = getAllAlarmData(alarmType, isHisDB, "1", aorName);
					}else{
						alarms0 = getAllAlarmData(alarmType, isHisDB, "0");	//ALARM_TYPE ACK_STATUS
						alarms1 = getAllAlarmData(alarmType, isHisDB, "1");
					}
					
					if(alarms0 != null && alarms0.size() > 0) {
						menuAll.add(alarms0);
					}
					if(alarms1 != null && alarms1.size() > 0) {
						menuAll.add(alarms1);
					}
					
				}catch(MidLayerAccessException ea) {
					// On a query failure nothing is published; the error text is returned and done
					// shows it in a dialog instead of the list.
					stopTimer();
					return "中断 = ["+ea.getMessage()+"]";
				}	
				
				// Groups are built in display order: the confirm-all row only when at least one
				// alarm exists, then unacknowledged, then acknowledged items.
				if((alarms0 != null && alarms0.size() > 0) || (alarms1 != null && alarms1.size() > 0) ){
					ArrayList<JMenuItem> confirmAllItem = new ArrayList<JMenuItem>();
					JMenuItem confirmAllMenuItem = createConfirmAll(alarmType);
					confirmAllItem.add(confirmAllMenuItem);
					menuArray.add(confirmAllItem);
				}
				
				if(alarms0 != null && alarms0.size() > 0) {
					ArrayList<JMenuItem> list = new ArrayList<JMenuItem>();
					
					for (AlarmMode alarmMode : alarms0) {	//未确认，红色
						// The row text is the formatted occur time, a space, the fault description
						// and the app description in parentheses, e.g. "<time> Pump fault
						// (Water)".
						String labelText = DBUtility.getDateTime(alarmMode.getOccurTime()+"", "0") + " " + alarmMode.getFaultDescr() + " (" +alarmMode.getAppDescr()+ ")"; 
						list.add(createMenuItem(labelText, alarmMode,null,"0"));
					}
					menuArray.add(list);
				}
				
				if(alarms1 != null && alarms1.size() > 0) {
					ArrayList<JMenuItem> list1 = new ArrayList<JMenuItem>();
					for (AlarmMode alarmMode : alarms1) {	//已确认，黑色
						String labelText = DBUtility.getDateTime(alarmMode.getOccurTime()+"", "0") + " " + alarmMode.getFaultDescr() + " (" +alarmMode.getAppDescr()+ ")"; 
						list1.add(createMenuItem(labelText, alarmMode,null,"1"));
					}
					menuArray.add(list1);
				}
				
				// Each array element is passed to publish as a separate chunk, so process receives
				// one item list per group.
				ArrayList[] menus = new ArrayList[menuArray.size()];
				for (int i = 0; i < menuArray.size(); i++) {
					menus[i] = menuArray.get(i);
				}
				
				publish(menus);

				return "Done";
			}
			
			@Override
			protected void done() {
				try {
					String result = get();
					// Any result other than "Done" is treated as error text: the bar and popup are
					// hidden before the message dialog opens.
					if (result != null && !"Done".equals(result)) {
						pm.setBarVisible(false);
						pm.setVisible(false);
						JOptionPane.showMessageDialog(browser.getAncestorFrame(), result);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			
			@Override
			protected void process(List chunks) {

				// The first delivered data ends the waiting phase, so the timer is stopped and any
				// shown bar is hidden.
				if(isOpenDelay) {
					stopTimer();
				}
				if(pm.isBarVisible()) {
					pm.setBarVisible(false);
				}
				if (chunks != null) {

					// Swing may coalesce several publish calls into one process call, so every
					// chunk in the list is added.
					for (int i = 0; i < chunks.size(); i++) {
						ArrayList<JMenuItem> list1 = (ArrayList)chunks.get(i);
						
						for (JMenuItem jMenuItem : list1) {
							pm.add(jMenuItem);
						}

						// A separator follows every group, including the last one.
						pm.add(new JSeparator());	// 添加分隔条
					}
				}

				// Repacking lets the popup grow to fit the rows just added to its list.
				pm.pack();
			}
		};
		worker.execute();
		
	}
	
	private void registListener(JPopupMenu pm){
		pm.addPopupMenuListener(new PopupMenuListener() {
			public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
			}

			public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
				stopTimer();
			}

			public void popupMenuCanceled(PopupMenuEvent e) {
				stopTimer();
			}
		});
	}
	
	/**
	 * Safe to call repeatedly: a second call finds the field null and returns.
	 */
	private void stopTimer() {
		if (timer == null) {
			return;
		}

		if (timer.isRunning())
			timer.stop();
		timer = null;
	}

	/**
	 * A Swing Timer repeats by default, so every 300 ms tick shows the bar and repacks until
	 * stopTimer stops it.
	 */
	private Timer createDelayTimer(final AlarmPopupMenu pm) {
		return new Timer(DEFAULT_DELAY, new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				pm.setBarVisible(true);
				pm.pack();
			}
		});
	}

	private JMenuItem createMenuItem(String labelText, final AlarmMode alarmModel, final AlarmModel index) {

		// Items made here always carry status "0", so the renderer paints them red.
		JMenuItem menuItem = new Re_AlarmMenuItem(labelText, "0");
		menuItem.addActionListener(new ActionListener() {
			
			public void actionPerformed(ActionEvent e) {
				// Appending "" turns a missing property into the text "null", so the comparison
				// never sees a null; only "FJ" triggers the extra hit handling before the view
				// loads.
				String currentLocalRegion = SystemConfig.getConfigProperties("system.properties").get("localRegion") + "";
				if (!currentLocalRegion.equals("") && currentLocalRegion.equals("FJ")) {
					new ChangeBOBVC(browser).alarmlightHit();
				}
				browser.stopLocateThread();
				new LayoutViewLoadHandler(browser).loadView(e, alarmModel);

			}

		});
		return menuItem;
	}
	
	private JMenuItem createMenuItem(String labelText, final AlarmMode alarmModel, final AlarmModel index, String ackStatus) {

		// The given acknowledge status decides the text colour in Re_AlarmCellRenderer.
		JMenuItem menuItem = new Re_AlarmMenuItem(labelText, ackStatus);
		menuItem.addActionListener(new ActionListener() {
			
			public void actionPerformed(ActionEvent e) {
				String currentLocalRegion = SystemConfig.getConfigProperties("system.properties").get("localRegion") + "";
				if (!currentLocalRegion.equals("") && currentLocalRegion.equals("FJ")) {
					new ChangeBOBVC(browser).alarmlightHit();
				}
				browser.stopLocateThread();
				new LayoutViewLoadHandler(browser).loadView(e, alarmModel);
			}
		});
		return menuItem;
	}
	
	/**
	 * Items are stored in the popup's list model rather than added as menu components; the
	 * renderer reads their text, font and status, and a click calls doClick to run their
	 * listeners.
	 */
	private class Re_AlarmMenuItem extends JMenuItem {

		private String ack_statuS = "";
		
		public String getAck_statuS() {
			return ack_statuS;
		}

		public void setAck_statuS(String ack_statuS) {
			this.ack_statuS = ack_statuS;
		}

		private Re_AlarmMenuItem(String label, String ack_statuS) {
			super(label);
			this.ack_statuS = ack_statuS;
		}

		public String toString() {
			// Full-width spaces on both sides give the rendered row text a margin.
			return "　" + getText() + "　";
		}

	}
	
	private JMenuItem createConfirmAll(final int alarmType) {

		JMenuItem menuItem = new Re_AlarmMenuItem("报警全部确认", "0");
		// Style 1 is Font.BOLD, so the confirm-all row stands out in bold 16 point text.
		menuItem.setFont(new Font("宋体",1,16));
		menuItem.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				int result = JOptionPane.showConfirmDialog(browser.getAncestorFrame(), "是否全部确认?", "全部确认", JOptionPane.YES_NO_OPTION);
				// 0 is JOptionPane.YES_OPTION; choosing No or closing the dialog sends nothing.
				if (result == 0) {
					String contextName = browser.getContextManager().getCurrentContext().getContextName();
					
					String device_id = null;
					// The event carries only the alarm type and operation type 2; the device,
					// occur time and index time fields are set to 0.
					byte alarm_type = (byte) alarmType;
					int op_type = 2;
					Alarm_ACK all_ALARM_ACK = new Alarm_ACK();
					MidEventInfo alarm_info = new MidEventInfo(contextName, device_id,
							null, "ALL_ALARM_ACK", -1);

					alarm_info.setMessageChanel(36);
					all_ALARM_ACK.setEventInfo(alarm_info);
					all_ALARM_ACK.setDev_id(0);
					all_ALARM_ACK.setOccur_time(0);
					all_ALARM_ACK.setIndex_time(0);
					all_ALARM_ACK.setAlarm_type(alarm_type);
					all_ALARM_ACK.setOp_type((byte) op_type);
					try {
						// 发送变更广播事件
						System.out.println("----------发送综合告警全部确认事件---------------------");
						DataClient.sendEvent(all_ALARM_ACK);
					} catch (MidLayerAccessException e1) {
						System.err.println("发送综合告警全部确认事件错误");
					}
				}
			}

		});
		return menuItem;
	}
	
	private class Re_AlarmCellRenderer extends JLabel implements ListCellRenderer {
		private Color oddColor = new Color(219, 228, 235);
		private Color evenColor = Color.WHITE;
		private Color ack_Color = Color.BLACK;			//已确认字体颜色
		private Color nonack_Color = Color.RED;			//未确认字体颜色
		
		public Re_AlarmCellRenderer() {
			setOpaque(true);
		}

		public Component getListCellRendererComponent(JList list,
				Object value, int index, boolean isSelected,
				boolean cellHasFocus) {

			// The value must be a non-null Re_AlarmMenuItem, since it is cast and read before the
			// null check below.
			setText(value.toString());
			Re_AlarmMenuItem tmp = ((Re_AlarmMenuItem) value);
			setFont(tmp.getFont());

			if (isSelected) {
				setBackground(list.getSelectionBackground());
				setForeground(list.getSelectionForeground());
			} else {
				// Status "0" paints red, any other status black; selected rows use the list's
				// selection colours instead.
				if(tmp.getAck_statuS().equals("0")){
					setForeground(nonack_Color);
				}else{
					setForeground(ack_Color);
				}
				// Rows alternate by index parity, e.g. index 3 gives 3 & 1 = 1 and gets the tinted
				// colour, while index 4 is white.
				if ((index & 1) != 0) {
					setBackground(oddColor);
				} else {
					setBackground(evenColor);
				}
			}

			// set tooltip
			if (value != null) {
				setToolTipText(value + "");
			}
			return this;
		}
	}

	/**
	 * Holds an indeterminate progress bar and a scrollable JList in place of real menu entries, so
	 * long alarm lists can scroll.
	 */
	private class AlarmPopupMenu extends JPopupMenu {
		private final int visiableCount = 20;
		private DefaultListModel model = new DefaultListModel();
		private JList list = new JList(model);
		private JProgressBar bar = new JProgressBar();

		AlarmPopupMenu(String text) {
			super(text);
			
			bar.setPreferredSize(new Dimension(100, 20));
			bar.setIndeterminate(true);
			bar.setVisible(false);
			this.add(bar);
			
			this.setBorder(BorderFactory.createLineBorder(Color.GRAY));
			
			list.setFixedCellHeight(20);
			// Starts at zero rows; updateMenuSize raises the count as items are added.
			list.setVisibleRowCount(0);
			list.setCellRenderer(new Re_AlarmCellRenderer());
			
			list.addMouseMotionListener(new MouseAdapter() {
				// Selecting the row under the cursor gives the list the hover highlight of a menu.
				public void mouseMoved(MouseEvent e) {
					 Point p = e.getPoint();
					 
					 int index = list.locationToIndex(p);
					 if(index != -1) {
						 list.setSelectedIndex(index);
					 }
				}
			});
			
			list.addMouseListener(new MouseAdapter() {
				public void mouseClicked(MouseEvent e) {
					Re_AlarmMenuItem selected = (Re_AlarmMenuItem)list.getSelectedValue();
					if(selected == null) {
						return;
					}
					// The popup is hidden before the action runs, so the view load happens with
					// the menu closed.
					setVisible(false);
					selected.doClick();
				}
			});
			JScrollPane jsp = new JScrollPane(list);
			jsp.setBorder(null);
			this.add(jsp);
		}

		public void setBarVisible(boolean visible) {
			bar.setVisible(visible);
		}

		public boolean isBarVisible() {
			return bar.isVisible();
		}

		public JMenuItem add(Action a) {
			JMenuItem jmi = super.add(a);
			this.add(jmi);
			return jmi;
		}

		public JMenuItem add(JMenuItem menuItem) {
			model.addElement(menuItem);
			updateMenuSize();
			return menuItem;
		}

		/**
		 * Up to 20 items the list shows one row more than the item count, e.g. 5 items give 6
		 * rows; past 20 the count stays at 21 and the scroll pane scrolls.
		 */
		private void updateMenuSize() {
			int rank = model.getSize();
			if(rank <= visiableCount) {
				list.setVisibleRowCount(rank+1);
			}
		}

		public Dimension getPreferredSize() {
			Dimension size = super.getPreferredSize();
			// Width is capped at 450 pixels however long the labels are; height is left as
			// computed.
			size.width = Math.min(size.width, 450);
			return size;
		}
	}
	/**
	 * History mode queries only unacknowledged rows; realtime mode filters alarm_type and
	 * ack_status 0, and a negative alarmType there returns null.
	 */
	private List<AlarmMode> getAllAlarmData(int alarmType, int isHisDB) throws MidLayerAccessException {
		
		if(isHisDB==0){	//查询历史库
			String sql = "SELECT FAULT_DESCR, DEV_ID, ST1_ID, ST2_ID, OCCUR_TIME, ALARM_TYPE, ALARM_TYPE1, ALARM_TYPE2, ALARM_TYPE3, INDEX_TIME, LIMIT_TYPE FROM HISDB.IALARM.ALARM_BRIEF "
						+ " WHERE ALARM_TYPE='" + alarmType + "' AND  ACK_STATUS='0'"
						+ " AND VISIBLE>0"
						+ " ORDER BY  OCCUR_TIME DESC";
			
			return DBUtility.getAlarmDefrentMode(sql);
		}else{
			if (alarmType >= 0) {
				Vector columnName = new Vector();
				Vector value = new Vector();
				columnName.add("alarm_type");
				columnName.add("ack_status");
				value.add(alarmType);
				value.add(0);
				return DBUtility.getAlarmMode_realtime(columnName, value);
			}
		}
		return null;
	}
	
	/**
	 * Same split as above but with the requested status; the realtime query also requires visible
	 * "1" to match the history query's VISIBLE>0.
	 */
	private List<AlarmMode> getAllAlarmData(int alarmType,int isHisDB, String ack_status) throws MidLayerAccessException {
		if(isHisDB==0){	//查询历史库
			String sql = "SELECT FAULT_DESCR, DEV_ID, ST1_ID, ST2_ID, OCCUR_TIME, ALARM_TYPE, ALARM_TYPE1, ALARM_TYPE2, ALARM_TYPE3, INDEX_TIME, LIMIT_TYPE, ALARM_ID, NO_APP_INFO_FLAG, ALARM_LEVEL, SOURCE_APP," +
						" DEV_DESCR, ACK_STATUS, APP_DESCR FROM HISDB.IALARM.ALARM_BRIEF "
						+ " WHERE ALARM_TYPE='" + alarmType + "' AND  ACK_STATUS= "+ack_status
						+ " AND VISIBLE>0"
						+ " ORDER BY  OCCUR_TIME DESC";
			
			return DBUtility.getAlarmMode(sql);
		}else{
			if (alarmType >= 0) {
				Vector columnName = new Vector();
				Vector value = new Vector();
				columnName.add("alarm_type");
				columnName.add("ack_status");
				columnName.add("visible");
				value.add(alarmType);
				value.add(ack_status);
				value.add("1");
				return DBUtility.getAlarmMode_realtime(columnName, value);
			}
		}
		return null;
	}
	
	/**
	 * The history query also matches the area value against either AOR_NAME or AOR_NAME1; the
	 * realtime query passes the current responsible value from DBUtility.
	 */
	private List<AlarmMode> getAllAlarmData(int alarmType, int isHisDB, String ack_status, long aorName) throws MidLayerAccessException {
		if(isHisDB == 0){	//查询历史库
			String sql = "SELECT FAULT_DESCR, DEV_ID, ST1_ID, ST2_ID, OCCUR_TIME, ALARM_TYPE, ALARM_TYPE1, ALARM_TYPE2, ALARM_TYPE3, INDEX_TIME, LIMIT_TYPE, ALARM_ID, NO_APP_INFO_FLAG, ALARM_LEVEL, SOURCE_APP," +
						" DEV_DESCR, ACK_STATUS, APP_DESCR FROM HISDB.IALARM.ALARM_BRIEF "
						+ " WHERE ALARM_TYPE='" + alarmType + "' AND  ACK_STATUS= "+ack_status
						+ " AND (AOR_NAME='"+aorName+"' OR AOR_NAME1='"+aorName+"')"
						+ " AND VISIBLE>0"
						+ " ORDER BY  OCCUR_TIME DESC";
			
			return DBUtility.getAlarmMode(sql);
		}else{
			if (alarmType >= 0) {
				Vector columnName = new Vector();
				Vector value = new Vector();
				columnName.add("alarm_type");
				columnName.add("ack_status");
				value.add(alarmType);
				value.add(ack_status);
				columnName.add("visible");
				value.add("1");
				return DBUtility.getAlarmMode_realtime(columnName, value, DBUtility.getCurrentResponsible());
			}
		}
		return null;
	}
}
