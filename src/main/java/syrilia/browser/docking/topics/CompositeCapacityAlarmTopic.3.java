package syrilia.browser.docking.topics;
import agency.message.base.DataUnit;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.ActionListener;
import java.awt.event.MouseListener;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.ToolTipManager;
import javax.swing.UIManager;
import javax.swing.tree.DefaultTreeModel;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;
import org.jdom.xpath.XPath;

import syrilia.IBrowser;
import syrilia.IBrowserManager;
import syrilia.UtilIcon;
import syrilia.browser.docking.DockingBorderLayoutView;
import syrilia.gui.component.SwingUtil;
import support.SystemConfig;

public class CompositeCapacityAlarmTopic extends DockingBorderLayoutView implements ActionListener, MouseListener {
	private CardLayout cardLayout;
	private final String filePath = SystemConfig.getSystemWorkingDir() + "layoutfiles/" + "guardModeProperties.xml";
	private Map<String , LabelWidthBean> labelWidthMap;
	private Font font1;
	private int rowHeight;
	private String planLabel_PIC;
	/*左侧目录背景色*/
	private Color bgColor1  = new Color(61 , 62, 57);
	/*树背景色*/
	private Color bgColor2  = new Color(15 , 16, 10);
	/*树分隔线颜色*/
	private Color treeLineColor = Color.white;
	private TitleLabel sysMsgLab, warnningMsgLab ,planMsgLab ,guardMsgLab ,visitMsgLab;
	private JPanel visitCardPanel, visitPanel;
	private JTree sectionTree;
	private JPanel guardPanel;
	private LabelButton btn1, btn3 , btn4 ,btn5, btn7, btn8, btn9 , btn10, btn13, btn14;
	private JTree zhidiaoSYSGuardTree;
	private CustomTreeNode zhidiaoSYSGuardNode;
	private DefaultTreeModel zhidiaoSYSGuardModel;
	private JTree steadyStateTree;
	private CustomTreeNode steadyStateNode;
	private DefaultTreeModel steadyStateModel;
	private CustomTreeNode SecInfoNode , Vis_ttcoutputNode;
	private LabelButton planLabel;
	private Vector<Vector<DataUnit>> sectionData;
	private CustomTreeNode ACLineNode , transformerNode , sectionSubNode;
	private DefaultTreeModel sectionModel;
	private String itemName;
	private List<String> ccltNameList;
	private Map<String, Boolean> panelVisibleMap;
	private JTree currentTree;

