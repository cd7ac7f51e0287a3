/*
 * Serializable holder for the list of SectionObject snapshots to save; the list reference is
 * stored and returned as given, not copied.
 */
package syrilia.browser.docking.customsection;

import java.io.Serializable;
import java.util.List;

/**
 * 保存打开文件对象
 */
public class SectionManagerBean implements Serializable
{
    /**
     * 保存所需的实体对象
     */
    private List<SectionObject> saveList;

    public List<SectionObject> getSaveList() {
        return saveList;
    }

    public void setSaveList(List<SectionObject> saveList) {
        this.saveList = saveList;
    }
}
