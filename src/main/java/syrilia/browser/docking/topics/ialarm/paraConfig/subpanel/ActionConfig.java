/*
 * Builds a split-pane editor for alarm handling settings. The left side lists fault entries,
 * filtered by a category combo. The right side shows checkboxes, reliability sliders and a
 * category selector for the selected entry. initdata reads category numbers and descriptions from
 * the realtime database before any component is built, because both combos are filled from them.
 * Selecting a category or an entry rebuilds the right panel, loads the entry with
 * setComponentValue and snapshots the components with setInitvalue; Save then compares the
 * components with that snapshot, writes only the differing columns as one UPDATE and moves the
 * entry between category groups in the FaultModel when its category changed. The hideSliders flag,
 * set during selection, decides whether the sliders and the PDR checkbox are laid out on the next
 * rebuild.
 */
package syrilia.browser.docking.topics.ialarm.paraConfig.subpanel;

import agency.MidLayerAccessException;
import agency.message.base.DataUnit;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import syrilia.browser.docking.topics.ialarm.paraConfig.FaultEntity;
import syrilia.browser.docking.topics.ialarm.paraConfig.FaultModel;
import syrilia.browser.docking.topics.ialarm.paraConfig.JValueSlider;
import syrilia.browser.docking.topics.ialarm.paraConfig.MainFrame;
import syrilia.browser.docking.topics.ialarm.paraConfig.MyListCellRenderer;

import support.DataClient;

public class ActionConfig extends JSplitPane
{
    //没有修改数据时，不能够显示默认的对话框，并刷新显示数据
    boolean noChange = false;
    //选中条目时的初始状态缓存
    private HashMap<String, Vector<Object>> initvalue = new HashMap<String, Vector<Object>>();
    /**
     * Entries grouped by category: getModel() maps a category number, as a string, to the Vector
     * of FaultEntity in that category. List filling and category moves both go through it.
     */
    FaultModel faultmodel = null;
    //告警分类列表（分类号，分类描述）
    Vector<Vector<DataUnit>> comboBoxText;
    
    /**
     * 0 lays out the sliders panel and the PDR checkbox on the next rebuild; the selection
     * handlers set 99 to leave them out. It starts at 0 so the constructor builds the sliders,
     * which setComponentValue and setInitvalue use even while they are hidden.
     */
    private int hideSliders = 0;
    /**
     * Snapshot keys: key_1 holds the five checkbox states, key_2 the five slider values, both in
     * index order.
     */
    private final String key_1 = "alarm";
    private final String key_2 = "relity";
    
    private JPanel leftpanel = null;
    private JScrollPane l_p2 = null;
    private JComboBox box = null;
    private JList itemlist = null;
    private DefaultListModel listmodel = null;
    
    private JPanel rightpanel = null;
    /**
     * Index order used by setComponentValue, setInitvalue and SavaDataToDB: 0 alarm_flag (master
     * switch), 1 audio_flag, 2 push_flag, 3 short_mes_flag, 4 pdr_record_flag.
     */
    private JCheckBox[] choiceitems = null;
    private JLabel label = null;
    /**
     * Index order: 0 reliability_limit, 1 reliability_scada, 2 reliability_wams, 3
     * reliability_protect, 4 reliability_record.
     */
    private JValueSlider[] sliders = null;
    /**
     * Reassigned by getRS on every rebuild, so the identity checks in btnaction compare against
     * the buttons currently shown.
     */
    private JButton okbtn = null, cancelbtn = null,resetBtn = null;
    private MainFrame mainFrame;
    JComboBox status;
    
    JComponent com;
    
    private JLabel choiceInfor = new JLabel("请在左侧选择设备名称", JLabel.CENTER);
    //分类号 -> 分类描述
    private HashMap<String, String> alarmTypeMap = new HashMap<String, String>();
    
    JLabel groupLabel = new JLabel("所属分类");
    
    /**
     * Category selector for the selected entry; getRN appends its items on each rebuild, which is
     * why the handlers clear it before calling initlize.
     */
    JComboBox groupBox = new JComboBox();
    
