/*
 * Serializable value object that names one parameter of one view in one frame, together with the
 * parameter's Class; toString joins the three names with two spaces, e.g. "main  table  id".
 */
package syrilia.browser.docking;

import java.io.Serializable;

public class AliaObject implements Serializable{

	/**
	 * Fixed so that serialized instances still read back after recompiling, as long as the fields
	 * stay compatible.
	 */
	private static final long serialVersionUID = -7941490178451153543L;
	private String frameName;
	private String viewName;
	private String paraName;
	private Class classType;
	/**
	 * 构造函数
	 * @param frameName
	 * @param viewName
	 * @param aliaName
	 * @param classType
	 */
	public AliaObject(String frameName, String viewName, String aliaName,Class classType) {
		// The aliaName argument is kept as paraName and returned by getParaName.
		super();
		this.frameName = frameName;
		this.viewName = viewName;
		this.paraName = aliaName;
		this.classType = classType;
	}
	public String getFrameName() {
		return frameName;
	}
	public void setFrameName(String frameName) {
		this.frameName = frameName;
	}
	public String getViewName() {
		return viewName;
	}
	public void setViewName(String viewName) {
		this.viewName = viewName;
	}
	public String getParaName() {
		return paraName;
	}
	public void setParaName(String paraName) {
		this.paraName = paraName;
	}

	public String toString(){
		return this.frameName+"  "+this.viewName+"  "+this.paraName;
	}

	public Class getClassType() {
		return classType;
	}

	public void setClassType(Class classType) {
		this.classType = classType;
	}
	
}
