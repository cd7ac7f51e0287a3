/*
 * Serializable snapshot of a section thumbnail's working state, with one getter and setter per
 * field that store and return the very reference given, so a caller shares these maps and lists
 * with the snapshot. The Shape-keyed maps tie each selected area to its pencil lines, cached
 * section beans, name, ratio limits, filter and serial parameter info, while keyValue,
 * colorStrList, clorOrpencilMap, figIndex and colorIndex hold the colour and fig numbering state.
 * Java serialization of this object succeeds only if every stored map, list and element is itself
 * serializable.
 */
package syrilia.browser.docking.customsection;

import java.awt.Shape;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import syrilia.fig.Fig;
import syrilia.fig.FigPencilLine;

/**
 * 断面缩略图实体类
 * 保存当前工作状态中的map数据和修改的预处理包
 */
public class SectionObject implements Serializable
{
    /**
     * 波形图列表
     */
    private ArrayList<Fig> figs;
    /**
     *画笔
     */
    private Map<Shape, List<FigPencilLine>> pencilMap;
    /**
     * 颜色字典
     */
    private Map<String, List<Fig>> keyValue;
    /**
     *防止颜色分配时出现重复，每设置一次颜色
     * 字符串集合颜色字典都要变化
     */
    private List<ColorBuilder.ColorBean> colorStrList;
    /**
     * FIG序号
     */
    private int figIndex;

    /**
     * 颜色或画笔字典，一对一
     */
    private Map<String, ColorBuilder.ColorBean> clorOrpencilMap;
    /**
     * 颜色序号
     */
    private int colorIndex;
    /**
     * 断面缓存
     */
    private Map<Shape, Collection<SectionBean>> tempMap;
    /**
     * 当前窗口的名称映射
     */
    private Map<Shape, String> sectionNameMap;
    /**
     * 断面选择区域比例映射
     */
    private Map<Shape, float[]> limitMap;
    /*
    断面选择区域滤波映射
     */
    private Map<Shape, CircuitryFilter> FILTERS;
    /**
     *断面选择区域串口参数信息
     */
    private Map<Shape, Collection<CirInOutInfo>> figcirMap;

    /**
     * Fields start null (ints start at 0) until their setters are called; no getter creates a
     * default map.
     */
    public Map<Shape, Collection<CirInOutInfo>> getFigcirMap() {
        return figcirMap;
    }

    public void setFigcirMap(Map<Shape, Collection<CirInOutInfo>> figcirMap) {
        this.figcirMap = figcirMap;
    }

    public Map<Shape, CircuitryFilter> getFILTERS() {
        return FILTERS;
    }

    public void setFILTERS(Map<Shape, CircuitryFilter> FILTERS) {
        this.FILTERS = FILTERS;
    }

    /**
     * The float[] values are arrays, so the ratios in the returned map can be changed in place by
     * any holder of it.
     */
    public Map<Shape, float[]> getLimitMap() {
        return limitMap;
    }

    public void setLimitMap(Map<Shape, float[]> limitMap) {
        this.limitMap = limitMap;
    }

    public Map<Shape, String> getSectionNameMap() {
        return sectionNameMap;
    }

    public void setSectionNameMap(Map<Shape, String> sectionNameMap) {
        this.sectionNameMap = sectionNameMap;
    }

    /**
     * figs is typed as ArrayList rather than List, so setFigs accepts only an ArrayList.
     */
    public ArrayList<Fig> getFigs() {
        return figs;
    }

    public void setFigs(ArrayList<Fig> figs) {
        this.figs = figs;
    }

    public Map<Shape, List<FigPencilLine>> getPencilMap() {
        return pencilMap;
    }

    public void setPencilMap(Map<Shape, List<FigPencilLine>> pencilMap) {
        this.pencilMap = pencilMap;
    }

    public Map<String, List<Fig>> getKeyValue() {
        return keyValue;
    }

    public void setKeyValue(Map<String, List<Fig>> keyValue) {
        this.keyValue = keyValue;
    }

    public List<ColorBuilder.ColorBean> getColorStrList() {
        return colorStrList;
    }

    public void setColorStrList(List<ColorBuilder.ColorBean> colorStrList) {
        this.colorStrList = colorStrList;
    }

    public int getFigIndex() {
        return figIndex;
    }

    public void setFigIndex(int figIndex) {
        this.figIndex = figIndex;
    }

    public Map<String, ColorBuilder.ColorBean> getClorOrpencilMap() {
        return clorOrpencilMap;
    }

    public void setClorOrpencilMap(Map<String, ColorBuilder.ColorBean> clorOrpencilMap) {
        this.clorOrpencilMap = clorOrpencilMap;
    }

    public int getColorIndex() {
        return colorIndex;
    }

    public void setColorIndex(int colorIndex) {
        this.colorIndex = colorIndex;
    }

    public Map<Shape, Collection<SectionBean>> getTempMap() {
        return tempMap;
    }

    public void setTempMap(Map<Shape, Collection<SectionBean>> tempMap) {
        this.tempMap = tempMap;
    }
}