    /**
     * Order matters: initdata fills comboBoxText and alarmTypeMap before getBox reads them, and
     * box must exist before initlize, because filling the list reads box's selected index.
     */
    public ActionConfig(MainFrame mainFrame)
    {
        this.mainFrame = mainFrame;
        initdata();
        box = getBox();
        initlize();
    }
    
    /**
     * Each row read from i_alarm_statics holds group_no then group_descr, in the order listed in
     * vir. A read failure is only printed; the FaultModel is still created.
     */
    public void initdata()
    {
    	//从数据库读区数据
        Vector<String> vir = new Vector<String>();
        vir.add("group_no");
        vir.add("group_descr");
        try {
            comboBoxText = DataClient.RTDBRead("local,realtime,scada,null",
                    "i_alarm_statics", vir);
            for(int i = 0 ; i < comboBoxText.size();i++){
            	alarmTypeMap.put(comboBoxText.get(i).get(0).toString(), comboBoxText.get(i).get(1).toString());
            }
            
        } catch (MidLayerAccessException e) {
            e.printStackTrace();
        }
        faultmodel = new FaultModel();
    }
    
    /**
     * Runs at construction and after every selection change: it re-attaches the left panel,
     * rebuilds the right panel and resets the divider to 180 pixels.
     */
    public void initlize()
    {
        this.setLeftComponent(getleftpanel());
        this.setRightComponent(getrightpanel());
        setDividerLocation(180);
    }
    
    /**
     * The panel and scroll pane are created once, but the add calls run on every initlize. Swing's
     * add first removes a component from its current parent, so box and l_p2 are not duplicated.
     */
    private JPanel getleftpanel()
    {
        if (leftpanel == null)
        {
            leftpanel = new JPanel();
            leftpanel.setLayout(null);
        }
        if (l_p2 == null)
        {
            itemlist = getitemlist();
            l_p2 = new JScrollPane(itemlist);
            l_p2.setBounds(15, 50, 150, 400);
            l_p2.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
            l_p2.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
        }
        leftpanel.add(box);
        leftpanel.add(l_p2);
        return leftpanel;
    }
    
    /**
     * Created once. The listener on box 0 makes it a master switch that enables the other four
     * only while it is checked; it reads choiceitems 1 to 4, which are filled right after it is
     * attached.
     */
    private JCheckBox[] getChoiceItems()
    {
        if (choiceitems == null)
        {
            choiceitems = new JCheckBox[5];
            choiceitems[0] = new JCheckBox("处理");
            choiceitems[0].addChangeListener(new ChangeListener()
            {
                
                @Override
                public void stateChanged(ChangeEvent e)
                {
                    if (choiceitems[0].isSelected())
                    {
                        for (int i = 1; i < 5; i++)
                        {
                            choiceitems[i].setEnabled(true);
                        }
                    }
                    else
                    {
                        for (int i = 1; i < 5; i++)
                        {
                            choiceitems[i].setEnabled(false);
                        }
                    }
                }
            });
            choiceitems[1] = new JCheckBox("语音告警");
            choiceitems[2] = new JCheckBox("自动推画面");
            choiceitems[3] = new JCheckBox("短信通知");
            choiceitems[4] = new JCheckBox("触发PDR反演");
        }
        return choiceitems;
    }
    
    /**
     * Built once. Slider 0, the limit, is rebuilt with the arguments 0, 12, 0 instead of 0, 3, 0.
     * getRC's setBounds gives every slider its final size.
     */
    private JValueSlider[] getSliders()
    {
        if (sliders == null)
        {
            sliders = new JValueSlider[5];
            for (int i = 0; i < 5; i++)
            {
                sliders[i] = new JValueSlider("", 0, 3, 0);
                sliders[i].setSize(70, 20);
                if (i == 0)
                {
                    sliders[i] = new JValueSlider("", 0, 12, 0);
                }
            }
        }
        return sliders;
    }
    
