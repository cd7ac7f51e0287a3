/*
 * Builds a vertical Swing panel with a fault briefing for one device and time index, drawn from
 * several sources: SOE events, SCADA rows, WAMS data, protection and recorder waveforms,
 * lightning, station warnings, fault ranging, code-161000 files and other systems. updataComponent
 * stores the device id and time index, queries each source through DBUtility, fills the matching
 * child section, numbers its title from a shared counter and makes it visible. A BitSet records
 * which sections are complete so later passes skip them. A Swing Timer repeats the pass every ten
 * seconds until six sections are done, five minutes pass or the call count runs out. Nested
 * classes define the SCADA section with its two tables, other briefing layouts and the row types
 * their tables show.
 */
package syrilia.browser.docking.device;

import agency.MidLayerAccessException;
import agency.message.base.DataUnit;
import agency.message.base.DomainManager;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.BitSet;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.Timer;
import javax.swing.border.Border;

import org.kdmmi.QuaquaManager;

import syrilia.IBrowser;
import syrilia.UtilIcon;
import syrilia.browser.docking.DBUtility;
import syrilia.browser.docking.FaultUtility;
import syrilia.browser.docking.topics.QtCurveView;
import syrilia.browser.docking.xml.XmlHandler;

import support.DataClient;
import support.SystemConfig;

/**
 * Stacks its sections along the page axis. Every section is added hidden in initComponent and is
 * shown only once its data arrives, so the panel grows as passes succeed.
 */
public class GeneratrixInformation extends Box {
	/**
	 * Timer period in milliseconds between refresh passes, ten seconds.
	 */
	private static final int DELAY = 10000;// TIME COUNTER
	/**
	 * Limit in milliseconds, measured from the first timer tick rather than from construction.
	 * Once it is exceeded, the tick stops the timer without running another pass.
	 */
	private static final int TIME_OUT = 300000;// 5MIN

	/**
	 * Time of the first timer tick. -1 means no tick has happened yet; the first tick replaces it
	 * with the clock value.
	 */
	private long currentTime = -1;

	// 设备id
	private String devID = "";
	private String indexTime = "";// 时间索引
	/**
	 * Used by the SOE and SCADA queries. It keeps this default until a source row read in
	 * updataComponent supplies a value, and it is kept across passes.
	 */
	private String alarmtype = "1";// 告警类型
	/**
	 * Read from the third column of the source row. "1" enables WAMS entry and "0" disables it;
	 * other values leave the WAMS setting unchanged and print a message.
	 */
	private String limittype = "1";//是否手工录入故障类型
	/**
	 * Next section number. Each section takes index++ as its title the first time it is shown, so
	 * the numbers follow the order in which data arrives, not the order in which sections were
	 * added.
	 */
	private int index = 1;

	/**
	 * Most sections are created here at field initialization. The two that need the browser are
	 * created in the constructor.
	 */
	private SCADAComponent scada = new SCADAComponent();
	private WAMSInformation wams = new WAMSInformation();

	private TroubleLineInformation protectpic = new TroubleLineInformation();
	private RecWaveInformation recwavepic = null;

	private SOEInformation soeInformation = new SOEInformation();
	private WaveLineInformation waveLineInformation = new WaveLineInformation();
	private StationWarnInformation stationWarnInfo = new StationWarnInformation();
	private RangeInformation rangeInfo = new RangeInformation();
	private NariProtectInformation nariProtect = new NariProtectInformation();
	private OtherSysFaultInformation otherSysFault = new OtherSysFaultInformation();// 其他系统
	private Thunder_Analize_Information thunderana = new Thunder_Analize_Information();// 雷电故障
	/**
	 * Takes the browser, so it is created in the constructor after setBrowser.
	 */
	private XJTroubleInformation xjTroubleInformation = null;
	// 定时启动
	private Timer timer = null;
	/**
	 * Completion flags per section: 0 SCADA, 1 WAMS, 2 protection or key waveforms, 3 recorder
	 * waveforms or waveform line, 4 lightning, 5 station warnings, 6 ranging, 7 code-161000 files,
	 * 9 other systems. A set bit stops that section from being queried again.
	 */
	private BitSet bit = new BitSet();
	private IBrowser browser = null;
	
	/**
	 * Appending "" turns a null from getProperty into the text "null". That value passes the null
	 * and empty checks below and takes the non-black branches. Only "1" selects the black theme.
	 */
	private String themeDebugColor = SystemConfig.getConfigFileProperties("pro_PublicParamConfig.properties").getProperty("themeDebugColor") + "";

	/**
	 * Counts calls to updataComponent. Once it passes 24, the timer is stopped and discarded.
	 */
	int indexcount = 1;

	/**
	 * The browser must be set before the two browser-dependent sections are built. initComponent
	 * must run after them because it hides and adds both.
	 */
	public GeneratrixInformation(IBrowser browser) {
		super(BoxLayout.PAGE_AXIS);
		setBrowser(browser);
		recwavepic = new RecWaveInformation(getBrowser());
		xjTroubleInformation = new XJTroubleInformation(getBrowser());
		initComponent();
	}

	/**
	 * Shows the panel alone in a frame, with no browser and no data, which displays the empty
	 * layout.
	 */
	public static void main(String[] args) {
		GeneratrixInformation draItem = new GeneratrixInformation(null);

		JFrame f = new JFrame();

		f.setBounds(100, 100, 500, 800);
		f.add(draItem);
		f.setVisible(true);
		f.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
	}

