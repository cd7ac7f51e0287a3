/*
 * Shows a protection briefing in a titled panel: a summary block, a tree table of
 * protection-action units with their matched switch actions, and a table of fault currents.
 * setFilePath downloads an XML file into the local temp directory and parses its first child
 * element. From it, it fills the fault time, evaluation, device and station fields, the current
 * list and the unit map. initPanel then builds the Swing view from that state, so it must run
 * after setFilePath, and each call adds another box to this component. setTitle can change the
 * border caption at any time.
 */
package syrilia.browser.docking.device;

import agency.exception.DataFaultException;
import agency.exception.LocatorException;
import agency.exception.ProxyFaultException;
import agency.exception.ServiceConnectionException;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.border.TitledBorder;

import org.jdesktop.swingx.JXTreeTable;
import org.jdesktop.swingx.treetable.DefaultTreeTableModel;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;
import org.kdmmi.QuaquaManager;

import syrilia.browser.docking.tideMotif.TableUtil;
import syrilia.browser.docking.tideMotif.TreeTableNode;
import syrilia.browser.docking.tideMotif.TreeTableNodeIconRenderer;
import syrilia.browser.docking.topics.FormatDataComponent;

import support.DataClient;
import support.TempDir;

/**
 *保护简报，包括保护信息，故障信息，告警信息
 */
public class NariProtectInformation extends JComponent{

	/**
	 * Appended to the text passed to setTitle, so the caption reads as the caller's prefix
	 * followed by this suffix.
	 */
	private static final String DEFAULT_TITLE = "、保护简报";
	
	/**
	 * Each instance has its own border, so setTitle retitles only this panel;
	 * initComponent may also replace it with a gray border.
	 */
	private TitledBorder titleBorder = BorderFactory.createTitledBorder(
    		BorderFactory.createEtchedBorder(
    				Color.lightGray, Color.darkGray), "",
                            TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION,
                            new java.awt.Font("宋体", Font.BOLD, 16 ));
	
	/**
     * 保护卡片布局
     */
    private CardLayout cardLayout = new CardLayout();
    
    private JPanel panel = new JPanel(cardLayout);
    
    /**
     * 故障时间
     */
    private String faultTime;
    
    /**
     * 动作评价
     */
    private String actionEvaluate;
    
    /**
     * 装置名称
     */
    private String deviceName;
    
    /**
     * 厂站名称
     */
    private String stationName;
    
    /**
     * 合理的保护动作分析
     */
    HashMap<Element,List<Element>> data = new HashMap();
    
    /**
     * Built by initPanel from data and null until then.
     */
    JXTreeTable treeTable;
    
    /**
     * 故障电流
     */
    List<CurrentRowItem> list = new ArrayList<CurrentRowItem>();
    
    /**
     * Only sets up layout and border; the content stays empty until setFilePath and then initPanel
     * are called.
     */
    public NariProtectInformation() {
		
		initComponent();
		
		initComponentSize();
	}

    private void initComponent() {

    	this.setLayout( new  BorderLayout4View());
		panel.setOpaque(true);
		panel.setBackground(Color.WHITE);

    	// Style 3 swaps this instance's border for a gray one.
    	if(QuaquaManager.getPlafStyle() == 3){
			titleBorder = GrayTitleBorder.createTitleBorder();
		}
		
		// The empty inner border adds 4 pixels between the caption and the content.
		this.setBorder(BorderFactory.createCompoundBorder(titleBorder, BorderFactory.createEmptyBorder(4, 0, 0, 0)));
	}
	
	private void initComponentSize(){
		
	}

	/**
	 * 设置标题
	 *@param title
	 */
	public void setTitle(String title){
		// For example, setTitle("1") gives the caption "1、保护简报".
		titleBorder.setTitle(title + DEFAULT_TITLE);
	}
	
