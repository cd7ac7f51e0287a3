/*
 * Shows one alarm from an AlarmMode in an always-on-top dialog and lets the user acknowledge it.
 * getInstance keeps at most one dialog alive. The constructor sizes the dialog to half the
 * browser, builds the title, the detail grid and the button through initComponent, and then shows
 * it. initBtn parses the alarm's keys into fields once, and the button's click handler sends them
 * as an Alarm_ACK event through DataClient. Closing the window and a successful acknowledgment
 * both clear the shared instance, so the next getInstance call builds a fresh dialog.
 */
package syrilia.browser.docking.topics.ialarm.search.alarminfo;

import agency.MidLayerAccessException;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import login.LoginCtrl;
import login.MMIUser;

import syrilia.IBrowser;
import syrilia.browser.control.AlarmMode;
import syrilia.browser.docking.topics.event.Alarm_ACK;
import syrilia.util.DRRButton;

import support.DataClient;
import support.midEvent.MidEventInfo;

/**
 * The fields are declared at the end, but their initializers run before the constructor body, so
 * okBtn, titleLabel and boxHeight are ready when initComponent runs.
 */
public class AlarmCommonDialog extends JDialog {

	private static AlarmCommonDialog instance = null;
	
	/**
	 * The size is set before initComponent because getBox reads the dialog's width to size its
	 * columns, and the dialog is made visible before the constructor returns. Example: a 1600x1000
	 * browser gives an 800x500 dialog placed at (400,250).
	 */
	private AlarmCommonDialog(IBrowser browser,AlarmMode model) {
		this.alarmModel = model;
		this.browser = browser;
		this.setAlwaysOnTop(true);
		this.setTitle("综合智能分析与告警");
		Color color = new Color(191,220,250);
		this.setBackground(color);
		width = browser.getWidth()/2;
		height = browser.getHeight()/2;
		this.setLocation((browser.getWidth()-width)/2,(browser.getHeight()-height)/2);
		this.setSize(new Dimension(width,height));
		initComponent();
		this.setVisible(true);
		
	}
	
	/**
	 * The arguments are used only when no dialog exists; while one is open, a call with another
	 * alarm returns the open dialog unchanged, still showing the earlier alarm.
	 */
	public static AlarmCommonDialog getInstance(IBrowser browser,AlarmMode model){
		if(instance == null){
			instance = new AlarmCommonDialog(browser,model);
			instance.addWindowListener(new WindowAdapter() {
				public void windowClosing(WindowEvent e) {
					// Closing through the window control clears the singleton, so a later
					// getInstance builds a new dialog.
					instance = null;
				}
			});
		}
		return instance;
	}
	
	private JPanel getTitleLabel(){
		JPanel panel = new JPanel();
		panel.setLayout(new BorderLayout());
		titleLabel.setText(alarmModel.getFaultDescr());
		titleLabel.setFont(new Font("Dialog",Font.BOLD,22));
		titleLabel.setHorizontalAlignment(SwingConstants.CENTER);
		titleLabel.setVerticalAlignment(SwingConstants.CENTER);
		panel.add(titleLabel,BorderLayout.CENTER);
		panel.setBackground(new Color(191,220,250));
		return panel;
	}
	
