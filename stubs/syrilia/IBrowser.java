// Stand-in for the platform host's browser interface: one picture window with its docking area, figures, tags and events.
package syrilia;

import java.awt.Point;
import java.awt.Component;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import javax.swing.JFrame;
import javax.swing.JScrollPane;

import context.App;
import syrilia.browser.ApplicationProperty;
import syrilia.browser.BrowserExtTool;
import syrilia.browser.FileProperty;
import syrilia.browser.docking.RootContainer;
import syrilia.browser.event.BrowserEvent;
import syrilia.browser.event.BrowserEventListener;
import syrilia.browser.manager.ContextManager;
import syrilia.browser.ui.windowlayout.SingleLayout;
import syrilia.browser.visual.tagrender.GroupRenderInfo;
import syrilia.browser.visual.tagrender.RelatingAlarmInfo;
import syrilia.dynamic.DBlinkage;
import syrilia.fig.Fig;
import syrilia.fig.FigCircuitry;
import syrilia.picture.interaction.FigLay;
import syrilia.util.FileInfo;

public interface IBrowser {

	// window
	JFrame getAncestorFrame();
	int getWidth();
	int getHeight();
	Point getLocationOnScreen();
	void repaint();
	void remove(Component c);
	JScrollPane getDrawScrollPane();
	RootContainer getRootContainer();
	void registorDropReceiver(Object receiver);
	void setTopicMode(int mode);
	void closeAllTopic();
	void setLayoutFlg(String flg);
	SingleLayout getSingleLayout();
	void showContourDialog(boolean show);
	void contourshowDestroy();
	java.awt.Container getContainer();
	java.awt.Dimension getPreferredSize();
	int getTopicMode();
	void setSingleLayout(SingleLayout layout);
	boolean isFullScreen();
	boolean is3DShow();
	String getArgs();
	int getFlushCycle();
	/** The browser's alarm window (the project's realtimealarm.AlarmFrame), made on first use. */
	<T extends java.awt.Frame> T getAlarmFrame();
	/** Opens pictures on the screens (the project's topics.PictureOpenInfo entries). */
	void openBigScreen(List<?> pictureOpenInfos);

	// context
	ContextManager getContextManager();
	App getCurrentApp();
	String getAppName();
	String getDomainName();
	ApplicationProperty getApplicationProperty();
	FileProperty getFileProperty();

	// picture
	void openPicture(FileInfo fileInfo) throws java.io.FileNotFoundException;
	void openDefaultPage();
	FileInfo getFileInfo();
	FigLay getCurrentFigLay();
	int getCurrentFigLayNumber();
	ArrayList<Fig> getSelectedFigs();
	ArrayList<Fig> getAllFigs();
	ArrayList<Fig> getAllVisibledFigs();
	Map<Long, Fig> getIndexFigs();
	Fig getFig(String recordName);
	Fig getFigbyFigId(String figId);
	FigCircuitry findFigCircuitry(String recordName);
	Fig getTranformFig(String recordName);
	ArrayList<DBlinkage> get_All_DBLinkages();
	List<Fig> getFitGraph(String tagItem);
	void addGraph(Fig fig, String tagItem);
	void setOuterLink(Fig fig);
	boolean isInitDataComplete();
	boolean hasGetData();
	void stopGetDataAndStartGetData();
	void setHCtgTideAnalyse(Hashtable h);
	Hashtable getHCtgTideAnalyse();
	void redrawAndRepaint();
	double getScreenScale();
	void setScreenScale(double scale);
	double getDispZoomFactor();
	void updateScreenScale();
	void setAutoScaleModeToCurrentMode();
	BrowserExtTool getBrowserExtTool();

	// locate
	void jumpToFig(Fig fig);
	void jumpToFig(long figId);
	void jumpToFig(long figId, int mode);
	void jumpToFig(String figId, int mode);
	void jumpToFig(long figId, int mode, byte flash);
	void cancelLocate();
	void stopLocateThread();
	boolean isKeepLocate();
	void setKeepLocate(boolean keep);

	// tags
	void createFigTag(Fig fig, String imageName, String tip);
	void createFigItemTag(Fig fig, String imageName, String tip, String item);
	void createSwitchableFigTag(Fig fig, String imageName, String tip, String item);
	void createSwitchableFigTag(Fig fig, String imageName, String tip, Map<String, List<Fig>> group, String key);
	void removeFigTags();
	void removeItemFigTags(String item);
	void createGroupRender(GroupRenderInfo info);
	void removeGroupRender();
	void createRelatingAlarm(RelatingAlarmInfo main, List<RelatingAlarmInfo> relating);
	void removeRelatingAlarmAndRemoveFigTags();

	// events
	void addBrowserEventListener(BrowserEventListener l, int eventType);
	void removeBrowserEventListener(BrowserEventListener l);
	BrowserEvent createBrowserEvent(int eventType);
	void fireBrowserEvent(BrowserEvent e);
}