    /**
     * Builds a fresh top panel on each call but reuses choiceInfor, the checkboxes and groupBox.
     * The PDR checkbox is positioned and added only when hideSliders is 0.
     */
    private JComponent getRN()
    {
        JComponent rn = new JPanel();
        rn.setLayout(null);
        rn.setBounds(17, 20, 600, 140);
        Font f = new Font(null, Font.PLAIN, 18);
        choiceInfor.setBounds(200, 0, 200, 20);
        choiceInfor.setFont(f);
        choiceitems = getChoiceItems();
        choiceitems[0].setBounds(20, 60, 60, 20);
        choiceitems[1].setBounds(50, 90, 90, 20);
        choiceitems[2].setBounds(150, 90, 120, 20);
        choiceitems[3].setBounds(50, 120, 90, 20);
        if(hideSliders == 0){
        	choiceitems[4].setBounds(150, 120, 120, 20);
        }
        
        rn.add(choiceInfor);
        rn.add(choiceitems[0]);
        rn.add(choiceitems[1]);
        rn.add(choiceitems[2]);
        rn.add(choiceitems[3]);
        if(hideSliders == 0){
        	rn.add(choiceitems[4]);
        }
        // Items are looked up by the keys "0", "1", ... up to the map size, so the combo index
        // equals the category number when the numbers run without gaps from 0 or from 1.
        // setComponentValue relies on this when it selects by group number.
        for(int i = 0; i <= alarmTypeMap.size();i++){
        	groupBox.addItem(alarmTypeMap.get(""+i));
        }
        
        groupLabel.setBounds(350, 90, 120, 20);
        groupBox.setBounds(450, 90, 120, 20);
        rn.add(groupLabel);
        rn.add(groupBox);
        return rn;
    }
    
    /**
     * New buttons, each with a new btnaction, are made on every rebuild; the previous ones leave
     * with the removed right panel.
     */
    private JComponent getRS()
    {
        JComponent rs = new JPanel();
        rs.setLayout(null);
        rs.setBounds(20, 400, 700, 50);
        okbtn = new JButton("保存");
        okbtn.addActionListener(new btnaction());
        okbtn.setBounds(200, 20, 90, 20);
        resetBtn = new JButton("重置");
        resetBtn.addActionListener(new btnaction());
        resetBtn.setBounds(290, 20, 90, 20);
        cancelbtn = new JButton("取消");
        cancelbtn.addActionListener(new btnaction());
        cancelbtn.setBounds(380, 20, 90, 20);
        rs.add(okbtn);
        rs.add(resetBtn);
        rs.add(cancelbtn);
        return rs;
    }
    
    /**
     * function 将实体类中的属性值设定到对应的组件中去
     * 
     * @param entity
     */
    private void setComponentValue(FaultEntity entity)
    {
        if (entity == null)
            return;
        choiceInfor.setText(entity.getDescr());
        
        if (entity.getAudioflag().equals("1"))
        {
            choiceitems[1].setSelected(true);
        }
        else
            choiceitems[1].setSelected(false);
        if (entity.getPushflag().equals("1"))
        {
            choiceitems[2].setSelected(true);
        }
        else
            choiceitems[2].setSelected(false);
        if (entity.getMessageflag().equals("1"))
        {
            choiceitems[3].setSelected(true);
        }
        else
        {
            choiceitems[3].setSelected(false);
        }
        
        if (entity.getPdrflag().equals("1"))
        {
            choiceitems[4].setSelected(true);
        }
        else
            choiceitems[4].setSelected(false);
        // Checkbox 0 decides the enabled state of boxes 1 to 4, as its change listener does. With
        // handling off, the dependent boxes keep their loaded checked state but are greyed out.
        if (entity.getAlarmflag().equals("1"))
        {
            choiceitems[0].setSelected(true);
            for (int i = 1; i <= 4; i++){
                choiceitems[i].setEnabled(true);
            }
        }
        else
        {
            choiceitems[0].setSelected(false);
            for (int i = 1; i <= 4; i++){
                choiceitems[i].setEnabled(false);
            }
        }
        // Slider values come straight from the entity. The sliders exist even when hidden because
        // the constructor builds them.
        sliders[0].setValue(entity.getRelitylimit());
        sliders[1].setValue(entity.getRelityscada());
        sliders[2].setValue(entity.getRelitywams());
        
        sliders[3].setValue(entity.getRelitypretect());
        
        sliders[4].setValue(entity.getRelityrecord());
        //所属分类
        try{
        	// Selects by index, so group number 3 selects the item added for key "3", which is the
        	// fourth item. A non-numeric number, or one beyond the item count, throws; the error
        	// is only reported on stderr and groupBox's selection stays as it was.
        	groupBox.setSelectedIndex(Integer.parseInt(entity.getGroup_no1()));
        }catch(Exception e){
        	System.err.println("所属分类 内容错误");
        }
        
    }
    
