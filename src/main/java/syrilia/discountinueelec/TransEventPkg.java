/*
 * Carries one fault message's fields. registerEvent registers the MT_FAULT_EVENT struct layout
 * with CStruct, and genMidEvent copies each named field out of a decoded CStruct into this object.
 */
package syrilia.discountinueelec;

import agency.CStruct;

import support.midEvent.DefaultMidEvent;
import support.midEvent.MidEvent;

public class TransEventPkg extends DefaultMidEvent {

	private int data_num;
	private long key_id;
	private long occur_time;
	private long st_id;
	private int status;
	private float value;
	
	@Override
	public MidEvent genMidEvent(CStruct structData) {
		this.setData_num(structData.getInt("data_num"));
		this.setKey_id(structData.getLong("key_id"));
		this.setOccur_time(structData.getLong("occur_time"));
		this.setSt_id(structData.getLong("st_id"));
		this.setStatus(structData.getInt("status"));
		this.setValue(structData.getFloat("value"));
		// Returns this same instance, so each decoded message overwrites the previous values
		// instead of producing a new object.
		return this;
	}

	@Override
	public void registerEvent() {
		String typeName = "MT_FAULT_EVENT";
		// The field names here must match the names genMidEvent reads.
		String format = "int data_num;long key_id;long occur_time;long st_id;int status;float value;";
		CStruct.registerStructType(typeName, format);
	}

	public int getData_num() {
		return data_num;
	}

	public void setData_num(int data_num) {
		this.data_num = data_num;
	}

	public long getKey_id() {
		return key_id;
	}

	public void setKey_id(long key_id) {
		this.key_id = key_id;
	}

	public long getOccur_time() {
		return occur_time;
	}

	public void setOccur_time(long occur_time) {
		this.occur_time = occur_time;
	}

	public long getSt_id() {
		return st_id;
	}

	public void setSt_id(long st_id) {
		this.st_id = st_id;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public float getValue() {
		return value;
	}

	public void setValue(float value) {
		this.value = value;
	}

}
