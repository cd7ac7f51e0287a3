/*
 * Shows a popup under an alarm light that lists the alarms of one type, loading them on a
 * background thread so the Swing event thread never waits on the database. showPopuMenu first
 * shows an empty AlarmPopupMenu under the label, then a SwingWorker fetches the unacknowledged
 * ("0") and acknowledged ("1") alarms through the getAllAlarmData overloads and turns them into
 * groups of Re_AlarmMenuItem. The worker publishes the groups, and process() adds them to the
 * menu's list. A 300 ms timer, shared through the timer field, reveals an indeterminate progress
 * bar only if loading is slow. The worker, process() and the menu's close listener all end that
 * timer through stopTimer.
 */
package syrilia.browser.docking.topics;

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
import syrilia.browser.control.AlarmMode;
import syrilia.browser.control.AlarmModel;
import syrilia.browser.control.LayoutViewLoadHandler;
import syrilia.browser.docking.DBUtility;
import syrilia.browser.docking.topics.event.Alarm_ACK;

import support.DataClient;
import support.midEvent.MidEventInfo;

/**
 * One handler serves one light panel, and it keeps only the timer from the most recent
 * showPopuMenu call.
 */
public class AlarmLightHandler2 {

	private IBrowser browser;
	private AlarmLightPanel2 lightPanel;
	/**
	 * Swing Timer delays are in milliseconds, so the progress bar appears only after 0.3 s without
	 * results.
	 */
	private static final short DEFAULT_DELAY = 300;//懒加载延时的时间
	/**
	 * When false, no timer is created, so the progress bar never becomes visible.
	 */
	private boolean isOpenDelay = Boolean.TRUE; //是否打开延时功能
	/**
	 * Each showPopuMenu call overwrites this field, and stopTimer sets it back to null.
	 */
	private Timer timer = null;
	private boolean useOld = false;
	/**
	 * 灯上报警的处理类
	 * @param browser
	 * @param lightPanel
	 */
	AlarmLightHandler2 (IBrowser browser , AlarmLightPanel2 lightPanel) {
		this.browser = browser;
		this.lightPanel = lightPanel;
	}
	
	
	/**
	 * The menu is new on every call, so isVisible() is false and it is always shown empty at the
	 * bottom edge of the label before any data arrives.
	 */
	public void showPopuMenu (final JLabel invoker ,final int alarmType) {
		final AlarmPopupMenu menu = new AlarmPopupMenu("");
		if(!menu.isVisible()){
			menu.show(invoker ,0, invoker.getHeight());
		}
		
		if(isOpenDelay){
			// The listener is registered before the timer starts, so closing the menu at any point
			// cancels the pending bar reveal.
			registListener(menu);
			timer = createDelayTimer(menu);
			timer.start();
		}
		
		
		new SwingWorker<String, ArrayList<JMenuItem>> () {

			@Override
			protected String doInBackground() {
				List<List<JMenuItem>> list = new ArrayList<List<JMenuItem>>();
				List<List<AlarmMode>> alarmList = new ArrayList<List<AlarmMode>>();
				List<AlarmMode> NonAckAlarmList = null;
				List<AlarmMode> AckAlarmList = null;
				try{
					int dbConId = -1;
					// dbConId of 0 makes getAllAlarmData build SQL against the history database,
					// and any other value uses the realtime query.
					dbConId =DBUtility.isHisDBException();
					// In responsible-area mode, both lists are filtered to the current responsible
					// user.
					if(DBUtility.isResponsible()) {
						long userId =  DBUtility.getCurrentResponsible();
						NonAckAlarmList = getAllAlarmData(alarmType ,dbConId , "0" , userId );
						AckAlarmList = getAllAlarmData(alarmType ,dbConId ,"1",userId);
					}else {
						NonAckAlarmList = getAllAlarmData(alarmType ,dbConId ,"0");
						AckAlarmList = getAllAlarmData(alarmType ,dbConId ,"1");
					}
					
					if(NonAckAlarmList!=null&&NonAckAlarmList.size()>0){
						alarmList.add(NonAckAlarmList);
					}
					if(AckAlarmList!=null&&AckAlarmList.size()>0){
						alarmList.add(AckAlarmList);
					}
				}catch(MidLayerAccessException e){//取数据失败
					stopTimer();//停止延时计时器
					return "中断 = [" + e.getMessage() + "]";
				}
				
				
				// The bold confirm-all item forms the first group, and only when at least one
				// alarm exists. With no alarms, nothing is published except an empty array.
				if((NonAckAlarmList !=null&& NonAckAlarmList.size()>0)||(AckAlarmList!=null&&AckAlarmList.size()>0)){//生成全部确认按钮
					JMenuItem item = createConfirmAll(alarmType);
					List<JMenuItem> confirmAll = new ArrayList<JMenuItem>();
					confirmAll.add(item);
					list.add(confirmAll);
				}
				
				if(NonAckAlarmList !=null&& NonAckAlarmList.size()>0){//未确认的报警
					List<JMenuItem> itemList = new ArrayList<JMenuItem>();
					for(AlarmMode temp : NonAckAlarmList) {
						// The label is the formatted occur time followed by the fault description.
						// The "0" status passed below makes the renderer paint this row red.
						String name = DBUtility.getDateTime(temp.getOccurTime() + "", "0");
						name += " " +  temp.getFaultDescr();
						JMenuItem item = createMenuItem(name,temp ,null ,"0");
						itemList.add(item);
					}
					list.add(itemList);
					
				}
				
				if(AckAlarmList!=null&&AckAlarmList.size()>0){
					List<JMenuItem> itemList = new ArrayList<JMenuItem>();
					for(AlarmMode temp : AckAlarmList) {
						String name = DBUtility.getDateTime(temp.getOccurTime() + "", "0");
						name += " " +  temp.getFaultDescr();
						JMenuItem item = createMenuItem(name,temp ,null ,"1");
						itemList.add(item);
					}
					list.add(itemList);
				}
		
				
				
				// All groups go out in one publish call, so process() receives each group as one
				// chunk. For example, 2 unacknowledged and 1 acknowledged alarm give three chunks:
				// confirm-all, 2 items, 1 item.
				publish(list.toArray(new ArrayList[list.size()]));
				return "Done";
			}
			@Override
			protected void done() {
				try {
					String result = get();
					// Any result other than "Done" is an error message. The bar and menu are
					// hidden first, so the dialog does not appear over a half-built popup.
					if (result != null && !"Done".equals(result)) {
						menu.setBarVisible(false);
						menu.setVisible(false);
						JOptionPane.showMessageDialog(browser.getAncestorFrame(), result);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			@Override
			protected void process(List<ArrayList<JMenuItem>> chunks) {
				// The timer is stopped before the bar is hidden, so a later tick cannot make the
				// bar visible again once results are shown.
				if(isOpenDelay){
					stopTimer();
				}
				if(menu.isBarVisible()) {
					menu.setBarVisible(false);
				}
				if(chunks!=null){
					for(int i =0; i<chunks.size(); i++){
						List<JMenuItem> all = chunks.get(i);
						for(JMenuItem temp : all) {
							// These calls go through the overridden add(JMenuItem), so items land
							// in the JList model rather than as popup children. The JSeparator is
							// a plain Component and goes to the popup itself.
							menu.add(temp);
						}
						menu.add(new JSeparator());
					}
				}
				// pack() is needed because the list's visible row count has grown, and the popup
				// would otherwise keep its empty size.
				menu.pack();
			}
		}.execute();
	}
	
	
	/**
	 * Stops the timer when the menu closes or is cancelled, so the timer cannot keep packing a
	 * menu that is gone.
	 */
	private void registListener(JPopupMenu menu) {
		menu.addPopupMenuListener(new PopupMenuListener() {
			
			@Override
			public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
				
			}
			
			@Override
			public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
				stopTimer();
				
			}
			
			@Override
			public void popupMenuCanceled(PopupMenuEvent e) {
				stopTimer();
				
			}
		});
		
	}
	
	
	
	/**
	 * Null-safe, and it clears the field, so repeated calls from the worker, process() and the
	 * listener are harmless.
	 */
	private void stopTimer() {
		if(timer == null) {
			return;
		}
		if(timer.isRunning()) {
			timer.stop();
		}
		timer = null;
	}
	
	
	
	/**
	 * A Swing Timer repeats by default, so each tick sets the bar visible and packs again until
	 * stopTimer runs.
	 */
	private Timer createDelayTimer(final AlarmPopupMenu menu) {
		return new Timer(DEFAULT_DELAY, new  ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				menu.setBarVisible(true);
				menu.pack();
			}
		});
	}
	
	private JMenuItem createMenuItem(String name ,final AlarmMode alarm,final AlarmModel model) {
		final JMenuItem item = new Re_AlarmMenuItem(name,"0");
		item.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				browser.stopLocateThread();
				new LayoutViewLoadHandler(browser).loadView(e,null);
			}
		});
		return item;
	}
	
	/**
	 * The click stops the browser's locate thread, then loads the layout view for this alarm.
	 * ack_status decides the row colour.
	 */
	private JMenuItem createMenuItem(String name ,final AlarmMode alarm,final AlarmModel model,String ack_status) {
		final JMenuItem item = new Re_AlarmMenuItem(name,ack_status);
		item.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				browser.stopLocateThread();
				new LayoutViewLoadHandler(browser).loadView(e,alarm);
			}
		});
		return item;
	}
	
	
	/**
	 * After a yes/no confirmation, the item sends one Alarm_ACK for the whole alarm type with
	 * device id 0, zero times and op type 2. A send failure is only printed, and nothing is
	 * retried.
	 */
	private JMenuItem createConfirmAll( final int alarmType) {
		final JMenuItem item = new Re_AlarmMenuItem("报警全部确认","0");
		item.setFont(new Font("宋体",Font.BOLD, 16));
		item.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				int canOpt = JOptionPane.showConfirmDialog(browser.getAncestorFrame(),"是否全部确认?","全部确认",JOptionPane.YES_NO_OPTION);
				if (canOpt == JOptionPane.YES_OPTION){
					String contextName = browser.getContextManager().getCurrentContext().getContextName();
	
	
					String stId = null;	//预留项
					long devId = 0L;
					byte alarm_type = (byte)alarmType;
					int ack_op_type = 2; //表示确认
					Alarm_ACK ack = new Alarm_ACK();//生成一个告警确认事件
					MidEventInfo info = new MidEventInfo(contextName, stId, null, "ALL_ALARM_ACK", -1);
					info.setMessageChanel(36); //报警消息事件通道
					ack.setEventInfo(info);
					ack.setDev_id(devId);
					ack.setOccur_time(0L);
					ack.setIndex_time(0L);
					ack.setAlarm_type(alarm_type);
					ack.setOp_type((byte)ack_op_type);
					
					// 向客户端发送事件
					try {
						System.out.println("----------发送综合告警全部确认事件---------------------");
						DataClient.sendEvent(ack);
					} catch (MidLayerAccessException e2) {
						System.err.println("发送综合告警全部确认事件错误");
						return;
					}
				}
			}
		});
		return item;
	}
	
	
	
	
	
	
	/**
	 * Holds items as values in a scrolling JList instead of as menu components. The hidden
	 * progress bar is the first child.
	 */
	private class AlarmPopupMenu extends JPopupMenu {
		
		/**
		 * Above this many rows the list stops growing and scrolls instead.
		 */
		private final  int visiableCount = 20;
		private DefaultListModel model = new DefaultListModel();
		private JList list = new JList(model);
		private JProgressBar bar = new JProgressBar();
		
		AlarmPopupMenu(String name) {
			super(name);
			bar.setPreferredSize(new Dimension(100, 20));
			bar.setIndeterminate(true);
			bar.setVisible(false);
			add(bar);
			setBorder(BorderFactory.createLineBorder(Color.GRAY));
			//init list 
			list.setFixedCellHeight(20);
			// The list starts at zero rows, so an empty menu shows only the border and, later, the
			// bar.
			list.setVisibleRowCount(0);
			list.setCellRenderer(new Re_AlarmCellRenderer());
			// Hover selects the row under the pointer, so the list highlights like a normal menu
			// and a click acts on the hovered row.
			list.addMouseMotionListener(new MouseAdapter() {
				public void mouseMoved(MouseEvent e) {
					Point p = e.getPoint(); 
		            int index = list.locationToIndex(p); 
		            if (index != -1) { 
		            	list.setSelectedIndex(index);  
		            }
				}
			});
			list.addMouseListener(new MouseAdapter() {
				
				public void mouseClicked(MouseEvent e) {
					Re_AlarmMenuItem item = (Re_AlarmMenuItem)list.getSelectedValue();
					if(item == null) {
						return;
					}
					// The menu is hidden before doClick, so the action listeners fire on the same
					// item object that was built in doInBackground.
					setVisible(false);
					item.doClick();
				}
			});
			JScrollPane sp = new JScrollPane(list);
			sp.setBorder(null);
			add(sp);
		}
		
		public void setBarVisible(boolean visible) {
			bar.setVisible(visible);
		}
		
		public boolean isBarVisible() {
			return bar.isVisible();
		}
		
		@Override
		public JMenuItem add(Action a) {
			JMenuItem item = super.add(a);
			add(item);
			return item;
		}
		
		@Override
		public JMenuItem add(JMenuItem menuItem) {
			model.addElement(menuItem);
			updateMenuSize();
			return menuItem;
		}
		
		private void updateMenuSize() {
			int size = model.getSize();
			// The row count is size + 1 up to the cap. For example, 5 items give 6 rows, and 25
			// items stay at 21 rows with a scrollbar.
			if(size <= visiableCount) {
				list.setVisibleRowCount(size + 1);
			}
		}
		
		@Override
		public Dimension getPreferredSize() {
			Dimension dim = super.getPreferredSize();
			// The width is capped at 450 px, so long fault descriptions are cut off in the row.
			// The renderer's tooltip still carries the full text.
			dim.width = Math.min(dim.width, 450);
			return dim;
		}
		
	}
	
	/**
	 * Paints unacknowledged ("0") rows red and the others black, with striped backgrounds.
	 * Selected rows use the list's selection colours instead.
	 */
	private class Re_AlarmCellRenderer extends JLabel implements ListCellRenderer  {
		private Color oddColor = new Color(219, 228, 235);
		private Color evenColor = Color.WHITE;
		private Color ack_Color = Color.BLACK;
		private Color nonack_Color = Color.RED;
		
		public Re_AlarmCellRenderer() {
			setOpaque(true);
		}
		
		@Override
		public Component getListCellRendererComponent(JList list, Object value,
				int index, boolean isSelected, boolean cellHasFocus) {
			// value is cast to Re_AlarmMenuItem without a check, so the model must hold only those
			// items. toString supplies the padded label.
			setText(value.toString());
			Re_AlarmMenuItem item = (Re_AlarmMenuItem)value;
			setFont(item.getFont());
			if (isSelected) {
				setBackground(list.getSelectionBackground());
				setForeground(list.getSelectionForeground());
			} else {
				if(item.getAck_statuS().equals("0")) {
					setForeground(nonack_Color);
				}else {
					setForeground(ack_Color);
				}
				// Rows at odd indexes (1, 3, …) get the blue-grey tint, and rows at even indexes
				// stay white.
				if ((index & 1) != 0) {
					setBackground(oddColor);
				} else {
					setBackground(evenColor);
				}
			}
			if(value != null) 
				setToolTipText(value + "");
			return this;
			}
	 }
	    
	/**
	 * A menu item that carries its acknowledgement status, which the renderer reads to pick the
	 * text colour.
	 */
	private class Re_AlarmMenuItem extends JMenuItem {
		private String ack_statuS ="";
		
			
		private Re_AlarmMenuItem (String name ,String ack_statuS){
			super(name);
			this.ack_statuS = ack_statuS;
		}
		
		
		
		public String getAck_statuS() {
			return ack_statuS;
		}

		public void setAck_statuS(String ack_statuS) {
			this.ack_statuS = ack_statuS;
		}

		@Override
		public String toString() {
			// The label is padded on both sides with a full-width space so the text does not touch
			// the cell edges.
			return "　" +  getText() + "　";
		}
	}
	
	
	
	private List<AlarmMode> getAllAlarmData(final int alarmType ,final int dbConId)throws MidLayerAccessException {
		
		String VISIBLE = "VISIBLE";// 告警的时候记录可见
		List<AlarmMode> list = null;
		if(dbConId == 0) {//从历史库上取数据
			
			String sql = "SELECT FAULT_DESCR, DEV_ID, ST1_ID, ST2_ID, OCCUR_TIME, ALARM_TYPE, ALARM_TYPE1, ALARM_TYPE2, ALARM_TYPE3, INDEX_TIME, LIMIT_TYPE FROM HISDB.IALARM.ALARM_BRIEF " 
					  + " WHERE ALARM_TYPE='" + alarmType  +"'"
					  + " AND "
					  + " ACK_STATUS='" + 0 + "'"
					  + " AND "
					  + VISIBLE + ">0 ORDER BY " + " OCCUR_TIME DESC" ;
									  
			list = DBUtility.getAlarmDefrentMode(sql);
			
		} else {
			// A negative alarm type leaves the list null. showPopuMenu treats null the same as an
			// empty list.
			if(alarmType >= 0) {//报警类型为负时返回空
				Vector v = new Vector();
				Vector condition = new Vector();
				v.add("alarm_type");
				v.add("ack_status");
				
				condition.add(alarmType);
				condition.add(0);
				list = DBUtility.getAlarmMode_realtime(v, condition);
			}
		}
		return list;
	}
	
	/**
	 * ack_status goes into the SQL unquoted, while the alarm type is quoted. The realtime branch
	 * also requires visible = "1".
	 */
	private List<AlarmMode> getAllAlarmData (final int alarmType, final int dbConId,String ack_status) throws MidLayerAccessException {
		String VISIBLE = "VISIBLE";// 告警的时候记录可见
		List<AlarmMode> list = null;
		if(dbConId == 0) {//从历史库上取数据
			
			String sql = "SELECT FAULT_DESCR, DEV_ID, ST1_ID, ST2_ID, OCCUR_TIME, ALARM_TYPE, ALARM_TYPE1, ALARM_TYPE2, ALARM_TYPE3, INDEX_TIME, LIMIT_TYPE FROM HISDB.IALARM.ALARM_BRIEF " 
					  + " WHERE ALARM_TYPE='" + alarmType  +"'"
					  + " AND "
					  + " ACK_STATUS= " + ack_status + ""
					  + " AND "
					  + VISIBLE + ">0 ORDER BY " + " OCCUR_TIME DESC" ;
									  
			list = DBUtility.getAlarmMode(sql);
			
		} else {
			if(alarmType >= 0) {//报警类型为负时返回空
				Vector v = new Vector();
				Vector condition = new Vector();
				v.add("alarm_type");
				v.add("ack_status");
				
				condition.add(alarmType);
				condition.add(ack_status);
				v.add("visible");
				condition.add("1");
				list = DBUtility.getAlarmMode_realtime(v, condition);
			}
		}
		return list;
	}
	
	
	private List<AlarmMode> getAllAlarmData (final int alarmType, final int dbConId,String ack_status ,long userId) throws MidLayerAccessException {
		String VISIBLE = "VISIBLE";// 告警的时候记录可见
		List<AlarmMode> list = null;
		if(dbConId == 0) {//从历史库上取数据
			
			// A row matches if either AOR_NAME or AOR_NAME1 equals the user id.
			String sql = "SELECT FAULT_DESCR, DEV_ID, ST1_ID, ST2_ID, OCCUR_TIME, ALARM_TYPE, ALARM_TYPE1, ALARM_TYPE2, ALARM_TYPE3, INDEX_TIME, LIMIT_TYPE FROM HISDB.IALARM.ALARM_BRIEF " 
					  + " WHERE ALARM_TYPE='" + alarmType  +"'"
					  + " AND  ACK_STATUS= " + ack_status + ""
					  + " AND (AOR_NAME='"+userId+"' OR AOR_NAME1='"+userId+"') AND " + VISIBLE + ">0 ORDER BY " + " OCCUR_TIME DESC" ;
									  
			list = DBUtility.getAlarmMode(sql);
			
		} else {
			if(alarmType >= 0) {//报警类型为负时返回空
				Vector v = new Vector();
				Vector condition = new Vector();
				v.add("alarm_type");
				v.add("ack_status");
				
				condition.add(alarmType);
				condition.add(ack_status);
				v.add("visible");
				condition.add("1");
				// The realtime query filters by DBUtility.getCurrentResponsible() rather than by
				// the userId parameter.
				list = DBUtility.getAlarmMode_realtime(v, condition ,DBUtility.getCurrentResponsible());//根据责任区ID查询 
			}
		}
		return list;
	}
	
}