    /**
     * 初始状态的保持
     * 
     */
    public void setInitvalue()
    {
        // vector="alarm",vector1="relity"
        initvalue.clear();
        Vector<Object> vector = new Vector<Object>();
        for (int i = 0; i < 5; i++)
        {
            if (choiceitems[i].isSelected())
                vector.add(true);
            else
                vector.add(false);
        }
        initvalue.put(key_1, vector);
        Vector<Object> vector1 = new Vector<Object>();
        for (int i = 0; i < 5; i++)
        {
            vector1.add(sliders[i].getValue());
            
        }
        initvalue.put(key_2, vector1);
    }
    
    private HashMap<String, Vector<Object>> getinitialvalue()
    {
        return initvalue;
    }
    
    /**
     * function 重置 动作
     * 
     * @param entity
     */
    private void ResetEntity(FaultEntity entity)
    {
        setComponentValue(entity);
    }
    
    /**
     * function 数据操作 保存 到数据库 function 1、比较原始状态 2、修改实体内容，存入数据库,更新
     * 
     * @param entity  需要进行操作的实体对象
     * 
     */
    private void SavaDataToDB(FaultEntity entity)
    {
        // 原始数据状态的保留
        HashMap<String, Vector<Object>> map = getinitialvalue();
        // Both vectors come from setInitvalue, so it must have run before a save; otherwise these
        // lookups return null.
        Vector<Object> vector = map.get(key_1);
        Vector<Object> vector1 = map.get(key_2);
        // 修改语句
        
        StringBuilder SQLBuffer = new StringBuilder();
        SQLBuffer.append("UPDATE i_alarm_group_config SET ");
        
        // 修改内容
        StringBuilder UpdateContent = new StringBuilder("");
        
        //////////////////////////////////////////////////////////////////
        // 处理
        if (choiceitems[0].isSelected() != (Boolean) vector.get(0))
        {
            // Each checkbox whose state differs from the snapshot sets its entity flag to "1" or
            // "0" and appends " , column = value" to UpdateContent; unchanged boxes add nothing.
            if (choiceitems[0].isSelected())
            {
                entity.setAlarmflag("1");
                UpdateContent.append(" , alarm_flag = 1");
            }
            else
            {
                entity.setAlarmflag("0");
                UpdateContent.append(" , alarm_flag = 0");
            }
        }
        // 语音告警
        if (choiceitems[1].isSelected() != (Boolean) vector.get(1))
        {
            if (choiceitems[1].isSelected())
            {
                entity.setAudioflag("1");
                UpdateContent.append(" , audio_flag = 1");
            }
            else
            {
                entity.setAudioflag("0");
                UpdateContent.append(" , audio_flag = 0");
            }
        }
        // 短信通知
        if (choiceitems[3].isSelected() != (Boolean) vector.get(3))
        {
            if (choiceitems[3].isSelected())
            {
                entity.setMessageflag("1");
                UpdateContent.append(" , short_mes_flag = 1");
            }
            else
            {
                entity.setMessageflag("0");
                UpdateContent.append(" , short_mes_flag = 0");
            }
        }
        // 自动推画面
        if (choiceitems[2].isSelected() != (Boolean) vector.get(2))
        {
            if (choiceitems[2].isSelected())
            {
                entity.setPushflag("1");
                UpdateContent.append(" , push_flag = 1");
            }
            else
            {
                entity.setPushflag("0");
                UpdateContent.append(" , push_flag = 0");
            }
        }
        // 触发PDR
        if (choiceitems[4].isSelected() != (Boolean) vector.get(4))
        {
            if (choiceitems[4].isSelected())
            {
                entity.setPdrflag("1");
                UpdateContent.append(" , pdr_record_flag = 1");
            }
            else
            {
                entity.setPdrflag("0");
                UpdateContent.append(" , pdr_record_flag = 0");
            }
        }
        
        /////////////////////////////////////////////////////
        if (sliders[0].getValue() != vector1.get(0))
        {
            // Slider values go through parseByte, so a value whose text is "2.0" is written as 2
            // to both the entity and the SQL.
            entity.setRelitylimit(parseByte(sliders[0].getValue().toString()));
            UpdateContent.append(" , reliability_limit = "
                    + parseByte(sliders[0].getValue().toString()));
        }
        if (sliders[1].getValue() != vector1.get(1))
        {
            entity.setRelityscada(parseByte(sliders[1].getValue().toString()));
            UpdateContent.append(" , reliability_scada = "
                    + parseByte(sliders[1].getValue().toString()));
        }
        if (sliders[2].getValue() != vector1.get(2))
        {
            entity.setRelitywams(parseByte(sliders[2].getValue().toString()));
            UpdateContent.append(" , reliability_wams = "
                    + parseByte(sliders[2].getValue().toString()));
        }
        if (sliders[3].getValue() != vector1.get(3))
        {
            entity.setRelitypretect(parseByte(sliders[3].getValue().toString()));
            UpdateContent.append(" , reliability_protect = "
                    + parseByte(sliders[3].getValue().toString()));
        }
        if (sliders[4].getValue() != vector1.get(4))
        {
            entity.setRelityrecord(parseByte(sliders[4].getValue().toString()));
            UpdateContent.append(" , reliability_record = "
                    + parseByte(sliders[4].getValue().toString()));
        }
        //所属分类
        String group_no1 = entity.getGroup_no1();
        String group_no2 = entity.getGroup_no2();
        // The old category and the second-level number are parsed before anything changes, because
        // the WHERE clause must match the row as it is stored now. Non-numeric text throws
        // NumberFormatException out of this method.
        int group_no1_old = Integer.parseInt(group_no1);
        int parseInt = Integer.parseInt(group_no2);
        //新的所属分类号，默认为 1
        int group1_no_new = 1;
        
        ////////////////////////////////////////////////////
        String str = null;
        String key = null;
        // With no category selected, the method returns before any SQL is sent.
        if(groupBox.getSelectedItem()==null){
        	JOptionPane.showMessageDialog(null, "所属分类不许为空", "Message", JOptionPane.PLAIN_MESSAGE);
        	return;
        }
        String string = groupBox.getSelectedItem().toString();
        // A change is detected by comparing the old category's description with the selected text.
        // The new number is the alarmTypeMap key with that description. The entry is moved from
        // the old Vector to the new one in faultmodel, and a Vector is created when that category
        // had none. If no key matches, group1_no_new keeps its default of 1.
        if(!alarmTypeMap.get(group_no1).equals(string) && string != null && string.length()!=0){
        	for(Iterator<String> iterator = alarmTypeMap.keySet().iterator(); iterator.hasNext();){
        		key = iterator.next();
        		if(alarmTypeMap.get(key).equals(string))
        		{
        			group1_no_new = Integer.parseInt(key);
        			entity.setGroup_no1(key);
        			//动态更新 entity 中的所属分类
        			//将对应的条目移动到集合中去
        			System.out.println(faultmodel.getModel());
        			if(faultmodel.getModel().get(key) == null)
        			{ 
        				faultmodel.getModel().put(key,new Vector<FaultEntity>());
        			}           					
        			faultmodel.getModel().get(key).add(entity);
        			//将条目从原分类集合中删除
        			faultmodel.getModel().get(group_no1).removeElement(entity);
        			System.out.println(faultmodel.getModel());
        			break;
        		} 
        	}
        	//新的所属分类号，并记录
        	UpdateContent.append(" , group1_no = "
                    + group1_no_new);
        }	    
        ///////////////////////////////////////////////////
        // 指定主键
        str = " WHERE group1_no = " + group_no1_old + " AND group2_no = " + parseInt;
        // An empty UpdateContent means nothing differed; noChange tells btnaction to skip the
        // model update.
        if (UpdateContent.length() == 0)
        {
            noChange = true;
            JOptionPane.showMessageDialog(null, "修改参数后再点击保存", "Message", JOptionPane.PLAIN_MESSAGE);
        }
        else
        {
            // substring(2) strips the " ," in front of the first fragment. Example: " , alarm_flag
            // = 1 , reliability_limit = 2" with old category 3 and group2_no 7 gives UPDATE
            // i_alarm_group_config SET  alarm_flag = 1 , reliability_limit = 2 WHERE group1_no = 3
            // AND group2_no = 7.
            SQLBuffer.append(UpdateContent.substring(2, UpdateContent.length()));
            SQLBuffer.append(str);
            String rt_scdb = "local,realtime,scada,null";
            
            try
            {
            	System.out.println(SQLBuffer.toString());
                DataClient.RTDBSql(rt_scdb, "i_alarm_group_config",
                        SQLBuffer.toString());
                // Only a successful write refreshes the snapshot; after a failure, the next Save
                // compares against the older state again.
                setInitvalue();
            }
            catch (MidLayerAccessException e)
            {
                e.printStackTrace();
                JOptionPane.showMessageDialog(null, "数据写入库失败，请检查相关网络连接配置！！！",
                        "Message", JOptionPane.WARNING_MESSAGE);
                // On failure the components are reloaded from the entity after the warning.
                this.ResetEntity(entity);
                return;
            }
        }
    }
    
