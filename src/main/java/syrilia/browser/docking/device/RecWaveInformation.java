/*
 * Builds a Swing panel that shows fault-recording briefs as cards, one per brief file, with a
 * station combo box and a matching curve button above them. setFileNames loads each file through
 * XmlHandler and builds a card for it: topic rows on top and a time-sorted event table below. It
 * also records a display label per file in allStations. The combo box index selects the file name
 * at the same position in allFileNames, and that name is the card key in both card panels, so they
 * switch together. The waveType property in alarmLight.properties chooses how station labels and
 * event rows are obtained: from the brief file itself, or from database tables filtered by devId
 * and indexTime.
 */
package syrilia.browser.docking.device;

import agency.MidLayerAccessException;

import emsui.common.validator.ZhengZeValidate;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

import net.infonode.docking.DockingWindow;

import org.kdmmi.QuaquaManager;

import syrilia.IBrowser;
import syrilia.SystemConfig;
import syrilia.UtilIcon;
import syrilia.browser.docking.BrowserTopicView;
import syrilia.browser.docking.FaultUtility;
import syrilia.browser.docking.topics.FormatDataComponent;
import syrilia.browser.docking.topics.QtCurveView;
import syrilia.browser.docking.topics.StartRecByCmd;
import syrilia.browser.docking.xml.DigitalEvent;
import syrilia.browser.docking.xml.FaultInfo;
import syrilia.browser.docking.xml.TripInfo;
import syrilia.browser.docking.xml.XmlHandler;

import support.DataClient;

/**
 * 以卡片的方式显示装置录波简报：顶部为厂站选择框和对应的录波曲线按钮，下方为简报主题和事件表。
 */
public class RecWaveInformation extends JComponent {