	/**
	 * 断面潮流 页面
	 * @return
	 */
	private JPanel createSectionPanel(){
		getSectionData();
		JPanel panel = new JPanel();
		panel.setLayout(new BorderLayout());
		JPanel toolbarPanel = new JPanel();
		panel.add(toolbarPanel, BorderLayout.NORTH);
		
		/*创建断面树*/
		sectionSubNode = new CustomTreeNode("root");
		CustomTreeNode root = new CustomTreeNode("断面个数:"+sectionData.size(),"treepic01.png");
		root.setExpandFlg("root");
		sectionSubNode.add(root);
		int name = 0, curV = 0, actV = 0;
		String state = "green";
		for (Vector<DataUnit> secData : sectionData) {
			// Each row is read by position: 0 is the planned value, 1 the sub value, 2 the name
			// and 3 the upper limit. Each must parse as a float or parseFloat throws.
			float curValue = Float.parseFloat(secData.get(0).toString());
			float subValue = Float.parseFloat(secData.get(1).toString());
			float upLimit = Float.parseFloat(secData.get(3).toString());
			// Once any section with a nonzero planned value has a sub value above its upper limit,
			// state stays "red" for the rest of the loop. A zero planned value never raises the
			// alarm.
			if (subValue > upLimit && curValue != 0f) {
				state = "red";
			}
			AlarmInfoTreeNode secInfoNode = new AlarmInfoTreeNode();
			secInfoNode.setCur_value(curValue);
			secInfoNode.setSub_value(subValue);
			if ("YC".equals(secData.get(2).toString())) {
				secInfoNode.setName("阳城");
			} else {
				secInfoNode.setName(secData.get(2).toString());
			}
			secInfoNode.setUp_limit(upLimit);
			// The actual value shown is the planned value plus the sub value; 100 plus 20 shows
			// 120.
			secInfoNode.setActualValue(secInfoNode.getCur_value() + secInfoNode.getSub_value());
			// The widest name and value texts across all rows are kept so the renderer can line up
			// columns. An empty sectionData leaves all three widths at 0.
			name = Math.max(name, SwingUtil.computeWidthOfString(font1, secInfoNode.getName()));
			curV = Math.max(curV, SwingUtil.computeWidthOfString(font1, "计划值:"+secInfoNode.getCur_value()));
			actV = Math.max(actV, SwingUtil.computeWidthOfString(font1, "实际值:"+secInfoNode.getActualValue()));
			root.add(secInfoNode);
		}
		if ("green".equals(state)) {
			planLabel.setIcon(UtilIcon.createIcon(planLabel_PIC+"(green).png"));
			planLabel.setSelectionIcon(UtilIcon.createIcon(planLabel_PIC+"(green).png"));
			planLabel.setNonselectionIcon(UtilIcon.createIcon(planLabel_PIC+"(green).png"));
		} else if ("red".equals(state)) {
			planLabel.setIcon(UtilIcon.createIcon(planLabel_PIC+"(red).png"));
			planLabel.setSelectionIcon(UtilIcon.createIcon(planLabel_PIC+"(red).png"));
			planLabel.setNonselectionIcon(UtilIcon.createIcon(planLabel_PIC+"(red).png"));
		}
		// Column widths are shared with the renderer under this key.
		labelWidthMap.put("importantsection", new LabelWidthBean(name, curV, actV));
		sectionModel = new DefaultTreeModel(sectionSubNode);
		sectionTree = new JTree(sectionModel);
		
		initToolbar(toolbarPanel, sectionTree);
		
		sectionTree.addMouseListener(this);
		
		sectionTree.setCellRenderer(new SectionRenderer());
		
		sectionTree.setRootVisible(false);
		sectionTree.setRowHeight(rowHeight);
		sectionTree.setBorder(BorderFactory.createEmptyBorder(10, 10, 0, 0));
		sectionTree.setBackground(bgColor2);
		
		JScrollPane scrollPane = new JScrollPane(sectionTree);
		currentTree = sectionTree;
		/*重置滚动条*/
		scrollPane.setBorder(null);
		scrollPane.setOpaque(false);
		panel.add(scrollPane, BorderLayout.CENTER);
		
		panel.setBackground(bgColor1);
		panel.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 0));
		
		return panel;
	}
	
	/**
	 * 动态监视
	 * @return
	 */
	private JPanel createGuardPanel() {
		
		guardPanel = new JPanel(new BorderLayout());
		guardPanel.add(createBtnPanel("guard"), BorderLayout.CENTER);
		// btn14 must already be created before this panel is built.
		btn14.setSelected(true);
		guardPanel.setBackground(bgColor1);
		return guardPanel;
	}
	
	/**
	 * 直调系统监督
	 * @return
	 */
	private JPanel createvisitPanel() {
		JPanel panel2 = new JPanel(new BorderLayout());
		JPanel toolbarPanel = createBtnPanel("visit");
		panel2.add(toolbarPanel, BorderLayout.NORTH);
		visitCardPanel = new JPanel(cardLayout);
		
		/*创建直调系统监视面板*/
		visitPanel = createZHIDIAOSYSGuard();
		
		/*两个面板重置背景*/
		visitCardPanel.setOpaque(false);
		visitPanel.setOpaque(false);
		// The card is registered under "visit"; show calls on cardLayout must use the same name.
		visitCardPanel.add("visit", visitPanel);
		
		panel2.add(visitCardPanel, BorderLayout.CENTER);
		
		panel2.setBackground(bgColor1);
		btn13.setSelected(true);
		return panel2;
	}
	
	/**
	 * 创建选项按钮
	 * @param level
	 * @return
	 */
	private JPanel createBtnPanel(String level){
		JPanel panel = new JPanel(new BorderLayout());
		JPanel buttonsPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		JPanel labelPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		buttonsPanel.setOpaque(false);
		labelPanel.setOpaque(false);
		labelPanel.setBorder(BorderFactory.createEmptyBorder(10, 0, 0, 0));
		buttonsPanel.setOpaque(false);
		labelPanel.setOpaque(false);
		
		panel.setBackground(bgColor1);
		
		if("sys".equals(level)){
			buttonsPanel.add(btn1);  
			sysMsgLab.setText("实时监控");
			labelPanel.add(sysMsgLab);
		}else if("warnning".equals(level)){
			// panelVisibleMap.get returns a Boolean that is unboxed. A missing key throws a
			// NullPointerException, so every checked key must be present.
			if (panelVisibleMap.get("staticsecure")) {
				buttonsPanel.add(btn3);
			}
			if (panelVisibleMap.get("stoutsurve")) {
				buttonsPanel.add(btn4);
			}
			if (panelVisibleMap.get("voltage")) {
				buttonsPanel.add(btn5);	
			}
			if (panelVisibleMap.get("SCC")) {
				buttonsPanel.add(btn7);
			}
			if (panelVisibleMap.get("smalldisturbance")) {
				buttonsPanel.add(btn8);
			}
			
			if (panelVisibleMap.get("staticstability")) {
				buttonsPanel.add(btn9);
			}
			warnningMsgLab.setText("安全分析");
			labelPanel.add(warnningMsgLab);
		}else if("device".equals(level)){
		}else if("plan".equals(level)){
			buttonsPanel.add(btn10);
			planMsgLab.setText("计划偏差");
			labelPanel.add(planMsgLab);
		}else if("guard".equals(level)){
			buttonsPanel.add(btn14);
			guardMsgLab.setText("动态监视");
			labelPanel.add(guardMsgLab);
			
		}else if("visit".equals(level)){
			buttonsPanel.add(btn13);
			visitMsgLab.setText("直调系统监视");
			labelPanel.add(visitMsgLab);
			
		}
		
		
		panel.add(labelPanel, BorderLayout.NORTH);
		panel.add(buttonsPanel, BorderLayout.CENTER);
		panel.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 0));
		return panel;
	}
	
	 /**
	  * 稳态监视
	  * @return
	 */
	 private JPanel createSteadyStatePanel(){
	 	JPanel panel = new JPanel(new BorderLayout());
	 	JPanel toolbarPanel = new JPanel();
	 	toolbarPanel.setName("toolbar");
	 	panel.add(toolbarPanel, BorderLayout.NORTH);
	 	
	 	if (panelVisibleMap.get("SecInfo")) {
	 		SecInfoNode = new CustomTreeNode();
	 		createSecInfoTree();
	 	}
	 	
	 	if (panelVisibleMap.get("Vis_ttcoutput")) {
	 		Vis_ttcoutputNode = new CustomTreeNode();
	 		createVis_ttcoutputTree();
	 	}
	 	
	 	/*稳态*/
	 	steadyStateNode = new CustomTreeNode("");
	 	if (panelVisibleMap.get("SecInfo")) {
	 		// The flags checked here must match those at 272/277. Adding a node that was never
	 		// built would add a null or stale child.
	 		steadyStateNode.add(SecInfoNode);
	 	}
	 	
	 	if (panelVisibleMap.get("Vis_ttcoutput")) {
	 		steadyStateNode.add(Vis_ttcoutputNode);
	 	}
	 	
	 	if (panelVisibleMap.get("transformer")) {
	 		ACLineNode = new CustomTreeNode();
	 		transformerNode = new CustomTreeNode();
	 		createACLineAndTransformerTree();
	 		steadyStateNode.add(ACLineNode);
	 		steadyStateNode.add(transformerNode);
	 	}
	 	
	 	steadyStateModel = new DefaultTreeModel(steadyStateNode);
	 	
	 	// Tree.hash is swapped only while the tree is built, so this tree gets white connector
	 	// lines. Other trees created later get the old color back.
	 	Color oldColor = (Color) UIManager.get("Tree.hash");
	 	UIManager.put("Tree.hash", treeLineColor);
	 	
	 	steadyStateTree = new JTree(steadyStateModel);
	 	
	 	new TreeTipUtil().createTooltipCompletionTree(steadyStateTree, browser, Color.white);
	 	
	 	initToolbar(toolbarPanel, steadyStateTree);
	 
	 	steadyStateTree.addMouseListener(this);
	 	UIManager.put("Tree.hash", oldColor);
	 	ToolTipManager.sharedInstance().registerComponent(steadyStateTree);
	 	
	 	steadyStateTree.setCellRenderer(new ChildNodeRenderer());
	 	
	 	steadyStateTree.setRootVisible(false);
	 	steadyStateTree.setRowHeight(rowHeight);
	 	steadyStateTree.setBackground(bgColor2);
	 	steadyStateTree.setBorder(BorderFactory.createEmptyBorder(10, 10, 0 , 0));
	 	
	 	JScrollPane scrollPane = new JScrollPane(steadyStateTree);
	 	currentTree = steadyStateTree;
	 	/*重置滚动条*/
	 	scrollPane.setBorder(null);
	 	panel.setOpaque(false);
	 	scrollPane.setOpaque(false);
	
	 	panel.add(scrollPane, BorderLayout.CENTER);
	 	panel.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 0));
	 	return panel;
	 }
	
	 /**
	  * 重置调度系统监督树数据
	  */
	 public void refreshGuardTree(){
	 	// Children are cleared first so rereading the file does not append duplicates.
	 	zhidiaoSYSGuardNode.removeAllChildren();
	 	setInfoFromXML(zhidiaoSYSGuardNode);
	 	refreshTree(zhidiaoSYSGuardTree, zhidiaoSYSGuardModel);
	 }
	 
	 /**
	  * 从配置文件中读取节点信息
	  * @param node
	  */
	 private void setInfoFromXML(CustomTreeNode node) {
	 	
	 	List<CustomTreeNode> list = new ArrayList<CustomTreeNode>();
	 	File file = new File(filePath);
	 	SAXBuilder sb = new SAXBuilder();
	 	Document doc = null;
	 	try {
	 		doc = sb.build(file);
	 		Element root = doc.getRootElement();
	 		List<Element> children = root.getChildren();
	 		for (Element e : children) {
	 			// Every child element must carry a "keys" attribute, or split throws a
	 			// NullPointerException that is not caught here.
	 			String[] keys = e.getAttributeValue("keys").split(",");
	 			CustomTreeNode subNode = new CustomTreeNode();
	 			// "//guardMode" is passed as the node path for top-level items; nested items
	 			// inherit their parent's "nodepath" value instead.
	 			subNode.setValueByKey(keys, e, "//guardMode");
	 			subNode.setExpandFlg(e.getAttributeValue("name"));
	 			String pic = e.getAttributeValue("pic");
	 			if (null != pic && !"".equals(pic)) {
					subNode.setIconName(pic);
	 			}
	 			node.add(subNode);
	 			// Only isChildNode="0" marks an element whose children are read. Any other value,
	 			// or a missing attribute, makes a leaf.
	 			if ("0".equals(e.getAttributeValue("isChildNode"))) {
	 				setInfoFromXML(subNode, e.getChildren());
	 			} 
	 		}
	 	} catch (JDOMException e) {
	 		e.printStackTrace();
	 	} catch (IOException e) {
	 		e.printStackTrace();
	 	}
	 }
	
	 public static void setInfoFromXML(CustomTreeNode node, List<Element> children){
	 	for (Element e : children) {
	 		String[] keys = e.getAttributeValue("keys").split(",");
	 		CustomTreeNode subNode = new CustomTreeNode();
	 		subNode.setValueByKey(keys, e, node.getValueByKey("nodepath"));
	 		subNode.setExpandFlg(e.getAttributeValue("name"));
	 		String pic = e.getAttributeValue("pic");
//	 		如果节点内容中有图标，则用节点中保存的图标地址。
	 		if (null != pic && !"".equals(pic)) {
				subNode.setIconName(pic);
	 		}
	 		node.add(subNode);
	 		if ("0".equals(e.getAttributeValue("isChildNode"))) {
	 			setInfoFromXML(subNode, e.getChildren());
	 		}
	 	}
	 }
	 private void removeGuardItem(CustomTreeNode node){
	 	File file = new File(filePath);
	 	SAXBuilder sb = new SAXBuilder();
	 	Document doc = null;
	 	try {
	 		doc = sb.build(file);
	 		Element rootElement = doc.getRootElement();
	 		String name = node.getValueByKey("name");
	 		// nodepath is an XPath expression stored on the node. Every match with the same name
	 		// attribute is removed, not only the first.
	 		List<Element> children = XPath.selectNodes(rootElement, node.getValueByKey("nodepath"));
	 		for (Element e : children) {
	 			String itemName = e.getAttributeValue("name");
	 			if (name.equals(itemName)) {
	 				e.getParentElement().removeContent(e);
	 			}
	 		}
	 		
	 		XMLOutputter out = new XMLOutputter();
	 		// The whole document is rewritten in place with the default format. The stream is not
	 		// closed here.
	 		out.output(doc, new FileOutputStream(file));
	 		// The tree is rebuilt from the file, so removed items disappear from the view.
	 		refreshGuardTree();
	 	} catch (JDOMException e) {
	 		e.printStackTrace();
	 	} catch (IOException e) {
	 		e.printStackTrace();
	 	}
	 }
	
	 public void setCCLTValue(String itemName, List<String> ccltNameList){
	 	this.itemName = itemName;
	 	this.ccltNameList = ccltNameList;
	 }
	
	 /**
	  * 保存
	  */
	 public void saveCCLT() {
//	 	最终保存
	 	List<String> gFileNameList = new ArrayList<String>();
	 	List<String> appSwitchNameList = new ArrayList<String>();
	 	List<String> xPosPercentList = new ArrayList<String>();
	 	List<String> yPosPercentList = new ArrayList<String>();
	 	List<String> widthPercentList = new ArrayList<String>();
	 	List<String> heightPercentList = new ArrayList<String>();
	 	GuardModeItemBean item;
	 	
	 	// Five fixed decimals hold about sub-pixel precision as text; 0.5 is written as "0.50000".
	 	DecimalFormat df = new DecimalFormat("0.00000");
	 	// Index i pairs each browser frame with ccltNameList.get(i), so that list needs at least
	 	// getBaseFrameCount() entries.
	 	for (int i = 0; i < IBrowserManager.getInstance().getBaseFrameCount(); i++) {
	 		IBrowser browser = IBrowserManager.getInstance().getBrowserBaseFrameAt(i);
	 		// A layout file is written only for frames that have a root container and a non-empty
	 		// name. The null check runs after isEmpty, so a null name throws here.
	 		if (null != browser.getRootContainer()) {
	 			String cclt = ccltNameList.get(i);
				if (!"".equals(cclt) && null != cclt) {
					saveCCLTFile(cclt, browser);
				}
			}
		
			// Names and geometry are recorded for every frame, even ones skipped above, so all
			// lists keep the same length and index order.
			String appSwichName = browser.getContextManager().getCurrentApp().getAppName();
			String gFileName = browser.getFileInfo().getFileName();
			
			appSwitchNameList.add(appSwichName);
			gFileNameList.add(gFileName);
			
			Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
			double screenWidth = screenSize.getWidth();
			double screenHeight = screenSize.getHeight();
			
			// Position and size are stored as fractions of the current screen so they can be
			// scaled to another resolution. On a 1920x1080 screen, x=960 gives 0.50000.
			double xPosPercent = browser.getContainer().getX()/screenWidth;
			double yPosPercent = browser.getContainer().getY()/screenHeight;
			double widthPercent = browser.getContainer().getWidth()/screenWidth;
			double heightPercent = browser.getContainer().getHeight()/screenHeight;
			
			xPosPercentList.add(df.format(xPosPercent));
			yPosPercentList.add(df.format(yPosPercent));
			widthPercentList.add(df.format(widthPercent));
			heightPercentList.add(df.format(heightPercent));
		}
		item = new GuardModeItemBean();
		item.setName(itemName);
		item.setCcltNameList(ccltNameList);
		item.setAppSwitchNameList(appSwitchNameList);
		item.setgFileNameList(gFileNameList);
		item.setxPosPercentList(xPosPercentList);
		item.setyPosPercentList(yPosPercentList);
		item.setWidthPercentList(widthPercentList);
		item.setHeightPercentList(heightPercentList);
		saveElement(item);
		// Reloads the tree from the file just written, so the new entry shows up.
		refreshGuardTree();
	}

	 public void saveElement(GuardModeItemBean item){
//	 	手动方式根节点路径
	 	String rootPath_hand = "//guardMode/guarditem/fanganRootItem";
	 	String ElePath_hand = "//guardMode/guarditem/fanganRootItem/fanganitem";
	 	File file = new File(filePath);
	 	SAXBuilder sb = new SAXBuilder();
	 	Document doc = null;
	 	try {
	 		doc = sb.build(file);
			Element rootElement = doc.getRootElement();
			Element ele = (Element) XPath.selectSingleNode(rootElement, rootPath_hand);
			/*判断在自定义方式模式下是否有重名条目 （密切注意xml结构遍历规则）*/
			List<Element> children = XPath.selectNodes(rootElement, ElePath_hand);
			for (Element e : children) {
				String itemName = e.getAttributeValue("name");
				if (item.getName().equals(itemName)) {
					e.getParentElement().removeContent(e);
				}
			}
			// This list must match the attribute names set below; the tree reader splits it on
			// commas and reads each named attribute. The spaces inside it become part of those key
			// names.
			String keys = "name,gFileName1,gFileName2,layout1,layout2,appSwitchName1,appSwitchName2,gFileName3,gFileName4,gFileName5,layout3,layout4,layout5,appSwitchName3,      appSwitchName4,appSwitchName5,isChildNode,type,addFlg,editFlg,xPosPercent1,yPosPercent1,widthPercent1,heightPercent1,xPosPercent2,yPosPercent2,widthPercent2,heightPercent2,xPosPercent3,yPosPercent3,widthPercent3,heightPercent3,xPosPercent4,yPosPercent4,widthPercent4,heightPercent4,xPosPercent5,yPosPercent5,widthPercent5,heightPercent5";
			// The single space gives the element text content, so it is written as an open and
			// close tag pair rather than an empty tag.
			Element newele = new Element("fanganitem").addContent(" ");
			newele.setAttribute("name", item.getName());
			newele.setAttribute("type", "3");
			newele.setAttribute("isChildNode", "1");
			newele.setAttribute("keys", keys);
			newele.setAttribute("addFlg", "0");
			newele.setAttribute("editFlg", "0");
			List<String> ccltNameList = item.getCcltNameList();
			List<String> gFileNameList = item.getgFileNameList();
			List<String> appSwitchNameList = item.getAppSwitchNameList();
			List<String> xPosPercentList = item.getxPosPercentList();
			List<String> yPosPercentList = item.getyPosPercentList();
			List<String> widthPercentList = item.getWidthPercentList();
			List<String> heightPercentList = item.getHeightPercentList();
			// Always writes five slots (layout1..5, gFileName1..5, and so on) so every key named
			// in "keys" exists. Slots past the saved window count get empty strings, so three
			// browsers give layout4 and layout5 as "".
			for (int i = 0; i < 5; i++) {
				String cclt, gFileName, appSwitchName, xPosPercent ,yPosPercent, widthPercent,
				heightPercent;
				// Only ccltNameList's size is checked, so the other six lists must be at least as
				// long. saveCCLT builds them to the frame count; a shorter ccltNameList than the
				// frame count fails in saveCCLT itself.
				if (i+1 > ccltNameList.size()) {
					cclt = "";
					gFileName = "";
					appSwitchName = "";
					xPosPercent = "";
					yPosPercent = "";
					widthPercent = "";
					heightPercent = "";
				} else {
					// The stored layout name gets ".cclt" appended, so callers pass bare names in
					// ccltNameList.
					cclt = ccltNameList.get(i) + ".cclt";
					gFileName = gFileNameList.get(i);
					appSwitchName = appSwitchNameList.get(i);
					xPosPercent = xPosPercentList.get(i);
					yPosPercent = yPosPercentList.get(i);
					widthPercent = widthPercentList.get(i);
					heightPercent = heightPercentList.get(i);
				}
				newele.setAttribute("layout"+ (i+1), cclt);
				newele.setAttribute("gFileName" + (i+1), gFileName);
				newele.setAttribute("appSwitchName" + (i+1), appSwitchName);
				newele.setAttribute("xPosPercent" + (i+1), xPosPercent);
				newele.setAttribute("yPosPercent" + (i+1), yPosPercent);
				newele.setAttribute("widthPercent" + (i+1), widthPercent);
				newele.setAttribute("heightPercent" + (i+1), heightPercent);
			}
			
			// ele comes from selectSingleNode on fanganRootItem; the file must already contain
			// that element or this line throws a NullPointerException that the catch blocks do not
			// handle.
			ele.addContent(newele);
			Format format = Format.getRawFormat();
			XMLOutputter xo = new XMLOutputter(format);
			
			xo.output(doc, new FileOutputStream(file));
		} catch (JDOMException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
	}
}