    /**
     * Builds a fresh panel on each call and reuses the sliders from getSliders. getrightpanel adds
     * it only when hideSliders is 0.
     */
    private JComponent getRC()
    {
        JComponent rc = new JPanel();
        rc.setLayout(null);
        rc.setBounds(20, 190, 700, 150);
        label = new JLabel("可信度设置", JLabel.CENTER);
        
        label.setBounds(200, 0, 200, 20);
        sliders = getSliders();
        
        JLabel firststyle = new JLabel("可信度限值：", JLabel.RIGHT);
        firststyle.setBounds(20, 30, 90, 20);
        sliders[0].setBounds(110, 30, 220, 20);
        JLabel tips = new JLabel("(只有当告警的可信度数值大于等于限值时才进行通知)");
        tips.setBounds(350, 30, 450, 20);
        JLabel secondstyle = new JLabel("稳态监视：", JLabel.RIGHT);
        secondstyle.setBounds(20, 80, 90, 20);
        sliders[1].setBounds(110, 80, 220, 20);
        
        JLabel third = new JLabel("WAMS：", JLabel.RIGHT);
        third.setBounds(350, 80, 90, 20);
        sliders[2].setBounds(440, 80, 220, 20);
        JLabel fire = new JLabel("保护：", JLabel.RIGHT);
        fire.setBounds(20, 130, 90, 20);
        sliders[3].setBounds(110, 130, 220, 20);
        JLabel five = new JLabel("录波：", JLabel.RIGHT);
        five.setBounds(350, 130, 90, 20);
        sliders[4].setBounds(440, 130, 220, 20);
        rc.add(label);
        rc.add(firststyle);
        rc.add(tips);
        rc.add(secondstyle);
        rc.add(third);
        rc.add(fire);
        rc.add(five);
        for (int i = 0; i < sliders.length; i++)
        {
            rc.add(sliders[i]);
        }
        return rc;
    }
    
