/*
 * Maps the FaultReport XML root element onto Java objects through JAXB, which reads and writes the
 * fields directly rather than through the accessors. Repeated child elements go into lists. Start
 * time, data file size and keeping time stay raw strings with no parsing. The list getters create
 * an empty list on first use and return the stored list itself, so callers add entries to it
 * instead of using a setter, and reading a list never yields null.
 */
package syrilia.browser.docking.xml;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * With field access, JAXB ignores the getters. propOrder fixes the order in which the nine child
 * elements are written, and every name in it must match a field name, not an XML tag.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "deviceInfo",
    "faultStartTime",
    "tripInfo",
    "faultInfo",
    "dataFileSize",
    "faultKeepingTime",
    "digitalStatus",
    "digitalEvent",
    "settingValue"
})
@XmlRootElement(name = "FaultReport")
public class FaultReport {

    // Each XmlElement name gives the capitalized XML tag for the lower-case field. Renaming the
    // field breaks propOrder, while renaming the tag changes the XML format.
    @XmlElement(name = "DeviceInfo", required = true)
    protected List<DeviceInfo> deviceInfo;
    @XmlElement(name = "FaultStartTime", required = true)
    protected String faultStartTime;
    @XmlElement(name = "TripInfo", required = true)
    protected List<TripInfo> tripInfo;
    @XmlElement(name = "FaultInfo", required = true)
    protected List<FaultInfo> faultInfo;
    @XmlElement(name = "DataFileSize", required = true)
    protected String dataFileSize;
    @XmlElement(name = "FaultKeepingTime", required = true)
    protected String faultKeepingTime;
    @XmlElement(name = "DigitalStatus", required = true)
    protected List<DigitalStatus> digitalStatus;
    @XmlElement(name = "DigitalEvent", required = true)
    protected List<DigitalEvent> digitalEvent;
    @XmlElement(name = "SettingValue", required = true)
    protected List<SettingValue> settingValue;

    // Because of lazy creation, an absent DeviceInfo element and an empty list look the same to
    // callers.
    public List<DeviceInfo> getDeviceInfo() {
        if (deviceInfo == null) {
            deviceInfo = new ArrayList<DeviceInfo>();
        }
        return this.deviceInfo;
    }

    // faultStartTime holds the raw text of the element, and nothing here checks its format.
    public String getFaultStartTime() {
        return faultStartTime;
    }

    public void setFaultStartTime(String value) {
        this.faultStartTime = value;
    }

    public List<TripInfo> getTripInfo() {
        if (tripInfo == null) {
            tripInfo = new ArrayList<TripInfo>();
        }
        return this.tripInfo;
    }

    public List<FaultInfo> getFaultInfo() {
        if (faultInfo == null) {
            faultInfo = new ArrayList<FaultInfo>();
        }
        return this.faultInfo;
    }

    public String getDataFileSize() {
        return dataFileSize;
    }

    public void setDataFileSize(String value) {
        this.dataFileSize = value;
    }

    public String getFaultKeepingTime() {
        return faultKeepingTime;
    }

    public void setFaultKeepingTime(String value) {
        this.faultKeepingTime = value;
    }

    public List<DigitalStatus> getDigitalStatus() {
        if (digitalStatus == null) {
            digitalStatus = new ArrayList<DigitalStatus>();
        }
        return this.digitalStatus;
    }

    public List<DigitalEvent> getDigitalEvent() {
        if (digitalEvent == null) {
            digitalEvent = new ArrayList<DigitalEvent>();
        }
        return this.digitalEvent;
    }

    public List<SettingValue> getSettingValue() {
        if (settingValue == null) {
            settingValue = new ArrayList<SettingValue>();
        }
        return this.settingValue;
    }

}
