/*
 * Lists the electricity-monitoring plans from ElecPlanModel and lets the user edit the selected
 * plan's monitoring status, limits and delays, writing only the changed columns to
 * i_alarm_plan_moni. Selecting a list item, or pressing reset, copies that entity into the form
 * through setComponentValue. Pressing save runs saveDataToDB for each selected entity: it compares
 * the form with the entity and, after a successful write, copies the form back into the entity.
 * The entity therefore records what the database holds, while the focus listeners only warn about
 * non-numeric text and never block it.
 */
package syrilia.browser.docking.topics.ialarm.paraConfig.subpanel;

import agency.MidLayerAccessException;

import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import syrilia.browser.docking.topics.ialarm.paraConfig.ElecPlanEntity;
import syrilia.browser.docking.topics.ialarm.paraConfig.ElecPlanModel;
import syrilia.browser.docking.topics.ialarm.paraConfig.MainFrame;

import support.DataClient;

public class PlanConfig extends JPanel{

	private static final long serialVersionUID = 1L;


	ElecPlanModel elecPlanModel = null;
	
	/**
	 * 左面板的列表组件
	 */
	JList itemList = null;
	
	DefaultListModel listModel = null;
	
	JLabel planConfigName = null;
	
	JComboBox monitorStateBox;
	
	/**
	 * 电量监视起始时间
	 */
	JTextField elecMonitorStartTimeText;
	
	/**
	 * 电量越限值
	 */
	JTextField elecLimitsText;
	
	/**
	 * 功率越限值
	 */
	JTextField powerLimitsText;
	
	/**
	 * 功率越限延时时间
	 */
	JTextField powerLimitsDelayTimeText;
	
	/**
	 * 功率恢复延时时间
	 */
	JTextField powerRecoverDelayTimeText;

	JButton okBtn;
	JButton resetBtn;
	JButton cancleBtn;
	
	MainFrame mainFrame;
	
	public PlanConfig(MainFrame mainFrame)
	{
		this.mainFrame = mainFrame;
		initData();
		initComponent();
		initEvent();
		
		// This runs after initEvent so that the selection listener fills the form with the first
		// plan; with an empty list, JList ignores the index and the form keeps its initial
		// contents.
		itemList.setSelectedIndex(0);
	}
	
