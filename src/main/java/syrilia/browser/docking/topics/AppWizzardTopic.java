/*
 * Shows a row of icon buttons, one for each entry in a bundled XML resource, and switches the
 * browser to that entry's application and saved window layout when a button is clicked. The
 * constructor reads the XML into parallel lists, builds the buttons, and then maps each button to
 * its layout file and application name by list position. Buttons are placed only when a hierarchy
 * resize reaches ancestorResized. When they don't all fit, a sliding window of btnNum buttons sits
 * between two arrow buttons, and firstBtnIndex and lastBtnIndex track it. The alarm helpers and
 * TopicLoadTask turn an alarm record into topic parameters and load a layout in the background.
 */
package syrilia.browser.docking.topics;

import agency.MidLayerAccessException;

import context.App;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.HierarchyBoundsListener;
import java.awt.event.HierarchyEvent;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.CyclicBarrier;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;
import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

import net.infonode.docking.DockingWindow;

import org.dom4j.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;

import syrilia.IBrowser;
import syrilia.browser.control.AlarmMode;
import syrilia.browser.control.xml.LayoutConfigureHandler;
import syrilia.browser.control.xml.Param;
import syrilia.browser.control.xml.Transform;
import syrilia.browser.docking.DBUtility;
import syrilia.browser.docking.DockingBorderLayoutView;
import syrilia.browser.docking.RootContainer;
import syrilia.browser.manager.ContextManager;
import syrilia.browser.ui.windowlayout.SingleLayout;

import support.SystemConfig;

/**
 * The button row lives in btnPanel. The parallel lists btnNames, layoutPath, appSwitchNames,
 * iconNames and btns share one index per XML entry.
 */
