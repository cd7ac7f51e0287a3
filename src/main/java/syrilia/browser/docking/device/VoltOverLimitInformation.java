/*
 * Builds a white, vertically stacked panel with three sections (SCADA, WAMS and state estimation),
 * each showing a title row above two tables side by side: fault details on the left and voltage
 * details on the right. updateComponent asks DBUtility for a map for one device type and voltage.
 * It opens each map value with XmlHandler and looks up every label of a section's two name arrays
 * to fill that section's tables. The three update methods share that map and run in a fixed order.
 * A label with no matching XML entry shows as an empty string. Each section fixes its own size
 * once, at construction, from its title and left table.
 */
package syrilia.browser.docking.device;

import java.awt.Color;
import java.awt.Dimension;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.border.Border;

import syrilia.UtilIcon;
import syrilia.browser.docking.DBUtility;
import syrilia.browser.docking.xml.FaultInfo;
import syrilia.browser.docking.xml.XmlHandler;

/*
 *   电压越限参考信息面板
 */
public class VoltOverLimitInformation extends Box{

    /**
     * Field initializers run before the constructor body, so all three sections exist when
     * initComponent adds them. The update and clear methods reach straight into their tables and
     * name arrays.
     */
    private SCADAComponent scadaComponent=new SCADAComponent();
    private WAMSComponent wamsComponent=new WAMSComponent();
    private StateComponent stateComponent=new StateComponent();
    public VoltOverLimitInformation() {
        // The Y_AXIS layout stacks the sections top to bottom in the order they are added.
        super(BoxLayout.Y_AXIS);
        initComponent();
        initActions();
    }
    
    private void initComponent(){
        setBackground(Color.WHITE);
        // Box fills its background only when opaque, so without this the white background set
        // above would not be painted.
        setOpaque( true );
        setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        add(scadaComponent);
        // Fixed 10 px struts keep the gap between sections constant whatever height the panel
        // gets.
        add(Box.createVerticalStrut(10));
        add(wamsComponent);
        add(Box.createVerticalStrut(10));
        add(stateComponent);
    }
    
    private void initActions(){
    }

