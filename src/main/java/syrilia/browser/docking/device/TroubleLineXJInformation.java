/*
 * Builds a Swing panel that shows fault briefings read from XML fault files. For each file it
 * builds one or more cards, each a fixed-height summary block above a four-column trip table, and
 * keeps them in a shared CardLayout panel. setFileNames drives the flow: createAllCard fills the
 * card panel and the itemschoices vector, then createStatioinBox builds a combo box from that
 * vector, so the cards must be built first. Cards and combo entries are matched through each
 * TroubInfoBean's getFullDescr value.
 */
package syrilia.browser.docking.device;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.TitledBorder;

import syrilia.browser.docking.FaultUtility;
import syrilia.browser.docking.topics.FormatDataComponent;
import syrilia.browser.docking.xml.xj.BasicInfo;
import syrilia.browser.docking.xml.xj.Re_XmlHandler;
import syrilia.browser.docking.xml.xj.SecDevInfo;
import syrilia.browser.docking.xml.xj.TripInfo;

public class TroubleLineXJInformation extends JComponent {
	/**
	 * Header for every trip table; its four entries line up with the four fields set on each row
	 * item: time, name, phase and action.
	 */
	private static final String[] COLUMNS_TITLE 		= {"时间","事件名称","相别","动作/复归"};
	private static final String DEFAULT_TITLE			= "、故障简报";
	
