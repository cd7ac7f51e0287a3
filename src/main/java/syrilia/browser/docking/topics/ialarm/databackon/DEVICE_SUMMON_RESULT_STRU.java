/*
 * Decodes a DEVICE_SUMMON_RESULT_TO_IA message into station id, summon time, total device count,
 * the count carried in this message, and two parallel arrays of device addresses and descriptions.
 * DevceResultEvent registers an instance of this class as the template for that event type. It
 * casts each event it receives back to this class and reads the counts and arrays to build table
 * rows.
 */
package syrilia.browser.docking.topics.ialarm.databackon;

import agency.CStruct;

import support.midEvent.DefaultMidEvent;
import support.midEvent.MidEvent;

public class DEVICE_SUMMON_RESULT_STRU extends DefaultMidEvent {
	private long st_id;
	private long summon_time;
	private int asdu_num_all;
	private int asdu_num_in_mes;
	private Object asdu_addr;
	private Object asdu_descr;

	/**
	 * The two arrays are kept as raw Objects from getArray. DevceResultEvent reads their first
	 * asdu_num_in_mes elements by reflection, so that count must not exceed the array lengths, or
	 * Array.get throws.
	 */
	public MidEvent genMidEvent(CStruct struct) {
		st_id = struct.getLong("st_id");
		summon_time = struct.getLong("summon_time");
		asdu_num_all = struct.getInt("asdu_num_all");
		asdu_num_in_mes = struct.getInt("asdu_num_in_mes");
		asdu_addr = struct.getArray("asdu_addr");
		asdu_descr = struct.getArray("asdu_descr");
		return this;
	}

	public void registerEvent() {
		// Both arrays have 20 entries, and each description is 64 chars. asduRows reads index i
		// from both arrays, so one message carries at most 20 devices.
		String definition = "char picName[100];" + "long st_id;"
				+ "time_t summon_time;" + "int asdu_num_all;"
				+ "int asdu_num_in_mes;" + "char asdu_addr[20];"
				+ "char asdu_descr[20][64];";
		
		CStruct.registerStructType("DEVICE_SUMMON_RESULT_TO_IA", definition);
	}

	public long getSt_id() {
		return st_id;
	}

	public void setSt_id(long st_id) {
		this.st_id = st_id;
	}

	public long getSummon_time() {
		return summon_time;
	}

	public void setSummon_time(long summon_time) {
		this.summon_time = summon_time;
	}

	public int getAsdu_num_all() {
		return asdu_num_all;
	}

	public void setAsdu_num_all(int asdu_num_all) {
		this.asdu_num_all = asdu_num_all;
	}

	public int getAsdu_num_in_mes() {
		return asdu_num_in_mes;
	}

	public void setAsdu_num_in_mes(int asdu_num_in_mes) {
		this.asdu_num_in_mes = asdu_num_in_mes;
	}

	public Object getAsdu_addr() {
		return asdu_addr;
	}

	public void setAsdu_addr(Object asdu_addr) {
		this.asdu_addr = asdu_addr;
	}

	public Object getAsdu_descr() {
		return asdu_descr;
	}

	public void setAsdu_descr(Object asdu_descr) {
		this.asdu_descr = asdu_descr;
	}
}
