/*
 * Exercises the static lookups of the alarm-to-layout configuration. LayoutConfigureHandler is
 * queried by type, subtype and a further level, and Re_LayoutConfigureHandler by alarm ID. The
 * checks cover topic names, parameter lists, empty results for unconfigured entries, and a
 * "${...}" transform reference.
 */
package syrilia.browser.control.xml;

import static org.junit.Assert.assertEquals;

import java.util.List;

import org.junit.Test;

/**
 * 调图配置（WarningMap.xml / WarningMapAlarmID.xml）按类型逐级、按告警 ID 查主题与参数。
 */
public class LayoutConfigureHandlerTest {

    @Test
    public void topicAndParamsByTypeSubtypeAndAlarmID() {
        // 类型 1 按 ALARM_TYPE1 一级，类型 2 子类 4 再按 ALARM_TYPE2
        assertEquals("DEV_FAULT#DEV_FAULT", LayoutConfigureHandler.getTopicName("1", "4"));
        // The three-argument form adds a third level, "3", and the first parameter it returns is
        // FAULT_ID with an empty value.
        List<Param> params = LayoutConfigureHandler.getAllTopicParams("2", "4", "3");
        assertEquals("FAULT_ID", params.get(0).getKey());
        assertEquals("", params.get(0).getValue());
        // 未配置的子类：无主题、无参数
        assertEquals("", LayoutConfigureHandler.getTopicName("1", "99"));
        // For an unconfigured pair the call gives an empty list rather than null, since size() is
        // read directly.
        assertEquals(0, LayoutConfigureHandler.getAllTopicParams("3", "2").size());
        // refTransform "${名}" 经 transform-map 调 TransformManager 的静态方法
        Transform t = LayoutConfigureHandler.getTransform("${chineseTime}");
        assertEquals("getChineseTime", t.getOperator());
        // getTransData is looked up by the operator name taken from the transform, not by the
        // "${...}" reference, and gives an empty string here.
        assertEquals("", LayoutConfigureHandler.getTransData(t.getOperator()));
        // 按告警 ID
        assertEquals("KV_FAULT", Re_LayoutConfigureHandler.getTopicName("KV_FAULT"));
        assertEquals("电压越限", Re_LayoutConfigureHandler.getAllTopicParams("KV_FAULT").get(3).getValue());
    }
}
