/*
 * Shows a plan and actual curve chart for one device in a docking view, driven by the FAULT_ID and
 * FAULT_INDEX_TIME parameters. initData maps the device to three curve ids with getp_a_ids,
 * fetches each curve's data for the whole day containing the index time into curveDataMap, and
 * sets count from the current time of day. The constructor fills the map once before building the
 * chart panel. refreshView then starts a thread that repeats initData and pushes the map and count
 * to the panel every minute until stopRefreshData clears the thread field.
 */
package syrilia.browser.docking.planwarpmotif;

import agency.message.base.KeyID;
import agency.message.midhs.MidhsService;

import context.Context;

import java.awt.Component;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.Icon;

import syrilia.IBrowser;
import syrilia.browser.docking.DockingBorderLayoutView;

/**
 * 计划实际电量对比折线图
 */
public class PlanAndActualPowerCurveView extends DockingBorderLayoutView {

	private static final long serialVersionUID = -6104928079817606949L;

	private String devID = "";// 故障设备id
	private String indexTime = "";// 索引时间

	String[] p_A_ids = { "", "" };
	
	private PlanAndActualCurveChartPanel pacPanel = null;

	/**
	 * Maps a curve id to the Vector returned by receiveCurveData; entries are overwritten on each
	 * initData and never removed.
	 */
	private HashMap curveDataMap;

	/**
	 * The current refresh thread; the run loop keeps going only while this field still points at
	 * its own thread object.
	 */
	private Thread thread = null;
	
	/**
	 * Number of minutes to show plus 2, handed to the chart panel with the map.
	 */
	private int count = 0;
	
	public PlanAndActualPowerCurveView(String title, Icon icon, Component component, IBrowser mc) {
		super(title, icon, component, mc);
		// Runs before setCenter because pacPanel is created inside it.
		initializtion();
		this.setCenter(pacPanel);

	}

	public PlanAndActualPowerCurveView(IBrowser mc) {
		this("计划实际电量对比曲线 ", null, null, mc);
	}

	private void initializtion() {
		devID = this.getParaValue("FAULT_ID") + "";// 故障设备id
		indexTime = this.getParaValue("FAULT_INDEX_TIME") + "";// 索引时间
		curveDataMap = new HashMap();
		System.out.print("设备ID" + devID + "           索引时间" + indexTime);
		initData();

		pacPanel = new PlanAndActualCurveChartPanel(curveDataMap, count);
	}

	/**
	 * Returns the keys of three curves for a device whose table id is 804, built from that table,
	 * the fixed numbers 140, 135 and 80, and the device's record id. The adds follow all three
	 * conversions, so the result always holds three entries: the ids, or three empty strings when
	 * the table differs or a NumberFormatException is caught.
	 */
	public static String[] getp_a_ids(String devId) {
		ArrayList curveIds = new ArrayList();
		KeyID devKey = new KeyID(devId);
		if (devKey.getTableID() == 804) {
			try {
				KeyID p_a_id = new KeyID((short) 804, (short) 140, devKey.getRecordID());
				KeyID q_id = new KeyID((short) 804, (short) 135, devKey.getRecordID());
				KeyID a_id = new KeyID((short) 804, (short) 80, devKey.getRecordID());
				String p_akeyID = p_a_id.getKeyID();
				String qkeyID = q_id.getKeyID();
				String keyIDA = a_id.getKeyID();
				curveIds.add(p_akeyID);
				curveIds.add(qkeyID);
				curveIds.add(keyIDA);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}

		}
		if (curveIds.size() == 0) {
			curveIds.add("");
			curveIds.add("");
			curveIds.add("");
		}
		String[] cirveArray = new String[curveIds.size()];
		cirveArray = (String[]) curveIds.toArray(cirveArray);
		return cirveArray;
	}