	/**
	 * 获取文件名并获取文件内容
	 *@param filePath
	 */
	public void setFilePath(String filePath){
		// The path must contain "/data/", or indexOf returns -1 and substring throws; for
		// "/x/data/a/b.xml" the remote path is "/data/a/b.xml" and the file name is "b.xml".
		String remotePath = filePath.substring(filePath.indexOf("/data/"));
		String fileName = filePath.substring(filePath.lastIndexOf("/")+1);
		try {
			// Download failures are only printed, so the code below still reads any file of that
			// name already in the local directory; if there is none, the method returns with no
			// state changed.
			DataClient.downloadFile(remotePath,TempDir.XML_ROOT, fileName, 0);
		} catch (DataFaultException e5) {
			e5.printStackTrace();
		} catch (ServiceConnectionException e5) {
			e5.printStackTrace();
		} catch (LocatorException e5) {
			e5.printStackTrace();
		} catch (ProxyFaultException e5) {
			e5.printStackTrace();
		}
		// Built with the same directory and name that the download was given.
		File file = new File(TempDir.XML_ROOT + fileName);
		FileInputStream fip = null;
		try {
			fip = new FileInputStream(file);
		} catch (FileNotFoundException e) {
			
			e.printStackTrace();
			
			return;
		}
		SAXBuilder brd = new SAXBuilder();
		// 禁止解析外部实体
		brd.setFeature("http://xml.org/sax/features/external-general-entities", false);
		brd.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		Document doc = null;
		try {
			doc = brd.build(fip);
			Element rootElement = doc.getRootElement();
			List<Element> children = rootElement.getChildren();
			// Every attribute read here comes from the root's first child; a root with no children
			// throws IndexOutOfBoundsException, which is not caught, and a missing attribute
			// leaves its field null.
			Element elementInformation = children.get(0);
			faultTime = elementInformation.getAttributeValue("故障时间");
			actionEvaluate = elementInformation.getAttributeValue("动作评价");
			deviceName = elementInformation.getAttributeValue("设备名");
			stationName = elementInformation.getAttributeValue("厂站名");
			Element elementCurrent = elementInformation.getChild("故障电流统计");
			if(elementCurrent != null){
				List<Element> children2 = elementCurrent.getChildren("故障电流");
				// Each 故障电流 element adds one row in document order, appended after any rows
				// already in list.
				if(children2 != null && children2.size()!=0){
					for(Element child : children2){
						String descr = child.getAttributeValue("说明");
						String currentValue = child.getAttributeValue("故障电流值");
						CurrentRowItem currentRowItem = CurrentRowItem.getCurrentRowItem(descr, currentValue);
						list.add(currentRowItem);
					}
				}
			}
			// A file lacking the reasoning element or the inner analysis element skips the analysis.
			Element elementReasoning = elementInformation.getChild("快速故障诊断推理过程带层次");
			Element elementActionEvaluate = elementReasoning == null ? null : elementReasoning.getChild("合理的保护动作分析");
			if(elementActionEvaluate != null){
				// Each unit element becomes a map key with its 匹配开关动作 children as the value; keys
				// are distinct Element objects, so no unit replaces another.
				List<Element> protectUnits = elementActionEvaluate.getChildren("保护动作单元");
				if(protectUnits != null && protectUnits.size()!=0){
					for(Element child: protectUnits){
						List<Element> openDatas = child.getChildren("匹配开关动作");
						data.put(child, openDatas);
					}
				}
			}
		} catch (JDOMException e) {
			
			// Parse and read errors are only printed, and fields set before the failure keep their
			// values.
			e.printStackTrace();
			
		} catch (IOException e) {
			
			e.printStackTrace();
			
		}
	}

	/**
	 * 初始化面板
	 */
	public void initPanel(){
		
		Box box = Box.createVerticalBox();

		// The summary rows are built from the four header fields as they stand, including any that
		// are still null.
		FormatDataComponent component = FormatDataComponent.makeComponent4View(
				FormatDataComponent.getNariSafeRows(faultTime,actionEvaluate,stationName,deviceName), 1);
		
		component.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		component.setBackground(Color.WHITE);
		
		// Minimum and preferred size are pinned to the preferred height while the width is
		// unlimited, so the vertical box can stretch the summary sideways but never makes it
		// taller.
		Dimension minimumSize = component.getPreferredSize();
		Dimension maximumSize = new Dimension(Short.MAX_VALUE, minimumSize.height);
		component.setMinimumSize(minimumSize);
		component.setPreferredSize(minimumSize);
		component.setMaximumSize(maximumSize);
		
		
		// The tree table is built even when data is empty, but it is added to the box only when
		// data has entries.
		treeTable = new JXTreeTable(createTableModel(data));
		treeTable.setRootVisible(false);
		treeTable.setShowsRootHandles(true);
		treeTable.getTableHeader().setReorderingAllowed(false);
		treeTable.setEditable(false);
		treeTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// With the root hidden, units appear as top-level rows, and expandAll shows every unit's
		// child rows at once.
		treeTable.expandAll();
		treeTable.setTreeCellRenderer(new TreeTableNodeIconRenderer());
		TableUtil.setTableCellRenderForTreeTable(treeTable);//设置表格渲染器
		
		JScrollPane scrollPane = new JScrollPane(treeTable);
		scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
		scrollPane.getViewport().setBackground(Color.WHITE);
		scrollPane.setBorder(BorderFactory.createLineBorder(Color.BLACK, 2));
		
		WiseTable.updataTableSize(treeTable,scrollPane);
		
		String[] titleName = new String[]{"说明","故障电流值"};
		
		WiseTable<CurrentRowItem> currentTable = new WiseTable<CurrentRowItem>(titleName);
		
		InformationBean<NariProtectInformation.CurrentRowItem> currentRowItem = getCurrentRowItem();
		
		currentTable.setInformationBean(currentRowItem);
		
		JScrollPane currentScrollPanel = new JScrollPane(currentTable);
		currentScrollPanel.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		currentScrollPanel.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
		currentScrollPanel.getViewport().setBackground(Color.WHITE);
		currentScrollPanel.setBorder(BorderFactory.createLineBorder(Color.BLACK, 2));
		
		WiseTable.updataTableSize(currentTable, currentScrollPanel);
		
		
		box.add(component);
		
		// The analysis heading and the tree appear only when at least one unit was parsed.
		if(null != data && data.size()!=0){
			JPanel protectActionTitlePanel = new JPanel();
			protectActionTitlePanel.setBackground(Color.WHITE);
			protectActionTitlePanel.setLayout(new BoxLayout(protectActionTitlePanel,BoxLayout.X_AXIS));
			protectActionTitlePanel.add(new JLabel("合理的保护动作分析"));
			
			this.add(protectActionTitlePanel);
			box.add(protectActionTitlePanel);  
			box.add(scrollPane);
		}
		if(null != currentRowItem ){
			JPanel currentTitlePanel = new JPanel();
			currentTitlePanel.setBackground(Color.WHITE);
			currentTitlePanel.setLayout(new BoxLayout(currentTitlePanel,BoxLayout.X_AXIS));
			currentTitlePanel.add(new JLabel("故障电流统计"));
			
			// A 10-pixel gap separates the current section from whatever is above it.
			box.add(Box.createVerticalStrut(10));
			box.add(currentTitlePanel);
			box.add(currentScrollPanel);
		}
		this.add(box);
	}
	
