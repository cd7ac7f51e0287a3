/*
 * Binds one warning element through JAXB: optional tooltip and topic-params children, nested
 * warning elements and the value, name and topicName attributes. Nested warnings make a tree whose
 * levels are matched by value, level by level, against the alarm type fields.
 */
package syrilia.browser.control.xml;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * 预警：&lt;warning value name topicName&gt; 可含 &lt;tooltip&gt;、&lt;topic-params&gt; 与下一级
 * &lt;warning&gt;（按 ALARM_TYPE1、ALARM_TYPE2 的值逐级匹配 value）。
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "tooltip",
    "topicParams",
    "warning"
})
@XmlRootElement(name = "warning")
public class Warning {

    protected Tooltip tooltip;
    @XmlElement(name = "topic-params")
    protected TopicParams topicParams;
    // Child warnings of the next level, in document order.
    protected List<Warning> warning;
    @XmlAttribute(name = "value")
    protected String value;
    @XmlAttribute(name = "name")
    protected String name;
    @XmlAttribute(name = "topicName")
    protected String topicName;

    // Null when the element has no tooltip child; the same holds for getTopicParams.
    public Tooltip getTooltip() {
        return tooltip;
    }

    public TopicParams getTopicParams() {
        return topicParams;
    }

    /** 下一级预警，没有时为空表 */
    public List<Warning> getWarning() {
        // Creates the list lazily, so a leaf warning gives an empty list and a walk down the tree
        // can stop without a null check.
        if (warning == null) {
            warning = new ArrayList<Warning>();
        }
        return this.warning;
    }

    public String getValue() {
        return value;
    }

    public String getName() {
        return name;
    }

    public String getTopicName() {
        return topicName;
    }

}
