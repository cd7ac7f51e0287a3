/*
 * Binds an IedInfo element holding name and value text, a fault start time and any number of
 * TripInfo entries, using field-level JAXB access. Only the trip list getter creates an empty list
 * on demand, and it returns the stored list. Its setter replaces that list outright. Accessor
 * names that start with lower-case re_ do not affect the XML, because JAXB reads the fields
 * directly.
 */
package syrilia.browser.docking.xml;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "name",
    "value",
    "re_faultstarttime",
    "re_tripinfo"
})
@XmlRootElement(name = "IedInfo")
public class Re_IedInfo {

    // These elements have no explicit name, so they take the field names, name and value, as their
    // tags.
    @XmlElement(required = true)
    protected String name;
    @XmlElement(required = true)
    protected String value;
    @XmlElement(name = "FaultStartTime", required = true)
    protected String re_faultstarttime;
    @XmlElement(name = "TripInfo", required = true)
    protected List<Re_TripInfo> re_tripinfo;


    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

    public String getre_faultstarttime() {
        return re_faultstarttime;
    }

    public void setre_faultstarttime(String value) {
        this.re_faultstarttime = value;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    // Returns the live list, so entries added to it appear when the object is marshalled.
    public List<Re_TripInfo> getre_tripinfo() {
        if (re_tripinfo == null) {
            re_tripinfo = new ArrayList<Re_TripInfo>();
        }
        return this.re_tripinfo;
    }

    public void setre_tripinfo(List<Re_TripInfo> re_tripinfo) {
        this.re_tripinfo = re_tripinfo;
    }

}
