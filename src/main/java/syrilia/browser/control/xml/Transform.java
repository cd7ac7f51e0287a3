/*
 * Binds one named transform entry through JAXB. Both attributes are marked required for the
 * schema, and the getters return them unchanged.
 */
package syrilia.browser.control.xml;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * &lt;transform-map&gt; 中的变换：&lt;transform name operator/&gt;，operator 为 TransformManager
 * 的静态方法名或 "类名:方法名"，由 refTransform="${name}" 引用。
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
public class Transform {

    @XmlAttribute(name = "name", required = true)
    protected String name;
    @XmlAttribute(name = "operator", required = true)
    protected String operator;

    public String getName() {
        return name;
    }

    public String getOperator() {
        return operator;
    }

}
