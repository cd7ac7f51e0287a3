package syrilia.browser.docking.xml.xj;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * This object contains factory methods for each 
 * Java content interface and Java element interface 
 * in this package. 
 * <p>An ObjectFactory allows you to programatically 
 * construct new instances of the Java representation 
 * for XML content. The Java representation of XML
 * content can consist of schema derived interfaces
 * and classes representing the binding of schema
 * type definitions, element declarations and model
 * groups.  Factory methods for each of these are 
 * provided in this class.
 * 
 */
@XmlRegistry
public class ObjectFactory {

    /**
     * All names use the empty namespace, matching the unqualified elements declared in BasicInfo
     * and the report classes.
     */
    private final static QName _Station1_QNAME = new QName("", "Station1");
    private final static QName _Station2_QNAME = new QName("", "Station2");
    private final static QName _PrimaryDev_QNAME = new QName("", "PrimaryDev");
    private final static QName _FaultTime_QNAME = new QName("", "FaultTime");
    private final static QName _FaultDis_QNAME = new QName("", "FaultDis");
    private final static QName _FaultPhase_QNAME = new QName("", "FaultPhase");  
    /**
     * These lowercase names ("time", "name", "value", "unit") are distinct elements from the
     * capitalised ones above; matching is case-sensitive.
     */
    private final static QName _Time_QNAME = new QName("", "time");
    private final static QName _Name_QNAME = new QName("", "name");
    private final static QName _Value_QNAME = new QName("", "value");
    private final static QName _Unit_QNAME = new QName("", "unit");
    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for this package
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link FaultInfo }
     * 
     */
    public FaultInfo createFaultInfo() {
        return new FaultInfo();
    }

    
    /**
     * Present so JAXB can find BasicInfo through this registry when the factory class is used to
     * build a context.
     */
    public BasicInfo createBasicInfo() {
        return new BasicInfo();
    }
    
    /**
     * Create an instance of {@link TripInfo }
     * 
     */
    public TripInfo createTripInfo() {
        return new TripInfo();
    }

    /**
     * Create an instance of {@link SecDevInfo }
     * 
     */
    public SecDevInfo createSecDevInfo() {
        return new SecDevInfo();
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "", name = "Station1")
    public JAXBElement<String> createStation1(String value) {
        // The scope argument is null, so each element is declared globally rather than inside a
        // particular parent type.
        return new JAXBElement<String>(_Station1_QNAME, String.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "", name = "Station2")
    public JAXBElement<String> createStation2(String value) {
        return new JAXBElement<String>(_Station2_QNAME, String.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "", name = "PrimaryDev")
    public JAXBElement<String> createPrimaryDev(String value) {
        return new JAXBElement<String>(_PrimaryDev_QNAME, String.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "", name = "time")
    public JAXBElement<String> createTime(String value) {
        // Each createX method is paired with an @XmlElementDecl whose name must match its QName
        // constant; changing only one of them breaks the mapping.
        return new JAXBElement<String>(_Time_QNAME, String.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "", name = "name")
    public JAXBElement<String> createName(String value) {
        return new JAXBElement<String>(_Name_QNAME, String.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "", name = "value")
    public JAXBElement<String> createValue(String value) {
        return new JAXBElement<String>(_Value_QNAME, String.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "", name = "unit")
    public JAXBElement<String> createUnit(String value) {
        return new JAXBElement<String>(_Unit_QNAME, String.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "", name = "FaultTime")
    public JAXBElement<String> createFaultTime(String value) {
        return new JAXBElement<String>(_FaultTime_QNAME, String.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "", name = "FaultDis")
    public JAXBElement<String> createFaultDis(String value) {
        return new JAXBElement<String>(_FaultDis_QNAME, String.class, null, value);
    }
    
    
    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "", name = "FaultPhase")
    public JAXBElement<String> createFaultPhase(String value) {
        return new JAXBElement<String>(_FaultPhase_QNAME, String.class, null, value);
    }

}
