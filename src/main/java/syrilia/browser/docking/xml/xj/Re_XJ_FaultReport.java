package syrilia.browser.docking.xml.xj;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * This is the root of the parsed document; the XML root element must be named "FaultReport" or
 * unmarshalling of this type fails to match.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name="FaultReport")
public class Re_XJ_FaultReport  {
	
	
	/**
	 * Maps the "name" attribute on the root element; the field name supplies the attribute name.
	 */
	@XmlAttribute( required = true)

	protected String name;
	
	
	/**
	 * Repeated BasicInfo elements are collected in document order; the list stays null when none
	 * appear until the getter creates it.
	 */
	@XmlElement(name = "BasicInfo", required = true)
	protected List<BasicInfo> basicInfo;
	
	@XmlElement(name = "SecDevInfo", required = true)
	protected List<SecDevInfo> secDevInfo;

	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}

	/**
	 * @param name the name to set
	 */
	public void setName(String name) {
		this.name = name;
	}

	

   

    /**
     * Gets the value of the secDevInfo property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getSecDevInfo().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link SecDevInfo }
     * 
     * 
     * @return
     *     live list
     */
    public List<SecDevInfo> getSecDevInfo() {
        // Lazily creating the list means callers never get null, even when the XML had no
        // SecDevInfo elements.
        if (secDevInfo == null) {
        	secDevInfo = new ArrayList<SecDevInfo>();
        }
        return this.secDevInfo;
    }
    
    /**
     * Replaces the list reference without copying it, so later changes to the passed list show up
     * in this report.
     */
    public void setSecDevInfo(List<SecDevInfo> viewpoint) {
    	 this.secDevInfo = viewpoint;
    }
    
    
    /**
     * Gets the value of the basicInfo property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getBasicInfo().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link BasicInfo }
     * 
     * 
     * @return
     *     live list
     */
    public List<BasicInfo> getBasicInfo() {
        if (basicInfo == null) {
        	basicInfo = new ArrayList<BasicInfo>();
        }
        return this.basicInfo;
    }
    
    public void setBasicInfo(List<BasicInfo> view) {
    	 this.basicInfo = view;
    }

    
}
