/*
 * Holds one named view parameter: its key, a display description, a value and an expected type.
 * Every constructor chains to the four-argument one, which fills in defaults. toString returns the
 * key, so lists display it.
 */
package syrilia.browser.docking;

import java.io.Serializable;

public class TopicViewPara implements Serializable
{
	private static final long serialVersionUID = -9219937741390898458L;

	/**
	 * 参数名称
	 */
	private String paraName = "";

	/**
	 * 参数描述
	 */
	private String paraDescr = "";

	/**
	 * 参数值
	 */
	private Object value = null;
	
	/**
	 * 参数类型
	 */
	@SuppressWarnings("unchecked")
	private Class classType = null;
	

	public TopicViewPara(String para)
	{
		// A literal null here resolves to the Class overload, since that is the more specific one.
		// The value stays null and the type becomes Object.
		this(para, "", null);
	}
	@SuppressWarnings("unchecked")
	public TopicViewPara(String para,Class cls)
	{
		this(para, "", cls);
	}	
	
	public TopicViewPara(String para, String descr)
	{
		this(para, descr, null);
	}	
	
	public TopicViewPara(String para, String descr,Object value)
	{
		this(para, descr, value , null);
	}	
	@SuppressWarnings("unchecked")
	public TopicViewPara(String para, String descr,Class clsType)
	{
		this(para, descr, null , clsType);
	}	
	
	@SuppressWarnings("unchecked")
	public TopicViewPara(String para, String descr,Object value , Class clsType)
	{
		this.paraName = para;
		// Null or blank descriptions get the default text, but the setters below apply no such
		// defaults.
		if (descr == null || descr.trim().length() == 0)
			this.paraDescr = "参数描述";
		else this.paraDescr = descr;
		
		// A null type falls back to Object.class, so getClassType is non-null until setClassType
		// changes it.
		if(clsType == null) this.classType = Object.class;
		else this.classType = clsType;
		
		this.value = value;
	}

	public String getParaName()
	{
		return this.paraName;
	}

	public void setParaName(String para)
	{
		this.paraName = para;
	}

	public String getParaDescr()
	{
		return this.paraDescr;
	}

	public void setParaDescr(String descr)
	{
		this.paraDescr = descr;
	}
	
	public Object getValue()
	{
		return value;
	}
	
	public void setValue(Object value)
	{
		this.value = value;
	}	
	
	@SuppressWarnings("unchecked")
	public Class getClassType()
	{
		return classType;
	}
	@SuppressWarnings("unchecked")
	public void setClassType(Class classType)
	{
		this.classType = classType;
	}	
	
	public String toString()
	{
		return this.paraName;
	}
}