	/**
	 * Sets the theme background, hides and adds every section in a fixed order, and creates the
	 * refresh timer without starting it; updataComponent starts it.
	 */
	private void initComponent() {
		// 黑色主题

		if(this.themeDebugColor!=null&&!this.themeDebugColor.equals("")){
			if(themeDebugColor.equals("1")){
				this.setBackground(Color.BLACK);
			}else{
				if(QuaquaManager.getPlafStyle() != 3){
					this.setBackground(Color.WHITE);
				}
			}
		}else{
			if(QuaquaManager.getPlafStyle() != 3){
				this.setBackground(Color.WHITE);
			}
		}
		// Needed so that the background colour set above is actually painted.
		setOpaque(true);
		
		setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));//设置默认边框
		soeInformation.setVisible(false);
		scada.setVisible(false);
		wams.setVisible(false);
		wams.setLine(false);
		thunderana.setVisible(false);

		protectpic.setVisible(false);
		recwavepic.setVisible(false);
		stationWarnInfo.setVisible(false);
		rangeInfo.setVisible(false);
		nariProtect.setVisible(false);
		otherSysFault.setVisible(false);
		xjTroubleInformation.setVisible(false);
		waveLineInformation.setVisible(false);

		// Add order fixes each section's vertical position. Title numbers are assigned later and
		// need not follow this order.
		add(soeInformation);
		add(scada);
		add(wams);
		add(thunderana);
		add(protectpic);
		add(recwavepic);
		add(stationWarnInfo);
		add(rangeInfo);
		add(nariProtect);
		add(otherSysFault); // 其他系统故障
		add(xjTroubleInformation);
		add(waveLineInformation);

		// Each tick repeats updataComponent with the last stored device id and time index. It
		// stops itself, without a pass, once six flags are set or more than TIME_OUT has elapsed
		// since the first tick. For example, the tick at 300000 ms still runs, and the tick at
		// 310000 ms stops the timer.
		timer = new Timer(DELAY, new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				long changeTime = System.currentTimeMillis();
				if (currentTime == -1) {
					currentTime = changeTime;
				}

				long lapse = changeTime - currentTime;
				if (bit.cardinality() == 6 || lapse > TIME_OUT) {
					timer.stop();
					return;
				}
				updataComponent(devID, indexTime);
			}
		});
	}

	/**
	 * 更新元素数据
	 * 
	 * @param params
	 *            更新数据时的附加参数（第一个参数必须是设备id, 第二个参数必须是时间索引）
	 */
	public void updataComponent(String... params) {
		// With fewer than two parameters the call prints them and ends without querying anything
		// or touching the timer.
		if (params == null || params.length < 2) {
			System.out.println("params = " + Arrays.asList(params));
			return;
		}

		// Stored so that timer ticks can repeat the pass for the same device and time.
		this.devID = params[0];
		this.indexTime = params[1];

		// Stays -1 when no source row is read, which happens once six flags are set or when the
		// query returns nothing.
		int sourceApp = -1;
		try {
			if (bit.cardinality() < 6) {// 如果更新信息完成，那么就不再重新读取
				Vector value4Etworkeles = DBUtility.getSourceApp(this.devID,
						this.indexTime, 1);
				// The row holds the source application code, the alarm type and the manual-entry
				// flag, in that order. A non-numeric first value throws, and the outer catch then
				// skips every section for this pass while the timer logic below still runs.
				if (value4Etworkeles != null && !value4Etworkeles.isEmpty()) {
					sourceApp = Integer.parseInt(value4Etworkeles.get(0)
							.toString());
					this.alarmtype = value4Etworkeles.get(1).toString();// alarmtype
					this.limittype = value4Etworkeles.get(2).toString();
				}
			}
			// 获取SOE事件
			SOEInformation.SOEBean soeBean = DBUtility.getSOEBean(devID,indexTime,alarmtype);
			// SOE has no completion flag. It is queried on every pass, and the section is
			// refreshed with the newest result.
			if (soeBean != null && soeBean.getBean() != null) {
				soeInformation.setSOEBean(soeBean);
				soeInformation.setVisible(true);
			}

			// 显示SCADA
			if (FaultUtility.ExistingSymbol.hasScada(sourceApp)
					&& (!bit.get(0))) {
				// Row group 1 is fetched with no limit (-1) and row group 6 with at most 10 rows.
				// The flag is set only when both return, so a partial result is shown and retried
				// on the next pass.
				InformationBean bean = null;
				InformationBean bean2 = null;
				int index1 = 1;
				int index6 = 6;
				int num = 10;
				bean = DBUtility.getScadaRows(devID, indexTime, index1, -1,alarmtype);
				bean2 = DBUtility.getScadaRows(devID, indexTime, index6, num,alarmtype);
				if (bean != null && bean2 != null) {
					bit.set(0);
				}

				// The title number and the detail block are assigned only on first display.
				// Repeated passes therefore neither renumber the section nor append the detail
				// rows again.
				if (!(bean == null && bean2 == null)) {
					if (!scada.isVisible()) {
						scada.setTitle(index++ + "");
						scada.setContentInfo(devID, indexTime);
					}
					// setInformationBean sends group 1 to the measurement table and group 6 to the
					// status table.
					scada.setInformationBean(bean, index1);
					scada.setInformationBean(bean2, index6);
					scada.setVisible(true);
				}

			}
			// 检查WAMS
			if (!bit.get(1)) {
				ArrayList Wamsbean = null;
				// 显示WAMS
				if (FaultUtility.ExistingSymbol.hasWams(sourceApp)) {
					// The empty list is immediately replaced by the query result. The flag depends
					// only on that result being non-null.
					Wamsbean = new ArrayList<Object[]>();
					Wamsbean = DBUtility.getWAMSBeanGeneratrix(devID, indexTime);
					wams.setIswamsfault(true);
				}

				if (Wamsbean != null) {
					bit.set(1);
				}
				// The WAMS title takes a number only on the first pass, when the panel is not
				// yet visible, so later unfinished passes do not change the numbering.
				if (!wams.isVisible()) {
					wams.setTitle(index++ + "");
				}
				wams.setDevID(devID);
				wams.setIndexTime(indexTime);
				wams.setBrowser(browser);
				wams.setWAMSBeanGeneratrix(Wamsbean);

				if (Wamsbean == null) {
					wams.getDataComponent().setVisible(false);
				} else
					wams.getDataComponent().setVisible(true);
				if(limittype.equals("1")){//手动录入=1，波形分析=0
					wams.setwamsenabled(true);
				}else if (limittype.equals("0")){
					wams.setwamsenabled(false);
				}else
					System.out.println("参数不合法，请检查相关数据库的数据");

				wams.setVisible(true);
			}

			// waveType is reread from alarmLight.properties on every pass and selects one of three
			// waveform layouts. Any other value shows no waveform section.
			String waveTypeUrl = "";
			String waveType = syrilia.SystemConfig.getConfigFileProperties(
					"alarmLight.properties").getProperty("waveType");
			if ("0".equals(waveType)) {
				// 显示重要波形
				List protectFiles = DBUtility.getWaveXml4OtherFault(devID,
						indexTime, "102000");
				// The flag is set only after the list is found non-empty, so an empty result is
				// retried on the next pass.
				if (protectFiles != null && !protectFiles.isEmpty()){
					if (!bit.get(2)) {
						bit.set(2);
						xjTroubleInformation.setTitle(index++ + "");
						xjTroubleInformation.setFileNames((String[]) protectFiles
								.toArray(new String[] {}), "Protect");
						xjTroubleInformation.setVisible(true);
					}
				}

			} else if ("1".equals(waveType) || "3".equals(waveType)) {
				// 保护
				if (FaultUtility.ExistingSymbol.hasSafe(sourceApp)
						&& (!bit.get(2))) {
					// The protection and recorder lookups use the same query method and differ
					// only in the code passed: 102000 for protection files and 150000 for recorder
					// files.
					List protectFiles = DBUtility.getWaveXml4Short(devID,
							indexTime, "102000");
					if (!protectFiles.isEmpty()){
						bit.set(2);
						protectpic.setTitle(index++ + "");
						protectpic.setFileNames((String[]) protectFiles
								.toArray(new String[] {}), "protect");
						protectpic.setVisible(true);
					}
				}
				// 录波
				if (FaultUtility.ExistingSymbol.hasRec(sourceApp)
						&& (!bit.get(3))) {
					List recFiles = DBUtility.getWaveXml4Short(devID, indexTime,
							"150000");
					if (!recFiles.isEmpty()){
						bit.set(3);
						recwavepic.setTitle(index++ + "");
						recwavepic.setFileNames((String[]) recFiles
								.toArray(new String[] {}), "Record");
						recwavepic.setVisible(true);
					}
				}
			} else if ("2".equals(waveType)) { // 其它故障简报
				System.out.println("1sourceApp1 ============== "+sourceApp);
				if (FaultUtility.ExistingSymbol.hasRec(sourceApp)
						&& (!bit.get(3))) {
					// In this layout flag 3 marks the waveform line section. A null or empty fault
					// id leaves the flag unset, so the lookup is retried.
					String fileId = DBUtility.getWaveFaultID(devID, indexTime);
					if (fileId != null && fileId.length() != 0){
						if(!bit.get(3)){
							bit.set(3);
							waveLineInformation.setTitle(index++ + "");
							waveLineInformation.setFaultID(fileId);
							waveLineInformation.setVisible(true);
						}
					}
				}
			}

			// 检查雷电故障(thunder)
			if (!bit.get(4)
					&& FaultUtility.ExistingSymbol.hasThunder(sourceApp)) {
				Thunder_Analize_Information.ThunderAnalizeBean ana_bean = DBUtility
						.getThunderAnalizeBean(devID, indexTime);
				// Flag 4 is set as soon as any bean comes back. A null bean leaves it unset for
				// the next pass.
				if (ana_bean != null) {
					if (!bit.get(4)) {
						bit.set(4);
						thunderana.setThunderAnaBean(ana_bean);
						thunderana.setrowscount(ana_bean.getRowcount());//设置行数
						thunderana.setTitle(index++ + "");
						thunderana.setVisible(true);
					}
				}
			}
			// 变电站故障简报(station)
			if (!bit.get(5)
					&& FaultUtility.ExistingSymbol.hasWarning(sourceApp)) {
				// 调用查询函数
				ArrayList list = DBUtility.getStationWarningBean(devID,
						indexTime);

				// A null or empty list leaves flag 5 unset, so the warnings query is repeated on
				// later passes.
				if (list != null && list.size() != 0) {
					if (!bit.get(5)) {
						bit.set(5);
						stationWarnInfo.setTitle(index++ + "");
						stationWarnInfo.setContentInfo(list);
						stationWarnInfo.setVisible(true);
					}
				}
			}

			// 检查故障测距(ranging)
			if (!bit.get(6)
					&& FaultUtility.ExistingSymbol.hasRanging(sourceApp)) {
				ArrayList al = DBUtility.getRangeInfoBean(devID, indexTime);
				
				// Ranging follows the same retry rule: flag 6 is set only once a non-empty list
				// arrives, and the whole list is handed to the section.
				if (al != null && al.size() != 0) {
					if (!bit.get(6)) {
						bit.set(6);
						rangeInfo.setTitle(index++ + "");
						rangeInfo.setRangeInfo(al);
						rangeInfo.setVisible(true);
					}
				}
			}

			// 检查安全自动装置(南瑞)
			if (FaultUtility.ExistingSymbol.hasNariSafe(sourceApp)
					&& !bit.get(7)) {
				List recFiles = DBUtility.getWaveXml4OtherFault(devID,
						indexTime, "161000");
				// Only the first file of code 161000 is used. setFilePath is called before
				// initPanel so the panel is initialized once its path is known.
				if (!recFiles.isEmpty()) {
					bit.set(7);
					nariProtect.setTitle(index++ + "");
					nariProtect.setFilePath((String) recFiles.get(0));
					nariProtect.initPanel();
					nariProtect.setVisible(true);
				}
			}

			// 检查录波(南瑞)
			if (FaultUtility.ExistingSymbol.hasNariRec(sourceApp)
					&& (!bit.get(8))) {

			}

			// 其他系统故障
			if (!bit.get(9)
					&& FaultUtility.ExistingSymbol.hasOtherSys(sourceApp)) {
				List otherSysFaultList = DBUtility.getOtherSysFault(devID,
						indexTime);
				// The full list of other-system faults is handed to the section in one call.
				if (!otherSysFaultList.isEmpty()) {
					bit.set(9);
					otherSysFault.setTitle(index++ + "");
					otherSysFault.setOtherSysFaultBean(otherSysFaultList);
					otherSysFault.setVisible(true);
				}
			}

		} catch (Exception exx) {
			exx.printStackTrace();
		}
		// Every pass restarts a stopped timer while fewer than six flags are set, so a direct call
		// both refreshes the panel and schedules further ticks. After stop() has run, the timer is
		// null and is never restarted.
		if (timer != null && !timer.isRunning()) {
			if (bit.cardinality() < 6)
				timer.start();
		}
		// Call number k sees indexcount equal to k, so the 25th call stops the timer. When ticks
		// drive the calls, this is about 240 seconds after the first one.
		if (indexcount > 24) {
			stop();
			System.out.println("停止刷新线程....");
		}
		System.out.println(indexcount++);
	}

	/**
	 * Stops and discards the timer only if it is running. A timer that is already stopped is kept
	 * and can still be restarted by updataComponent.
	 */
	public void stop() {
		if (timer != null && timer.isRunning()) {
			timer.stop();
			timer = null;
		}
	}

	// 根据devID与时间获取告警类型
	public String getalarmtype(String devID, String indexTime) {
		// Returns alarm_type1 from the first matching brief row. It returns "" when either
		// argument is null or empty, is not numeric, matches no row in either table, or when the
		// query throws.
		String alarmtype = "";
		if (devID != null && !devID.equals("") && indexTime != null
				&& !indexTime.equals("")) {
			String devIdLiteral;
			String indexTimeLiteral;
			try {
				// Both ids are normalised to plain numeric literals before being joined into the
				// SQL text, so only numbers reach the query.
				devIdLiteral = toNumericLiteral(devID);
				indexTimeLiteral = toNumericLiteral(indexTime);
			} catch (NumberFormatException e) {
				return alarmtype;
			}
			String sqlAlarmBrief = "select alarm_type1 from hisdb.ialarm.alarm_brief where (alarm_type =1"
					+ " or alarm_type =8)"
					+ " and dev_id = "
					+ devIdLiteral
					+ " and index_time = " + indexTimeLiteral;
			String sqlAlarmBriefAll = "select alarm_type1 from hisdb.ialarm.alarm_brief_all where (alarm_type =1 "
					+ " or alarm_type =8)"
					+ " and dev_id = "
					+ devIdLiteral
					+ " and index_time = " + indexTimeLiteral;
			try {
				// The brief table is tried first, and the _all table only when the first query
				// returns no rows. Both queries accept alarm types 1 and 8.
				Vector vect = DataClient.RDBCommand(DomainManager
						.getLocalDomain(), "realtime", sqlAlarmBrief, null);
				if (vect == null || vect.size() == 0) {
					vect = DataClient.RDBCommand(DomainManager
							.getLocalDomain(), "realtime", sqlAlarmBriefAll,
							null);
				}
				if (vect != null && vect.size() > 0) {
					alarmtype = ((Vector) vect.get(0)).get(0).toString();
				} else {
					return alarmtype;
				}
			} catch (MidLayerAccessException e) {
				e.printStackTrace();
			}
		}

		return alarmtype;
	}

	// 将数值参数转换为 SQL 数值字面量
	private static String toNumericLiteral(String value) {
		// BigDecimal throws NumberFormatException for anything that is not a number, and
		// toPlainString avoids exponent notation. For example, " 0012 " gives "12" and "1E+3"
		// gives "1000".
		return new BigDecimal(value.trim()).toPlainString();
	}

	/**
	 * Recorder briefing layout: a title row with a browse link, a fault-time row, and two property
	 * tables side by side. The link opens a curve view of the first stored file.
	 */
	private class RecWaveComponent extends JComponent {
		private final String[] FAULT_INFO = { "厂站名称", "设备名称", "故障相别", "重合闸时间", "故障性质", "开关动作情况" };
		private final String[] PHASE_INFO = { "A相故障电压", "B相故障电压", "C相故障电压", "A相故障电流", "B相故障电流",
				"B相故障电流" };

		private TitleComponent titlePanel = TitleComponent.getTitleComponent(
				"4", "、录波简报");
		private JLabel btnBrowser = new JLabel(" 录波故障曲线浏览");// 录波简报
		private JLabel labTime = new JLabel("2010 年11 月12 日13 时28 分50 秒099 毫秒");
		private Box timePanel = Box.createHorizontalBox();

		private Box tablePanel = Box.createHorizontalBox();
		private PropertyTable tableLeft = new PropertyTable(FAULT_INFO);
		private PropertyTable tableRight = new PropertyTable(PHASE_INFO);

		/**
		 * Empty until setFiles is called. The click handler does nothing while this list is null
		 * or empty.
		 */
		private List<String> fileNames = Collections.emptyList();

		private RecWaveComponent() {
			initComponent();
			initComponentSize();
			initActions();
		}

		private void initComponent() {
			setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));

			btnBrowser.setIcon(UtilIcon.createIcon("browser.png"));
			btnBrowser.setHorizontalTextPosition(SwingConstants.CENTER);
			btnBrowser.setVerticalTextPosition(SwingConstants.CENTER);
			btnBrowser.setForeground(Color.WHITE);

			titlePanel.add(Box.createHorizontalStrut(15));
			titlePanel.add(btnBrowser);
			titlePanel.add(Box.createHorizontalGlue());

			timePanel.add(new JLabel("故障时间："));
			timePanel.add(labTime);
			timePanel.add(Box.createHorizontalGlue());

			JScrollPane leftPane = new JScrollPane(tableLeft);
			leftPane.setBorder(BorderFactory.createLineBorder(Color.BLACK, 2));
			tablePanel.add(leftPane);
			tablePanel.add(Box.createHorizontalStrut(15));
			
			JScrollPane rightPane = new JScrollPane(tableRight);
			rightPane.setBorder(BorderFactory.createLineBorder(Color.BLACK, 2));
			tablePanel.add(rightPane);

			tableLeft.setTableHeader(null);
			tableRight.setTableHeader(null);

			add(titlePanel);// 、录波
			add(Box.createVerticalStrut(6));
			add(timePanel);
			add(Box.createVerticalStrut(6));
			add(tablePanel);

		}

		private void setTime(String timestr) {

			labTime.setText(timestr);
		}

		private void setTitle(String str) {
			titlePanel.setTitle(str);
		}

		private void setFiles(List<String> fs) {
			fileNames = fs;
		}

		/**
		 * Each row keeps its preferred height but can stretch horizontally, because BoxLayout
		 * honours the Short.MAX_VALUE width together with the fixed height.
		 */
		private void initComponentSize() {
			Dimension psize = titlePanel.getPreferredSize();
			Dimension max = new Dimension(Short.MAX_VALUE, psize.height);
			titlePanel.setMinimumSize(psize);
			titlePanel.setPreferredSize(psize);
			titlePanel.setMaximumSize(max);

			psize = timePanel.getPreferredSize();
			max = new Dimension(Short.MAX_VALUE, psize.height);
			timePanel.setMinimumSize(psize);
			timePanel.setPreferredSize(psize);
			timePanel.setMaximumSize(max);

			psize = tableLeft.getPreferredSize();

			// Adds 4 for the 2-pixel line border on the top and bottom of each table's scroll
			// pane, so a preferred height of 100 becomes 104.
			psize.height += 4;
			max = new Dimension(Short.MAX_VALUE, psize.height);
			tablePanel.setMinimumSize(psize);
			tablePanel.setPreferredSize(psize);
			tablePanel.setMaximumSize(max);
		}

		private void initActions() {
			btnBrowser.addMouseListener(new MouseAdapter() {
				public void mouseClicked(MouseEvent e) {
					if (fileNames == null || fileNames.isEmpty()) {
						return;
					}

					// Only the first file name is resolved to a path. A null path shows an
					// information dialog instead of opening a view.
					String fs = XmlHandler.getRecFilePath(fileNames.get(0));

					// Uses the browser's ancestor frame as the owner of both the dialog and the
					// curve view.
					JFrame owner = (JFrame) browser.getAncestorFrame();
					if (fs == null){
						JOptionPane.showMessageDialog(owner, "没有找到要现在的文件"
								+ fs, "信息", JOptionPane.INFORMATION_MESSAGE);
						return;
					}

					new QtCurveView(owner, fs).showView(owner);

				}
			});
		}
	}

	/**
	 * Row of the protection briefing table, exposing time, name, phase and action as its four
	 * fields.
	 */
	public static class BriefingRowItem implements RowItem {
		private String time = "";
		private String name = "";
		private String phase = "";
		private String action = "";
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

		public String getPhase() {
			return phase;
		}

		public void setPhase(String phase) {
			this.phase = phase;
		}

		public String getAction() {
			return action;
		}

		public void setAction(String action) {
			this.action = action;
		}

		public void setFields(List<String> fields) {
			this.fields = fields;
		}

		@Override
		public List<String> getFields() {
			// Fills the default field names into the stored list on the first call and returns
			// that same list afterwards. A non-empty list given to setFields is returned
			// unchanged.
			if (!fields.isEmpty())
				return fields;
			fields.add("time");
			fields.add("name");
			fields.add("phase");
			fields.add("action");
			return fields;
		}

		@Override
		public int getFieldsCount() {
			// Fixed at 4, matching the default names, whatever list setFields received.
			return 4;
		}
	}

	/**
	 * Protection briefing layout: a title, a fault-time row, a station, device and phase row, and
	 * a non-selectable table of BriefingRowItem rows.
	 */
	private class SystemBriefingComponent extends JComponent {
		private final Border border = BorderFactory.createEmptyBorder(5, 5, 5,
				5);
		private final String[] COLUMNS_TITLE = { "时间", "保护名称", "相别", "动作/复归" };
		private TitleComponent titlePanel = TitleComponent.getTitleComponent(
				"3", "、保护简报");
		private JLabel labTime = new JLabel("2010 年11 月12 日13 时28 分50 秒099 毫秒");
		private JLabel labFactory = new JLabel("示例变电站");
		private JLabel labDeviceName = new JLabel("示例220KVⅦ线");
		private JLabel labPhase = new JLabel("AB相");
		private WiseTable<BriefingRowItem> table = new WiseTable<BriefingRowItem>(
				COLUMNS_TITLE);

		private Box timePanel = Box.createHorizontalBox();
		private Box faultPanel = Box.createHorizontalBox();
		private Box tablePanel = Box.createHorizontalBox();
		private JScrollPane scrollPane = new JScrollPane(table);

		private SystemBriefingComponent() {
			initComponent();
			initComponentSize();
		}

		private void initComponent() {
			setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));

			timePanel.add(new JLabel("故障时间："));
			timePanel.add(labTime);
			timePanel.add(Box.createHorizontalGlue());
			faultPanel.add(new JLabel("厂站名称："));
			faultPanel.add(labFactory);
			faultPanel.add(Box.createHorizontalGlue());
			faultPanel.add(new JLabel("一次设备名称："));
			faultPanel.add(labDeviceName);
			faultPanel.add(Box.createHorizontalGlue());
			faultPanel.add(new JLabel("故障相别："));
			faultPanel.add(labPhase);
			faultPanel.add(Box.createHorizontalGlue());

			scrollPane.getViewport().setBackground(Color.WHITE);
			scrollPane.setBorder(BorderFactory.createLineBorder(Color.BLACK, 2));
			tablePanel.add(scrollPane);

			table.setSupportSelectRow(false);

			timePanel.setBorder(border);
			faultPanel.setBorder(border);
			tablePanel.setBorder(border);
			add(titlePanel);// 、保护简报
			add(timePanel);
			add(faultPanel);
			add(tablePanel);

		}

		private void initComponentSize() {
			Dimension psize = titlePanel.getPreferredSize();
			Dimension max = new Dimension(Short.MAX_VALUE, psize.height);
			titlePanel.setMinimumSize(psize);
			titlePanel.setPreferredSize(psize);
			titlePanel.setMaximumSize(max);

			psize = timePanel.getPreferredSize();
			max = new Dimension(Short.MAX_VALUE, psize.height);
			timePanel.setMinimumSize(psize);
			timePanel.setPreferredSize(psize);
			timePanel.setMaximumSize(max);

			psize = faultPanel.getPreferredSize();
			max = new Dimension(Short.MAX_VALUE, psize.height);
			faultPanel.setMinimumSize(psize);
			faultPanel.setPreferredSize(psize);
			faultPanel.setMaximumSize(max);

			WiseTable.updataTableSize(table, scrollPane);
		}

		private void setTitle(String str) {
			titlePanel.setTitle(str);
		}

		private void setTime(String time) {
			labTime.setText(time);
		}

		private void setFactory(String factory) {
			labFactory.setText(factory);
		}

		private void setDeviceName(String dname) {
			labDeviceName.setText(dname);
		}

		private void setFaultPhase(String phase) {
			labPhase.setText(phase);
		}

		/**
		 * Recomputes the table and scroll pane size through WiseTable.updataTableSize after the
		 * rows change.
		 */
		private void setBean(InformationBean<BriefingRowItem> bean) {
			table.setInformationBean(bean);
			WiseTable.updataTableSize(table, scrollPane);
		}
	}

	/**
	 * Title-only layout with a browse link. Like the recorder layout, the link resolves the first
	 * stored file and opens a curve view of it.
	 */
	private class WAMSComponent extends JComponent {

		private TitleComponent titlePanel = TitleComponent.getTitleComponent(
				"2", "、动态监控信息");
		private JLabel btnBrowse = new JLabel(" 异常波动设备线浏览");

		private List<String> fileNames = Collections.emptyList();

		private WAMSComponent() {
			initComponent();
			initComponentSize();
			initActions();
		}

		private void initComponent() {
			setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));

			btnBrowse.setIcon(UtilIcon.createIcon("browser.png"));
			btnBrowse.setHorizontalTextPosition(SwingConstants.CENTER);// 设置文本水平居中
			btnBrowse.setVerticalTextPosition(SwingConstants.CENTER);
			btnBrowse.setForeground(Color.WHITE);

			titlePanel.add(Box.createHorizontalStrut(10));
			titlePanel.add(btnBrowse);
			titlePanel.add(Box.createHorizontalGlue());
			titlePanel.setBorder(BorderFactory.createEmptyBorder(10, 0, 10, 0));
			add(titlePanel);

		}

		private void initComponentSize() {
			Dimension psize = titlePanel.getPreferredSize();
			Dimension max = new Dimension(Short.MAX_VALUE, psize.height);
			titlePanel.setMinimumSize(psize);
			titlePanel.setPreferredSize(psize);
			titlePanel.setMaximumSize(max);
		}

		private void initActions() {
			btnBrowse.addMouseListener(new MouseAdapter() {
				public void mouseClicked(MouseEvent e) {
					if (fileNames == null || fileNames.isEmpty()) {
						return;
					}

					String fs = XmlHandler.getRecFilePath(fileNames.get(0));
					JFrame owner = (JFrame) browser.getAncestorFrame();
					if (fs == null){
						JOptionPane.showMessageDialog(owner, "没有找到要现在的文件"
								+ fs, "信息", JOptionPane.INFORMATION_MESSAGE);
						return;
					}

					new QtCurveView(owner, fs).showView(owner);
				}
			});
		}

		private void setTitle(String str) {
			titlePanel.setTitle(str);
		}

		private void setFiles(List<String> fs) {
			fileNames = fs;
		}
	}

	/**
	 * Row of the SCADA tables. Rows are created through the static getScadaRowItem factories, and
	 * the setters return the row so calls can be chained.
	 */
	public static class GRowItem implements RowItem {
		private String message = "";
		private String time = "";
		private String factory = "";
		private String stuts = "";
		private List<String> fields = new ArrayList<String>();

		private GRowItem() {

		}

		public String getStuts() {
			return stuts;
		}

		public GRowItem setStuts(String stuts) {
			this.stuts = stuts;
			return this;
		}

		public String getMessage() {
			return message;
		}

		public GRowItem setMessage(String message) {
			this.message = message;
			return this;
		}

		public String getTime() {
			return time;
		}

		public GRowItem setTime(String time) {
			this.time = time;
			return this;
		}

		public String getFactory() {
			return factory;
		}

		public GRowItem setFactory(String factory) {
			this.factory = factory;
			return this;
		}

		@Override
		public int getFieldsCount() {
			return 3;
		}

		@Override
		public List<String> getFields() {
			// Lists time, message and stuts. factory is stored but is not a column, and
			// getFieldsCount stays 3 to match this list.
			if (!fields.isEmpty())
				return fields;
			fields.add("time");
			fields.add("message");
			fields.add("stuts");
			return fields;
		}

		public final static GRowItem getScadaRowItem() {
			return new GRowItem();
		}

		/**
		 * Sets message, time and factory. stuts keeps its empty default.
		 */
		public final static GRowItem getScadaRowItem(String message,
				String time, String factory) {
			GRowItem rowItem = GRowItem.getScadaRowItem();
			rowItem.setMessage(message);
			rowItem.setTime(time);
			rowItem.setFactory(factory);
			return rowItem;
		}
	}

	/**
	 * SCADA section: a title, a block of fault detail rows, then a status table and a measurement
	 * table, each under its own caption and coloured according to the theme flag.
	 */
	private class SCADAComponent extends JComponent {
		private TitleComponent titlePanel = TitleComponent.getTitleComponent(
				"1", "、稳态监控信息");
		private final String[] COLUMNS_TITLE = { "时间", "告警信息", "遥信状态" };
		private WiseTable<GRowItem> table = new WiseTable<GRowItem>(
				COLUMNS_TITLE);
		private Box tablePanel = Box.createHorizontalBox();
		private JScrollPane scrollPane = new JScrollPane(table);

		private final String[] COLUMNS_TITLE2 = { "时间", "告警信息", "遥测值" };
		private WiseTable<GRowItem> table2 = new WiseTable<GRowItem>(
				COLUMNS_TITLE2);// 遥测关联的故障信息
		private Box tablePanel2 = Box.createHorizontalBox();
		private JScrollPane scrollPane2 = new JScrollPane(table2);
		/**
		 * Receives one three-line entry per fault row from setContentInfo. Entries are only
		 * appended, never cleared.
		 */
		Box itemBox = Box.createVerticalBox();
		/**
		 * Last fault rows read by setContentInfo. Each row holds dev_descr, type1, type2,
		 * occur_time and RECV_TIME, in that order.
		 */
		Vector<Vector<DataUnit>> vector;

		private SCADAComponent() {
			initComponent();
			initComponentSize();
		}

		private void initComponent() {
			setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
			tablePanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

			if(themeDebugColor!=null&&!themeDebugColor.equals("")){//配置文件设置，黑底白字
				if(themeDebugColor.equals("1")){
					scrollPane.getViewport().setBackground(Color.BLACK);
					scrollPane.getViewport().setForeground(Color.WHITE);
					scrollPane.setBorder(BorderFactory.createLineBorder(
							Color.LIGHT_GRAY, 2));
					titlePanel.setBackground(Color.BLACK);
				}else{
					if(QuaquaManager.getPlafStyle() != 3){//如果是OSX主题则不需要设置颜色
						scrollPane.getViewport().setBackground(Color.WHITE);
					}
					scrollPane.setBorder(BorderFactory.createLineBorder(Color.BLACK, 2));
				}
			}else{
				if(QuaquaManager.getPlafStyle() != 3){//如果是OSX主题则不需要设置颜色
					scrollPane.getViewport().setBackground(Color.WHITE);
				}
				scrollPane.setBorder(BorderFactory.createLineBorder(Color.BLACK, 2));
			}

			tablePanel.add(scrollPane);

			table.setSupportSelectRow(false);
			add(titlePanel);// 、稳态信息
			add(itemBox);
			add(Box.createVerticalStrut(3));
			JPanel typeTitlePanel = new JPanel();
			JLabel typeTitle = new JLabel("相关遥信状态");
			if(themeDebugColor!=null&&!themeDebugColor.equals("")){//配置文件设置，黑底白字
				if(themeDebugColor.equals("1")){
					typeTitlePanel.setBackground(Color.BLACK);
					typeTitle.setForeground(Color.WHITE);
				}else{
					typeTitlePanel.setBackground(Color.WHITE);
				}
			}else{
				typeTitlePanel.setBackground(Color.WHITE);
			}
			typeTitlePanel.setLayout(new BoxLayout(typeTitlePanel,
					BoxLayout.X_AXIS));
			typeTitlePanel.add(typeTitle);
			add(typeTitlePanel);
			add(tablePanel);// 遥信

			add(Box.createVerticalStrut(3));
			JPanel typeTitlePanel2 = new JPanel();
			JLabel typeTitle2 = new JLabel("相关遥测数值");
			if(themeDebugColor!=null&&!themeDebugColor.equals("")){//配置文件设置，黑底白字
				if(themeDebugColor.equals("1")){
					typeTitlePanel2.setBackground(Color.BLACK);
					typeTitle2.setForeground(Color.WHITE);
				}else{
					typeTitlePanel2.setBackground(Color.WHITE);
				}
			}else{
				typeTitlePanel2.setBackground(Color.WHITE);
			}
			typeTitlePanel2.setLayout(new BoxLayout(typeTitlePanel2,
					BoxLayout.X_AXIS));
			typeTitlePanel2.add(typeTitle2);
			add(typeTitlePanel2);
			tablePanel2.setBorder(BorderFactory.createEmptyBorder(5,
					5, 5, 5));

			if(themeDebugColor!=null&&!themeDebugColor.equals("")){//配置文件设置，黑底白字
				if(themeDebugColor.equals("1")){
					scrollPane2.getViewport().setBackground(Color.BLACK);
					scrollPane2.getViewport().setForeground(Color.WHITE);
					scrollPane2.setBorder(BorderFactory.createLineBorder(
							Color.LIGHT_GRAY, 2));
				}else{
					scrollPane2.getViewport().setBackground(Color.WHITE);
					scrollPane2.setBorder(BorderFactory.createLineBorder(
							Color.BLACK, 2));
				}
			}else{
				scrollPane2.getViewport().setBackground(Color.WHITE);
				scrollPane2.setBorder(BorderFactory.createLineBorder(
						Color.BLACK, 2));
			}

			tablePanel2.add(scrollPane2);

			table2.setSupportSelectRow(false);
			add(tablePanel2);// 遥测

		}

		/**
		 * Only the title height is fixed here. Both tables take their sizes from
		 * WiseTable.updataTableSize.
		 */
		private void initComponentSize() {
			Dimension psize = titlePanel.getPreferredSize();
			Dimension max = new Dimension(Short.MAX_VALUE, psize.height);
			titlePanel.setMinimumSize(psize);
			titlePanel.setPreferredSize(psize);
			titlePanel.setMaximumSize(max);

			WiseTable.updataTableSize(table, scrollPane);
			WiseTable.updataTableSize(table2, scrollPane2);
		}

		private void setTitle(String str) {
			// Uses the WAMS border title font so that the section titles match.
			titlePanel.setTitle(str, WAMSInformation.border.getTitleFont());
		}

		public String getTitle() {
			return this.titlePanel.labTitle.getText();
		}

		private void setContentInfo(String devID, String indexTime) {
			// 单引号转义，避免拼接进 SQL 字符串时被截断
			String relaId = (devID + "_" + indexTime).replace("'", "''");
			String sql = "select dev_descr, type1, type2, occur_time, RECV_TIME from ialarm.other_fault where rela_id = '"
					+ relaId
					+ "'"
					+ " AND "
					+ "APP_ID = 100000";
			try {
				vector = DataClient
						.RDBCommand(sql);
				if ((vector == null) || vector.isEmpty()) {

					Vector<String> typeVector = new Vector<String>();
					typeVector.add("dev_descr");
					typeVector.add("type1");
					typeVector.add("type2");
					typeVector.add("occur_time");
					typeVector.add("RECV_TIME");

					System.out.println("详细信息读取实时库i_alarm_other_fault信息");
					// Falls back to the real-time table only when the relational query returns
					// nothing. The fallback reads the same five columns, keyed by rela_id.
					vector = DataClient
							.RTDBRead(
									"local,realtime,scada,null",
									"i_alarm_other_fault", typeVector,
									"rela_id", devID + "_" + indexTime);

				}
				// When neither source returns rows, itemBox is left unchanged.
				if (vector == null || vector.size() == 0) {
					return;
				}

				for (int i = 0; i < vector.size(); i++) {
					Box boxOccurTime = Box.createHorizontalBox();// 故障时间
					Box boxOccurTime1 = Box.createHorizontalBox();// 接收时间
					Box boxOccurTime2 = Box.createHorizontalBox();// 设备名称与故障类型
					Box verticalLabel = Box.createVerticalBox();// 多行标签

					JLabel devDescLabel2 = new JLabel();// 获取时间值

					JLabel devDescLabel4 = new JLabel();// 开关描述
					JLabel devDescLabel6 = new JLabel();// 故障类型描述
					JLabel recvTimeLabel = new JLabel();// 接收时间

					// Columns are read by position. The two times are stored in seconds and are
					// multiplied by 1000 before being passed to Date, and the entry labels are
					// numbered from i + 1.
					int type1 = (int) vector.get(i).get(1).getLongData();
					int type2 = (int) vector.get(i).get(2).getLongData();
					String devDescLabelStr4 = vector.get(i).get(0)
							.getStringData();
					long occtime = vector.get(i).get(3).getLongData();
					long revtime = vector.get(i).get(4).getLongData();

					SimpleDateFormat sf = new SimpleDateFormat(
							"yyyy-MM-dd HH:mm:ss");
					String occurTime = getChangeDate(sf.format(new Date(occtime
							* 1000)));
					String recvTime = getChangeDate(sf.format(new Date(revtime
							* 1000)));
					String devDescLabelStr6 = getFaultType(type1, type2);

					devDescLabel2.setText(occurTime);
					recvTimeLabel.setText(recvTime);
					devDescLabel4.setText(devDescLabelStr4);
					devDescLabel6.setText(devDescLabelStr6);

					JLabel devDescLabel1 = new JLabel(i + 1 + "、" + "故障时间："); // 行数标签
					boxOccurTime.add(devDescLabel1);
					boxOccurTime.add(devDescLabel2);
					boxOccurTime.add(Box.createHorizontalGlue());

					JLabel devDescLabel3 = new JLabel("   接收时间：");
					boxOccurTime1.add(devDescLabel3);
					boxOccurTime1.add(recvTimeLabel);
					boxOccurTime1.add(Box.createHorizontalGlue());

					JLabel devDescLabel5 = new JLabel("   一次设备名称：");
					boxOccurTime2.add(devDescLabel5);
					boxOccurTime2.add(devDescLabel4);
					boxOccurTime2.add(Box.createHorizontalGlue());

					JLabel devDescLabel7 = new JLabel("故障类型：");
					boxOccurTime2.add(devDescLabel7);
					boxOccurTime2.add(devDescLabel6);
					boxOccurTime2.add(Box.createHorizontalGlue());
					
					// Only the "1" theme recolours these labels to white. Other themes leave them
					// with their default colours.
					if(themeDebugColor!=null&&!themeDebugColor.equals("")){//配置文件设置，黑底白字
						if(themeDebugColor.equals("1")){
							devDescLabel2.setForeground(Color.WHITE);
							recvTimeLabel.setForeground(Color.WHITE);
							devDescLabel4.setForeground(Color.WHITE);
							devDescLabel6.setForeground(Color.WHITE);
							devDescLabel1.setForeground(Color.WHITE);
							devDescLabel3.setForeground(Color.WHITE);
							devDescLabel5.setForeground(Color.WHITE);
							devDescLabel7.setForeground(Color.WHITE);
						}
					}
					
					verticalLabel.add(boxOccurTime);
					verticalLabel.add(Box.createVerticalStrut(5));
					verticalLabel.add(boxOccurTime1);
					verticalLabel.add(Box.createVerticalStrut(5));
					verticalLabel.add(boxOccurTime2);
					itemBox.add(verticalLabel);
				}

			} catch (MidLayerAccessException e) {
				e.printStackTrace();
			}

		}

		/**
		 * Rewrites "yyyy-MM-dd HH:mm:ss" by placing 年, 月, 日, 时, 分 and 秒 after the six values in
		 * turn. A blank string returns "".
		 */
		public String getChangeDate(String occurTime) {
			String subOccurTime = "";
			if(occurTime.trim().length()==0){
				return subOccurTime;
			}
			String subOccurDate = occurTime.split(" ")[0];
			String subOccurDate2 = occurTime.split(" ")[1];
			String year = subOccurDate.split("-")[0];
			String month = subOccurDate.split("-")[1];
			String date = subOccurDate.split("-")[2];

			String year2 = subOccurDate2.split(":")[0];
			String month2 = subOccurDate2.split(":")[1];
			String date2 = subOccurDate2.split(":")[2];
			subOccurTime = year + "年 " + month + "月 " + date + "日 " + year2 + "时 "
					+ month2 + "分 " + date2 + "秒";
			return subOccurTime;
		}

		/**
		 * type1 values 1 to 4 first map type2 1 to 短路 and type2 2 to 其他, then fall into the type1
		 * 11 rules, which map type2 3, 4 and 5. For example, type1 2 with type2 4 gives 直流闭锁, and
		 * type1 5 gives "" for any type2.
		 */
		private String getFaultType(int type1, int type2) {
			String faultType = "";
			switch (type1) {
			case 1:
			case 2:
			case 3:
			case 4:
				switch (type2) {
				case 1:
					faultType = "短路";
					break;

				case 2:
					faultType = "其他";
					break;
				}
				// 继续按 11 类的规则判断
			case 11:
				switch (type2) {
				case 3:
					faultType = "跳闸";
					break;

				case 4:
					faultType = "直流闭锁";
					break;

				case 5:
					faultType = "换相失败";
					break;
				}
				break;

			}
			return faultType;
		}

		private void setInformationBean(InformationBean<GRowItem> bean,
				int index) {
			// Group 6 fills the status table and group 1 the measurement table. Any other group is
			// ignored.
			if (index == 6) {
				table.setInformationBean(bean);
				WiseTable.updataTableSize(table, scrollPane);
			} else if (index == 1) {
				table2.setInformationBean(bean);
				WiseTable.updataTableSize(table2, scrollPane2);
			}

		}
	}

	public IBrowser getBrowser() {
		return browser;
	}

	/**
	 * Must be set before the two browser-dependent sections are created. The WAMS section is
	 * handed the browser on each pass that shows it.
	 */
	public void setBrowser(IBrowser browser) {
		this.browser = browser;
	}
}
