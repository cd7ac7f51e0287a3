/*
 * Holds a record-summon request: station id, a one-byte address, a time window, the device id and
 * the index time. toSendContent flattens these into a Vector in a fixed order. The data field
 * keeps whichever vector was last built or set.
 */
package syrilia.browser.docking.topics.ialarm.databackon;

import java.util.Vector;

import support.midEvent.DefaultMidEvent;

public class RECORD_SUMMON_STRU extends DefaultMidEvent {
	private long st_id;
	/**
	 * Java bytes are signed, so an address above 127 is stored as a negative value.
	 */
	private byte asdu_addr;
	private long begin_time;
	private long end_time;
	private long dev_id;
	private long index_time;

	private Vector data;

	/**
	 * The order is st_id, asdu_addr as a Byte, begin_time, end_time, dev_id, index_time. It
	 * differs from PROTECT_SUMMON_STRU, where dev_id comes first, so positional readers of the two
	 * types are not interchangeable.
	 */
	public Vector toSendContent() {
		data = new Vector();

		data.add(Long.valueOf(st_id));
		data.add(Byte.valueOf(asdu_addr));
		data.add(Long.valueOf(begin_time));
		data.add(Long.valueOf(end_time));
		data.add(Long.valueOf(dev_id));
		data.add(Long.valueOf(index_time));

		return data;
	}

	public Vector getData() {
		return data;
	}

	/**
	 * Stores the vector as given and prints it. The fields are not updated from it, so getData and
	 * the fields can disagree afterward.
	 */
	public void setData(Vector data) {
		this.data = data;
		System.out.println(this.data);
	}

	public long getSt_id() {
		return st_id;
	}

	public void setSt_id(long st_id) {
		this.st_id = st_id;
	}

	public byte getAsdu_addr() {
		return asdu_addr;
	}

	public void setAsdu_addr(byte asdu_addr) {
		this.asdu_addr = asdu_addr;
	}

	public long getBegin_time() {
		return begin_time;
	}

	public void setBegin_time(long begin_time) {
		this.begin_time = begin_time;
	}

	public long getEnd_time() {
		return end_time;
	}

	public void setEnd_time(long end_time) {
		this.end_time = end_time;
	}

	public long getDev_id() {
		return dev_id;
	}

	public void setDev_id(long dev_id) {
		this.dev_id = dev_id;
	}

	public long getIndex_time() {
		return index_time;
	}

	public void setIndex_time(long index_time) {
		this.index_time = index_time;
	}
}
