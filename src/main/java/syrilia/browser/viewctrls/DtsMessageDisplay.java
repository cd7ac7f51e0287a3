/*
 * Shows incoming DTS_MESSAGE events from the MidEventDispatcher in popup dialogs, and keeps that
 * subscription in step with which application the open browsers are running. The constructor
 * prepares the shared event-message dialog and subscribes a MessageThread, but only for the first
 * instance, because the static isDtsPop flag blocks later ones. Each event is moved onto the Swing
 * thread and turned into one table row. That row either opens a single-message popup (show type 3)
 * or is appended to the shared dialog, which is shown only while the static autoShowDialog flag is
 * on. A menu check item and a toolbar check box both drive that flag and mirror each other. Helper
 * methods dock a reflectively created view into the browser's root container.
 */
package syrilia.browser.viewctrls;

import dtsmsg.DisplayDtsMessageDialog;
import dtsmsg.DtsEventMessageDialog;
import dtsmsg.DtsEventMessagePanel;
import dtsmsg.DtsMessagePanel;
import dtsmsg.IdSwitchName;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import menueditor.EditMenuItem;

import net.infonode.docking.DockingWindow;
import net.infonode.docking.SplitWindow;
import net.infonode.docking.TabWindow;
import net.infonode.docking.View;

import syrilia.IBrowser;
import syrilia.IBrowserManager;
import syrilia.StartApplication;
import syrilia.browser.docking.RootContainer;
import syrilia.browser.docking.topics.BrowserView;
import syrilia.browser.event.BrowserEvent;
import syrilia.browser.event.BrowserEventListener;
import syrilia.browser.event.ChangeAppEvent;
import syrilia.util.ScreenTool;

import support.midEvent.MidEvent;
import support.midEvent.MidEventDispatcher;
import support.midEvent.MidEventInfo;
import support.midEvent.MidEventListener;
import support.midEvent.eventdefine.receive.DTS_MESSAGE;

import uiframework.tools.textFormater.DateTimeFormater;

public class DtsMessageDisplay extends ViewControllerBase implements BrowserEventListener{


	
	/**
	 * Static and public, so every instance and the application-change handler share and may
	 * replace one dialog reference.
	 */
	public static DtsEventMessageDialog dialog = null;  //实时事件ＤＴＳ提示框
	private static int WIDTH;
	private static int HEIGHT;
	/**
	 * Read by showDtsMessagePanel on every message; written only by the two check boxes.
	 */
	private static boolean autoShowDialog = false;// 是否自动弹出
	
	private static JCheckBox checkButton = null;//实时事件ＤＴＳ窗口复选框
	private static JCheckBoxMenuItem checkBoxMenuItem = null;
	private static final String POP_MESSAGE = "自动弹出消息";
	private static final int DTS_SRCTYPE = 1; //dts事件的类型
	private static final int SCADA_SRCTYPE = 2; //scada事件的类型
	private static final int ALL_SRCTYPE = 3; //全部
	private MessageThread messageThread;
	
	/**
	 * Set by registerDtsMessageEvent; static, so only the first constructed controller creates and
	 * subscribes a MessageThread, and later instances keep messageThread null.
	 */
	public static boolean isDtsPop = false;
	
	/**
	 * The dialog must exist before setAutoAdjustDialog runs, because that method reads its current
	 * size.
	 */
	public DtsMessageDisplay(IBrowser browser, EditMenuItem item) {
		super(browser, item);
		
		dialog = DtsEventMessageDialog.getSharedInstance(browser.getAncestorFrame());
		setAutoAdjustDialog();
		dialog.setTitlePanelStatus(false);
		dialog.setHelpButtonVisible(true); 
		dialog.setModal(false);
		dialog.setVisible(false);
		
		registerBrowserEvent();
		if(!isDtsPop)
			registerDtsMessageEvent();
	}
	