	private void initData() {
		devID = this.getParaValue("FAULT_ID") + "";// 故障设备id
		indexTime = this.getParaValue("FAULT_INDEX_TIME") + "";// 索引时间
		String index = "";
		long time = 0;
		if (devID != null && devID.length() != 0) {
			String[] curveIDList = getp_a_ids(devID);
			if (curveIDList != null && curveIDList.length != 0) {
				for (int i=0;i<curveIDList.length;i++) {
					Vector curveData = new Vector();
					try {
						// 当前天数00:00:00
						time = Long.parseLong(indexTime) * 1000;
						// indexTime is in seconds, hence the times 1000 before formatting; the
						// first ten characters of the formatted string are the yyyy-MM-dd date.
						index = formatDate(time);
						index = index.substring(0, 10);
						// Day bounds in milliseconds, from 00:00:00 to 23:59:59 local time.
						long startTime = getlongTimeday(index + " 00:00:00");
						long endTime = getlongTimeday(index + " 23:59:59");
						// An empty curve id or a non-numeric indexTime throws
						// NumberFormatException here, which the catch below prints, so nothing is
						// stored for that id.
						curveData = MidhsService.receiveCurveData("local", Context.REALTIME, "1", Long.parseLong(curveIDList[i]), 60, startTime, endTime, 3);
						// count = 当前时间 插入一个开始时间的点因此+1开始 +1是召唤后台读取数据时,少了一个点
						if(getToday().equals(index)) {
							String nowTime = getNowTime();
							String[] allTime = nowTime.split(":");
							// Example: at 14:30 on the index day count is 14 * 60 + 30 + 2 = 872;
							// for any other day it is 24 * 60 + 2 = 1442.
							count = Integer.parseInt(allTime[0]) * 60 + Integer.parseInt(allTime[1]) + 2;
						}else {
							count = 24 * 60 + 2;
						}
						System.out.println("curveIDList[i] =========== " + curveIDList[i]);
						curveDataMap.put(curveIDList[i], curveData);
					}
					catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	public void refreshView() {
		devID = this.getParaValue("FAULT_ID") + "";// 故障设备id
		indexTime = this.getParaValue("FAULT_INDEX_TIME") + "";// 索引时间
		super.refreshView();
		// No thread is started when the device id is empty or -1.
		if (devID.equals("-1") || devID.equals(""))
			return;

		thread = new Thread() {
			public void run() {
				// The loop keeps running until stopRefreshData clears the field or a later refreshView
				// replaces it; the interrupt is caught and printed, and only the field check ends the loop.
				while (thread == this && !isInterrupted()) {
					try {
						initData();
						// The map is refilled in place, so the panel receives the same map object
						// with fresh vectors.
						pacPanel.update(curveDataMap, count);
						Thread.sleep(1 * 60 * 1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		};
		new Thread(thread).start();
	}

	/**
	 * Registers both parameters with default value 1; the view reads them back as strings.
	 */
	public void initCustomizeArgs() {
		super.initCustomizeArgs();
		addPara("FAULT_ID", "故障设备id", new Long(1), Long.class);
		addPara("FAULT_INDEX_TIME", "索引时间", new Long(1), Long.class);
	}

	/**
	 * Clearing the field ends the loop at its next check, after its current pass.
	 */
	public void stopRefreshData() {
		if (thread == null) {
			return;
		}
		if (thread.isAlive()) {
			thread.interrupt();
		}
		thread = null;
	}

	/**
	 * 时间戳, 转换成日期 yyyy-MM-dd HH:mm:ss
	 */
	private String formatDate(long tempDate) {
		String strDate = "";
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// Uses the default time zone, so the date taken from the result is the local date.
		strDate = formatter.format(tempDate);
		return strDate;
	}
	
	private long getlongTimeday(String formatTime) {

		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date d = null;

		Calendar calendar = Calendar.getInstance();

		try {
			// Parses in the default time zone, so the bounds follow local midnight.
			d = sdf.parse(formatTime);
			calendar.setTime(d);
			d = calendar.getTime();// 日期类型

		} catch (ParseException e) {

			e.printStackTrace();
		}
		return d.getTime();

	}
	
	private String getToday(){
		String today = "";
	    // Same yyyy-MM-dd pattern as the first ten characters of formatDate, so initData can
	    // compare the two with equals.
	    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");  
	    today = format.format(new Date());
	    
	    return today;
	}
	
	private String getNowTime() {
		String nowTime = "";
		// Hours in 0-23 form, split on the colon by initData.
		SimpleDateFormat format = new SimpleDateFormat("HH:mm");
		nowTime = format.format(new Date());
		return nowTime;
	}
}
