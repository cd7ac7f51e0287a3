package syrilia.browser.control.xml;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "transformMap",
    "warningItem"
})
@XmlRootElement(name = "WarningMap")
public class WarningMap {

    // The child element is named transform-map in the XML; when absent, this field stays null.
    @XmlElement(name = "transform-map")
    protected TransformMap transformMap;
    // Elements are read from WarningItem tags in propOrder, after transform-map.
    @XmlElement(name = "WarningItem", required = true)
    protected List<WarningItem> warningItem;

    /**
     * Gets the value of the transformMap property.
     * 
     * @return
     *     possible object is
     *     {@link TransformMap }
     *     
     */
    public TransformMap getTransformMap() {
        return transformMap;
    }

    /**
     * Sets the value of the transformMap property.
     * 
     * @param value
     *     allowed object is
     *     {@link TransformMap }
     *     
     */
    public void setTransformMap(TransformMap value) {
        this.transformMap = value;
    }

    /**
     * Gets the value of the warningItem property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the warningItem property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getWarningItem().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link WarningItem }
     * 
     * 
     */
    public List<WarningItem> getWarningItem() {
        // The list is created lazily, so an empty WarningMap still yields a non-null list.
        if (warningItem == null) {
            warningItem = new ArrayList<WarningItem>();
        }
        return this.warningItem;
    }

}
