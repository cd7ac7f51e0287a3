/*
 * Builds a bordered panel that shows the contents of a set of record files, one card per file in a
 * shared CardLayout panel keyed by file name, with each file parsed through Re_XmlHandler. A card
 * holds a summary block of six basic fields, then for each secondary device a device block,
 * optional wave-file buttons and, for protection devices, trip and fault tables. setFileNames is
 * the entry point: it clears the shared maps and the card panel, rebuilds every card, and then
 * adds a combo box of station labels. Choosing a station switches the visible card by matching the
 * combo index to the insertion order of allStations. Clicking a wave button resolves the recording
 * path and opens it in a wavefrmae window.
 */
package syrilia.browser.docking.device;

import com.waveframe.wavefrmae;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

import net.infonode.docking.DockingWindow;

import syrilia.IBrowser;
import syrilia.UtilIcon;
import syrilia.browser.docking.BrowserTopicView;
import syrilia.browser.docking.topics.FormatDataComponent;
import syrilia.browser.docking.topics.QtCurveView;
import syrilia.browser.docking.xml.xj.BasicInfo;
import syrilia.browser.docking.xml.xj.FaultInfo;
import syrilia.browser.docking.xml.xj.Re_XmlHandler;
import syrilia.browser.docking.xml.xj.SecDevInfo;
import syrilia.browser.docking.xml.xj.TripInfo;
import syrilia.browser.docking.xml.xj.WaveFileInfo;

import support.SystemConfig;

public class XJTroubleInformation extends JComponent {

