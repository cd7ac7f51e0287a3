package syrilia.browser.control.xml;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for anonymous complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{}transform-map" minOccurs="0"/>
 *         &lt;element ref="{}warning" maxOccurs="unbounded"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "transformMap",
    "warning"
})
@XmlRootElement(name = "WarningMap")
public class Re_WarningMap
{

    // Bound as root <WarningMap> even though the class is Re_WarningMap. FIELD access binds these
    // fields directly, not through the setters. transform-map is optional and stays null when
    // absent; the handlers check for that.
    @XmlElement(name = "transform-map")
    protected TransformMap   transformMap;
    // Required: one or more <warning> elements, after transform-map in the order propOrder fixes.
    @XmlElement(required = true)
    protected List<Warning> warning;

    /**
     * Gets the value of the transformMap property.
     * 
     * @return
     *     possible object is
     *     {@link TransformMap }
     *     
     */
    public TransformMap getTransformMap()
    {
        return transformMap;
    }

    /**
     * Sets the value of the transformMap property.
     * 
     * @param transformMap
     *     allowed object is
     *     {@link TransformMap }
     *     
     */
    public void setTransformMap(TransformMap transformMap)
    {
        this.transformMap = transformMap;
    }

    /**
     * Gets the value of the warning property.
     * 
     * <p>This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the warning property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getWarning().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link Warning }
     * 
     * 
     */
    public List<Warning> getWarning()
    {
        // Created on first read, so callers never get null even when the XML had no warning. The
        // list returned is the live one.
        if (warning == null)
        {
            warning = new ArrayList<Warning>();
        }
        return this.warning;
    }

}
