package syrilia.browser.docking.topics;
import agency.message.base.DataUnit;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionListener;
import java.awt.event.MouseListener;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeModel;
import syrilia.UtilIcon;
import syrilia.browser.docking.DockingBorderLayoutView;
import syrilia.browser.visual.tagrender.FigTagTool;
import syrilia.gui.component.SwingUtil;
import support.DataClient;

public class CompositeCapacityAlarmTopic extends DockingBorderLayoutView implements ActionListener ,MouseListener {

	private Map<String, LabelWidthBean> labelWidthMap;
	private int rowHeight;//树节点行高,0标识自适应
	private Map<String,Integer> refreshCountNumMap;
	private DefaultTreeModel voltageModel;
	private JTree voltageTree;
	private CustomTreeNode voltageSubNode;
	private DefaultTreeModel stoutCurveModel;
	private CustomTreeNode stoutCurveSubNode;
	private Font font1;
	private String SYSLabel_PIC ;
	private LabelButton SYSLabel;
	private JTree currentTree;
	private Color bgColor1=new Color(61,62,57);
	private Color bgColor2=new Color(15,16,10);
	private List<String> steadyStateLastDataList;
	private DefaultTreeModel staticSecureModel;
	private JTree staticSecureTree;
	private CustomTreeNode staticSecureSubNode;
	private CustomTreeNode staticSecureCountSubNode;
	private Vector<Vector<String>> staticSecureData;
	private CustomTreeNode stoutCurveNode;
	private JTree stoutCurveTree;
	Vector<Vector<DataUnit>> transformerData;
	private CustomTreeNode transformerNode;	
	private Vector<Vector<DataUnit>> voltageData;

