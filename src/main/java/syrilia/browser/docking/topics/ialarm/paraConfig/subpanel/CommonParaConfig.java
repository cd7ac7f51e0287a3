/*
 * Loads every row of i_alarm_para_config into a four-column editable table, queues a
 * CommonParaModel for each edited row, and writes the queue back when the save button is pressed.
 * initData reads the records into data, getTableList copies fields 1 to 4 of each record into
 * tableModel, and the table listener reads the row's id back from data, so table row i and data
 * record i must stay aligned. modifiedList is shared state: the table listener appends to it and
 * the save handler drains it through updateData.
 */
package syrilia.browser.docking.topics.ialarm.paraConfig.subpanel;

import agency.MidLayerAccessException;
import agency.message.base.DataUnit;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumnModel;

import support.DataClient;

public class CommonParaConfig extends JPanel {

	private static final long serialVersionUID = 1L;

	/**
	 * 表格模型
	 */
	DefaultTableModel tableModel = null;

	/**
	 * 装载被修改的模型（一个模型对应数据库中的一行）
	 */
	ArrayList<CommonParaModel> modifiedList = new ArrayList<>();
	/**
	 * 表格列模型
	 */
	TableColumnModel tcm;
	/**
	 * 表格渲染
	 */
	DefaultTableCellRenderer render;

	JTable jtable;
	
	private JButton saveBtn;
	
	/**
	 * 装数据的容器存放格式
	 * Vector(记录)-->Vector(DataUnit)
	 */
	Vector<Vector<DataUnit>> data = new Vector<Vector<DataUnit>>();
	
	public CommonParaConfig ()
	{
		// initData must run first because getListPanel builds the table rows from data.
		initData();
		
		setLayout(null);
		
		add(getListPanel());
		
		saveBtn = new JButton("保存修改");
		saveBtn.setBounds(700, 480, 100, 30);
		
		add(saveBtn);
		// initEvent runs after the table has been filled, so the setValueAt calls in getTableList
		// reach no listener and nothing is queued at startup; it also needs saveBtn to exist
		// already.
		initEvent();
		
		this.setSize(900, 600);
		this.setVisible(true);
	}
	
