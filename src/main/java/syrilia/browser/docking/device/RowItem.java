package syrilia.browser.docking.device;

import java.util.List;

/**
 * 行对象，定义一个类实现此接口，在本程序中使用<code>WiseTable</code>会简单一些
 * 提供封装行对象的属性获取API<code>getFields()</code>
 */
public interface RowItem {

    /**
     * 返回字段总数
     *
     * @return 字段总数
     */
    int getFieldsCount();

    /**
     * 返回该行对象具有属性名
     *
     * @return 属性名集合
     */
    List<String> getFields();
}
