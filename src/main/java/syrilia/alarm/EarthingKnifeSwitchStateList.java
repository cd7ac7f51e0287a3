/*
 * Swing panel listing the AC line segments that carry a grounding token, one row per line with the
 * grounding time, a state icon and switch code for each end, and the line name prefixed by its
 * base-voltage name. queryData reads token_info and token_define from the realtime database
 * through DataClient, resolves each grounding token's device to a station id, line id and point,
 * and getACLineSet joins these with the aclinesegment rows to build the bean list; resetData then
 * rebuilds the table model from that list. The constructor runs one query, a resize listener
 * redraws the table, and startRefresher runs a 30-second timer whose task re-queries only when
 * isTokenChange sees the grounding tokens change. The list, the counters and the two lazily loaded
 * lookup tables are shared between the timer thread and the Swing event thread.
 */
package syrilia.alarm;

import agency.MidLayerAccessException;
import agency.message.base.DataUnit;
import agency.message.base.KeyID;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.geom.AffineTransform;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.LineBorder;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

import syrilia.UtilIcon;
import syrilia.browser.infopanel.ColorTool;

import support.DataClient;
import support.ObjectProperties;
import support.SystemConfig;
import support.embedinterface.EmbeddablePanel;

/**
*     
* 地线组告警列表
*/
public class EarthingKnifeSwitchStateList  extends EmbeddablePanel {

	/**
	 * Title bar above the table; resetData writes the grounding-group count into it.
	 */
	private JLabel titleLabel;
	
