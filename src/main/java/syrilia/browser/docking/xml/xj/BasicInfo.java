package syrilia.browser.docking.xml.xj;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Bound by field access, so JAXB reads and writes the fields directly and the getters and setters
 * below are never consulted during unmarshalling.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "BasicInfo")
public class BasicInfo {
		
	/**
	 * Element names are case-sensitive and must match the XML exactly, e.g. "Station1" and not
	 * "station1"; required only affects schema generation and is not checked on unmarshal.
	 */
	@XmlElement(name = "Station1", required = true)
	protected String station1;
	
	@XmlElement(name = "Station2", required = true)
	protected String station2;
	
	@XmlElement(name = "PrimaryDev", required = true)
	protected String primaryDev;
	
	/**
	 * The fault time is kept as the raw text from the file; no date parsing happens here, so
	 * callers must parse it themselves.
	 */
	@XmlElement(name = "FaultTime", required = true)
	protected String faultTime;
	
	/**
	 * Kept as text like the other fields, so a numeric distance has to be converted by the caller.
	 */
	@XmlElement(name = "FaultDis", required = true)
	protected String faultDis;
	
	@XmlElement(name = "FaultPhase", required = true)
	protected String faultPhase;
	
	



	/**
	 * @return the faultDis
	 */
	public String getFaultDis() {
		return faultDis;
	}

	/**
	 * @param faultDis the faultDis to set
	 */
	public void setFaultDis(String faultDis) {
		this.faultDis = faultDis;
	}

	/**
	 * Gets the value of the station1 property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	public String getStation1() {
		return station1;
	}

	/**
	 * Sets the value of the station1 property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *     
	 */
	public void setStation1(String value) {
		this.station1 = value;
	}

	/**
	 * Gets the value of the station2 property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	public String getStation2() {
		return station2;
	}

	/**
	 * Sets the value of the station2 property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *     
	 */
	public void setStation2(String value) {
		this.station2 = value;
	}

	/**
	 * Gets the value of the primaryDev property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	public String getPrimaryDev() {
		return primaryDev;
	}

	/**
	 * Sets the value of the primaryDev property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *     
	 */
	public void setPrimaryDev(String value) {
		this.primaryDev = value;
	}

	/**
	 * Gets the value of the faultTime property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	public String getFaultTime() {
		return faultTime;
	}

	/**
	 * Sets the value of the faultTime property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *     
	 */
	public void setFaultTime(String value) {
		this.faultTime = value;
	}

	/**
	 * Gets the value of the faultPhase property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	public String getFaultPhase() {
		return faultPhase;
	}

	/**
	 * Sets the value of the faultPhase property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *     
	 */
	public void setFaultPhase(String value) {
		this.faultPhase = value;
	}

}