public class AppWizzardTopic extends DockingBorderLayoutView implements
		ActionListener, HierarchyBoundsListener {

	private static final long serialVersionUID = -1129031612240745840L;
	private String topicName = "";
	private Map<String, Object> map = null;
	private String layoutId = "";
	/**
	 * Keyed by button so actionPerformed can go from the event source to the layout file name;
	 * appNameMap does the same for the application name.
	 */
	private Map<JButton, String> fileNameMap = new HashMap<JButton, String>();
	private Map<JButton, String> appNameMap = new HashMap<JButton, String>();
	Element root = null;
	
	ArrayList<JButton> btns = new ArrayList<JButton>();
	ArrayList<String> btnNames = new ArrayList<String>();
	ArrayList<String> layoutPath = new ArrayList<String>();
	ArrayList<String> appSwitchNames = new ArrayList<String>();
	ArrayList<String> iconNames = new ArrayList<String>();
	/**
	 * Used both as the FlowLayout horizontal gap and in the width arithmetic of setButtonsLayout,
	 * so the two stay in agreement.
	 */
	private int hgPadding = 20;
	JPanel btnPanel;
	ImageIcon imageIcon;
	JButton switchBtn1 = new JButton();
	JButton switchBtn = new JButton();
	/**
	 * Number of app buttons shown at once when the row is too narrow; set only by
	 * setButtonsLayout.
	 */
	int btnNum = 0;
	/**
	 * Must match the 40-pixel fixed width given to each app button in initMainPanel, or the fit
	 * calculation is off.
	 */
	int btnWidth = 40; 
	
	/**
	 * Inclusive bounds, as indexes into btns, of the app buttons currently shown between the
	 * arrows.
	 */
	int firstBtnIndex = 0;
	int lastBtnIndex = 0;
	/**
	 * Count of one, so the first FireLoad opens it for good; a CountDownLatch cannot be reset, so
	 * later loads on this instance see it already open.
	 */
	private CountDownLatch countDownLatch = new CountDownLatch(1);
	
	public AppWizzardTopic(IBrowser browser) {
		this("应用向导 ", null, null, browser);
	}

	public AppWizzardTopic(String title, Icon icon, Component component,
			IBrowser browser) {
		super(title, icon, component, browser);
		// initMainPanel must come first, because it fills layoutPath, appSwitchNames and btns,
		// which the loop below pairs up by index.
		initMainPanel();
		// Loops over layoutPath's size, which assumes every XML entry also produced a button and
		// an app name. If the XML could not be read, the lists are empty and no button is mapped.
		for(int i = 0; i < layoutPath.size(); i++){
			fileNameMap.put(btns.get(i), layoutPath.get(i));						
			appNameMap.put(btns.get(i), appSwitchNames.get(i));						
		}
		this.addHierarchyBoundsListener(this);		
	}

	/**
	 * Each child of the XML root becomes one button. Its name, layout, appSwitchName and iconName
	 * child texts are appended together so that index i in every list describes the same entry. A
	 * missing child adds null at that position. Parse and read errors are printed and leave the
	 * lists partly or wholly empty.
	 */
	private void getInfoFromXML(){
		InputStream inputStream = AppWizzardTopic.class.getResourceAsStream("/syrilia/browser/docking/topics/appWizzardTopic.xml");
		SAXBuilder ser = new SAXBuilder();
		org.jdom.Document document = null;
		List<org.jdom.Element> layoutList = null;
		try {
			document = ser.build(inputStream);
			org.jdom.Element root = document.getRootElement();
			layoutList = (List<org.jdom.Element>) root.getChildren();
			for(int i = 0; i < layoutList.size(); i++){
				org.jdom.Element layoutElement = layoutList.get(i);
				btnNames.add(layoutElement.getChildText("name"));
				layoutPath.add(layoutElement.getChildText("layout"));
				appSwitchNames.add(layoutElement.getChildText("appSwitchName"));
				iconNames.add(layoutElement.getChildText("iconName"));
			}
		} catch (JDOMException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Creates the buttons but doesn't add them to btnPanel. setButtonsLayout does that once the
	 * view is resized.
	 */
	public void initMainPanel() {
		btnPanel = new BgPanel();
		getInfoFromXML();
		
		String btnName = null;
		switchBtn.addActionListener(this);
		switchBtn1.addActionListener(this);
		// The arrow buttons are 16 pixels wide each, which is the 32 that setButtonsLayout
		// reserves for them.
		setFixedSize(switchBtn, 16, 14);
		setFixedSize(switchBtn1, 16, 14);
		switchBtn.setMargin(null);
		switchBtn.setBorder(BorderFactory.createEmptyBorder());
		switchBtn.setContentAreaFilled(false);		
        switchBtn.setIcon(getRightArrowIcon());
        switchBtn.setContentAreaFilled(false);                
        switchBtn1.setMargin(null);
        switchBtn1.setBorder(BorderFactory.createEmptyBorder());
        switchBtn1.setContentAreaFilled(false);
        switchBtn1.setIcon(getLeftArrowIcon());
        switchBtn1.setContentAreaFilled(false);                
        
		int iNum = btnNames.size();		
		for(int i = 0; i < iNum; i++){
			JButton btn = new JButton();
			// Fixed 40 by 56 size. The width here is the btnWidth value used in the fit test.
			this.setFixedSize(btn, 40, 56);
			btn.setIcon(getIcon(iconNames.get(i)));
			btn.setMargin(null);
			btn.setBorder(BorderFactory.createEmptyBorder());
			btn.setContentAreaFilled(false);
			btn.setFocusPainted(false);
			btns.add(btn);
			btn.addActionListener(this);
		}
		
		// Leading alignment with hgPadding between buttons and 5 pixels vertically.
		btnPanel.setLayout(new FlowLayout(FlowLayout.LEADING, hgPadding, 5));
		this.setLayout(new BorderLayout());
		this.add(btnPanel, BorderLayout.CENTER);		

	}
	
    /**
     * Loads a PNG from the topics resource folder by icon name. A read IOException is swallowed
     * and the ImageIcon is then built from a null image.
     */
    public ImageIcon getIcon(String iconName){
    	InputStream inputStream = AppWizzardTopic.class.getResourceAsStream("/syrilia/browser/docking/topics/" + iconName + ".png");
		BufferedImage bufferedImage = null;
		try {
			bufferedImage = ImageIO.read(inputStream);
		} catch (IOException e) {
		}
		return new ImageIcon(bufferedImage);
    }
    
	public ImageIcon getLeftArrowIcon() {
		InputStream inputStream = AppWizzardTopic.class
				.getResourceAsStream("/syrilia/browser/docking/topics/leftArrows.png");
		BufferedImage bufferedImage = null;
		try {
			bufferedImage = ImageIO.read(inputStream);
		} catch (IOException e) {
			System.err.println("图片读取错误");
		}
		return new ImageIcon(bufferedImage);
	}

	/**
	 * get right Arrows Icon
	 */
	public ImageIcon getRightArrowIcon() {
		InputStream inputStream = AppWizzardTopic.class
				.getResourceAsStream("/syrilia/browser/docking/topics/rightArrow.png");
		BufferedImage bufferedImage = null;
		try {
			bufferedImage = ImageIO.read(inputStream);
		} catch (IOException e) {
			System.err.println("箭头图片读取错误");
		}
		return new ImageIcon(bufferedImage);
	}
	
	/**
	 * get background icon
	 */
	public BufferedImage getBackGroundIcon() {
		InputStream inputStream = AppWizzardTopic.class
				.getResourceAsStream("/syrilia/browser/docking/topics/bg.jpg");
		BufferedImage bufferedImage = null;
		try {
			bufferedImage = ImageIO.read(inputStream);
		} catch (IOException e) {
			System.err.println("箭头图片读取错误");
		}
		return bufferedImage;
	}
	
	/**
	 * A value of -1 for either side keeps the component's current maximum for that side. For
	 * example, setFixedSize(btn, 40, 56) gives maximum and preferred 40x56 and minimum 39x55.
	 */
	public static void setFixedSize(Component c, int x, int y)
	{
		int setW = x==-1?c.getMaximumSize().width:x;
		int setH = y==-1?c.getMaximumSize().height:y;
		Dimension siz = new Dimension(setW,setH);
		setFixedSize(c,siz);
	}

	public static void setFixedSize(Component c, Dimension siz)
	{		
		c.setMaximumSize(siz);
		// The minimum is one pixel smaller than the requested size in each direction.
		c.setMinimumSize(new Dimension(siz.width - 1, siz.height - 1));
		c.setPreferredSize(siz);
	}
	
    /**
     * Rebuilds btnPanel for the current width. With 5 buttons, everything fits only when the width
     * is over 5*40 + 6*20 = 320. Otherwise a window of the first btnNum buttons is shown between
     * the left and right arrows.
     */
    private void setButtonsLayout(){
    	int width = this.getWidth();
    	btnPanel.removeAll();    	
    	if(width <= btns.size() * btnWidth + (btns.size() + 1) * hgPadding){
    		// Subtracts two gaps and the two 16-pixel arrows. At width 300, spareWidth is 300 - 40
    		// - 32 = 228.
    		int spareWidth = width - 2 * hgPadding - 32;    		
    		for(int i = 0; i < 20; i++){
    			// Finds the first count i whose buttons plus gaps overflow spareWidth, then keeps
    			// one fewer, but never less than one. At 228, i=3 needs 200 and i=4 needs 260, so
    			// btnNum = 3 and the window is 0..2. If nothing overflows within 20, btnNum and
    			// the indices keep their earlier values.
    			if((i + 1) * hgPadding + i * btnWidth > spareWidth){    				
    				btnNum = Math.max(1, i - 1);   
    				switchIndex(0, btnNum - 1);
    				break;
    			}
    		}
    		// Order matters: the left arrow is at component index 0 and the right arrow is last,
    		// and actionPerformed inserts buttons relative to both positions.
    		btnPanel.add(switchBtn1);
    		for(int i = 0; i < btnNum; i++){
    			// Guards against btnNum being larger than the number of buttons.
    			if(i < btns.size()){
    				btnPanel.add(btns.get(i));
    			}
    		}
    		switchBtn1.setEnabled(false);
    		btnPanel.add(switchBtn);
    		SwingUtilities.updateComponentTreeUI(btnPanel);
    		
    	}else{
    		for(int i = 0; i < btns.size(); i++){
    			btnPanel.add(btns.get(i));
    		}
    	}
    }
   
    private void switchIndex(int i, int j){
    	this.firstBtnIndex = i;
    	this.lastBtnIndex = j;	
    }
    
    private void checkSwitch(int i, int j){
    	if(i == 0){
    		switchBtn.setEnabled(true);
    		switchBtn1.setEnabled(false);
    	}
    	if(j == btns.size() - 1){
    		switchBtn.setEnabled(false);
    		switchBtn1.setEnabled(true);
    	}
    }
	@Override
	public void actionPerformed(ActionEvent e) {
		if(e.getSource() == switchBtn){
			// The hierarchy-bounds listener is detached while the row is rearranged, so a resize
			// event during the change cannot run setButtonsLayout and reset the window to the
			// start.
			this.removeHierarchyBoundsListener(this);
			switchBtn1.setEnabled(true);
			// Right arrow: drops the leftmost visible button and inserts the next one just before
			// the right arrow, the last component. Window 0..2 becomes 1..3.
			btnPanel.remove(btns.get(firstBtnIndex));
			btnPanel.add(btns.get(lastBtnIndex + 1), btnPanel.getComponentCount() - 1);			
			this.switchIndex(firstBtnIndex + 1,lastBtnIndex + 1);
			// Enables or disables the arrows for the new bounds, so the right arrow is off once
			// the last button is shown and lastBtnIndex + 1 stays in range.
			checkSwitch(firstBtnIndex, lastBtnIndex );
			SwingUtilities.updateComponentTreeUI(btnPanel);
			this.addHierarchyBoundsListener(this);
			return;
		}
		if(e.getSource() == switchBtn1){
			this.removeHierarchyBoundsListener(this);
			switchBtn.setEnabled(true);
			// Left arrow: drops the rightmost visible button. It then inserts btns[lastBtnIndex -
			// btnNum], which is the button just before the window, at index 1 right after the left
			// arrow. With btnNum 3, window 1..3 becomes 0..2.
			btnPanel.remove(btns.get(lastBtnIndex));
			btnPanel.add(btns.get(lastBtnIndex - btnNum), 1);			
			this.switchIndex(firstBtnIndex - 1,lastBtnIndex - 1);
			checkSwitch(firstBtnIndex, lastBtnIndex );
			SwingUtilities.updateComponentTreeUI(btnPanel);
			this.addHierarchyBoundsListener(this);
			return;
		}
		// A source not in the maps gives null, so no app matches and the file name is null.
		String appSwitchName = appNameMap.get(e.getSource());
		// The application is made current before the layout is read into the root container.
		this.switchAppToolBar(appSwitchName);

		this.readLocalCcltFile(fileNameMap.get(e.getSource()));
		this.browser.cancelLocate();
		this.browser.removeRelatingAlarmAndRemoveFigTags();
	}

	
	/**
	 * Closes every topic first and sets topic mode 1, so a missing or unreadable file leaves the
	 * browser with its topics already closed. The file is read whole in 1024-byte chunks and then
	 * deserialized by the root container. The path is the system working directory plus
	 * layoutfiles/ plus the given name.
	 */
	private void readLocalCcltFile(String fileName){
		try {
			//关闭所有view
			this.closeAllTopics(TopicUtil.LOAD);
			this.browser.setTopicMode(1);
			
			String FILENAME =  SystemConfig.getSystemWorkingDir()+"layoutfiles/"+fileName;			
			FileInputStream randomAccessFile = new FileInputStream(new File(FILENAME));
			ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
			byte[] data = new byte[1024];
			int i;
			while ((i = randomAccessFile.read(data)) != -1) {
				outputStream.write(data, 0, i);
			}
			ByteArrayInputStream byteInputStream = new ByteArrayInputStream(outputStream.toByteArray());
			ObjectInputStream objectInputStream = new ObjectInputStream(byteInputStream);

			browser.getRootContainer().read(objectInputStream, true);

			objectInputStream.close();
			outputStream.close();
			randomAccessFile.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}	

	/**
	 * Does nothing when the browser has no root container yet.
	 */
	private void closeAllTopics(byte loadMode){	
		RootContainer rc =  this.browser.getRootContainer();
		if(rc != null){
			TopicUtil.CloseAllTopics(rc,loadMode);
		}
	}
	
	/**
	 * Selects only visible alarm rows, newest first by INDEX_TIME. The listed columns are what
	 * AlarmMode is built from in DBUtility.
	 */
	private List<AlarmMode> getAllAlarmData() throws MidLayerAccessException{
		String columnNames = "SELECT FAULT_DESCR, DEV_ID, ST1_ID, ST2_ID, OCCUR_TIME, "
				+ "ALARM_TYPE, ALARM_TYPE1, ALARM_TYPE2, ALARM_TYPE3, INDEX_TIME";					
		String tableName = "HISDB.IALARM.ALARM_BRIEF";
		String sql = columnNames + " FROM " + tableName + "  "+ "WHERE VISIBLE>0 ORDER BY  INDEX_TIME DESC";
		return DBUtility.getAlarmMode(sql);
	}
	
	/**
	 * Builds the parameter map for the topic matching an alarm's type codes, and stores the topic
	 * name in the topicName field as a side effect. Type pair 2/4 is looked up by three codes and
	 * every other pair by two. alarmType and alarmType1 must be numeric text, or Integer.valueOf
	 * throws NumberFormatException.
	 */
	private Map<String, Object> getTopicMap(AlarmMode f) {
		String alarmType = f.getAlarmType();
		String alarmType1 = f.getAlarmType1();
		String alarmType2 = f.getAlarmType2();
		// 如果是实时的报警
		if (f.isreatime == 1) {
			Map<String, Object> topicParams = new HashMap<String, Object>();
			List<Param> allParamList = null;
			if (Integer.valueOf(alarmType) != 2
					|| Integer.valueOf(alarmType1) != 4) {
				topicName = LayoutConfigureHandler.getTopicName(alarmType,
						alarmType1);
				// A configured name such as "A#B" gives "B" for real-time alarms. The history
				// branch below keeps "A".
				if (topicName != null && topicName.contains("#")) {				
					topicName = topicName.split("#")[1];
				}
				allParamList = LayoutConfigureHandler.getAllTopicParams(
						alarmType, alarmType1);
			} else {
				topicName = LayoutConfigureHandler.getTopicName(alarmType,
						alarmType1, alarmType2);
				if (topicName != null && topicName.contains("#")) {				
					topicName = topicName.split("#")[1];
				}
				allParamList = LayoutConfigureHandler.getAllTopicParams(
						alarmType, alarmType1, alarmType2);
			}
			for (Param param : allParamList) {
				Object value = param.getValue();
				// An empty configured value means the value comes from the alarm record. A name
				// such as "DEV_ID:ST1_ID" yields a String array of both fields, while a plain name
				// yields one value.
				if ("".equals(value)) {
					String name = param.getName();
					Object transValue = null;
					if (name.split(":").length > 1) {
						String[] names = name.split(":");
						transValue = new String[names.length];
						for (int i = 0; i < names.length; i++) {
							((String[]) transValue)[i] = f.getValue(names[i]);
						}
					} else {
						transValue = f.getValue(name);
					}
					value = transValue;
				}
				String transform = param.getTransform();
				String refTransform = param.getRefTransform();
				// A direct transform takes precedence and is applied to the value's string form.
				// Otherwise a referenced transform's operator is applied to either the string or
				// the string array.
				if (transform != null && !"".equals(transform)) {
					value = LayoutConfigureHandler.getTransData(transform, value
							+ "");
				} else if (refTransform != null && !"".equals(refTransform)) {
					Transform findTransform = LayoutConfigureHandler
							.getTransform(refTransform);
					if (value instanceof String) {
						value = LayoutConfigureHandler.getTransData(
								findTransform.getOperator(), value + "");
					} else {
						value = LayoutConfigureHandler.getTransData(
								findTransform.getOperator(), (String[]) value);
					}
				}
				topicParams.put(param.getKey(), value);
			}
			return topicParams;
		} else {
			Map<String, Object> topicParams = new HashMap<String, Object>();
			List<Param> allParamList = null;
			if (Integer.valueOf(alarmType) == 2
					&& Integer.valueOf(alarmType1) == 4) {
				topicName = LayoutConfigureHandler.getTopicName(alarmType,
						alarmType1, alarmType2);
				allParamList = LayoutConfigureHandler.getAllTopicParams(
						alarmType, alarmType1, alarmType2);
			} else {
				topicName = LayoutConfigureHandler.getTopicName(alarmType,
						alarmType1);
				allParamList = LayoutConfigureHandler.getAllTopicParams(
						alarmType, alarmType1);
			}
			if (topicName.contains("#")) {
				topicName = topicName.split("#")[0];
			}

			for (Param param : allParamList) {
				Object value = param.getValue();
				if ("".equals(value)) {
					String name = param.getName();
					Object transValue = null;
					if (name.split(":").length > 1) {
						String[] names = name.split(":");
						transValue = new String[names.length];
						for (int i = 0; i < names.length; i++) {
							((String[]) transValue)[i] = f.getValue(names[i]);
						}
					} else {
						transValue = f.getValue(name);
					}
					value = transValue;
				}
				String transform = param.getTransform();
				String refTransform = param.getRefTransform();
				if (transform != null && !"".equals(transform)) {
					value = LayoutConfigureHandler.getTransData(transform, value
							+ "");
				} else if (refTransform != null && !"".equals(refTransform)) {
					Transform findTransform = LayoutConfigureHandler
							.getTransform(refTransform);
					if (value instanceof String) {
						value = LayoutConfigureHandler.getTransData(
								findTransform.getOperator(), value + "");
					} else {
						value = LayoutConfigureHandler.getTransData(
								findTransform.getOperator(), (String[]) value);
					}
				}
				topicParams.put(param.getKey(), value);
			}
			
			return topicParams;
		}
	}
	
	
	/**
	 * The first element of the current switch list is expected to be a Vector of candidates. Every
	 * App whose name equals appName is made current, so the last match wins. If nothing matches,
	 * the current app is left unchanged.
	 */
	private void switchAppToolBar(String appName){
		ContextManager contextManager = this.browser.getContextManager();
		Vector<?> vector = (Vector<?>) contextManager.getCurrentSwitchBobs().get(0);
		for (Object appObject : vector) {
			if (appObject instanceof App) {
				App app = (App) appObject;			
				if (app.getAppName().equals(appName)) {
					contextManager.setCurrentApp(app);
				}
			}
		}
	}

	/**
	 * Background job that stops view refreshes, starts the layout tasks and then selects the
	 * application.
	 */
	private class TopicLoadTask extends SwingWorker<String, String> {
		private SingleLayout layout = null;
		private AlarmMode model = null;
		private String appName;

		public TopicLoadTask(SingleLayout layout, AlarmMode model, String appName) {
			this.layout = layout;
			this.model = model;
			this.appName = appName;
		}

		@Override
		protected String doInBackground() throws Exception {
			// Two parties, one for each task submitted below that is given the barrier. When both
			// have arrived, FireLoad runs and opens countDownLatch, which the locator task
			// receives.
			CyclicBarrier cyclicBarrier = new CyclicBarrier(2,
					new FireLoad());

			/**
			 * 停止所有View的刷新进程
			 */
			stopViewProess(browser.getRootContainer());

			// Each task gets its own fixed pool of eight threads. doInBackground returns right
			// after submitting, without waiting for the tasks.
			ExecutorService exec = Executors.newFixedThreadPool(8);
			exec.submit(layout
					.getWork4Back(browser, cyclicBarrier));		
			ExecutorService exec1 = Executors.newFixedThreadPool(8);
			exec1.submit(layout
					.getWork4Layout(browser, layout.getMainInfo(),
							layoutId, cyclicBarrier));
			if (model != null) {
				ExecutorService exec2 = Executors.newFixedThreadPool(8);
				exec2.submit(layout.getWork4Loactor(browser, countDownLatch, model));				
			}
			// Posted to the event dispatch thread because it changes the current application,
			// which is Swing-side state, while this method runs on a worker thread.
			SwingUtilities.invokeLater(new Runnable(){
				public void run(){
					ContextManager contextManager = browser.getContextManager();
					Vector<?> vector = (Vector<?>) contextManager.getCurrentSwitchBobs().get(0);
					for (Object appObject : vector) {
						if (appObject instanceof App) {
							App app = (App) appObject;						
							if (app.getAppName().equals(appName)) {
								contextManager.setCurrentApp(app);
							}
						}
					}
				}
			});
			return "Done";
		}
		
		/**
		 * 停止正在刷新数据的Browser
		 */	
		public void stopViewProess(DockingWindow iw) {
			int count; 
			if(iw == null) return;
			
			count = iw.getChildWindowCount();
			if(count == 0){
				if(iw instanceof DockingBorderLayoutView){
					((DockingBorderLayoutView)iw).stopRefreshData();
				}
			}else{
				for(int i = 0; i < count; i++){
					DockingWindow dw = iw.getChildWindow(i);
					stopViewProess(dw);
				}
			}
		}

		/**
		 * Empty, since doInBackground never publishes chunks.
		 */
		@Override
		protected void process(List<String> chunks) {
		}
	}

	/**
	 * Barrier action: run by the last thread to arrive at the barrier, before the waiting threads
	 * are released.
	 */
	private class FireLoad implements Runnable {
		@Override
		public void run() {
			countDownLatch.countDown();
		}
	}

	/**
	 * Builds an instance with no browser and never shows it.
	 */
	public static void main(String[] args) {
		new AppWizzardTopic(null);
	}

	@Override
	public void ancestorMoved(HierarchyEvent e) {
		
	}

	@Override
	public void ancestorResized(HierarchyEvent e) {
		this.setButtonsLayout();
		this.checkSwitch(this.firstBtnIndex, this.lastBtnIndex);
	}
	
	// 适配background的panel
	class BgPanel extends JPanel {
		@Override
		public void paintComponent(Graphics g) {
			super.paintComponent(g);
			g.drawImage(getBackGroundIcon(), 0, 0, getWidth(), getHeight(), this);
		}
	}
}