	/**
	 * 初始化事件处理
	 * 		列表选择
	 * 		OK按钮
	 * 		重置按钮
	 * 		取消按钮
	 */
	private void initEvent()
	{
		itemList.addListSelectionListener(new ListSelectionListener() {
			
			@Override
			public void valueChanged(ListSelectionEvent e) {
				// getSelectedValue returns null when the selection is cleared, and
				// setComponentValue then leaves the fields as they are.
				ElecPlanEntity tempEntity = (ElecPlanEntity)itemList.getSelectedValue();
				setComponentValue(tempEntity);
			}
		});
		
		okBtn.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				// Every selected plan receives the same form values; with nothing selected, the
				// loop does nothing and the success message is shown.
				Object[] objs = itemList.getSelectedValues();
				try
				{
					// A failure stops the loop at that plan: plans before it are already written
					// and updated, and later ones are not touched.
					for (int i=0; i<objs.length; i++)
					{
						ElecPlanEntity tempEntity = (ElecPlanEntity)objs[i];
						saveDataToDB(tempEntity);
					}
				}
				catch (RuntimeException ex)
				{
					// RuntimeException covers both the IllegalStateException from a failed
					// database write and a NumberFormatException from text that does not parse.
					JOptionPane.showMessageDialog(null, "保存失败", "警告信息", JOptionPane.WARNING_MESSAGE);
					return;
				}
				JOptionPane.showMessageDialog(null, "保存成功", "保存成功", JOptionPane.INFORMATION_MESSAGE);
			}
		});
		
		resetBtn.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				ElecPlanEntity tempEntity = (ElecPlanEntity)itemList.getSelectedValue();
				setComponentValue(tempEntity);
			}
		});
		
		cancleBtn.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				// null is passed to the frame's setInstance before the frame is disposed, and then
				// the field is cleared.
				mainFrame.setInstance(null);
				mainFrame.dispose();
				mainFrame = null;
			}
		});
		
		// The integer check goes to the start time and both delays, and the float check goes to
		// the two percentage limits, matching the parse each field gets in saveDataToDB.
		elecMonitorStartTimeText.addFocusListener(focusListenerInt);
		elecLimitsText.addFocusListener(focusListenerFloat);
		powerLimitsText.addFocusListener(focusListenerFloat);
		powerLimitsDelayTimeText.addFocusListener(focusListenerInt);
		powerRecoverDelayTimeText.addFocusListener(focusListenerInt);
	}
	
	
	/**
	 * 保存修改内容到数据库
	 * 
	 * 这里提供了数据改变的判定功能，所以对数据库的访问会有所减少
	 * @param tempEntity
	 */
	private synchronized void saveDataToDB(ElecPlanEntity tempEntity)
	{
		// A column is added only when the trimmed form text differs from the entity's stored
		// string, so "80" and "80.0" count as different and the latter is written.
		StringBuilder sql = new StringBuilder("UPDATE i_alarm_plan_moni SET ");
		
		StringBuilder msg = new StringBuilder();
		String temp;
		
		temp = monitorStateBox.getSelectedItem().toString().trim();
		// The combo text is turned into its status code before comparing, since the entity holds
		// codes such as "2", not display text.
		temp = getStatusInt(temp);
		if (!temp.equals(tempEntity.getPlanStatus()))
		{
			msg.append(" moni_status = "+temp+", ");
			// The entity is changed only after the database write succeeds, so the entity and
			// the database keep agreeing.
		}
		
		temp = elecMonitorStartTimeText.getText().trim();
		if (!temp.equals(tempEntity.getElecMoniStartTime()))
		{
			// Parsing here stops non-numeric text from reaching the SQL; a NumberFormatException
			// ends the save before any field is changed on the entity.
			int intTemp = Integer.parseInt(temp);
			msg.append(" kwh_start_time = "+ intTemp +", ");
		}
		
		temp = elecLimitsText.getText().trim();
		if (!temp.equals(tempEntity.getElecLimits()))
		{
			// Floats enter the SQL as Java prints them, so 95 typed in the field is written as
			// 95.0.
			float floatTemp = Float.parseFloat(temp);
			msg.append(" kwh_over_limit = "+floatTemp+", ");
		}
		
		temp = powerLimitsText.getText().trim();
		if (!temp.equals(tempEntity.getPowerLimits()))
		{
			float floatTemp = Float.parseFloat(temp);
			msg.append(" kw_over_limit = "+floatTemp+", ");
		}
		
		temp = powerLimitsDelayTimeText.getText().trim();
		if (!temp.equals(tempEntity.getPowerLimitsDelayTime()))
		{
			int intTemp = Integer.parseInt(temp);
			msg.append(" kw_over_delay_time = "+ intTemp +", ");
		}

		temp = powerRecoverDelayTimeText.getText().trim();
		if (!temp.equals(tempEntity.getPowerRecoverDelayTime()))
		{
			int intTemp = Integer.parseInt(temp);
			msg.append(" kw_rnor_delay_time = "+ intTemp +", ");
		}
		
		if (msg == null || msg.length() == 0)
		{
			// In this branch nothing is written and the entity is left as it was.
			JOptionPane.showMessageDialog(null, "没有修改参数", "警告信息", JOptionPane.WARNING_MESSAGE);
		}
		else
		{
			// Each fragment ends in ", ", so the last two characters are cut: " moni_status = 2, "
			// becomes " moni_status = 2".
			sql.append(msg.substring(0, msg.length()-2));
			
			// Parsing plan_id as a long keeps the WHERE clause numeric; an id that is not a number
			// throws before the write.
			sql.append(" WHERE plan_id = "+Long.parseLong(tempEntity.getPlan_id()));
			System.out.println(sql.toString());
			try 
			{
				DataClient.RTDBSql("local,realtime,scada,null", "i_alarm_plan_moni", sql.toString());
				// All six fields are copied back, changed or not, so the next comparison is made
				// against what was just saved.
				tempEntity.setPlanStatus(getStatusInt(monitorStateBox.getSelectedItem().toString().trim()));
				tempEntity.setElecMoniStartTime(elecMonitorStartTimeText.getText().trim());
				tempEntity.setElecLimits(elecLimitsText.getText().trim());
				tempEntity.setPowerLimits(powerLimitsText.getText().trim());
				tempEntity.setPowerLimitsDelayTime(powerLimitsDelayTimeText.getText().trim());
				tempEntity.setPowerRecoverDelayTime(powerRecoverDelayTimeText.getText().trim());
			} 
			catch (MidLayerAccessException e) 
			{
				e.printStackTrace();
				// The unchecked rethrow reaches the save button's RuntimeException handler, which
				// ends the loop and shows the failure.
				throw new IllegalStateException(e);
			}
		}
	}
	
	/**
	 * 计划监视状态的转换：int --> String
	 * @param temp
	 * @return
	 */
	private String getStatusStr(String temp)
	{
		// Codes 1 to 4 map to the four combo items, any other number falls back to "不监视", and text
		// that is not an integer throws NumberFormatException.
		int temp1 = Integer.parseInt(temp);
		String rltStr = "不监视";
		
		if (temp1 == 1)
		{
			rltStr = "不监视";
		}
		if (temp1 == 2)
		{
			rltStr = "监视电量";
		}
		if (temp1 == 3)
		{
			rltStr = "监视实时功率";
		}
		if (temp1 == 4)
		{
			rltStr = "监视电量和实时功率";
		}
		return rltStr;
	}
	
	/**
	 * This is the inverse of getStatusStr, and any other text yields "1"; for example,
	 * getStatusStr("3") gives "监视实时功率", and this method turns it back into "3".
	 */
	private String getStatusInt(String temp)
	{
		if (temp.equals("不监视"))
		{
			return "1";
		}
		if (temp.equals("监视电量"))
		{
			return "2";
		}
		if (temp.equals("监视实时功率"))
		{
			return "3";
		}
		if (temp.equals("监视电量和实时功率"))
		{
			return "4";
		}
		return "1";
	}
	
	/**
	 * 功率和电力信息，float数值检测
	 */
	FocusListener focusListenerFloat = new FocusListener() {
		
		// One instance serves both float fields, so nowStr holds the text of whichever field lost
		// focus last.
		String nowStr = "";
		@Override
		public void focusGained(FocusEvent e) 
		{
		}
		
		@Override
		public void focusLost(FocusEvent e)
		{
			JTextField temp = (JTextField)e.getSource();
			nowStr = temp.getText().trim();
			
			try
			{
				// It only warns: the text stays in the field and focus is not taken back, so it is
				// the parse in saveDataToDB that rejects bad input.
				Float.parseFloat(nowStr);
			}
			catch (Exception e2) 
			{
				JOptionPane.showMessageDialog(null, "请填写浮点数", "警告信息", JOptionPane.WARNING_MESSAGE);
				
			}
		}
	};

	/**
	 * int数值检测
	 */
	FocusListener focusListenerInt = new FocusListener() {
		
		// Shared by the start-time field and both delay fields, in the same way as the float
		// listener.
		String nowStr = "";
		@Override
		public void focusGained(FocusEvent e) 
		{
		}
		
		@Override
		public void focusLost(FocusEvent e)
		{
			JTextField temp = (JTextField)e.getSource();
			nowStr = temp.getText().trim();
			
			try
			{
				// Decimal text such as "1.5" fails here and gets the integer warning.
				Integer.parseInt(nowStr);
			}
			catch (Exception e2) 
			{
				JOptionPane.showMessageDialog(null, "请填写整数", "警告信息", JOptionPane.WARNING_MESSAGE);
				
			}
		}
	};
	
	private void setComponentValue(ElecPlanEntity tempEntity)
	{
		// A cleared selection leaves the form unchanged instead of blanking it.
		if (tempEntity == null)
		{
			return;
		}
		planConfigName.setText(tempEntity.getPlan_name());
		// The combo selects an item only because getStatusStr returns text identical to one of its
		// items.
		monitorStateBox.setSelectedItem(getStatusStr(tempEntity.getPlanStatus()));
		elecMonitorStartTimeText.setText(tempEntity.getElecMoniStartTime());
		elecLimitsText.setText(tempEntity.getElecLimits());
		powerLimitsText.setText(tempEntity.getPowerLimits());
		powerLimitsDelayTimeText.setText(tempEntity.getPowerLimitsDelayTime());
		powerRecoverDelayTimeText.setText(tempEntity.getPowerRecoverDelayTime());
	}
	
	/**
	 * 初始化数据建模模型
	 */
	private void initData()
	{
		elecPlanModel = new ElecPlanModel();
	}
	
	
	/**
	 * 初始化组件
	 */
	private void initComponent()
	{
		this.setVisible(true);
		this.setLayout(null);
		
		this.add(getLeftPanel());
		
		this.add(getRightPanel());
	}
	
	/**
	 * 获取左面板
	 * @return
	 */
	private JScrollPane getLeftPanel()
	{
		
		listModel = new DefaultListModel();
		itemList = new JList(listModel);
		
		// Items keep the model's order, so index 0 is the plan shown at startup; the default list
		// renderer displays each entity through toString.
		for (int i=0; i<elecPlanModel.getModel().size(); i++)
		{
			listModel.add(i, elecPlanModel.getModel().get(i));
		}
		
		
		JScrollPane rtn=new JScrollPane(itemList);
		rtn.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
		rtn.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		rtn.setBounds(20, 50, 200, 400);
		return rtn;
	}
	
	/**
	 * 获取右面板
	 * 	该面板包裹了相关信息
	 * @return
	 */
	private JPanel getRightPanel()
	{

		// Null layouts are used here and on this panel, so each sub-panel is placed only by the
		// bounds set for it.
		JPanel rtnFlow = new JPanel();
		rtnFlow.setLayout(null);
		rtnFlow.setBounds(250, 0, 600, 600);
		
		JPanel flow1 = new JPanel();
		flow1.setLayout(new FlowLayout());
		flow1.setBounds(0, 20, 600, 50);
		
		planConfigName = new JLabel("Name");

		Font font = new Font(null,Font.PLAIN,18);

        planConfigName.setFont(font);
		
		flow1.add(planConfigName);
		
		JPanel flow2 = new JPanel();
		
		// Seven rows of three cells are reserved but six are filled, each with a label, an editor,
		// and a unit or an empty label that keeps the columns aligned.
		GridLayout gridLayout = new GridLayout(7,3);
		gridLayout.setVgap(2);
		flow2.setBounds(80, 100, 500, 250);
		flow2.setLayout(gridLayout);
		
		JLabel label1 = new JLabel("计划监视状态：");
		JLabel label2 = new JLabel("电量监视起始时间：");
		JLabel label3 = new JLabel("电量越限限值（%）：");
		JLabel label4 = new JLabel("功率越限限值（%）：");
		JLabel label5 = new JLabel("功率越限延时时间：");
		JLabel label6 = new JLabel("功率恢复延时时间：");
		
		monitorStateBox = new JComboBox();
		monitorStateBox.addItem("不监视");
		monitorStateBox.addItem("监视电量");
		monitorStateBox.addItem("监视实时功率");
		monitorStateBox.addItem("监视电量和实时功率");
		elecMonitorStartTimeText = new JTextField();
		elecLimitsText = new JTextField();
		powerLimitsText = new JTextField();
		powerLimitsDelayTimeText = new JTextField();
		powerRecoverDelayTimeText = new JTextField();
		
		flow2.add(label1);
		flow2.add(monitorStateBox);
		flow2.add(new JLabel());
		flow2.add(label2);
		flow2.add(elecMonitorStartTimeText);
		flow2.add(new JLabel("分钟"));
		flow2.add(label3);
		flow2.add(elecLimitsText);
		flow2.add(new JLabel());
		flow2.add(label4);
		flow2.add(powerLimitsText);
		flow2.add(new JLabel());
		flow2.add(label5);
		flow2.add(powerLimitsDelayTimeText);
		flow2.add(new JLabel("秒"));
		flow2.add(label6);
		flow2.add(powerRecoverDelayTimeText);
		flow2.add(new JLabel("秒"));
		
		JPanel flow3 = new JPanel();
		
		okBtn = new JButton("保存");
		resetBtn = new JButton("重置");
		cancleBtn = new JButton("取消");
		
		flow3.setBounds(50, 380, 500, 50);
		flow3.setLayout(new FlowLayout());
		flow3.add(okBtn);
		flow3.add(resetBtn);
		flow3.add(cancleBtn);
		
		rtnFlow.add(flow1);
		rtnFlow.add(flow2);
		rtnFlow.add(flow3);
		
		return rtnFlow;
	}
}
