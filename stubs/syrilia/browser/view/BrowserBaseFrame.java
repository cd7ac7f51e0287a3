// Stand-in for the platform's browser frame: a window implementing IBrowser with the picture panel and the project's RootContainer as docking area, and the menu of the menu files.
package syrilia.browser.view;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetAdapter;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.FileNotFoundException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.TransferHandler;

import context.App;
import context.Context;
import net.infonode.docking.DockingWindow;
import net.infonode.docking.SplitWindow;
import net.infonode.docking.TabWindow;
import net.infonode.docking.View;
import support.SystemConfig;
import syrilia.Browser;
import syrilia.IBrowser;
import syrilia.IBrowserManager;
import syrilia.PicGlobals;
import syrilia.browser.ApplicationProperty;
import syrilia.browser.BrowserExtTool;
import syrilia.browser.FileProperty;
import syrilia.browser.docking.RootContainer;
import syrilia.browser.event.BrowserEvent;
import syrilia.browser.event.BrowserEventListener;
import syrilia.browser.event.BrowserEventManager;
import syrilia.browser.manager.ContextManager;
import syrilia.browser.ui.windowlayout.SingleLayout;
import syrilia.browser.visual.tagrender.GroupRenderInfo;
import syrilia.browser.visual.tagrender.RelatingAlarmInfo;
import syrilia.dynamic.DBlinkage;
import syrilia.fig.Fig;
import syrilia.fig.FigCircuitry;
import syrilia.fig.OuterLink;
import syrilia.picture.interaction.FigLay;
import syrilia.util.FileInfo;

public class BrowserBaseFrame extends JFrame implements IBrowser {

	/** Event code sent when a picture opens. */
	public static final int PICTURE_OPENED = 2;
	/** Event code sent when a click selects a figure (getSelectedFigs gives it). */
	public static final int FIGURE_SELECTED = 18;

	private Browser picture = new Browser(this);
	private JScrollPane drawScrollPane = new JScrollPane(picture);
	private View pictureView;
	private RootContainer rootContainer;
	private TabWindow topicTabs;
	private ContextManager contextManager;
	private String domainName;
	private ApplicationProperty applicationProperty = new ApplicationProperty();
	private SingleLayout singleLayout;
	private Hashtable hCtgTideAnalyse;
	private boolean getData = true;
	private int topicMode;
	private String layoutFlg;
	private double dispZoomFactor = 1.0;
	private OuterLink outerLink;
	private java.awt.Frame alarmFrame;
	private boolean keepLocate;

	public BrowserBaseFrame(String name, String contextName, String appName, String domain) {
		super("画面浏览器 - " + name);
		setName(name);
		domainName = domain;
		Context ctx = Context.getContext(contextName);
		contextManager = new ContextManager(ctx != null ? ctx : new Context(contextName, contextName), new App(appName));
		pictureView = new PictureView(this);
		rootContainer = new RootContainer(this);
		rootContainer.setWindow(pictureView);
		getContentPane().add(rootContainer, BorderLayout.CENTER);
		picture.setTransferHandler(new TransferHandler() {
			public int getSourceActions(JComponent c) {
				return COPY;
			}

			protected Transferable createTransferable(JComponent c) {
				Fig f = picture.getJumpedFig();
				return f == null ? null : new StringSelection(String.valueOf(f.getId()));
			}
		});
		// a press marks the figure under the mouse, a click (no drag) selects it; dragging it carries its id to a docking view
		picture.addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent e) {
				for (Fig f : picture.getAllFigs())
					if (f.isSelectOn(e.getX() / picture.getZoom(), e.getY() / picture.getZoom(), 3)) {
						picture.jumpTo(f);
						return;
					}
			}