	/**
	 * 初始化事件：
	 * 		表格修改事件
	 * 		按钮点击事件
	 */
	private void initEvent()
	{
		tableModel.addTableModelListener(new TableModelListener() {
			
			@Override
			public void tableChanged(TableModelEvent e) {
				// Only this row is queued, although every row is checked below; for a single-cell
				// edit, the first and last changed rows are the same.
				int row = e.getFirstRow();
				
				boolean flag = false;
				
				// The whole table is checked on each change; the first non-integer in column 3 or
				// 4 shows one message and stops the loop, and nothing is queued for this event.
				for (int i=0; i<tableModel.getRowCount(); i++)
				{
					if (!checkNum(tableModel.getValueAt(i, 2).toString()))
					{
						JOptionPane.showMessageDialog(null, "第"+i+"行"+"第3列不是数字");
						flag = true;
						break;
					}
					if (!checkNum(tableModel.getValueAt(i, 3).toString()))
					{
						JOptionPane.showMessageDialog(null, "第"+i+"行"+"第4列不是数字");
						flag = true;
						break;
					}
				}
				
				/**
				 * 如果表格的数据是合法的，就保存所做的修改
				 */
				if (flag == false)
				{
					CommonParaModel model = new CommonParaModel();
					
					// Field 0 of the record is the database id, which is not shown in the table.
					long id = Long.parseLong(data.get(row).get(0).toString());
					// 保存时 updateData 会将 id 加回 1
					id--;
					model.setId(id+"");
					model.setParaName(tableModel.getValueAt(row, 0).toString().trim());
					model.setParaDescr(tableModel.getValueAt(row, 1).toString().trim());
					model.setValue1(tableModel.getValueAt(row, 2).toString().trim());
					model.setValue2(tableModel.getValueAt(row, 3).toString().trim());
					System.out.println(row);
					// Editing the same row twice queues two models; the save loop writes them in
					// order, so the later values are the ones left in the database.
					modifiedList.add(model);
				}
				
			}
		});
		saveBtn.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				if (modifiedList == null || modifiedList.size() == 0)
				{
					JOptionPane.showMessageDialog(null, "没有修改参数");
				}
				else
				{
					// Entries are removed only after updateData returns; a failed database write
					// throws, so that entry and the later ones stay queued and "保存成功" is not shown.
					try
					{
						while (!modifiedList.isEmpty())
						{
							CommonParaModel model = modifiedList.get(0);
							
							updateData(model);
							
							modifiedList.remove(0);
						}
					}
					catch (IllegalStateException ex)
					{
						JOptionPane.showMessageDialog(null, "保存失败");
						return;
					}
					JOptionPane.showMessageDialog(null, "保存成功");
				}
			}
		});
	}

	/**
	 * 获取面板
	 * @return
	 */
	private JScrollPane getListPanel()
	{
		JScrollPane jscrollpanel = new JScrollPane();
		jscrollpanel.setBounds(50, 20, 800, 450);
		jscrollpanel.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
		jscrollpanel.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		jscrollpanel.setViewportView(getTableList());
		return jscrollpanel;
	}
	
	private JTable getTableList()
	{
		
		String[] columns = new String[] {"参数名","参数描述","数值1","数值2"};

		tableModel = new DefaultTableModel(null, columns);

		jtable = new JTable(tableModel);

		tableModel.setColumnCount(4);
		tableModel.setNumRows(data.size());
		for (int i = 0; i < data.size(); i++)
		{
			tableModel.setValueAt(data.get(i).get(1), i, 0);
			tableModel.setValueAt(data.get(i).get(2), i, 1);
			tableModel.setValueAt(data.get(i).get(3), i, 2);
			tableModel.setValueAt(data.get(i).get(4), i, 3);
		}
		
		return jtable;
	}
	
	/**
	 * 检测是否是数字
	 * @param value
	 * @return
	 */
	private boolean checkNum(String value)
	{
		try
		{
			// Only whole numbers within int range pass: "12" is accepted, while "12.5", "", " 12"
			// and "3000000000" all fail.
			Integer.parseInt(value);
			
			return true;
		}
		catch (Exception e) 
		{
			return false;
		}
	}
	
	
	
	/**
	 * 读取数据库，初始化data，存入数据
	 */
	private void initData()
	{
		Vector<String> columns = new Vector<>();
		columns.add("id");
		columns.add("para_name");
		columns.add("para_descr");
		columns.add("para_value");
		columns.add("para_value1");
		try {
			// The column list above fixes the record layout used elsewhere: index 0 is the id, 1
			// the name, 2 the description, and 3 and 4 the two values.
			data = DataClient.RTDBRead("local,realtime,scada,null", "i_alarm_para_config", columns);
		} catch (MidLayerAccessException e) {
			// A failed read is only printed, and data keeps the empty vector it was initialised
			// with, so the table shows no rows.
			e.printStackTrace();
		}
	}
	
	/**
	 * 将修改数据更新到数据库中
	 * @param model
	 */
	private void updateData(CommonParaModel model)
	{
		StringBuilder sql = new StringBuilder();
		
		sql.append("UPDATE i_alarm_para_config SET ");
		
		// 文本值中的单引号需转义
		sql.append("para_name = '"+String.valueOf(model.getParaName()).replace("'", "''")+"', ");
		sql.append("para_descr = '"+String.valueOf(model.getParaDescr()).replace("'", "''")+"', ");
		// Both values passed checkNum before the model was queued, and trimming cannot turn a
		// valid integer into an invalid one, so these parses succeed and only numbers reach the
		// SQL.
		sql.append("para_value = "+Integer.parseInt(model.getValue1())+", ");
		sql.append("para_value1 = "+Integer.parseInt(model.getValue2())+" ");
		// Example: a record with id 7 is queued with id "6", and this clause becomes WHERE id = 7.
		sql.append("WHERE id = "+(Long.parseLong(model.getId())+1));
		
		System.out.println(new String(sql));
		
		try 
		{
			DataClient.RTDBSql("local,realtime,scada,null", "i_alarm_para_config", sql.toString());
		} 
		catch (MidLayerAccessException e) 
		{
			e.printStackTrace();
			// The unchecked rethrow lets the save button stop draining the queue and show 保存失败.
			throw new IllegalStateException(e);
		}
	}
	
	
	/**
	 * 测试main方法
	 * @param args
	 */
	public static void main(String[] args)
	{
		// Shows the panel in a frame that ends the JVM when it is closed.
		JFrame jFrame =  new JFrame();
		jFrame.add(new CommonParaConfig());
		jFrame.setVisible(true);
		jFrame.setSize(900, 600);
		jFrame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
	}
	
}