    /**
     * Only the map's values are read, each passed to XmlHandler.getHandler; the keys are never
     * used.
     */
    public void updateComponent(String deviceType, String voltage) {
        try {
            // The SCADA, WAMS and state sections are filled one after another inside a single try.
            // If any read throws, all sections are blanked and the error is only printed, never
            // shown to the user.
            Map<String, String> infos = DBUtility.getFileNames(deviceType, voltage, Boolean.TRUE);
            updateSCADA(infos);
            updateWAMS(infos);
            updateState(infos);
        } catch (Exception ex) {
            ex.printStackTrace();
            // Sections that had already been refreshed before the exception are blanked as well,
            // so the panel never shows rows from two different lookups.
            clearTable(scadaComponent.tableLeft, scadaComponent.FAULT_INFO);
            clearTable(scadaComponent.tableRight, scadaComponent.VOLD_INFO);
            clearTable(wamsComponent.tableLeft, wamsComponent.FAULT_INFO);
            clearTable(wamsComponent.tableRight, wamsComponent.VOLD_INFO);
            clearTable(stateComponent.tableLeft, stateComponent.FAULT_INFO);
            clearTable(stateComponent.tableRight, stateComponent.VOLD_INFO);
        }
    }
    /**
     * Supplies one empty string per name; for the four-entry FAULT_INFO this gives four blanks,
     * the same list length a normal update passes to setValues.
     */
    private void clearTable(PropertyTable table, String[] names) {
        List<String> blanks = new ArrayList<String>();
        for (int i = 0; i < names.length; i++) {
            blanks.add("");
        }
        table.setValues(blanks);
    }
    /**
     * An empty map returns at once and leaves whatever the tables showed before; the tables are
     * blanked only when an exception reaches updateComponent.
     */
    private void updateSCADA(Map<String, String> infos) throws FileNotFoundException {
        if (infos.isEmpty()) {
            return;
        }
        
        // Each entry overwrites both tables, so with several entries only the last one iterated
        // stays visible, and which one that is follows the map's iteration order.
        for (Map.Entry<String, String> entry : infos.entrySet()) {
            XmlHandler handler = XmlHandler.getHandler(entry.getValue());
            List<String> faultInfo = new ArrayList<String>();
            for (String name : scadaComponent.FAULT_INFO) {
                FaultInfo info = handler.getFaultInfo(name);
                // A missing label yields null and is stored as an empty string, so the list length
                // always equals the array length and each value keeps the position of its label.
                faultInfo.add(info == null ? "" : info.getValue());
            }
            scadaComponent.tableLeft.setValues(faultInfo);
            faultInfo.clear();
            for (String name : stateComponent.VOLD_INFO) {
                FaultInfo info = handler.getFaultInfo(name);
                faultInfo.add(info == null ? "" : info.getValue());
            }
            // Both lists are read from the same handler, so the left and right rows always come
            // from one XML entry.
            scadaComponent.tableRight.setValues(faultInfo);
        }
    }
    /**
     * Same steps as updateSCADA, applied to the WAMS tables and name arrays.
     */
    private void updateWAMS(Map<String, String> infos) throws FileNotFoundException {
        if (infos.isEmpty()) {
            return;
        }
        
        for (Map.Entry<String, String> entry : infos.entrySet()) {
            XmlHandler handler = XmlHandler.getHandler(entry.getValue());
            List<String> faultInfo = new ArrayList<String>();
            for (String name : wamsComponent.FAULT_INFO) {
                FaultInfo info = handler.getFaultInfo(name);
                faultInfo.add(info == null ? "" : info.getValue());
            }
            wamsComponent.tableLeft.setValues(faultInfo);
            faultInfo.clear();
            for (String name : wamsComponent.VOLD_INFO) {
                FaultInfo info = handler.getFaultInfo(name);
                faultInfo.add(info == null ? "" : info.getValue());
            }
            wamsComponent.tableRight.setValues(faultInfo);
        }
    }
    /**
     * The state section's fourth fault label differs from the one SCADA and WAMS use, so its left
     * table's last value is looked up under that other name.
     */
    private void updateState(Map<String, String> infos) throws FileNotFoundException {
        if (infos.isEmpty()) {
            return;
        }
        
        for (Map.Entry<String, String> entry : infos.entrySet()) {
            XmlHandler handler = XmlHandler.getHandler(entry.getValue());
            List<String> faultInfo = new ArrayList<String>();
            for (String name : stateComponent.FAULT_INFO) {
                FaultInfo info = handler.getFaultInfo(name);
                faultInfo.add(info == null ? "" : info.getValue());
            }
            stateComponent.tableLeft.setValues(faultInfo);
            faultInfo.clear();
            for (String name : stateComponent.VOLD_INFO) {
                FaultInfo info = handler.getFaultInfo(name);
                faultInfo.add(info == null ? "" : info.getValue());
            }
            stateComponent.tableRight.setValues(faultInfo);
        }
    }

    /**
     * Third section: a title above two scrollable tables with a 15 px gap between them. Its name
     * arrays both build the tables and serve the outer class as XML lookup keys and as the length
     * of the blank lists.
     */
    private class StateComponent extends JComponent{

        private final String[] FAULT_INFO=new String[]{"厂站名称","设备名称","警告内容","断面时间"};
        private final String[] VOLD_INFO=new String[]{"电压等级","当前值","限值","越限幅值"};
        /**
         * Fields initialize in declaration order, so the name arrays are assigned before the
         * tables are built from them.
         */
        private PropertyTable tableLeft=new PropertyTable(FAULT_INFO);
        private PropertyTable tableRight=new PropertyTable(VOLD_INFO);
        private TitleComponent titlePanel;
        private Box tablePanel;

        private StateComponent() {
            titlePanel=TitleComponent.getTitleComponent("3、","状态估计");
            tablePanel=Box.createHorizontalBox();
            // initComponent must come first, because initComponentSize reads the preferred sizes
            // of the title and table once they are in place.
            initComponent();
            initComponentSize();
        }

        private void initComponent(){
            setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));

            // One border instance is shared by both scroll panes; a 2 px line border adds 2 px on
            // every side.
            Border border=BorderFactory.createLineBorder(Color.BLACK, 2);
            JScrollPane scrollPane=new JScrollPane(tableLeft);
            scrollPane.setBorder(border);
            tablePanel.add(scrollPane);
            tablePanel.add(Box.createHorizontalStrut(15));
            scrollPane=new JScrollPane(tableRight);
            scrollPane.setBorder(border);
            tablePanel.add(scrollPane);

