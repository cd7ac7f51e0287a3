/*
 * Builds a Swing panel that shows protection briefings read from fault-record XML files, one card
 * per record. Each card stacks a header block over a trip-event table inside a shared CardLayout
 * panel. A combo box placed at the "Topic" position switches between the cards. There are two ways
 * in: setFileNames(String...) gives one card per file through XmlHandler, keyed by file path;
 * setFileNames(String[], String) goes through Re_XmlHandler and gives one card per station/IED
 * pair, keyed by TroubInfoBean.getFullDescr(). Every call clears and rebuilds the shared lists and
 * the card panel, so only the latest call's cards remain.
 */
package syrilia.browser.docking.device;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.TitledBorder;

import org.kdmmi.QuaquaManager;

import syrilia.browser.docking.FaultUtility;
import syrilia.browser.docking.topics.FormatDataComponent;
import syrilia.browser.docking.xml.DeviceInfo;
import syrilia.browser.docking.xml.Re_IedInfo;
import syrilia.browser.docking.xml.Re_StationInfo;
import syrilia.browser.docking.xml.Re_TripInfo;
import syrilia.browser.docking.xml.Re_XmlHandler;
import syrilia.browser.docking.xml.TripInfo;
import syrilia.browser.docking.xml.XmlHandler;

/**故障线路信息*/
public class TroubleLineInformation extends JComponent{
    /**
     * Column headers of the trip table, in the same order as the time, name, phase and action
     * fields set on each row item in createTripTable.
     */
    private static final String[] COLUMNS_TITLE = {"时间","事件名称","相别","动作/复归"};
    /**
     * Suffix that setTitle appends, so setTitle("L1") shows "L1、保护简报".
     */
    private static final String DEFAULT_TITLE = "、保护简报";
    /**
     * Each instance has its own border, so setTitle retitles only this instance, and the style-3
     * swap in initComponent affects only this instance.
     */
    private TitledBorder titleBorder = BorderFactory.createTitledBorder(
            BorderFactory.createEtchedBorder(Color.lightGray, Color.darkGray),
            "", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION,
            new Font("宋体", Font.BOLD, 16));
    /**
     * File paths loaded by the latest createAllCard call, in input order; in plain-file mode,
     * combo index i shows the card named allFileNames.get(i).
     */
    private List<String> allFileNames = new ArrayList<>();
    /**
     * Maps file path to a "station［model］" label; only the plain-file createAllCard fills it, and
     * setFileNames(String...) uses it only to test for emptiness.
     */
    private Map<String, String> allStations = new HashMap<>();
    /**
     * One bean per station/IED card in IED mode, in the order the cards were added to the panel.
     */
    private Vector<TroubInfoBean> itemschoices = new Vector<>();
    /**
     * Layout of panel; the combo listeners call show on it with the same card names used when the
     * cards were added.
     */
    private CardLayout cardLayout = new CardLayout();
    /**
     * Single card container reused by every load; createAllCard empties it and returns it as the
     * centre component.
     */
    private JPanel panel = new JPanel(cardLayout);

    public TroubleLineInformation() {
        initComponent();
        initComponentSize();
    }

    private void initComponent() {
        // The later add calls use the "Center" and "Topic" constraint strings of this layout.
        setLayout(new BorderLayout4View());
        panel.setOpaque(true);
        panel.setBackground(Color.WHITE);
        // Style 3 gets a grey title border in place of the etched one. The choice applies to this
        // instance only.
        if (QuaquaManager.getPlafStyle() == 3) {
            //灰色标题边框
            titleBorder = GrayTitleBorder.createTitleBorder();
        }
        // Title border outside, plus a 4-pixel empty inset at the top so the content sits below
        // the title text.
        setBorder(BorderFactory.createCompoundBorder(titleBorder, BorderFactory.createEmptyBorder(4, 0, 0, 0)));
    }

    private void initComponentSize() {}

    /**设置标题*/
    public void setTitle(String title) {
        // Updates the border object in place; a repaint may still be needed before the new text
        // shows.
        titleBorder.setTitle(title + DEFAULT_TITLE);
    }

