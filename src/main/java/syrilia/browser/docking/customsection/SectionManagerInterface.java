package syrilia.browser.docking.customsection;

import java.awt.Shape;

/**
 * 断面信息管理者
 */
public interface SectionManagerInterface
{
    /**
     * 名称
     * @return
     */
    String getName();

    /**
     * 添加滤波信息
     * @param filter
     */
    void addFilter(CircuitryFilter filter, Shape shape);

    /**
     * Same arguments as addFilter, but applies to the screen view.
     */
    void addScreenFilter(CircuitryFilter filter, Shape shape);

    /**
     * Returns the filter stored for the given area shape.
     */
    CircuitryFilter getFilterOf(Shape shape);

    /**
     * 添加
     * @param shape
     */
    void addSectionArea(Shape ...shape);
    /**
     * 删除
     * @param shape
     */
    void removeSectionArea(Shape ...shape);
    /**
     * 删除索引位置
     * @param index
     */
    void removeSectionAreaOf(int index);
    /**
     * 清空全部
     */
    void clear();

    /**
     * 如果有则删除，无则添加
     * @param shape
     */
    void setSectionArea(Shape shape, boolean isRemove);

    /**
     * 设置屏幕的滤波信息
     * @param shape
     */
    void setSectionScreenArea(Shape shape);

    /**
     * 销毁资源模块
     */
    void distroy();

    /**
     * 是否开启后台线程
     * @return
     */
    boolean isScheduled();

    /**
     * 刷新数据
     */
    void reload();
}