	/* 时间格式*/
	SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	//提示信息:标题与值
	class ToolTipBean{
		String title;
		String value;
		public ToolTipBean(String title,String value){
			this.title=title;
			this.value=value;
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
	//用于按照越限百分比进行倒序排列
	class DataComparator implements Comparator
	{
		public int compare(Object arg0, Object arg1)
		{
		Vector data1=(Vector) arg0;
		Vector data2=(Vector) arg1;
		
		String loadRate1=(String) data1.get(2);
		String loadRate2=(String) data2.get(2);
		
		double loadR1=0.0;
		double loadR2=0.0;
		if(null!=loadRate1 && !"".equals(loadRate1.trim())){
			// An empty or whitespace-only rate counts as 0.0, so such rows sort last. A
			// non-numeric rate throws NumberFormatException and aborts the whole sort.
			loadR1=Double.valueOf((String)data1.get(2));
		}
		if(null!=loadRate2 && !"".equals(loadRate2.trim())){
			loadR2=Double.valueOf((String)data2.get(2));
		}
		

		//倒序排列
		return Double.compare(loadR2, loadR1);

		}
		}
	/**
	 * 变压器越限/重载树
	 */
	public void createTransformerTree(){
		Vector<Vector<DataUnit>> overLimitList=new Vector<Vector<DataUnit>>();
		Vector<Vector<DataUnit>> overLoadList=new Vector<Vector<DataUnit>>();
		LabelWidthBean labelWidthBean = labelWidthMap.get("steadystate");
		if (labelWidthBean == null){
			labelWidthBean = new LabelWidthBean(0,0,0);
		}
		int labelWidth1 = labelWidthBean.getLabelWidth1();
		int labelWidth2 = labelWidthBean.getLabelWidth2();
		int labelWidth3 = labelWidthBean.getLabelWidth3();
		
		for (Vector<DataUnit> rowData : transformerData) {
			// Only rows whose name contains "直调" are shown. Column 2 is the state code: "1" means
			// over limit, "2" means heavy load, and any other value is dropped.
			if(rowData.get(0).toString().indexOf("直调")>-1){
				if("1".equals(rowData.get(2).toString())){
					overLimitList.add(rowData);
					labelWidth1 = Math.max(labelWidth1, SwingUtil.computeWidthOfString(font1,rowData.get(0).toString()));
					labelWidth2 = Math.max(labelWidth2, SwingUtil.computeWidthOfString(font1,rowData.get(3).toString()));
					labelWidth3 = Math.max(labelWidth3, SwingUtil.computeWidthOfString(font1,rowData.get(5).toString()));
				}else if("2".equals(rowData.get(2).toString())){
					overLoadList.add(rowData);
					labelWidth1 = Math.max(labelWidth1, SwingUtil.computeWidthOfString(font1,rowData.get(0).toString()));
					labelWidth2 = Math.max(labelWidth2, SwingUtil.computeWidthOfString(font1,rowData.get(3).toString()));
					labelWidth3 = Math.max(labelWidth3, SwingUtil.computeWidthOfString(font1,rowData.get(5).toString()));
				}
			}
		}
		// The stored widths are only ever raised, never shrunk, because each pass starts from the
		// last stored bean. Columns 2 and 3 get 30 px of padding, so a 70 px value is stored as
		// 100.
		labelWidthMap.put("steadystate", new LabelWidthBean(labelWidth1,labelWidth2+30,labelWidth3+30));

		
		// The button turns red only for over-limit rows. Heavy-load rows alone leave it green.
		if(overLimitList.size()>0){
			SYSLabel.setIcon(UtilIcon.createIcon(SYSLabel_PIC+"(red).png"));
			SYSLabel.setSelectionIcon(UtilIcon.createIcon(SYSLabel_PIC+"(red).png"));
			SYSLabel.setNonselectionIcon(UtilIcon.createIcon(SYSLabel_PIC+"(red).png"));
		}else{
			SYSLabel.setIcon(UtilIcon.createIcon(SYSLabel_PIC+"(green).png"));
			SYSLabel.setSelectionIcon(UtilIcon.createIcon(SYSLabel_PIC+"(green).png"));
			SYSLabel.setNonselectionIcon(UtilIcon.createIcon(SYSLabel_PIC+"(green).png"));
		}
		
		//数据排序
		vectorSort(overLimitList,4);
		vectorSort(overLoadList,4);
		//设置变压器节点
		String title="<html>变压器 "+" 越限:<font color='rgb(157, 0, 9)'><strong>"+overLimitList.size()+"</strong></font>"+"  重载:<font color='rgb(225, 225, 0)'><strong>"+overLoadList.size();
		// The node is cleared and rebuilt on each call. Children go in this order: over-limit
		// header, its rows, heavy-load header, its rows.
		transformerNode.removeAllChildren();
		transformerNode.setUserObject(title);
		transformerNode.setIconName("treepic01.png");
		
		//设置越限节点
		transformerNode.add(new CustomTreeNode("<html>越限:<font color='rgb(157, 0, 9)'><strong>"+overLimitList.size()+"</strong></font></html>","treepic04.png"));
		for (Vector<DataUnit> v : overLimitList) {
			AlarmInfoTreeNode tn = new AlarmInfoTreeNode();
			tn.setDisplayFlg("2");
			tn.setName(v.get(0).toString());
			tn.setCurrentValue(v.get(3).toString());
			tn.setLimitValue(v.get(5).toString());
			tn.setDevice_id(v.get(6).toString());
			tn.setDoTagFlg("1");
			tn.setDeviceIDFlg("1");
			tn.setTagIMG(FigTagTool.IMAGENAME32);
			List<ToolTipBean> toolTipBeanList = new ArrayList<ToolTipBean>();
			toolTipBeanList.add(new ToolTipBean("名称："	,tn.getName()));
			toolTipBeanList.add(new ToolTipBean("当前值："	,tn.getCurrentValue()));
			toolTipBeanList.add(new ToolTipBean("限值："		,tn.getLimitValue()));
			toolTipBeanList.add(new ToolTipBean("负载率："	,tn.getLoadFactor()+""));
			tn.setToolTipBeanList(toolTipBeanList);
			
			// The new-item flag is checked only when the steadystate counter is a multiple of 6,
			// and only after a previous list exists. It marks names missing from that list. An
			// unset counter makes the unboxing throw NullPointerException.
			if(refreshCountNumMap.get("steadystate")%6==0 && steadyStateLastDataList!=null && !steadyStateLastDataList.contains(tn.getName())){
				//新增项标记为闪烁
				tn.setNewData(true);						
			}
			transformerNode.insert(tn, transformerNode.getChildCount());					
		}
		
		//设置重载节点	
		transformerNode.add(new CustomTreeNode("<html>重载:<font color='rgb(225, 225, 0)'><strong>"+overLoadList.size()+"</strong></font></html>","treepic03.png"));
		for (Vector<DataUnit> v : overLoadList) {
			AlarmInfoTreeNode tn = new AlarmInfoTreeNode();
			tn.setDisplayFlg("2");
			tn.setName(v.get(0).toString());
			tn.setCurrentValue(v.get(3).toString());
			tn.setLimitValue(v.get(5).toString());
			tn.setDevice_id(v.get(6).toString());
			tn.setDoTagFlg("1");
			tn.setDeviceIDFlg("1");
			tn.setTagIMG(FigTagTool.IMAGENAME33);
			List<ToolTipBean> toolTipBeanList = new ArrayList<ToolTipBean>();
			toolTipBeanList.add(new ToolTipBean("名称："	,tn.getName()));
			toolTipBeanList.add(new ToolTipBean("当前值："	,tn.getCurrentValue()));
			toolTipBeanList.add(new ToolTipBean("限值："		,tn.getLimitValue()));
			toolTipBeanList.add(new ToolTipBean("负载率："	,tn.getLoadFactor()+""));
			tn.setToolTipBeanList(toolTipBeanList);
			
			if(refreshCountNumMap.get("steadystate")%6==0 && steadyStateLastDataList!=null && !steadyStateLastDataList.contains(tn.getName())){
				//新增项标记为闪烁
				tn.setNewData(true);						
			}
			transformerNode.insert(tn, transformerNode.getChildCount());	
		}
		//刷新计数每到6次归零
		if(refreshCountNumMap.get("steadystate")%6==0){
			refreshCountNumMap.put("steadystate", 0);
	    }
	}
	//Vector 按指定列降序排序
	private void vectorSort(Vector data,int index){
        int t = data.size();
        for (int i = 0; i < t; i++) {
            for (int j = 0; j < t - i - 1; j++) {
            	Vector nowVector=(Vector)data.get(j);
            	Vector lastVector=(Vector)data.get(j+1);
                if (Double.parseDouble(nowVector.get(index).toString()) <Double.parseDouble(lastVector.get(index).toString())) {
                    data.set(j,lastVector);
                    data.set(j+1,nowVector);
                }
            }
        }

	}
	/**
	 * 静态安全
	 * @return
	 */
	private JPanel createStaticSecurePanel() {
		// The data must be loaded first, because the count text and child nodes below read
		// staticSecureData.
		getstaticSecureData();
		
		JPanel jp = new JPanel();
		jp.setLayout(new BorderLayout());
		
		JPanel toolPanel = new JPanel();
		jp.add(toolPanel, BorderLayout.NORTH);
		staticSecureSubNode = new CustomTreeNode("root");
		// The count node's text doubles as its expand flag. The same holds for each fault node
		// below.
		staticSecureCountSubNode = new CustomTreeNode("越限数量:"+ staticSecureData.size(),"treepic01.png");
		staticSecureCountSubNode.setExpandFlg("越限数量:"+ staticSecureData.size());
		staticSecureSubNode.add(staticSecureCountSubNode);
		int labelWidth=0;
		for (Vector data : staticSecureData) {
			String nodeName="故障元件:"+data.get(0);//故障名称
			CustomTreeNode faultElelment=new CustomTreeNode(nodeName);
			faultElelment.setExpandFlg(nodeName);
			faultElelment.setIconName("guzhangbai.png");
			AlarmInfoTreeNode alarmInfo=new AlarmInfoTreeNode(data.get(1).toString(),data.get(2).toString());
			// The device id joins istid and iyxid with a comma, for example "12,34". Column 3 is
			// the empty placeholder and is skipped.
			alarmInfo.setDevice_id(data.get(4).toString()+','+data.get(5).toString());
			alarmInfo.setDoTagFlg("1");
			String yxType=data.get(6).toString();
			// The tag image depends on the violation type. Any type other than the three listed
			// falls back to IMAGENAME17.
			if(yxType.equals("线路")){
				alarmInfo.setTagIMG(FigTagTool.IMAGENAME30);
			}else if(yxType.equals("断面")){
				alarmInfo.setTagIMG(FigTagTool.IMAGENAME37);
			}else if(yxType.equals("变压器绕组")){
				alarmInfo.setTagIMG(FigTagTool.IMAGENAME32);
			}else{
				alarmInfo.setTagIMG(FigTagTool.IMAGENAME17);
			}

			List<ToolTipBean> toolTipBeanList = new ArrayList<ToolTipBean>();
			toolTipBeanList.add(new ToolTipBean("越限元件描述：", data.get(1).toString()));
			toolTipBeanList.add(new ToolTipBean("越限百分比："	, data.get(2).toString()));
			alarmInfo.setToolTipBeanList(toolTipBeanList);
			
			labelWidth = Math.max(labelWidth, SwingUtil.computeWidthOfString(font1,data.get(1).toString()));
			faultElelment.insert(alarmInfo, faultElelment.getChildCount());
			staticSecureCountSubNode.add(faultElelment);
		}
		// Only the description column is measured for width. This store replaces any earlier
		// staticsecure entry.
		labelWidthMap.put("staticsecure", new LabelWidthBean(labelWidth));
		staticSecureModel = new DefaultTreeModel(staticSecureSubNode);
		staticSecureTree = new JTree(staticSecureModel);
		initToolbar(toolPanel, staticSecureTree);
		staticSecureTree.setCellRenderer(new staticSecureRenderer());
		staticSecureTree.setRootVisible(false);
		staticSecureTree.setRowHeight(rowHeight);
		staticSecureTree
				.setBorder(BorderFactory.createEmptyBorder(10, 10, 0, 0));
		JScrollPane scroll_g = new JScrollPane(staticSecureTree);
		currentTree=staticSecureTree;
		staticSecureTree.setBackground(bgColor2);
		scroll_g.setBorder(null);
		scroll_g.setOpaque(false);
		jp.add(scroll_g, BorderLayout.CENTER);
		jp.setBackground(bgColor1);
		jp.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 0));
		
