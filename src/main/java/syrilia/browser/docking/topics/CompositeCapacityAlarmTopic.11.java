package syrilia.browser.docking.topics;

import agency.message.base.DataUnit;
import java.awt.Font;
import java.awt.event.ActionListener;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TimerTask;
import java.util.Vector;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import syrilia.browser.docking.DockingBorderLayoutView;
import syrilia.browser.visual.tagrender.FigTagTool;
import syrilia.gui.component.SwingUtil;

public class CompositeCapacityAlarmTopic extends DockingBorderLayoutView implements ActionListener, MouseListener {

	/**
	 * A title and value pair for one line of a node's mouse tooltip.
	 */
	class ToolTipBean{
		String title;
		String value;

		public ToolTipBean(String title, String value) {
			this.title = title;
			this.value = value;
		}

		public String getTitle() {
			return title;
		}
		public void setTitle(String title) {
			this.title = title;
		}
		public String getValue() {
			return value;
		}
		public void setValue(String value) {
			this.value = value;
		}
	}

	// ----------------树------------------------------
	private JTree steadyStateTree;// 热备用
	private DefaultTreeModel steadyStateModel;
	private CustomTreeNode SecInfoNode;// 安全信息
	private CustomTreeNode Vis_ttcoutputNode;// 关键联络线
	private CustomTreeNode ACLineNode;// 线路
	private CustomTreeNode transformerNode;// 变压器绕组
	private CustomTreeNode stoutCurveNode;// 暂稳功角曲线
	private CustomTreeNode stoutCurveSubNode;
	private CustomTreeNode staticSecureSubNode;// 静稳运行数据
	private CustomTreeNode staticSecureCountSubNode;

	private JTree stoutCurveTree;
	private DefaultTreeModel stoutCurveModel;
	private JTree staticSecureTree;
	private DefaultTreeModel staticSecureModel;
	private String lastSelectedNodeText ="";// 最后一次选择的节点名称
    private Map<String, Integer> refreshCountNumMap=null;
	private Map<String,Boolean> panelVisibleMap=null;
	private Vector<Vector<String>> staticSecureData;// 静稳数据
	private List<String> steadyStateLastDataList;// 历史数据
	private Map<String, LabelWidthBean> labelWidthMap;
	private Font font1;

