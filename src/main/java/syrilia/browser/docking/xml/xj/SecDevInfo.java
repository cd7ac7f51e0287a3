package syrilia.browser.docking.xml.xj;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "SecDevInfo")
public class SecDevInfo {
	
	/**
	 * Attribute names are case-sensitive, so "TYPE" and "STATION_NAME" must appear in upper case
	 * in the XML.
	 */
	@XmlAttribute( name = "name",required = true)
	protected String name;  
	
	@XmlAttribute( name = "TYPE",required = true)
	protected String type;
         
	
	@XmlAttribute( name = "STATION_NAME",required = true)
	protected String station_name;

	
	/**
	 * Each list holds its elements in document order and stays null until its getter runs or the
	 * XML provides entries.
	 */
	@XmlElement(name = "TripInfo", required = true)
	protected List<TripInfo> tripInfo;
	
	@XmlElement(name = "WaveFileInfo", required = true)
	protected List<WaveFileInfo> waveFileInfo;
		
	@XmlElement(name = "FaultInfo", required = true)
	protected List<FaultInfo> faultInfo;
	
	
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
	 * @return the type
	 */
	public String getType() {
		return type;
	}

	/**
	 * @param type the type to set
	 */
	public void setType(String type) {
		this.type = type;
	}

	/**
	 * @return the station_name
	 */
	public String getStation_name() {
		return station_name;
	}

	/**
	 * @param station_name the station_name to set
	 */
	public void setStation_name(String station_name) {
		this.station_name = station_name;
	}

	
	/**
     * Gets the value of the tripInfo property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getTripInfo().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link TripInfo }
     * 
     * 
     * @return
     *     live list
     */
    public List<TripInfo> getTripInfo() {
        // The getter creates the list on first use, so callers can add to it directly without
        // checking for null.
        if (tripInfo == null) {
        	tripInfo = new ArrayList<TripInfo>();
        }
        return this.tripInfo;
    }

    /**
     * Stores the given list itself rather than a copy, so the caller and this object share it from
     * then on.
     */
    public void setTripInfo(List<TripInfo> view) {
    	this.tripInfo = view;
    }
    
    
    
    /**
     * Gets the value of the waveFileInfo property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getWaveFileInfo().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link WaveFileInfo }
     * 
     * 
     * @return
     *     live list
     */
    public List<WaveFileInfo> getWaveFileInfo() {
        // Same lazy creation as for the trip list: after this call the field is never null.
        if (waveFileInfo == null) {
        	waveFileInfo = new ArrayList<WaveFileInfo>();
        }
        return this.waveFileInfo;
    }
    
    public void setWaveFileInfo(List<WaveFileInfo> view) {
    	this.waveFileInfo = view;
    }
    
    
	/**
     * Gets the value of the faultInfo property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getFaultInfo().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link FaultInfo }
     * 
     * 
     * @return
     *     live list
     */
    public List<FaultInfo> getFaultInfo() {
        // The returned list is the live field, so any edits the caller makes change this device's
        // data.
        if (faultInfo == null) {
        	faultInfo = new ArrayList<FaultInfo>();
        }
        return this.faultInfo;
    }
    
    public void setFaultInfo(List<FaultInfo> view) {
    	this.faultInfo = view;
    }
    
   

	
	

}