    /**设置文件名*/
    public void setFileNames(String... fileNames) {
        // Drops the previous centre and topic children before adding the rebuilt ones.
        removeAll();
        JComponent component = createAllCard(fileNames);
        // If no file loaded (empty input, or each file threw FileNotFoundException), the component
        // stays empty.
        if (allStations.isEmpty()) {
            return;
        }
        // The label values only decide whether there are names; the combo items are rebuilt from
        // allFileNames inside createStatioinBox.
        JComponent stations = createStatioinBox(allStations.values().toArray(new String[0]));
        Box box = Box.createHorizontalBox();
        box.add(stations);
        box.add(Box.createHorizontalGlue());
        // Pins the combo to its preferred size so the layout cannot stretch it.
        Dimension size = stations.getPreferredSize();
        stations.setPreferredSize(size);
        stations.setMaximumSize(size);
        size = box.getPreferredSize();
        box.setPreferredSize(size);
        box.setMaximumSize(size);
        size = component.getPreferredSize();
        component.setPreferredSize(size);
        // The card panel may widen without limit but keeps its preferred height.
        component.setMaximumSize(new Dimension(Short.MAX_VALUE, size.height));
        add(component, "Center");
        add(stations, "Topic");
    }

    /**设置文件的绝对路径和IED*/
    public void setFileNames(String[] fileName, String IED) {
        removeAll();
        JComponent component = createAllCard(fileName, IED);
        // Labels come from itemschoices, which createAllCard(String[], String) has just refilled.
        JComponent stations = createStatioinBox();
        Box box = Box.createHorizontalBox();
        box.add(stations);
        box.add(Box.createHorizontalGlue());
        Dimension size = stations.getPreferredSize();
        stations.setPreferredSize(size);
        stations.setMaximumSize(size);
        size = box.getPreferredSize();
        box.setPreferredSize(size);
        box.setMaximumSize(size);
        size = component.getPreferredSize();
        component.setPreferredSize(size);
        component.setMaximumSize(new Dimension(Short.MAX_VALUE, size.height));
        add(component, "Center");
        add(stations, "Topic");
    }

