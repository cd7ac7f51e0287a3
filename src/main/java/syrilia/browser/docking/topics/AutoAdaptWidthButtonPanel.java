/*
 * Shows a row of icon components that fits the panel's width; when the icons don't fit, it shows a
 * sliding window of them between a left and a right arrow button. Components are collected with
 * addButtonComponent, and nothing is laid out until an ancestor is resized or adjustWidth is
 * called. Either event rebuilds the row through setButtonsLayout and then sets the arrows' enabled
 * state through checkSwitch. The window is described by firstBtnIndex, lastBtnIndex and btnNum:
 * setButtonsLayout resets it to start at 0, and the arrow clicks in actionPerformed shift it by
 * one. The arrow images come from a properties file picked by the layout flag in the public
 * parameter configuration.
 */
package syrilia.browser.docking.topics;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.HierarchyBoundsListener;
import java.awt.event.HierarchyEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import syrilia.UtilIcon;
import syrilia.gui.component.SwingUtil;

import support.SystemConfig;

public class AutoAdaptWidthButtonPanel extends JPanel implements ActionListener, HierarchyBoundsListener {

    private static final long serialVersionUID = -1129031612240745840L;
    private Color background = new Color(58, 58, 58);
    /**
     * Every added component in add order; btnPanel shows either all of them or only the slice from
     * firstBtnIndex to lastBtnIndex.
     */
    ArrayList<JComponent> btns = new ArrayList<JComponent>();
    /**
     * Horizontal gap of btnPanel's FlowLayout, also counted in the width sums of setButtonsLayout,
     * so the two must stay equal.
     */
    private int hgPadding = 5;
    JPanel btnPanel;
    ImageIcon imageIcon;
    private Map<String, String> toolBarPICMap;
    private JButton leftArrowBtn = new JButton(); // 左箭头显示
    private JButton rightArrowBtn = new JButton(); // 右箭头显示
    /**
     * Set only when the row overflows; the left-arrow click also uses it to find the button that
     * comes back in.
     */
    private int btnNum; // 被显示出来的按钮数
    /**
     * Holds the icon width of the last JLabel or JButton seen in the summing loop, and the fitting
     * loop then uses that one width for every button.
     */
    private int btnImageWidth = 0; // 按钮图片宽度
    private int arrowImageWidth = 0; // 左右箭头图片宽前
    private int firstBtnIndex = 0; // 第一个显示出来的按钮在整个按钮组中的位置
    private int lastBtnIndex = 0; // 最后的按钮在整个按钮组中的位置

    public AutoAdaptWidthButtonPanel() {
        initFontAndPIC(); // 初始化图片、字体
        initMainPanel();
        // No layout is done here; the row is first built on an ancestor resize or an adjustWidth
        // call.
        this.addHierarchyBoundsListener(this);
    }
    /**
     * Only the value "big" of Layout_Flg selects the big layout file; any other value, or none,
     * selects the normal one. Only the two arrow image paths are taken from it.
     */
    private void initFontAndPIC() {
        Properties pp = null;
        String layoutFlg = SystemConfig.getConfigFileProperties("pro_PublicParamConfig.properties")
                .getProperty("Layout_Flg");
        if ("big".equals(layoutFlg)) {
            pp = SystemConfig.getConfigFileProperties("CompositeCapacityAlarmTopicLayout_Big.properties");
        } else {
            pp = SystemConfig.getConfigFileProperties("CompositeCapacityAlarmTopicLayout_Normal.properties");
        }
        toolBarPICMap = new HashMap<String, String>();

        toolBarPICMap.put("leftArrow_PIC", pp.getProperty("leftArrow_PIC"));
        toolBarPICMap.put("rightArrow_PIC", pp.getProperty("rightArrow_PIC"));
    }

    public void initMainPanel() {
        btnPanel = new JPanel();
        btnPanel.setOpaque(true);
        btnPanel.setBackground(background);
        rightArrowBtn.addActionListener(this);
        leftArrowBtn.addActionListener(this);
        rightArrowBtn.setMargin(null);
        rightArrowBtn.setBorder(BorderFactory.createEmptyBorder());
        rightArrowBtn.setContentAreaFilled(false);
        rightArrowBtn.setIcon(getRightArrowIcon());
        rightArrowBtn.setContentAreaFilled(false);
        leftArrowBtn.setMargin(null);
        leftArrowBtn.setBorder(BorderFactory.createEmptyBorder());
        leftArrowBtn.setContentAreaFilled(false);
        leftArrowBtn.setIcon(getLeftArrowIcon());
        leftArrowBtn.setContentAreaFilled(false);
        btnPanel.setLayout(new FlowLayout(FlowLayout.LEADING, hgPadding, 5));
        this.setLayout(new BorderLayout());
        this.add(btnPanel, BorderLayout.CENTER); // add
    }