	private InformationBean<CurrentRowItem> getCurrentRowItem(){
		return InformationBean.getBean(list);
	}
	
	/**
	 * The column names match the attribute names that createTableModel reads from each child
	 * element, so each header sits over its values.
	 */
	private Vector<String> getHeader() {
		Vector<String> header = new Vector<String>();
		header.add("告警内容");
		header.add("时间");
		header.add("动作描述");
		return header;
	}

	/**
	 * Builds a three-column model under a hidden root. Each map key becomes a parent row holding
	 * its 描述 attribute and two blank cells. Every child element of that key, read directly from
	 * the element, becomes a child row inserted at indexes 0, 1, 2… so document order is kept.
	 * Parent order follows HashMap iteration, not the file. A null or empty map gives a model with
	 * only the root.
	 */
	private DefaultTreeTableModel createTableModel(HashMap map) {
		DefaultTreeTableModel model = new DefaultTreeTableModel();
		TreeTableNode root = new TreeTableNode();
		model.setColumnIdentifiers(getHeader());
		model.setRoot(root);
		if(null == map || map.size()==0)
			return model;
		
		Set<Element> keySet = map.keySet();
		for(Element e : keySet){
			Vector v = new Vector();
			v.add(e.getAttributeValue("描述"));
			v.add("");
			v.add("");
			
			TreeTableNode node = new TreeTableNode(v);
			if (root.getChildCount() == 0) {
				model.insertNodeInto(node, root, 0);
			} else {
				model.insertNodeInto(node, root, root.getChildCount() - 1);
			}
			List<Element> children = e.getChildren();
			int index = 0;
			for(Element child : children){
				Vector chilVector = new Vector();
				chilVector.add(child.getAttributeValue("告警内容"));
				chilVector.add(child.getAttributeValue("时间"));
				chilVector.add(child.getAttributeValue("动作描述"));
				
				TreeTableNode childTreeNode = new TreeTableNode(chilVector);
				model.insertNodeInto(childTreeNode, node, index);
				index++;
			}
		}
		return model;
	}
	

	
	/**
	 * Demo entry point: loads one local file, builds the panel and shows it in a 400 by 400 frame
	 * that ends the program when closed.
	 */
	public static void main(String args[] ){
		NariProtectInformation information = new NariProtectInformation();
		information.setFilePath("C:\\Users\\demo\\Desktop\\smart_alarm_test.xml");
		information.initPanel();
		JFrame frame = new JFrame();
		frame.add(information);
		frame.setSize(400, 400);
		frame.setVisible(true);
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
	}	
	
	/**
	 * One row of the fault-current table, holding a description and a value that both start as
	 * empty strings; the private constructor leaves the static factories as the only way to create
	 * one.
	 */
	public final static class CurrentRowItem implements RowItem{
		
		private String descr = "";
		private String currentValue = "";
		private List<String>  fields = new ArrayList<String>();
		private CurrentRowItem(){}

		public String getDescr() {
			return descr;
		}

		public CurrentRowItem setDescr(String descr) {
			this.descr = descr;
			return this;
		}

		public String getCurrentValue() {
			return currentValue;
		}

		public CurrentRowItem setCurrentValue(String currentValue) {
			this.currentValue = currentValue;
			return this;
		}

		public int getFieldsCount() {
			return 3;
		}

		/**
		 * Fills the property names on the first call; later calls return the same list.
		 */
		public List<String> getFields() {
			if(!fields.isEmpty()){
				return fields;
			}
			fields.add("descr");
			fields.add("currentValue");
			return fields;
		}
		
		public static final CurrentRowItem getCurrentRowItem(){
			return new CurrentRowItem();
		}
		
		/**
		 * Null attributes from the XML replace the empty-string defaults.
		 */
		public static final CurrentRowItem getCurrentRowItem(String descr,String currentValue){
			CurrentRowItem currentRowItem = new CurrentRowItem();
			currentRowItem.setDescr(descr);
			currentRowItem.setCurrentValue(currentValue);
			return currentRowItem;
		}
	}
}