	/**
	 * Clamps the dialog's current size to the screen and centres it using the clamped values; a
	 * 1920x1080 screen and an 800x600 dialog give location (560, 240). The preferred size is set
	 * separately to the single-screen size minus 10 wide and 50 high, and the dialog's actual size
	 * is not set here.
	 */
	private void setAutoAdjustDialog()
	{
		Dimension screenSize = StartApplication.getCurrentScreenSize();
		Dimension dialogSize = dialog.getSize();
		if (dialogSize.height > screenSize.height) 
		{
			dialogSize.height = screenSize.height;
		}
		if (dialogSize.width > screenSize.width) 
		{
			dialogSize.width = screenSize.width;
		}
		Dimension d = new Dimension();
		d.setSize(ScreenTool.getSingleScreenSize().width - 10, ScreenTool.getSingleScreenSize().height - 50);
		dialog.setPreferredSize(d);
		dialog.setLocation((screenSize.width - dialogSize.width) / 2, (screenSize.height - dialogSize.height) / 2);
		
	}
	
	public void browserEventPerformed(BrowserEvent browserevent) {
	    
	    // 11: application changed
	    if(browserevent.getEventType() == ChangeAppEvent.CHANGE_APP){
	        
	        ChangeAppEvent appevent = (ChangeAppEvent)browserevent;
	        // The dialog is rebuilt only when it is null and the new application is dts or scada.
	        // Switching to any other application unsubscribes the message listener; switching
	        // back to dts or scada subscribes it again.
	        if( (appevent.getNewApp().getAppName().equals("dts") || appevent.getNewApp().getAppName().equals("scada")) && dialog==null){
                dialog = DtsEventMessageDialog.getSharedInstance(browser.getAncestorFrame());
                dialog.setTitlePanelStatus(false);
                dialog.setModal(false);
                dialog.setVisible(false);   
	        }else if(dialog != null && !appevent.getNewApp().getAppName().equals("dts") && !appevent.getNewApp().getAppName().equals("scada")){
	            MidEventDispatcher.getInstance().removeMidEventListener(messageThread);
	        
	        }else if(messageThread != null){
	            MidEventDispatcher.getInstance().removeMidEventListener(messageThread);
	            MidEventDispatcher.getInstance().addMidEventListener(messageThread, messageThread._dtsMsg);
	        }
	           
	    }
	    
	    // 14: application closed
	    if(browserevent.getEventType() == 14){
	        
	        // The listener is removed only when no open browser still runs dts or scada.
	        IBrowserManager ibr = IBrowserManager.getInstance();
	        
	        // Any open browser still on dts or scada returns early, leaving the subscription in
	        // place.
	        int count = ibr.getBaseFrameCount();
	        
	        for(int i =0; i<count; i++){
	            
	            IBrowser browser = ibr.getBrowserBaseFrameAt(i);
	            String appName = browser.getAppName();
	            if(appName.equals("dts") || appName.equals("scada"))
	                return;
	   
	        }
	        MidEventDispatcher.getInstance().removeMidEventListener(messageThread);
	    }
	   
	    
	}
	
	/**
	 * Subscribes to three browser event types; the handler acts on CHANGE_APP and 14 only.
	 */
	private void registerBrowserEvent() {
		browser.addBrowserEventListener(this, ChangeAppEvent.CHANGE_APP);
		browser.addBrowserEventListener(this, 2);
		browser.addBrowserEventListener(this, 14);
	}

	/**
	 * 注册DTS信息事件
	 * */
	private void registerDtsMessageEvent() {
		DTS_MESSAGE dtsMsg = new DTS_MESSAGE();
		String appName = browser.getContextManager().getCurrentContext().getContextName();
		String nodeName = browser.getContextManager().getCurrentContext().getNodeName();
		
		MidEventInfo info = new MidEventInfo(appName, nodeName, "", "DTS_MESSAGE", 1);
		info.setMessageChanel(250);
		dtsMsg.setEventInfo(info);
		messageThread = new MessageThread(dtsMsg);
		messageThread.start();
		isDtsPop = true;
	}

