/*
 * Dockable topic view that embeds a picture browser and shows the picture named by its view
 * parameters. refreshView removes any previously embedded browser, reads the file, context, app
 * and argument parameters and calls initBrowser again. A picture can also be opened by dropping a
 * "folder:file" or "folder:file:arg" string. Each refresh hides the title bar unless
 * showTopicTitleBar is "1" in sys_VersionConfig.properties; otherwise the bar gets a popup menu
 * and, when history saving is enabled, back and forward labels that notifyChange refreshes.
 * Title-bar changes go through invokeLater because the bar may not exist yet when they are
 * requested.
 */
package syrilia.browser.docking;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

import net.infonode.docking.internal.ViewTitleBar;

import syrilia.IBrowser;
import syrilia.UtilIcon;
import syrilia.browser.event.BrowserEvent;
import syrilia.browser.manager.BrowserFileHistoryManager;
import syrilia.util.FileInfo;

import support.SystemConfig;

/***
 * 自定义的主题视图
 *
 */
public class CustomizeTopicView extends DockingDrawPanelTopicView {
	private static final long serialVersionUID = -4325643948027006527L;
	List<String> picList;
	String currentPic;
	//是否能在当前主题视图(不需要考虑是否是多实例)上保存打开历史记录
	private boolean topicCanSaveOpenHistory;
	/**
	 * Set once the title bar's listener is installed, so the repeated calls from the constructors
	 * and from each refresh add it only once.
	 */
	private MouseListener popupMenuHandler;
	/**
	 * Picture file name from the last refresh, shown by the popup's menu item.
	 */
	private String graphName = null;
	/**
	 * Built lazily on the first title-bar press or release and reused afterwards.
	 */
	private JPopupMenu popup;

	public CustomizeTopicView(IBrowser browser) {
		super("定制画面主题", null, null, browser);
		this.addBarPopupListener();
	}

	public CustomizeTopicView(IBrowser browser,String folderName,String fileName,String fileType) {
		this("定制画面主题",null,null,browser,new FileInfo(folderName,fileName,fileType));
	}

	public CustomizeTopicView(String arg0, Icon arg1, Component arg2,IBrowser browser,FileInfo fInfo) {
		super(arg0, arg1, arg2,browser);
		// A view titled 时钟 places its picture at the west edge instead of the center.
		if("时钟".equals(arg0)){
			super.initBrowser(fInfo, null, null,BorderLayout.WEST);
		}else
			super.initBrowser(fInfo, null, null,BorderLayout.CENTER);
		if(browser!=null){
			browser.registorDropReceiver(this);
		}
		this.addBarPopupListener();
	}

	public void refreshView() {

		getWindowProperties().setUndockEnabled(false);
		if (browser.getApplicationProperty().isUseSpecialUI()){
			//修正标题颜色问题
			getViewProperties().getViewTitleBarProperties().getNormalProperties().getComponentProperties().setForegroundColor(Color.black);
		}

		super.refreshView();

		// The old embedded browser is removed from the view and the field cleared before
		// initBrowser runs again with the current parameters.
		if(browserEmbeded != null){
			removeComponent(browserEmbeded);
			this.update();
			this.updateUI();
			browserEmbeded = null;
		}

		String defaultFile = (String)getParaValue(ViewParaManager.CTV_FILE_NAME);
		graphName = defaultFile;
		String defaultContext = (String)getParaValue(ViewParaManager.CTV_CONTEXT_ID);
		String defaultBob = (String)getParaValue(ViewParaManager.CTV_BOB_ID);
		Vector argsVector = (Vector)getParaValue(ViewParaManager.CTV_ARGS);

		String title = (String)getParaValue(ViewParaManager.COMMAN_TITLE);
		this.topicCanSaveOpenHistory = browser.getApplicationProperty().isTopicCanSaveOpenHistory();
		// For the 时钟 title the layout position passed is the string NULL rather than CENTER.
		if("时钟".equals(title)){
			super.initBrowser(new FileInfo(defaultFile),defaultContext, defaultBob,argsVector,"NULL");
		}else{
			super.initBrowser( new FileInfo(defaultFile),defaultContext, defaultBob,argsVector,BorderLayout.CENTER);
		}

		if(browser!=null){
			browser.registorDropReceiver(this);
		}

		setOpaque(false);
		setBorder(null);

		browser.getBrowserExtTool().setStyleForSpecialTitle(title);

		// 标题栏只有在配置项 showTopicTitleBar 为 1 时才显示
		Object configValue = SystemConfig.getConfigFileProperties("sys_VersionConfig.properties").get("showTopicTitleBar");
		// A missing value, or anything other than exactly "1" such as "true" or "0", hides the
		// bar.
		if ( configValue == null || (!String.valueOf(configValue).equals("1")) )
		{
			hideTitleBar();
		}
		else
		{
			addBarPopupListener();

			// Passing true adds both history labels hidden; notifyChange later sets their state
			// from the history lists.
			if (topicCanSaveOpenHistory)
				updateTitleBar(true);
		}
	}

