/*
 * A tree node for the alarm tree that holds display text, a status string, a hierarchy level and a
 * set of alarm fields kept as strings, plus an AlarmMode. MyTreeCellRender reads the level to pick
 * root, subplot or leaf icons through createIcon. The alarm fields are only stored and returned
 * here.
 */
package syrilia.browser.docking.topics.ialarm;

import chart.tools.IconTool;

import javax.swing.ImageIcon;
import javax.swing.tree.DefaultMutableTreeNode;

import syrilia.browser.control.AlarmMode;

/**
 Description:
 定义树形结构的节点
 */
public class MytreeNode extends DefaultMutableTreeNode {
    /**
     * 参数：节点状态
     */
    private String status = null;
    /**
     * 参数：节点所属层次
     */
    private int hiberarchy = -1;
    /**
     * A leading slash makes getResource resolve from the classpath root rather than from
     * IconTool's package.
     */
    private final static String path = "/chart/images/";
    /**
     * 参数：设备id
     */
    private String dev_id = null;

    //-----字段------
    private String FAULT_DESCR = null;//故障描述
    private String KEY_ID = null;
    private String OCCUR_TIME = null;
    private String ST_ID = null;//状态名称
    private String ACK_STATUS = null;//确认标志
    private String RNOR_STATUS = null;//恢复标志
    private String ALARM_TYPE = null;//告警类别
    private String ALARM_TYPE1 = null;

    private AlarmMode mode;
    //-------------------
    public AlarmMode getMode() {
        return mode;
    }

    public void setMode(AlarmMode value) {
        this.mode = value;
    }
    public String getFAULT_DESCR() {
        return FAULT_DESCR;
    }

    public void setFAULT_DESCR(String value) {
        this.FAULT_DESCR = value;
    }

    public String getKEY_ID() {
        return KEY_ID;
    }

    public void setKEY_ID(String value) {
        this.KEY_ID = value;
    }

    public String getOCCUR_TIME() {
        return OCCUR_TIME;
    }

    public void setOCCUR_TIME(String value) {
        this.OCCUR_TIME = value;
    }

    public String getST_ID() {
        return ST_ID;
    }

    public void setST_ID(String value) {
        this.ST_ID = value;
    }

    public String getACK_STATUS() {
        return ACK_STATUS;
    }

    public void setACK_STATUS(String value) {
        this.ACK_STATUS = value;
    }

    public String getRNOR_STATUS() {
        return RNOR_STATUS;
    }

    public void setRNOR_STATUS(String value) {
        this.RNOR_STATUS = value;
    }

    public String getALARM_TYPE() {
        return ALARM_TYPE;
    }

    public void setALARM_TYPE(String value) {
        this.ALARM_TYPE = value;
    }

    public String getALARM_TYPE1() {
        return ALARM_TYPE1;
    }

    public void setALARM_TYPE1(String value) {
        this.ALARM_TYPE1 = value;
    }
    public String getDev_id() {
        return dev_id;
    }

    public void setDev_id(String dev_id) {
        this.dev_id = dev_id;
    }
    /**
     * <p/>
     * 创建新类MytreeNode对象
     */
    public MytreeNode() {
        super();
    }

    /**
     * Status defaults to the string "0" here, while the no-arg constructor leaves it null.
     */
    public MytreeNode(String text,int hiberarchy) {
        super(text);
        status = "0";
        this.hiberarchy = hiberarchy;
    }
    public MytreeNode(String text, String status,int hiberarchy) {
        super(text);
        this.status = status;
        this.hiberarchy = hiberarchy;
    }
    public String getStatus() {
        return status;
    }
    public void setStatus(String status) {
        this.status = status;
    }

    public int getHiberarchy() {
        return hiberarchy;
    }

    public void setHiberarchy(int hiberarchy) {
        this.hiberarchy = hiberarchy;
    }

    /**
     * 作用：加载树节点的小图片
     */
    public static ImageIcon createIcon(String fileName) {
        ImageIcon icon = null;
        try {
            icon = new ImageIcon(
                    IconTool.class.getResource(path + fileName));
        } catch (Exception e) {
            System.out.println(path + fileName + "  not found");
        }
        return icon;
    }
}