    /**
     * Keeps the text before the first dot when that dot is not at position 0: "2.0" becomes 2 and
     * "12" stays 12. ".5", and values outside -128..127, throw NumberFormatException.
     */
    public byte parseByte(String string)
    {
        int index = -1;
        if ((index = string.indexOf(".")) > 0)
        {
            return Byte.parseByte(string.substring(0, index));
        }
        return Byte.parseByte(string);
    }
    
    /**
     * The right panel is created once and emptied with removeAll by the handlers before each
     * initlize; getRN, getRC and getRS then add fresh subpanels.
     */
    private JPanel getrightpanel()
    {
        if (rightpanel == null)
        {
            rightpanel = new JPanel();
            rightpanel.setLayout(null);
        }
        rightpanel.add(getRN());
        if(hideSliders == 0){
        	rightpanel.add(getRC());
        }
        
        rightpanel.add(getRS());
        return rightpanel;
    }
    
    /**
     * Item 0 is the all-categories entry; item i, for i of 1 or more, is the description of row
     * i-1 read by initdata. boxaction uses the item index itself as the category key, so picking
     * item 2 loads the entries stored under "2".
     */
    public JComboBox getBox()
    {
        box = new JComboBox();
        box.addItem("全部");
        
        for(int i = 0; i < comboBoxText.size();i++){
        	box.addItem(comboBoxText.get(i).get(1).toString());
        }
        box.addActionListener(new boxaction());
        box.setBounds(15, 20, 150, 20);
        
        return box;
    }
    
