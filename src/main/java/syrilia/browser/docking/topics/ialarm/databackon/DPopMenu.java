/*
 * A popup menu for one alarm, identified by device id and occurrence time. Each of its two items
 * starts a background thread. That thread looks up the alarm's station ids and index time in
 * ialarm.alarm_brief and packs them with a window one hour either side of the occurrence time. It
 * serializes the request and sends it to the address in alarmLight.properties. The protect item
 * sends PROTECT_SUMMON_INFO_FROM_IA, records the match values in the static fields and opens a
 * DevceResultEvent for the reply. The wave item sends RECORD_SUMMON_INFO_FROM_IA with no listener.
 */
package syrilia.browser.docking.topics.ialarm.databackon;

import agency.MidLayerAccessException;
import agency.message.base.DataUnit;

import context.Context;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.ParseException;
import java.util.Vector;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import mdl.MDLOutputStream;
import mdl.scadarelay.PROTECT_SUMMON_STRUHolder;

import syrilia.IBrowser;

import support.DataClient;
import support.SystemConfig;

public class DPopMenu extends JPopupMenu implements ActionListener {
	private String devid;
	private String occurtime;
	private String domainname;

	private IBrowser browser;

	/**
	 * These are static and shared by every instance, set by the protect summon (first station,
	 * window start). DevceResultEvent compares incoming results against them.
	 */
	public static long substationID;
	public static long currentDate;

	/**
	 * devid and occurtime are kept as strings and parsed only when an item is chosen, so bad
	 * values surface then, not here.
	 */
	public DPopMenu(IBrowser browser, String devid, String occurtime) {
		this.devid = devid;
		this.occurtime = occurtime;
		this.browser = browser;
		this.domainname = browser.getDomainName();
		browser.getCurrentApp().getAppName();
		init();
	}

	/**
	 * The item labels double as action commands, and actionPerformed compares against these same
	 * strings. Changing a label here requires the same change there.
	 */
	private void init() {
		JMenuItem aitem1 = new JMenuItem("保护");
		JMenuItem aitem2 = new JMenuItem("录波");

		this.add(aitem1);
		this.add(aitem2);

		aitem1.addActionListener(this);
		aitem2.addActionListener(this);
	}

	/**
	 * Returns null when either string is not a valid long, and both callers treat null as "do
	 * nothing". The query is rebuilt from the parsed longs, and callers read its four columns by
	 * position in this select order.
	 */
	private String briefQuery() {
		long dev;
		long time;
		try {
			dev = Long.parseLong(devid);
			time = Long.parseLong(occurtime);
		} catch (NumberFormatException e) {
			return null;
		}
		return "select dev_id,st1_id,st2_id,index_time from ialarm.alarm_brief "
				+ "where dev_id='" + dev + "' and occur_time='" + time
				+ "'";
	}

	private void doProtect() {
		String sql = briefQuery();
		if (sql == null) {
			return;
		}
		try {
			Vector result = DataClient.RDBCommand(domainname,
					Context.REALTIME, sql, null);
			// Only the first matching row is used. When there is no row, nothing is sent and no
			// dialog appears.
			if (result == null || result.size() == 0) {
				return;
			}
			Vector ret = (Vector) result.get(0);
			System.out.println("devid st1_id st2_id index_time==========       "
					+ ret + "   occurtime======  " + occurtime);
			mdl.scadarelay.PROTECT_SUMMON_STRU protect = new mdl.scadarelay.PROTECT_SUMMON_STRU();
			protect.setDevID(((DataUnit) ret.get(0)).getLongData());
			protect.setStID1(((DataUnit) ret.get(1)).getLongData());
			protect.setStId2(((DataUnit) ret.get(2)).getLongData());
			// Example: occurtime "1000000" gives begin 996400 and end 1003600. Long.valueOf cannot
			// fail here because briefQuery already parsed the same string.
			protect.setBeginTime(Long.valueOf(occurtime) - 3600);// 开始时间
			protect.setEndTime(Long.valueOf(occurtime) + 3600);// 结束时间
			protect.setIndexTime(((DataUnit) ret.get(3)).getLongData());

			PROTECT_SUMMON_STRUHolder datagram = new PROTECT_SUMMON_STRUHolder();
			datagram.setValue(protect);
			MDLOutputStream out = new MDLOutputStream();
			// Encoding happens before the address is read, so a missing send_address still does
			// this work but sends nothing.
			datagram._write(out);

			try {
				String net = SystemConfig.getConfigFileProperties(
						"alarmLight.properties").getProperty("send_address");
				// A missing or empty address returns quietly, before any listener or dialog is
				// created.
				if (net == null || net.length() == 0)
					return;
				// 等待装置召唤结果：DevceResultEvent 按厂站和召唤起始时间过滤
				substationID = ((DataUnit) ret.get(1)).getLongData();
				currentDate = Long.valueOf(occurtime) - 3600;
				// The constructor registers the listener and shows the progress dialog. The
				// reference is not kept, and the object lives on through the dispatcher's
				// registration.
				new DevceResultEvent(browser);
				if (net.trim().equals("local")) {
					DataClient.sendEvent("local", Context.REALTIME,
							"PROTECT_SUMMON_INFO_FROM_IA", 36, out);
				} else {
					DataClient.sendEvent("SOA://" + net, Context.REALTIME,
							"PROTECT_SUMMON_INFO_FROM_IA", 36, out);
				}
			} catch (Exception ex) {
				ex.printStackTrace();
				System.out.println("保护失败");
			}
		} catch (MidLayerAccessException e) {
			// A query failure is only printed, and the user gets no message.
			e.printStackTrace();
		}

	}