    /**
     * Only records the component and clears its border; it appears after the next
     * setButtonsLayout.
     */
    public void addButtonComponent(JComponent component) {
        btns.add(component); // 所有按钮集中开来
        component.setBorder(BorderFactory.createEmptyBorder());
    }

    private ImageIcon getLeftArrowIcon() {
        return UtilIcon.createIcon(toolBarPICMap.get("leftArrow_PIC"));
    }

    private ImageIcon getRightArrowIcon() {
        return UtilIcon.createIcon(toolBarPICMap.get("rightArrow_PIC"));
    }

    /**
     * 添加button到容器中
     */
    private void setButtonsLayout() {
        int width = this.getWidth();
        // The row is rebuilt from scratch each time, so arrows and buttons from an earlier layout
        // don't linger.
        btnPanel.removeAll();
        int allBtnsIconWidth = 0;
        for (int i = 0; i < btns.size(); i++) {
            JComponent btn = btns.get(i);
            if (btn instanceof JLabel) {
                btnImageWidth = ((JLabel) btn).getIcon().getIconWidth();
            }
            if (btn instanceof JButton) {
                btnImageWidth = ((JButton) btn).getIcon().getIconWidth();
            }
            // 按钮宽度相加
            allBtnsIconWidth += btnImageWidth;
        }
        // 容器宽度小于按钮总宽带，在JPanel后面跟箭头
        if (width <= allBtnsIconWidth + (btns.size() + 1) * hgPadding) {
            arrowImageWidth = leftArrowBtn.getIcon().getIconWidth();
            // Room left for buttons after both arrows and two gaps; a 392-pixel panel with
            // 16-pixel arrows gives 392 - 10 - 32 = 350.
            int exceptArrowWidth = width - 2 * hgPadding - arrowImageWidth * 2;
            // Finds the first count i whose gaps and icons no longer fit, then keeps i - 1
            // buttons, but at least one. With 350 pixels, 40 pixel icons and 5 pixel gaps, i = 8 is the first that
            // does not fit (45 + 320 = 365), so btnNum is 7 and the window is 0..6. Only counts
            // below 20 are tried; if none overflows, btnNum keeps its previous value.
            for (int i = 0; i < 20; i++) {
                if ((i + 1) * hgPadding + i * btnImageWidth > exceptArrowWidth) {
                    btnNum = Math.max(i - 1, 1);
                    switchIndex(0, btnNum - 1);
                    break;
                }
            }
            // 添加按钮
            btnPanel.add(leftArrowBtn);
            // The window starts at index 0, so there is nothing to scroll back to.
            leftArrowBtn.setEnabled(false);
            for (int i = 0; i < btnNum; i++) {
                // Indexes past the end of the button list are skipped.
                if (i < btns.size()) {
                    btnPanel.add(btns.get(i));
                }
            }
            btnPanel.add(rightArrowBtn);
            // Each arrow is pinned to its icon size, and the icon is loaded again from its path
            // for each dimension.
            SwingUtil.setFixedSize(leftArrowBtn, getLeftArrowIcon().getIconWidth(), getLeftArrowIcon().getIconHeight());
            SwingUtil.setFixedSize(rightArrowBtn, getRightArrowIcon().getIconWidth(), getRightArrowIcon()
                    .getIconHeight());
            // updateComponentTreeUI refreshes the UI of each component under btnPanel, then
            // revalidates and repaints it, so the newly added arrows and buttons get laid out.
            SwingUtilities.updateComponentTreeUI(btnPanel); // 很重要
        } else {
            // 向容器添加按钮
            for (int i = 0; i < btns.size(); i++) {
                btnPanel.add(btns.get(i));
            }
            btnPanel.revalidate(); // the buttons added to a shown panel are laid out
        }
    }

    private void switchIndex(int index1, int index2) {
        firstBtnIndex = index1;
        lastBtnIndex = index2;
    }

    /**
     * 检查是否让某个箭头失效
     */
    private void checkSwitch(int index1, int index2) {
        // If the window starts at 0, the left arrow is off; if it ends at the last button, the
        // right arrow is off. When both hold, the second check runs last and leaves the left arrow
        // enabled.
        if (index1 == 0) {
            rightArrowBtn.setEnabled(true);
            leftArrowBtn.setEnabled(false);
        }
        if (index2 == btns.size() - 1) {
            rightArrowBtn.setEnabled(false);
            leftArrowBtn.setEnabled(true);
        }
    }

