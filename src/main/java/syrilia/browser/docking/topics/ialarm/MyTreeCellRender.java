/*
 * Renders alarm tree cells. The default renderer first sets text, colours and icon, then, for
 * MytreeNode values, the icon is swapped by hierarchy level: 1 root, 2 subplot, 3 leaf. Other
 * levels print an error and keep the default icon; values of any other type, including
 * MytreeNode_NR, are left unchanged.
 */
package syrilia.browser.docking.topics.ialarm;

import java.awt.Component;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * Description:
 * 重定义的DefaultTreeCellRender，负责装饰节点的图标
 */
//设置节点图标
public class MyTreeCellRender extends DefaultTreeCellRenderer {
    @Override
    public Component getTreeCellRendererComponent(JTree tree,
                                                  Object value,
                                                  boolean selected,
                                                  boolean expanded,
                                                  boolean leaf,
                                                  int row,
                                                  boolean hasFocus) {

        // The superclass call must come first, since it resets the label state that the icon then
        // overrides.
        super.getTreeCellRendererComponent(tree,value,selected,
                expanded,leaf,row,hasFocus);
        if (value instanceof MytreeNode){
            int hiberarchy = ((MytreeNode) value).getHiberarchy();
            // createIcon loads a new ImageIcon on every paint of a cell; nothing is cached.
            switch (hiberarchy) {
                case 1:
                    this.setIcon(MytreeNode.createIcon("root.gif"));

                    break;
                case 2:
                    this.setIcon(MytreeNode.createIcon("subplot.gif"));
                    break;
                case 3:
                    this.setIcon(MytreeNode.createIcon("leaf.gif"));
                    break;
                // The no-arg MytreeNode keeps level -1 and lands here.
                default:
                    System.err.println("==============参数传递错误");
                    break;
            }
        }
        return this;
    }
}