	/**
	 * 热备用定时刷新任务
	 *
	 *
	 */
    class SteadyStateRefreshTask extends TimerTask {
        public void run() {
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                	// The "steadystate" entry must already be in refreshCountNumMap, otherwise
                	// unboxing the missing value throws. The count goes up once per run, on the
                	// Swing event thread.
                	refreshCountNumMap.put("steadystate", refreshCountNumMap.get("steadystate")+1);
                	// 记住刷新之前选中的节点文本,以便刷新后恢复选中状态
        			if(steadyStateTree.getLastSelectedPathComponent()!=null){
        				if(steadyStateTree.getLastSelectedPathComponent() instanceof AlarmInfoTreeNode){
        					AlarmInfoTreeNode selNode=(AlarmInfoTreeNode)steadyStateTree.getLastSelectedPathComponent();
        					lastSelectedNodeText=selNode.getName();
        				}else if(steadyStateTree.getLastSelectedPathComponent() instanceof CustomTreeNode){
        					CustomTreeNode selNode=(CustomTreeNode)steadyStateTree.getLastSelectedPathComponent();
        					lastSelectedNodeText=selNode.getUserObject().toString();
        				}
        			}
        			// 第一次刷新,备份数据,用来对比,执行相关操作
        			if(refreshCountNumMap.get("steadystate")==1){
        				steadyStateLastDataList=new ArrayList<String>();
        				CustomTreeNode root=(CustomTreeNode)steadyStateTree.getModel().getRoot();
        				for(int i=0;i<root.getChildCount();i++){
        					CustomTreeNode  node=(CustomTreeNode)root.getChildAt(i);
        					for(int j=0;j<node.getChildCount();j++){
        						if(node.getChildAt(j) instanceof AlarmInfoTreeNode){
        							AlarmInfoTreeNode   alarmNode=(AlarmInfoTreeNode)node.getChildAt(j);
        							steadyStateLastDataList.add(alarmNode.getName());
        						}
        					}
        				}
        			}
        			// 安全信息
        			if(panelVisibleMap.get("SecInfo")){
        				TreePath treePath = new TreePath(SecInfoNode.getPath());
        				createSecInfoTree();
        				// Expansion is read after the subtree is rebuilt but before reload().
        				// reload() collapses the tree, so the node is expanded again only if it
        				// was open.
        				boolean isexpand=steadyStateTree.isExpanded(treePath);
        				steadyStateModel.reload();
        				if (isexpand) {//展开节点
        					steadyStateTree.expandPath(treePath);
        				}
        			}
        			// 关键联络线
        			if(panelVisibleMap.get("Vis_ttcoutput")){
        				TreePath treePath = new TreePath(Vis_ttcoutputNode.getPath());
        				createVis_ttcoutputTree();
        				boolean isexpand=steadyStateTree.isExpanded(treePath);
        				if (isexpand) {
        			       steadyStateTree.expandPath(treePath);
        				}
        			}

        			// 变压器绕组
        			if(panelVisibleMap.get("transformer")){
        				// 线路
        				TreePath treePathLine = new TreePath(ACLineNode.getPath());
        				// 变压器绕组
        				TreePath treePathTrans = new TreePath(transformerNode.getPath());

        				createACLineAndTransformerTree();

        				// Both expansion states are read before either path is expanded again, so
        				// reopening one cannot affect how the other reads.
        				boolean isexpand=steadyStateTree.isExpanded(treePathLine);
        				boolean isexp=steadyStateTree.isExpanded(treePathTrans);

        				if (isexpand) {
        			       steadyStateTree.expandPath(treePathLine);
        				}
        				if (isexp) {
        			       steadyStateTree.expandPath(treePathTrans);
        				}
        			}
        			// 恢复刷新前选中状态
        			CustomTreeNode rootNode=(CustomTreeNode)steadyStateTree.getModel().getRoot();
        			// The search covers only the root's children and their children. The first
        			// node whose text matches gets selected, and the return ends the run. An empty
        			// or null text skips restoring.
        			if(lastSelectedNodeText!=null&&!"".equals(lastSelectedNodeText)){
	        				for(int i=0;i<rootNode.getChildCount();i++){
	        					CustomTreeNode treeNode=(CustomTreeNode)rootNode.getChildAt(i);
	                			if(lastSelectedNodeText.equals(treeNode.getUserObject().toString())){
	                				steadyStateTree.setSelectionPath(new TreePath(treeNode.getPath()));
	                				return;
	                			}
	        					for(int j=0;j<treeNode.getChildCount();j++){
		    							if(treeNode.getChildAt(j) instanceof AlarmInfoTreeNode){
	    								AlarmInfoTreeNode alarmNode=(AlarmInfoTreeNode)treeNode.getChildAt(j);
	    								if(lastSelectedNodeText.equals(alarmNode.getName())){
	    									steadyStateTree.setSelectionPath(new TreePath(alarmNode.getPath()));
	    	                				return;
	    	                			}
	    							}else if(treeNode.getChildAt(j) instanceof CustomTreeNode){
	    								CustomTreeNode child = (CustomTreeNode)treeNode.getChildAt(j);
	    								if(lastSelectedNodeText.equals(child.getUserObject().toString())){
	    									steadyStateTree.setSelectionPath(new TreePath(child.getPath()));
	    	                				return;
	    	                			}
	    							}
	    						}
	                		}
        			}

                }
            });
            steadyStateLastDataList=null;
        }
    }

	/**
	 * 暂稳功角曲线树刷新
	 */
	class stoutCurveRefreshTask extends TimerTask{
		public void run(){
			SwingUtilities.invokeLater(new Runnable() {

				@Override
				public void run() {
					Vector<Vector<DataUnit>> dataVec=getStout_CycleData();
					stoutCurveSubNode.removeAllChildren();
					// This is the default summary text when no row is unstable. The full-width
					// spaces pad it so the label keeps a steady width.
					String IsTable="稳定　　　　　";
					int maxWidth=0;
					int maxMinCriWidth=0;
					int maxBusMinCri=0;
					int maxGenMinCri=0;
					for(Vector<DataUnit> vector:dataVec){
						// Column 0 must be an integer string, or parsing throws
						// NumberFormatException. Any nonzero row turns the summary for the whole
						// set into 失稳.
						int isTable=Integer.parseInt(vector.get(0).toString());
						if(isTable!=0){
							IsTable="失稳";
						}
						CustomTreeNode nameNode = new CustomTreeNode("故障元件:"+vector.get(1).toString()+"  "+getIsTableText(isTable));
						// 一个节点同时保存四项临界信息
						AlarmInfoTreeNode  critNode=new AlarmInfoTreeNode() ;
						critNode.setGen_max_crit(vector.get(2).toString());
 						maxWidth=Math.max(maxWidth, SwingUtil.computeWidthOfString(font1, "最大功角发电机:"+critNode.getGen_max_crit()));
						critNode.setGen_min_crit(vector.get(3).toString());
 						maxMinCriWidth=Math.max(maxMinCriWidth, SwingUtil.computeWidthOfString(font1, "最小功角发电机:"+critNode.getGen_min_crit()));
						critNode.setBus_min_crit(vector.get(4).toString());
 						maxBusMinCri=Math.max(maxBusMinCri, SwingUtil.computeWidthOfString(font1, "最低电压母线:"+critNode.getBus_min_crit()));
						critNode.setGenw_min_crit(vector.get(5).toString());
 						maxGenMinCri=Math.max(maxGenMinCri, SwingUtil.computeWidthOfString(font1, "最低频率发电机:"+critNode.getGenw_min_crit()));
						nameNode.add(critNode);
						stoutCurveSubNode.add(nameNode);
					}
					// Each width is the largest over all rows for its label, for example 80 and
					// 120 give 120. With no rows all four widths are 0.
					labelWidthMap.put("stoutsurve", new LabelWidthBean(maxWidth,maxMinCriWidth,maxBusMinCri,maxGenMinCri));

					// A new summary node is built on every run instead of reusing the old one,
					// because its text depends on this run's data.
					stoutCurveNode = new CustomTreeNode("<html>暂稳:<strong>"+IsTable+"</strong></html>");
					stoutCurveNode.setIconName("treepic01.png");
					// The summary node is inserted at index 0 after the fault nodes are added, so
					// it always shows first.
					stoutCurveSubNode.insert(stoutCurveNode, 0);
					refreshTree(stoutCurveTree, stoutCurveModel);
					stoutCurveTree.repaint();
				}
			});

		}
	}

	/**
	 * 动稳定时刷新任务
	 *
	 *
	 */
	class dynamicRefreshTask extends TimerTask {
		public void run() {
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {

				}
			});
		}
	}

	/**
	 * 静稳刷新任务，获取静稳数据
	 *
	 *
	 */

	class StaticSecureRefreshTask extends TimerTask {
		public void run() {
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					// staticSecureData must be filled here before the count node and the loop
					// below read it.
					getstaticSecureData();
					// 记住刷新之前选中的节点文本,以便刷新后恢复选中状态
					if(staticSecureTree.getLastSelectedPathComponent()!=null&&
							staticSecureTree.getLastSelectedPathComponent() instanceof AlarmInfoTreeNode){
						AlarmInfoTreeNode   selNode=(AlarmInfoTreeNode)staticSecureTree.getLastSelectedPathComponent();
						// For this tree the selection is remembered by fault name, not by node
						// name.
						lastSelectedNodeText=selNode.getFaultName();
 					}

					staticSecureSubNode.removeAllChildren();
					// The count shown is the number of rows in staticSecureData. Every fault node
					// hangs under this count node.
					staticSecureCountSubNode = new CustomTreeNode("越限数量:"
							+ staticSecureData.size(), "treepic01.png");

					staticSecureCountSubNode.setExpandFlg("越限数量:"
							+ staticSecureData.size());

					staticSecureSubNode.add(staticSecureCountSubNode);

					for (Vector vector : staticSecureData) {
						String text="故障元件:"+vector.get(0);
						CustomTreeNode nameNode = new CustomTreeNode(text);
						nameNode.setIconName("guzhangbai.png");
						nameNode.setExpandFlg(text);
						AlarmInfoTreeNode dataNode = new AlarmInfoTreeNode(
								vector.get(1).toString(), vector.get(2)
										.toString());
						dataNode.setDoTagFlg("1");
						// The device id joins columns 4 and 5 with a comma, for example "12" and
						// "3" become "12,3".
						dataNode.setDevice_id(vector.get(4).toString()+","+vector.get(5).toString());
						// Column 6 is the element type. Any value other than the three listed gets
						// the default tag image.
						if(vector.get(6).toString().equals("线路")){
							dataNode.setTagIMG(FigTagTool.IMAGENAME30);
						}else if(vector.get(6).toString().equals("断面")){
							dataNode.setTagIMG(FigTagTool.IMAGENAME37);
						}else if(vector.get(6).toString().equals("变压器绕组")){
							dataNode.setTagIMG(FigTagTool.IMAGENAME32);
						}else{
							dataNode.setTagIMG(FigTagTool.IMAGENAME17);
						}

						// 图元设置mouseTip
						List<ToolTipBean>tootips=new ArrayList<ToolTipBean>();
						tootips.add(new ToolTipBean("越限元件描述：", vector.get(1).toString()));
						tootips.add(new ToolTipBean("越限百分比：", vector.get(2).toString()));
						dataNode.setToolTipBeanList(tootips);
						// The data node is appended as the last child of its fault node.
						nameNode.insert(dataNode, nameNode.getChildCount());
						staticSecureCountSubNode.add(nameNode);

					}
					refreshTree(staticSecureTree, staticSecureModel);

				}
			});
		}
	}


	/**
	 * Rows are sorted in descending order by the number in column 2.
	 */
	class DataComparator implements Comparator {

		// 重写compare(Object o1,Object o2) 方法，按第三列数值降序
		public int compare(Object o1, Object o2) {
			Vector vector0 = (Vector) o1;
			Vector vector1 = (Vector) o2;
			String str0 = (String) vector0.get(2);
			String str1 = (String) vector1.get(2);
			double result0 = 0D;
			double result1 = 0D;
			// A null or blank value counts as 0, so "5.2" sorts before "". Text that is not a
			// number throws NumberFormatException.
			if (null != str0 && !"".equals(str0.trim())) {
				result0 = Double.valueOf((String) vector0.get(2));
			}
			if (null != str1 && !"".equals(str1.trim())) {
				result1 = Double.valueOf((String) vector1.get(2));
			}
			// The arguments are swapped to give descending order.
			return Double.compare(result1, result0);
		}

	}

}