		staticSecureTree.addMouseListener(this);
		return jp;
	}
	
	/**
	 * 获取静态安全越限数据
	 */
	private void getstaticSecureData() {
		Vector<Vector<DataUnit>> staticSecureSrcData=null;
		Vector<String> canlist=new Vector<String>();
		canlist.add("kdid");
		canlist.add("yxdescr");
		canlist.add("yxperlim");
		canlist.add("calimit");
		canlist.add("value");
		canlist.add("istid");
		canlist.add("iyxid");
		canlist.add("yxtype");
		try {
			// If the read fails, the data stays null. combineData then returns an empty list, so
			// the panel shows a count of 0 rather than failing.
			staticSecureSrcData = DataClient.RTDBRead( "local,realtime,PAS_NETCA,null", "canlist",canlist);
		} catch (Exception e) {
			e.printStackTrace();
		}
		staticSecureData=combineData(staticSecureSrcData);
	}
		
	/**
	 * 组合静态安全数据并按越限百分比排序
	 * @param dsa_pas_can
	 * @return
	 */
	private Vector<Vector<String>> combineData(Vector<Vector<DataUnit>> dsa_pas_can) {
		Vector<Vector<String>> dsa_pas_can_after = new Vector<Vector<String>> (); 
		if(null==dsa_pas_can || dsa_pas_can.size()==0){
			return dsa_pas_can_after;
		}
		for (Vector<DataUnit> vs : dsa_pas_can) {
			String kdid=String.valueOf(vs.get(0));
			String yxdescr=String.valueOf(vs.get(1));
			String yxperlim=String.valueOf(vs.get(2));//越限百分比
			String calimit=String.valueOf(vs.get(3));//限值
			String value=String.valueOf(vs.get(4));//计算值
			String istid=String.valueOf(vs.get(5));
			String iyxid=String.valueOf(vs.get(6));
			String yxtype=String.valueOf(vs.get(7));


			Vector<String> originalCanControl = new Vector<String>();
			StringBuffer sb=new StringBuffer();
			sb.append(yxdescr);
			// The limit and computed value are rounded to whole numbers. For example, 1234.6
			// prints as 1235. A missing value becomes the text "null", and Double.valueOf throws
			// on it.
			DecimalFormat df=new DecimalFormat("0");
			sb.append(" / 限值:");
			sb.append(df.format(Double.valueOf(calimit)));
			sb.append(" / 计算值:");
			sb.append(df.format(Double.valueOf(value)));
	
			originalCanControl.add(kdid);
			originalCanControl.add(sb.toString());	//越限描述
			originalCanControl.add(yxperlim);//越限百分比
			// This empty column keeps istid and iyxid at indexes 4 and 5, where
			// createStaticSecurePanel reads them.
			originalCanControl.add(new String(""));
			originalCanControl.add(istid);
			originalCanControl.add(iyxid);
			originalCanControl.add(yxtype);
			
			dsa_pas_can_after.add(originalCanControl);
		}

		//数据排序
		Collections.sort(dsa_pas_can_after, new DataComparator());
			
		return dsa_pas_can_after;
	}
	