	private JTable table;
	private DefaultTableModel tableModel;
	/**
	 * These names are also the keys initUI passes to table.getColumn to pick each column's
	 * renderer, so a rename here must be made there too; the header is hidden, so they are never
	 * shown.
	 */
	private Object[] columnIdentifiers = { "序号", "接地时间","首端状态","首端刀闸编号",  "设备名称", "末端状态","末端刀闸编号"};// 表格列头
	/**
	 * Beans built by the last queryData; it is replaced as a whole rather than edited in place,
	 * and resetData reads it on the event thread.
	 */
	private List<EarthingKnifeSwitchBean> list;
	private JScrollPane sp;
	private Font tableFont = new Font("微软雅黑",Font.PLAIN,28);//内容
	private Color headerFgColor = Color.WHITE;//头字体颜色
	private Font headerFont = new Font("微软雅黑",Font.BOLD,32);//头字体
	private Color gridColor = new Color(73,73,73);
	private Color fontColor = ColorTool.fontCr1;//字体颜色
	/**
	 * Created by startRefresher, cancelled and cleared by stopRefresher.
	 */
	private Timer timer = null;
	
	
	/**
	 * All aclineend rows (nd, st_id, aclnseg_id), read on first use by
	 * getST_IDAndAC_IDFromACLineEndByNd and kept for the life of the panel.
	 */
	private Vector<Vector<DataUnit>> acLineEndSet = null;
	/**
	 * All aclinesegment rows (name, ist_id, jst_id, id, bv_id) from the PAS_NETCA context, loaded
	 * once in getACLineSet and reused on every later query.
	 */
	private Vector<Vector<DataUnit>> acLineSet = null;
	/**
	 * Number of grounded line ends matched by the last getACLineSet; a line grounded at both ends
	 * adds 2 but gives one row.
	 */
	private int count ;
	/**
	 * Log in the system working directory; queryData appends a line for each ground-disconnector
	 * nd whose name cannot be found.
	 */
	private File file = new File(SystemConfig.getSystemWorkingDir() + "ndLog.txt");
	/**
	 * 地线点号数目 
	 */
	private int lastCount = 0;
	/**
	 * 接地地线备注集合
	 */
	private List<String> lastNoteList = new ArrayList<>();
	
	
	public EarthingKnifeSwitchStateList() {
		// initUI must run before the add calls because it creates titleLabel and sp.
		initUI();
		setLayout(new BorderLayout());
		setBackground(Color.black);
		add(titleLabel, BorderLayout.NORTH);
		add(sp, BorderLayout.CENTER);
		
		// Fills list only; the table model is filled by resetData once the resize listener fires
		// as the panel is first given a size, or later by the refresh timer.
		queryData();
	
		
	}
	/*
	*      内容字体：大小28， 微软雅黑；
	表头字体：大小32， 微软雅黑加粗，白色；
	浅背景色：#353535；
	深背景色：#202020；
	网络线颜色：#494949；
	表头底色：#06564A；
	告警背景底色：#141B2E。
	 */
	 /*            初始化控件      */
	 public void initUI() {
		   titleLabel = new JLabel();
		   titleLabel.setFont(tableFont);
		   titleLabel.setForeground(new Color(255,255,255));
		   titleLabel.setBackground(new Color(20,27,46));// 背景色
		   titleLabel.setHorizontalAlignment(SwingConstants.CENTER);
		   titleLabel.setOpaque(true);
	
		   
		   
		   tableModel = new DefaultTableModel();
	       tableModel.setColumnIdentifiers(columnIdentifiers);
		   table = new JTable(tableModel);
		   // Text columns use MyCellRenderer, and the two state columns use IconCellRenderer,
		   // which draws an icon instead of text.
		   table.getColumn("序号").setCellRenderer(new MyCellRenderer());
		   table.getColumn("接地时间").setCellRenderer(new MyCellRenderer());
		   table.getColumn("首端状态").setCellRenderer(new IconCellRenderer());
		   
		   table.getColumn("首端刀闸编号").setCellRenderer(new MyCellRenderer());
		   table.getColumn("设备名称").setCellRenderer(new MyCellRenderer());
		   
		   table.getColumn("末端状态").setCellRenderer(new IconCellRenderer());
		   table.getColumn("末端刀闸编号").setCellRenderer(new MyCellRenderer());
		   
		   
		   table.setFont(tableFont);//内容字体
		   table.setRowHeight(42);
		   // Disabled so rows cannot be selected or edited; the table is display-only.
		   table.setEnabled(false);
		   table.setGridColor(gridColor);
		   table.setBorder(new LineBorder(gridColor));
		   
		    DefaultTableCellRenderer headerRenderer = new DefaultTableCellRenderer();            
		    // A zero preferred size together with setVisible(false) below keeps the header out of
		    // view.
		    headerRenderer.setPreferredSize(new Dimension(0, 0));
		    table.getTableHeader().setDefaultRenderer(headerRenderer);        
		    table.getTableHeader().setBackground(new Color(6,86,74));//表头底色
		    table.getTableHeader().setForeground(headerFgColor);
		    table.getTableHeader().setFont(headerFont);
		    table.getTableHeader().setEnabled(false);
		    table.getTableHeader().setBorder(new LineBorder(gridColor));
		    table.getTableHeader().setVisible(false);
		    table.setBackground(Color.black);     
		    
		   
		   
		   sp = new JScrollPane(table);
		   sp.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
			sp.getViewport().setBackground(Color.black);
			sp.setBackground(Color.black);
			sp.getVerticalScrollBar().setBackground(Color.black);
			sp.setBackground(Color.black);
			
			// Any size change rebuilds the rows and recomputes the column widths from the new
			// panel width.
			addComponentListener(new ComponentAdapter() {
				@Override
				public void componentResized(ComponentEvent e) {
					resetData();
				}
				});

	   }
	 /**
	  * Splits the panel width across the seven columns by fixed shares that add up to 1.0; a
	  * 1000-pixel panel gives 80, 300, 80, 130, 200, 80 and 130 pixels. The (int) casts truncate,
	  * so the sum can fall a few pixels short.
	  */
	 private void setColumnWidth(){
			    TableColumn idColumn = (TableColumn) table.getColumnModel().getColumn(0);
			    TableColumn nameColumn = (TableColumn) table.getColumnModel().getColumn(1);
			    TableColumn genTypeColumn = (TableColumn) table.getColumnModel().getColumn(2);
			    
			    TableColumn mc3Column = (TableColumn) table.getColumnModel().getColumn(3);
			    TableColumn accessColumn = (TableColumn) table.getColumnModel().getColumn(4);
			    TableColumn ssColumn = (TableColumn) table.getColumnModel().getColumn(5);
			    TableColumn s4Column = (TableColumn) table.getColumnModel().getColumn(6);
	      
	      int width = getWidth();
	      double idColumnWidth =  width * 0.08d;
	      double nameColumnWidth =  width * 0.3d;
	      double genTypeColumnWidth =  width * 0.08d;
	      double mc3ColumnWidth =  width * 0.13d;
	      double accessColumnWidth =  width * 0.2d;
	      double ssColumnWidth =  width * 0.08d;
	      double s4ColumnWidth =  width * 0.13d;
	    
	      
	      setColumenWidthImpl(idColumn, (int)idColumnWidth);
	      setColumenWidthImpl(nameColumn, (int)nameColumnWidth);
	      setColumenWidthImpl(genTypeColumn, (int)genTypeColumnWidth);
	      
	      setColumenWidthImpl(mc3Column, (int)mc3ColumnWidth);
	      setColumenWidthImpl(accessColumn, (int)accessColumnWidth);
	      setColumenWidthImpl(ssColumn, (int)ssColumnWidth);
	      setColumenWidthImpl(s4Column, (int)s4ColumnWidth);
	      
	     
	    }
	    private void setColumenWidthImpl(TableColumn columnModel, int width){
	        // Marking the column as the one being resized makes JTable's auto-resize layout keep
	        // the width set next and adjust the other columns around it.
	        table.getTableHeader().setResizingColumn(columnModel); // 此行很重要
	       columnModel.setWidth(width);  
	    }
	/**
	 *        查询
	 */
	private void queryData() {
		// Builds two lists of 5-element rows [station id, device name, token note, line id,
		// point], one for tokens on line segments and one for tokens on ground disconnectors, then
		// hands both to getACLineSet. name_temp holds names from both lists, so only the first
		// token seen for a name is kept.
		Vector aclinesegment_ndVector = new Vector();//-     来自于接地标记的aclinesegment 的nd
		Vector grounddisconnector_ndVector = new Vector();//-     来自于接地标记的grounddisconnector 的nd
		Vector name_temp = new Vector();//-     来自于接地标记的grounddisconnector 的name,用来过滤aclinesegment和grounddisconnector中name相同的接地标记
		
		Vector conditionNameList = new Vector();
		conditionNameList.add("token_no");
		conditionNameList.add("device_id");
		conditionNameList.add("note");
		Vector vec = new Vector();
		try {
			vec = DataClient.RTDBRead("local,realtime,scada,null", "token_info", conditionNameList);//所有标记
		} catch (Exception e) {

			e.printStackTrace();
			if (list == null) {
				list = new ArrayList<EarthingKnifeSwitchBean>();
			}
			// If the token list cannot be read, the previous list is kept (or an empty one made),
			// and -1 makes the next isTokenChange report a change, since its count is never
			// negative.
			lastCount = -1;
			return;
		}
		
		// 从token_define表得到token_no和name
		Vector vec2 = new Vector();
		// A failure here leaves vec2 empty, so no token matches and getACLineSet receives two
		// empty lists and returns an empty list.
		try {
			conditionNameList.clear();
			conditionNameList.add("token_no");
			conditionNameList.add("name");
			
			 vec2 = DataClient.RTDBRead("local,realtime,scada,null", "token_define", conditionNameList);
			
		} catch (MidLayerAccessException e1) {

			e1.printStackTrace();
		}
		
		// Each token_info row [token_no, device_id, note] is compared with every token_define row
		// [token_no, name], and only tokens whose definition is named 接地 go further.
		for (Object tokenNo_device_ids : vec) {
			Vector vector = (Vector) tokenNo_device_ids;
			for (Object tokenNo_name : vec2) {
				Vector vector2 = (Vector) tokenNo_name;
				if((vector.get(0)).toString().equals(vector2.get(0).toString())&&"接地".equals(vector2.get(1).toString())){
					// device_id is a record key; its table id selects the branch, and deriveID
					// names single fields of that record for reading.
					KeyID keyID = new KeyID(vector.get(1).toString());
					try {
						if (keyID.getTableID() == 409) {// aclinesegment表
							String nd = DataClient.RTDBRead("local,realtime,scada,null", keyID.deriveID("nd")).toString();
							String aclinesegmentName = DataClient.RTDBRead("local,realtime,scada,null", keyID.deriveID("name")).toString();
							String point = DataClient.RTDBRead("local,realtime,scada,null", keyID.deriveID("point")).toString();
							
							Vector aXXXXVector = new Vector();
							// Maps the segment's nd to "st_id,aclnseg_id" from aclineend; an
							// unmatched nd gives "", which splits into one part and is skipped.
							String acString = getST_IDAndAC_IDFromACLineEndByNd(nd);
							if(acString.split(",").length==2){
								aXXXXVector.add(acString.split(",")[0]);
								aXXXXVector.add(aclinesegmentName);
								aXXXXVector.add(vector.get(2).toString());
								aXXXXVector.add(acString.split(",")[1]);
								aXXXXVector.add(point);
							
								if(!name_temp.contains(aclinesegmentName)){//过滤两个表中相同的设备名称,防止重复
									aclinesegment_ndVector.add(aXXXXVector);
									name_temp.add(aclinesegmentName);
								}
							}
						}else if (keyID.getTableID() == 415) {// grounddisconnector表
							String st_id = DataClient.RTDBRead("local,realtime,scada,null", keyID.deriveID("st_id")).toString();
							KeyID keyID2 = keyID.deriveID("nd");
							// A derived nd key containing '-' ends the scan of token_define rows
							// for this token, as does the else below when st_id or nd is "0".
							if(keyID2.getKeyID().contains("-")){
								break;
							}
							String nd = DataClient.RTDBRead("local,realtime,scada,null", keyID2).toString();
							if (!"0".equals(st_id) && !"0".equals(nd)) {
								// Looks the switch up again by its nd value for its name and
								// point; an empty name is logged and the continue moves on to the
								// next token_define row.
								String name = getKnifeSwitchNameByNd(nd);
								if ("".equals(name)) {
									try {
										FileWriter filewriter = new FileWriter(file,true);
										filewriter.append("\n");
										filewriter.append("未找到接地刀闸的连接点号========="+nd);
										filewriter.append("\n");
										filewriter.flush();
										filewriter.close();
									} catch (IOException e) {
										e.printStackTrace();
									}
									continue;
								}
								String point = getKnifeSwitchPointByNd(nd);
								
								Vector gXXXVector = new Vector();
								String acString = getST_IDAndAC_IDFromACLineEndByNd(nd);
								if(acString.split(",").length!=2){
									continue;
								}
								
								// Here the station id comes from the ground-disconnector record
								// itself, while the line id still comes from aclineend.
								gXXXVector.add(st_id);
								gXXXVector.add(name);
								gXXXVector.add(vector.get(2).toString());
								// As in the 409 branch, a nd with no aclineend row is skipped
								// above.
								gXXXVector.add(acString.split(",")[1]);
								gXXXVector.add(point);
								
								if(!name_temp.contains(name)&&!"".equals(name)){//过滤两个表中相同的设备名称,防止重复
									grounddisconnector_ndVector.add(gXXXVector);
									name_temp.add(name);
								}
							}else{
								break;
							}
						}
					} catch (MidLayerAccessException e) {
						e.printStackTrace();
					}
				}
			}
		}
		// list is assigned only here and in the failure path above.
		list = getACLineSet(aclinesegment_ndVector,grounddisconnector_ndVector);
		
		
	}
	/**
	 * 得到接地刀闸name
	 * @param nd
	 * @return
	 */
	private String getKnifeSwitchNameByNd(String nd) {
		
		// Filtered read of grounddisconnector where nd equals the given value; returns the name of
		// the first matching row, or "" when none matches or the read fails.
		Vector vvv = new Vector();
		Vector conditionNameList3 = new Vector();
		conditionNameList3.add("name");
		try {
			vvv = DataClient.RTDBRead("local,realtime,scada,null", "grounddisconnector", conditionNameList3,"nd",nd);
			if (vvv.size() == 0)return "";
			return ((DataUnit)((Vector)vvv.get(0)).get(0)).toString();
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
		return "";
	}
	/**
	 * 得到刀闸point
	 * @param nd
	 * @return
	 */
	private String getKnifeSwitchPointByNd(String nd) {
		
		// Same lookup as getKnifeSwitchNameByNd but for the point field; that value feeds the
		// state columns, where "0" and "1" pick the icons.
		Vector vvv = new Vector();
		Vector conditionNameList3 = new Vector();
		conditionNameList3.add("point");
		try {
			vvv = DataClient.RTDBRead("local,realtime,scada,null", "grounddisconnector", conditionNameList3,"nd",nd);
			if (vvv.size() == 0)return "";
			return ((DataUnit)((Vector)vvv.get(0)).get(0)).toString();
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
		return "";
	}
	private String getST_IDAndAC_IDFromACLineEndByNd(String nd) {
		// Loads the whole aclineend table only on the first call; later calls scan the cached rows
		// in order. For nd N and a row [N, S, L] the result is "S,L"; with no such row it is "".
		if(acLineEndSet == null){
		Vector<String> aclinesegmentCondition = new Vector<String>();
		aclinesegmentCondition.add("nd");
		aclinesegmentCondition.add("st_id");
		aclinesegmentCondition.add("aclnseg_id");
		try {
			acLineEndSet = DataClient.RTDBRead("local,realtime,scada,null", "aclineend", aclinesegmentCondition);
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
		}
		for (Vector<DataUnit> nds : acLineEndSet) {
			if(nd.equals(nds.get(0).toString())){
				return nds.get(1).toString()+","+nds.get(2).toString();
			}
		}
		return "";
	}
	private List<EarthingKnifeSwitchBean> getACLineSet(Vector<Vector<String>> aclinesegment_ndVector, Vector<Vector<String>> grounddisconnector_ndVector) {
		// Reset for this pass; each end matched below adds one.
		count = 0;
		if(acLineSet == null){
		Vector<String> aclinesegmentCondition = new Vector<String>();
		aclinesegmentCondition.add("name");
		aclinesegmentCondition.add("ist_id");
		aclinesegmentCondition.add("jst_id");
		aclinesegmentCondition.add("id");
		aclinesegmentCondition.add("bv_id");
		try {
			acLineSet = DataClient.RTDBRead("local,realtime,PAS_NETCA,null", "aclinesegment", aclinesegmentCondition);
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
		}
		// For each line segment, every collected entry whose line id equals the segment id is
		// matched on station: equal to ist_id fills the first-end fields, equal to jst_id the
		// last-end fields. Example: segment [N, S1, S2, L, V] and entry [S2, "x10kV5刀闸", note, L,
		// "1"] give one bean with jst_id S2, jKnifeSwitchCode "5", jst_point "1", and count 1.
		List<EarthingKnifeSwitchBean> lis = new ArrayList<EarthingKnifeSwitchBean>();
		for (Vector<DataUnit> acLineSets : acLineSet) {
			
			String ist_id = acLineSets.get(1).toString();
			String jst_id = acLineSets.get(2).toString();
			String name = acLineSets.get(0).toString();
			String id = acLineSets.get(3).toString();
			String bv_id = acLineSets.get(4).toString();
			// Created by the first match for this segment and filled further by later ones; a
			// segment with no match adds no row.
			EarthingKnifeSwitchBean elkBean = null;
			//打ND的
			for (Vector<String> aclinesegmentSets : aclinesegment_ndVector) {
				String ist_id_1 = ((String)aclinesegmentSets.get(0)).toString();
				String name_1 = ((String)aclinesegmentSets.get(1)).toString();
				String note = ((String)aclinesegmentSets.get(2)).toString();
				String id_1 = ((String)aclinesegmentSets.get(3)).toString();
				String point = ((String)aclinesegmentSets.get(4)).toString();
				if(id.equals(id_1)){
					if(ist_id_1.equals(ist_id)){
						
						if(elkBean == null){
							count++;
							elkBean = new EarthingKnifeSwitchBean();
							elkBean.setId(id_1);
							elkBean.setIst_id(ist_id_1);
							// replaceAll takes a regex, so the dot removes 河北 together with the
							// one character after it; the base-voltage name from bv_id is then put
							// in front.
							name = name.replaceAll("河北.", "");
							elkBean.setName(getVoltageName(bv_id)+"  "+name);
							// getTimeByNote can return null; resetData then falls back to the
							// other end's time.
							elkBean.setItime(getTimeByNote(note));
							elkBean.setiKnifeSwitchCode(getCodeByName(name_1));
							elkBean.setIst_point(point);
						}else{
							count++;
							elkBean.setIst_id(ist_id_1);
							elkBean.setItime(getTimeByNote(note));
							elkBean.setiKnifeSwitchCode(getCodeByName(name_1));
							elkBean.setIst_point(point);
						}
					}
					// Not an else: if a segment's ist_id and jst_id are the same station, one
					// entry fills both ends and adds 2 to count.
					if(ist_id_1.equals(jst_id)){
						
						if(elkBean == null){
							count++;
							elkBean = new EarthingKnifeSwitchBean();
							elkBean.setId(id_1);
							elkBean.setJst_id(ist_id_1);
							name = name.replaceAll("河北.", "");
							elkBean.setName(getVoltageName(bv_id)+"  "+name);
							elkBean.setJtime(getTimeByNote(note));
							elkBean.setjKnifeSwitchCode(getCodeByName(name_1));
							elkBean.setJst_point(point);
						}else{
							count++;
							elkBean.setJst_id(ist_id_1);
							elkBean.setJtime(getTimeByNote(note));
							elkBean.setjKnifeSwitchCode(getCodeByName(name_1));
							elkBean.setJst_point(point);
						}
					}
				}
			}
			//打grounddisconnector的
			for (Vector<String> grounddisconnector_ndVectors : grounddisconnector_ndVector) {
				String ist_id_1 = ((String)grounddisconnector_ndVectors.get(0)).toString();
				String name_1 = ((String)grounddisconnector_ndVectors.get(1)).toString();
				String note = ((String)grounddisconnector_ndVectors.get(2)).toString();
				String id_1 = ((String)grounddisconnector_ndVectors.get(3)).toString();
				String point = ((String)grounddisconnector_ndVectors.get(4)).toString();
				if(id.equals(id_1)){
					if(ist_id_1.equals(ist_id)){
						if(elkBean != null){
							count++;
							elkBean.setIst_id(ist_id_1);
							elkBean.setItime(getTimeByNote(note));
							elkBean.setiKnifeSwitchCode(getCodeByName(name_1));
							elkBean.setIst_point(point);
						}else{
							count++;
							elkBean = new EarthingKnifeSwitchBean();
							elkBean.setId(id_1);
							elkBean.setIst_id(ist_id_1);
							name = name.replaceAll("河北.", "");
							elkBean.setName(getVoltageName(bv_id)+"  "+name);
							elkBean.setItime(getTimeByNote(note));
							elkBean.setiKnifeSwitchCode(getCodeByName(name_1));
							elkBean.setIst_point(point);
						}
					}
					if(ist_id_1.equals(jst_id)){
						if(elkBean != null){
							count++;
							elkBean.setJst_id(ist_id_1);
							elkBean.setJtime(getTimeByNote(note));
							elkBean.setjKnifeSwitchCode(getCodeByName(name_1));
							elkBean.setJst_point(point);
						}else{
							count++;
							elkBean = new EarthingKnifeSwitchBean();
							elkBean.setId(id_1);
							elkBean.setJst_id(ist_id_1);
							name = name.replaceAll("河北.", "");
							elkBean.setName(getVoltageName(bv_id)+"  "+name);
							elkBean.setJtime(getTimeByNote(note));
							elkBean.setjKnifeSwitchCode(getCodeByName(name_1));
							elkBean.setJst_point(point);
						}
					}
				}
			}
			
			if(elkBean!=null){
				lis.add(elkBean);
			}
			
			
		}
		return lis;
	}
	/**
	 * Reads the name of the basevoltage record keyed by bv_id; a failed or empty read gives "", so
	 * the row name then begins with the two spaces.
	 */
	private String getVoltageName(String id) {
		String voltageName = "";
		KeyID bKeyID = new KeyID(id);
		Vector<String> vol2Condition = new Vector<String>();
		vol2Condition.add("name");
		Vector vec2 = null;
		try {
			vec2 = DataClient.RTDBRead("local,realtime,scada,null", "basevoltage", bKeyID.getKeyID(), vol2Condition);
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
		if(vec2!=null&&vec2.size()!=0){
			voltageName=vec2.get(0).toString();
		}
		return voltageName;
	}
	
	private String getTimeByNote(String note) {
		// Expects the note to contain a time stamp "yyyy-MM-dd HH:mm:ss" whose first ':' sits 13
		// chars in: with the date starting at offset k, the first ':' is at k+13, so index = k+19
		// and the substring takes exactly 19 chars from k. A note with no ':' or too short for a
		// full time stamp gives null.
		int index = note.indexOf(":")+6;
		if(index-19<0||index>note.length()){
			return null;
		}
		String time = note.substring(index-19, index);
		return time;
	}
	/**
	 * Takes the text between the voltage marker and the last 刀闸, after "V." if present, else after
	 * "kV". For "10kV123刀闸", "kV" is at 2, so index1 is 4, 刀闸 is at 7, and the code is "123".
	 * index1 is at least 2 when a marker is found, so 0 means none, and a missing marker or 刀闸
	 * gives "".
	 */
	private String getCodeByName(String name) {
		int index1 = 0;
		int index2 = 0;
		if(name.contains("V.")){
			index1 = name.indexOf("V.")+2;
		}else if(name.contains("kV")){
			index1 = name.indexOf("kV")+2;
		}
		index2 = name.lastIndexOf("刀闸");
		if(index1==0||index2==-1){
			return "";
		}
		String code = name.substring(index1, index2);
		return code;
	}
	//测试函数
	public static void main(String[] args) {
		
		// Standalone test window of 740x480; it never calls startRefresher, so the table fills
		// only from the constructor query and resizes.
		JFrame frame = new JFrame();
		frame.setBackground(Color.red);
		frame.setSize(new Dimension(740, 480));
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.setLayout(new BorderLayout());
		frame.setContentPane(new EarthingKnifeSwitchStateList());
		frame.setVisible(true);
	
	}
	
	
		/*
		 *      以下重写父类方法部分
		 */
	
	    public void restoreScreenScale()
	    {
		   
	    }

	    /**
	     * The EmbeddablePanel hooks in this block do nothing: scale, transform, property and
	     * image-size settings are ignored, getEmbeddablePanelConfigPanel returns null, and both
	     * scale getters return 0.
	     */
	    public void setProperty(String name, Object value)
	    {
	    }

	    public void setScale(float scale_X, float scale_Y)
	    {
 
	    }

	    public void setScaleX(float scale_X)
	    {
	       
	    }

	    public void setScaleY(float scale_Y)
	    {
	       
	    }

	    public void setAffineTransform(AffineTransform affineTransform)
	    {
	       
	    }

	    public void setProperties( ObjectProperties properties )
	    {
	      
	    }


	    public void setImageSize( float imageWidth, float imageHeight )
	    {
	      
	    }

	    public JPanel getEmbeddablePanelConfigPanel()
	    {
	        return null;
	   
	    }

	    public void initPanelEveryTime()
	    {
	        // here do nothing ...
	    }
	    public float getScaleX()
	    {
	        return 0;
	    }

	    public float getScaleY()
	    {
	        return 0;
	    }
	
	    public void startRefresher(){
		     timer = new Timer();
		     // The first run starts at once (new Date()), then every 30,000 ms on the Timer's own
		     // thread, not the Swing event thread.
		     timer.schedule(new RefreshTask(),new Date(),30*1000);
	    }
	    
	    public void stopRefresher(){
		    if(timer!=null){
			    // Cancelling stops future runs; a run already in progress finishes. Clearing the
			    // field lets startRefresher create a new Timer, since a cancelled Timer cannot be
			    // scheduled again.
			    timer.cancel();
			    timer = null;
		    }
	    }
	    class RefreshTask extends TimerTask{

		    @Override
		    public void run() {
			    
			    try {
			    	// The database reads run on the timer thread; only the table rebuild is handed
			    	// to the event thread, where Swing models must be changed.
			    	if(isTokenChange()){//只有接地的token_info发生变化时才刷新
			    		queryData();//查询表格值
			    		SwingUtilities.invokeLater(new Runnable() {
			    			public void run() {
			    				resetData();
			    			}
			    		});
			    	}

			    } catch (Exception e) {
				    // Catching everything keeps the Timer alive, since an exception escaping run
				    // would end its thread and all later refreshes.
				    System.out.println("地线刷新发生异常=="+e.getMessage());
			    }
		    }
	    }
	    
		/**
		 * 根据接地标记数量和备注，判断是不是发生变化
		 * @return
		 */
		private boolean isTokenChange() {
			// Shadows the count field; holds how many grounding tokens exist now.
			int count = 0;
			String token_no = "";
			boolean isch = false;
			// 从token_define表得到“接地”的token_no
			Vector conditionNameList = new Vector();
			conditionNameList.add("token_no");
			Vector vec = new Vector();
			try {
				// Finds the token_no of the definition named 接地; if there is none, token_no stays
				// "" and the next read filters on that.
				vec =DataClient.RTDBRead("local,realtime,scada,null", "token_define", conditionNameList,"name","接地");
				if(vec.size()>0){
					token_no = ((DataUnit)((Vector)vec.get(0)).get(0)).toString();
				}
			Vector conditionNameList2 = new Vector();
			conditionNameList2.add("note");
			
			Vector vec2 = new Vector();
				vec2 =DataClient.RTDBRead("local,realtime,scada,null", "token_info", conditionNameList2,"token_no",token_no);
				count = vec2.size();
				// A different token count is a change: the notes are stored and true returned.
				// With the same count, any note not in the stored list is a change; stored {a, b}
				// and now {a, c} returns true and stores {a, c}, while the same notes in another
				// order return false.
				if(lastCount!=count){
					lastCount = count;
					lastNoteList.clear();
					for (Object tempfield_ids : vec2) {
						Vector<DataUnit> tempDuList = (Vector<DataUnit>) tempfield_ids;
						String note = tempDuList.get(0).toString();
						lastNoteList.add(note);
					}
					return true;
				}else if(lastCount==count){
					for (Object tempfield_ids : vec2) {
						Vector<DataUnit> tempDuList = (Vector<DataUnit>) tempfield_ids;
						String note = tempDuList.get(0).toString();
						if(!lastNoteList.contains(note)){
							isch = true;
							break;
						}
					}
					//将最新的列表加入lastNoteList
					if(isch){
						lastNoteList.clear();
						for (Object tempfield_ids : vec2) {
							Vector<DataUnit> tempDuList = (Vector<DataUnit>) tempfield_ids;
							String note = tempDuList.get(0).toString();
							lastNoteList.add(note);
						}
					}
					
				}
			} catch (MidLayerAccessException e) {
				e.printStackTrace();
			}
			// On a read failure the result is false, so that tick does not refresh.
			return isch;
		}
	    
	    
	    private void resetData() {
			// Must run on the event thread: it is called from the resize listener and through
			// invokeLater. Rows are removed from the end so the indexes still to be removed stay
			// valid.
			for (int i = tableModel.getRowCount() - 1; i >= 0; i--) {
				tableModel.removeRow(i);// 删除所有行
			}

			// Row numbers start at 1 and follow the list order, which is the order of the
			// aclinesegment rows.
			int index = 0;
			for (EarthingKnifeSwitchBean f : list) {
				Vector rowData = new Vector();
				
				index++;
				rowData.add(index);
				
				// Shows the first-end time when present, else the last-end time, else an empty
				// cell.
				if(f.getItime()!=null&&f.getJtime()!=null){
					rowData.add(f.getItime());// 接地时间
				}else{
					if(f.getItime()!=null){
						rowData.add(f.getItime());// 接地时间
					}else if(f.getJtime()!=null){
						rowData.add(f.getJtime());// 接地时间
					}else{
						rowData.add("");// 接地时间
					}
				}
				
				rowData.add(f.getIst_point());// 首端状态
				rowData.add(f.getiKnifeSwitchCode());// 首端刀闸编号(i端刀闸编号)
				rowData.add(f.getName());// 设备名称
				rowData.add(f.getJst_point());// 末端状态
				rowData.add(f.getjKnifeSwitchCode());// 末端刀闸编号(j端刀闸编号)

				tableModel.addRow(rowData);// 将rowData数组作为一行加入table中

			}// 循环末尾
			// The count can exceed the number of rows, since a line grounded at both ends counts
			// twice.
			titleLabel.setText("当前地线组："+count+"个");
			setColumnWidth();
		}
	    /*   自定义表格的Cellrender——局部更改表格样式      */  
	    
		class IconCellRenderer extends DefaultTableCellRenderer {

			private static final long serialVersionUID = -2204793963386195317L;
			/**
			 * icon1 is drawn for the value "0" and icon2 for "1"; "" and "empty" draw nothing.
			 */
			private ImageIcon icon1 ; 
			private ImageIcon icon2 ;
			/**
			 * Set while the renderer is configured for a cell and read when it paints; JTable
			 * paints each cell right after configuring the shared renderer, so the flag applies to
			 * that cell.
			 */
			private String paintFlag ="";
			
			public IconCellRenderer() {
				icon1= UtilIcon.createIcon("dixian.png");
				icon2 = UtilIcon.createIcon("dixian2.png");
			}
			/**
			 * 表格 cell渲染  接口
			 * */
			@Override
			public Component getTableCellRendererComponent(JTable table,Object value, boolean isSelected, boolean hasFocus, int row,int column) {
				// super is not called here, so the value never becomes label text and the cell
				// shows only the icon.
				setForeground(fontColor);//前景色
				setHorizontalAlignment(DefaultTableCellRenderer.CENTER); //设置内容居中
				if("empty".equals(value.toString())||"".equals(value.toString())){
					paintFlag = "";
				}else if("0".equals(value.toString())){//分位
					paintFlag = "1";
				}else if("1".equals(value.toString())){//合位
					paintFlag = "2";
				}
				// Rows with an odd 0-based index get the darker #202020 and the others #353535,
				// the same striping as MyCellRenderer.
				if ((row + 1) % 2 == 0) {
					setBackground(new Color(32,32,32));// 背景色
				} 
				else {
					setBackground(new Color(53,53,53));// 背景色
				}
	         	return this;
			}

			/***
			 * 按paintFlag在单元格中间画图标
			 * */
			@Override
			public void paintComponent(Graphics g) {
				super.paintComponent(g);
			
				if (!"".equals(paintFlag)) {
					if ("1".equals(paintFlag)) {
						// The icon is centred horizontally at the top of the cell and drawn
						// square, its width used for both sides.
						g.drawImage(
								icon1.getImage(),
								getWidth() / 2 - icon1.getIconWidth() / 2, 
								0,
								icon1.getIconWidth(), // 图标的宽
								icon1.getIconWidth(), // 图标的高
								this);
					} else if ("2".equals(paintFlag)) {
						g.drawImage(
								icon2.getImage(),
								getWidth() / 2 - icon2.getIconWidth() / 2, 
								0,
								icon2.getIconWidth(), // 图标的宽
								icon2.getIconWidth(),// 图标的高
								this);
					}
				}
			}

		}
	    class MyCellRenderer extends DefaultTableCellRenderer {

			private static final long serialVersionUID = -2204793963386195317L;

			@Override
			public Component getTableCellRendererComponent(JTable table,Object value, boolean isSelected, boolean hasFocus, int row,int column) {
				// super sets the value as text and applies default colours; the colours and font
				// set after it override those, selection colours included.
				super.getTableCellRendererComponent(table, value, isSelected,hasFocus, row, column);
				setForeground(fontColor);

				setHorizontalAlignment(DefaultTableCellRenderer.CENTER); //设置内容居中
				setFont(tableFont);
				if ((row + 1) % 2 == 0) {
					setBackground(new Color(32,32,32));// 背景色
				} 
				else {
					setBackground(new Color(53,53,53));// 背景色
				}
	         	return this;
			}

		}
		
}
