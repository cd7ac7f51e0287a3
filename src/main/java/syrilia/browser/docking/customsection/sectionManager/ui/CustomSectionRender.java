/*
 * Paints table cells: rows whose indices are in a shared static list get a translucent purple
 * background, row 0 and column 1 are centred and bold on the system control colour, columns after
 * 2 are right-aligned, and column 0 is drawn as one shared check box.
 */
package syrilia.browser.docking.customsection.sectionManager.ui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.SystemColor;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * 自己定义的表格渲染
 */
public class CustomSectionRender extends DefaultTableCellRenderer{
    
    /**
     * One check box serves every column-0 cell, as Swing paints cells one at a time with the
     * returned component.
     */
    private JCheckBox box = new JCheckBox("选择");
    /**
     * Static, so every renderer instance and table share it; callers add row indices through
     * getNewSectionList.
     */
    private static List<Integer> newSectionList = new ArrayList<>();    //新增加的行的索引List
    private Color backColor = new Color(189, 163, 226, 200);

    public static List<Integer> getNewSectionList() {
        return newSectionList;
    }
  
    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, 
            boolean isSelected, boolean hasFocus, int row, int column
            ) {
        // 每次渲染前清除上一个单元格留下的背景色
        setBackground(null);
        // DefaultTableCellRenderer returns itself here, which is why the cast below holds.
        Component tableCellRendererComponent 
                = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        
        if(newSectionList != null && !newSectionList.isEmpty())
            //涂颜色
            if(newSectionList.contains(row)){
                tableCellRendererComponent.setBackground(backColor);
            }
        
        CustomSectionRender defaultTableCellRenderer = (CustomSectionRender)tableCellRendererComponent;
        // These settings run after the highlight, so in row 0 and column 1 the control colour
        // replaces the purple background.
        if(row == 0 || column == 1){
            defaultTableCellRenderer.setHorizontalAlignment(SwingConstants.CENTER);
            defaultTableCellRenderer.setHorizontalTextPosition(SwingConstants.CENTER);
            defaultTableCellRenderer.setFont(getFont().deriveFont(Font.BOLD));
            defaultTableCellRenderer.setOpaque(true);
            defaultTableCellRenderer.setBackground(SystemColor.control);
        }else if(column > 2){
            defaultTableCellRenderer.setHorizontalAlignment(SwingConstants.RIGHT);
            defaultTableCellRenderer.setHorizontalTextPosition(SwingConstants.RIGHT);
        }
        
        if(row == 0 && column == 0)
            box.setText("全选");
        
        if(column == 0){
            // Column 0 values must be Boolean; a null value fails on unboxing.
            box.setSelected((Boolean)value);
            return box;
        }else{
            return tableCellRendererComponent;
        }            
    }
    
}
