/*
 * A dialog for picking substations. initData reads the id and name of every substation row through
 * DataClient.RTDBRead, and initComponent turns each row into an unchecked CheckBoxNode leaf under
 * a single category, then shows the tree with the checkbox renderer and editor. Clicking the
 * button collects the rows of ticked leaves into selectStation and disposes the dialog, after
 * which getSelectList returns them. With a modal modality type the constructor blocks inside
 * setVisible until that dispose, so the caller can read the list right after construction.
 */
package syrilia.browser.docking.topics.ialarm.search.alarminfo;

import agency.MidLayerAccessException;
import agency.message.base.DataUnit;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Window;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;

import support.DataClient;

/** 
 * @brief 厂站选择界面  树形选择结构图
 */
public class ChooseStationPanel extends JDialog{
	
	/**
	 * Returns the list itself, not a copy; it stays empty until the button is left-clicked with
	 * leaves ticked.
	 */
	public ArrayList<Vector<DataUnit>> getSelectList()
	{
		return selectStation;
	}

	
	public ChooseStationPanel(Window owner, String title,
			Dialog.ModalityType modalityType) {
		super(owner, title, modalityType);
		// initData must run first, because initComponent builds one leaf per loaded row.
		initData();
		initComponent();
		
	}
	// 初始化窗口
	public void initComponent() {
		for (int i = 0; i < stationNameVec.size(); i++) {
			CheckBoxNode checkBoxNode = new CheckBoxNode(stationNameVec.get(i),
					false);
			list.add(checkBoxNode);
		}
		// 把复选框节点列表转成数组
		 Object items[] = list.toArray();
		 CheckBoxNode nodes[] =  new CheckBoxNode[items.length];
		 for (int i = 0; i < items.length; i++) {
			nodes[i] =(CheckBoxNode)items[i] ;
		}
		// The tree runs from a hidden root, to one category node, to one leaf per station; the
		// click handler depends on the category being child 0 of the root.
		NamedVector category0 = new NamedVector("厂站选择", nodes);
		// 创建根节点
		Object rootItems[] = { category0 };
		NamedVector rootVector = new NamedVector("Root", rootItems);
		// 创建树
		tree = new JTree(rootVector);
		// 放置渲染器
		CheckBoxNodeRenderer renderer = new CheckBoxNodeRenderer();
		tree.setCellRenderer(renderer);
		// 放置编辑器
		tree.setCellEditor(new CheckBoxNodeEditor(tree));
		// Without setEditable the editor is never asked, and the checkboxes cannot be ticked.
		tree.setEditable(true);
		JScrollPane treeView = new JScrollPane(tree);
		this.getContentPane().add(treeView, BorderLayout.CENTER);
		selectBtn = new JButton("厂站选择");
		selectBtn.addMouseListener(mouseListener);
		this.add(selectBtn,BorderLayout.SOUTH);
		this.setSize(300, 600);
		this.setVisible(true);
	}
	
	public void initData(){
		Vector<String > deviceField = new Vector<String>();
		deviceField.add("id");
		deviceField.add("name");
		try {
			stationNameVec = DataClient.RTDBRead("local,realtime,scada,null", "substation", deviceField);
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
	}
	
	
	MouseAdapter mouseListener = new MouseAdapter() {
		public void mouseClicked(MouseEvent e) {
			if (SwingUtilities.isLeftMouseButton(e)) {
				int len = tree
						.getModel()
						.getChildCount(tree.getModel().getChild(tree.getModel().getRoot(), 0));
				// 遍历“厂站选择”节点下的所有厂站，收集被勾选的厂站
				for (int i = 0; i < len; i++) { 
					Object obj = tree.getModel().getChild(tree.getModel().getChild(tree.getModel().getRoot(),0),i);
					if ((obj != null) && (obj instanceof DefaultMutableTreeNode)) {
						Object userObject = ((DefaultMutableTreeNode) obj).getUserObject();
						if (userObject instanceof CheckBoxNode) {
							CheckBoxNode node = (CheckBoxNode) userObject;
							if(node.isSelected()){
								for (Vector vector : stationNameVec) {
									// Checked leaves are matched to rows by comparing the trimmed
									// text with the row's trimmed second element; every matching
									// row is added, so two stations with the same name both end up
									// selected.
									if(node.getText().trim().equals(vector.get(1).toString().trim())){
										selectStation.add(vector);
									}
									
								}
							}
						}
					}
				}
				
			}
			// Any click disposes the dialog, but only a left click collects the selection; a right
			// click closes it with the list empty.
			ChooseStationPanel.this.dispose();
		}
	};
	/**
	 * @brief 存储厂站信息 名字 ，编号
	 */
	Vector <Vector <DataUnit>> stationNameVec = new  Vector <Vector <DataUnit>>();
	
	JTree tree;
	JButton selectBtn = new JButton();
	ArrayList<CheckBoxNode> list = new ArrayList<CheckBoxNode>();
	ArrayList<Vector<DataUnit>> selectStation = new ArrayList<Vector<DataUnit>>();
 
	
}