			public void mouseClicked(MouseEvent e) {
				Fig f = picture.getJumpedFig();
				if (f != null && f.isSelectOn(e.getX() / picture.getZoom(), e.getY() / picture.getZoom(), 3))
					fireBrowserEvent(createBrowserEvent(FIGURE_SELECTED));
			}
		});
		picture.addMouseMotionListener(new MouseAdapter() {
			public void mouseDragged(MouseEvent e) {
				if (picture.getJumpedFig() != null)
					picture.getTransferHandler().exportAsDrag(picture, e, TransferHandler.COPY);
			}
		});
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		IBrowserManager.getInstance().add(this);
	}

	public Browser getPictureBrowser() {
		return picture;
	}

	/** Docks a view beside the picture (or the loaded layout, which stays): the first in a tab area to the right, later ones as tabs of it. */
	public void dock(DockingWindow view) {
		if (topicTabs == null || topicTabs.getRootWindow() != rootContainer) {
			topicTabs = new TabWindow(view);
			rootContainer.setWindow(new SplitWindow(true, 0.55f, rootContainer.getWindow() != null ? rootContainer.getWindow() : pictureView, topicTabs));
		} else
			topicTabs.addTab(view);
		view.restoreFocus();
	}

	void setPictureView(View v) {
		pictureView = v;
		topicTabs = null;
	}

	// window
	public JFrame getAncestorFrame() { return this; }
	public JScrollPane getDrawScrollPane() { return drawScrollPane; }
	public RootContainer getRootContainer() { return rootContainer; }

	/** The receiver (a component with drop(DropTargetDropEvent)) gets the figure ids dragged from the picture. */
	public void registorDropReceiver(final Object receiver) {
		if (!(receiver instanceof Component)) return;
		final Method drop;
		try {
			drop = receiver.getClass().getMethod("drop", DropTargetDropEvent.class);
		} catch (NoSuchMethodException e) {
			return;
		}
		new DropTarget((Component) receiver, new DropTargetAdapter() {
			public void drop(DropTargetDropEvent dtde) {
				try {
					drop.invoke(receiver, dtde);
				} catch (ReflectiveOperationException e) {
					e.printStackTrace();
					dtde.rejectDrop();
				}
			}
		});
	}

	public void setTopicMode(int mode) { topicMode = mode; }
	public int getTopicMode() { return topicMode; }

	/** Closes every docked view; the picture stays. */
	public void closeAllTopic() {
		if (topicTabs != null) topicTabs.close();
		topicTabs = null;
		rootContainer.setWindow(pictureView);
	}

	public void setLayoutFlg(String flg) { layoutFlg = flg; }
	public String getLayoutFlg() { return layoutFlg; }
	public SingleLayout getSingleLayout() { return singleLayout; }
	public void setSingleLayout(SingleLayout l) { singleLayout = l; }
	public void showContourDialog(boolean show) { }
	public void contourshowDestroy() { }
	public java.awt.Container getContainer() { return this; }
	public boolean isFullScreen() { return getExtendedState() == MAXIMIZED_BOTH; }
	public boolean is3DShow() { return false; }
	/** The arguments the frame was opened with: its context and app. */
	public String getArgs() { return contextManager.getCurrentContext().getContextName() + "," + getAppName(); }
	/** Refresh period of the picture's data, in seconds (setting browser.flushCycle). */
	public int getFlushCycle() { return Integer.parseInt(SystemConfig.getStandinProperty("browser.flushCycle", "5").trim()); }

	@SuppressWarnings("unchecked")
	public <T extends java.awt.Frame> T getAlarmFrame() {
		if (alarmFrame == null) {
			try {
				alarmFrame = (java.awt.Frame) Class.forName("syrilia.realtimealarm.AlarmFrame").getConstructor().newInstance();
				alarmFrame.getClass().getMethod("setBrowserBaseFrame", BrowserBaseFrame.class).invoke(alarmFrame, this);
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException("alarm window", e);
			}
		}
		return (T) alarmFrame;
	}

	/** Each entry's layout (layoutfiles/) and picture in a frame of its own (this one first), placed at the entry's bounds. */
	public void openBigScreen(List<?> infos) {
		for (int i = 0; i < infos.size(); i++) {
			Object info = infos.get(i);
			try {
				String pic = (String) info.getClass().getMethod("getPicFile").invoke(info);
				java.awt.Rectangle r = (java.awt.Rectangle) info.getClass().getMethod("getBounds").invoke(info);
				IBrowser b = i == 0 ? this : IBrowserManager.getInstance().getBrowserBaseFrameAt(i);
				if (b == null) b = IBrowserManager.getInstance().getNewFrameBrowser(getContextManager().getCurrentContext().getContextName(), getAppName(), domainName, null, i);
				String layout = (String) info.getClass().getMethod("getLayoutFile").invoke(info);
				if (layout != null && layout.length() > 0)
					syrilia.browser.docking.dockingviewctrls.DockingCtrlTool.localOpen(b, new java.io.File(SystemConfig.getSystemWorkingDir() + "layoutfiles/" + layout));
				b.openPicture(new FileInfo(pic));
				if (r != null) b.getAncestorFrame().setBounds(r);
			} catch (Exception e) {
				System.out.println("big screen " + i + ": " + e);
			}
		}
	}

	// context
	public ContextManager getContextManager() { return contextManager; }
	public App getCurrentApp() { return contextManager.getCurrentApp(); }
	public String getAppName() { return getCurrentApp().getAppName(); }
	public String getDomainName() { return domainName; }
	public ApplicationProperty getApplicationProperty() { return applicationProperty; }

	/** The map folder of the open picture: the folder the picture file is in. */
	public FileProperty getFileProperty() {
		return new FileProperty(picture.getFileInfo() == null ? null : picture.getFileInfo().getFolder());
	}

	// picture
	public void openPicture(FileInfo fileInfo) throws FileNotFoundException {
		picture.load(fileInfo);
		fireBrowserEvent(createBrowserEvent(PICTURE_OPENED));
	}

	/** Opens the page of the setting browser.defaultPage. */
	public void openDefaultPage() {
		try {
			openPicture(PicGlobals.getDefaultPageFileInfo());
		} catch (FileNotFoundException e) {
			System.out.println("default page: " + e.getMessage());
		}
	}

	public FileInfo getFileInfo() { return picture.getFileInfo(); }
	public FigLay getCurrentFigLay() { return picture.getFigLay(); }
	public int getCurrentFigLayNumber() { return 0; }

	/** The marked (clicked or jumped-to) figure, if any. */
	public ArrayList<Fig> getSelectedFigs() {
		ArrayList<Fig> l = new ArrayList<Fig>();
		if (picture.getJumpedFig() != null) l.add(picture.getJumpedFig());
		return l;
	}
	public ArrayList<Fig> getAllFigs() { return picture.getAllFigs(); }
	public ArrayList<Fig> getAllVisibledFigs() { return picture.getAllVisibledFigs(); }
	public Map<Long, Fig> getIndexFigs() { return picture.getIndexFigs(); }
	public Fig getFig(String recordName) { return picture.getFig(recordName); }

	public Fig getFigbyFigId(String figId) {
		try {
			return picture.getFigById(Long.parseLong(figId.trim()));
		} catch (NumberFormatException e) {
			return null;
		}
	}

	public FigCircuitry findFigCircuitry(String recordName) {
		Fig f = picture.getFig(recordName);
		return f instanceof FigCircuitry ? (FigCircuitry) f : null;
	}

	/** The figure of a transformer winding record: found as any other record's figure. */
	public Fig getTranformFig(String recordName) { return picture.getFig(recordName); }

	/** The data links of the open picture's layers. */
	public ArrayList<DBlinkage> get_All_DBLinkages() {
		ArrayList<DBlinkage> l = new ArrayList<DBlinkage>();
		for (syrilia.picture.interaction.Flat f : picture.getFigLay().getFlats()) l.addAll(f.getDBLinkages());
		return l;
	}

	/** The figures tagged under the item. */
	public List<Fig> getFitGraph(String tagItem) { return picture.getTaggedFigs(tagItem); }

	public void addGraph(Fig fig, String tagItem) { picture.addTag(fig, null, fig.toString(), tagItem, null); }
	public void setOuterLink(Fig fig) { outerLink = fig.getOuterLink(); }
	public boolean isInitDataComplete() { return picture.getFileInfo() != null; }
	public boolean hasGetData() { return getData; }
	public void stopGetDataAndStartGetData() { getData = true; picture.repaint(); }
	public void setHCtgTideAnalyse(Hashtable h) { hCtgTideAnalyse = h; }
	public Hashtable getHCtgTideAnalyse() { return hCtgTideAnalyse; }
	public void redrawAndRepaint() { picture.repaint(); }
	public double getScreenScale() { return picture.getZoom(); }
	public void setScreenScale(double scale) { applicationProperty.setScreenScale(scale); }
	public double getDispZoomFactor() { return dispZoomFactor; }
	public void updateScreenScale() { picture.setZoom((float) applicationProperty.getScreenScale()); }
	public void setAutoScaleModeToCurrentMode() { updateScreenScale(); }
	public BrowserExtTool getBrowserExtTool() { return picture.getExtTool(); }

	// locate
	public void jumpToFig(Fig fig) { picture.jumpTo(fig); }
	public void jumpToFig(long figId) { picture.jumpTo(picture.getFigById(figId)); }
	public void jumpToFig(long figId, int mode) { jumpToFig(figId); }
	public void jumpToFig(String figId, int mode) { jumpToFig(getFigbyFigId(figId)); }
	public void jumpToFig(long figId, int mode, byte flash) { jumpToFig(figId); }
	public void cancelLocate() { picture.cancelJump(); }
	public void stopLocateThread() { keepLocate = false; }
	public boolean isKeepLocate() { return keepLocate; }
	public void setKeepLocate(boolean keep) { keepLocate = keep; }

	// tags
	public void createFigTag(Fig fig, String imageName, String tip) { picture.addTag(fig, imageName, tip, null, null); }

	public void createFigItemTag(Fig fig, String imageName, String tip, String item) { picture.addTag(fig, imageName, tip, item, null); }

	public void createSwitchableFigTag(Fig fig, String imageName, String tip, String item) {
		picture.addTag(fig, imageName, tip, item, null);
	}

	public void createSwitchableFigTag(Fig fig, String imageName, String tip, Map<String, List<Fig>> group, String key) {
		picture.addTag(fig, imageName, tip, key, group == null ? null : group.get(key));
	}

	public void removeFigTags() { picture.removeTags(null); }
	public void removeItemFigTags(String item) { picture.removeTags(item); }
	public void createGroupRender(GroupRenderInfo info) { picture.setGroupRender(info); }
	public void removeGroupRender() { picture.setGroupRender(null); }
	public void createRelatingAlarm(RelatingAlarmInfo main, List<RelatingAlarmInfo> relating) { picture.addRelatingAlarm(main, relating); }
	public void removeRelatingAlarmAndRemoveFigTags() { picture.removeTags(null); }

	// events
	public void addBrowserEventListener(BrowserEventListener l, int eventType) {
		BrowserEventManager.getInstance().addBrowserEventListener(l, eventType);
	}

	public void removeBrowserEventListener(BrowserEventListener l) {
		BrowserEventManager.getInstance().removeBrowserEventListener(l);
	}

	public BrowserEvent createBrowserEvent(int eventType) { return new BrowserEvent(this, eventType); }
	public void fireBrowserEvent(BrowserEvent e) { BrowserEventManager.getInstance().fireBrowserEvent(e); }

	public void dispose() {
		IBrowserManager.getInstance().remove(this);
		super.dispose();
	}
}
