/*
 * Binds one tooltip row through JAXB; its only content is the ordered list of column elements.
 */
package syrilia.browser.control.xml;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * tooltip 中的一行：&lt;row&gt;&lt;column .../&gt;*&lt;/row&gt;
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "column"
})
@XmlRootElement(name = "row")
public class Row {

    protected List<Column> column;

    // Creates the list lazily and returns the live list, so an empty row gives an empty list, not
    // null.
    public List<Column> getColumn() {
        if (column == null) {
            column = new ArrayList<Column>();
        }
        return this.column;
    }

}