	/**
	 * Loads statistics.FramePanel by reflection through its IBrowser constructor, casts it to a
	 * View and docks it; each reflective failure is printed and the view is not added.
	 */
	private void putGraph() {
	    View view = null;
		try {
			Class clas = Class.forName("statistics.FramePanel");
			Class paramTypes[] = new Class[] { IBrowser.class};
	 	    Constructor constructor = clas.getConstructor(paramTypes);
	 	    Object arg[] = new Object[]{browser }; 
	 		Object retobj = constructor.newInstance(arg);
	 		view = (View)retobj;
			
			if(view != null){
				addWindow(view, browser.getRootContainer());
			}
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Does nothing if there is no container or the view is already in it; a detached view is first
	 * restored, and if that puts it back into this container, no further docking is done.
	 */
	private void addWindow(View browserView, RootContainer rootContainer) {
		if(rootContainer == null || browserView.getRootWindow() == rootContainer) 
			return;
		if(browserView.getRootWindow() == null) {
			browserView.restore();
			if(browserView.getRootWindow() == rootContainer) 
				return;
		}
		addToRootWindow(browserView, rootContainer);
	}

	/**
	 * An empty container takes the view directly. Under a split root, the first child holding no
	 * BrowserView is used, and the view becomes a tab there or in the first tab window found
	 * beneath it. Otherwise the root is wrapped in a new horizontal split with the view on the
	 * first side at a 0.25 divider.
	 */
	private void addToRootWindow(View browserView, RootContainer rootContainer) {
		if(rootContainer == null) return;
		DockingWindow dw = rootContainer.getWindow();
		if(dw == null)
			rootContainer.setWindow(browserView);
		else {
			if(dw instanceof SplitWindow) {
				DockingWindow inner = getDockingWindow(dw);
				if(inner instanceof TabWindow) {
					((TabWindow)inner).addTab(browserView);
					return;
				}
				TabWindow tabwindow = getFirstTabWindow(inner);
				if(tabwindow != null)
					tabwindow.addTab(browserView);
				else
					rootContainer.setWindow(new SplitWindow(true, 0.25f, browserView, dw));
			} else
				rootContainer.setWindow(new SplitWindow(true, 0.25f, browserView, dw));
		}
	}
	
	/**
	 * Depth-first search; a window with exactly one child counts as a leaf and is returned only if
	 * it is itself a TabWindow, without descending further.
	 */
	private TabWindow getFirstTabWindow(DockingWindow dw) {
		if (dw == null) return null;
		if(dw.getChildWindowCount() == 1) {
			if(dw instanceof TabWindow)
				return (TabWindow) dw;
			return null;
		}
		for (int i = 0; i < dw.getChildWindowCount(); i++) {
			TabWindow tabwindow = getFirstTabWindow(dw.getChildWindow(i));
			if(tabwindow != null)
				return tabwindow;
		}
		return null;
	}

	/**
	 * Returns the first child that holds no BrowserView, falling back to child 0 when every child
	 * holds one, and returns dw itself when it has no children.
	 */
	private DockingWindow getDockingWindow(DockingWindow dw) {
		if(dw == null || dw.getChildWindowCount() == 0) return dw;
		DockingWindow tmp = dw.getChildWindow(0);
		for (int i = 0; i < dw.getChildWindowCount(); i++) {
			DockingWindow w = dw.getChildWindow(i);
			if(!containsBrowserView(w)) {
				tmp = w;
				break;
			}
		}
		return tmp;
	}

	/**
	 * A window with no children counts only if it is itself a BrowserView; otherwise any matching
	 * descendant makes the result true.
	 */
	private boolean containsBrowserView(DockingWindow dw) {
		if(dw.getChildWindowCount() == 0)
			return dw instanceof BrowserView ? true : false;
		for (int i = 0; i < dw.getChildWindowCount(); i++) {
			if(containsBrowserView(dw.getChildWindow(i)))
				return true;
		}
		return false;
	}

	
	class MessageThread extends Thread implements MidEventListener {
		
		private String DEFAULT_APPNAME = "";
		private DTS_MESSAGE _dtsMsg;
		/**
		 * Show type meaning "store the row silently", checked in showDtsMessagePanel and also
		 * written into each row.
		 */
		private final static int AUTO_POP = 0;
		
		public MessageThread(DTS_MESSAGE dtsMsg){
			_dtsMsg = dtsMsg;
		}
		
		public void run(){
			MidEventDispatcher.getInstance().addMidEventListener(this, _dtsMsg);
		}
		
		public void removeDtsMessageEventListener(){
		    MidEventDispatcher.getInstance().removeMidEventListener(this);
		}
		
		
		public void midEventPerformed(final MidEvent midevent) {
			// Events arrive on the dispatcher's thread; the dialogs and panels are built and shown
			// on the Swing event thread.
			if (!SwingUtilities.isEventDispatchThread()) {
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						midEventPerformed(midevent);
					}
				});
				return;
			}
		
			// On the Swing thread from here on, so building and showing the dialogs below needs no
			// further hand-off.
			DtsEventMessageDialog mdialog = null;
			DTS_MESSAGE dtsMsg = (DTS_MESSAGE)midevent;
			long id = dtsMsg.getId();
			long msgtm = dtsMsg.getMsgtm();               //以秒为单位的信息时间
			int  msgtmms = dtsMsg.getMsgtmms();         // 以毫秒为单位，填充msgtm后的时间
			int showType = dtsMsg.getShowType();
			int multiFlg = dtsMsg.getMultiflg();
			int srcType = dtsMsg.getSrcType();
			dtsMsg.getSrcType2();
			dtsMsg.getSrcStKid();
			String srcStName = dtsMsg.getSrcStName();
			dtsMsg.getSrcDevKid();
			String srcDevNameString = dtsMsg.getSrcDevName();
			dtsMsg.getSrcHost();
			dtsMsg.getSrcProc();
			int keepTm = dtsMsg.getKeepTm();
			String content = dtsMsg.getContent();
			dtsMsg.getChecked();
			
			System.out.println("lastMultiFlg::::::");
			
			System.out.println("msgtm:::" + msgtm);
			System.out.println("showtype::::" + showType);
			System.out.println("content:::" + content);
			System.out.println("srctype::::::" + srcType);
			System.out.println("keeptm:::" + keepTm);
			System.out.println("multiflg::::" + multiFlg);
			System.out.println("srcStName::::::" + srcStName);
			System.out.println("msgtmms::::::" + msgtmms);
		
			// Row layout, in order: time text, source type name, station name, content, device
			// name, show type, AUTO_POP, id. The time is the seconds value formatted as text plus
			// ":" and the milliseconds, so msgtmms 250 ends in ":250". The row is wrapped in an
			// outer vector as a single-row table.
			DateTimeFormater formatT = new DateTimeFormater("yyyy-MM-dd HH:mm:ss");
			java.util.Vector datevect = new java.util.Vector();
			java.util.Vector datevect2 = new java.util.Vector();
			datevect2.add(formatT.format(msgtm + "") + ":" + msgtmms);
			datevect2.add(IdSwitchName.getSrctypeName(srcType));
			datevect2.add(srcStName);
			datevect2.add(content);
			datevect2.add(srcDevNameString);
			datevect2.add(showType);
			datevect2.add(MessageThread.AUTO_POP);
			datevect2.add(id);
			System.err.println("id:::::" + id);
			datevect.add(datevect2);

			IBrowserManager brs = IBrowserManager.getInstance();
			int count = brs.getBaseFrameCount();
			IBrowser ibr = null;
	        String appName = "";

	        // Each pass overwrites ibr and appName, so both end up holding the values of the last
	        // browser in the manager.
	        for(int i =0; i<count; i++){
	            
	            IBrowser browser = brs.getBrowserBaseFrameAt(i);
	             appName = browser.getAppName();
	            
	            ibr = browser;
	   
	        }

			mdialog = DtsEventMessageDialog.getSharedInstance(ibr.getAncestorFrame());	
			DisplayDtsMessageDialog dispDialog = DisplayDtsMessageDialog.getSharedInstance(ibr);
			DtsMessagePanel dpanel = null;
			// && binds tighter than ||: the popup appears for a SCADA source under a scada
			// application, a DTS source under a dts application, or source type 3 under any
			// application.
			if (showType == ALL_SRCTYPE){
			 if ((SCADA_SRCTYPE == srcType) && appName.equals("scada") || (DTS_SRCTYPE == srcType)
                        && appName.equals("dts") || (ALL_SRCTYPE == srcType)) {
					popMessage(msgtmms,srcDevNameString, content, dispDialog, dpanel, keepTm);
				}
			}else {
				showDtsMessagePanel(showType, keepTm, datevect, appName, mdialog);
			}
		}
		
