/*
 * Binds one tooltip column element through JAXB field access: attributes map to fields and nested
 * param elements fill the list. The getters give defaults for missing attributes: an empty param
 * list, required false, and empty prefix and suffix. name, value and the transform references are
 * returned as read, so they may be null.
 */
package syrilia.browser.control.xml;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * tooltip 中的一列：&lt;column name value required prefix suffix transform refTransform&gt;
 * &lt;param/&gt;*&lt;/column&gt;。name 为显示名，value 为报警字段名，param 为变换的附加字段。
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "param"
})
@XmlRootElement(name = "column")
public class Column {

    protected List<Param> param;
    @XmlAttribute(name = "name")
    protected String name;
    @XmlAttribute(name = "value")
    protected String value;
    @XmlAttribute(name = "required")
    protected Boolean required;
    @XmlAttribute(name = "prefix")
    protected String prefix;
    @XmlAttribute(name = "suffix")
    protected String suffix;
    @XmlAttribute(name = "transform")
    protected String transform;
    @XmlAttribute(name = "refTransform")
    protected String refTransform;

    // Creates the list lazily and returns the live list, so callers can add params without a null
    // check.
    public List<Param> getParam() {
        if (param == null) {
            param = new ArrayList<Param>();
        }
        return this.param;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    /** 缺省为 false：值为空时不显示该列 */
    public boolean isRequired() {
        // A missing required attribute counts as false, as does an explicit false.
        return required != null && required.booleanValue();
    }

    // Returns "" instead of null, so the prefix can be joined onto a value directly; the suffix
    // below works the same way.
    public String getPrefix() {
        return prefix == null ? "" : prefix;
    }

    public String getSuffix() {
        return suffix == null ? "" : suffix;
    }

    public String getTransform() {
        return transform;
    }

    public String getRefTransform() {
        return refTransform;
    }

}
