/*
 * One tile of the full-screen section view: it combines a ShapeBoxViewer thumbnail, an IOPanel and
 * a StatisticPanel, keeps all three in sections, and lays them out with the thumbnail in the
 * centre and the statistic and IO panels in a south strip. An "addSelectionFig" property event
 * hands the first shape to each of the three with setSectionArea(shape, false), and reload and
 * distroy fan out to all three the same way. A resize listener keeps the south strip at a third of
 * the tile height and the IO panel at a third of its width and height.
 */
package syrilia.browser.docking.customsection;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Shape;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.JComponent;
import javax.swing.JPanel;

import syrilia.IBrowser;

/**
 * 区域部件
 */
class SectionScreenTile extends AbstractShapeViewer
{
    /**
     * 管理所有部件对象的管理者集合
     */
    protected Collection<SectionManagerInterface> sections = new ArrayList<>(3);

    private JComponent center = null;
    private JComponent south = null;

    /**
     * Kept as a field, besides its place in sections, because the resize listener sizes its viewer
     * directly.
     */
    IOPanel ioPanel = null;//串口信息展示

    /**
     * init must run before initActions, since the resize listener reads viewer, south and ioPanel,
     * which init assigns.
     */
    SectionScreenTile(IBrowser browser) {
        super(browser);
        addPropertyChangeListener(new Handler());

        init();
        initActions();
    }

    public Collection<SectionManagerInterface> getSections() {
        return sections;
    }

    private void init(){

        viewer = new JPanel();
        viewer.setOpaque(true);

        ShapeBoxViewer shapebox = new ShapeBoxViewer(getBrowser());//缩略图
        IBrowser browser = getBrowser();
        ioPanel = new IOPanel(browser);
        StatisticPanel statisticPanel = new StatisticPanel(browser);//通道断面曲线

        // ArrayList keeps insertion order, so reload, distroy and the add event reach the
        // thumbnail first, then the IO panel, then the statistic panel.
        sections.add(shapebox);
        sections.add(ioPanel);
        sections.add(statisticPanel);

        viewer.setLayout( new BorderLayout() );//设置边界布局

        JPanel panel = new JPanel(new BorderLayout()); //分割
        // The statistic curves take the remaining width of the south strip; the IO panel sits on
        // its east side at the width set on resize.
        panel.add(statisticPanel.getViewer(), BorderLayout.CENTER);
        panel.add(ioPanel.getViewer(), BorderLayout.EAST);

        this.center = shapebox.getViewer();
        this.south = panel;

        // The thumbnail fills the centre and the south panel, sized on resize, sits below it.
        viewer.add(this.center, BorderLayout.CENTER);
        viewer.add(this.south, BorderLayout.SOUTH);
    }

    private void initActions(){

        viewer.addComponentListener(new ComponentAdapter(){
            public void componentResized(ComponentEvent evt){
                Dimension r = viewer.getSize();
                Dimension size = new Dimension();
                // Only the height is set; BorderLayout stretches the SOUTH component to the full
                // width anyway. Example: a 900x600 tile gives the south strip a height of 200 and
                // the IO panel 300x200.
                size.height = (int)(r.height / 3.0f);

                south.setPreferredSize(size);
                south.setMaximumSize(size);

                int ioWidth = (int)r.getWidth() / 3;
                int ioHeight = (int)r.getHeight() / 3;
                ioPanel.getViewer().setPreferredSize(new Dimension(ioWidth, ioHeight));
                ioPanel.getViewer().setMaximumSize(new Dimension(ioWidth, ioHeight));
            }
        });
    }

    @Override
    public void removeSectionArea(Shape... shape) { //不能直接remove(shape),因为该方法只能移除component

        // Removes every component from the tile's panel whatever shapes are passed, leaving the
        // tile empty.
        viewer.removeAll();
    }
    @Override
    public void removeSectionAreaOf(int index) {

        // Like removeSectionArea, the index is not used; the whole panel is emptied.
        viewer.removeAll();
    }

    @Override
    public void clear() {

    }

    @Override
    public void distroy() {
        // The base class is torn down first, then each child manager; the clear call that follows
        // does nothing here.
        super.distroy();

        for(SectionManagerInterface sm : sections){
            sm.distroy();
        }
        clear();
    }

    @Override
    public boolean isScheduled() {
        // Always true, so SectionFullScreenViewer's task reloads this tile on every run.
        return true;//是否开启后台线程
    }

    @Override
    public void reload() {

        // Each child reloads in turn on the caller's thread, which for the full-screen task is the
        // scheduler thread.
        for(SectionManagerInterface sm : sections){
            sm.reload();
        }
    }

    public JComponent getViewer() {
        return viewer;
    }

    /**
     * bean 属性监听
     */
    private class Handler implements PropertyChangeListener{
        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            if("addSelectionFig".equals(evt.getPropertyName())){
                Shape[] shapes = (Shape[])evt.getNewValue();
                for(SectionManagerInterface sm : sections){
                    // Only the first shape of the array is used, with isRemove false; an empty
                    // array throws ArrayIndexOutOfBoundsException.
                    sm.setSectionArea(shapes[0], false);
                }
            }
            else if("ADD_FILTERS".equals(evt.getPropertyName())){
            }
        }
    }
}
