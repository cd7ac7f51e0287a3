/*
 * A tree node variant that pairs a status string and hierarchy level with station, content, time,
 * device id and device type fields, plus an AlarmMode_NR. It extends DefaultMutableTreeNode
 * directly, not MytreeNode, so MyTreeCellRender's instanceof check does not match it and it keeps
 * the default icon. createIcon loads images from the same classpath folder as MytreeNode.
 */
package syrilia.browser.docking.topics.ialarm;

import chart.tools.IconTool;

import javax.swing.ImageIcon;
import javax.swing.tree.DefaultMutableTreeNode;

import syrilia.browser.control.AlarmMode_NR;

/**
 Description:
  定义树形结构的节点
 */
public class MytreeNode_NR extends DefaultMutableTreeNode{
    /**
     * 参数：节点状态
     */
    private String status = null;
    /**
     * 参数：节点所属层次
     */
    private int hiberarchy = -1;
    /**
     * The path is absolute on the classpath and is resolved through IconTool's class loader.
     */
    private final static String path = "/chart/images/";
    private String st_id;  // Field "st_id";
    private String content;  //Field "content";
    private String occur_time;//Field occur_time
    private String dev_id;//Field dev_id
    private String dev_type;//Field dev_type

    private AlarmMode_NR mode;
    //-------------------
    public String getSt_id() {
        return st_id;
    }

    public void setSt_id(String st_id) {
        this.st_id = st_id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getOccur_time() {
        return occur_time;
    }

    public void setOccur_time(String occur_time) {
        this.occur_time = occur_time;
    }

    public String getDev_id() {
        return dev_id;
    }

    public void setDev_id(String dev_id) {
        this.dev_id = dev_id;
    }

    public String getDev_type() {
        return dev_type;
    }

    public void setDev_type(String dev_type) {
        this.dev_type = dev_type;
    }

    public AlarmMode_NR getMode() {
        return mode;
    }

    public void setMode(AlarmMode_NR value) {
        this.mode = value;
    }

    /**
     * <p/>
     * 创建新类MytreeNode_NR对象
     */
    public MytreeNode_NR() {
        super();
    }
    public MytreeNode_NR(String text, int hiberarchy) {
        super(text);
        // Status defaults to "0" when only text and level are given.
        status = "0";
        this.hiberarchy = hiberarchy;
    }
    public MytreeNode_NR(String text, String status,int hiberarchy) {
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
