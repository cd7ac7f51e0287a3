/*
 * Registers with JAXB, via XmlRegistry, a factory method for each of the seven element classes of
 * this package, and declares eight global string elements with no namespace. The no-argument
 * create methods only construct empty objects. Each XmlElementDecl method wraps a string in a
 * JAXBElement under one of the shared static QNames, so that element can be written or read on its
 * own, outside any containing class. A JAXBContext built on this package or factory uses it to
 * find these classes and declarations.
 */
package syrilia.browser.docking.xml;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

@XmlRegistry
public class ObjectFactory {

    /**
     * Each QName has an empty namespace URI and a local name that matches the name in its
     * XmlElementDecl. Lower-case names such as unit and phase keep their case, unlike the
     * capitalized FaultReport tags.
     */
    private final static QName Unit_QNAME = new QName("", "unit");
    private final static QName FaultStartTime_QNAME = new QName("", "FaultStartTime");
    private final static QName DataFileSize_QNAME = new QName("", "DataFileSize");
    private final static QName Time_QNAME = new QName("", "time");
    private final static QName Name_QNAME = new QName("", "name");
    private final static QName Value_QNAME = new QName("", "value");
    private final static QName FaultKeepingTime_QNAME = new QName("", "FaultKeepingTime");
    private final static QName Phase_QNAME = new QName("", "phase");

    /**
     * JAXB needs this public no-argument constructor to create the registry.
     */
    public ObjectFactory() {
    }

    public FaultInfo createFaultInfo() {
        return new FaultInfo();
    }

    public DigitalStatus createDigitalStatus() {
        return new DigitalStatus();
    }

    public SettingValue createSettingValue() {
        return new SettingValue();
    }

    public TripInfo createTripInfo() {
        return new TripInfo();
    }

    public DeviceInfo createDeviceInfo() {
        return new DeviceInfo();
    }

    public DigitalEvent createDigitalEvent() {
        return new DigitalEvent();
    }

    public FaultReport createFaultReport() {
        return new FaultReport();
    }

    @XmlElementDecl(namespace = "", name = "unit")
    public JAXBElement<String> createUnit(String value) {
        // A null scope marks the element as global rather than local to one class, and
        // String.class is the declared value type. A null value still produces a wrapper.
        return new JAXBElement<String>(Unit_QNAME, String.class, null, value);
    }

    @XmlElementDecl(namespace = "", name = "FaultStartTime")
    public JAXBElement<String> createFaultStartTime(String value) {
        return new JAXBElement<String>(FaultStartTime_QNAME, String.class, null, value);
    }

    @XmlElementDecl(namespace = "", name = "DataFileSize")
    public JAXBElement<String> createDataFileSize(String value) {
        return new JAXBElement<String>(DataFileSize_QNAME, String.class, null, value);
    }

    @XmlElementDecl(namespace = "", name = "time")
    public JAXBElement<String> createTime(String value) {
        return new JAXBElement<String>(Time_QNAME, String.class, null, value);
    }

    @XmlElementDecl(namespace = "", name = "name")
    public JAXBElement<String> createName(String value) {
        return new JAXBElement<String>(Name_QNAME, String.class, null, value);
    }

    @XmlElementDecl(namespace = "", name = "value")
    public JAXBElement<String> createValue(String value) {
        return new JAXBElement<String>(Value_QNAME, String.class, null, value);
    }

    @XmlElementDecl(namespace = "", name = "FaultKeepingTime")
    public JAXBElement<String> createFaultKeepingTime(String value) {
        return new JAXBElement<String>(FaultKeepingTime_QNAME, String.class, null, value);
    }

    @XmlElementDecl(namespace = "", name = "phase")
    public JAXBElement<String> createPhase(String value) {
        return new JAXBElement<String>(Phase_QNAME, String.class, null, value);
    }

}