    /**
     * Every station button shows this same text; buttons differ only in the file key each one
     * holds.
     */
    private static final String DEFAULT_TRANSFORMER_SUBSTATION_TEXT = "变电站录波曲线";
    /**
     * Suffix that setTitle appends to the caller's text.
     */
    private static final String DEFAULT_TITLE = "、录波简报";
    /**
     * Default border whose title setTitle rewrites; initComponent may replace it before it is
     * installed, and setTitle always writes to whichever border this field holds.
     */
    private TitledBorder border = BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(Color.lightGray, Color.darkGray),
                                                                          "",
                                                                          TitledBorder.DEFAULT_JUSTIFICATION,
                                                                          TitledBorder.DEFAULT_POSITION,
                                                                          new Font("宋体",
                                                                                   Font.BOLD,
                                                                                   16));
    /**
     * 故障事件表格的列名称
     */
    private static final String[] columns = { "时间", "内容", "状态" };

    /**
     * 所有简报文件的路径
     */
    private List<String> allFileNames = new ArrayList<String>();
    // 对应的厂站
    private Map<String, String> allStations = new java.util.LinkedHashMap<String, String>();
    /**
     * Shows one brief card per file; the file name is the card key.
     */
    private CardLayout cardLayout = new CardLayout();
    /**
     * Uses the same file-name keys as cardLayout, so showing one key in both layouts keeps each
     * brief paired with its curve button.
     */
    private CardLayout cardLayout4Btn = new CardLayout();
    /**
     * Reused across setFileNames calls; createAllCard empties it before adding new cards.
     */
    private JPanel panel = new JPanel(cardLayout);
    /**
     * Reused across calls; createStationButton empties it before adding new buttons.
     */
    private JPanel btnPanel = new JPanel(cardLayout4Btn);

    /**
     * Supplies the frame that dialogs are parented to and the root docking container that
     * dialogChang searches.
     */
    private IBrowser browser = null;
    
    /**
     * Curve window assigned from outside; dialogChang moves and resizes it, and a station button
     * click disposes it and sets it back to null.
     */
    public QtCurveView curveView = null;
    
    /**
     * Holds 0 or 1: with 0 the next click docks the curve window over the topic view, with 1 it
     * restores the fixed size.
     */
    public int dialogState = 0;
    /**
     * rela_id
     */
    private String devId = "";
    /**
     * indextime
     */
    private String indexTime = "";
    
    /**
     * rela_id
     * @return
     */
    public String getDevId() {
		return devId;
	}
    /**
     * rela_id
     * @param devId
     */
	public void setDevId(String devId) {
		// Used in database mode as the first part of RELA_ID, so it must be set before
		// setFileNames(String[], String) runs its queries.
		this.devId = devId;
	}
    /**
     * indextime
     * @return
     */
	public String getIndexTime() {
		return indexTime;
	}
    /**
     * indextime
     * @param indexTime
     */
	public void setIndexTime(String indexTime) {
		// Used in database mode as the second part of RELA_ID; read only while
		// setFileNames(String[], String) builds its queries.
		this.indexTime = indexTime;
	}

	public RecWaveInformation(IBrowser browser) {
		this.browser = browser;
        initComponent();
    }

    /**
     * Runs once from the constructor. In style 3 this instance's border is swapped for the gray
     * title border.
     */
    private void initComponent() {
        // The vertical BoxLayout stacks the optional header box above the card panel.
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
        setBackground(Color.WHITE);
        if (QuaquaManager.getPlafStyle() == 3) {
			border = GrayTitleBorder.createTitleBorder();
		}
        setBorder(border);
    }

    /**
     * 可以设置设备指定单元的标题。这样在选中不同的主题是，标题就会有所不同。
     * 
     * @param title
     */
    public void setTitle(String title) {
    	// For example, "主变" becomes the title "主变、录波简报".
    	border.setTitle(title + DEFAULT_TITLE);
    }

    /**
     * 设置展示的简报。简报以卡片的形式展现，通过顶部的选择框切换。
     * 
     * @param fileNames
     */
    public void setFileNames(String... fileNames) {
        // Clears the previous header and cards so repeated calls do not stack components;
        // createAllCard then resets the shared lists and panels.
        removeAll();
        JComponent cardComponent = createAllCard(fileNames);

        // The header is built only when at least one file got a station label; with none, both
        // helper methods would return null.
        if (!allStations.isEmpty()) {
            JComponent stationBox = createStatioinBox(allStations.values().toArray(new String[0]));
            ((JComboBox) stationBox).setSelectedIndex(0);
            JComponent stationButton = createStationButton(allStations);

            // Layout order, left to right: combo box, glue, curve button, glue, and then the
            // optional jump icon.
            Box box = Box.createHorizontalBox();
            box.add(stationBox);
            box.add(Box.createHorizontalGlue());
            box.add(Box.createHorizontalStrut(10));
            box.add(stationButton);
            box.add(Box.createHorizontalGlue());
            box.add(Box.createHorizontalStrut(5));
            
            // Clicking this icon toggles the curve window's placement through dialogChang.
            JLabel dl = new JLabel();
            dl.setIcon(UtilIcon.createIcon("gotocell32.gif"));
            dl.addMouseListener(new MouseAdapter() {
				@Override
				public void mouseClicked(MouseEvent e) {
					dialogChang(e);
				}
              });
            // QUAQUA风格下不显示
            if (QuaquaManager.getPlafStyle() != 3) {
            	box.add(dl);
    		}
            
            // Pinning preferred sizes and capping heights stops the vertical BoxLayout from
            // stretching the header; the button may still widen, but the combo box and the whole
            // box keep their preferred size.
            Dimension d = stationButton.getPreferredSize();
            stationButton.setPreferredSize(d);
            stationButton.setMaximumSize(new Dimension(Short.MAX_VALUE, d.height));
            Dimension dd = stationBox.getPreferredSize();
            stationBox.setPreferredSize(dd);
            stationBox.setMaximumSize(dd);

            Dimension ddd = box.getPreferredSize();
            box.setPreferredSize(ddd);
            box.setMaximumSize(ddd);

            add(box);
        }
        // The width of the card panel may grow, but its height stays at the preferred size, which
        // CardLayout takes from the largest card.
        Dimension d = cardComponent.getPreferredSize();
        cardComponent.setPreferredSize(d);
        cardComponent.setMaximumSize(new Dimension(Short.MAX_VALUE, d.height));
        add(Box.createVerticalStrut(5));
        add(cardComponent);
    }

    /**
     * 设置展示的简报。简报以卡片的形式展现，通过顶部的选择框切换。
     * 
     * @param fileNames
     * @param key
     */
    public void setFileNames(String[] fileNames, String key) {
        // Same header and layout steps as the varargs version; only the card loading differs,
        // since the key is passed to XmlHandler and station labels may come from the database.
        removeAll();
        JComponent cardComponent = createAllCard(fileNames, key);

        if (!allStations.isEmpty()) {
            JComponent stationBox = createStatioinBox(allStations.values().toArray(new String[0]));
            ((JComboBox) stationBox).setSelectedIndex(0);
            JComponent stationButton = createStationButton(allStations);

            Box box = Box.createHorizontalBox();
            box.add(stationBox);
            box.add(Box.createHorizontalGlue());
            box.add(Box.createHorizontalStrut(10));
            box.add(stationButton);
            box.add(Box.createHorizontalGlue());
            box.add(Box.createHorizontalStrut(5));
            
            JLabel dl = new JLabel();
            dl.setIcon(UtilIcon.createIcon("gotocell32.gif"));
            dl.addMouseListener(new MouseAdapter() {
				@Override
				public void mouseClicked(MouseEvent e) {
					dialogChang(e);
				}
              });
            // QUAQUA风格下不显示
            if (QuaquaManager.getPlafStyle() != 3) {
            	box.add(dl);
    		}
            
            Dimension d = stationButton.getPreferredSize();
            stationButton.setPreferredSize(d);
            stationButton.setMaximumSize(new Dimension(Short.MAX_VALUE, d.height));
            Dimension dd = stationBox.getPreferredSize();
            stationBox.setPreferredSize(dd);
            stationBox.setMaximumSize(dd);

            Dimension ddd = box.getPreferredSize();
            box.setPreferredSize(ddd);
            box.setMaximumSize(ddd);

            add(box);
        }
        Dimension d = cardComponent.getPreferredSize();
        cardComponent.setPreferredSize(d);
        cardComponent.setMaximumSize(new Dimension(Short.MAX_VALUE, d.height));
        add(Box.createVerticalStrut(5));
        add(cardComponent);
    }

    /**
     * Does nothing until curveView has been assigned and a docking view named
     * "CustomizeTopicView1" exists under the browser's root container.
     */
    public void dialogChang(MouseEvent e){
    	if(curveView == null){
    		return;
    	}
	    BrowserTopicView btv = this.searchView("CustomizeTopicView1", this.browser.getRootContainer());
	    if(btv == null){
	    	return;
	    }
	    if(dialogState == 0){
	    	// For example, a view of 800x600 at screen point (100,50) gives a curve window of
	    	// 805x605 at (97,47), overlapping the view's edges slightly.
	    	curveView.setSize(btv.getWidth()+5, btv.getHeight()+5);
	    	Point p = btv.getLocationOnScreen();
	    	curveView.setLocation(new Point(p.x-3,p.y-3));
	    	dialogState = 1;
	    }else{
	    	// Restores a fixed 1140x740 window centred on the browser frame and resets the toggle.
	    	curveView.setSize(1140, 740);
		    curveView.setLocationRelativeTo(browser.getAncestorFrame());
		    dialogState = 0;
	    }
    }
    
    /**
     * 创建折叠单元顶上的Combox
     * 
     * @param text
     * @return
     */
    private JComponent createStatioinBox(String... text) {
        // Returns null for no names; setFileNames calls this only when allStations is non-empty.
        if (text == null || text.length == 0) {
            return null;
        }
        Vector v = new Vector();
        v.addAll(Arrays.asList(text));
        // Item order follows the insertion order of allStations values, because that map is a
        // LinkedHashMap.
        JComboBox box = new JComboBox(v);
        box.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                JComboBox box = (JComboBox) e.getSource();
                // Index i maps to allFileNames.get(i); this holds only while allFileNames lists
                // files in the same order as the station labels.
                int index = box.getSelectedIndex();
                cardLayout.show(panel, allFileNames.get(index));
                cardLayout4Btn.show(btnPanel, allFileNames.get(index));
            }
        });

        return box;
    }

    private JComponent createStationButton(Map<String, String> stations) {
        // Clears the previous buttons first, so the panel holds only the buttons of the current
        // file set.
        btnPanel.removeAll();
        if (stations == null || stations.isEmpty()) {
            return null;
        }
        btnPanel.setBackground(Color.WHITE);
        // One label-button per file, added under its file key so cardLayout4Btn can show it in
        // step with the brief card.
        for (Map.Entry<String, String> entry : stations.entrySet()) {
            MyLabel label = new MyLabel(UtilIcon.createIcon("browser.png"));
            label.setForeground(Color.WHITE);
            label.setHorizontalTextPosition(SwingConstants.CENTER);
            label.setVerticalTextPosition(SwingConstants.CENTER);
            // Client property read by the Quaqua look and feel to draw the label as a button.
            label.putClientProperty("Quaqua.Label.style", "label_button");
            label.setText(DEFAULT_TRANSFORMER_SUBSTATION_TEXT);
            // Stores the file key that the click handler passes to XmlHandler.getRecFilePath.
            label.setValue(entry.getKey());

            btnPanel.add(label, entry.getKey());

            label.addMouseListener(new MouseAdapter() {
                @Override
                public void mouseClicked(MouseEvent e) {
                	// 取得录波文件的完整路径
                	String filePath = XmlHandler.getRecFilePath(((MyLabel) e.getComponent()).getValue());

                    // 打开相关的文件
                    JFrame f = (JFrame) browser.getAncestorFrame();
                    // When no recording path is found, an information dialog is shown and no
                    // viewer is started.
                    if (filePath == null){
                        JOptionPane.showMessageDialog(f, "没有找到要现在的文件" + filePath, "信息", JOptionPane.INFORMATION_MESSAGE);
                        return;
                    }
                    // Any open curve window is disposed first; with curveView null, dialogChang
                    // returns early until a new window is assigned.
                    if(curveView != null){
                    	curveView.dispose();
                    	curveView = null;
                    }
                    // Starts the recording viewer for the resolved path through
                    // StartRecByCmd.startJNI.
                    StartRecByCmd cmd = new StartRecByCmd(filePath);
                    cmd.startJNI();
                }
            });

        }
        return btnPanel;
    }

    /**
     * 在根中查找子控件。
     * @param tag
     * @param root
     * @return
     */
    public BrowserTopicView searchView(String tag, DockingWindow root) {
    	// Depth-first search that compares only leaf windows, trimming both names, and returns the
    	// first match in child order, or null if none.
    	BrowserTopicView v = null;
		if (root == null) {
			v = null;
		} else if (root.getChildWindowCount() == 0) {
			if (root instanceof BrowserTopicView) {
				if (((BrowserTopicView) root).getName().trim().equals(tag.trim())) {
					v = (BrowserTopicView) root;
				}
			}
		} else {
			for (int i = 0; i < root.getChildWindowCount(); i++) {
				DockingWindow child = root.getChildWindow(i);
				// The loop stops at the first child subtree that holds a match; that match is
				// fetched again and returned.
				if (searchView(tag, child) != null) {
					v = searchView(tag, child);
					break;
				}
			}
		}
        return v;
	}
    
    /**
     * 创建所有
     * 
     * @param filenames
     * @return
     */
    private JComponent createAllCard(String... filenames) {
        // Resetting both collections keeps combo indexes from pointing at file names from an
        // earlier call.
        allFileNames.clear();
        allStations.clear();
        panel.removeAll();
        panel.setBackground(Color.WHITE);
        int count = 0;
        for (String fileName : filenames) {
            try {
                // If getHandler throws FileNotFoundException, the file gets only a placeholder
                // card and is added to neither allFileNames nor allStations, so both lists stay
                // aligned.
                XmlHandler handler = XmlHandler.getHandler(fileName);
                JComponent c = null;
                if (handler != null) {
                    c = createCardOf(handler);
                    // Cards are keyed by file name; a null handler still gets a placeholder label
                    // card under the same key.
                    panel.add(c, fileName);
                } else
                    panel.add(new JLabel("没有找到要现在的文件" + fileName), fileName);
                allFileNames.add(fileName);

                // The running counter is appended directly, so two files from station "A" become
                // "A0" and "A1", which keeps combo entries distinct.
                if (handler != null && handler.getDeviceInfo("厂站名称") != null) {
                    String name = handler.getDeviceInfo("厂站名称").getValue();
                    allStations.put(fileName, name + (count++));
                } else {
                    // Falls back to the last path segment, so "rec/2/x.xml" gives "x.xml"; only a
                    // name made solely of slashes splits to an empty array and gets "无装置信息".
                    String[] strs = fileName.split("/");
                    if (strs != null && strs.length > 0)
                        allStations.put(fileName, strs[strs.length - 1]);
                    else
                        allStations.put(fileName, "无装置信息");
                }
            } catch (FileNotFoundException e) {
                System.out.println("没有找到要现在的文件" + fileName);
                panel.add(new JLabel("没有找到要现在的文件" + fileName), fileName);
            }
        }
        return panel;
    }
    
    /**
     * 创建所有
     * 
     * @param filenames
     * @param key 传给XmlHandler的类型标识
     * @return
     */
    private JComponent createAllCard(String[] filenames, String key) {
        // Same reset as the varargs version; here allFileNames is rebuilt at the end, so its order
        // depends only on allStations.
        allFileNames.clear();
        allStations.clear();
        panel.removeAll();
        panel.setBackground(Color.WHITE);
        int count = 0;
        for (String fileName : filenames) {
            try {
                XmlHandler handler = null;
                JComponent c = null;
                String sql = "";

                String fields = "";                     // 字段串
                String[] strs;
                String waveType = "";
                
                // The properties file is read again for every file, so waveType is looked up once
                // per loop pass.
                Properties types = SystemConfig.getConfigFileProperties("alarmLight.properties");
                waveType = types.getProperty("waveType");   // 录波类型
                
                // The file name is recorded before any lookup. Names that end up without a station
                // label are dropped from allFileNames after the loop.
                allFileNames.add(fileName);
                
                // The key tells XmlHandler how to read the file.
                handler = XmlHandler.getHandler(fileName, key);
                
                if (handler != null) {
                    c = createCardOf(handler);
                    panel.add(c, fileName);
                } else
                    panel.add(new JLabel("没有找到要现在的文件" + fileName), fileName);
                // Any waveType other than "3", including a missing property, takes the local path
                // that reads the station name from the file.
                if(!"3".equals(waveType)){
                	// 本地读取方式
                    if (handler != null && handler.getDeviceInfo("厂站名称") != null) {
                        String name = handler.getDeviceInfo("厂站名称").getValue();
                        // Labels are numbered in front, e.g. "0.A", then "1.B".
                        allStations.put(fileName, (count++) + "." + name );
                    } else {
                        // With no station name, a placeholder label is added under the same key;
                        // because no station entry is recorded, the file is dropped from
                        // allFileNames after the loop.
                        panel.add(new JLabel("没有找到要现在的文件" + fileName), fileName);
                    }
                }else{
                	// 从数据库获取信息方式
                	String sql_short_fault = "";
                    String sql_other_fault = "";
                	
	                // 动态拼装查询sql
	                strs = fileName.split("/");
	                // fields takes the last path segment, which the queries match with LIKE
	                // against FILE_NAME.
	                if(strs != null && strs.length > 0){
	                    fields = strs[strs.length - 1];
	                    // RELA_ID is built as devId + "_" + indexTime. For example, devId "D1" and
	                    // indexTime "20" give 'D1_20'.
	                    sql_short_fault = "select st_name, device_name from ialarm.short_fault where RELA_ID = '" + escapeSql(devId) + "_" + escapeSql(indexTime) + "'" + " AND "
	                            + "APP_ID=150000" + " "
	                            + "AND FILE_NAME LIKE '%" + escapeSql(fields) + "%'";
	                    
	                    sql_other_fault = "select st_name, device_name from ialarm.other_fault where RELA_ID = '" + escapeSql(devId) + "_" + escapeSql(indexTime) + "'" + " AND "
	                            + "APP_ID=150000" + " "
	                            + "AND FILE_NAME LIKE '%" + escapeSql(fields) + "%'";
	                    
	                }else{
	                    fields = "";
	                    
	                    // An empty split, which happens only for a name made solely of slashes,
	                    // drops the FILE_NAME filter.
	                    sql_short_fault = "select st_name, device_name from ialarm.short_fault where RELA_ID = '" + escapeSql(devId) + "_" + escapeSql(indexTime) + "'" + " AND "
	                            + "APP_ID=150000";
	                    
	                    sql_other_fault = "select st_name, device_name from ialarm.other_fault where RELA_ID = '" + escapeSql(devId) + "_" + escapeSql(indexTime) + "'" + " AND "
	                            + "APP_ID=150000";
	                }
	                
	                try {
	                	System.out.println("sql1 ======== " + sql_short_fault);
	                    // short_fault is queried first; the first row's st_name and device_name
	                    // are joined with "-", e.g. "S1" and "D" give "S1-D".
	                    Vector vec = DataClient.RDBCommand(sql_short_fault);
	                    if (vec != null && !vec.isEmpty()) {
	                    	// 获取厂站，装置
	                    	sql = String.valueOf(((Vector)vec.get(0)).get(0)) + "-" + String.valueOf(((Vector)vec.get(0)).get(1));
	                        allStations.put(fileName, sql);
	                    } else {
	                    	System.out.println("sql2 ======== " + sql_other_fault);
	                    	// other_fault is queried only when short_fault returns no rows; if
	                    	// both are empty, the file gets no label.
	                    	vec = DataClient.RDBCommand(sql_other_fault);
	                        if (vec != null && !vec.isEmpty()) {
	                        	// 获取厂站，装置
	                        	sql = String.valueOf(((Vector)vec.get(0)).get(0)) + "-" + String.valueOf(((Vector)vec.get(0)).get(1));
	                            allStations.put(fileName, sql);
	                        }
	                    }
	                } catch (MidLayerAccessException e) {
	                    // If a query fails, the stack trace is printed and no label is recorded,
	                    // so the file is left out of the combo box.
	                    e.printStackTrace();
	                }
                }
            } catch (FileNotFoundException e) {
                System.out.println("没有找到要现在的文件" + fileName);
                panel.add(new JLabel("没有找到要现在的文件" + fileName), fileName);
            }
        }
        // Rebuilding from the map's keys makes combo index i refer to the i-th labelled file, so
        // files without a label cannot shift later indexes.
        allFileNames.clear();
        allFileNames.addAll(allStations.keySet());
        return panel;
    }

    /**
     * 转义SQL字符串字面量中的单引号
     */
    private static String escapeSql(String value) {
        // Doubles each single quote, e.g. "O'N" becomes "O''N"; null is returned unchanged.
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * 创建一个标准卡片
     * 
     * @param handler
     * @return
     * @throws FileNotFoundException
     */
    private JComponent createCardOf(XmlHandler handler) throws FileNotFoundException {
        // A null handler yields an empty box.
        Box card = Box.createVerticalBox();
        if (handler == null) {
            return card;
        }
        String[] topic = getTopicInfo(handler).toArray(new String[0]);
        // The topic list is passed in the order built by getTopicInfo.
        FormatDataComponent op = FormatDataComponent.makeComponent4View(FormatDataComponent.getRecWaveRows(topic), 1);
        op.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 5));
        op.setBackground(Color.WHITE);
        // Minimum and preferred sizes are pinned, and the maximum height equals the preferred
        // height, so the topic block does not stretch vertically inside the card.
        Dimension d = op.getPreferredSize();
        Dimension dd = new Dimension(Short.MAX_VALUE, d.height);
        op.setMinimumSize(d);
        op.setPreferredSize(d);
        op.setMaximumSize(dd);
        
        // 根据录波类型选择事件表
		String waveType = "";
        
        Properties types = SystemConfig.getConfigFileProperties("alarmLight.properties");
        waveType = types.getProperty("waveType");
        JComponent c = null;
        // waveType "3" builds the table from trip records; any other value, or none, builds it
        // from digital events.
        if(waveType != null && waveType.equals("3")){
            c = SF_createEvntTable(handler);
        }else{
        	c = createEvntTable(handler);
        }
        
        card.add(op);
        card.add(c);
        return card;
    }

    /**
     * 获取简报的主题。 按照如下的格式排列 故障启动时刻 故障设备名称 重合闸动作时间 故障相别 故障测距结果 故障性质
     * 
     * @param handler
     * @return
     */
    private List<String> getTopicInfo(XmlHandler handler) {
        // A null handler gives an empty list.
        List<String> parts = new ArrayList<String>();
        if (handler == null) {
            return parts;
        }
        // The start time always comes first, followed by the five fault items in fixed order; a
        // missing item gives "" so its position is kept.
        String startTime = handler.getFaultStartTime();
        parts.add(startTime);
        String[] topic = { "故障设备名称", "重合闸动作时间", "故障相别", "故障测距结果", "故障性质" };

        for (String t : topic) {
            FaultInfo info = handler.getFaultInfo(t);
            String value = "";
            if (info != null) {
                value = info.getValue();
                // Only ranging result and reclose time get their unit appended, e.g. value "12.5"
                // with unit "km" gives "12.5km".
                if ("故障测距结果".equals(t) || "重合闸动作时间".equals(t)) {
                    value += info.getUnit();
                }
            }
            parts.add(value);
        }

        return parts;
    }

    /**
     * 创建一个事件表
     * 
     * @param handler
     * @return
     */
    private JComponent createEvntTable(XmlHandler handler) {
        // A null handler yields a text label instead of a table.
        if (handler == null) {
            return new JLabel("没有找到文件...");
        }
        List<DigitalEvent> events = handler.getAllDigitalEvent();

        List<RowItem> list = new ArrayList<RowItem>();
        for (DigitalEvent e : events) {
            RecRowItem item = new RecRowItem();
            item.setTime(e.getTime());
            item.setName(e.getName());
            // A value is converted to its action display text only when
            // ZhengZeValidate.isINTEGER_NEGATIVE accepts it; otherwise the status column stays "".
            if (ZhengZeValidate.isINTEGER_NEGATIVE(e.getValue())) {
                FaultUtility.ActionType type = FaultUtility.ActionType.getType(Byte.valueOf(e.getValue() + ""));
                item.setValue(type.getDisplay());
            }
            list.add(item);
        }

        // The new RecRowItem serves only as the comparator, ordering rows by their parsed time.
        Collections.sort(list, new RecRowItem());

        // The table uses the three column names; row selection is turned off.
        WiseTable<RowItem> main = new WiseTable<RowItem>(columns);
        main.setSupportSelectRow(false);
        JScrollPane sp = new JScrollPane(main);
        sp.getViewport().setBackground(Color.WHITE);
        Border border = BorderFactory.createLineBorder(Color.BLACK, 2);
        sp.setBorder(border);
        InformationBean bean = InformationBean.getBean(list);
        main.setInformationBean(bean);
        // Fits the table and scroll pane to the loaded rows.
        WiseTable.updataTableSize(main, sp);
        return sp;
    }

    /**
     * 创建一个事件表
     * 
     * @param handler
     * @return
     */
    private JComponent SF_createEvntTable(XmlHandler handler) {
        if (handler == null) {
            return new JLabel("没有找到文件...");
        }
        List<TripInfo> events = handler.getAllTripInfo();

        List<RowItem> list = new ArrayList<RowItem>();
        for (TripInfo e : events) {
        	RecRowItem item = new RecRowItem();
            item.setTime(e.getTime());
            item.setName(e.getName());
            // Every trip value is trimmed and parsed with Byte.valueOf, which throws
            // NumberFormatException for text that is not a number in byte range.
            FaultUtility.ActionType type = FaultUtility.ActionType.getType(Byte.valueOf(e.getValue().trim()));
            item.setValue(type.getDisplay());
            list.add(item);
        }

        // Same time ordering as in createEvntTable.
        Collections.sort(list, new RecRowItem());

        WiseTable<RowItem> main = new WiseTable<RowItem>(columns);
        main.setSupportSelectRow(false);
        JScrollPane sp = new JScrollPane(main);
        sp.getViewport().setBackground(Color.WHITE);
        Border border = BorderFactory.createLineBorder(Color.BLACK, 2);
        sp.setBorder(border);
        InformationBean bean = InformationBean.getBean(list);
        main.setInformationBean(bean);
        WiseTable.updataTableSize(main, sp);
        return sp;
    }

    /**
     * 事件表中的一行记录，同时用于按时间排序
     */
    private class RecRowItem implements RowItem, Comparator<Object> {
        /**
         * Fields start as "" so the table and the comparator never read null before the setters
         * run.
         */
        private String time = "";
        private String name = "";
        private String value = "";
        private List<String> fields = new ArrayList<String>();

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        @Override
        public List<String> getFields() {
            // The list is filled once and then reused; its three names follow the column order
            // time, content, status.
            if (!fields.isEmpty()) {
                return fields;
            }
            fields.add("time");
            fields.add("name");
            fields.add("value");
            return fields;
        }

        @Override
        public int getFieldsCount() {
            // Matches the number of names returned by getFields and the three table columns.
            return 3;
        }

        @Override
        public int compare(Object o1, Object o2) {
            // Both arguments must be RecRowItem instances; anything else fails the cast.
            RecRowItem first = (RecRowItem) o1;
            RecRowItem next = (RecRowItem) o2;

            String time1 = "0";
            // 去掉 ms 处理
            String repValue1 = first.getTime().replace("ms", "");
            if (repValue1 != null && !repValue1.equals("")) {
            	if (ZhengZeValidate.isDouble(repValue1.trim())) {
            		time1 = Double.parseDouble(repValue1.trim())+"";
				}else if(ZhengZeValidate.isInteger(repValue1.trim())){
					time1 = Long.parseLong(repValue1.trim())+"";
				}
			}
            // Text that the validator does not accept as a number stays "0", so such rows count as
            // time zero.
            String time2 = "0";
            // 去掉 ms 处理
            String repValue2 = next.getTime().replace("ms", "");
            if (repValue2 != null && !repValue2.equals("")) {
            	if (ZhengZeValidate.isDouble(repValue2.trim())) {
            		time2 = Double.parseDouble(repValue2.trim())+"";
				}else if(ZhengZeValidate.isInteger(repValue2.trim())){
					time2 = Long.parseLong(repValue2.trim())+"";
				}
			}

            // Equal times, or pairs that pass neither check, return 0; Collections.sort is stable,
            // so those rows keep their insertion order.
            if (ZhengZeValidate.isDouble(time1) && ZhengZeValidate.isDouble(time2)) {
                if (Double.parseDouble(time1) > Double.parseDouble(time2)) {
                    return 1;
                } else if (Double.parseDouble(time1) < Double.parseDouble(time2)) {
                    return -1;
                }
            } else if (ZhengZeValidate.isInteger(time1) && ZhengZeValidate.isInteger(time2)) {
                if (Long.parseLong(time1) > Long.parseLong(time2)) {
                    return 1;
                } else if (Long.parseLong(time1) < Long.parseLong(time2)) {
                    return -1;
                }
            }

            return 0;
        }

    }

    /**
     * 保存录波文件路径的标签
     */
    private class MyLabel extends JLabel {
        /**
         * Holds the file key that the click handler passes to XmlHandler.getRecFilePath.
         */
        private String value = "";

        private MyLabel(ImageIcon image) {
            super(image);
        }

        private void setValue(String value) {
            this.value = value;
        }

        private String getValue() {
            return value;
        }

    }
}
