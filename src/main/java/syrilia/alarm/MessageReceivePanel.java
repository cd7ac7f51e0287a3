/*
 * Subscribes to automatic alarm push events and, for each one, polls the alarm table for the
 * matching record. When a record is found, it places a tag on the message-receive browser and
 * appends a text-and-icon line to a scrolling list. Each tag panel is kept in figBeanList with the
 * time it was added. A timer started by startRefresher removes tags older than 30 seconds every 5
 * seconds. List rows are painted by a custom renderer that stretches the icon over the cell and
 * wraps the text by measured width.
 */
package syrilia.alarm;

import context.Context;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.geom.AffineTransform;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimerTask;
import java.util.Vector;

import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

import syrilia.IBrowser;
import syrilia.IBrowserManager;
import syrilia.UtilIcon;
import syrilia.browser.control.AlarmMode;
import syrilia.browser.docking.DBUtility;
import syrilia.browser.docking.topics.AlarmLocatorAndTag;
import syrilia.browser.docking.topics.ialarm.auto.AutoAlarmPushStru;
import syrilia.fig.AnimatorImagePanel;
import syrilia.fig.Fig;
import syrilia.gui.component.SwingUtil;

import support.ObjectProperties;
import support.embedinterface.EmbeddablePanel;
import support.midEvent.MidEvent;
import support.midEvent.MidEventDispatcher;
import support.midEvent.MidEventInfo;
import support.midEvent.MidEventListener;

/**
 * 信息接收池
 */
public class MessageReceivePanel extends EmbeddablePanel implements MidEventListener{

	private static final long serialVersionUID = 8372027543564092543L;
	private JList jList;
	private DefaultListModel listModel;
	private JScrollPane sp;
	/**
	 * One colour is applied to the panel, the scroll pane and the list, so no lighter default
	 * shows through around the rows.
	 */
	private Color backgroundColor = new Color(10,98,118);
	//标签记录的数据
	@SuppressWarnings("rawtypes")
	private Vector<FigBean> figBeanList = null;
	/**
	 * Null until startRefresher runs; stopRefresher cancels it and nulls it, so calling
	 * stopRefresher first throws a NullPointerException.
	 */
	private java.util.Timer clearTagTimer;
	/**
	 * Set by each doTag call and only read there, to decide whether the new tag is recorded.
	 */
	Fig fig = null;
	