            // With no header, the scroll panes show only the rows.
            tableLeft.setTableHeader(null);
            tableRight.setTableHeader(null);

            add(titlePanel);
            add(Box.createVerticalStrut(5));
            add(tablePanel);
        }

        private void initComponentSize(){
            Dimension dim=titlePanel.getPreferredSize();
            // The height is pinned to the preferred height, while a maximum width of
            // Short.MAX_VALUE lets the vertical BoxLayout stretch the title across the full width
            // without giving it extra height.
            Dimension maxDim=new Dimension(Short.MAX_VALUE, dim.height);
            titlePanel.setMinimumSize(dim);
            titlePanel.setPreferredSize(dim);
            titlePanel.setMaximumSize(maxDim);

            dim=tableLeft.getPreferredSize();
            // The extra 4 px covers the 2 px border at the top and bottom. For example, a left
            // table preferring 64 px gives a 68 px panel, so every row fits inside the border.
            dim.height+=4;
            maxDim=new Dimension(Short.MAX_VALUE, dim.height);
            // Only the left table's preferred size is used; the right table sits in a panel of
            // that same height.
            tablePanel.setMinimumSize(dim);
            tablePanel.setPreferredSize(dim);
            tablePanel.setMaximumSize(maxDim);
        }

        /**
         * Values come straight from the varargs; column 0 width is then fixed through
         * WiseTable.TableUtilities.
         */
        private void setFaultInfo(String ... values){
            tableLeft.setValues(values);
            WiseTable.TableUtilities.fixTableColumnWidth(tableLeft, 0);
        }

        private void setVoltInfo(String ... values){
            tableRight.setValues(values);
            WiseTable.TableUtilities.fixTableColumnWidth(tableLeft, 0);
        }
    }
    /**
     * Second section, laid out like the state section but with two button-style labels added to
     * its title row.
     */
    private class WAMSComponent extends JComponent {

        private final String[] FAULT_INFO = new String[]{"厂站名称", "设备名称", "警告内容", "警告时间"};
        private final String[] VOLD_INFO = new String[]{"电压等级", "当前值", "限值", "越限幅值"};
        private PropertyTable tableLeft = new PropertyTable(FAULT_INFO);
        private PropertyTable tableRight = new PropertyTable(VOLD_INFO);
        private TitleComponent titlePanel;
        /**
         * JLabels drawn over the button.png icon so they look like buttons.
         */
        private JLabel btnWaveBrowser;
        private JLabel btnWamsBrowser;
        private Box tablePanel;

        private WAMSComponent() {
            titlePanel = TitleComponent.getTitleComponent("2、", "WAMS");
            btnWaveBrowser = new JLabel("波动设备曲线浏览");
            btnWamsBrowser = new JLabel("WAMS有功曲线浏览");
            tablePanel = Box.createHorizontalBox();
            initComponent();
            initComponentSize();
        }

        private void initComponent() {
            setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));

            // The labels are added here, before initComponentSize reads the title's preferred
            // size, so the locked title height already includes their icons.
            titlePanel.add(Box.createHorizontalStrut(15));
            titlePanel.add(btnWaveBrowser);
            titlePanel.add(Box.createHorizontalStrut(15));
            titlePanel.add(btnWamsBrowser);
            titlePanel.add(Box.createHorizontalGlue());

            btnWaveBrowser.setIcon(UtilIcon.createIcon("button.png"));
            // Centering the text both ways draws the caption on top of the icon instead of beside
            // it.
            btnWaveBrowser.setHorizontalTextPosition(SwingConstants.CENTER);
            btnWaveBrowser.setVerticalTextPosition(SwingConstants.CENTER);
            btnWamsBrowser.setIcon(UtilIcon.createIcon("button.png"));
            btnWamsBrowser.setHorizontalTextPosition(SwingConstants.CENTER);
            btnWamsBrowser.setVerticalTextPosition(SwingConstants.CENTER);

            Border border = BorderFactory.createLineBorder(Color.BLACK, 2);
            JScrollPane scrollPane = new JScrollPane(tableLeft);
            scrollPane.setBorder(border);
            tablePanel.add(scrollPane);
            tablePanel.add(Box.createHorizontalStrut(15));
            scrollPane = new JScrollPane(tableRight);
            scrollPane.setBorder(border);
            tablePanel.add(scrollPane);

            tableLeft.setTableHeader(null);
            tableRight.setTableHeader(null);

            add(titlePanel);
            add(Box.createVerticalStrut(5));
            add(tablePanel);
        }

        private void initComponentSize() {
            Dimension dim = titlePanel.getPreferredSize();
            Dimension maxDim = new Dimension(Short.MAX_VALUE, dim.height);
            titlePanel.setMinimumSize(dim);
            titlePanel.setPreferredSize(dim);
            titlePanel.setMaximumSize(maxDim);

            dim = tableLeft.getPreferredSize();
            // Same 4 px allowance for the top and bottom edges of the 2 px border.
            dim.height += 4;
            maxDim = new Dimension(Short.MAX_VALUE, dim.height);
            tablePanel.setMinimumSize(dim);
            tablePanel.setPreferredSize(dim);
            tablePanel.setMaximumSize(maxDim);
        }

        private void setFaultInfo(String ... values) {
            tableLeft.setValues(values);
            WiseTable.TableUtilities.fixTableColumnWidth(tableLeft, 0);
        }

        private void setVoltInfo(String ... values) {
            tableRight.setValues(values);
            WiseTable.TableUtilities.fixTableColumnWidth(tableLeft, 0);
        }
    }
    /**
     * First section, laid out like the state section, with the same four fault labels as WAMS.
     */
    private class SCADAComponent extends JComponent {

        private final String[] FAULT_INFO = new String[]{"厂站名称", "设备名称", "警告内容", "警告时间"};
        private final String[] VOLD_INFO = new String[]{"电压等级", "当前值", "限值", "越限幅值"};
        private PropertyTable tableLeft = new PropertyTable(FAULT_INFO);
        private PropertyTable tableRight = new PropertyTable(VOLD_INFO);
        private TitleComponent titlePanel;
        private Box tablePanel;

        private SCADAComponent() {
            // The numbered prefix and name are passed to TitleComponent, which builds the title
            // row.
            titlePanel = TitleComponent.getTitleComponent("1、", "SCADA");
            tablePanel = Box.createHorizontalBox();
            initComponent();
            initComponentSize();
        }

        private void initComponent() {
            setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));

            Border border = BorderFactory.createLineBorder(Color.BLACK, 2);
            JScrollPane scrollPane = new JScrollPane(tableLeft);
            scrollPane.setBorder(border);
            tablePanel.add(scrollPane);
            tablePanel.add(Box.createHorizontalStrut(15));
            scrollPane = new JScrollPane(tableRight);
            scrollPane.setBorder(border);
            tablePanel.add(scrollPane);

            tableLeft.setTableHeader(null);
            tableRight.setTableHeader(null);

            add(titlePanel);
            add(Box.createVerticalStrut(5));
            add(tablePanel);
        }

        private void initComponentSize() {
            Dimension dim = titlePanel.getPreferredSize();
            Dimension maxDim = new Dimension(Short.MAX_VALUE, dim.height);
            titlePanel.setMinimumSize(dim);
            titlePanel.setPreferredSize(dim);
            titlePanel.setMaximumSize(maxDim);

            dim = tableLeft.getPreferredSize();
            // Same 4 px allowance for the two border edges, so the panel height follows the left
            // table's rows.
            dim.height += 4;
            maxDim = new Dimension(Short.MAX_VALUE, dim.height);
            tablePanel.setMinimumSize(dim);
            tablePanel.setPreferredSize(dim);
            tablePanel.setMaximumSize(maxDim);
        }

        /**
         * Values come straight from the varargs; column 0 width is then fixed on the left table.
         */
        private void setFaultInfo(String ... values) {
            tableLeft.setValues(values);
            WiseTable.TableUtilities.fixTableColumnWidth(tableLeft, 0);
        }

        private void setVoltInfo(String ... values) {
            tableRight.setValues(values);
            WiseTable.TableUtilities.fixTableColumnWidth(tableLeft, 0);
        }
    }
}