    /**
     * The list is filled only on the first call. With box on item 0, every category's Vector is
     * inserted; md.add(i, ...) inserts at position i, so each later category's entries go in front
     * of earlier ones. Groups [a1] then [b1, b2] give b1, b2, a1.
     */
    public JList getitemlist()
    {
    	
        if (itemlist == null)
        {
            listmodel = new DefaultListModel();
            itemlist = new JList(listmodel);
            itemlist.setCellRenderer(new MyListCellRenderer());
            DefaultListModel md = (DefaultListModel) itemlist.getModel();
            md.removeAllElements();
            if (this.box.getSelectedIndex() == 0)
            {
                for (Iterator<String> iter = faultmodel.getModel().keySet()
                        .iterator(); iter.hasNext();)
                {
                    Vector<FaultEntity> keys = faultmodel.getModel().get(
                            iter.next());
                    
                    for (int i = 0; i < keys.size(); i++)
                    {
                        md.add(i, keys.get(i));
                    }
                }
            }
            else
            {
                // Otherwise only the entries under key "1" are listed; a missing key leaves the
                // list empty.
                Vector<FaultEntity> entity = faultmodel.getModel().get(
                        String.valueOf(1));
                if(entity != null){
	                for (int i = 0; i < entity.size(); i++)
	                {
	                	
	                    FaultEntity ls = entity.get(i);
	                    listmodel.add(i, ls);
	                }
                }
            }
            itemlist.addListSelectionListener(new ListSelectionListener()
            {
                
                @Override
                public void valueChanged(ListSelectionEvent e)
                {
                	
                	// Only entries whose category description is 设备故障 get the full layout; any
                	// other selection, including a cleared one, hides the sliders and the PDR
                	// checkbox.
                	if(itemlist.getSelectedValue() != null && "设备故障".equals(alarmTypeMap.get(((FaultEntity) itemlist.getSelectedValue()).getGroup_no1()))){
                		hideSliders = 0;
                	}else{
                		hideSliders = 99;
                	}
                    JList list = (JList) e.getSource();
                    FaultEntity ent = (FaultEntity) list.getSelectedValue();
                    // Rebuild order: empty the right panel and groupBox so getRN adds no duplicate
                    // items, rebuild, load the entry, then snapshot it. With no selection,
                    // setComponentValue returns at once and the snapshot is taken from the
                    // components as they are.
                    rightpanel.removeAll();
                    groupBox.removeAllItems();
                    initlize();
                    setComponentValue(ent);
                    setInitvalue();
                }
            });
        }
        return itemlist;
    }
    
    /**
     * A label whose minimum and maximum sizes are both dm, usable as a fixed-size spacer.
     */
    public JComponent getGap(Dimension dm)
    {
        JLabel gap = new JLabel();
        gap.setMaximumSize(dm);
        gap.setMinimumSize(dm);
        return gap;
    }
    
    /**
     * Refills the entry list for the chosen category, selects the first entry and rebuilds the
     * right panel for it.
     */
    class boxaction implements ActionListener
    {
        
