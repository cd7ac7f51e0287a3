/*
 * Shows three read-only tables stacked vertically, one for each alarm type 1, 2 and 3 read from
 * hisdb.ialarm.agc_average_ace_alarm. The constructor builds the three AceAveInformation sections,
 * each with its own title, table and scroll pane. A caller then invokes updataComponent with manu
 * and dailyId. updateInfo joins these into the rela_id key, runs one query per type and replaces
 * each table's rows with time and description pairs. The SimpleDateFormat field is shared by all
 * three tables through formatDateTime.
 */
package syrilia.browser.docking.device;

import agency.MidLayerAccessException;
import agency.message.base.DataUnit;

import java.awt.Color;
import java.awt.Dimension;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.border.Border;
import javax.swing.table.DefaultTableModel;

import support.DataClient;

public class AceAveLimitInformation extends Box {
	

	
    //ACE15分钟平均值越限
	private AceAveInformation aceavelimits1 = new AceAveInformation("1");
	//ACE分钟平均值连续五分钟越限
	private AceAveInformation aceavelimits2 = new AceAveInformation("2");
	//ACE分钟平均值连续三分钟越限
	private AceAveInformation aceavelimits3 = new AceAveInformation("3");
	
	
	/**
	 * Pattern for the time column; this one instance is reused for every row of every table.
	 */
	SimpleDateFormat simpleDateFormate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	
	public AceAveLimitInformation() {
        super(BoxLayout.Y_AXIS);
        initComponent();
        initActions();
    }
	
	
	/*
     * 初始化图形界面
     */
    private void initComponent() {
        setBackground(Color.WHITE);
        // Box is not opaque by default, so without this the white background set above would not
        // be painted.
        setOpaque(true);
        
        Border inBorder = BorderFactory.createEmptyBorder(5, 5, 5, 5);
        setBorder(inBorder);

        // Sections appear top to bottom in type order 1, 2, 3, each followed by a 5-pixel gap.
        add(aceavelimits1);
        add(Box.createVerticalStrut(5));
        add(aceavelimits2);
        add(Box.createVerticalStrut(5));
        add(aceavelimits3);
        add(Box.createVerticalStrut(5));
    }
    /*
     * 初始化动作
     */
    private void initActions() {
         // do nothing ..
    }
    /*
     * 更新图形界面
     */
     public void updataComponent(String manu,String dailyId) {
    	 // A failed query is only printed, so tables refreshed earlier in updateInfo keep their
    	 // new rows while the later ones keep their old rows.
    	 try {
			this.updateInfo(manu,dailyId);
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
     }
    
    private void updateInfo(String manu,String dailyId) throws MidLayerAccessException {
    	
    	// One row list per table, filled independently, so a type with no alarms yields an empty
    	// table.
    	Vector dataVector = new Vector();
		Vector dataVector2 = new Vector();
		Vector dataVector3 = new Vector();
		
		// The key is manu and dailyId joined by an underscore, so "A" and "7" give "A_7"; the
		// replace below turns "O'B" into "O''B".
		String rela_id="";
		// 转义单引号，防止拼接进SQL语句时被注入
		rela_id=(manu+"_"+dailyId).replace("'", "''");
		//ACE15分钟平均值越限
		
		Vector 		resultSet = DataClient.RDBCommand(
				"select occur_time,descr"
				+" from hisdb.ialarm.agc_average_ace_alarm"
				+" where rela_id = '"+rela_id+"' "
				+" AND TYPE = "+1
				+"");	
		
		// A null or empty result skips the loop and leaves dataVector empty, so setDataVector
		// below clears the rows from the previous call.
		if(resultSet!=null&&resultSet.size()>0){	
			for (int i=0;i<resultSet.size();i++){
				Vector info_temp=(Vector)resultSet.get(i);
				// Column 0 is read as a long and multiplied by 1000 before formatting, which
				// treats the stored time as seconds; for example 60 becomes 60000 ms, one minute
				// after the epoch in the local time zone.
				Long  occur_time=((DataUnit)info_temp.get(0)).getLongData();
				String  discr=((DataUnit)info_temp.get(1)).toString();
				Vector sonDataVector=new Vector();
				sonDataVector.add(formatDateTime(occur_time*1000));
				sonDataVector.add(discr);
				dataVector.add(sonDataVector);
			}
		}
		
		DefaultTableModel dtm = (DefaultTableModel)aceavelimits1.table.getModel();
		List tpDcs = Arrays.asList(aceavelimits1.columns);
		// setDataVector replaces every row and rebuilds the columns from the section's header
		// names; because that rebuild creates fresh table columns, the width fix has to run
		// afterwards.
		dtm.setDataVector(dataVector,new Vector(tpDcs));
		WiseTable.TableUtilities.fixTableColumnWidth(aceavelimits1.table);
		//ACE分钟平均值连续五分钟越限
		
		resultSet = DataClient.RDBCommand(
				"select occur_time,descr"
				+" from hisdb.ialarm.agc_average_ace_alarm"
				+" where rela_id = '"+rela_id+"' "
				+" AND TYPE = "+2
				+"");	
		
		// Same steps as type 1, feeding the second table.
		if(resultSet!=null&&resultSet.size()>0){	
			for (int i=0;i<resultSet.size();i++){
				Vector info_temp=(Vector)resultSet.get(i);
				Long  occur_time=((DataUnit)info_temp.get(0)).getLongData();
				String  descr=((DataUnit)info_temp.get(1)).toString();
				Vector sonDataVector=new Vector();
				sonDataVector.add(formatDateTime(occur_time*1000));
				sonDataVector.add(descr);
				dataVector2.add(sonDataVector);
			}
		}
		
		DefaultTableModel dtm2 = (DefaultTableModel)aceavelimits2.table.getModel();
		List tpDcs2 = Arrays.asList(aceavelimits2.columns);
		dtm2.setDataVector(dataVector2,new Vector(tpDcs2));
		WiseTable.TableUtilities.fixTableColumnWidth(aceavelimits2.table);		            
		//ACE分钟平均值连续三分钟越限
		
		resultSet = DataClient.RDBCommand(
				"select occur_time,descr"
				+" from hisdb.ialarm.agc_average_ace_alarm"
				+" where rela_id = '"+rela_id+"' "
				+" AND TYPE = "+3
				+"");	
		
		// Same steps again for type 3 and the third table.
		if(resultSet!=null&&resultSet.size()>0){	
			for (int i=0;i<resultSet.size();i++){
				Vector info_temp=(Vector)resultSet.get(i);
				Long  occur_time=((DataUnit)info_temp.get(0)).getLongData();
				String  descr=((DataUnit)info_temp.get(1)).toString();
				Vector sonDataVector=new Vector();
				sonDataVector.add(formatDateTime(occur_time*1000));
				sonDataVector.add(descr);
				dataVector3.add(sonDataVector);
			}
		}
		
		DefaultTableModel dtm3 = (DefaultTableModel)aceavelimits3.table.getModel();
		List tpDcs3 = Arrays.asList(aceavelimits3.columns);
		dtm3.setDataVector(dataVector3,new Vector(tpDcs3));
		WiseTable.TableUtilities.fixTableColumnWidth(aceavelimits3.table);
    }
    
    
    
    private String formatDateTime(long time){
    	// DateFormat.format(Object) takes the boxed long as a millisecond count.
    	return simpleDateFormate.format(time);
    }
    
    /*******************************************
     * 展示区
     ******************************************/
    private class AceAveInformation extends JComponent {

		private static final long serialVersionUID = 1L;
		// 标题信息
        private TitleComponent titlePanel;

        // 越限发生时间、故障信息表格
        private String[] columns = new String[] {"发生时间","故障信息"};

        private JTable table;
        private JScrollPane scrollPane;

        /**
         * The table and scroll pane are created before the init calls because initComponent and
         * initComponentSize use both; initTitle runs first since the title panel is added and
         * measured afterwards.
         */
        private AceAveInformation(String level) {
        	
        	// The model starts with the two header names and no rows, and the anonymous subclass
        	// makes every cell non-editable.
        	this.table = new JTable(new DefaultTableModel(columns, 0)) {
				/*
                 * 不允许编辑表单元
                 */
                public boolean isCellEditable(int i, int j) {
                    return false;
                }
        	};     
        	this.scrollPane = new JScrollPane(table);
        	
        	
            initTitle(level);
            initComponent();
            initComponentSize();
        }
        
        /*
         * 初始化标题名
         */
        private void initTitle(String level) {
        	// Levels "1", "2" and "3" map to the three numbered titles used by the outer fields.
        	if("1".equals(level))
        		titlePanel = TitleComponent.getTitleComponent("1、","ACE15分钟平均值越限");
        	else if("2".equals(level))
        		titlePanel = TitleComponent.getTitleComponent("2、","ACE分钟平均值连续五分钟越限");
        	else if("3".equals(level))
        		titlePanel = TitleComponent.getTitleComponent("3、","ACE分钟平均值连续三分钟越限");
        }

        /*
         * 初始化图形界面
         */
        private void initComponent() {
            setLayout(new BoxLayout(this,BoxLayout.Y_AXIS));

            // 表单初始化
            table.getTableHeader().setReorderingAllowed(false);					// 不可改变次序
            // DefaultTableModel reports Object as the class of every column, so this renderer
            // covers all cells.
            table.setDefaultRenderer(Object.class,new RecordWaveTable.WiseTableRender());			// 设置表格数据表现层
            
            scrollPane.setBorder(BorderFactory.createLineBorder(Color.WHITE));	// 设置滚动条面板边界
            scrollPane.getViewport().setBackground(Color.WHITE);				// 设置视图底色

            table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);		// 设置表格选择模式
            table.setSelectionForeground(Color.BLACK);							// 设置选中行字景色
            table.setSelectionBackground(Color.BLUE);							// 设置选中行背景色

            add(titlePanel);
            add(Box.createVerticalStrut(5));
            add(scrollPane);
        }

        /*
         * 初始化图形界面大小
         */
        private void initComponentSize() {
            // The title's height is pinned to its preferred height while its width may stretch to
            // Short.MAX_VALUE, so the vertical BoxLayout gives any extra height to the scroll
            // pane.
            Dimension size = titlePanel.getPreferredSize();
            Dimension src = new Dimension(Short.MAX_VALUE,size.height);
            titlePanel.setMinimumSize(size);
            titlePanel.setPreferredSize(size);
            titlePanel.setMaximumSize(src);

            WiseTable.updataTableSize(table, scrollPane);
        }
    }


    
   
}
