/*
 * Holds fourteen integer run parameters, filled from database rows as soon as an instance is
 * constructed. The constructor fetches the rows with DBUtility.getRunningConfigParas and hands
 * them to the row-based setParams, which matches each row by parameter name. The fourteen-argument
 * setParams and the setters overwrite fields directly without touching the database. Fields never
 * named by a row keep their default of 0.
 */
package syrilia.browser.docking.topics.ialarm.paraConfig;

import agency.message.base.DataUnit;

import java.util.Vector;

import syrilia.browser.docking.DBUtility;

public class RunParaEntity {
	private int monitortime = 0;
	private int relatime = 0;
	private int upvolt = 0;
	private int downvolt = 0;
	private int enablevoice = 0;
	private int voicetime = 0;
	private int delaydeal = 0;
	private int delaytime = 0;
	private int dealace = 0;
	private int area_1 = 0;
	private int area_2 = 0;
	private int overace = 0;
	private int acelimit = 0;
	private int overload = 0;

	public int getMonitortime() {
		return monitortime;
	}

	public void setMonitortime(int monitortime) {
		this.monitortime = monitortime;
	}

	public int getRelatime() {
		return relatime;
	}

	public void setRelatime(int relatime) {
		this.relatime = relatime;
	}

	public int getUpvolt() {
		return upvolt;
	}

	public void setUpvolt(int upvolt) {
		this.upvolt = upvolt;
	}

	public int getDownvolt() {
		return downvolt;
	}

	public void setDownvolt(int downvolt) {
		this.downvolt = downvolt;
	}

	public int getEnablevoice() {
		return enablevoice;
	}

	public void setEnablevoice(int enablevoice) {
		this.enablevoice = enablevoice;
	}

	public int getVoicetime() {
		return voicetime;
	}

	public void setVoicetime(int voicetime) {
		this.voicetime = voicetime;
	}

	public int getDelaydeal() {
		return delaydeal;
	}

	public void setDelaydeal(int delaydeal) {
		this.delaydeal = delaydeal;
	}

	public int getDelaytime() {
		return delaytime;
	}

	public void setDelaytime(int delaytime) {
		this.delaytime = delaytime;
	}

	public int getDealace() {
		return dealace;
	}

	public void setDealace(int dealace) {
		this.dealace = dealace;
	}

	public int getArea_1() {
		return area_1;
	}

	public void setArea_1(int area_1) {
		this.area_1 = area_1;
	}

	public int getArea_2() {
		return area_2;
	}

	public void setArea_2(int area_2) {
		this.area_2 = area_2;
	}

	public int getOverace() {
		return overace;
	}

	public void setOverace(int overace) {
		this.overace = overace;
	}

	public int getOverload() {
		return overload;
	}

	public void setOverload(int overload) {
		this.overload = overload;
	}

	public int getAcelimit() {
		return acelimit;
	}

	public void setAcelimit(int acelimit) {
		this.acelimit = acelimit;
	}

	/**
	 * Construction queries the database, so each new instance reflects the rows stored at that
	 * moment.
	 */
	public RunParaEntity() {
		Vector<Vector<DataUnit>> runconfigParas = DBUtility
				.getRunningConfigParas();
		this.setParams(runconfigParas);// 从数据库读取运行参数
	}

	public void setParams(int monitortime, int relatime, int upvolt,
			int downvolt, int enablevoice, int voicetime, int delaydeal,
			int delaytime, int dealace, int area_1, int area_2, int overace,
			int acelimit, int overload) {
		this.monitortime = monitortime;
		this.relatime = relatime;
		this.upvolt = upvolt;
		this.downvolt = downvolt;
		this.enablevoice = enablevoice;
		this.voicetime = voicetime;
		this.delaydeal = delaydeal;
		this.delaytime = delaytime;
		this.dealace = dealace;
		this.area_1 = area_1;
		this.area_2 = area_2;
		this.overace = overace;
		this.acelimit = acelimit;
		this.overload = overload;
	}

	/**
	 * Each row must hold at least three units: the parameter name at index 0 and numeric values at
	 * indexes 1 and 2, both read for every row even when only one is used. Names that match
	 * nothing are skipped, and a name repeated later overwrites the earlier value. A null or empty
	 * list leaves every field unchanged.
	 */
	public void setParams(Vector<Vector<DataUnit>> runconfigParas) {
		int num1 = 0, num2 = 0;
		String str0 = null;
		if (runconfigParas != null && runconfigParas.size() > 0) {
			for (Vector<DataUnit> runconfigPara : runconfigParas) {
				str0 = runconfigPara.get(0).toString();
				// getLongData is narrowed to int, so values outside the int range keep only their
				// low 32 bits.
				num1 = (int) runconfigPara.get(1).getLongData();
				num2 = (int) runconfigPara.get(2).getLongData();
				if (str0.equals("alarm_moni_time")) {
					this.monitortime = num1;
				} else if (str0.equals("alarm_buffer_time")) {
					this.relatime = num1;
				} else if (str0.equals("max_kv_level")) {
					this.upvolt = num1;
				} else if (str0.equals("min_kv_level")) {
					this.downvolt = num1;
				} else if (str0.equals("audio_enable_flag")) {
					this.enablevoice = num1;
				} else if (str0.equals("audio_play_time")) {
					this.voicetime = num1;
				} else if (str0.equals("over_delay_process")) {
					this.delaytime = num1;
					if (this.delaytime > 0) {
						this.delaydeal = 1;
					} else {
						this.delaydeal = 0;
					}
				} else if (str0.equals("ace_scan_flag")) {
					this.dealace = num1;
				} else if (str0.equals("agc_ace_limit1")) {
					this.area_1 = num2;
				} else if (str0.equals("agc_ace_limit2")) {
					this.area_2 = num2;
				} else if (str0.equals("ace_average_scan_flag")) {
					this.overace = num1;
					this.acelimit = num2;
				} else if (str0.equals("sec_heavy_process_flag")) {
					this.overload = num1;
				}
			}
		}
	}
}