        @Override
        public void actionPerformed(ActionEvent e)
        {
            if (e.getSource() instanceof JComboBox)
            {
                JComboBox box = (JComboBox) e.getSource();
                int index = box.getSelectedIndex();
                
                DefaultListModel listmodel = (DefaultListModel) itemlist
                        .getModel();
                listmodel.removeAllElements();
                
                if (box.getSelectedIndex() == 0)
                {
                    
                    // This branch does not set hideSliders itself. When the list is not empty,
                    // setSelectedIndex(0) fires the list listener, which sets hideSliders from the
                    // first entry's category before this branch rebuilds again.
                    for (Iterator<String> it = faultmodel.getModel().keySet()
                            .iterator(); it.hasNext();)
                    {
                        Vector<FaultEntity> vector = faultmodel.getModel()
                                .get(it.next());
                        if (vector != null)
                        {
                            for (int i = 0; i < vector.size(); i++)
                            {
                                listmodel.add(i, vector.get(i));
                            }
                        }
                    }
                    itemlist.setSelectedIndex(0);
                    FaultEntity ent = (FaultEntity) itemlist.getSelectedValue();
                    rightpanel.removeAll();
                    groupBox.removeAllItems();
                    initlize();
                    setComponentValue(ent);
                    setInitvalue();
                }
                else
                {
                    // The combo index is used directly as the category key.
                    Vector<FaultEntity> entites = faultmodel.getModel().get(
                            String.valueOf(index));
                    if (entites != null)
                    {
                        for (int i = 0; i < entites.size(); i++)
                        {
                            listmodel.add(i, entites.get(i));
                        }
                    }
                    itemlist.setSelectedIndex(0);
                	// Here hideSliders follows the chosen category's text, so every entry listed
                	// under it gets the same layout.
                	if("设备故障".equals(box.getSelectedItem())){
                		hideSliders = 0;
                	}else{
                		hideSliders = 99;
                	}
                    FaultEntity ent = (FaultEntity) itemlist.getSelectedValue();
                    rightpanel.removeAll();
                    groupBox.removeAllItems();
                    initlize();
                    setComponentValue(ent);
                    setInitvalue();
                }
                itemlist.repaint();
            }
            else
            {
                System.out.println("JComboBox 控件事件响应错误！！！");
            }
            
        }
    }
    
    class btnaction implements ActionListener
    {
        @Override
        public void actionPerformed(ActionEvent e)
        {
            
            JButton btn = (JButton) e.getSource();
            FaultEntity entity = (FaultEntity) itemlist.getSelectedValue();
            // Cancel closes the frame whether or not an entry is selected, and passes null to
            // mainFrame.setInstance.
            if (btn == cancelbtn)
            {
                mainFrame.dispose();
                mainFrame.setInstance(null);
                return;
            }
            // Save and Reset need a selected entry with a second-level number, which is part of
            // the WHERE key.
            if (entity != null && entity.getGroup_no2() != null)
            {
                // 判断选择按钮
                if (btn == okbtn)
                {
                    // Each selected entry is saved in turn. noChange, set by SavaDataToDB when
                    // nothing differed, is cleared here. Otherwise the model is updated and, when
                    // a single category is shown, the row at the current selection is removed from
                    // the list.
                    Object[] entitylist = itemlist.getSelectedValues();
                    for (int i = 0; i < entitylist.length; i++)
                    {
                        entity = (FaultEntity) entitylist[i];
                        SavaDataToDB(entity);
                        if (noChange)
                        {
                            noChange = false;
                        }
                        else
                        {
                            faultmodel.updateModel(entity);
                            if (box.getSelectedIndex() != 0)
                            {
                                listmodel.remove(itemlist.getSelectedIndex());
                            }
                        }
                    }
                    // 初始化操作
                    itemlist.setSelectedIndex(0);
                    if (noChange)
                    {
                        noChange = false;
                    }
                    else
                    {
                    	//未选择所属分类时不提示保存成功
                    	if(groupBox.getSelectedItem() != null)
                    	JOptionPane.showConfirmDialog(null, "保存成功", "Message",
                            JOptionPane.DEFAULT_OPTION);
                    }
                }
                if (btn == resetBtn)
                {
                    ResetEntity(entity);
                    System.out.println("用户点击了取消按钮，数据还原到修改前状态");
                }
            }
            else
            {
                // Shown when no entry is selected or when the selected entry has no second-level
                // number.
                JOptionPane.showMessageDialog(null, "请在左侧列表 中选择故障进行设置", "警告信息",
                        JOptionPane.WARNING_MESSAGE);
            }
            
        }
    }
}
