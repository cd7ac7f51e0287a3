/*
 * Shows two read-only tables, a line table above a unit table, filled from one query on
 * hisdb.ialarm.agc_ace_alarm keyed by manu and dailyId. updataComponent calls updateInfo, which
 * keeps the raw rows in limitResult and sorts each row by its type column. Type 1 rows go to the
 * unit table, type 2 rows go to the line table, and any other type is dropped. Both tables have
 * their rows replaced on every call and their column widths fixed afterwards.
 */
package syrilia.browser.docking.device;

import agency.MidLayerAccessException;

import java.awt.Color;
import java.awt.Dimension;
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

public class AceOverLimitInformation extends Box {

	/**
	 * Raw query rows from the latest updateInfo call, replaced on each call and also returned by
	 * it.
	 */
	private Vector limitResult;
	
	private String fault_descr;
	//ace最大时联络线运行状态
	private AceLineInformation aceline = new AceLineInformation();
	//ace最大时机组运行状态
	private AceUnitInformation aceunit = new AceUnitInformation();
	
	
	public AceOverLimitInformation() {
        super(BoxLayout.Y_AXIS);
        initComponent();
        initActions();
    }
	
	
	/*
     * 初始化图形界面
     */
    private void initComponent() {
        setBackground(Color.WHITE);
        // Needed so the white background of this Box, which is not opaque by default, is painted.
        setOpaque(true);
        
        Border inBorder = BorderFactory.createEmptyBorder(5, 5, 5, 5);
        setBorder(inBorder);

        // Line section above the unit section, with a 5-pixel gap between them.
        add(aceline);
        add(Box.createVerticalStrut(5));
        add(aceunit);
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
    	 // The query runs before any table is touched, so a failure that is only printed here
    	 // leaves both tables showing their previous rows.
    	 try {
			this.updateInfo(manu,dailyId);
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
     }
    
    private Vector updateInfo(String manu,String dailyId) throws MidLayerAccessException {
    	
    	// The key joins manu and dailyId with an underscore, so "A" and "7" give "A_7".
    	String rela_id="";
		// 转义单引号，防止拼接进SQL语句时被注入
		rela_id=(manu+"_"+dailyId).replace("'", "''");
		
		limitResult = DataClient.RDBCommand(
				"select line_descr,power,running_status,up_limit,down_limit,type from hisdb.ialarm.agc_ace_alarm"
				+" where rela_id = '"+rela_id+"' "
				+"");
		// Rows are collected here first and pushed to the tables only after every result row has
		// been sorted.
		Vector lineDataVector=new Vector(); 
		Vector groupDataVector=new Vector();
		// A null or empty result leaves both lists empty, which clears both tables below.
		if(limitResult!=null&&limitResult.size()>0){
			for (int i=0;i<limitResult.size();i++){
				Vector info_temp=(Vector)limitResult.get(i);
				Vector sonDataVector=new Vector();
				// Result columns are 0 line_descr, 1 power, 2 running_status, 3 up_limit, 4
				// down_limit, 5 type. A type 1 row is reordered to the unit table's header order:
				// ("G1", 100, 1, 150, 50, 1) becomes "G1", "150", "50", "100" and the yes marker.
				if(info_temp.get(5).toString().equals("1")){
					sonDataVector.add(info_temp.get(0).toString());
					sonDataVector.add(info_temp.get(3).toString());
					sonDataVector.add(info_temp.get(4).toString());
					sonDataVector.add(info_temp.get(1).toString());
					// Only a status of exactly "1" shows the yes marker; any other value,
					// including "0", shows the no marker.
					if(info_temp.get(2).toString().equals("1")){
						sonDataVector.add("是");
					}else{
						sonDataVector.add("否");
					}
					groupDataVector.add(sonDataVector);
				}else if(info_temp.get(5).toString().equals("2")){
					sonDataVector.add(info_temp.get(0).toString());
					sonDataVector.add(info_temp.get(1).toString());
					if(info_temp.get(2).toString().equals("1")){
						sonDataVector.add("是");
					}else{
						sonDataVector.add("否");
					}
					lineDataVector.add(sonDataVector);
				}
				
				
			}			
		}
		
		// setDataVector rebuilds the table columns, so fixTableColumnWidth must follow it for each
		// table.
		DefaultTableModel dtm = (DefaultTableModel)aceline.table.getModel();
		List tpDcs = Arrays.asList(aceline.columns);
		dtm.setDataVector(lineDataVector,new Vector(tpDcs));
		WiseTable.TableUtilities.fixTableColumnWidth(aceline.table);
		
		DefaultTableModel dtm2 = (DefaultTableModel)aceunit.table.getModel();
		List tpDcs2 = Arrays.asList(aceunit.columns);
		dtm2.setDataVector(groupDataVector,new Vector(tpDcs2));
		WiseTable.TableUtilities.fixTableColumnWidth(aceunit.table);
		
		// updataComponent ignores this return value; the same rows stay reachable through
		// limitResult.
		return limitResult;
    }
    
    
    /*******************************************
     * 联络线信息展示区
     ******************************************/
    private class AceLineInformation extends JComponent {

		private static final long serialVersionUID = 1L;
		// 标题信息
        private TitleComponent titlePanel = TitleComponent.getTitleComponent("1、","ACE最大时联络线运行状态");

        // 联络线名称、交换功率、投运状态信息表格
        private String[] columns = new String[] {"联络线名称","交换功率","是否投运"};

        private JTable table;
        private JScrollPane scrollPane;

        /**
         * The title panel is set by its field initializer before this body runs, and the table and
         * scroll pane are made before initComponent and initComponentSize, which both use them.
         */
        private AceLineInformation() {
        	
        	// The model starts with the three headers and no rows; the override makes every cell
        	// read-only.
        	this.table = new JTable(new DefaultTableModel(columns, 0)) {
				/*
                 * 不允许编辑表单元
                 */
                public boolean isCellEditable(int i, int j) {
                    return false;
                }
        	};     
        	this.scrollPane = new JScrollPane(table);
            initComponent();
            initComponentSize();
            
        }

        /*
         * 初始化图形界面
         */
        private void initComponent() {
            setLayout(new BoxLayout(this,BoxLayout.Y_AXIS));

            // 表单初始化
            table.getTableHeader().setReorderingAllowed(false);					// 不可改变次序
            // Every DefaultTableModel column reports class Object, so this renderer applies to all
            // cells.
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
            // Pins the title's height to its preferred value while letting it widen, so extra
            // height goes to the scroll pane.
            Dimension size = titlePanel.getPreferredSize();
            Dimension src = new Dimension(Short.MAX_VALUE,size.height);
            titlePanel.setMinimumSize(size);
            titlePanel.setPreferredSize(size);
            titlePanel.setMaximumSize(src);

            WiseTable.updataTableSize(table, scrollPane);
        }
    }

    /*******************************************
     * 机组信息展示区
     ******************************************/
    private class AceUnitInformation extends JComponent {

		private static final long serialVersionUID = 1L;
		// 标题信息
        private TitleComponent titlePanel = TitleComponent.getTitleComponent("2、","ACE最大时AGC机组运行状态");

        // 调节上限、下限相关信息表格
        private String[] columns = new String[] {"机组名称","调节上限","调节下限","出力","正受AGC控制"};

        private JTable table;
        private JScrollPane scrollPane;

        private AceUnitInformation() {
        	
        	// Here the read-only rule sits on the model rather than on the JTable, but the effect
        	// is the same: no cell can be edited.
        	this.table = new JTable(new DefaultTableModel(columns, 0) {
				/*
                 * 不允许编辑表单元
                 */
                public boolean isCellEditable(int i, int j) {
                    return false;
                }
        	});     
        	this.scrollPane = new JScrollPane(table);
        	
        	
            initComponent();
            initComponentSize();
        }
        
        /*
         * 初始化图形界面
         */
        private void initComponent() {
            setLayout(new BoxLayout(this,BoxLayout.Y_AXIS));

            // 表单初始化
            table.getTableHeader().setReorderingAllowed(false);					// 不可改变次序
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
            Dimension size = titlePanel.getPreferredSize();
            Dimension src = new Dimension(Short.MAX_VALUE,size.height);
            titlePanel.setMinimumSize(size);
            titlePanel.setPreferredSize(size);
            titlePanel.setMaximumSize(src);

            WiseTable.updataTableSize(table, scrollPane);
        }
    }
   
}
