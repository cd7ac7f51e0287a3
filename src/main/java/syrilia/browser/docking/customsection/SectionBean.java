/*
 * Holds the settings for one section: equipment name, id and type list, a reverse flag, a
 * parameter, names, two figure references, a key, four float limits and four string input limits.
 * Every field is reached only through a getter and setter pair, with no checks or conversions. The
 * two Fig fields are transient, so serializing the bean keeps only the plain values.
 */
package syrilia.browser.docking.customsection;

import java.io.Serializable;

import syrilia.fig.Fig;

public class SectionBean implements Cloneable,Serializable{
	private String equipmentName;//设备名称或编号
	private String id;
	private String[] equipmentType;//设备
	/**
	 * Boolean wrapper, so it can hold null as well as true or false; callers that unbox the result
	 * of getIsRecerse get a NullPointerException while it is unset.
	 */
	private Boolean isRecerse;//是否反向
	/**
	 * Transient: skipped by serialization, so after deserializing, getFig returns null until
	 * setFig is called again.
	 */
	private transient Fig fig;//图形对象
	private String parameter;//参数
	/**
	 * Starts false, so a new bean counts as not a transformer until setXfmr(true) is called.
	 */
	private boolean isXfmr=false;
	/**
	 * Transient like fig, so it is null after deserialization.
	 */
	private transient Fig st;
	private String commonNaming;//常用名称
	private String sectionName;//区间名
	/**
	 * Float limits start at 0 until set; the matching inputlimit strings are stored separately and
	 * are never parsed into or checked against these floats here.
	 */
	private float limithigh1;
	private float limithigh2;
	private float limitlow1;
	private float limitlow2;
	private String inputlimithigh1;
	private String inputlimithigh2;
	private String inputlimitlow1;
	private String inputlimitlow2;
	private String key;
	
	public String getKey() {
		return key;
	}
	public void setKey(String key) {
		this.key = key;
	}

	public float getLimithigh1() {
		return limithigh1;
	}
	public void setLimithigh1(float limithigh1) {
		this.limithigh1 = limithigh1;
	}
	public String getInputlimithigh1() {
		return inputlimithigh1;
	}
	public void setInputlimithigh1(String inputlimithigh1) {
		this.inputlimithigh1 = inputlimithigh1;
	}
	public String getInputlimithigh2() {
		return inputlimithigh2;
	}
	public void setInputlimithigh2(String inputlimithigh2) {
		this.inputlimithigh2 = inputlimithigh2;
	}
	public String getInputlimitlow1() {
		return inputlimitlow1;
	}
	public void setInputlimitlow1(String inputlimitlow1) {
		this.inputlimitlow1 = inputlimitlow1;
	}
	public String getInputlimitlow2() {
		return inputlimitlow2;
	}
	public void setInputlimitlow2(String inputlimitlow2) {
		this.inputlimitlow2 = inputlimitlow2;
	}
	public float getLimitlow1() {
		return limitlow1;
	}
	public void setLimitlow1(float limitlow1) {
		this.limitlow1 = limitlow1;
	}
	public float getLimitlow2() {
		return limitlow2;
	}
	public void setLimitlow2(float limitlow2) {
		this.limitlow2 = limitlow2;
	}
	public float getLimithigh2() {
		return limithigh2;
	}
	public void setLimithigh2(float limithigh2) {
		this.limithigh2 = limithigh2;
	}
	/**
	 * Reads the same limithigh1 field as getLimithigh1.
	 */
	public float getLimithigh() {
		return limithigh1;
	}
	/**
	 * Writes limithigh1, so a call here and a call to setLimithigh1 overwrite each other.
	 */
	public void setLimithigh(float limithigh1) {
		this.limithigh1 = limithigh1;
	}
	public String getSectionName() {
		return sectionName;
	}
	public void setSectionName(String sectionName) {
		this.sectionName = sectionName;
	}

	public Fig getSt() {
		return st;
	}
	public void setSt(Fig st) {
		this.st = st;
	}
	public boolean isXfmr() {
		return isXfmr;
	}
	public void setXfmr(boolean isXfmr) {
		this.isXfmr = isXfmr;
	}
	public String getParameter() {
		return parameter;
	}
	public void setParameter(String parameter) {
		this.parameter = parameter;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}	
	public String getEquipmentName() {
		return equipmentName;
	}
	public String getCommonNaming() {
		return commonNaming;
	}
	public void setCommonNaming(String commonNaming) {
		this.commonNaming = commonNaming;
	}
	public void setEquipmentName(String equipmentName) {
		this.equipmentName = equipmentName;
	}
	/**
	 * Returns the stored array itself, so changes a caller makes to it change this bean.
	 */
	public String[] getEquipmentType() {
		return equipmentType;
	}
	/**
	 * Keeps the caller's array reference without copying it.
	 */
	public void setEquipmentType(String[] equipmentType) {
		this.equipmentType = equipmentType;
	}
	public Boolean getIsRecerse() {
		return isRecerse;
	}
	public void setIsRecerse(Boolean isRecerse) {
		this.isRecerse = isRecerse;
	}
	public Fig getFig() {
		return fig;
	}
	public void setFig(Fig fig) {
		this.fig = fig;
	}

}
