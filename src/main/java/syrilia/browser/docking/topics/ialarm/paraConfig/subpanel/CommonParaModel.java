/*
 * Plain mutable holder for one parameter row, with every field kept as a string; each setter
 * stores its value as given, null included, with no check or conversion.
 */
package syrilia.browser.docking.topics.ialarm.paraConfig.subpanel;

/**
 * i_alarm_para_config 中被修改的一行：id、参数名、描述、参数值1、参数值2。
 */
public class CommonParaModel {
	private String id;
	private String paraName;
	private String paraDescr;
	/**
	 * Both parameter values stay text, so any numeric parsing is left to whoever reads them.
	 */
	private String value1;
	private String value2;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getParaName() {
		return paraName;
	}

	public void setParaName(String paraName) {
		this.paraName = paraName;
	}

	public String getParaDescr() {
		return paraDescr;
	}

	public void setParaDescr(String paraDescr) {
		this.paraDescr = paraDescr;
	}

	public String getValue1() {
		return value1;
	}

	public void setValue1(String value1) {
		this.value1 = value1;
	}

	public String getValue2() {
		return value2;
	}

	public void setValue2(String value2) {
		this.value2 = value2;
	}
}