	private void hideTitleBar()
	{
		SwingUtilities.invokeLater(new Runnable() {

			@Override
			public void run() {
				ViewTitleBar titleBar = getTitleBar();
				if (titleBar != null)
				{
					titleBar.setVisible(false);
				}

			}
		});

	}

	private void addBarPopupListener()
	{
		SwingUtilities.invokeLater(new Runnable() {

			@Override
			public void run() {
				ViewTitleBar titleBar = getTitleBar();
				// If the bar is still missing, the handler stays null, so the next call tries
				// again.
				if (titleBar != null && popupMenuHandler == null)
				{
					popupMenuHandler = this.createMouseListener();
					titleBar.addMouseListener(popupMenuHandler);
				}

			}

			private MouseListener createMouseListener()
			{
				return new MouseListener() {

					// Both press and release show the menu because isPopupTrigger is true on press
					// on some platforms and on release on others.
					@Override
					public void mouseReleased(MouseEvent e) {
						createPopupMenu();
						this.showMenu(e);
					}

					@Override
					public void mousePressed(MouseEvent e) {
						createPopupMenu();
						this.showMenu(e);
					}

					@Override
					public void mouseExited(MouseEvent e) {
					}

					@Override
					public void mouseEntered(MouseEvent e) {
					}

					@Override
					public void mouseClicked(MouseEvent e) {
					}

					private void showMenu(MouseEvent e) {
						if (e.isPopupTrigger())
				            popup.show(CustomizeTopicView.this, e.getX(), e.getY());
					}

				};
			}

		});
	}

