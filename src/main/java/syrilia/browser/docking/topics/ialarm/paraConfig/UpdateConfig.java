/*
 * Holds SQL keyword fragments and alarm configuration table names, plus a main method that builds
 * one UPDATE statement and sends it to the real-time database through DataClient.RTDBSql.
 */
package syrilia.browser.docking.topics.ialarm.paraConfig;

import agency.MidLayerAccessException;

import support.DataClient;

/**
 * 综合告警配置表更新相关的语句常量与表名
 */
public class UpdateConfig {

	/**
	 * Each keyword is padded with spaces so plain concatenation keeps words apart.
	 */
	private static final String insert = " INSERT ";
	private static final String update = " UPDATE ";
	private static final String where  = " WHERE ";
	private static final String and    = " AND ";
	private static final String or     = " OR ";
	private static final String set    = " SET ";
	private static final String value  = " VALUES ";
	//历史库名称
	private static final String hisprefix = "EMS.EMS.";
	
	/**
	 * 运行参数配置表名称
	 */
	private static final String RUNPARACONFIG_TABLE = "i_alarm_para_config";
	
	/**
	 * 组配置表名称
	 */
	private static final String ACTIONCONFIG_TABLE = "i_alarm_group_config";
	
	/**
	 * 站配置表名称
	 */
	private static final String STATIONCONFIG_TABLE = "i_alarm_st_config";
	
	
	public static void main(String[] args) {
		//在实时库中更新一条运行参数，用于测试
		String dbConfig = "local,realtime,scada,null";
		// Yields " UPDATE i_alarm_para_config SET para_value = 120 WHERE para_name
		// ='alarm_buffer_time'".
		String cmd = update + RUNPARACONFIG_TABLE + set +
				"para_value = " + "120"+ where + "para_name ='alarm_buffer_time'";
		System.out.println(cmd);
		try {
			// A MidLayerAccessException is only printed, so the program still ends normally when
			// the update fails.
			DataClient.RTDBSql(dbConfig, RUNPARACONFIG_TABLE, cmd);
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
	}
}