    /**
     * 动作事件
     */
    public void actionPerformed(ActionEvent e) {
        if (e.getSource() == rightArrowBtn) {
            // The listener is detached while the window shifts and reattached at the end, so an
            // ancestor resize can't run setButtonsLayout, which restarts the window at 0, partway
            // through the shift.
            this.removeHierarchyBoundsListener(this);
            leftArrowBtn.setEnabled(true);
            // Shift right: the first shown button leaves, and button lastBtnIndex + 1 goes just
            // before the right arrow, which is the panel's last child. With window 0..6 of ten
            // buttons, button 0 leaves, button 7 enters, and the window becomes 1..7. This needs
            // lastBtnIndex + 1 to exist; checkSwitch turns the right arrow off once lastBtnIndex
            // is the last index.
            btnPanel.remove(btns.get(firstBtnIndex));
            // 在arrowButton按钮前添加
            btnPanel.add(btns.get(lastBtnIndex + 1), btnPanel.getComponentCount() - 1);
            switchIndex(firstBtnIndex + 1, lastBtnIndex + 1);
            checkSwitch(firstBtnIndex, lastBtnIndex);
            SwingUtilities.updateComponentTreeUI(btnPanel); // 很重要
            this.addHierarchyBoundsListener(this);
        }
        if (e.getSource() == leftArrowBtn) {
            this.removeHierarchyBoundsListener(this);
            rightArrowBtn.setEnabled(true);
            btnPanel.remove(btns.get(lastBtnIndex));
            // lastBtnIndex - btnNum equals firstBtnIndex - 1, because the window holds btnNum
            // buttons; it goes in at position 1, right after the left arrow. From 1..7 with btnNum
            // 7, button 7 leaves, button 0 enters, the window becomes 0..6, and the left arrow is
            // turned off.
            btnPanel.add(btns.get(lastBtnIndex - btnNum), 1);
            switchIndex(firstBtnIndex - 1, lastBtnIndex - 1);
            checkSwitch(firstBtnIndex, lastBtnIndex);
            SwingUtilities.updateComponentTreeUI(btnPanel); // 很重要
            this.addHierarchyBoundsListener(this);
        }
    }

    /**
     * Demo with four identical LabelButtons in a 400 by 85 frame.
     */
    public static void main(String[] args) {
        JFrame jf = new JFrame();
        jf.setSize(new Dimension(400, 85));
        jf.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        jf.setLayout(new BorderLayout());
        LabelButton btn;
        btn = new LabelButton(UtilIcon.createIcon("toolbardown02.png"), UtilIcon.createIcon("toolbarup02.png"), UtilIcon
                .createIcon("toolbardown02.png"), Color.black, Color.black);
        AutoAdaptWidthButtonPanel topPanel = new AutoAdaptWidthButtonPanel();
        topPanel.addButtonComponent(btn);
        topPanel.addButtonComponent(new LabelButton(UtilIcon.createIcon("toolbardown02.png"), UtilIcon
                .createIcon("toolbarup02.png"), UtilIcon.createIcon("toolbardown02.png"), Color.black, Color.black));
        topPanel.addButtonComponent(new LabelButton(UtilIcon.createIcon("toolbardown02.png"), UtilIcon
                .createIcon("toolbarup02.png"), UtilIcon.createIcon("toolbardown02.png"), Color.black, Color.black));
        topPanel.addButtonComponent(new LabelButton(UtilIcon.createIcon("toolbardown02.png"), UtilIcon
                .createIcon("toolbarup02.png"), UtilIcon.createIcon("toolbardown02.png"), Color.black, Color.black));
        jf.setContentPane(topPanel);
        jf.setVisible(true);
    }

    @Override
    public void ancestorMoved(HierarchyEvent e) {
    }

    @Override
    public void ancestorResized(HierarchyEvent e) {
        // Every ancestor resize rebuilds from index 0, so a scrolled window is lost.
        setButtonsLayout();
        checkSwitch(firstBtnIndex,lastBtnIndex);
    }
    
    /**
     * Same steps as an ancestor resize, for callers that change the width or the button list
     * themselves.
     */
    public void adjustWidth(){
        setButtonsLayout();
        checkSwitch(firstBtnIndex,lastBtnIndex);       
    }
}
