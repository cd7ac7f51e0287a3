package syrilia.browser.docking.topics;
import agency.message.base.DataUnit;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseListener;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JFileChooser;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.ToolTipManager;
import javax.swing.UIManager;
import javax.swing.filechooser.FileFilter;
import javax.swing.tree.DefaultTreeModel;

import syrilia.IBrowser;
import syrilia.IBrowserManager;
import syrilia.UtilIcon;
import syrilia.browser.docking.DockingBorderLayoutView;
import syrilia.gui.component.SwingUtil;

import support.CustomFileFilter;
import support.DataClient;
import support.SystemConfig;

/**
 * 综合容量告警-值调系统主题
 */
public class CompositeCapacityAlarmTopic extends DockingBorderLayoutView
		implements
			ActionListener,
			MouseListener {
	// 保存每个树与其“标签”和“定位”两个按钮构成的对应关系
	private Map<JTree, LabelButton[]> tagAndLocateBtnMap;

	/**
	 * 树形面板行高
	 */
	private int rowHeight;

	private Color bgColor1 = new Color(61, 62, 57);

	private Color bgColor2 = new Color(15, 16, 10);

	/**
	 * 树形框线条颜色 <br>
	 * <u> 注意： 改变 JTree 线条颜色的代码设置，应该放在 new JTree() 代码以前。 </u>
	 */
	private Color treeLineColor = Color.white;;

	/**
	 * 从 vis_ttcoutput_bake 表中读出的数据
	 */
	private Vector<Vector<DataUnit>> vis_ttcoutputData;

	/**
	 * 值调系统防护树
	 */
	private JTree zhidiaoSYSGuardTree;

	/**
	 * 树形面板弹出的浮动菜单
	 */
	private JPopupMenu popup;

	/**
	 * 值调系统防护树的根节点
	 */
	private CustomTreeNode zhidiaoSYSGuardNode;

	/**
	 * 值调系统防护树的的模型，决定了界面树的更新
	 */
	private DefaultTreeModel zhidiaoSYSGuardModel;

	/**
	 * 综合容量告警主题左边工具栏的图标路径映射表
	 */
	private Map<String, String> toolBarPICMap;

	/**
	 * 综合容量告警主题左边工具栏背景色
	 */
	private Color toolBarBg = new Color(58, 58, 58);

	/**
	 * 挂牌
	 */
	private static String ACTION_CMD__TAG_ADD = "add tag";

	/**
	 * 定位
	 */
	private static String ACTION_CMD_LOCATE = "locate tag";

	/**
	 * 详细
	 */
	private static String ACTION_CMD_DETAIL = "detail";

	/**
	 * 全部展开
	 */
	private static String ACTION_CMD_EXPAND = "expand";

	/**
	 * 全部闭合
	 */
	private static String ACTION_CMD_COLLAPSE = "collapse";

	/**
	 * 新建项目
	 */
	private static String ACTION_CMD_ADDITEM = "add item";

	/**
	 * 删除项目
	 */
	private static String ACTION_CMD_REMOVEITEM = "remove item";

	/**
	 * 保存当前方案
	 */
	private static String ACTION_CMD_SAVEITEM = "save item";

	/**
	 * 高亮分割栏
	 */
	private static String ACTION_CMD_HIGHLIGHT_SPLITPANE = "highlight splitpane";

	/** 界面上所有的自动化适应宽度工具栏面板集合 */
	private List<AutoAdaptWidthButtonPanel> toolBarPanelList = new ArrayList<>();

	/** 当前树 */
	private JTree currentTree;

	/**
	 * 保存布局方案
	 * 
	 * @param fileName
	 *            布局文件名（不含扩展名）
	 * @param frame
	 *            要保存其布局的浏览器
	 */
	private void saveCCLTFile(String fileName, IBrowser frame) {
		try {
			JFileChooser fileChooser = new JFileChooser();
			CustomFileFilter customFilter = new CustomFileFilter();
			customFilter.addExtension("cclt");
			customFilter.setDescription("CC2000智能布局");
			fileChooser.addChoosableFileFilter(customFilter);
			// The chooser is never shown. It is used only to supply its current filter's
			// extension; the path itself always comes from fileName.
			String testPath = SystemConfig.getSystemWorkingDir()
					+ "layoutfiles/" + fileName; // 文件路径
			fileChooser.setSelectedFile(new File(testPath));
			FileFilter filter = fileChooser.getFileFilter();// 保存文件的滤镜
			// addChoosableFileFilter makes the custom filter current, so ".cclt" is appended, e.g.
			// fileName "plan" gives layoutfiles/plan.cclt. If the filter were of another type, the
			// file would be written with no extension.
			if (filter instanceof CustomFileFilter) {
				String[] extensions = ((CustomFileFilter) filter)
						.getExtensions();
				if (extensions != null && extensions.length > 0) {
					testPath = testPath + "." + extensions[0];
				}
			}
			// The layout is serialized into memory first, so the target file is only opened after
			// write succeeds. A failing write leaves any existing file untouched.
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			ObjectOutputStream oos = new ObjectOutputStream(baos);
			frame.getRootContainer().write(oos);
			oos.close();
			File file = new File(testPath);
			FileOutputStream fos = new FileOutputStream(file);
			fos.write(baos.toByteArray());
			fos.close();
			baos.close();
		} catch (IOException ioe) {
			// I/O errors are only printed, so the caller cannot tell whether the layout was saved.
			ioe.printStackTrace();
		}
	}

	/**
	 * 值调系统防护
	 */
	private JPanel createZHIDIAOSYSGuard() {
		JPanel panel = new JPanel(new BorderLayout());
		JPanel toolbarPanel = new JPanel();
		panel.add(toolbarPanel, BorderLayout.NORTH);
		// The root has an empty label and is hidden below. Only the nodes filled in by
		// setInfoFromXML are visible.
		zhidiaoSYSGuardNode = new CustomTreeNode("");
		setInfoFromXML(zhidiaoSYSGuardNode);
		zhidiaoSYSGuardModel = new DefaultTreeModel(zhidiaoSYSGuardNode);

		// UIManager的数据是全局的，建树后要恢复原来的线条颜色
		Color originColor = (Color) UIManager.get("Tree.hash");
		// Tree.hash is read from the global UIManager table when the JTree is built, so it must be
		// set before the new JTree and put back afterwards, or every later tree in the application
		// inherits this line colour.
		UIManager.put("Tree.hash", treeLineColor);
		zhidiaoSYSGuardTree = new JTree(zhidiaoSYSGuardModel);
		// 初始化弹出菜单
		initPopupMenu();
		// This instance is the mouse listener for the tree and for every toolbar button, so its
		// handlers must tell the sources apart.
		zhidiaoSYSGuardTree.addMouseListener(this);
		// The toolbar is built while the temporary Tree.hash value is still in place. It needs the
		// tree, so it has to come after the JTree is created.
		initToolbarForvisitMode(toolbarPanel, zhidiaoSYSGuardTree);

		// 恢复JTree边框线的颜色
		UIManager.put("Tree.hash", originColor);

		ToolTipManager.sharedInstance().registerComponent(zhidiaoSYSGuardTree);
		zhidiaoSYSGuardTree.setCellRenderer(new ChildNodeRenderer());
		// The root is hidden, so its direct children appear as top-level rows.
		zhidiaoSYSGuardTree.setRootVisible(false);
		zhidiaoSYSGuardTree.setRowHeight(rowHeight);
		zhidiaoSYSGuardTree.setBackground(bgColor2);

		// The 10-pixel top and left border offsets the tree from the toolbar and the panel edge.
		zhidiaoSYSGuardTree.setBorder(BorderFactory.createEmptyBorder(10, 10, 0,
				0));// 树形左上角空出10个像素
		JScrollPane scPane = new JScrollPane(zhidiaoSYSGuardTree);
		// The guard tree becomes the current tree here, and the expand and collapse actions then
		// work on it.
		currentTree = zhidiaoSYSGuardTree;
		scPane.setBorder(null);

		panel.setOpaque(false);
		scPane.setOpaque(false);

		panel.add(scPane, BorderLayout.CENTER);
		// Together with the tree's own border, content starts 20 pixels from the left edge.
		panel.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 0));// 面板左边空出10个像素
		// Expansion runs after the model, renderer and row height are set, so every row starts
		// fully expanded with its final size.
		SwingUtil.expandAllNodes(currentTree);
		return panel;
	}

	/**
	 * 打开主题操作
	 * 
	 * @param isLeft
	 *            显示在左边？false 则 显示在右边
	 */
	private void openTopicAction(boolean isLeft) {
		CustomTreeNode selectedNode = (CustomTreeNode) zhidiaoSYSGuardTree
				.getLastSelectedPathComponent();
		IBrowser browser = null;

		// 获取两个浏览器
		IBrowser b1 = IBrowserManager.getInstance().getBrowserBaseFrameAt(0);
		IBrowser b2 = IBrowserManager.getInstance().getBrowserBaseFrameAt(1);

		if (isLeft) {
			// When both x values are equal, the left choice is b2 and the right choice is b1, so
			// the two menu items still open different browsers.
			browser = (b1.getAncestorFrame().getLocation().x < b2
					.getAncestorFrame().getLocation().x) ? b1 : b2;
		} else {
			browser = (b1.getAncestorFrame().getLocation().x < b2
					.getAncestorFrame().getLocation().x) ? b2 : b1;
		}
		// A CustomTreeNode must be selected. The keys topicClassName, title and gFileName are read
		// from it as they stand.
		openGFile(selectedNode.getValueByKey("topicClassName"),
				selectedNode.getValueByKey("title"),
				selectedNode.getValueByKey("gFileName"), // 文件路径
				browser);
	}

	/**
	 * 树形面板的弹出菜单
	 */
	private void initPopupMenu() {
		popup = new JPopupMenu();
		JMenuItem mi1 = new JMenuItem("在浏览器1中打开"); // 弹出菜单项
		popup.add(mi1); // 加入弹出菜单项
		mi1.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent arg0) {
				openTopicAction(true);
			}

		});
		JMenuItem mi2 = new JMenuItem("在浏览器2中打开"); // 弹出菜单项
		mi2.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent arg0) {
				openTopicAction(false);
			}
		});
		popup.add(mi2); // 加入弹出菜单项
		JMenuItem mi4 = new JMenuItem("详细信息"); // 弹出菜单项
		mi4.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent arg0) {
				showNodeInformation();
			}
		});
		popup.add(mi4); // 加入弹出菜单项
	}

	/**
	 * 显示当前选中树节点的信息
	 */
	private void showNodeInformation() {
		// Only nodes whose isChildNode value is "1" open the detail dialog. Any other selection,
		// including none, does nothing.
		if (zhidiaoSYSGuardTree.getLastSelectedPathComponent() instanceof CustomTreeNode
				&& "1".equals(((CustomTreeNode) zhidiaoSYSGuardTree
						.getLastSelectedPathComponent()).getValueByKey(
						"isChildNode"))) {
			new AddGuardModeItemDlg(this,
					(CustomTreeNode) zhidiaoSYSGuardTree
							.getLastSelectedPathComponent());
		}
	}

	/**
	 * 空白面板
	 */
	private JPanel createEmptyPanel() {
		JPanel panel = new JPanel(new BorderLayout());
		JPanel toolbarPanel = new JPanel();
		// A throwaway JTree is used as the map key, so this toolbar's tag and locate buttons are
		// registered under a tree that is shown nowhere.
		initToolbar(toolbarPanel, new JTree());
		panel.add(toolbarPanel, BorderLayout.NORTH);
		JPanel innerPanel = new JPanel();
		innerPanel.setBackground(bgColor1);
		JScrollPane scPane = new JScrollPane(innerPanel);
		scPane.setBorder(null);

		// Unlike the guard panel, this panel is opaque and painted with bgColor1, so the empty
		// area shows a solid fill.
		panel.setOpaque(true);
		scPane.setOpaque(true);

		panel.setBackground(bgColor1);
		scPane.setBackground(bgColor1);

		panel.add(scPane, BorderLayout.CENTER);
		panel.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 0));// 面板左边空出10个像素
		return panel;
	}

	/**
	 * 初始化工具栏
	 * 
	 * @param toolbarPanel
	 *            工具栏承载面板
	 * @param tree
	 *            工具栏所属树
	 */
	private void initToolbar(JPanel toolbarPanel, JTree tree) {
		// Index 0 holds the tag button and index 1 the locate button. Code reading
		// tagAndLocateBtnMap depends on this order.
		LabelButton[] tagAndLocateBtns = new LabelButton[2];
		// 工具条中按钮的面板
		AutoAdaptWidthButtonPanel panel = new AutoAdaptWidthButtonPanel();
		// Every toolbar panel is kept in toolBarPanelList, including those of throwaway trees, so
		// code walking the list also reaches them.
		toolBarPanelList.add(panel);
		toolbarPanel.setLayout(new BorderLayout());
		toolbarPanel.setOpaque(true);
		toolbarPanel.setBackground(toolBarBg);

		toolbarPanel.add(panel, BorderLayout.CENTER);

		// The 10-pixel border in bgColor2 frames the toolbar in the same colour as the tree
		// background.
		toolbarPanel.setBorder(BorderFactory.createLineBorder(bgColor2, 10));
		List<Integer> comWidths = new ArrayList<>();
		/**
		 * <pre>
		 * 一、 “挂牌”按钮
		 * <pre>
		 */
		LabelButton btnGP = new LabelButton(UtilIcon.createIcon(toolBarPICMap
				.get("toolBarI_GreenPIC01")), UtilIcon
				.createIcon(toolBarPICMap.get("toolBarI_WhitePIC01")),
				UtilIcon.createIcon(toolBarPICMap.get("toolBarI_GreenPIC01")),
				toolBarBg, toolBarBg);
		btnGP.addMouseListener(this);
		btnGP.setActionCmd(ACTION_CMD__TAG_ADD);
		btnGP.setToolTipText("挂牌");
		panel.addButtonComponent(btnGP);
		tagAndLocateBtns[0] = btnGP;

		/**
		 * <pre>
		 * 二、 “定位”按钮
		 * <pre>
		 */
		LabelButton btnDW = new LabelButton(
				UtilIcon.createIcon(toolBarPICMap.get("toolBarI_GreenPIC02")),
				UtilIcon.createIcon(toolBarPICMap.get("toolBarI_WhitePIC02")),
				UtilIcon.createIcon(toolBarPICMap.get("toolBarI_GreenPIC02")),
				toolBarBg, toolBarBg);
		panel.addButtonComponent(btnDW);
		btnDW.addMouseListener(this);
		btnDW.setActionCmd(ACTION_CMD_LOCATE);
		btnDW.setToolTipText("定位");
		tagAndLocateBtns[1] = btnDW;

		/**
		 * <pre>
		 * 三、 “详细内容”按钮
		 * <pre>
		 */
		LabelButton btnXX = new LabelButton(UtilIcon.createIcon(toolBarPICMap
				.get("toolBarI_WhitePIC03")), UtilIcon
				.createIcon(toolBarPICMap.get("toolBarI_GreenPIC03")), toolBarBg, toolBarBg);
		panel.addButtonComponent(btnXX);
		btnXX.addMouseListener(this);
		btnXX.setActionCmd(ACTION_CMD_DETAIL);
		btnXX.setToolTipText("详细内容");

		/**
		 * <pre>
		 * 四、 “全部展开”按钮
		 * <pre>
		 */
		LabelButton btnZK = new LabelButton(UtilIcon.createIcon(toolBarPICMap
				.get("toolBarI_WhitePIC04")), UtilIcon
				.createIcon(toolBarPICMap.get("toolBarI_GreenPIC04")), toolBarBg, toolBarBg);
		panel.addButtonComponent(btnZK);
		btnZK.addMouseListener(this);
		btnZK.setActionCmd(ACTION_CMD_EXPAND);
		btnZK.setToolTipText("全部展开");
		/**
		 * <pre>
		 * 五、 “全部闭合”按钮
		 * <pre>
		 */
		LabelButton btnZB = new LabelButton(UtilIcon.createIcon(toolBarPICMap
				.get("toolBarI_WhitePIC05")), UtilIcon
				.createIcon(toolBarPICMap.get("toolBarI_GreenPIC05")), toolBarBg, toolBarBg);
		panel.addButtonComponent(btnZB);
		btnZB.addMouseListener(this);
		btnZB.setActionCmd(ACTION_CMD_COLLAPSE);
		btnZB.setToolTipText("全部闭合");

		// tagAndLocateBtnMap must already exist when this runs. Each tree gets its own entry, and
		// a second call with the same tree replaces the earlier pair.
		tagAndLocateBtnMap.put(tree, tagAndLocateBtns);
	}

	/**
	 * 带保存功能的工具栏
	 * 
	 * @param toolbarPanel
	 *            工具栏承载面板
	 * @param tree
	 *            工具栏所属树
	 */
	private void initToolbarForvisitMode(JPanel toolbarPanel, JTree tree) {
		// 工具条中按钮的面板
		AutoAdaptWidthButtonPanel panel = new AutoAdaptWidthButtonPanel();
		toolBarPanelList.add(panel);
		toolbarPanel.setLayout(new BorderLayout());
		toolbarPanel.setOpaque(true);
		toolbarPanel.setBackground(toolBarBg);

		toolbarPanel.add(panel, BorderLayout.CENTER);

		toolbarPanel.setBorder(BorderFactory.createLineBorder(bgColor2, 10));

		/**
		 * <pre>
		 * 一、 “新建项目”按钮
		 * <pre>
		 */
		LabelButton btnAdd = new LabelButton(UtilIcon.createIcon(this.toolBarPICMap
				.get("toolBarI_GreenPIC06")), UtilIcon
				.createIcon(this.toolBarPICMap.get("toolBarI_WhitePIC06")), toolBarBg, toolBarBg);
		panel.addButtonComponent(btnAdd);
		btnAdd.addMouseListener(this);
		btnAdd.setActionCmd(ACTION_CMD_ADDITEM);
		btnAdd.setToolTipText("新建主题项目");
		/**
		 * <pre>
		 * 二、 “保存当前方案”按钮
		 * <pre>
		 */
		LabelButton btnSave = new LabelButton(UtilIcon.createIcon(this.toolBarPICMap
				.get("toolBarI_GreenPIC07")), UtilIcon
				.createIcon(this.toolBarPICMap.get("toolBarI_WhitePIC07")), toolBarBg, toolBarBg);
		panel.addButtonComponent(btnSave);
		btnSave.addMouseListener(this);
		btnSave.setActionCmd(ACTION_CMD_SAVEITEM);
		btnSave.setToolTipText("保存当前方案");
		/**
		 * <pre>
		 * 三、 “删除项目”按钮
		 * <pre>
		 */
		LabelButton btnDel = new LabelButton(UtilIcon.createIcon(this.toolBarPICMap
				.get("toolBarI_GreenPIC08")), UtilIcon
				.createIcon(this.toolBarPICMap.get("toolBarI_WhitePIC08")), toolBarBg, toolBarBg);
		panel.addButtonComponent(btnDel);
		btnDel.addMouseListener(this);
		btnDel.setActionCmd(ACTION_CMD_REMOVEITEM);
		btnDel.setToolTipText("删除项目");

		/**
		 * <pre>
		 * 四、 “全部展开”按钮
		 * <pre>
		 */
		LabelButton btnZK = new LabelButton(UtilIcon.createIcon(this.toolBarPICMap
				.get("toolBarI_WhitePIC04")), UtilIcon
				.createIcon(this.toolBarPICMap.get("toolBarI_GreenPIC04")), toolBarBg, toolBarBg);
		panel.addButtonComponent(btnZK);
		btnZK.addMouseListener(this);
		btnZK.setActionCmd(ACTION_CMD_EXPAND);
		btnZK.setToolTipText("全部展开");
		/**
		 * <pre>
		 * 五、 “全部闭合”按钮
		 * <pre>
		 */
		LabelButton btnZB = new LabelButton(UtilIcon.createIcon(this.toolBarPICMap
				.get("toolBarI_WhitePIC05")), UtilIcon
				.createIcon(this.toolBarPICMap.get("toolBarI_GreenPIC05")), toolBarBg, toolBarBg);
		panel.addButtonComponent(btnZB);
		btnZB.addMouseListener(this);
		btnZB.setActionCmd(ACTION_CMD_COLLAPSE);
		btnZB.setToolTipText("全部闭合");

		/**
		 * <pre>
		 * 六、 “高亮”按钮
		 * <pre>
		 */
		LabelButton btnHignN = new LabelButton(UtilIcon.createIcon(this.toolBarPICMap
				.get("toolBarI_WhitePIC09")), UtilIcon
				.createIcon(this.toolBarPICMap.get("toolBarI_GreenPIC09")),
				UtilIcon.createIcon(this.toolBarPICMap.get("toolBarI_WhitePIC09")),
				toolBarBg, toolBarBg);
		panel.addButtonComponent(btnHignN);
		btnHignN.addMouseListener(this);
		btnHignN.setActionCmd(ACTION_CMD_HIGHLIGHT_SPLITPANE);
		btnHignN.setToolTipText("显示分割栏");

	}

	/**
	 * 从综合容量告警的特殊数据结构表 vis_ttcoutput_bake 读取内容
	 */
	private void getVis_ttcoutputData() {
		// The column order set here is the order in which values appear in each returned row.
		Vector<String> colNames = new Vector<>();
		colNames.add("interface_name");
		colNames.add("pcut");
		colNames.add("pstc");
		colNames.add("value");
		try {
			// The result is cast without any check of its element types. If the read throws, the
			// field keeps its previous value, which may be null.
			vis_ttcoutputData = (Vector<Vector<DataUnit>>) DataClient.RTDBRead(
					"local,realtime,dsa,null", "vis_ttcoutput_bake", colNames);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