	private JPanel getBox(){
		JPanel panel = new JPanel();
		// The panel takes the dialog's current size only so its width can drive the column widths;
		// with an 800-pixel dialog the label columns are 120 pixels and the value columns 480
		// pixels wide.
		panel.setSize(this.getWidth(),this.getHeight());
		
		int colWidth1 = (int)(panel.getWidth()*0.15);
		int colWidth2 = (int)(panel.getWidth()*0.6);
		//垂直盒子
		Box vBox = Box.createVerticalBox();
		//五个水平盒子
		Box spaceBox = Box.createHorizontalBox();
		Box hBox1 = Box.createHorizontalBox();
		Box hBox2 = Box.createHorizontalBox();
		Box hBox3 = Box.createHorizontalBox();
		Box hBox4 = Box.createHorizontalBox();
		//各个小的标签
		JLabel labelobject = new JLabel("告警对象:");
		JLabel labeltime = new JLabel("发生时间:");
		JLabel labelBy = new JLabel("告警源应用:");
		JLabel labelLevel = new JLabel("告警等级:");
		//内容标签赋值
		Date date = new Date(Long.parseLong(alarmModel.getOccurTime())*1000);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String time =  sdf.format(date);
		String level = alarmModel.getAlarmLevel();
		// Levels 1, 2 and 3 are replaced by their display words, and any other value is shown as
		// received.
		if("1".equals(level)){
			level = "故障";
		}
		if("2".equals(level)){
			level = "异常";
		}
		if("3".equals(level)){
			level = "提示";
		}
		
		JLabel value1 = new JLabel();
		value1.setText(alarmModel.getDevDescr());
		JLabel value2 = new JLabel();
		value2.setText(time);
		JLabel value3 = new JLabel();
		value3.setText(alarmModel.getAppDescr());
		JLabel value4 = new JLabel();
		value4.setText(level);
		
		//第一个水平盒子填充
		spaceBox.setBorder(BorderFactory.createEmptyBorder());
		// An empty spacer two rows high (100 pixels with boxHeight 50) sits above the grid.
		spaceBox.setPreferredSize(new Dimension(colWidth1,boxHeight*2));
		spaceBox.setMaximumSize(new Dimension(colWidth1,boxHeight*2));
		spaceBox.setMinimumSize(new Dimension(colWidth1,boxHeight*2));
		
		//第二水平盒子填充,标签在小水平盒子中，盒子在大水平盒子中
		Box vB1 = Box.createHorizontalBox();
		labelobject.setPreferredSize(new Dimension(colWidth1,boxHeight));
		labelobject.setMaximumSize(new Dimension(colWidth1,boxHeight));
		labelobject.setMinimumSize(new Dimension(colWidth1,boxHeight));
		vB1.add(labelobject);
		// Only the first row draws a top edge and only the label cells draw a left edge, while
		// every cell draws right and bottom edges, so neighbouring cells share single one-pixel
		// lines instead of doubled ones.
		vB1.setBorder(BorderFactory.createLineBorder(Color.BLACK,1));
		//内容标签同样放在小水平盒子中
		Box vB2 = Box.createHorizontalBox();
		value1.setPreferredSize(new Dimension(colWidth2,boxHeight));
		value1.setMaximumSize(new Dimension(colWidth2,boxHeight));
		value1.setMinimumSize(new Dimension(colWidth2,boxHeight));
		vB2.add(value1);
		vB2.setBorder(BorderFactory.createMatteBorder(1, 0, 1, 1, Color.BLACK));
		hBox1.add(vB1);
		hBox1.add(vB2);
		//第二行
		Box vB3 = Box.createHorizontalBox();
		labeltime.setPreferredSize(new Dimension(colWidth1,boxHeight));
		labeltime.setMaximumSize(new Dimension(colWidth1,boxHeight));
		labeltime.setMinimumSize(new Dimension(colWidth1,boxHeight));
		vB3.add(labeltime);
		vB3.setBorder(BorderFactory.createMatteBorder(0, 1, 1, 1, Color.BLACK));
		Box vB4 = Box.createHorizontalBox();
		value2.setPreferredSize(new Dimension(colWidth2,boxHeight));
		value2.setMaximumSize(new Dimension(colWidth2,boxHeight));
		value2.setMinimumSize(new Dimension(colWidth2,boxHeight));
		vB4.add(value2);
		vB4.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 1, Color.BLACK));
		hBox2.add(vB3);
		hBox2.add(vB4);
		//第三行
		Box vB5 = Box.createHorizontalBox();
		labelBy.setPreferredSize(new Dimension(colWidth1,boxHeight));
		labelBy.setMaximumSize(new Dimension(colWidth1,boxHeight));
		labelBy.setMinimumSize(new Dimension(colWidth1,boxHeight));
		vB5.add(labelBy);
		vB5.setBorder(BorderFactory.createMatteBorder(0, 1, 1, 1, Color.BLACK));
		Box vB6 = Box.createHorizontalBox();
		value3.setPreferredSize(new Dimension(colWidth2,boxHeight));
		value3.setMaximumSize(new Dimension(colWidth2,boxHeight));
		value3.setMinimumSize(new Dimension(colWidth2,boxHeight));
		vB6.add(value3);
		vB6.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 1, Color.BLACK));
		hBox3.add(vB5);
		hBox3.add(vB6);
		//第四行
		Box vB7 = Box.createHorizontalBox();
		labelLevel.setPreferredSize(new Dimension(colWidth1,boxHeight));
		labelLevel.setMaximumSize(new Dimension(colWidth1,boxHeight));
		labelLevel.setMinimumSize(new Dimension(colWidth1,boxHeight));
		vB7.add(labelLevel);
		vB7.setBorder(BorderFactory.createMatteBorder(0, 1, 1, 1, Color.BLACK));
		Box vB8 = Box.createHorizontalBox();
		value4.setPreferredSize(new Dimension(colWidth2,boxHeight));
		value4.setMaximumSize(new Dimension(colWidth2,boxHeight));
		value4.setMinimumSize(new Dimension(colWidth2,boxHeight));
		vB8.add(value4);
		vB8.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 1, Color.BLACK));
		hBox4.add(vB7);
		hBox4.add(vB8);
		vBox.add(spaceBox);
		vBox.add(hBox1);
		vBox.add(hBox2);
		vBox.add(hBox3);
		vBox.add(hBox4);
		
		panel.add(vBox);
		panel.setBackground(new Color(191,220,250));
		return panel;
	}
	
	/**
	 * 确认按钮
	 */
	private JPanel getBtn(){
		JPanel panel = new JPanel();
		String status = alarmModel.getAckStatus();
		// An alarm whose ack status is "1" is shown as already acknowledged with the button
		// disabled, so it cannot be sent again from here.
		if("1".equals(status)){
			okBtn.setText("已确认");
			okBtn.setEnabled(false);
		}
		panel.add(okBtn,BorderLayout.SOUTH);
		panel.setBackground(new Color(191,220,250));
		return panel;
	}
	
	private void initComponent(){
		// initBtn runs first so the button is styled and has its listener before getBtn places it;
		// the three weighty values split spare height 10/80/10 between title, details and button.
		initBtn();
		this.setLayout(new GridBagLayout());
		this.add(getTitleLabel(), new GridBagConstraints(0, 0, 1, 1, 1.0, 0.1,
				                                  GridBagConstraints.SOUTH, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
		this.add(getBox(), new GridBagConstraints(0, 1, 1, 1, 1.0D, 0.8D,
												GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
		this.add(getBtn(), new GridBagConstraints(0, 2, 1, 1, 1.0D, 0.1D,
												GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
	}
	
	
	/**
	 * 初始化控件，以及给控件加监听
	 */
	private void initBtn(){
		okBtn.setForeground(Color.WHITE);
		okBtn.setFont(okBtn.getFont().deriveFont(14.0f));
		okBtn.setHorizontalTextPosition(SwingConstants.CENTER);
		// The alarm keys are parsed once here and captured by the click handler; any unparsable
		// value throws during construction.
		devId= Long.parseLong(alarmModel.getDevID());
		indexTime = Long.valueOf(alarmModel.getIndexTime());
		alarmType = Byte.parseByte(alarmModel.getAlarmType());
		alarmType1 = Byte.parseByte(alarmModel.getAlarmType1());
		occurTime = Long.parseLong(alarmModel.getOccurTime());
		//按钮监听器
		okBtn.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				String s = AlarmCommonDialog.this.browser.getContextManager().getCurrentContext().getContextName();
				String s1 = null;
				Alarm_ACK ack = new Alarm_ACK();
				// The event carries the current context name, a null second name and the type
				// string ALL_ALARM_ACK.
				MidEventInfo myInfo = new MidEventInfo(s, s1, null,"ALL_ALARM_ACK", -1);
				myInfo.setMessageChanel(36);
				ack.setEventInfo(myInfo);
				ack.setDev_id(devId);
				ack.setOccur_time(occurTime);
				ack.setIndex_time(indexTime);
				ack.setAlarm_type(alarmType);
				ack.setAlarm_type1(alarmType1);
				ack.setOp_type(opType);
				MMIUser user = LoginCtrl.getInstance().getLoginMMIUser();
				// Without a logged-in user the field keeps its previous value, which starts as the
				// empty string.
				if(user != null) userName = user.getUserName();
				ack.setUserName(userName);
				try {
					DataClient.getDataClient();
					DataClient.sendEvent(ack);
				} catch (MidLayerAccessException localMidLayerAccessException) {
					System.err.println("发送综合告警确认事件错误");
					// On a send failure the button stays enabled and the dialog stays open, so the
					// user can click again.
					return;
				}
				okBtn.setText("已确认");
				okBtn.setEnabled(false);
				// Hiding with setVisible(false) does not fire windowClosing, so the singleton is
				// cleared here directly.
				instance.setVisible(false);
				instance = null;
			}
		});
	}
	
	
	
	/**
	 * 属性
	 */
	
	JLabel titleLabel = new JLabel("");
	IBrowser browser;
	AlarmMode alarmModel;
	int width;
	int height;
	JButton okBtn = new DRRButton("告警确认");
	int boxHeight = 50;
	long devId;
	long indexTime;
	long occurTime;
	byte alarmType;
	byte alarmType1;
	/**
	 * This is the operation type sent with every acknowledgment from this dialog.
	 */
	byte opType = (byte)0x01;
	String userName = "";
	
	
	
}
