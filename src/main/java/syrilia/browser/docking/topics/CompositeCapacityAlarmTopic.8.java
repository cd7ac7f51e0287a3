package syrilia.browser.docking.topics;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Date;
import java.util.Map;
import java.util.Timer;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import net.infonode.docking.properties.RootWindowProperties;
import net.infonode.gui.SimpleSplitPane;
import net.infonode.tabbedpanel.TabbedPanelProperties;
import syrilia.browser.docking.DockingBorderLayoutView;
import syrilia.gui.component.SwingUtil;

public class CompositeCapacityAlarmTopic extends DockingBorderLayoutView implements
		ActionListener,MouseListener {
	private CardLayout cardLayout;//卡片布局
	private JPanel centerPanel;//中间显示面板
	
	private Map<String,Boolean> btnMap;//bar label	
	private Map<String,Boolean> tabMap;//top bar
	/**
	 * This maps each tree to its add-tag and locate buttons, in that order.
	 */
	private Map<JTree,LabelButton[]> tagAndLocateBtnMap;
	private SimpleSplitPane simpleSplitPane;//分隔面板
	public static float previousLocation;//上一次分隔线位置
	
	private JPanel SYSCardPanel;//SYS
	private JPanel visitCardPanel;
		
	/*Warnning*/
	private JTree stoutCurveTree;
	private JPanel warnningCardPanel;
	private JTree sectionTree;
	
	private LabelButton hiddenBtn;//启动隐藏的btn

	private LabelButton btn1;
	private LabelButton btn3;//静态安全
	private LabelButton btn4;//暂态曲线
	private LabelButton btn5;//电压监视盘	
	private LabelButton btn7;
	private LabelButton btn8;
	private LabelButton btn9;
	private LabelButton btn10;//断面管理
	private LabelButton btn13;//访问
	private LabelButton btn14;
	
	private JTree zhidiaoSYSGuardTree;
	
	private JTree steadyStateTree;
	private LabelButton SYSLabel;
	private LabelButton warnningLabel;
	private LabelButton planLabel;
	public LabelButton deviceLabel;
	private LabelButton guardLabel;
	private LabelButton visitLabel;
	/**
	 * Each java.util.Timer runs its tasks on its own background thread, not on the Swing event
	 * thread.
	 */
	private Timer stoutCurveTimer = new Timer();
	private Timer staticSecureTimer = new Timer();
	private Timer voltageTimer = new Timer();
	private Timer SCCCountTimer = new Timer();
	private Timer staticStabilityTimer = new Timer();
	private Timer smallDisturbanceTimer = new Timer();
	
	
	/**
	 * This holds the timer of the last refreshing page. It is stopped when a page without refresh
	 * is chosen.
	 */
	private Timer previousTimer = new Timer();
	
	private static int tabColIndex;//列索引
	private static int tabRowIndex;//行索引
	
	private AlarmLightPanel2 lightPanel;
	private Map<String, Integer> refreshCountNumMap;
	
	private FaultAlarmJPanel faultAlarmPanel;

	private static String ACTION_CMD__TAG_ADD = "add tag";
	private static String ACTION_CMD_LOCATE = "locate tag";
	private static String ACTION_CMD_DETAIL = "detail";
	private static String ACTION_CMD_EXPAND = "expand";
	private static String ACTION_CMD_COLLAPSE = "collapse";
	private static String ACTION_CMD_ADDITEM = "add item";//addItem
	private static String ACTION_CMD_EDITITEM = "edit item";
	private static String ACTION_CMD_REMOVEITEM = "remove item";//removeItem
	private static String ACTION_CMD_SAVEITEM = "save item";
	private static String ACTION_CMD_HIGHLIGHT_SPLITPANE = "highlight splitpane";
	/**
	 * Toolbar actions such as expand, collapse, add tag and locate act on this tree. Each page
	 * switch repoints it.
	 */
	private JTree currentTree;//指向当前多功能树组件(可能有多个)	

	@Override
	public void mouseClicked(MouseEvent e) {
	if(e.getButton() == MouseEvent.BUTTON1){
		if(e.getSource() instanceof JTree){
			JTree tree = (JTree)e.getSource();
			if(e.getClickCount() == 1){
				
				// Only trees registered in tagAndLocateBtnMap react to single clicks. Index 0 of
				// the mapped array is the add-tag button and index 1 is the locate button.
				if(!tagAndLocateBtnMap.containsKey(tree))
					return;
				LabelButton addTagBtn = tagAndLocateBtnMap.get(tree)[0];
				LabelButton locateTagBtn = tagAndLocateBtnMap.get(tree)[1];
				if(tree.getLastSelectedPathComponent() instanceof AlarmInfoTreeNode){
					AlarmInfoTreeNode node = (AlarmInfoTreeNode)tree.getLastSelectedPathComponent();
					if("1".equals(node.getDoTagFlg())){
						String device_id = node.device_id;
						if(locateTagBtn.selected &&  (!"".equals(device_id)) && device_id != null){
							// The running locate is stopped and cancelled before a new one starts,
							// so only one device is being located at a time.
							browser.stopLocateThread();//先结束前面的locate线程
							browser.cancelLocate();
							locateTag(device_id);
						}
						// Locate and add-tag are checked separately, so both act on the same click
						// when both buttons are selected.
						if(addTagBtn.selected && !"".equals(device_id) && device_id != null){
							browser.removeRelatingAlarmAndRemoveFigTags();
							addTag2(device_id,node.getTagIMG(),true,node);
						}
					}
				}else if(tree.getLastSelectedPathComponent() instanceof CustomTreeNode){
					CustomTreeNode node = (CustomTreeNode)tree.getLastSelectedPathComponent();
					// A group node with exactly one alarm child is handled as if that child were
					// clicked. Nodes with two or more children do nothing here.
					if(node.getChildCount() == 1 && node.getChildAt(0) instanceof AlarmInfoTreeNode){
						AlarmInfoTreeNode child = (AlarmInfoTreeNode)node.getChildAt(0);
						if("1".equals(child.getDoTagFlg())){
							String device_id = child.device_id;
							if(locateTagBtn.selected &&  (!"".equals(device_id)) && device_id != null){
								browser.stopLocateThread();//先结束前面的locate线程
								browser.cancelLocate();
								locateTag(device_id);
							}
							if(addTagBtn.selected && !"".equals(device_id) && device_id != null){
								browser.removeRelatingAlarmAndRemoveFigTags();
								addTag2(device_id, child.getTagIMG(), true, child);
							}
						}
					}
				}
			}else if(e.getClickCount() == 2 && e.getSource() == zhidiaoSYSGuardTree
					&& tree.getLastSelectedPathComponent() instanceof CustomTreeNode){
				final CustomTreeNode node = (CustomTreeNode)tree.getLastSelectedPathComponent();
				String treeNodeName = (String)node.getUserObject();
				if("3".equals(node.getValueByKey("type"))){//对应图形
					final ProgressDialog dialog = new ProgressDialog(browser);
					// This sleeps on the thread that delivered the mouse event, so the UI is
					// blocked for 100 ms before the big-screen work is queued.
					try {
						Thread.sleep(100);
					} catch (InterruptedException e1) {
						e1.printStackTrace();
					}
					
					// The dark UIManager defaults are put before openBigScreen, so components
					// built inside that call pick them up. The old values are captured first so
					// they can be put back later.
					SwingUtilities.invokeLater(new Runnable(){
						public void run(){
							final Color darkShadow = UIManager.getColor("TabbedPane.darkShadow");
							final Color highlight = UIManager.getColor("TabbedPane.highlight");
							Color panelColor = UIManager.getColor("Panel.background");
							Color inactiveTitleBackground = UIManager.getColor("InternalFrame.inactiveTitleBackground");
							Color activeTitleBackground = UIManager.getColor("InternalFrame.activeTitleBackground");
							
							UIManager.put("TabbedPane.darkShadow", Color.DARK_GRAY);
							UIManager.put("TabbedPane.highlight", Color.DARK_GRAY);
							UIManager.put("Panel.background", Color.black);
							UIManager.put("InternalFrame.inactiveTitleBackground", Color.black);
							UIManager.put("InternalFrame.activeTitleBackground", Color.black);
							UIManager.put("titleBarLabelColor", Color.white);
							UIManager.put("titleBarButtonForeground", Color.white);
							UIManager.put("TabbedPane.background", Color.black);
							UIManager.put("TabbedPane.foreground", Color.white);
							TabbedPanelProperties.updateVisualProperties2();
							RootWindowProperties.updateViewTitleBarProperties();	
							browser.openBigScreen(getPictureOpenInfoList(node));//打开大屏幕
			
							// Restoring is queued as a further event rather than done inline. That
							// way it runs after anything openBigScreen itself queued. The progress
							// dialog is closed in the same step.
							SwingUtilities.invokeLater(new Runnable(){
								public void run(){
									UIManager.put("TabbedPane.darkShadow", darkShadow);
									UIManager.put("TabbedPane.highlight", highlight);
									UIManager.put("Panel.background", panelColor);
									UIManager.put("InternalFrame.inactiveTitleBackground", inactiveTitleBackground);
									UIManager.put("InternalFrame.activeTitleBackground", activeTitleBackground);
									// These two keys were not captured beforehand, so they are
									// reset to null instead of to a saved value.
									UIManager.put("titleBarLabelColor", null);
									UIManager.put("titleBarButtonForeground", null);
									dialog.setVisible(false);
									dialog.dispose();
								}
							});
						}
					});

				}else if("2".equals(node.getValueByKey("type"))){
					String topicClassName = node.getValueByKey("topicClassName");
					String topicTitle = node.getValueByKey("title");
					String gFileName = node.getValueByKey("gFileName");
					openGFile(topicClassName, topicTitle, gFileName);
				}
			}
		}else if(e.getSource() instanceof LabelButton){
			LabelButton btn = (LabelButton)e.getSource();
			if(ACTION_CMD__TAG_ADD.equals(btn.getActionCmd())){
				
				
				// Existing relating-alarm tags are removed on every toggle of the add-tag button.
				// When the button is now selected, tags are then rebuilt for currentTree.
				browser.removeRelatingAlarmAndRemoveFigTags();
				if(btn.selected){//选中
					addTag(currentTree);
				}		
				
				
			}else if(ACTION_CMD_LOCATE.equals(btn.getActionCmd())){
				if(btn.selected){
					if(currentTree.getLastSelectedPathComponent() instanceof AlarmInfoTreeNode){
						AlarmInfoTreeNode node = (AlarmInfoTreeNode)currentTree.getLastSelectedPathComponent();
						if("1".equals(node.getDoTagFlg())){
							String tagDeviceId = node.device_id;
							if((!"".equals(tagDeviceId)) && tagDeviceId != null){
								locateTag(tagDeviceId);
							}
						}
					}
				}else{
					browser.stopLocateThread();
					browser.cancelLocate();
				}
			}else if(ACTION_CMD_DETAIL.equals(btn.getActionCmd())){

			}else if(ACTION_CMD_EXPAND.equals(btn.getActionCmd())){
				SwingUtil.expandAllNodes(currentTree);
			}else if(ACTION_CMD_COLLAPSE.equals(btn.getActionCmd())){
				SwingUtil.collapseAllNodes(currentTree);
			}else if(ACTION_CMD_ADDITEM.equals(btn.getActionCmd())){
				
				// Panel.background is white only while the dialog is being constructed, then put
				// back. Panels created later keep the previous colour.
				Color panelColor = UIManager.getColor("Panel.background");
				UIManager.put("Panel.background", Color.white);
				
				new AddGuardModeItemDlg(browser,"新建主题",this,"add");
				
				UIManager.put("Panel.background", panelColor);
			}else if(ACTION_CMD_EDITITEM.equals(btn.getActionCmd())){

				if(currentTree.getLastSelectedPathComponent() instanceof CustomTreeNode){
					CustomTreeNode node = 
						(CustomTreeNode)currentTree.getLastSelectedPathComponent();
					if("1".equals(node.getValueByKey("isChildNode"))){
						
						new AddGuardModeItemDlg(this,node);
					}
				}

			}else if(ACTION_CMD_REMOVEITEM.equals(btn.getActionCmd())){
				
				Color panelColor = UIManager.getColor("Panel.background");
				UIManager.put("Panel.background", Color.white);
				if(zhidiaoSYSGuardTree.getLastSelectedPathComponent() instanceof CustomTreeNode){
					CustomTreeNode node = 
						(CustomTreeNode)zhidiaoSYSGuardTree.getLastSelectedPathComponent();
					// Only child items of type 2 or 3 can be removed. Other nodes show no
					// confirmation.
					if("1".equals(node.getValueByKey("isChildNode")) 
							&& ("2".equals(node.getValueByKey("type")) 
									|| "3".equals(node.getValueByKey("type")))){
						
						// The result is compared with 0, which is JOptionPane.OK_OPTION. Cancel or
						// closing the dialog leaves the node in place.
						int currentIndex = JOptionPane.showConfirmDialog(null, "确定要删除该节点吗?","", JOptionPane.OK_CANCEL_OPTION);
						if(currentIndex == 0){//删除该节点
							removeGuardItem(node);
						}
					}
				}
				UIManager.put("Panel.background", panelColor);
				
			}else if(ACTION_CMD_SAVEITEM.equals(btn.getActionCmd())){
				
				Color panelColor = UIManager.getColor("Panel.background");
				UIManager.put("Panel.background", Color.white);
						
				new AddGuardModeItemDlg(browser,"保存方案",this,"save");
				UIManager.put("Panel.background", panelColor);
			}else if(ACTION_CMD_HIGHLIGHT_SPLITPANE.equals(btn.getActionCmd())){
				
				final LabelButton btn1 = (LabelButton)btn;
				// Panel.background is forced to black for the whole branch and restored at the
				// end. Both cases below follow the same save, put, update, restore order.
				Color panelColor = UIManager.getColor("Panel.background");//get current panel color
				UIManager.put("Panel.background", Color.black);
				if(!btn1.isSelected()){ 
					Color darkShadow = UIManager.getColor("TabbedPane.darkShadow");
					Color highlight = UIManager.getColor("TabbedPane.highlight");
					UIManager.put("TabbedPane.darkShadow", Color.DARK_GRAY);//change TabbedPane's color and highlight to DARK_GRAY
					UIManager.put("TabbedPane.highlight", Color.DARK_GRAY); 
					
					// The TabbedPane colours are put just before this update and restored right
					// after it. Only this update sees the temporary values.
					TabbedPanelProperties.updateVisualProperties2();//全局属性，适用于view的TabbedPaned和子TabbedPaned
					
					UIManager.put("TabbedPane.darkShadow", darkShadow); //restore
					UIManager.put("TabbedPane.highlight", highlight); //restore
				}else{
					Color darkShadow = UIManager.getColor("TabbedPane.darkShadow");
					Color highlight = UIManager.getColor("TabbedPane.highlight");
					UIManager.put("TabbedPane.darkShadow",Color.white);//change TabbedPane's color and highlight to white
					UIManager.put("TabbedPane.highlight", Color.white); 
					
					TabbedPanelProperties.updateVisualProperties2();//全局属性，适用于view的TabbedPaned和子TabbedPaned
					
					UIManager.put("TabbedPane.darkShadow", darkShadow); //restore
					UIManager.put("TabbedPane.highlight", highlight); //restore
				}
				UIManager.put("Panel.background", panelColor);//change panel color back
			}
		}
		// This check runs after the LabelButton branch, so hiddenBtn is handled here as well as by
		// its action command above.
		if(e.getSource() == hiddenBtn){
			if(hiddenBtn.selected){
				// The split pane is looked up only on the selecting click. Deselecting reuses the
				// pane stored here, so the first click on hiddenBtn must be the selecting one.
				simpleSplitPane = 
					SwingUtil.getSplitPaneAncestorOfTopic(this,true);
				float position;
				// The collapsed width is a fraction of the browser width. For example, 90 px on an
				// 1800 px wide browser gives 0.05, and 140 px gives about 0.078.
				if(browser.getFileInfo().getFileName().equals("SG.china.geo.pic.g")){
					position = 90f / (float)(browser.getWidth());
				}else{
					position = 140f / (float)(browser.getWidth());
				}
				// The divider location is saved before it is moved, so deselecting restores it.
				// previousLocation is static, so every instance shares the same saved value.
				previousLocation = 
					(float)(simpleSplitPane.getDividerLocation());
				simpleSplitPane.setDividerLocation(position);
			}else{
				simpleSplitPane.setDividerLocation(previousLocation);
			}
		}else if(e.getSource() == btn1){//SYS
			// Each card panel is created on the first click only and then flagged in btnMap.
			// btnMap needs an entry for every key used here, because a missing key unboxes null.
			if(!btnMap.get("steadystate")){
				SYSCardPanel.add("steadystate",
						createSteadyStatePanel());
				btnMap.put("steadystate", true);
			}
			cardLayout.show(SYSCardPanel, "steadystate");
			btnSwitch(e.getSource(),"2");
			stopPreviousTimer(previousTimer);
			currentTree = steadyStateTree;
			// tabColIndex and tabRowIndex are static, so the last selection is shared by all
			// instances of this topic. Row 0 is SYS, row 1 is the warning pages, and rows 2 and 5
			// are set by the later branches.
			tabColIndex = 0;
			tabRowIndex = 0;	
		}
		else if(e.getSource()==btn13)
		{
			if(!btnMap.get("visit"))
				{
				// The visit card is added to SYSCardPanel but shown from visitCardPanel.
				SYSCardPanel.add("visit",createZHIDIAOSYSGuard());
				btnMap.put("visit", true);
				}
			cardLayout.show(visitCardPanel, "visit");
			btnSwitch(e.getSource(),"6");
			currentTree = zhidiaoSYSGuardTree;
		}
		else if(e.getSource() == btn3){//staticSecure
			if(!btnMap.get("staticsecure")){
				warnningCardPanel.add("staticsecure", 
						createStaticSecurePanel());
				btnMap.put("staticsecure", true);
			}
			cardLayout.show(warnningCardPanel, "staticsecure");		
			btnSwitch(e.getSource(),"3");		
			// The static-secure page refreshes every 20 s, while the other warning pages below use
			// 10 s. Switching back through warnningLabel restarts them at 20 s.
			refreshControl(staticSecureTimer,new StaticSecureRefreshTask(),20*1000);
			tabColIndex = 0;
			tabRowIndex = 1;
		}else if(e.getSource() == btn4){//stoutcurve
			if(!btnMap.get("stoutsurve")){
				btnMap.put("stoutsurve", true);
			}
			cardLayout.show(warnningCardPanel, "stoutsurve");
			btnSwitch(e.getSource(),"3");
			currentTree = stoutCurveTree;
			
			// This schedules on stoutCurveTimer directly, starting now and repeating every 5 s. It
			// does not go through refreshControl.
			stoutCurveTimer.schedule(new stoutCurveRefreshTask(), new Date(),5*1000);
			tabColIndex = 1;
			tabRowIndex = 1;
		}else if(e.getSource() == btn5){//VoltageMoniter
			if(!btnMap.get("voltage")){
				warnningCardPanel.add("voltage", createVoltagePanel());
				btnMap.put("voltage", true);
			}
			cardLayout.show(warnningCardPanel, "voltage");
			btnSwitch(e.getSource(),"3");		
			refreshControl(voltageTimer,new VoltageRefreshTask(),10*1000);
			tabColIndex = 2;
			tabRowIndex = 1;
		}else  if(e.getSource() == btn7){//SCC
			if(!btnMap.get("SCC")){
				warnningCardPanel.add("SCC", createSCCCountPanel());
				btnMap.put("SCC", true);
			}
			cardLayout.show(warnningCardPanel, "SCC");
			btnSwitch(e.getSource(),"3");		
			refreshControl(SCCCountTimer,new SCCCountRefreshTask(),10*1000);
			tabColIndex = 4;
			tabRowIndex = 1;
			// The static-secure refresh count is reset whenever the SCC page is chosen.
			refreshCountNumMap.put("staticsecure", 0);	
		}else  if(e.getSource() == btn8){//smalldisturbance
			if(!btnMap.get("smalldisturbance")){
				warnningCardPanel.add("smalldisturbance", createSmallDisturbancePanel());
				btnMap.put("smalldisturbance", true);
			}
			cardLayout.show(warnningCardPanel, "smalldisturbance");
			btnSwitch(e.getSource(),"3");		
			refreshControl(smallDisturbanceTimer,new smallDisturbanceRefreshTask(),10*1000);
			tabColIndex = 5;
			tabRowIndex = 1;
		}else if(e.getSource() == btn9){//staticStability
			if(!btnMap.get("staticstability")){
				warnningCardPanel.add("staticstability", createStaticStabilityPanel());
				btnMap.put("staticstability", true);
			}
			cardLayout.show(warnningCardPanel, "staticstability");
			btnSwitch(e.getSource(),"3");		
			refreshControl(staticStabilityTimer,new StaticStabilityRefreshTask(),10*1000);
			tabColIndex = 6;
			tabRowIndex = 1;
		}else if(e.getSource() == btn10){//Section Management
			btnSwitch(e.getSource(),"4");
			stopPreviousTimer(previousTimer);
			currentTree = sectionTree;
			tabColIndex = 0;
			tabRowIndex = 2;
		}
		else if(e.getSource()==btn14)
		{
			btnSwitch(e.getSource(),"5");
			tabColIndex = 0;
			tabRowIndex = 5;
		}
	}
		// For the top labels, the work is handed to a new thread that posts it back to the event
		// thread. It therefore runs after the current event finishes, while the fault refresh
		// above runs immediately.
		if(e.getSource() == SYSLabel){
			if(faultAlarmPanel != null)
				faultAlarmPanel.stopAccidentTimer();
			refreshFaultInformation();
			new Thread(new Runnable(){
				public void run(){
					SwingUtilities.invokeLater(new Runnable(){
						public void run(){
							if(e.getButton() == MouseEvent.BUTTON3){
							}else if(e.getButton() == MouseEvent.BUTTON1){
								if(!tabMap.get("SYS")){
									tabMap.put("SYS", true);
									centerPanel.add("SYS", createSYSPanel()	);
								}
								cardLayout.show(centerPanel, "SYS");							
								btnSwitch(e.getSource(),"1");
								stopPreviousTimer(previousTimer);
								currentTree = steadyStateTree;
								tabColIndex = 0;
								tabRowIndex = 0;
								
								clearAllTag();
		
								adjustToolBarWidth();
							}
						}
					});
				}
			}).start();
			// adjustToolBarWidth is called here right away and again from inside the queued task,
			// after the card has been switched.
			adjustToolBarWidth();
		}else if(e.getSource() == warnningLabel){
			if(faultAlarmPanel != null)
				faultAlarmPanel.stopAccidentTimer();
			refreshFaultInformation();
			new Thread(new Runnable(){
				public void run(){
					SwingUtilities.invokeLater(new Runnable(){
						public void run(){
							if(e.getButton() == MouseEvent.BUTTON3){
								lightPanel.notifyAlarmLight(e);
							}else if(e.getButton() == MouseEvent.BUTTON1){
								if(!tabMap.get("Warnning")){										
									tabMap.put("Warnning", true);
									centerPanel.add("Warnning", createWarnningPanel());
								}
								cardLayout.show(centerPanel, "Warnning");
								btnSwitch(e.getSource(),"1");
								// Re-entering the warning tab restarts the refresh of whichever
								// sub-page is still selected. Pages btn4 and btn8 restart no timer
								// here.
								if(btn3.selected){//warnning1
									refreshControl(staticSecureTimer,new StaticSecureRefreshTask(),20*1000);
									tabColIndex = 0;
									tabRowIndex = 1;
								}else if(btn4.selected){//warnning2
									tabColIndex = 1;
									tabRowIndex = 1;
								}else if(btn5.selected){//warnning3
									refreshControl(voltageTimer,new VoltageRefreshTask(),20*1000);
									tabColIndex = 2;
									tabRowIndex = 1;
								}else if(btn7.selected){//warnning5
									refreshControl(SCCCountTimer,new SCCCountRefreshTask(),20*1000);
									tabColIndex = 4;
									tabRowIndex = 1;
								}else if(btn8.selected){//warnning6
									tabColIndex = 5;
									tabRowIndex = 1;
								}else if(btn9.selected){//warnning7
									refreshControl(staticStabilityTimer,new StaticStabilityRefreshTask(),20*1000);
									tabColIndex = 6;
									tabRowIndex = 1;
								}								
							}
							
							clearAllTag();
							adjustToolBarWidth();
						}
					});
				}
			}).start();
		}else if(e.getSource() == deviceLabel){
			new Thread(new Runnable(){
				public void run(){
					SwingUtilities.invokeLater(new Runnable(){
						public void run(){
							if(e.getButton() == MouseEvent.BUTTON3){
								lightPanel.notifyAlarmLight(e);
							}else if(e.getButton() == MouseEvent.BUTTON1){
								if(!tabMap.get("Device")){								
									tabMap.put("Device", true);
									centerPanel.add("Device", createDevicePanel());									
								}
								cardLayout.show(centerPanel, "Device");					
								btnSwitch(e.getSource(),"1");
							}
							// The tab indices are set for right clicks too, not only left clicks.
							tabRowIndex = 2;
							tabColIndex = 0;
							
							clearAllTag();

							adjustToolBarWidth();
							
							stopPreviousTimer(previousTimer);
							
							// The fault timer is stopped before the fault panel starts its own
							// data refresh.
							stopFaultTimer();
							if(faultAlarmPanel != null){
								faultAlarmPanel.startDataRefresh();
								faultAlarmPanel.refreshTree();
							}
						}
					});
				}
			}).start();
		}else if(e.getSource() == planLabel){
			new Thread(new Runnable(){
				public void run(){
					SwingUtilities.invokeLater(new Runnable(){
						public void run(){
							if(e.getButton() == MouseEvent.BUTTON3){
								lightPanel.notifyAlarmLight(e);
							}else if(e.getButton() == MouseEvent.BUTTON1){
								if(!tabMap.get("Plan")){
									tabMap.put("Plan", true);							
									centerPanel.add("Plan", createPlanPanel());
									
								}
								cardLayout.show(centerPanel, "Plan");
								stopPreviousTimer(previousTimer);
								currentTree = sectionTree;
								btnSwitch(e.getSource(),"1");
							}
							
							clearAllTag();
							
							adjustToolBarWidth();
							
							SwingUtil.expandAllNodes(sectionTree);//expand all node
						}
					});
				}
			}).start();
		}else if(e.getSource() == guardLabel){
			new Thread(new Runnable(){
				public void run(){
					SwingUtilities.invokeLater(new Runnable(){
						public void run(){
							if(e.getButton() == MouseEvent.BUTTON3){//右键

							}else if(e.getButton() == MouseEvent.BUTTON1){
								if(!tabMap.get("Guard")){
									tabMap.put("Guard", true);
									centerPanel.add("Guard",createGuardPanel());
								}	
								cardLayout.show(centerPanel, "Guard");
								btnSwitch(e.getSource(), "1");
							}
							
							clearAllTag();
							
							adjustToolBarWidth();		
						}
					});
				}
			}).start();
		}
		else if(e.getSource() ==visitLabel)
		{
			if(e.getButton() == MouseEvent.BUTTON1){//左键
				if(!tabMap.get("visit")){
					tabMap.put("visit", true);
					centerPanel.add("visit",createvisitPanel());
				}	
				cardLayout.show(centerPanel, "visit");
				btnSwitch(e.getSource(), "1");
			}		
			currentTree = zhidiaoSYSGuardTree;
			// A cancelled java.util.Timer cannot schedule again. Clearing the field afterwards
			// marks that the previous timer is gone.
			if(previousTimer != null){
				previousTimer.cancel();
				previousTimer = null;
			}
			
			tabRowIndex = 5;
			tabColIndex = 0;
			
			clearAllTag();
			
			// The visit card is switched synchronously here, so the layout is validated before the
			// toolbar width is adjusted.
			validate();
			
			adjustToolBarWidth();
		}
	}

}
