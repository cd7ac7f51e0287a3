/*
 * Binds one param element through JAXB field access, for both topic parameters and tooltip column
 * parameters. Only value has a default ("" when missing); name, key and the transform references
 * may be null.
 */
package syrilia.browser.control.xml;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * 主题参数 / tooltip 列参数：&lt;param name key value transform refTransform/&gt;
 * <p>value 为空（或缺省）时，参数值取报警中名为 name 的字段（"A:B" 取多个字段）。</p>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "param")
public class Param {

    @XmlAttribute(name = "name")
    protected String name;
    @XmlAttribute(name = "key")
    protected String key;
    @XmlAttribute(name = "value")
    protected String value;
    @XmlAttribute(name = "transform")
    protected String transform;
    @XmlAttribute(name = "refTransform")
    protected String refTransform;

    public String getName() {
        return name;
    }

    /** 主题参数表中的键 */
    public String getKey() {
        return key;
    }

    /** 缺省值为 ""，表示取报警字段 */
    public String getValue() {
        // An empty value means the parameter takes its value from the alarm field called name, so
        // callers test for "".
        return value == null ? "" : value;
    }

    public String getTransform() {
        return transform;
    }

    public String getRefTransform() {
        return refTransform;
    }

}
