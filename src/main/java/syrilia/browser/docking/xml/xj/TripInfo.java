/*
 * JAXB binding for a TripInfo element that carries required time, name and value texts; JAXB fills
 * them through the fields and callers read them through getters.
 */
package syrilia.browser.docking.xml.xj;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * propOrder fixes the child order as time, name, value, so changing it changes the XML that is
 * written.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "time",
    "name",
    "value"
})
@XmlRootElement(name = "TripInfo")
public class TripInfo {

    @XmlElement(name = "time", required = true)
    protected String time;
    @XmlElement(name = "name", required = true)
    protected String name;
    @XmlElement(name = "value", required = true)
    protected String value;

    public String getTime() {
        return time;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

}