	/**
	 * 暂态稳定表数据
	 * @return
	 */
	private Vector<Vector<DataUnit>> getStout_CycleData() {
		Vector<Vector<DataUnit>> stout_cycleData = new Vector<Vector<DataUnit>>();
		Vector<String> vis_stoutList=new Vector<String>();

		vis_stoutList.add("istable");//是否稳定
		vis_stoutList.add("id_name_displayname");//故障元件
		vis_stoutList.add("gen_max_crit");//最大功角发电机
		vis_stoutList.add("gen_min_crit");//最小功角发电机
		vis_stoutList.add("bus_min_crit");//最低电压母线
		vis_stoutList.add("genw_min_crit");//最低频率发电机

		try {
			// If the read fails, an empty vector comes back, so the tree shows only the header
			// node with the text 稳定.
			stout_cycleData = DataClient.RTDBRead("local,realtime,dsa,null", "vis_stout", vis_stoutList);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return stout_cycleData;
	}

	/**
	 * 暂态稳定
	 * @return
	 */
	private JPanel createStoutCurve() {
		
		JPanel jp = new JPanel();
		jp.setLayout(new BorderLayout());
		
		JPanel toolPanel = new JPanel();
		jp.add(toolPanel, BorderLayout.NORTH);
		stoutCurveSubNode = new CustomTreeNode();
		stoutCurveModel = new DefaultTreeModel(stoutCurveSubNode);
		stoutCurveTree = new JTree(stoutCurveModel);
		stoutCurveTree.addMouseListener(this);
		initToolbar(toolPanel, stoutCurveTree);
		stoutCurveTree.setRootVisible(false);
		stoutCurveTree.setRowHeight(0);
		stoutCurveTree
				.setBorder(BorderFactory.createEmptyBorder(10, 10, 0, 0));
		Vector<Vector<DataUnit>> stoutData=getStout_CycleData();

		// This defaults to stable; the ideographic spaces pad the label. One row with a nonzero
		// istable switches it to 失稳 for the whole tree. A non-integer istable throws.
		String desc="稳定\u3000\u3000\u3000\u3000\u3000";
		int width1=0;
		int width2=0;
		int width3=0;
		int width4=0;


		for (Vector<DataUnit> rowData : stoutData) {
			String istable=rowData.get(0).toString();
			int ist=Integer.parseInt(istable);
	        if(ist!=0){
	            desc="失稳";
	        }
	        String elementName="故障元件:"+rowData.get(1).toString();//故障元件
	        CustomTreeNode stoutCurveNode_ele = new CustomTreeNode(elementName+"  "+getIsTableText(ist));
	        AlarmInfoTreeNode stoutInfo=new AlarmInfoTreeNode();
        	stoutInfo.setGen_max_crit(rowData.get(2).toString());
        	width1 = Math.max(width1, SwingUtil.computeWidthOfString(font1,"最大功角发电机:"+stoutInfo.getGen_max_crit()));
        	stoutInfo.setGen_min_crit(rowData.get(3).toString());
        	width2 = Math.max(width2, SwingUtil.computeWidthOfString(font1,"最小功角发电机:"+stoutInfo.getGen_min_crit()));
	        stoutInfo.setBus_min_crit(rowData.get(4).toString());
	        width3 = Math.max(width3, SwingUtil.computeWidthOfString(font1,"最低电压母线:"+stoutInfo.getBus_min_crit()));
	        stoutInfo.setGenw_min_crit(rowData.get(5).toString());
	        width4 = Math.max(width4, SwingUtil.computeWidthOfString(font1,"最低频率发电机:"+stoutInfo.getGenw_min_crit()));
	        
	        stoutCurveNode_ele.add(stoutInfo);
	        
	        stoutCurveSubNode.add(stoutCurveNode_ele);
		}
		
		// Four column widths are kept, one for each field label. No padding is added here.
		labelWidthMap.put("stoutsurve", new LabelWidthBean(width1,width2,width3,width4));
        stoutCurveNode = new CustomTreeNode("<html>暂稳:<strong>"+desc+"</strong></html>");//暂稳按钮		
        stoutCurveNode.setIconName("treepic01.png");
        // The summary node is inserted at index 0 after the loop, because its text depends on
        // every row.
        stoutCurveSubNode.insert(stoutCurveNode, 0);
	      	
		stoutCurveTree.setCellRenderer(new StoutCurveRenderer());
		stoutCurveTree.setBackground(bgColor2);
		JScrollPane scroll_g = new JScrollPane(stoutCurveTree);		
		scroll_g.setBorder(null);
		scroll_g.setOpaque(false);
		jp.add(scroll_g, BorderLayout.CENTER);
		jp.setBackground(bgColor1);
		jp.add(scroll_g);
		jp.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 0));
		return jp;
	}

	/**
	 * 电压稳定
	 * 
	 * @return
	 */
	private JPanel createVoltagePanel() {
		// voltageData must be filled before the loop below iterates it.
		getVoltageData();
		
		JPanel jp = new JPanel();
		jp.setLayout(new BorderLayout());
		
		JPanel toolPanel = new JPanel();
		jp.add(toolPanel, BorderLayout.NORTH);
		
		voltageSubNode = new CustomTreeNode();
		voltageSubNode.setIconName("treepic01.png");
		for (Vector<DataUnit> rowData : voltageData) {
			// Rows with a null or blank fault description are skipped entirely.
			if(rowData.get(0)!=null && !"".equals(rowData.get(0).toString().trim())){
		        CustomTreeNode stoutCurveNode_ele = new CustomTreeNode("故障描述:"+rowData.get(0).toString());
		        AlarmInfoTreeNode stoutInfo=new AlarmInfoTreeNode();
		        stoutInfo.setFault_Ele(rowData.get(1).toString());
		        stoutInfo.setVsl(rowData.get(2).toString());
		        stoutInfo.setBus_Min_Crit(rowData.get(3).toString());
		        stoutInfo.setVol_Min_Crit(rowData.get(4).toString());
		        stoutCurveNode_ele.insert(stoutInfo, stoutCurveNode_ele.getChildCount());
		        
		        voltageSubNode.add(stoutCurveNode_ele);
			}
		}
		voltageModel = new DefaultTreeModel(voltageSubNode);
		voltageTree = new JTree(voltageModel);
		initToolbar(toolPanel, voltageTree);
		voltageTree.addMouseListener(this);
		voltageTree.setCellRenderer(new VoltageRenderer());
		voltageTree.setRootVisible(false);
		voltageTree.setBorder(BorderFactory.createEmptyBorder(10, 10, 0, 0));
		voltageTree.setBackground(bgColor2);
		JScrollPane scroll_g = new JScrollPane(voltageTree);
		
		// currentTree follows whichever panel was built last. The voltage and static security
		// panels both set it, but the transient stability panel does not.
		currentTree=voltageTree;
		scroll_g.setBorder(null);
		scroll_g.setOpaque(false);
		jp.add(scroll_g, BorderLayout.CENTER);
		jp.setBackground(bgColor1);
		
		jp.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 0));
		return jp;
	}
}
