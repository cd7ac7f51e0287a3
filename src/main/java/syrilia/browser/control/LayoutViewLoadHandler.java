/*
 * Loads the browser view that matches an alarm. Each load first unregisters every BrowserView
 * listener and fires a browser event. A substation-push alarm then opens a picture named in
 * alarmLight.properties; any other alarm is handed to a SwingWorker. The worker turns the alarm
 * into a topic parameter map using the XML configuration handlers. It then either shows the alarm
 * dialog or builds a SingleLayout on a shared eight-thread pool and submits the layout, background
 * and locator work. A CyclicBarrier and a CountDownLatch order that work, and topicName and map
 * carry results from the worker to the layout builder.
 */
package syrilia.browser.control;

import agency.message.base.DataUnit;

import java.awt.AWTEvent;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.CyclicBarrier;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import javax.swing.SwingWorker;

import net.infonode.docking.DockingWindow;

import syrilia.IBrowser;
import syrilia.browser.control.xml.LayoutConfigureHandler;
import syrilia.browser.control.xml.Param;
import syrilia.browser.control.xml.Re_LayoutConfigureHandler;
import syrilia.browser.control.xml.Transform;
import syrilia.browser.docking.DockingBorderLayoutView;
import syrilia.browser.docking.topics.BrowserView;
import syrilia.browser.docking.topics.ialarm.search.alarminfo.AlarmCommonDialog;
import syrilia.browser.docking.topics.ialarm.util.TopicGlobalPara;
import syrilia.browser.event.BrowserEvent;
import syrilia.browser.event.BrowserEventManager;
import syrilia.browser.ui.windowlayout.SingleLayout;
import syrilia.util.FileInfo;

import support.SystemConfig;

/**
 * Each instance is bound to one browser, but the pool and the pending-callable list are static, so
 * they are shared by every instance in the JVM.
 */
public class LayoutViewLoadHandler {


    private IBrowser browser;

    /**
     * Written by getTopicMap as a side effect and read afterwards by the worker when it builds the
     * layout, so the two must run in that order.
     */
    private String topicName = "";
    /**
     * Filled only through addFutureTask; it is an unsynchronized ArrayList shared by all callers.
     */
    private static Collection<Callable<?>> callables = new ArrayList<Callable<?>>();
    /**
     * Holds the last computed parameter map; if a later load has a null alarm, the worker reuses
     * whatever this still holds.
     */
    private Map<String,Object> map = null;
    /**
     * Fixed at eight threads, so work submitted beyond that waits in the pool's queue.
     */
    private static ExecutorService server = Executors.newFixedThreadPool(8);
    public enum Message{
        PLAIN,
        PREPARE,
        TOPID,
        PICTURE,
        LOCATOR,
        All,
    }