	private void createPopupMenu() {
		if (popup == null) {
		    popup = new JPopupMenu();
		    JMenuItem menuItem = new JMenuItem("画面名称");
		    popup.add(menuItem);

		    menuItem.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					JOptionPane.showInputDialog("graph name", graphName);
				}
		    });
		}
	}

	public void browserEventPerformed(BrowserEvent event){
		super.browserEventPerformed(event);
	}

	public void initCustomizeArgs() {
		super.initCustomizeArgs();
		addPara(ViewParaManager.CTV_FILE_NAME,"画面文件名",String.class);
		// The context and app defaults are the ones current when the parameters are declared, not
		// when the view refreshes.
		addPara(ViewParaManager.CTV_CONTEXT_ID,"场景名",browser.getContextManager().getCurrentContext().getContextName(),String.class);
		addPara(ViewParaManager.CTV_BOB_ID,"应用名",browser.getContextManager().getCurrentApp().getAppName(),String.class);
		addPara(ViewParaManager.CTV_ARGS,"画面参数",Vector.class);
		addPara(ViewParaManager.CTV_NEED_FORWORD,"返回箭头",String.class);
	}

	/**
	 * Stops the embedded browser and then each data source it has: real-time fetching, the redraw
	 * manager's data, historical fetching and the embedded-panel refresher. Absent parts are
	 * skipped, and nothing happens without an embedded browser.
	 */
	public void stopRefreshData(){
		if (browserEmbeded != null){
			browserEmbeded.stop();
			if(browserEmbeded.getDrawPanel().getManager().get_GetData() != null){
				browserEmbeded.getDrawPanel().getManager().get_GetData().stopGetData();
			}
			if(browserEmbeded.getDrawPanel().getManager().getRedrawManager() != null
					&& browserEmbeded.getDrawPanel().getManager().getRedrawManager().getVm().getData() != null){
				browserEmbeded.getDrawPanel().getManager().getRedrawManager().getVm().getData().stopGetData();
			}

			if(browserEmbeded.getDrawPanel().getManager().get_GetHisData() != null){
				browserEmbeded.getDrawPanel().getManager().get_GetHisData().setRunning(false);
			}

			browserEmbeded.getDrawPanel().getManager().stopEmbedPanelRefresher();
		}
	}

	public void drop(DropTargetDropEvent dtde) {
		Vector v = new Vector();
		dtde.acceptDrop(DnDConstants.ACTION_COPY);
		String dragString = null;
		// With no recognised drag key the drop is still accepted and completed, but nothing is
		// opened.
		if (getDragKeySet(dtde) != null){
		try {
			dragString = getDragString(dtde);
			if (dragString != null){
				// Two parts give folder and file, e.g. "dir:main.g"; three parts, e.g.
				// "dir:main.g:x", also pass x as the only picture argument. Any other count opens
				// nothing.
				String[] fileLoca = dragString.split(":");
				if(fileLoca.length == 2){
					String defaultFile = fileLoca[0];
					String defaultFileName = fileLoca[1];
					FileInfo file = new FileInfo(defaultFile,defaultFileName);
					browserEmbeded.openPicture(file);
				}else if(fileLoca.length == 3){
					String defaultFile = fileLoca[0];
					String defaultFileName = fileLoca[1];
					v.add(fileLoca[2]);
					FileInfo file = new FileInfo(defaultFile,defaultFileName);
					browserEmbeded.openPicture(file,v);
				}
				}
			} catch (Exception e) {
			e.printStackTrace();
		}
		}
		// The drop is reported complete and the browser repainted even when parsing or opening
		// failed.
		dtde.dropComplete(true);

		browser.redrawAndRepaint();
	}

	public Container getContainer() {
		// Prefers the docking window parent; before docking it falls back to the embedded browser,
		// which is cast to Container.
		Object manager = getWindowParent();
		if( manager == null )
			manager = this.browserEmbeded;
		return (Container) manager;
	}

	/**
	 * Painting is wanted only while the view is visible.
	 */
	public boolean needPaint() {
		if (!isVisible())
			return false;
		return true;
	}

	/**
	 * Refreshes the back and forward labels only when history saving was enabled at the last
	 * refresh.
	 */
	public void notifyChange(){
		if (topicCanSaveOpenHistory)
		{
			this.updateTitleBar(false);
		}
	}

	private void updateTitleBar(final boolean isInitial)
	{
		SwingUtilities.invokeLater(new Runnable() {

			@Override
			public void run() {
				System.out.println("update title bar ================");
				    List<Component> comList = new ArrayList<Component>();
				    // Back label: clicking steps back in the embedded browser's topic history.
				    final JLabel btn = new JLabel("");
				    comList.add(btn);
				    btn.addMouseListener(new MouseAdapter() {
				    	public void mouseClicked(MouseEvent me) {
				    		browserEmbeded.getHistoryManager().backForTopic();
				    	}
				    });

				    // Each label is hidden when isInitial is true or both history lists are empty.
				    // Otherwise it is visible, and enabled only if its own list has entries, with
				    // the same icon either way. E.g. back size 2, forward 0: back is enabled,
				    // forward is shown but disabled.
				    if (!isInitial)
				    {
					    BrowserFileHistoryManager historyManager = browserEmbeded.getHistoryManager();
					    if (historyManager.getBackListSize() == 0 && historyManager.getForwardListSize() == 0)
					    {
					    	btn.setVisible(false);
					    }
					    else
					    {
					    	btn.setVisible(true);
						    if (historyManager.getBackListSize() != 0)
						    {
						    	btn.setEnabled(true);
						    	btn.setIcon(UtilIcon.createIcon("gotoBackword.png"));
						    }
						    else
						    {
						    	btn.setEnabled(false);
						    	btn.setIcon(UtilIcon.createIcon("gotoBackword.png"));
						    }
					    }
				    }
				    else
				    {
				    	btn.setVisible(false);
				    }

				    final JLabel btn1 = new JLabel("");
					comList.add(btn1);
				    btn1.addMouseListener(new MouseAdapter() {
				    	public void mouseClicked(MouseEvent me) {
				    		browserEmbeded.getHistoryManager().forwardForTopic();
				    	}
				    });
				    if (!isInitial)
				    {
				    	BrowserFileHistoryManager historyManager = browserEmbeded.getHistoryManager();
					    if (historyManager.getBackListSize() == 0 && historyManager.getForwardListSize() == 0)
					    {
					    	btn1.setVisible(false);
					    }
					    else
					    {
					    	btn1.setVisible(true);

						    if (historyManager.getForwardListSize() != 0)
						    {
						    	btn1.setEnabled(true);
						    	btn1.setIcon(UtilIcon.createIcon("gotoForword.png"));
						    }
						    else
						    {
						    	btn1.setEnabled(false);
						    	btn1.setIcon(UtilIcon.createIcon("gotoForword.png"));
						    }
					    }
				    }
				    else
				    {
				    	btn1.setVisible(false);
				    }

					// The two labels are handed to the title bar in back-then-forward order;
					// without a bar nothing is shown.
					if(getTitleBar()!=null)
						getTitleBar().updateCustomBarComponents(comList);
			}

		});
	}




}
