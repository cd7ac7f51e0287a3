package syrilia.browser.docking.xml;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * 厂站信息: name, value (厂站名称) and the station's IED devices.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "name",
    "value",
    "re_iedInfo"
})
@XmlRootElement(name = "StationInfo")
public class Re_StationInfo {

    @XmlElement(required = true)
    protected String name;
    @XmlElement(required = true)
    protected String value;
    // Each IedInfo child element becomes one entry in document order; the XML name is IedInfo, not
    // the field name.
    @XmlElement(name = "IedInfo", required = true)
    protected List<Re_IedInfo> re_iedInfo;

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    // Like Re_FaultReport, null when the station has no IedInfo element.
    public List<Re_IedInfo> getRe_IedInfo() {
        return re_iedInfo;
    }

}
