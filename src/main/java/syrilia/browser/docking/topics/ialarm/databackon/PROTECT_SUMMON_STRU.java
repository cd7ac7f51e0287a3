/*
 * Holds a protect-summon request of six longs with accessors. toSendContent flattens the fields
 * into a Vector in a fixed order. The data field keeps whichever vector was last built or set.
 */
package syrilia.browser.docking.topics.ialarm.databackon;

import java.util.Vector;

import support.midEvent.DefaultMidEvent;

public class PROTECT_SUMMON_STRU extends DefaultMidEvent {
	private long dev_id;
	private long st_id1;
	private long st_id2;
	private long begin_time;
	private long end_time;
	private long index_time;

	private Vector data;

	/**
	 * The order is dev_id, st_id1, st_id2, begin_time, end_time, index_time, and a receiver
	 * reading by position relies on it. Each call replaces data with a fresh vector, which getData
	 * then returns.
	 */
	public Vector toSendContent() {
		data = new Vector();
		data.add(Long.valueOf(dev_id));
		data.add(Long.valueOf(st_id1));
		data.add(Long.valueOf(st_id2));
		data.add(Long.valueOf(begin_time));
		data.add(Long.valueOf(end_time));
		data.add(Long.valueOf(index_time));

		return data;
	}

	public Vector getData() {
		return data;
	}

	/**
	 * Stores the vector as given and prints it. The long fields are not updated, so getData and
	 * the fields can disagree after this call.
	 */
	public void setData(Vector data) {
		this.data = data;
		System.out.println(this.data);
	}

	public long getDev_id() {
		return dev_id;
	}

	public void setDev_id(long dev_id) {
		this.dev_id = dev_id;
	}

	public long getSt_id1() {
		return st_id1;
	}

	public void setSt_id1(long st_id1) {
		this.st_id1 = st_id1;
	}

	public long getSt_id2() {
		return st_id2;
	}

	public void setSt_id2(long st_id2) {
		this.st_id2 = st_id2;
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

	public long getIndex_time() {
		return index_time;
	}

	public void setIndex_time(long index_time) {
		this.index_time = index_time;
	}
}
