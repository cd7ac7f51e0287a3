package syrilia.browser.docking.topics;

import java.util.HashMap;
import java.util.Map;

import javax.swing.tree.DefaultMutableTreeNode;

import org.jdom.Element;

import syrilia.browser.control.AlarmMode_NR;

/**
 * Same as CustomTreeNode, but the alarm mode is of type AlarmMode_NR.
 */
public class CustomTreeNode_NR extends DefaultMutableTreeNode {
	 private Map<String,String> valueMap=new HashMap<String, String>();
	 private String faultDescr;
	 private boolean isNewData =false;
	 private AlarmMode_NR mode;
	 private boolean isChildNode;
	 private String expandFlg;
	 private String iconName;
    /**
     * 根据传进来的属性数组，和属性执行到的element，将节点元素的属性值存到该节点的属性映射表中注意，
     * 有属性名为：nodepath，表示该节点的元素层次（以/隔开）
     * @param names
     * @param e
     * @param path
     */
    public void setValueByKey(String[] names,Element e,String path){
        // Names that the element lacks are stored with a null value.
        for(String name:names){
            valueMap.put(name, e.getAttributeValue(name));
        }
        // nodepath is the given path plus "/" and the element name; for example, path "/root" and
        // element "bay" give "/root/bay".
        valueMap.put("nodepath", path+"/"+e.getName());
        this.setUserObject(e.getAttributeValue("name"));
        // Only the attribute value "1" marks a child node; a missing attribute or any other value
        // clears the flag.
        String flg = e.getAttributeValue("isChildNode");
        if("1".equals(flg)){
        	isChildNode = true;
        }else{
        	isChildNode = false;
        }
    }
    /**
     * @return Returns the faultDescr.
     */
    public String getFaultDescr() {
        return faultDescr;
    }
    /**
     * @param faultDescr
     *            The faultDescr to set.
     */
    public void setFaultDescr(String faultDescr) {
        this.faultDescr = faultDescr;
    }
    /**
     * @return Returns the isNewData.
     */
    public boolean isNewData() {
        return isNewData;
    }
    /**
     * @param isNewData
     *            The isNewData to set.
     */
    public void setNewData(boolean isNewData) {
        this.isNewData = isNewData;
    }
    /**
     * @return Returns the mode.
     */
    public AlarmMode_NR getMode() {
        return mode;
    }
    /**
     * @param mode
     *            The mode to set.
     */
    public void setMode(AlarmMode_NR mode) {
        this.mode = mode;
    }
    /**
     * 根据key,返回value 用前不检测！请自己注意keys的范围
     * 
     * @param key
     * @return
     */
    public String getValueByKey(String key){
       // Returns null both for a key that was never stored and for one stored from a missing
       // attribute.
       return valueMap.get(key); 
    }
    /**
     * @return Returns the isChildNode.
     */
    public boolean isChildNode() {
        return isChildNode;
    }
    /**
     * @return Returns the expandFlg.
     */
    public String getExpandFlg() {
        return expandFlg;
    }
    /**
     * @param expandFlg
     *            The expandFlg to set.
     */
    public void setExpandFlg(String expandFlg) {
        this.expandFlg = expandFlg;
    }
    public String getIconName() {
        return iconName;
    }
    public void setIconName(String iconName) {
        this.iconName = iconName;
    }
    public CustomTreeNode_NR(){
    	super();
    }
    /**
     * @param userObject	表示该节点的文本内容
     * @param allowsChildren
     */
    public CustomTreeNode_NR(Object userObject,boolean allowsChildren){
    	super(userObject,allowsChildren);
    }
    public CustomTreeNode_NR(Object userObject) {
        super(userObject);
    }
    public CustomTreeNode_NR(Object userObject,String iconName){
        this(userObject);
        this.iconName = iconName;
    }
       
}
