/*
 * Holds a raw, untyped Map together with a layout name. The constructor and setters store the
 * given references directly, and the fields are also public, so a caller can change either value
 * without the accessors.
 */
package syrilia.browser.docking.topics.ialarm.util;

import java.util.Map;

public class ViewLayoutPara {
    public Map changMap;
    public String layoutName;

    public ViewLayoutPara(Map changMap, String name) {
        this.changMap = changMap;
        this.layoutName = name;
    }

    public Map getChangMap() {
        return changMap;
    }

    public void setChangMap(Map changMap) {
        this.changMap = changMap;
    }

    public String getLayoutName() {
        return layoutName;
    }

    public void setLayoutName(String layoutName) {
        this.layoutName = layoutName;
    }
}