    /**
     * Created once per handler with a count of one; FireLoad lowers it to zero when the barrier
     * trips, and the locator work receives it.
     */
    private CountDownLatch countDownLatch = new CountDownLatch(1);
    public LayoutViewLoadHandler(IBrowser browser){
        this.browser = browser;
    }
    /**
     * The event argument is not read; only the mode decides between the substation picture and the
     * topic worker.
     */
    public void loadView(AWTEvent event,AlarmMode  mode){

		// Iterates over a clone because removeBrowserEventListener changes the manager's list, and
		// removing from it while iterating would skip entries.
		ArrayList<BrowserEventManager.ListenerData> en=(ArrayList<BrowserEventManager.ListenerData>) BrowserEventManager.getInstance().
				getBrowserEventListeners().clone();
		for (int i = 0; i<en.size(); i++) {
			BrowserEventManager.ListenerData data = en.get(i);
			Object listener = data.getListener();
			if(listener instanceof  BrowserView) {
				BrowserEventManager.getInstance().removeBrowserEventListener(data.getListener());
			} 	
		}
        browser.fireBrowserEvent(new BrowserEvent(browser, 29));
        if(mode != null && "SUBSTATION_PUSH".equals(mode.getAlarmID())){
            Properties prop = SystemConfig.getConfigFileProperties("alarmLight.properties");
            // A missing key becomes an empty file name rather than null, so the trim call cannot
            // throw.
            String subFileName = prop.getProperty("subFileName") != null ? prop.getProperty("subFileName") : "";
            FileInfo fileInfo = new FileInfo(subFileName.trim());
            System.out.println("==================地调======================="+ fileInfo);
            if(browser != null){
                try {
                    // Stops locating and clears tags and topic windows before opening the picture,
                    // so the new picture starts with no leftovers from the previous alarm.
                    browser.stopLocateThread();
                    browser.removeFigTags();//删除标注
                    browser.closeAllTopic();//关闭之前的所有主题画面窗口
                    browser.openPicture(fileInfo);//打开画面
                    browser.setAutoScaleModeToCurrentMode();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            }

        }else{
            // The SwingWorker is started with execute(), so it does not take up one of the eight
            // pool threads.
            this.new TopicLoadTask(mode).execute();
        }

    }

    /**
     * Same flow as the event overload, but builds the AlarmMode from a positional row of data
     * units.
     */
    public void loadView(Vector<DataUnit> datas){

        ArrayList<BrowserEventManager.ListenerData> en=(ArrayList<BrowserEventManager.ListenerData>) BrowserEventManager.getInstance().
                getBrowserEventListeners().clone();
        for (int i = 0; i<en.size(); i++) {
            BrowserEventManager.ListenerData data = en.get(i);
            Object listener = data.getListener();
            if(listener instanceof  BrowserView) {
                BrowserEventManager.getInstance().removeBrowserEventListener(data.getListener());
            }
        }
        browser.fireBrowserEvent(new BrowserEvent(browser, 29));

        AlarmMode mode = AlarmMode.createAlarmMode();
        int count = 0;
        // Positions matter: element i of the row is stored under column i. For example, element 10
        // becomes ALARM_ID and element 11 becomes NO_APP_INFO_FLAG.
        String[] columns = new String[]{"FAULT_DESCR", "DEV_ID", "ST1_ID", "ST2_ID", "OCCUR_TIME", "ALARM_TYPE"
                ,"ALARM_TYPE1", "ALARM_TYPE2", "ALARM_TYPE3", "INDEX_TIME", "ALARM_ID", "NO_APP_INFO_FLAG",
                "ALARM_LEVEL", "SOURCE_APP", "DEV_DESCR", "ACK_STATUS", "APP_DESCR"};
        for (String column:columns){
            // The row must hold at least seventeen elements, or Vector.get throws
            // ArrayIndexOutOfBoundsException; any extra elements are ignored.
            DataUnit value = datas.get(count++);
            // A null unit is stored as an empty string; any other unit is stored as its toString
            // text.
            String data = value == null ? "" :  (value + "");
            mode.setValue(column.trim(), data);
        }
        if(mode != null && "SUBSTATION_PUSH".equals(mode.getAlarmID())){
            Properties prop = SystemConfig.getConfigFileProperties("alarmLight.properties");
            String subFileName = prop.getProperty("subFileName") != null ? prop.getProperty("subFileName") : "";
            FileInfo fileInfo = new FileInfo(subFileName.trim());
            System.out.println("==================地调======================="+ fileInfo);
            if(browser != null){
                try {
                    browser.stopLocateThread();
                    browser.removeFigTags();//删除标注
                    browser.closeAllTopic();//关闭之前的所有主题画面窗口
                    browser.openPicture(fileInfo);//打开画面
                    browser.setAutoScaleModeToCurrentMode();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            }

        }else{
            this.new TopicLoadTask(mode).execute();
        }
    }


    public final static void addTask(Runnable runnable){
        server.submit(runnable);
    }
    /**
     * invokeAll blocks the caller until every task has finished, unlike the submit methods, which
     * return at once.
     */
    public final static <T> List<Future<T>> addTasks(Collection<? extends Callable<T>>tasks) throws InterruptedException{
        return server.invokeAll(tasks);
    }
    public final static <T> Future<T> addTask(Callable<T>task){
        return server.submit(task);
    }
    /**
     * Only queues the task in the static list and does not run it.
     */
    public final static void addFutureTask(Callable<?>task){
        callables.add(task);
    }
    public final static void addFutureTask(Collection<Callable<?>>tasks){
        callables.addAll(tasks);
    }

    /**
     * doInBackground runs off the event thread and submits its heavier steps to the shared pool,
     * while done runs on the event thread.
     */
    private class TopicLoadTask extends SwingWorker<String,String> {

        private AlarmMode model;
        TopicLoadTask(AlarmMode model){
            this.model = model;
        }

        @Override
        protected String doInBackground() throws Exception {

            // The result goes into the outer field, so a null model leaves the previous load's map
            // in place.
            if(model!= null)
                map = getTopicMap(model);
            // A flag of "1" is produced only by the first branch of getTopicMap, when the alarm
            // has no topic picture, so the dialog is shown instead of a layout.
            if(map!=null && map.get("flag")!=null && map.get("flag").equals("1")){
                AlarmCommonDialog.getInstance(browser,model);
            }else{
                // Refreshing is stopped before the old layout is replaced, so the old views stop
                // updating before the new layout is built.
                stopViewProess(browser.getRootContainer());
                browser.removeFigTags();
                // Reads topicName and map, which getTopicMap has just set for this alarm.
                LoadingLayout4Byte llb = new LoadingLayout4Byte(browser,map,topicName);
                Future<SingleLayout>layoutFuture = addTask(llb);
                // This blocks this worker thread until the layout is built, because the later tasks
                // need the layout and its id.
                SingleLayout layout = layoutFuture.get();
                // Read only after the future completes, so the layout builder has already finished
                // running.
                String layoutId = llb.getLayoutId();
                CyclicBarrier barrier = null;
                // Calls equals on the config values, so a null from either getter throws
                // NullPointerException. The party count matches the number of tasks that receive
                // the barrier: one when only the background work is submitted, two when the layout
                // work is also submitted. When that many parties have called await, the barrier
                // runs FireLoad.
                if(SystemConfig.getAlarmPushPicpro().equals("1")&&SystemConfig.getTopicpro().equals("1")){
                	barrier = new CyclicBarrier(1, new FireLoad());
                }else{
                	barrier = new CyclicBarrier(2, new FireLoad());
                	addTask(layout.getWork4Layout(browser, layout.getMainInfo()
                			, layoutId, barrier));
                }
                addTask(layout.getWork4Back(browser,
                        barrier));
                // Locator work is skipped for a null model, so the latch may reach zero with
                // nothing waiting on it.
                if(model != null){
                    addTask(layout.getWork4Loactor(browser, countDownLatch, model));
                }
            }
            return "Done";
        }
        /**
         * Walks the window tree depth first and stops refreshing only at leaves. A container
         * window is never stopped itself, even when it is a DockingBorderLayoutView.
         */
        public void stopViewProess(DockingWindow widget){
            if(widget == null)
                return;
            if(widget.getChildWindowCount() == 0){
                if(widget instanceof DockingBorderLayoutView){
                    DockingBorderLayoutView view = (DockingBorderLayoutView)widget;
                    view.stopRefreshData();
                }
            }else{
                for(int i=0; i<widget.getChildWindowCount(); i++){
                    DockingWindow child = widget.getChildWindow(i);
                    stopViewProess(child);
                }
            }

        }
        @Override
        protected void done() {
            // get rethrows any exception from doInBackground wrapped in an ExecutionException.
            // Without this call, SwingWorker would discard that failure silently.
            try {
                get();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        @Override
        protected void process(List<String> chunks) {

        }
    }
    /**
     * Runs as the barrier action, on the thread whose await trips the barrier.
     */
    private class FireLoad implements Runnable{
        public void run() {
            countDownLatch.countDown();
        }

    }

    /**
     * 获取主题参数值
     * @param mode 告警数据
     * @return
     */
    private Map<String,Object> getTopicMap(AlarmMode mode){
        // Picks one of three strategies in order: no topic picture, lookup by alarm ID, or lookup
        // by alarm type levels. The map it builds is local, shadows the field, and is returned for
        // the worker to store.
        String alarmType = mode.getAlarmType();
        String alarmType1 = mode.getAlarmType1();
        String alarmType2 = mode.getAlarmType2();
        String ackStatus = mode.getAckStatus();
        String alarmID = mode.getAlarmID();
        String noAppInfoFlag =  mode.getNoAppInfoFlag();
        int isreatime = mode.isreatime;

        /** 1、没有对应的主题画面，返回flag标记 */
        System.out.println("appInfoFlag ==================================== " + noAppInfoFlag);
        // Returns before setGlobalPara, so the global alarm parameters keep the values from the
        // previous alarm.
        if ("1".equals(noAppInfoFlag)) {
            Map<String,Object> flag =new HashMap<String,Object>();
            flag.put("flag", "1");
            return flag;
        }
        /** 2、使用基于ID匹配的主题画面xml配置文件 */
        if (alarmID != null && !"".equals(alarmID)) {
            System.out.println("使用WarningMapAlarmID.xml文件，打开主画面文件......");

            Object value = null;
            String key = null;
            String transform = null;
            String refTransform = null;
            Map<String,Object> map = new HashMap<String, Object>();
            // topicName is set here as a side effect, apart from the map that is returned.
            topicName = Re_LayoutConfigureHandler.getTopicName(alarmID);

            // For example, an ID mapped to POWERFLOW_OVER with alarmType2 "3" loads CLIP_FAULT,
            // and with any other alarmType2, null included, loads KV_FAULT.
            if ("POWERFLOW_OVER".equals(topicName)) {
                if ("3".equals(alarmType2)) {
                    topicName = "CLIP_FAULT";
                } else {
                    topicName = "KV_FAULT";
                }
            }
            List<Param> list = Re_LayoutConfigureHandler.getAllTopicParams(topicName);
            for (Param pm : list) {
                value = pm.getValue();
                // Only an empty configured value is filled from the alarm; a non-empty value is
                // used as written.
                if("".equals(value)){
                    String paramName = pm.getName();
                    // A name such as "DEV_ID:ST1_ID" yields a two-element array holding the
                    // alarm's DEV_ID and ST1_ID values in that order. Because split drops trailing
                    // empty strings, "DEV_ID:" counts as a single name.
                    if(paramName.split(":").length > 1){
                        String[] arr = paramName.split(":");
                        value = new String[arr.length];
                        for(int k= 0 ; k<arr.length; k++){
                            ((String[]) value)[k] = mode.getValue(arr[k]);
                        }
                    }else{
                        value = mode.getValue(paramName);
                    }
                }
                transform = pm.getTransform();
                refTransform = pm.getRefTransform();
                // A direct transform takes precedence; refTransform is consulted only when no
                // transform is set. The direct transform always receives the value as one string.
                if(transform != null && !"".equals(transform)){
                    value = LayoutConfigureHandler.getTransData(transform,value + "");
                }else if(refTransform != null && !"".equals(refTransform)){
                    Transform trs = LayoutConfigureHandler.getTransform(refTransform);
                    if(value instanceof String){
                        value = LayoutConfigureHandler.getTransData(trs.getOperator(), value + "");
                    }else{
                        value = LayoutConfigureHandler.getTransData(trs.getOperator(), (String [])value);
                    }
                }
                key = pm.getKey();
                // A later parameter with the same key overwrites an earlier one.
                map.put(key, value);
            }
            // Publishes the alarm's type and acknowledgement values so that code reading
            // TopicGlobalPara sees the alarm just loaded.
            setGlobalPara(alarmType, alarmType1, alarmType2, ackStatus);
            return map;
        }
        /** 3、使用基于组合ID匹配的主题画面xml配置文件 */
        else {
            System.out.println("使用 WarningMap.xml文件，打开主画面文件......");
            // For real-time alarms the topic is the part after '#'. For example, "A#B" selects
            // "B"; a name without '#' is used whole. As for other alarms, type 2 with subtype 4 is
            // keyed by three levels and every other type by two.
            if(isreatime == 1){
                Map<String,Object> map = new HashMap<String, Object>();
                Object value = null;
                String key = null;
                String transform = null;
                String refTransform = null;
                List<Param> list1 = null;
                // alarmType, and for type 2 alarmType1, must be numeric text, because
                // Integer.valueOf throws NumberFormatException otherwise.
                if (Integer.valueOf(alarmType).intValue() != 2 || Integer.valueOf(alarmType1).intValue() != 4) {
                    topicName = LayoutConfigureHandler.getTopicName(alarmType,
                            alarmType1);
                    if (topicName != null && topicName.contains("#")) {
                        topicName = topicName.split("#")[1];
                    }
                    list1 = LayoutConfigureHandler.getAllTopicParams(alarmType,
                            alarmType1);
                } else {
                    topicName=LayoutConfigureHandler.getTopicName(alarmType,alarmType1,alarmType2);
                    if (topicName != null && topicName.contains("#")) {
                        topicName = topicName.split("#")[1];
                    }
                    list1 =
                            LayoutConfigureHandler.getAllTopicParams(alarmType,
                                    alarmType1,
                                    alarmType2);
                }
                for (Param pm : list1) {
                    value = pm.getValue();
                    if("".equals(value)){
                        String paramName = pm.getName();
                        if(paramName.split(":").length > 1){
                            String[] arr = paramName.split(":");
                            value = new String[arr.length];
                            for(int k= 0 ; k<arr.length; k++){
                                ((String[]) value)[k] = mode.getValue(arr[k]);
                            }
                        }else{
                            value = mode.getValue(paramName);
                        }
                    }
                    transform = pm.getTransform();
                    refTransform = pm.getRefTransform();
                    if (transform != null && !"".equals(transform)) {
                        value = LayoutConfigureHandler.getTransData(transform, value + "");
                    } else if (refTransform != null && !"".equals(refTransform)) {
                        Transform trs = LayoutConfigureHandler.getTransform(refTransform);
                        if(value instanceof String){
                            value = LayoutConfigureHandler.getTransData(trs.getOperator(), value + "");
                        }else{
                            value = LayoutConfigureHandler.getTransData(trs.getOperator(), (String [])value);
                        }
                    }

                    key = pm.getKey();
                    map.put(key, value);
                }
                // Returns here, so realtime alarms never reach the non-realtime lookup below.
                setGlobalPara(alarmType, alarmType1, alarmType2, ackStatus);
                return map;
            }
        
            Object value = null;
            String key = null;
            String transform = null;
            String refTransform = null;
            Map<String, Object> map = new HashMap<String, Object>();
            List<Param> list = null;
            // alarmType and alarmType1 must be numeric text here as well, or Integer.valueOf
            // throws NumberFormatException.
            if (Integer.valueOf(alarmType).intValue()==2&&Integer.valueOf(alarmType1).intValue() ==4) {
                topicName=LayoutConfigureHandler.getTopicName(alarmType,alarmType1,alarmType2);
                list=LayoutConfigureHandler.getAllTopicParams(alarmType,alarmType1,alarmType2);
            }else{
                topicName = LayoutConfigureHandler.getTopicName(alarmType,alarmType1);
                list = LayoutConfigureHandler.getAllTopicParams(alarmType,alarmType1);
            }
            // Keeps the part before '#' here, the reverse of the realtime branch: "A#B" selects
            // "A". topicName is not null-checked on this path.
            if(topicName.contains("#")) topicName = topicName.split("#")[0];
            for (Param pm : list) {
                value = pm.getValue();
                if("".equals(value)){
                    String paramName = pm.getName();
                    if(paramName.split(":").length > 1){
                        String[] arr = paramName.split(":");
                        value = new String[arr.length];
                        for(int k= 0 ; k<arr.length; k++){
                            ((String[]) value)[k] = mode.getValue(arr[k]);
                        }
                    }else{
                        value = mode.getValue(paramName);
                    }
                }
                transform = pm.getTransform();
                refTransform = pm.getRefTransform();
                if (transform != null && !"".equals(transform)) {
                    value = LayoutConfigureHandler.getTransData(transform, value + "");
                } else if (refTransform != null && !"".equals(refTransform)) {
                    Transform trs = LayoutConfigureHandler.getTransform(refTransform);
                    if(value instanceof String){
                        value = LayoutConfigureHandler.getTransData(trs.getOperator(), value + "");
                    }else{
                        value = LayoutConfigureHandler.getTransData(trs.getOperator(), (String [])value);
                    }
                }
                key = pm.getKey();

                map.put(key, value);
            }
            setGlobalPara(alarmType, alarmType1, alarmType2, ackStatus);
            return map;
        }
    }
    /**
     * Every value is written to the same singleton instance, so the last alarm loaded overwrites
     * those of earlier ones.
     */
    private void setGlobalPara(String alarmType, String alarmType1, String alarmType2,
            String ackStatus) {
        TopicGlobalPara.getInstance().setAlarmType(alarmType);
        TopicGlobalPara.getInstance().setAlarmType1(alarmType1);
        TopicGlobalPara.getInstance().setAlarmType2(alarmType2);
        TopicGlobalPara.getInstance().setAckStatus(ackStatus);
    }

}