	public MessageReceivePanel() {
		super();
		listModel = new DefaultListModel();
		jList = new JList(listModel);
		jList.setCellRenderer(new MyListCellRender());
		sp = new JScrollPane(jList);
		sp.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		
		//监听告警推送
		AutoAlarmPushStru stru = new AutoAlarmPushStru();
		stru.setEventInfo(new MidEventInfo(Context.REALTIME,null,null, "AUTO_ALARM_PUSH", 1));
		// The dispatcher receives this panel together with the template event, so matching
		// AUTO_ALARM_PUSH events under Context.REALTIME reach midEventPerformed.
		MidEventDispatcher.getInstance().addMidEventListener(this, stru);
		
		setLayout(new BorderLayout());
		add(sp, BorderLayout.CENTER);
		
		setBackground(backgroundColor);
		sp.setBackground(backgroundColor);
		jList.setBackground(backgroundColor);
		
		figBeanList = new Vector();
		//默认加个启动的消息
		displayStatus(new PopBean("信息告警开始执行", UtilIcon.createIcon("bj-06.png")));
	}
	
	
	@Override
	public void midEventPerformed(MidEvent event) {
		// Other event types are ignored.
		if(event instanceof AutoAlarmPushStru){
			AutoAlarmPushStru stru = (AutoAlarmPushStru) event;
			String normal = "bj-06.png";//黄色
			String alarm = "bj-07.png";//紫色
			try{
				List<AlarmMode> listAlarm;
				AlarmMode mode = null;
				// Makes up to three queries and sleeps three seconds after each empty one, so the
				// calling thread can be held for about nine seconds. On the first non-empty result
				// only its first row is tagged; after three empty results mode stays null and no
				// line is shown.
				for(int i=0;i<3;i++){
					listAlarm =  queryInfo(stru.getDev_id(), stru.getAlarm_type(), stru.getAlarm_type1(), stru.getIndex_time());
					if(listAlarm.size()!=0){
						mode = listAlarm.get(0);
						// This time only feeds doTag's duplicate check; the stored FigBean takes
						// its own fresh timestamp.
						long time = new Date().getTime();
						doTag(mode,time);
						break;
					}
					try {
						Thread.sleep(3000);//等待三秒
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				if(mode!=null){
					// Occur time is read as seconds and multiplied by 1000 for Date; for example
					// "60" becomes 60000 ms. The text is the fault description, three spaces, then
					// the formatted time.
					String string = mode.getFaultDescr() + "   " +sdf.format(new Date(Long.parseLong(mode.getOccurTime())*1000));
					ImageIcon icon;
					// Alarm type 1 gets the purple icon; every other type gets the yellow one.
					if(stru.getAlarm_type() == 1){//预警
						icon = UtilIcon.createIcon(alarm);
					}else{
						icon = UtilIcon.createIcon(normal);
					}
					PopBean bean = new PopBean(string, icon);
					displayStatus(bean);
				}
			}catch(Exception e){
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Adds the tag panel and redraws the browser first, then records the panel only if the device
	 * has a figure. The panel returned by addTag may be null when no type rule matched.
	 */
	public void doTag(AlarmMode mode,long time){
		IBrowser browser = IBrowserManager.getInstance().getMessageReceiveBrowser();
		JPanel aip = addTag(browser,mode,false);
		browser.redrawAndRepaint();
		fig = browser.getFig(mode.getDevID());
		if (fig == null || browser == null) {
			return;
		}
		boolean flag = true;
		// The duplicate test compares the AlarmMode by reference and the time exactly, so an equal
		// but separate AlarmMode object is recorded again.
		for(FigBean bean:figBeanList){
			if((bean.getMode()==mode)&&(bean.getTime()==time)){
				flag = false;
				break;
			}
		}
		if(flag){
			figBeanList.add(new FigBean(new Date().getTime(),mode,aip));
		}
	}
	
	
	/**
	 * Pairs a tag panel with the millisecond time it was added; ClearTagRefreshTask reads that
	 * time to age the panel out.
	 */
	class FigBean{
		private long time;
		private AlarmMode mode;
		private JPanel aip;
		
		public FigBean(long time, AlarmMode mode, JPanel aip) {
			super();
			this.time = time;
			this.mode = mode;
			this.aip = aip;
		}
		public JPanel getAip() {
			return aip;
		}
		public void setAip(AnimatorImagePanel aip) {
			this.aip = aip;
		}
		public AlarmMode getMode() {
			return mode;
		}
		public void setMode(AlarmMode mode) {
			this.mode = mode;
		}
		public long getTime() {
			return time;
		}
		public void setTime(long time) {
			this.time = time;
		}
		
	}
	
	
	/**
	 * Standalone demo that shows the panel alone in a 228 by 580 window centred on the screen.
	 */
	public static void main(String [] args){
		MessageReceivePanel panel = new MessageReceivePanel();
		JFrame frame = new JFrame();
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.getContentPane().add(panel, BorderLayout.CENTER);
		frame.setSize(228, 580);
			Dimension screenSize = Toolkit.getDefaultToolkit()
					.getScreenSize();
			Dimension dlgSize = frame.getSize();
			// For example, a 1920-pixel-wide screen gives x = (1920 - 228) / 2 = 846.
			frame.setLocation((screenSize.width - dlgSize.width) / 2,
					(screenSize.height - dlgSize.height) / 2);
		frame.setVisible(true);
	}
	
	
	/**
	 * 增加标签推送
	 */
	private JPanel addTag(IBrowser browser, AlarmMode mode, boolean firstStart) {
        // Chooses the tag builder from the alarm type codes. Checks run in sequence, so a later
        // match would overwrite an earlier one, and null is returned when nothing matches. For
        // example, type 2, type1 4, type2 3 calls clipOver.
        JPanel aip = null;
		// 电压越限
		if ((Integer.valueOf(mode.getAlarmType()).intValue() == 1)
				|| (Integer.valueOf(mode.getAlarmType()).intValue() == 6)) {
			// 系统相关
			if (Integer.valueOf(mode.getAlarmType1()).intValue() == 4) {
				aip = AlarmLocatorAndTag.lineOperate(browser, mode, firstStart,
						true);
			}
			if ((Integer.valueOf(mode.getAlarmType1()).intValue() == 11)
					|| (Integer.valueOf(mode.getAlarmType1()).intValue() == 3)
					|| (Integer.valueOf(mode.getAlarmType1()).intValue() == 1)
                    || (Integer.valueOf(mode.getAlarmType1()).intValue() == 2)) {
				aip = AlarmLocatorAndTag.busOperate(browser, mode, firstStart,
						true);
			}
		}
		// The int codes below are widened to double for the comparisons, so 4 matches 4.0D. A
		// type1 of 1 reaches an empty branch and leaves aip null.
		if (Integer.valueOf(mode.getAlarmType()).intValue() == 2) {
			// 直流功率越限
			if (Integer.valueOf(mode.getAlarmType1()).intValue() == 1.0D) {
			}
			// 直流大方式功率安全越限
			if (Integer.valueOf(mode.getAlarmType1()).intValue() == 4.0D) {
				if (Integer.valueOf(mode.getAlarmType2()).intValue() == 1.0D) {
					aip = AlarmLocatorAndTag.kvOver(browser, mode, firstStart,
							true);
				}
				if (Integer.valueOf(mode.getAlarmType2()).intValue() == 3.0D) {
					aip = AlarmLocatorAndTag.clipOver(browser, mode, firstStart,
							true);
				}
			}
			// 大方式安全越限
			if (Integer.valueOf(mode.getAlarmType1()).intValue() == 6.0D) {
				aip = AlarmLocatorAndTag.kvOver(browser, mode, firstStart, true);
			}

			// 频率越限
			if (Integer.valueOf(mode.getAlarmType1()).intValue() == 7.0D) {
				aip = AlarmLocatorAndTag.pAngle(browser, mode, firstStart, true);
			}
		}
		if ((Integer.valueOf(mode.getAlarmType()).intValue() == 3)
				&& (Integer.valueOf(mode.getAlarmType1()).intValue() == 7)) {
			aip = AlarmLocatorAndTag.shortCountOperate(browser, mode,
					firstStart, true);
		}
		if ((Integer.valueOf(mode.getAlarmType()).intValue() == 5)
				&& (Integer.valueOf(mode.getAlarmType1()).intValue() == 1)) {
			aip = AlarmLocatorAndTag.ThunderOperate(browser, mode, firstStart, true);
		}

		return aip;
	}
	
	
	/**
	 * Prints the SQL, then returns the rows. Returns null if the database call throws.
	 */
	private List<AlarmMode> queryInfo(long dev_id,int alarm_type,int alarm_type1,long index_time){
		String sql = sqlFactoryFun(dev_id, alarm_type, alarm_type1, index_time);
		try{
			System.out.println("SQL===="+sql);
			List<AlarmMode> listAlarm = DBUtility.getAlarmMode(sql);
			return listAlarm;
		}catch(Exception e){
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Appends all four filters as numbers, so the statement only matches rows equal on device,
	 * both alarm types and index time.
	 */
	private String sqlFactoryFun(long dev_id,int alarm_type,int alarm_type1,long index_time){
		StringBuilder sb = new StringBuilder();
		sb.append("SELECT FAULT_DESCR, DEV_ID, ST1_ID, ST2_ID, OCCUR_TIME, ALARM_TYPE, "
				+ "ALARM_TYPE1, ALARM_TYPE2, ALARM_TYPE3, INDEX_TIME,APP_DESCR,FAULT_TYPE2 "
				+ "FROM IALARM.ALARM_BRIEF_ALL WHERE ");
		sb.append("DEV_ID=" + dev_id);
		sb.append(" AND ALARM_TYPE=" + alarm_type);
		sb.append(" AND ALARM_TYPE1=" + alarm_type1);
		sb.append(" AND INDEX_TIME=" + index_time);
		return sb.toString();
	}
	
	
	/**
	 * 设置滚动条滚动到最后一条消息
	 */
	public void scrollToView(){
		// Scrolls to the bounds of the last row. The constructor adds a row, so the list is not
		// empty on the first call.
		int len =listModel.getSize();
		Rectangle rect = jList.getCellBounds(len-1, len-1);
		sp.getViewport().scrollRectToVisible(rect);
	}
	
	public void displayStatus(PopBean bean) {
		// New messages go to the end of the list, and the view follows them.
		listModel.addElement(bean);
		scrollToView();
	}
	
	/**
	 * One renderer instance serves every row. It stores the current row's text and icon, which
	 * paintComponent then draws.
	 */
	class MyListCellRender extends DefaultListCellRenderer{
		
		private static final long serialVersionUID = -3746271694342782495L;
		private ImageIcon icon;
		private String text;
		private  Font font;
		public MyListCellRender(){
			super();
			setHorizontalTextPosition(CENTER);
			// Fixes every row at 219 by 98 pixels.
			setPreferredSize(new Dimension(219,98));
			font = new Font("微软雅黑",Font.PLAIN,18);
		}
		
		@Override
		public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
			if(value instanceof PopBean){
				PopBean bean = (PopBean) value;
				text = bean.getText();
				icon = bean.getIcon();
			}
			// The background is set the same way whether or not the row is selected or focused.
			setBackground(new Color(0,18,40));
			return this;
		}
		
		@Override
		public void paintComponent(Graphics g) {
			super.paintComponent(g);
			// The icon is scaled to the full cell as a backdrop under the text.
			g.drawImage(icon.getImage(), 0, 0, getWidth(), getHeight(),this);
			g.setFont(font);
			g.setColor(new Color(255,255,255));
			char [] cc = text.toCharArray();
			StringBuilder sb = new StringBuilder();
			int x =13;
			int y =20;
			// Characters are added until the measured width exceeds the cell width minus 30 (189
			// for a 219-wide cell). The line, including the character that crossed the limit, is
			// then drawn, and y moves down by that line's height.
			for(char c:cc){
				sb.append(c);
				if((getWidth()-30)<SwingUtil.computeWidthOfString(font, sb.toString())){
					g.drawString(sb.toString(),x,y);	
					y+=SwingUtil.computeHeightOfString(font, sb.toString());
					sb = new StringBuilder();
				}
			}
			// Draws whatever text is left after the last full line.
			if(!"".equals(sb.toString())){
				g.drawString(sb.toString(),x,y);
			}
		}
	}
	
	/**
	 * One list entry: the displayed text and its background icon.
	 */
	class PopBean{
		
		private String text;
		private ImageIcon icon;
		
		public PopBean(String text,ImageIcon icon){
			this.text = text;
			this.icon = icon;
		}

		public String getText() {
			return text;
		}

		public void setText(String text) {
			this.text = text;
		}

		public ImageIcon getIcon() {
			return icon;
		}

		public void setIcon(ImageIcon icon) {
			this.icon = icon;
		}	
	}
	
	//延时清除标签
	class ClearGifTag implements Runnable{
		private IBrowser browser;
		private JPanel imgPanel;
		
		public ClearGifTag(IBrowser browser, JPanel imgPanel){
			super();
			this.browser = browser;
			this.imgPanel = imgPanel;
		}
		
		@Override
		public void run() {
			// Runs on the event dispatch thread, sleeping ten seconds there before removing the
			// panel from the browser.
			SwingUtilities.invokeLater(new Runnable(){
				public void run() {
					try {
						Thread.sleep(10000);
						browser.remove(imgPanel);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			});
		}
		
	}
	public void stopRefresher() {
		clearTagTimer.cancel();
		clearTagTimer = null;
	}
	
	//开启刷新
	public void startRefresher(){
		clearTagTimer = new java.util.Timer();
		// The first run is immediate, then repeats every 5000 ms on the timer thread.
		clearTagTimer.schedule(new ClearTagRefreshTask(), new Date(), 5000L);
	}
	
	class ClearTagRefreshTask extends TimerTask {

		@Override
		public void run() {
			// The work is moved to the event dispatch thread so that browser removals happen
			// there.
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					Date now = new Date();
					IBrowser browser = IBrowserManager.getInstance()
							.getMessageReceiveBrowser();
					long nowTime = now.getTime();
					// Expired beans are collected first and removed after the loop, because
					// removing from the Vector inside the for-each loop would throw
					// ConcurrentModificationException.
					List<FigBean> list = new ArrayList();
					if (figBeanList.size() != 0) {
						if (browser != null) {
							for (FigBean bean : figBeanList) {
								// 标签显示超过30秒后清除
								if (((nowTime - bean.getTime()) / 1000) >= 30L) {
									browser.remove(bean.getAip());
									list.add(bean);
								}
							}
						}
					}
					for(FigBean bean:list){
						figBeanList.remove(bean);
					}
				}
			});
		}
	}
	
	
	/**
	 * The embedding hooks below do nothing, and both scale getters return 0.
	 */
	@Override
	public void setProperty(String property, Object value) {
	}

	@Override
	public void setImageSize(float width, float height) {
		
	}

	@Override
	public void restoreScreenScale() {
		
	}

	@Override
	public void setAffineTransform(AffineTransform at) {
		
	}

	@Override
	public void setProperties(ObjectProperties properties) {
		
	}

	@Override
	public void setScale(float scaleX, float scaleY) {
		
	}

	@Override
	public void setScaleX(float scaleX) {
		
	}

	@Override
	public void setScaleY(float scaleY) {
		
	}

	@Override
	public float getScaleX() {
		return 0;
	}

	@Override
	public float getScaleY() {
		return 0;
	}

	@Override
	public void initPanelEveryTime() {
		
	}

	@Override
	public JPanel getEmbeddablePanelConfigPanel() {
		return null;
	}
}
