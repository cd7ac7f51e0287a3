/*
 * Builds HTML tooltip text for a table cell. The ToolTipType chooses a set of fixed Chinese
 * labels, and the strings in the info vector are inserted in order as the values beside them,
 * using the public HTML fragments declared at the top.
 */
package syrilia.browser.docking.topics;

import java.util.Vector;

public class DynamicViewTagTooltip {
    // 开始标签
    public static String htmlStart = "<html>";
    // 结束标签
    public static String htmlEnd = "</html>";
    /**
     * trStart opens a row and its label cell, trCenter closes the label cell and opens the value
     * cell, and trEnd closes the row.
     */
    public static String trStart = "<tr><td>";
    public static String trCenter = "</td><td>";
    public static String trEnd = "</td></tr>";
    public static String tableSatrt = "<table border='0' align='left'> ";
    public static String tableEnd = "</table> ";

    // 提示类型名称
    public static String MAX_PANGEL = "maxPAngel";
    public static String MIN_PANGEL = "minPAngel";
    public static String MIN_FRE = "minFre";
    public static String MIN_KV = "minKv";
    public static String CUT_ELEMENT = "cutElement";
    public static String PUISSANCE_ELEMENT = "puiElement";
    // 超遮断容量
    public static String SHORTCIRCUITCUT = "shortCircuitCut";
    // 开关
    public static String SWITCH = "switch";

    /**
     * 根据提示类型生成HTML格式的提示信息
     */
    public static String getTooltipInfo(ToolTipType type, Vector<String> info) {
        // A null type throws NullPointerException at the switch.
        String message = "";
        switch (type) {

            // Reads info.get(0) to info.get(2) as the faulted device, the device and the
            // difference; a shorter Vector throws ArrayIndexOutOfBoundsException.
            case MAX_PANGEL:
                message = htmlStart + tableSatrt + trStart + "故障设备：" + trCenter + info.get(0) + trEnd + trStart
                        + "最大功角设备:" + trCenter + info.get(1) + trEnd + trStart + "最大功角差：" + trCenter + info.get(2)
                        + trEnd + tableEnd + htmlEnd;
                break;
            case MIN_PANGEL:
                message = htmlStart + tableSatrt + trStart + "故障设备：" + trCenter + info.get(0) + trEnd + trStart
                        + "最小功角设备：" + trCenter + info.get(1) + trEnd + trStart + "最大功角差：" + trCenter + info.get(2)
                        + trEnd + tableEnd + htmlEnd;
                break;
            case MIN_FRE:
                message = htmlStart + tableSatrt + trStart + "故障设备：" + trCenter + info.get(0) + trEnd + trStart
                        + "最低频率发电机：" + trCenter + info.get(1) + trEnd + trStart + "最低频率值：" + trCenter + info.get(2)
                        + trEnd + tableEnd + htmlEnd;
                break;
            case MIN_KV:
                message = htmlStart + tableSatrt + trStart + "故障设备：" + trCenter + info.get(0) + trEnd + trStart
                        + "最低电压母线：" + trCenter + info.get(1) + trEnd + trStart + "最低电压值：" + trCenter + info.get(2)
                        + trEnd + tableEnd + htmlEnd;
                break;

            // Reads only info.get(0) and info.get(1), without the table wrapper used by the other
            // cases.
            case CUT_ELEMENT:
                message = htmlStart + trStart + trStart + "开断元件：" + trCenter + info.get(0) + trStart + "越限个数为："
                        + trCenter + info.get(1) + trEnd + htmlEnd;
                break;
            // Needs four values: the opened element, the element over its limit, the value before
            // opening and the value after.
            case PUISSANCE_ELEMENT:
                message = htmlStart + tableSatrt + trStart + "开断元件：" + trCenter + info.get(0) + trEnd + trStart + "越限元件："
                        + trCenter + info.get(1) + trEnd + trStart + "开断前值：" + trCenter + info.get(2) + trEnd + trStart
                        + "开断后值：" + trCenter + info.get(3) + trEnd + tableEnd + htmlEnd;
                break;
            case SHORTCIRCUITCUT:
                // Three values: the node name, the computed value and the interrupting capacity.
                message = htmlStart + tableSatrt + trStart + "短路节点名称：" +trCenter+ info.get(0) + trEnd + trStart + "计算值："
                        +info.get(1) + trEnd + trStart + "遮断容量：" + info.get(2) + trEnd + tableEnd + htmlEnd;
                break;
            case SWITCH:
                message = htmlStart + tableSatrt + trStart + "超遮断容量开关:" + trCenter + info.get(0) + trEnd + trStart + "计算值："
                        + trCenter + info.get(1) + trEnd + trStart + "遮断容量：" + trCenter + info.get(2) + trEnd + tableEnd
                        + htmlEnd;
                break;
            default:
                break;
        }
        return message;
    }

    /**
     * 向表格中增加内容的ToolTip
     */
    public enum ToolTipType {
        /**
         * Each constant has a matching case label in getTooltipInfo.
         */
        MAX_PANGEL, MIN_PANGEL, MIN_FRE, MIN_KV, CUT_ELEMENT, PUISSANCE_ELEMENT, SHORTCIRCUITCUT, SWITCH
    }
}
