/*
 * Global state shared through public static fields: label tables looked up by index, a color
 * table, the current dialog and two frames, a sign name, a boolean flag and a list of checkbox
 * menu items. The getters and setters only read and write these statics. Because the fields are
 * public, callers can also change them directly. getSelectedState reads the registered menu items
 * in the order they were added.
 */
package telvenex;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JDialog;
import javax.swing.JFrame;

public class CMD_Staticc {

    /**
     * Entry 0 is an empty string, so the named states start at index 1.
     */
    public static String[] devState = {"", "开关/刀闸合状态", "开关/刀闸分状态", "运行", "热备用", "冷备用", "检修", "充电运行",
            "合环运行", "正母运行", " 副母运行", "正母热备用", "副母热备用", "线路/主设备冷备用", "开关检修", "设备检修",
            "开关及设备检修", "不操作"};
    public static String[] orderState = {"拟票", "预审", "预令", "正令", "执行后检查", "归档", "已归档", "典型票", "作废票", "召回票"};
    public static String[] orderType = {"普通票", "启动票"};
    /**
     * The same length and positions as orderState minus its last entry, with different labels at
     * positions 1 to 4.
     */
    public static String[] orderState_czp = {"拟票", "审核", "批准", "执行", "评价", "归档", "已归档", "典型票", "作废票"};
    public static String[] orderProceed = {"全部", "拟票", "预审", "预令", "正令", "执行后检查", "归档", "作废", "召回"};
    /**
     * The position in the array is the code: entry 0 means success and the trailing comments
     * number the rest. Inserting or reordering entries shifts every later code.
     */
    public static String[] erorNo = {
            "成功", // 0
            "设备带电，不允许挂牌！", // 1
            "线路一侧未接地，不能挂牌！", // 2
            "该设备上有牌，不能送电！", // 3
            "该设备需保电不能失电！", // 4
            "检修牌不撤，接地牌不允许撤！", // 5
            "该接地闸刀已接地，不允许充电！", // 6
            "该地刀合，不允许操作开关/闸刀！", // 7
            "该接地闸刀上有电，不允许接地！", // 8
            "开关未冷备用，接地闸刀不允许合！", // 9
            "检修牌不撤，开关接地闸刀不允许拉开！", // 10
            "检修牌不撤，线路接地闸刀不允许拉开！", // 11
            "中性点接地闸刀未合！", // 12
            "带电流操作闸刀！", // 13
            "线路或设备上有牌，不能操作闸刀！", // 14
            "受电侧未停，电源侧不可停！", // 15
            "电源侧未运行，受电侧不可运行！", // 16
            "开关倒至失电母线！", // 17
            "母联未运行，不能用闸刀合环！", // 18
            "开关未处于热备用状态，无法起用自投！", // 19
            "该线路未处冷备用，禁止转检修！", // 20
            "该设备未处冷备用，禁止转检修！", // 21
            "厂站失电！", // 22
            "母线失电！", // 23
            "该开关上有自投！", // 24
            "母联未运行！", // 25
            "主开关未冷备用！", // 26
            "主开关合！", // 27
            "母线未运行，无法起用自投！", // 28
            "单元内有自投！", // 29
            "原状态与旧状态不同！", // 30
            "注意本母线的后备保护和外围设备保护的调整！", // 31
            "线路无保护运行！", // 32
            "母线无压变运行！", // 33
            "设备有缺陷！", // 34
            "该线路处检修，禁止转热备用或运行！", // 35
            "设备处检修，禁止该开关转热备用或运行！" // 36
    };
    /**
     * Eight colors, looked up by position. The last one is built from RGB 91, 8, 130.
     */
    public static Color[] orderColor = {Color.BLUE, Color.RED, Color.GREEN, Color.GRAY, Color.BLACK, Color.BLUE,
            Color.CYAN, new Color(0x5b, 0x08, 0x82)};
    /**
     * These three stay null until their setters are called, so the getters can return null.
     */
    public static JDialog dia = null;
    public static JFrame frame = null;
    public static JFrame czpframe = null;
    public static String signName = "";
    public static boolean spaceticket = true;
    public static boolean isTicketFrameVisible = false;
    /**
     * Grows through addMenuItem and is never cleared here. Duplicates are allowed.
     */
    public static List<JCheckBoxMenuItem> items = new ArrayList<>();

    public static JDialog getDia() {
        return dia;
    }

    public static void setDia(JDialog dia) {
        CMD_Staticc.dia = dia;
    }

    public static JFrame getFrame() {
        return frame;
    }

    public static void setFrame(JFrame frame) {
        CMD_Staticc.frame = frame;
    }

    public static JFrame getFrameCzp() {
        return czpframe;
    }

    public static void setFrameCzp(JFrame czpframe) {
        CMD_Staticc.czpframe = czpframe;
    }

    public static String getSignName() {
        return signName;
    }

    public static void setSignName(String signName) {
        CMD_Staticc.signName = signName;
    }

    public static boolean getSpaceticket() {
        return spaceticket;
    }

    public static void setSpaceticket(boolean spaceticket) {
        CMD_Staticc.spaceticket = spaceticket;
    }

    public static void addMenuItem(JCheckBoxMenuItem item) {
        items.add(item);
    }

    /**
     * Returns the live list, so changes the caller makes to it affect getSelectedState.
     */
    public static List<JCheckBoxMenuItem> getAllMenuItem() {
        return items;
    }

    /**
     * Returns the text of the first selected item in the order items were added, or "" if none is
     * selected or the list is empty. For items A, B and C with B and C selected, it returns B's
     * text.
     */
    public static String getSelectedState() {
        String state = "";
        Iterator<JCheckBoxMenuItem> iterator = items.iterator();
        while (iterator.hasNext()) {
            JCheckBoxMenuItem item = iterator.next();
            if (item.isSelected()) {
                state = item.getText();
                break;
            }
        }
        return state;
    }
}