    /**创建厂站选择信息框*/
    private JComponent createStatioinBox(String... names) {
        // With no names there is no selector, and the method returns null.
        if (names == null || names.length == 0) {
            return null;
        }
        Vector<String> vector = new Vector<String>(Arrays.asList(names));
        Vector<StringItem> vector1 = new Vector<StringItem>();
        // Reopens each loaded file to build its label. If the file is not found, station and type
        // stay null and the label reads "null［null］", so there is still one item per path.
        for (int i = 0; i < allFileNames.size(); i++) {
            Object obj = null;
            String type = null;
            String station = null;
            try {
                XmlHandler xmlHandler = XmlHandler.getHandler(allFileNames.get(i));
                DeviceInfo stationInfo = xmlHandler.getDeviceInfo("厂站名称");
                station = stationInfo == null ? "" : stationInfo.getValue();
                DeviceInfo typeInfo = xmlHandler.getDeviceInfo("装置型号");
                type = typeInfo == null ? "" : typeInfo.getValue();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            // Item i matches allFileNames.get(i), which the listener relies on.
            vector1.add(new StringItem(station + "［" + type + "］"));
        }
        JComboBox<StringItem> comboBox = new JComboBox<StringItem>(vector1);
        comboBox.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                JComboBox<StringItem> box = (JComboBox<StringItem>) e.getSource();
                int index = box.getSelectedIndex();
                // The card name is the file path, as given to panel.add in createAllCard.
                cardLayout.show(panel, allFileNames.get(index));
            }
        });
        return comboBox;
    }

    /**创建IED选择信息框*/
    private JComponent createStatioinBox() {
        if (itemschoices == null) {
            return null;
        }
        // Copies the beans so the combo model has its own vector, separate from itemschoices,
        // which the next load empties.
        Vector<TroubInfoBean> vector1 = new Vector<TroubInfoBean>();
        for (TroubInfoBean item : itemschoices) {
            vector1.add(item);
        }
        JComboBox<TroubInfoBean> comboBox = new JComboBox<TroubInfoBean>(vector1);
        comboBox.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                JComboBox<TroubInfoBean> box = (JComboBox<TroubInfoBean>) e.getSource();
                TroubInfoBean selectedItem = (TroubInfoBean) box.getSelectedItem();
                // Looks the card up by the same getFullDescr() key used in createAllCard(String[],
                // String).
                cardLayout.show(panel, selectedItem.getFullDescr());
            }
        });
        return comboBox;
    }

    private JComponent createAllCard(String... fileName) {
        // Resets all shared state so cards and labels from an earlier call cannot mix with this
        // one.
        allFileNames.clear();
        allStations.clear();
        panel.removeAll();
        for (String file: fileName) {
            System.out.println(file);
            try {
                XmlHandler xmlHandler = XmlHandler.getHandler(file);
                JComponent component = createCardOf(xmlHandler);
                // The card is named by its file path, the key the path combo later shows.
                panel.add(component, file);
                DeviceInfo stationInfo = xmlHandler.getDeviceInfo("厂站名称");
                String station = stationInfo == null ? "" : stationInfo.getValue();
                DeviceInfo typeInfo = xmlHandler.getDeviceInfo("装置型号");
                String type = typeInfo == null ? "" : typeInfo.getValue();
                // Runs only after the card and labels were built, so files that throw are skipped
                // in both the panel and allFileNames, keeping indexes aligned.
                allFileNames.add(file);
                allStations.put(file, station + "［" + type + "］");
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
        return panel;
    }

    private JComponent createAllCard(String[] fileName, String IED) {
        allFileNames.clear();
        allStations.clear();
        // Empties itemschoices in place.
        itemschoices.removeAll(itemschoices);
        panel.removeAll();
        for (String file: fileName) {
            System.out.println(file);
            try {
                Re_XmlHandler xmlHandler = Re_XmlHandler.getHandler(file, IED);
                HashMap<TroubInfoBean, Box> map = createCardOf(xmlHandler, file);
                Set<TroubInfoBean> beanSet = map.keySet();
                // The cards are added in the map's key-set order, not in the order of the stations
                // and IEDs in the file.
                TroubInfoBean[] beans = beanSet.toArray(new TroubInfoBean[0]);
                for (TroubInfoBean b: beans) {
                    JComponent component = map.get(b);
                    itemschoices.add(b);
                    panel.add(component, b.getFullDescr());
                }
                // The path is recorded even if the file produced no cards; in this mode nothing
                // indexes allFileNames.
                allFileNames.add(file);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
        return panel;
    }

    private JComponent createCardOf(XmlHandler xmlHandler) throws FileNotFoundException {
        Box box = Box.createVerticalBox();
        // Header rows come from getTopicInfo: fault start time, device model, station name and
        // primary equipment name.
        FormatDataComponent component = FormatDataComponent.makeComponent4View(FormatDataComponent.getSafeRows(getTopicInfo(xmlHandler).toArray(new String[0])), 1);
        component.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        component.setBackground(Color.WHITE);
        Dimension preferred = component.getPreferredSize();
        // The header keeps its preferred height and may only widen, so the vertical Box gives any
        // spare height to the table.
        Dimension maximum = new Dimension(Short.MAX_VALUE, preferred.height);
        component.setMinimumSize(preferred);
        component.setPreferredSize(preferred);
        component.setMaximumSize(maximum);
        // Table of the file's trip events, placed under the header.
        JComponent component1 = createTripTable(xmlHandler);
        box.add(component);
        box.add(component1);
        return box;
    }

    /**创建故障录波信息卡片*/
    private HashMap<TroubInfoBean, Box> createCardOf(Re_XmlHandler xmlHandler, String file) {
        // Builds one entry per IED under each station. The primary equipment name is read once per
        // file and shared by all of its cards. A null station or IED list adds no entries.
        HashMap<TroubInfoBean, Box> map = new HashMap<>();
        //一次设备名称
        String info9 = xmlHandler.getdeviceinfo("一次设备名称") == null ? "" : xmlHandler.getdeviceinfo("一次设备名称").getValue();
        //Re_StationInfo ［厂站信息］
        List<Re_StationInfo> list2 = xmlHandler.getAllStationInfo();
        if (list2 != null) {
            for (int k = 0; k < list2.size(); k++) {
                Re_StationInfo station1 = list2.get(k);
                //厂站名称
                String value1 = station1.getValue();
                //Re_IedInfo ［IED装置信息］
                List<Re_IedInfo> list3 = station1.getRe_IedInfo();
                if (list3 != null) {
                    for (int l = 0; l < list3.size(); l++) {
                        Re_IedInfo iedInfo = list3.get(l);
                        String value2 = iedInfo.getValue();
                        //故障起始时间
                        String value3 = iedInfo.getre_faultstarttime();
                        // Header order here is fault start time, IED value, station name,
                        // equipment name; the plain-file header puts the device model second
                        // instead.
                        ArrayList<String> list4 = new ArrayList<>();
                        list4.add(value3);
                        list4.add(value2);
                        list4.add(value1);
                        list4.add(info9);
                        //保护简报信息
                        Box box = Box.createVerticalBox();
                        FormatDataComponent component = FormatDataComponent.makeComponent4View(FormatDataComponent.getSafeRows(list4.toArray(new String[0])), 1);
                        component.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
                        component.setBackground(Color.WHITE);
                        Dimension preferred = component.getPreferredSize();
                        Dimension maximum = new Dimension(Short.MAX_VALUE, preferred.height);
                        component.setMinimumSize(preferred);
                        component.setPreferredSize(preferred);
                        component.setMaximumSize(maximum);
                        // Each card's table holds only that IED's own trip records.
                        JComponent component1 = createTripTable(iedInfo.getre_tripinfo());
                        box.add(component);
                        box.add(component1);
                        // Key bean built from file path, IED fault start time and IED value; its
                        // full description becomes the card name.
                        map.put(new TroubInfoBean(file, value3, value2), box);
                    }
                }
            }
        }
        return map;
    }

    private JComponent createTripTable(XmlHandler xmlHandler) {
        // Builds one row per trip record from the file, in the handler's list order.
        List<TripInfo> list1 = xmlHandler.getAllTripInfo();
        List<GeneratrixInformation.BriefingRowItem> items = new ArrayList<GeneratrixInformation.BriefingRowItem>();
        for (TripInfo info1: list1) {
            GeneratrixInformation.BriefingRowItem item = new GeneratrixInformation.BriefingRowItem();
            item.setTime(info1.getTime());
            item.setName(info1.getName());
            item.setPhase(info1.getPhase());
            // The record value goes through Byte.valueOf and FaultUtility.ActionType, and the
            // type's display text fills the action column.
            item.setAction(FaultUtility.ActionType.getType(Byte.valueOf(info1.getValue())).getDisplay());
            items.add(item);
        }
        WiseTable<GeneratrixInformation.BriefingRowItem> tableInfo = new WiseTable<GeneratrixInformation.BriefingRowItem>(COLUMNS_TITLE);
        // Rows cannot be selected, since the table only shows data.
        tableInfo.setSupportSelectRow(false);
        JScrollPane gridScrollTable = new JScrollPane(tableInfo);
        gridScrollTable.getViewport().setBackground(Color.WHITE);
        gridScrollTable.setBorder(BorderFactory.createLineBorder(Color.BLACK, 2));
        // The rows are set after the scroll pane exists, and updataTableSize then works on both
        // the table and its pane.
        tableInfo.setInformationBean(InformationBean.getBean(items));
        WiseTable.updataTableSize(tableInfo, gridScrollTable);
        return gridScrollTable;
    }

    /**
     * Same table as the XmlHandler version, built from one IED's Re_TripInfo list.
     */
    private JComponent createTripTable(List<Re_TripInfo> list) {
        List<GeneratrixInformation.BriefingRowItem> items = new ArrayList<GeneratrixInformation.BriefingRowItem>();
        for (Re_TripInfo info1: list) {
            GeneratrixInformation.BriefingRowItem item = new GeneratrixInformation.BriefingRowItem();
            item.setTime(info1.getTime());
            item.setName(info1.getName());
            item.setPhase(info1.getPhase());
            String temp = FaultUtility.ActionType.getType(Byte.valueOf(info1.getValue())).getDisplay();
            // An empty or null display text falls back to the raw value's string form, so the
            // action cell shows something.
            if ("".equals(temp) || temp == null ) {
                temp = info1.getValue().toString();
            }
            item.setAction(temp);
            items.add(item);
        }
        WiseTable<GeneratrixInformation.BriefingRowItem> tableInfo = new WiseTable<GeneratrixInformation.BriefingRowItem>(COLUMNS_TITLE);
        tableInfo.setSupportSelectRow(false);
        JScrollPane gridScrollTable = new JScrollPane(tableInfo);
        gridScrollTable.getViewport().setBackground(Color.WHITE);
        gridScrollTable.setBorder(BorderFactory.createLineBorder(Color.BLACK, 2));
        tableInfo.setInformationBean(InformationBean.getBean(items));
        WiseTable.updataTableSize(tableInfo, gridScrollTable);
        return gridScrollTable;
    }

    /**
     * Returns exactly four header strings; a missing device entry becomes "", while the fault
     * start time is passed on as returned.
     */
    private List<String> getTopicInfo(XmlHandler xmlHandler) {
        List<String> list = new ArrayList<String>();
        //故障起始时间
        String info0 = xmlHandler.getFaultStartTime();
        //装置型号
        DeviceInfo info1 = xmlHandler.getDeviceInfo("装置型号");
        String info2 = info1 ==null?"":info1.getValue();
        DeviceInfo info3 = xmlHandler.getDeviceInfo("厂站名称");
        String info4 = info3 == null ? "" : info3.getValue();
        DeviceInfo info5 = xmlHandler.getDeviceInfo("一次设备名称");
        String info6 = info5 == null ? "" : info5.getValue();
        list.add(info0);
        list.add(info2);
        list.add(info4);
        list.add(info6);
        return list;
    }

    /**
     * Combo entry whose toString gives the "station［model］" label that the default combo renderer
     * shows.
     */
    private class StringItem {
        private String name = "";

        private StringItem(String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            return name;
        }
    }
}