	/**
	 * Static, so one border object serves every instance, and setTitle on any instance changes the
	 * title shown by all of them.
	 */
	private static final TitledBorder titleBorder 	= BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(Color.lightGray, Color.darkGray), "", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("宋体", Font.BOLD, 16));
	/**
	 * Files handled by the latest createAllCard call; each overload clears it first.
	 */
	private List<String> allFileNames 						= new ArrayList<String>();
	/**
	 * Maps a file path to a "station［device］" label; only the single-argument createAllCard fills
	 * it.
	 */
	private Map<String, String> allStations				= new HashMap<String, String>();
	/**
	 * One bean per card built by the device overload, in the order the cards were added; the combo
	 * box is built from a copy of it.
	 */
	private Vector<TroubInfoBean> itemschoices			= new Vector<TroubInfoBean>();
	private CardLayout cardLayout 			= new CardLayout();
	/**
	 * Holds one card per fault entry or missing file; cardLayout.show picks the visible one by its
	 * string key.
	 */
	private JPanel panel 					= new JPanel(cardLayout);
	
	public TroubleLineXJInformation() {
		initComponent();
		initComponentSize();
	}
	
	/**
	 * 初始化组件
	 */
	private void initComponent() {
		this.setLayout(new BorderLayout4View());
		
		panel.setOpaque(true);
		panel.setBackground(Color.WHITE);
			
		// The etched titled border sits outside, and the 4 px empty top inset keeps the content
		// clear of the title text.
		this.setBorder(BorderFactory.createCompoundBorder(titleBorder, BorderFactory.createEmptyBorder(4, 0, 0, 0)));
	}
	
	/**
	 * 初始化组件大小
	 */
	private void initComponentSize() {
		
	}
	
	/**
	 * 设置组件的标题
	 * @param title
	 */
	public void setTitle(final String title) {
		// The text shown is the argument followed by DEFAULT_TITLE, so setTitle("1") shows "1"
		// then the fixed suffix.
		titleBorder.setTitle(title + DEFAULT_TITLE);
	}
	
	/**
	 * 设置属于当前组件的所有文件名
	 * @param all
	 * @param device
	 */
	public void setFileNames(final String[] all, final String device) {
		// Clears the previous views so that repeated calls replace the content instead of stacking
		// it.
		removeAll();
		
		final JComponent center = createAllCard(all, device);
		// Must run after createAllCard, because the combo box lists the beans that call has just
		// put into itemschoices.
		final JComponent topic = createStatioinBox();
		
		final Box sCard = Box.createHorizontalBox();
		sCard.add(topic);
		sCard.add(Box.createHorizontalGlue());
		
		Dimension tSize = topic.getPreferredSize();
		// Fixing both preferred and maximum size to the current preferred size keeps the combo box
		// from stretching.
		topic.setPreferredSize(tSize);
		topic.setMaximumSize(tSize);
		
		Dimension cSize = sCard.getPreferredSize();
		sCard.setPreferredSize(cSize);
		sCard.setMaximumSize(cSize);
		
		Dimension cenSize = center.getPreferredSize();
		center.setPreferredSize(cenSize);
		// The width may grow without limit while the height stays at its preferred value, so the
		// card panel widens but does not grow taller.
		center.setMaximumSize(new Dimension(Short.MAX_VALUE, cenSize.height));
		
		add(center, BorderLayout.CENTER);
		add(topic, "Topic");
	}
	
	/**
	 * 提供名称列表， 当列表条目发生改变的时候，显示相应的标签
	 * @return
	 */
	private JComponent createStatioinBox() {
		if(itemschoices == null) {
			return null;
		}
		
		// A copy, because JComboBox keeps the Vector it is given as its model, and the next
		// rebuild clears itemschoices.
		final Vector<TroubInfoBean> stationsList = new Vector<TroubInfoBean>();
		for(TroubInfoBean bean : itemschoices) {
			stationsList.add(bean);
		}
		
		final JComboBox box = new JComboBox(stationsList);
		
		box.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				final TroubInfoBean stationItem = (TroubInfoBean) ((JComboBox) e.getSource()).getSelectedItem();
				// getFullDescr is the same key used when the card was added in createAllCard, so
				// the choice shows its own card; with no matching key, CardLayout leaves the
				// current card shown.
				cardLayout.show(panel, stationItem.getFullDescr());
			}
		});
		
		return box;
	}
	
	/**
	 * 根据所提供的故障信息文件列表，创建每一个故障信息的显示组件，并将之键入到总的CardPanel当中去
	 * @param all
	 * @return
	 */
	private JComponent createAllCard(final String... all) {
		allFileNames.clear();
		allStations.clear();
		// Removes all old cards before the new ones are added under their file names.
		panel.removeAll();
		
		for(String file : all) {
			System.out.println(file);
			try {
				final Re_XmlHandler faultXJ 		= Re_XmlHandler.getHandler(file);
				final JComponent viewComponent 	= createCardOfXJ(faultXJ);

				panel.add(viewComponent, file);
				
				// Uses only the first BasicInfo entry, so each file needs at least one.
				final BasicInfo bInfo 	= faultXJ.getBasicInfo().get(0);
				final String station	= bInfo.getStation1();
				final String device		= bInfo.getPrimaryDev();
				
				allFileNames.add(file);
				// For example, station "A" and device "L1" give the label "A［L1］".
				allStations.put(file, station + "［" + device + "］");
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
		}
		
		return panel;
	}
	
	/**
	 * 根据文件列表和设备，为每个二次设备生成显示组件，并加入到总的CardPanel当中去
	 * @param all
	 * @param device
	 * @return
	 */
	private JComponent createAllCard(final String[] all, final String device) {
		allFileNames.clear();
		allStations.clear();
		// Empties the vector so that only beans from this call remain for the combo box.
		itemschoices.removeAll(itemschoices);
		panel.removeAll();
		
		for(String file : all) {
			System.out.println(file);
			
			try {
				Map<TroubInfoBean, Box> map = null;
				
				final Re_XmlHandler faultXJ 		= Re_XmlHandler.getHandler(file, device);
				if(faultXJ != null){
					
					
					map = createCardOfXJ(faultXJ, file);
					// The map is a HashMap, so cards and combo entries follow its iteration order,
					// not the file's device order.
					for(TroubInfoBean bean : map.keySet().toArray(new TroubInfoBean[0])) {
						final JComponent viewComponent 	= map.get(bean);
						
						itemschoices.add(bean);
						
						panel.add(viewComponent, bean.getFullDescr());
					}
				}else {
					// A handler of null gets a placeholder card keyed by the file path; it adds no
					// bean, so the combo box never offers it.
					panel.add(new JLabel("没有找到保护文件"+file), file);
				}
				
				// Reached whether or not a handler was found; only a FileNotFoundException leaves
				// the file out of this list.
				allFileNames.add(file);
				
			} catch (FileNotFoundException e) {
				System.err.println(e.getCause());
				// A missing file still gets a placeholder card, keyed by its path like the
				// null-handler case.
				panel.add(new JLabel("没有找到保护文件"+file), file);
			}
		}
		
		return panel;
	}
	
	/**
	 * 根据所提供的一个故障信息文件，返回其显示图
	 * @param faultXJ
	 * @return
	 */
	private JComponent createCardOfXJ(final Re_XmlHandler faultXJ) {
		final Box vCard = Box.createVerticalBox();
	
		if(null == faultXJ) {
			return vCard;
		}
		
		final FormatDataComponent topicInfo 	= FormatDataComponent.makeComponent4View(FormatDataComponent.getSafeRows(getTopicInfoXJ(faultXJ).toArray(new String[0])), 1);
		topicInfo.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		topicInfo.setBackground(Color.WHITE);
		
		final Dimension preferSize = topicInfo.getPreferredSize();
		// Minimum equals preferred and the maximum height equals the preferred height, so the
		// vertical Box gives all spare height to the trip table below.
		final Dimension maximumSize = new Dimension(Short.MAX_VALUE, preferSize.height);
		topicInfo.setMinimumSize(preferSize);
		topicInfo.setPreferredSize(preferSize);
		topicInfo.setMaximumSize(maximumSize);
		
		final JComponent tripInfoScroll	= createTripTableXJ(faultXJ);

		vCard.add(topicInfo);
		vCard.add(tripInfoScroll);
		
		return vCard;
	}
	
	/**
	 * 为文件中的每个二次设备生成显示组件
	 * @param faultXJ
	 * @param device
	 * @return
	 */
	private HashMap<TroubInfoBean, Box> createCardOfXJ(final Re_XmlHandler faultXJ, String device) {
		final HashMap<TroubInfoBean, Box> map = new HashMap<TroubInfoBean, Box>();
	
		if(null == faultXJ) {
			return map;
		}
		
		final List<BasicInfo> basicInfo 				= faultXJ.getBasicInfo();
		final BasicInfo basicElement 			= null;
		// A missing or empty BasicInfo list yields an empty map, so the file adds no cards and no
		// combo entries.
		if(basicInfo != null && basicInfo.size() > 0){
			final BasicInfo bInfo 					= basicInfo.get(0);
			final String CO1Station 				= bInfo.getStation1();
			final String CO2Station 				= bInfo.getStation2();
			final String primaryDevice				= bInfo.getPrimaryDev();
			final String faultTime					= bInfo.getFaultTime();
			final String faultDist					= bInfo.getFaultDis();
			final String phase						= bInfo.getFaultPhase();
			// One card is built for each secondary-device entry, and all share the fault time from
			// the first BasicInfo.
			final List allSecDevInfo				= faultXJ.getAllSecDevInfo();
			for(int i=0; i<allSecDevInfo.size();i++){
				SecDevInfo sdInfo = (SecDevInfo)allSecDevInfo.get(i);
				final List<String> topicInfo 	= new ArrayList<String>();
				//TODO 临时代码 此处为模拟数据,正式使用应替换成读取上面的数据
				topicInfo.add("1");
				topicInfo.add("2");
				topicInfo.add("3");
				topicInfo.add("2");
				final Box vCard = Box.createVerticalBox();
				final FormatDataComponent topicInfoJD 	= FormatDataComponent.makeComponent4View(FormatDataComponent.getSafeRows(topicInfo.toArray(new String[0])), 1);
				topicInfoJD.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
				topicInfoJD.setBackground(Color.WHITE);

				final Dimension preferSize = topicInfoJD.getPreferredSize();
				final Dimension maximumSize = new Dimension(Short.MAX_VALUE, preferSize.height);
				topicInfoJD.setMinimumSize(preferSize);
				topicInfoJD.setPreferredSize(preferSize);
				topicInfoJD.setMaximumSize(maximumSize);
		
				final JComponent tripInfoJDScroll	= createTripTableXJ(sdInfo.getTripInfo());

				vCard.add(topicInfoJD);
				vCard.add(tripInfoJDScroll);
				
				// The first argument is the file path that createAllCard passes in, followed by
				// the fault time and the secondary device's name.
				map.put(new TroubInfoBean(device, faultTime, sdInfo.getName()), vCard);
				
			}
		}
		return map;
	}
	
	/**
	 * 生成XJ包含的准备信息
	 * @param XJInfo
	 * @return
	 */
	private JComponent createTripTableXJ(final Re_XmlHandler XJInfo) {
		if(null == XJInfo) {
			new JLabel("没有找到要现在的文件");
		}
		
		// Reads only the first secondary-device entry, so the list must not be empty.
		final SecDevInfo secDevInfo =(SecDevInfo)XJInfo.getAllSecDevInfo().get(0);
		final List<TripInfo> tripInfoList 	= secDevInfo.getTripInfo();
		
		final List<GeneratrixInformation.BriefingRowItem> genTripInfo = new ArrayList<GeneratrixInformation.BriefingRowItem>();
		for(TripInfo tripitem:tripInfoList){
			final GeneratrixInformation.BriefingRowItem item = new GeneratrixInformation.BriefingRowItem();
			item.setTime(tripitem.getTime());
			item.setName(tripitem.getName());
			// TODO 相别尚未确定属性
			item.setPhase("C");
			// The raw value goes through Byte.valueOf, and FaultUtility.ActionType maps it to the
			// text shown in the action column.
			item.setAction(FaultUtility.ActionType.getType(Byte.valueOf(tripitem.getValue())).getDisplay());
			genTripInfo.add(item);
		}
		
		final WiseTable tripInfo 	= new WiseTable(COLUMNS_TITLE);
		tripInfo.setSupportSelectRow(false);
		final JScrollPane tripInfoScroll = new JScrollPane(tripInfo);
		tripInfoScroll.getViewport().setBackground(Color.WHITE);
		tripInfoScroll.setBorder(BorderFactory.createLineBorder(Color.BLACK, 2));
		tripInfo.setInformationBean(InformationBean.getBean(genTripInfo));
		WiseTable.updataTableSize(tripInfo, tripInfoScroll);
		return tripInfoScroll;
	}
	
	/**
	 * 根据动作信息列表生成表格
	 * @param tripInfoList
	 */
	private JComponent createTripTableXJ (final List<TripInfo> tripInfoList) {
		
		final List<GeneratrixInformation.BriefingRowItem> genTripInfo = new ArrayList<GeneratrixInformation.BriefingRowItem>();
		for(TripInfo tripitem:tripInfoList){
			final GeneratrixInformation.BriefingRowItem item = new GeneratrixInformation.BriefingRowItem();
			item.setTime(tripitem.getTime());
			item.setName(tripitem.getName());
			//TODO 相别尚未确定属性
			item.setPhase("C");
			String display = FaultUtility.ActionType.getType(Byte.valueOf(tripitem.getValue())).getDisplay();
			// When the mapped display text is null or empty, the raw value's own text is shown
			// instead; a value of 5 with no display text shows "5".
			if("".equals(display)||display==null){
				display = tripitem.getValue().toString();
			}
			item.setAction(display);
			genTripInfo.add(item);
		}
		
		// Each call builds its own table and scroll pane, one per card, with row selection turned
		// off.
		final WiseTable tripInfo 	= new WiseTable(COLUMNS_TITLE);
		tripInfo.setSupportSelectRow(false);
		final JScrollPane tripInfoScroll = new JScrollPane(tripInfo);
		tripInfoScroll.getViewport().setBackground(Color.WHITE);
		tripInfoScroll.setBorder(BorderFactory.createLineBorder(Color.BLACK, 2));
		tripInfo.setInformationBean(InformationBean.getBean(genTripInfo));
		// Sizes the table and its scroll pane from the rows just set, so it must come after
		// setInformationBean.
		WiseTable.updataTableSize(tripInfo, tripInfoScroll);
		return tripInfoScroll;
	}
	
	/**
	 * 获取要显示的XJ要显示的文字信息内容
	 * @param faultXJ
	 * @return
	 */
	private List<String> getTopicInfoXJ(final Re_XmlHandler faultXJ) {
		// Returns fault time, fault distance, station and primary device, in that order, or an
		// empty list for a null handler.
		final List<String> topic = new ArrayList<String>();
		
		if(null == faultXJ) {
			return topic;
		}
		
		// Takes only the first BasicInfo entry, so the handler must hold at least one.
		final BasicInfo bInfo 		= faultXJ.getBasicInfo().get(0);
		final String faultTime		= bInfo.getFaultTime();
		final String faultDistance	= bInfo.getFaultDis();
		final String station		= bInfo.getStation1();
		final String device			= bInfo.getPrimaryDev();
		
		topic.add(faultTime);
		topic.add(faultDistance);
		topic.add(station);
		topic.add(device);
		
		return topic;
	}
	
	/**
	 * Wraps a name so that a list or combo box shows the name itself as its text.
	 */
	private class StringItem {
		private String name = "";
		
		private StringItem(final String name) {
			this.name = name;
		}
		
		@Override
		public String toString() {
			return name;
		}
	}
}
