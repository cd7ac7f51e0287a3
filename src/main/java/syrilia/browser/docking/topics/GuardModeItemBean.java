/*
 * Serializable holder for one guard mode item. It stores a name, two single gFileName and
 * appSwitchName values, and several lists of strings for names, placement, zoom, offsets, browser
 * and switch names and open types. The class only stores values: the single-string getters turn an
 * unset value into an empty string, while the list getters return the stored list itself, or null
 * if none was set.
 */
package syrilia.browser.docking.topics;

import java.io.Serializable;
import java.util.List;

/**
 * Serializing succeeds only when every list passed to the setters is itself serializable, because
 * the fields are typed by the List interface.
 */
public class GuardModeItemBean implements Serializable {

	private String name;
	private String gFileName1;
	private String gFileName2;
	private String appSwitchName1;
	private String appSwitchName2;
	
	/**
	 * The lists are independent fields, and nothing here keeps their lengths or orders in step.
	 */
	private List<String> ccltNameList;
	private List<String> gFileNameList;
	private List<String> appSwitchNameList;
	
	/**
	 * Placement, zoom and offset values are kept as strings; nothing here parses or checks them,
	 * so any conversion is left to the caller.
	 */
	private List<String> xPosPercentList;
	private List<String> yPosPercentList;
	private List<String> widthPercentList;
	private List<String> heightPercentList;
	private List<String> zoomScaleList;
	private List<String> xMoveList;
	private List<String> yMoveList;
	
	private List<String> browserNameList;
	private List<String> domainSwitchNameList;
	private List<String> contextSwitchNameList;
	
	private List<String> openTypeList;

	/**
	 * Returns the field without copying, so any change a caller makes to the list is seen by
	 * everyone else who reads it from this bean.
	 */
	public List<String> getxPosPercentList() {
		return xPosPercentList;
	}

	/**
	 * Stores the caller's list reference as given, including null, so later changes to that list
	 * show through this bean.
	 */
	public void setxPosPercentList(List<String> xPosPercentList) {
		this.xPosPercentList = xPosPercentList;
	}

	public List<String> getyPosPercentList() {
		return yPosPercentList;
	}

	public void setyPosPercentList(List<String> yPosPercentList) {
		this.yPosPercentList = yPosPercentList;
	}

	public List<String> getWidthPercentList() {
		return widthPercentList;
	}

	public void setWidthPercentList(List<String> widthPercentList) {
		this.widthPercentList = widthPercentList;
	}

	public List<String> getHeightPercentList() {
		return heightPercentList;
	}

	public void setHeightPercentList(List<String> heightPercentList) {
		this.heightPercentList = heightPercentList;
	}

	public List<String> getgFileNameList() {
		return gFileNameList;
	}

	public void setgFileNameList(List<String> gFileNameList) {
		this.gFileNameList = gFileNameList;
	}

	public List<String> getAppSwitchNameList() {
		return appSwitchNameList;
	}

	public void setAppSwitchNameList(List<String> appSwitchNameList) {
		this.appSwitchNameList = appSwitchNameList;
	}

	public List<String> getCcltNameList() {
		return ccltNameList;
	}

	public void setCcltNameList(List<String> ccltNameList) {
		this.ccltNameList = ccltNameList;
	}

	/**
	 * Null reads as "", so callers never get null here, even if setName was never called or was
	 * given null.
	 */
	public String getName() {
		if(name==null) return "";
		return name;
	}

	/**
	 * Null is stored as is; only the getter masks it.
	 */
	public void setName(String name) {
		this.name = name;
	}

	public String getgFileName1() {
		if(gFileName1==null) return "";
		return gFileName1;
	}

	public void setgFileName1(String gFileName1) {
		this.gFileName1 = gFileName1;
	}

	public String getgFileName2() {
		if(gFileName2==null) return "";
		return gFileName2;
	}

	public void setgFileName2(String gFileName2) {
		this.gFileName2 = gFileName2;
	}

	public String getAppSwitchName1() {
		if(appSwitchName1==null) return "";
		return appSwitchName1;
	}

	public void setAppSwitchName1(String appSwitchName1) {
		this.appSwitchName1 = appSwitchName1;
	}

	public String getAppSwitchName2() {
		if(appSwitchName2==null) return "";
		return appSwitchName2;
	}

	public void setAppSwitchName2(String appSwitchName2) {
		this.appSwitchName2 = appSwitchName2;
	}

	public List<String> getZoomScaleList() {
		return zoomScaleList;
	}

	public void setZoomScaleList(List<String> zoomScaleList) {
		this.zoomScaleList = zoomScaleList;
	}

	public List<String> getxMoveList() {
		return xMoveList;
	}

	public void setxMoveList(List<String> xMoveList) {
		this.xMoveList = xMoveList;
	}

	public List<String> getyMoveList() {
		return yMoveList;
	}

	public void setyMoveList(List<String> yMoveList) {
		this.yMoveList = yMoveList;
	}

	public List<String> getBrowserNameList() {
		return browserNameList;
	}

	public void setBrowserNameList(List<String> browserNameList) {
		this.browserNameList = browserNameList;
	}

	public List<String> getDomainSwitchNameList() {
		return domainSwitchNameList;
	}

	public void setDomainSwitchNameList(List<String> domainSwitchNameList) {
		this.domainSwitchNameList = domainSwitchNameList;
	}

	public List<String> getContextSwitchNameList() {
		return contextSwitchNameList;
	}

	public void setContextSwitchNameList(List<String> contextSwitchNameList) {
		this.contextSwitchNameList = contextSwitchNameList;
	}

	public List<String> getOpenTypeList() {
		return openTypeList;
	}

	public void setOpenTypeList(List<String> openTypeList) {
		this.openTypeList = openTypeList;
	}
	
}