		/**
		 * For any show type other than AUTO_POP, the row is added to the dialog's first content
		 * panel, creating that panel on the first message. The dialog is then shown only if
		 * autoShowDialog is on, and show type 1 also gets a title and an auto-close timer of
		 * keepTm. AUTO_POP rows are only stored, for viewing later.
		 */
		private void showDtsMessagePanel(int showType, int keepTm, 
				java.util.Vector datevect, String appName, DtsEventMessageDialog dialog) {

			if (showType != AUTO_POP) {
				if (dialog.getUIPlainDialogContent(0) == null)
					dialog.addUIPlainDialogContent(new DtsEventMessagePanel(datevect));
				else if (dialog.getUIPlainDialogContent(0) != null)
					((DtsEventMessagePanel) dialog.getUIPlainDialogContent(0)).addMessagevector(datevect);

				if (autoShowDialog) {
					if (showType == 1) {
						dialog.setTitle("提示信息");
						dialog.startAutoCloseThread(keepTm, dialog);
					}
					((DtsEventMessagePanel) dialog.getUIPlainDialogContent(0)).setShowPanel(appName);
					dialog.setVisible(true);
				}
			} else {
				if (dialog.getUIPlainDialogContent(0) == null)
					dialog.addUIPlainDialogContent(new DtsEventMessagePanel(datevect));
				else if (dialog.getUIPlainDialogContent(0) != null)
					((DtsEventMessagePanel) dialog.getUIPlainDialogContent(0)).addMessagevector(datevect);
			}			
			((DtsEventMessagePanel) dialog.getUIPlainDialogContent(0)).setShowPanel(appName);
		}
		
	}
	

	/**
	 * The dialog's first content is replaced on each call, so only the newest message is shown.
	 * The dpanel argument is overwritten, and a keepTm of 0 leaves the popup open until closed by
	 * hand.
	 */
	private void popMessage(int msgtmms,String srcDevNameString, String contentString, 
						DisplayDtsMessageDialog dispDialog, DtsMessagePanel dpanel, int keepTm) {
			
		if(dispDialog.getUIPlainDialogContent(0) != null){
				dispDialog.removeUIPlainDialogContent(0);
		}
		
		dpanel = new DtsMessagePanel(srcDevNameString, contentString,msgtmms);
		dispDialog.addUIPlainDialogContent(dpanel);
        dispDialog.setPreferredSize(new Dimension(500, 200));
        dispDialog.setConfirmButtonVisible(false);
        dispDialog.setAlwaysOnTop(true);
        dispDialog.setVisible(true);
        if(keepTm != 0)
        	dispDialog.startAutoCloseThread(keepTm, dispDialog);
	}

	/**
	 * Any type other than MENU or TOOLBAR returns null.
	 */
	protected JComponent createComponent(EditMenuItem emi, int type) {
		JComponent jcom = null;
		switch (type) {
		case MENU://menu
			jcom = getCheckBox();
			break;
		case TOOLBAR://toolbar
			JPanel tbDispMessagePanel = new JPanel();
			tbDispMessagePanel.add(getToggleButton());
			jcom = tbDispMessagePanel;
			break;
		}
		return jcom;
	}
		
	/**
	 * Created once and kept in a static field, so all controllers share one item. Toggling it
	 * copies the state to the toolbar check box if that exists and updates autoShowDialog.
	 */
	private JCheckBoxMenuItem getCheckBox() {
		if (checkBoxMenuItem == null) {
			checkBoxMenuItem = new JCheckBoxMenuItem();
			checkBoxMenuItem.setText(POP_MESSAGE);
			checkBoxMenuItem.setSelected(autoShowDialog);
			checkBoxMenuItem.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					if (checkButton != null)
						checkButton.setSelected(checkBoxMenuItem.isSelected());
					autoShowDialog = checkBoxMenuItem.isSelected();
				}
				
			});
		}
		return checkBoxMenuItem;
	}
	
	/**
	 * Mirror of getCheckBox for the toolbar: also lazily created and static, and it pushes its
	 * state to the menu item.
	 */
	private JCheckBox getToggleButton() {
		if (checkButton == null) {
			checkButton = new JCheckBox();
			checkButton.setText(POP_MESSAGE);
			checkButton.setSelected(autoShowDialog);
			checkButton.addActionListener(new ActionListener() {

				public void actionPerformed(ActionEvent e) {
					if (checkBoxMenuItem != null)
						checkBoxMenuItem.setSelected(checkButton.isSelected());
					autoShowDialog = checkButton.isSelected();
				}

			});
		}
		return checkButton;
	}



}
