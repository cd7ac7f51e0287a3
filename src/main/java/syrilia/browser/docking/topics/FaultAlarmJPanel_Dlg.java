/*
 * Modal dialog for choosing a monitoring period with two date pickers, seeded from a
 * FaultAlarmJPanel and reporting back to it. On OK, SetQueryParam turns the dates into a
 * second-aligned millisecond range, rejects a reversed range, and writes the range text, a fixed
 * fault-type text and both bounds to the owner. OK, Cancel and closing the window all set the
 * owner's confirm flag, and only OK sets it to true.
 */
package syrilia.browser.docking.topics;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Pattern;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;

import syrilia.browser.docking.topics.ialarm.search.alarmcomponent.JDatePicker;

public class FaultAlarmJPanel_Dlg extends JDialog {

	private JLabel sectiontime = null;
	private JDatePicker starttime = null;
	private JLabel lb = null;
	private JDatePicker endtime = null;
	private JLabel notelb = null;
	private JButton okbtn = null;
	private JButton cancelbtn = null;

	private FaultAlarmJPanel frame = null;

	/**
	 * SetQueryParam clears this only when it rejects a reversed range, and the OK handler then
	 * keeps the dialog open for correction.
	 */
	private boolean rangeValid = true;

	/**
	 * Only WINDOW_CLOSING is acted on: the owner's confirm flag is cleared first, so closing
	 * counts as cancel, and then the superclass disposes the dialog.
	 */
	protected void processWindowEvent(WindowEvent e) {
		if (e.getID() == WindowEvent.WINDOW_CLOSING) {
			frame.setConfirmflag(false);
			super.processWindowEvent(e);
		}
	}

	/**
	 * The chained constructor builds and seeds the controls before frame is assigned; the dialog
	 * is modal, so setVisible(true) returns to the caller only after the dialog has closed.
	 */
	public FaultAlarmJPanel_Dlg(FaultAlarmJPanel frame) {
		this(frame.getTimechoices());
		this.frame = frame;
		this.setLocationRelativeTo(this.frame);
		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		setVisible(true);

	}

	/**
	 * @param timeRange
	 *            监视时间段的初始值
	 */
	public FaultAlarmJPanel_Dlg(long[] timeRange) {
		super();
		this.setTitle("告警条件配置");
		this.setSize(390, 320);
		this.setLayout(null);
		init();

		this.setModal(true);
		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);

		// Index 0 is the start and index 1 the end, both in epoch milliseconds; a null or shorter
		// array leaves the pickers at their own defaults.
		if (timeRange != null && timeRange.length >= 2) {
			try {
				starttime.setSelectedDate(new Date(timeRange[0]));
				endtime.setSelectedDate(new Date(timeRange[1]));
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 控件初始配置。
	 */
	public void init() {
		{
			sectiontime = new JLabel("监视时段：");
			sectiontime.setLocation(10, 20);
			sectiontime.setSize(80, 26);
		}
		{
			starttime = new JDatePicker(1, 0);

			starttime.setLocation(90, 20);
			starttime.setSize(120, 26);
		}
		{
			lb = new JLabel("--");
			lb.setLocation(225, 20);
			lb.setSize(40, 26);
		}

		{
			endtime = new JDatePicker(1, 0);
			endtime.setLocation(250, 20);
			endtime.setSize(120, 26);
		}

		{

			okbtn = new JButton("确定");
			okbtn.setSize(80, 30);
			okbtn.setLocation(80, 220);
			okbtn.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					SetQueryParam();
					if (!rangeValid)
						return;
					frame.setConfirmflag(true);
					dispose();
				}
			});
		}
		{
			cancelbtn = new JButton("取消");
			cancelbtn.setSize(80, 30);
			cancelbtn.setLocation(230, 220);
			cancelbtn.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					frame.setConfirmflag(false);
					dispose();
				}
			});

		}

		Container c = getContentPane();
		c.add(sectiontime);
		c.add(starttime);
		c.add(lb);
		c.add(endtime);
		c.add(okbtn);
		c.add(cancelbtn);

	}

	/**
	 * 告警条件配置完毕，已经点击确定按钮，将选择的数据传回到前一个对话框中
	 */
	public void SetQueryParam() {
		String timestring;
		Long time1;// 存储查询的开始时间
		Long time2;// 存储查询的结束时间
		String typestring;
		rangeValid = true;
		try {
			 // In seconds: if start and end fall on the same day T, then time1 = T and time2 = T +
			 // 86399, which passes; a start one day later gives T + 86400 > T + 86399 and is
			 // rejected.
			 time1=
			 starttime.getSelectedDate().getTime() / 1000;
			 // 结束时间取所选日期当天的最后一秒
			 time2 =endtime.getSelectedDate().getTime() / 1000 + 86399;
			 
			 typestring = "故障类型：设备异常";
			// The message is shown and nothing is stored; the dialog stays open for correction.
			if (time1 > time2) {
				JOptionPane.showMessageDialog(null, "选择的监视时间段范围不对，起始时间不得小于结束时间",
						"Message", JOptionPane.ERROR_MESSAGE);
				rangeValid = false;
				return;
			}
			// The earlier integer division has already dropped any sub-second part, e.g. 1234567
			// ms becomes 1234 s and then 1234000 ms.
			time1 = time1*1000;
			time2 = time2*1000;
			
			if (starttime.getSelectedDate().getTime() == 0)
				;
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			timestring = "时间范围：" + sdf.format(new Date(time1)) + " -- "
					+ sdf.format(new Date(time2));
			this.frame.setTimestring(timestring);
			boolean[] fcptcount = new boolean[6];
			for (int i =0; i<6;i++) 
				{fcptcount[i]= false; typestring = "故障类型：无";}
			
			typestring = "故障类型：设备异常";
			
			this.frame.setTypeString(typestring);
			this.frame.setSelConfigDo(true);
			// 告警数据查询起始时间 起始时间数组的0，
			this.frame.getTimechoices()[0] = time1;
			// 告警数据查询结束时间 结束时间数组的1
			this.frame.getTimechoices()[1] = time2;

		} catch (ParseException e) {
			// A ParseException from a picker stops before anything is written, but rangeValid is
			// still true, so the OK handler still confirms and closes.
			e.printStackTrace();
		}
	}

	/**
	 * 判断是否为数字
	 * 
	 * @param val
	 * @return 是否为非负整数形式
	 */
	public boolean IsInteger(String val) {
		// Matches an optional plus followed by zero or more digits, so "+12" and "" pass while
		// "-3" and "1.5" fail; a null argument throws from matcher.
		Pattern pattern = Pattern.compile("^[\\+]?[\\d]*$");
		if (pattern.matcher(val).matches())
			return true;
		else
			return false;
	}
}
