package syrilia.browser.control.xml;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * This object contains factory methods for each Java content interface and Java
 * element interface generated in the project package.
 * <p>
 * An ObjectFactory allows you to programatically construct new instances of the
 * Java representation for XML content. The Java representation of XML content
 * can consist of schema derived interfaces and classes representing the binding
 * of schema type definitions, element declarations and model groups. Factory
 * methods for each of these are provided in this class.
 * 
 */
@XmlRegistry
public class ObjectFactory
{

    public ObjectFactory()
    {}

    public Param createParam()
    {
        return new Param();
    }

    public Warning createWarning()
    {
        return new Warning();
    }

    public TopicParams createTopicParams()
    {
        return new TopicParams();
    }

    public Tooltip createTooltip()
    {
        return new Tooltip();
    }

    public Row createRow()
    {
        return new Row();
    }

    public WarningMap createWarningMap()
    {
        return new WarningMap();
    }

    public WarningItem createWarningItem()
    {
        return new WarningItem();
    }

    public Column createColumn()
    {
        return new Column();
    }

    public Sql createSql()
    {
        return new Sql();
    }

}