	private static final long serialVersionUID = 1L;
	private static final String DEFAULT_TRANSFORMER_SUBSTATION_TEXT = "变电站录波曲线";
	private static final String DEFAULT_TITLE = "、故障简报";
	/**
	 * Each instance has its own border, so setTitle changes only this panel's title.
	 */
	private final TitledBorder border;
	{
		// Etched gray frame with a bold 16-point title; the title text stays empty until setTitle
		// is called.
		border = BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(Color.lightGray, Color.darkGray), "",
				TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("宋体", Font.BOLD, 16));
	}
	/**
	 * Trip table headers; their count and order match the three fields that TripRowItem reports.
	 */
	private static final String[] tripcolumns = { "时间", "内容", "状态" };
	/**
	 * Fault table headers; their count and order match the four fields that FaultRowItem reports.
	 */
	private static final String[] faultcolumns = { "时间", "内容", "值", "单位" };

	/**
	 * Names of the files whose handler was obtained, in input order; createAllCard refills this
	 * list.
	 */
	private List<String> allFileNames = new ArrayList<String>();
	
	/**
	 * Maps the first wave file name of each secondary device to that device's name; a later device
	 * with the same wave file name overwrites the earlier entry.
	 */
	private Map<String, String> allWaveFiles = new HashMap<String, String>();
	/**
	 * File name to combo label, built as station1 followed by the fault time in parentheses. It is
	 * a linked map because the combo index is turned back into a key by position, so insertion
	 * order must match item order.
	 */
	private Map<String, String> allStations = new java.util.LinkedHashMap<String, String>();
	private CardLayout cardLayout = new CardLayout();
	/**
	 * Holds one card per input file, keyed by file name; the same panel instance is cleared and
	 * reused on every setFileNames call.
	 */
	private JPanel panel = new JPanel(cardLayout);
	
	private IBrowser browser = null;
	public QtCurveView curveView = null;
	public int dialogState = 0;
	
	public XJTroubleInformation(IBrowser browser) {
		this.browser = browser;
		initComponent();
	}

	private void initComponent() {
		this.setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		this.setBackground(Color.WHITE);
		this.setBorder(border);
	}

	public void setTitle(String title) {
		border.setTitle(title + DEFAULT_TITLE);
	}

	/**
	 * 重置数据
	 */
	public void setFileNames(String[] fileNames, String fileDir) {		
		// Drops the previous card panel and combo box before rebuilding, so repeated calls do not
		// stack old content.
		this.removeAll();
		JComponent center = createAllCard(fileNames, fileDir);
		// Pins the preferred size as computed now and caps the maximum height at it, so the
		// vertical BoxLayout may widen the card panel but never make it taller.
		center.setPreferredSize(center.getPreferredSize());
		center.setMaximumSize(new Dimension(Integer.MAX_VALUE, center.getPreferredSize().height));
		this.add(center, BorderLayout.CENTER);
		
		// When no file carries basic info, no combo box is added and CardLayout keeps showing the
		// first card added.
		if (allStations.isEmpty()) {
			return ;
		}
	
		// The listener is attached inside createStatioinBox before the last item is selected, so
		// that selection runs it and shows the last station's card.
		JComponent comp = createStatioinBox(allStations.values().toArray(new String[0]));
		
		((JComboBox) comp).setSelectedIndex(((JComboBox) comp).getItemCount() - 1);
		Box box = Box.createHorizontalBox();
		box.add(comp);
		box.add(Box.createHorizontalGlue());
		box.add(Box.createHorizontalStrut(10));
		JLabel jlabel = null;
		
		// Fixing the combo's maximum at its preferred size keeps BoxLayout from stretching it
		// across the full width.
		comp.setPreferredSize(comp.getPreferredSize());
		comp.setMaximumSize(comp.getPreferredSize());
		box.setPreferredSize(box.getPreferredSize());
		box.setMaximumSize(box.getPreferredSize());
		
		// BoxLayout stacks the combo box beneath the card panel.
		this.add(comp, "Topic");
		
	}

	private JComponent createStatioinBox(String... args) {
		// Returns null when there are no labels; setFileNames never calls this with an empty map.
		if (args == null || args.length == 0) {
			return null;
		}
		Vector<String> v = new Vector<String>(Arrays.asList(args));
		JComboBox combox = new JComboBox(v);
		combox.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				JComboBox comp = (JComboBox) e.getSource();				
				int index = comp.getSelectedIndex();
				// The combo items follow the insertion order of allStations, so the index is
				// looked up in its keys; files without basic info add a file name but no station.
				cardLayout.show(panel, new ArrayList<String>(allStations.keySet()).get(index));
			}
		});
		return combox;
	}
		
	private JComponent createWaveButton(String fileName) {
		// Shows the text centred over the icon and keeps the wave file name on the label, so the
		// click handler can read it back from the event source.
		MyLabel comp = new MyLabel(UtilIcon.createIcon("browser.png"));
		comp.setForeground(Color.WHITE);
		comp.setHorizontalTextPosition(SwingConstants.CENTER);
		comp.setVerticalTextPosition(SwingConstants.CENTER);
		comp.setText(DEFAULT_TRANSFORMER_SUBSTATION_TEXT);
		comp.setValue(fileName);
		comp.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(final MouseEvent e) {
				String filePath = "";
				// Resolves the stored wave file name to a recording path; if a browser is present
				// and no path is found, a message is shown over the browser's frame and the click
				// ends.
				filePath = Re_XmlHandler.getRecFilePath(((MyLabel) e.getComponent())
						.getValue());
				if (browser != null) {
					Frame frame = browser.getAncestorFrame();
					if (filePath == null) {
						JOptionPane.showMessageDialog(frame, "没有找到要现在的文件"
								+ filePath, "信息", JOptionPane.INFORMATION_MESSAGE);
						return;
					}
				}
				// Splits at the last backslash and falls back to the last slash; the file part
				// keeps its leading separator. For example, D:\rec\a.cfg gives directory D:\rec
				// and file \a.cfg.
				int index = filePath.lastIndexOf("\\");
				if (index < 0) {
					index = filePath.lastIndexOf("/");
				}
				String scsjpath = filePath.substring(0, index);
				String rfile = filePath.substring(index, filePath.length());
				// The file part is passed first and the directory second; the window is packed
				// before it is shown, so it opens at its preferred size.
				wavefrmae wf= new wavefrmae(rfile, scsjpath);
				wf.pack();
			    wf.setVisible(true);
				
			}
		});
		return comp;
	}
			
	/**
	 * Depth-first search of a docking window tree for a leaf BrowserTopicView whose trimmed name
	 * equals the trimmed fid. Windows with children are only descended into, in child order, and
	 * are never matched themselves. Returns the first match, or null when nothing matches or
	 * curWindow is null.
	 */
	@SuppressWarnings("unused")
	public BrowserTopicView searchView(String fid, DockingWindow curWindow){
		if(curWindow == null)
			return null;
		BrowserTopicView view1 = null;
		if(curWindow.getChildWindowCount() == 0){	
			if(curWindow instanceof BrowserTopicView && ((BrowserTopicView) curWindow).getName().trim().equals(fid.trim())){
				view1 = (BrowserTopicView) curWindow;
				return view1;
			}else{
				return null;
			}
		}else{
			for(int i = 0; i < curWindow.getChildWindowCount(); i++){
				DockingWindow ch = curWindow.getChildWindow(i);
				// A subtree that holds the match is searched a second time to produce the return
				// value.
				if(searchView(fid, ch) != null){
					return searchView(fid, ch);
				}
			}
		}
		return view1;
	}
	
	/**
	 * 为每个文件创建一页卡片
	 */
	private JComponent createAllCard(String[] fileNames, String fileDir) {
		// Every shared collection and the card panel are cleared first, so the cards and the combo
		// index mapping describe only this batch.
		this.allFileNames.clear();
		this.allStations.clear();
		this.allWaveFiles.clear();
		this.panel.removeAll();
		this.panel.setBackground(Color.WHITE);
	
		for (String fileName : fileNames) {
			try {
				// A null handler and a FileNotFoundException both end in the same placeholder
				// card, so each input file name still gets a card under its own key.
				Re_XmlHandler r = Re_XmlHandler.getHandler(fileName, fileDir);
				if (r != null) {
					List<SecDevInfo> devlist = r.getAllSecDevInfo();
					for (SecDevInfo secDevInfo : devlist) {
						// Only the first wave file of each device is recorded.
						if (secDevInfo.getWaveFileInfo().size() > 0) {
							allWaveFiles.put(((WaveFileInfo) secDevInfo.getWaveFileInfo().get(0))
									.getName(), secDevInfo.getName());
						}
					}
						
					this.allFileNames.add(fileName);
					// Files without basic info get a card but no combo entry.
					if (r.getBasicInfo().size() > 0) {
						this.allStations.put(
								fileName, ((BasicInfo) r.getBasicInfo().get(0)).getStation1()
										+ "("
										+ ((BasicInfo) r.getBasicInfo().get(0))
												.getFaultTime() + ")");
					}	
					JComponent comp = createCardOf(r);
					this.panel.add(comp, fileName);
				} else {
					this.panel.add(new JLabel("没有找到文件" + fileName), fileName);		
				}
			} catch (FileNotFoundException e) {		
				this.panel.add(new JLabel("没有找到文件" + fileName), fileName);			
			}
		}
		return panel;
	}
	
	private JComponent createCardOf(Re_XmlHandler r)
			throws FileNotFoundException {
		Box box = Box.createVerticalBox();
		// createAllCard never passes null, so this branch only matters for other callers.
		if (r == null) {
			return new JLabel("没有找到文件...");
		}
		// The summary block is built from the six positional strings that getTopicInfo returns.
		FormatDataComponent comp = FormatDataComponent.makeComponent4View(
				FormatDataComponent.getTroubleInfoRows(getTopicInfo(r)
						.toArray(new String[0])), 1);
		comp.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 5));
		comp.setBackground(Color.WHITE);
		// Minimum and preferred sizes are pinned to the current preferred size, and the maximum
		// keeps that height with unlimited width. The vertical Box can therefore widen the block
		// but not stretch its height.
		Dimension pre = comp.getPreferredSize();
		Dimension max = new Dimension(Integer.MAX_VALUE, pre.height);
		comp.setMinimumSize(pre);
		comp.setPreferredSize(pre);
		comp.setMaximumSize(max);
		box.add(comp);
		// A separator line goes before each device block, dividing it from the summary and from
		// the previous device.
		for (SecDevInfo secDevInfo : r.getSecDevInfo()) {
			JComponent table = createSecDevTable(secDevInfo);

			box.add(SeparatorLine.createPictrueLineSeparator((byte) 3),
					BorderLayout.CENTER);
			box.add(table);
		}
		return box;
	}
		
	@SuppressWarnings("unchecked")
	private JComponent createSecDevTable(SecDevInfo secDevInfo) {
		Box box = Box.createVerticalBox();
		List<String> rows = new ArrayList<String>();
		// Device name, type and station, in this order, become the three rows of the device block.
		rows.add(secDevInfo.getName());
		rows.add(secDevInfo.getType());
		rows.add(secDevInfo.getStation_name());
		FormatDataComponent comp = FormatDataComponent.makeComponent4View(
				FormatDataComponent.getDevInfoRows(rows.toArray(new String[0])),
				1);

		comp.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 5));
		comp.setBackground(Color.WHITE);
		Dimension pre = comp.getPreferredSize();
		Dimension max = new Dimension(Integer.MAX_VALUE, pre.height);
		comp.setMinimumSize(pre);
		comp.setPreferredSize(pre);
		comp.setMaximumSize(max);
		box.add(comp);

		// Wave buttons appear only when the xjWaveVisible key in alarmLight.properties is exactly
		// 1 after trimming; the file is read again for every device table.
		Properties property = SystemConfig
				.getConfigFileProperties("alarmLight.properties");
		String VIEW_CHECK = property.getProperty("xjWaveVisible");
		if (VIEW_CHECK != null && "1".equals(VIEW_CHECK.trim())) {
			JComponent waveComp = null;
			List<WaveFileInfo> waveFileInfo = secDevInfo.getWaveFileInfo();
			if (waveFileInfo != null && waveFileInfo.size() > 0) {
				// Each wave file gets a horizontal row: its name label followed by its launch
				// button.
				for (WaveFileInfo waveFile : waveFileInfo) {

					waveComp = createWaveButton(waveFile.getName());
					JLabel label = new JLabel();
					label.setText(waveFile.getName());
					Box b = Box.createHorizontalBox();
					b.add(label);
					b.add(waveComp);
					box.add(b);
				}
			}
		}
		// Trip and fault tables are added only when the trimmed device type equals the protection
		// type text, with a blank label as spacing between them.
		if ("保护".equals(secDevInfo.getType().trim())) {
			box.add(createTripTable(secDevInfo));
			box.add(new JLabel(" "));//增加一个空格符号
			box.add(createFaultTable(secDevInfo));
		}
		return box;
	}

	@SuppressWarnings("unchecked")
	private JComponent createFaultTable(SecDevInfo secDevInfo) {
		// Each FaultInfo becomes one row whose four fields line up with faultcolumns: time, name,
		// value and unit.
		List<FaultInfo> faultInfo = secDevInfo.getFaultInfo();
		List<RowItem> rows = new ArrayList<RowItem>();
		for (FaultInfo info : faultInfo) {
			FaultRowItem row = new FaultRowItem();
			row.setTime(info.getTime());
			row.setName(info.getName());
			row.setValue(info.getValue());
			row.setUnit(info.getUnit());
			rows.add(row);
		}
		WiseTable<RowItem> table = new WiseTable<RowItem>(faultcolumns);
        table.setSupportSelectRow(false);//不能设置选择行
		JScrollPane scroll = new JScrollPane(table);
		scroll.getViewport().setBackground(Color.WHITE);
		// Both tables get the same white viewport and 2-pixel black frame.
		scroll.setBorder(BorderFactory.createLineBorder(Color.black, 2));
		// The rows are wrapped by InformationBean.getBean before reaching the table, and
		// updataTableSize is then given both the table and its scroll pane.
		InformationBean bean = InformationBean.getBean(rows);
		table.setInformationBean(bean);
		WiseTable.updataTableSize(table, scroll);
		return scroll;
	}

	@SuppressWarnings("unchecked")
	private JComponent createTripTable(SecDevInfo secDevInfo) {
		List<TripInfo> tripInfo = secDevInfo.getTripInfo();
		List<RowItem> rows = new ArrayList<RowItem>();
		for (TripInfo info : tripInfo) {
			TripRowItem row = new TripRowItem();
			row.setTime(info.getTime());
			row.setName(info.getName());
			// Status codes become text: 0 shows the reset text, 1 shows the operated text, and any
			// other value, null included, leaves an empty cell.
			if ("0".equals(info.getValue())) {
				row.setValue("返回");
			} else if ("1".equals(info.getValue())) {
				row.setValue("动作");
			} else
				row.setValue("");
			rows.add(row);
		}
		WiseTable<RowItem> table = new WiseTable<RowItem>(tripcolumns);
        table.setSupportSelectRow(false);//不能设置选择行
		JScrollPane scroll = new JScrollPane(table);
		scroll.getViewport().setBackground(Color.WHITE);
		scroll.setBorder(BorderFactory.createLineBorder(Color.black, 2));
		InformationBean bean = InformationBean.getBean(rows);
		table.setInformationBean(bean);
		WiseTable.updataTableSize(table, scroll);
		return scroll;
	}

	/**
	 * Returns six strings in fixed positions: first station, second station, fault phase, primary
	 * device, fault distance and fault time, with null or empty values given as empty strings.
	 * Without basic info it returns six empty strings, and a null handler gives an empty list.
	 */
	private List<String> getTopicInfo(Re_XmlHandler r) {
		List<String> list = new ArrayList<String>();
		if (r == null) {
			return list;
		}
		if (r.getBasicInfo().size() > 0) {
			// Only the first basic info entry is used.
			BasicInfo basicInfo = (BasicInfo) r.getBasicInfo().get(0);
			String station = basicInfo.getStation1();
			if (station == null || "".equals(station)) {
				list.add("");
			} else {
				list.add(station);
			}
			station = basicInfo.getStation2();
			if (station == null || "".equals(station)) {
				list.add("");
			} else {
				list.add(station);
			}
			String fault_phase = basicInfo.getFaultPhase();
			if (fault_phase == null || "".equals(fault_phase)) {
				list.add("");
			} else {
				list.add(fault_phase);

			}
			String mainDev = basicInfo.getPrimaryDev();
			if (mainDev == null || "".equals(mainDev)) {
				list.add("");
			} else {
				list.add(mainDev);

			}
			String fault_dis = basicInfo.getFaultDis();
			if (fault_dis == null || "".equals(fault_dis)) {
				list.add("");
			} else {
				list.add(fault_dis);
			}
			String fault_time = basicInfo.getFaultTime();
			if (fault_time == null || "".equals(fault_time)) {
				list.add("");
			} else {
				list.add(fault_time);
			}
		} else {
			for (int i = 0; i < 6; i++) {
				list.add("");
			}
		}
		return list;
	}

	/**
	 * Icon label that carries the wave file name for its click handler; the value starts as an
	 * empty string.
	 */
	@SuppressWarnings("unused")
	private class MyLabel extends JLabel {

		private static final long serialVersionUID = 1L;
		private String value = "";

		private MyLabel(ImageIcon icon) {
			super(icon);
		}

		private void setValue(String value) {
			this.value = value;
		}

		private String getValue() {
			return value;
		}

	}


    /**
     * Fault table row; the order of its field names must stay aligned with faultcolumns and with
     * getFieldsCount.
     */
    private class FaultRowItem implements RowItem {

		private String time = "";
		private String name = "";
		private String value = "";
		private String unit = "";

		private List<String> fields = new ArrayList<String>();

		public String getTime() {
			return time;
		}

		public void setTime(String time) {
			this.time = time;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getValue() {
			return value;
		}

		public void setUnit(String unit) {
			this.unit = unit;
		}

		public String getUnit() {
			return unit;
		}

		public void setValue(String value) {
			this.value = value;
		}

		/**
		 * Fills the field list on the first call only and returns the same list afterwards.
		 */
		public List<String> getFields() {
			if (!fields.isEmpty())
				return fields;
			fields.add("time");
			fields.add("name");
			fields.add("value");
			fields.add("unit");
			return fields;
		}

		/**
		 * Fixed at 4 to match the four names from getFields.
		 */
		public int getFieldsCount() {

			return 4;
		}

	}

	/**
	 * Trip table row with three fields matching tripcolumns; value holds the status text already
	 * translated by createTripTable.
	 */
	private class TripRowItem implements RowItem {

		private String time = "";
		private String name = "";
		private String value = "";

		private List<String> fields = new ArrayList<String>();

		public String getTime() {
			return time;
		}

		public void setTime(String time) {
			this.time = time;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getValue() {
			return value;
		}

		public void setValue(String value) {
			this.value = value;
		}

		/**
		 * Filled once on the first call, in column order: time, name, value.
		 */
		public List<String> getFields() {
			if (!fields.isEmpty())
				return fields;
			fields.add("time");
			fields.add("name");
			fields.add("value");
			return fields;
		}

		/**
		 * Fixed at 3 to match the three names from getFields.
		 */
		public int getFieldsCount() {

			return 3;
		}

	}

}
