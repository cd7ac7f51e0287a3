/*
 * JAXB binding for a WaveFileInfo element whose only content is a required name text, which JAXB
 * sets through the field and callers read through getName.
 */
package syrilia.browser.docking.xml.xj;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "name"
})
@XmlRootElement(name = "WaveFileInfo")
public class WaveFileInfo {

    @XmlElement(name = "name", required = true)
    protected String name;

    public String getName() {
        return name;
    }

}