	/**
	 * Uses the same lookup and payload as doProtect but a different event name. It does not set
	 * the static match values or open a result listener.
	 */
	private void doWave() {
		String sql = briefQuery();
		if (sql == null) {
			return;
		}

		try {
			Vector result = DataClient.RDBCommand(domainname,
					Context.REALTIME, sql, null);
			if (result == null || result.size() == 0) {
				return;
			}
			Vector ret = (Vector) result.get(0);
			System.out.println("devid st1_id st2_id index_time==========       "
					+ ret + "   occurtime======  " + occurtime);
			mdl.scadarelay.PROTECT_SUMMON_STRU protect = new mdl.scadarelay.PROTECT_SUMMON_STRU();
			protect.setDevID(((DataUnit) ret.get(0)).getLongData());
			protect.setStID1(((DataUnit) ret.get(1)).getLongData());
			protect.setStId2(((DataUnit) ret.get(2)).getLongData());
			protect.setBeginTime(Long.valueOf(occurtime) - 3600);// 开始时间
			protect.setEndTime(Long.valueOf(occurtime) + 3600);// 结束时间
			protect.setIndexTime(((DataUnit) ret.get(3)).getLongData());

			PROTECT_SUMMON_STRUHolder datagram = new PROTECT_SUMMON_STRUHolder();
			datagram.setValue(protect);
			MDLOutputStream out = new MDLOutputStream();
			datagram._write(out);

			try {
				String net = SystemConfig.getConfigFileProperties(
						"alarmLight.properties").getProperty("send_address");
				if (net == null || net.length() == 0)
					return;
				if (net.trim().equals("local")) {
					DataClient.sendEvent("local", Context.REALTIME,
							"RECORD_SUMMON_INFO_FROM_IA", 36, out);
				} else {
					DataClient.sendEvent("SOA://" + net, Context.REALTIME,
							"RECORD_SUMMON_INFO_FROM_IA", 36, out);
				}
				System.out.println("录波成功===    " + net);
			} catch (Exception ex) {
				ex.printStackTrace();
				System.out.println("录波失败");
			}
		} catch (MidLayerAccessException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Each click starts a new thread, which keeps the database query and send off the Swing event
	 * thread. Nothing prevents two summons from running at once.
	 */
	public void actionPerformed(ActionEvent e) {
		if (e.getActionCommand().trim().equals("保护")) {
			Thread t = new Thread() {
				public void run() {
					doProtect();
				}
			};
			t.start();

		} else if (e.getActionCommand().trim().equals("录波")) {
			Thread t = new Thread() {
				public void run() {
					doWave();
				}
			};
			t.start();
		}
	}

	/**
	 * Sends one fixed protect summon to a fixed remote address, with no database lookup and no
	 * listener.
	 */
	public static void main(String[] args) throws ParseException {
		mdl.scadarelay.PROTECT_SUMMON_STRU protect = new mdl.scadarelay.PROTECT_SUMMON_STRU();
		protect.setDevID(116530640358220386L);
		protect.setStID1(113997365567815851l);
		protect.setStId2(113997365567816148l);
		protect.setBeginTime(1303970100l);
		protect.setEndTime(1303970400l);
		protect.setIndexTime(1303970700l);

		PROTECT_SUMMON_STRUHolder datagram = new PROTECT_SUMMON_STRUHolder();
		datagram.setValue(protect);
		MDLOutputStream out = new MDLOutputStream();
		datagram._write(out);

		try {
			DataClient.sendEvent("SOA://国调二区", Context.REALTIME,
					"PROTECT_SUMMON_INFO_FROM_IA", 36, out);
			System.out.println("保护成功");
		} catch (Exception ex) {
			ex.printStackTrace();
			System.out.println("保护失败");
		}
	}
}
