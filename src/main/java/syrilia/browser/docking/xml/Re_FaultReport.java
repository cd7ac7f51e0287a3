/*
 * Reads a second shape of the FaultReport root element, made of DeviceInfo and StationInfo
 * children, into lists of Re_ classes. It declares the same root name as FaultReport, so the class
 * an unmarshal produces depends on the class or context handed to JAXB. There is no lazy creation,
 * so each getter returns null when the document had no such element.
 */
package syrilia.browser.docking.xml;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "re_deviceInfo",
    "re_stationInfo"
})
@XmlRootElement(name = "FaultReport")
public class Re_FaultReport {

    @XmlElement(name = "DeviceInfo", required = true)
    protected List<Re_DeviceInfo> re_deviceInfo;
    @XmlElement(name = "StationInfo", required = true)
    protected List<Re_StationInfo> re_stationInfo;

    public List<Re_DeviceInfo> getRe_DeviceInfo() {
        return re_deviceInfo;
    }

    public List<Re_StationInfo> getRe_StationInfo() {
        return re_stationInfo;
    }

}
