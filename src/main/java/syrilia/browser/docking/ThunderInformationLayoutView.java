/*
 * Shows the lightning-alarm detail for one device and index time, polling until the data arrives.
 * refreshView reads both parameters and, when either has changed, clears bit 0 and hides the
 * component. buildScada queries the database only while bit 0 is clear; a non-null bean sets the
 * bit, fills the ThunderInformation component and shows it through compMap. A Swing timer repeats
 * buildScada until a bean loads or TIME_OUT has passed.
 */
package syrilia.browser.docking;

import agency.MidLayerAccessException;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.BitSet;
import java.util.HashMap;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.Timer;

import syrilia.IBrowser;
import syrilia.browser.docking.device.ThunderInformation;

import support.SystemConfig;

/**
 * 雷电告警Layout view
 */
public class ThunderInformationLayoutView extends DockingBorderLayoutView
{
	/**
	 * 刷新数据间隔为10秒
	 */
	private static final int DELAY = 10000;

	/**
	 * 刷新超过5分钟后停止刷新
	 */
	private static final int TIME_OUT = 5 * 60 * 1000;

	/**
	 * 组件集合，用来存放SCADA界面所有组件
	 */
	private Map<Class<? extends JComponent>, JComponent> compMap = new HashMap<Class<? extends JComponent>, JComponent>();

	/**
	 * 故障设备id
	 */
	private String devID = "";

	/**
	 * 索引时间
	 */
	private String indexTime = "";

	/**
	 * 存放SCADA内容的panel
	 */
	private Box panel = Box.createVerticalBox();

	/**
	 * 刷新数据的timer
	 */
	private Timer timer = null;

	/**
	 * Only bit 0 is used, and it is set once a bean is loaded, so cardinality() is 1 exactly when
	 * that bit is set.
	 */
	private BitSet bit = new BitSet();

	private long currentTime = 0L;

	private IBrowser browser = null;

	private ThunderInformation thunder = null;

	/**
	 * A missing property becomes the text null through the concatenation, and only the exact value
	 * 1 gives a black background.
	 */
	private String themeDebugColor = SystemConfig.getConfigFileProperties("pro_PublicParamConfig.properties")
			.getProperty("themeDebugColor") + "";

	public ThunderInformationLayoutView(IBrowser browser)
	{
		this("雷电告警详细信息", null, null, browser);
	}

	public ThunderInformationLayoutView(String title, Icon icon, Component comp, IBrowser browser)
	{
		super(title, icon, comp, browser);
		this.browser = browser;
		thunder = new ThunderInformation(browser);
		// initPanel must run first because it creates the timer and adds the hidden component that
		// buildScada shows. This first query uses the empty initial strings.
		initPanel();

		// SCADA界面初始化
		buildScada(devID, indexTime);

		setCenter(new JScrollPane(panel));

		if (browser != null) browser.registorDropReceiver(this);
	}

	/**
	 * @Description 初始化panel以及timer
	 */
	private void initPanel()
	{
		if (themeDebugColor != null && !themeDebugColor.equals("") && themeDebugColor.equals("1"))
		{
			panel.setBackground(Color.BLACK);
		}
		else
		{
			panel.setBackground(Color.WHITE);
		}
		panel.setOpaque(true);
		panel.setBorder(BorderFactory.createEmptyBorder(5, 10, 5, 10));

		timer = new Timer(DELAY, new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				// The time is measured from the last refreshView. For example, ticks at 10 s, 20 s
				// and so on each retry the query, and the first tick past 300000 ms stops the
				// timer, after about 30 attempts.
				long actTimes = System.currentTimeMillis() - currentTime;
				if (bit.cardinality() == 1 || actTimes > TIME_OUT)
				{
					timer.stop();
				}
				else
				{
					buildScada(devID, indexTime);
				}
			}
		});
		panel.add(thunder);
		thunder.setVisible(false);
	}

	@Override
	public void stopRefreshData()
	{
		// The timer is only stopped, so refreshView can start it again while bit 0 is still clear.
		if (timer != null && timer.isRunning())
		{
			timer.stop();
		}
	}

	public void initCustomizeArgs()
	{
		super.initCustomizeArgs();
		addPara(ViewParaManager.CTV_DEV_ID, "故障设备id", new Long(1), Long.class);
		addPara(ViewParaManager.CTV_INDEX_TIME, "索引时间", new Long(1), Long.class);
	}

	public void refreshView()
	{
		// Set first so the timer's timeout window restarts from this call.
		currentTime = System.currentTimeMillis();
		super.refreshView();
		String newDevID = getParaValue(ViewParaManager.CTV_DEV_ID) + "";
		String newIndexTime = getParaValue(ViewParaManager.CTV_INDEX_TIME) + "";
		// Changed parameters drop the loaded bean, so it is hidden and queried again. Unchanged
		// parameters keep it and skip the query.
		if (!newDevID.equals(devID) || !newIndexTime.equals(indexTime))
		{
			bit.clear(0);
			compMap.remove(ThunderInformation.class);
			thunder.setVisible(false);
		}
		devID = newDevID;
		indexTime = newIndexTime;

		buildScada(devID, indexTime);

		if (browser != null) browser.registorDropReceiver(this);

		// Polling starts only while no bean has been loaded; bit 0 is cleared when the
		// parameters change, so new parameters are queried again.
		if (bit.cardinality() < 1)
		{
			timer.start();
		}
	}

	/**
	 * @Description 生成SCADA界面
	 * @param devId
	 *            故障设备id
	 * @param indexTime
	 *            索引时间
	 */
	private JComponent buildScada(String devId, String indexTime)
	{
		ThunderInformation.ThunderBean bean = null;
		// The if governs the whole try statement. With bit 0 set no query runs and bean stays
		// null, so the earlier component just stays visible.
		if (!bit.get(0))
		try
		{
			bean = DBUtility.getThunderBean(devId, indexTime);
		}
		catch (MidLayerAccessException e)
		{
			// A failed query leaves bit 0 clear, so a running timer keeps retrying.
			e.printStackTrace();
		}
		if (bean != null)
		{
			bit.set(0);
			thunder.setThunderBean(bean);
			thunder.setrowscount(bean.getRowcount1(), bean.getRowcount2());
			compMap.put(ThunderInformation.class, thunder);
		}
		processVisiable(compMap);
		return panel;
	}

	/**
	 * 设置面板中哪些组件可见
	 * 
	 * @param map
	 */
	private void processVisiable(Map<Class<? extends JComponent>, JComponent> map)
	{
		JComponent comp = map.get(ThunderInformation.class);
		if (comp != null)
		{
			comp.setVisible(true);
		}
	}
}
