/*
 * Builds the five-tab configuration pane. The constructor stores the owning MainFrame before
 * calling init(), because init() hands it to the action and plan panels. It then adds every panel
 * under its tab title and selects the first tab.
 */
package syrilia.browser.docking.topics.ialarm.paraConfig;

import javax.swing.JTabbedPane;

import syrilia.browser.docking.topics.ialarm.paraConfig.subpanel.ActionConfig;
import syrilia.browser.docking.topics.ialarm.paraConfig.subpanel.CommonParaConfig;
import syrilia.browser.docking.topics.ialarm.paraConfig.subpanel.PlanConfig;
import syrilia.browser.docking.topics.ialarm.paraConfig.subpanel.RunningParaConfig;
import syrilia.browser.docking.topics.ialarm.paraConfig.subpanel.SubstationConfig;

public class ConfigTabbedPane  extends JTabbedPane
{
	private ActionConfig actionpanel = null;
	private RunningParaConfig runparapanel = null;
	private SubstationConfig stationconfig = null;
	private PlanConfig planConfig = null;
	private CommonParaConfig commonParaConfig = null;
	
	MainFrame mainFrame;
	public ConfigTabbedPane (MainFrame mainFrame)
	{
		this.mainFrame = mainFrame;
		init();
		setVisible(true);
	}
	
	/**
	 * Each call creates new panels and appends them, so a second call after construction would add
	 * a second set of five tabs.
	 */
	public void init()
	{
		actionpanel=new ActionConfig(mainFrame);
		runparapanel = new RunningParaConfig();
		stationconfig = new SubstationConfig();
		planConfig = new PlanConfig(mainFrame);
		commonParaConfig = new CommonParaConfig();
		
		// Tabs are added in a different order from the one the panels are created in, which gives
		// these indices: 0 actionpanel, 1 stationconfig, 2 runparapanel, 3 planConfig, 4
		// commonParaConfig.
		add("处理方式配置",actionpanel);
		add("厂站配置",stationconfig);
		add("运行方式配置",runparapanel);
		add("计划配置",planConfig);
		add("通用参数配置",commonParaConfig);
		
		setSelectedIndex(0);
	}
}
