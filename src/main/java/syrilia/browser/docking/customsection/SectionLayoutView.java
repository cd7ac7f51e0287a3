/*
 * Docks a ShapeBoxViewer thumbnail viewer as the centre of a border-layout view and forwards the
 * section-manager calls to it. Unlike the IO and statistic views, distroy only closes the view and
 * does not call the inner viewer's distroy, and stopRefreshData clears flag 0. addSectionArea
 * prints a trace line to standard error before forwarding.
 */
package syrilia.browser.docking.customsection;

import java.awt.Component;
import java.awt.Shape;

import javax.swing.Icon;

import syrilia.IBrowser;
import syrilia.browser.docking.DockingBorderLayoutView;

/**
 * 断面缩略图布局
 */
public class SectionLayoutView extends DockingBorderLayoutView implements SectionManagerInterface
{
    private static final long serialVersionUID = -1972266664839185706L;

    /**
     * Typed as AbstractShapeViewer and protected, so subclasses can reach it; the constructor
     * always assigns a ShapeBoxViewer.
     */
    protected AbstractShapeViewer viewer = null;

    public SectionLayoutView(IBrowser browser) {
        this("断面缩略图", null, null, browser);
    }

    public SectionLayoutView(String title, Icon icon, Component position, IBrowser browser) {
        super(title, icon, position, browser);

        viewer = new ShapeBoxViewer(browser);
        setCenter(viewer.getViewer());
    }

    public void initCustomizeArgs() {
        super.initCustomizeArgs();

    }

    public void refreshView() {
        super.refreshView();
    }

    public void stopRefreshData(){
        SectionLayoutViewManager.setFlag(0, false);
    }

    @Override
    public void addFilter(CircuitryFilter filter, Shape shape) {
        viewer.addFilter(filter, shape);
    }

    @Override
    public CircuitryFilter getFilterOf(Shape shape) {
        return viewer.getFilterOf(shape);
    }

    @Override
    public void addSectionArea(Shape... shape) {
        System.err.println("=======调用了sectionlayoutview.addSectionArea");
        viewer.addSectionArea(shape);
    }

    @Override
    public void removeSectionArea(Shape... shape) {
        viewer.removeSectionArea(shape);
    }

    @Override
    public void removeSectionAreaOf(int index) {
        viewer.removeSectionAreaOf(index);
    }

    @Override
    public void clear() {
        viewer.clear();
    }

    @Override
    public void setSectionArea(Shape shape, boolean isRemove) {
        viewer.setSectionArea(shape, isRemove);
    }

    @Override
    public void distroy() {
        // Only the docking view is closed here; the inner viewer is left as it is.
        this.close();
    }

    @Override
    public boolean isScheduled() {
        // Always reports scheduled, so a caller that checks this before reload reloads the
        // thumbnail viewer on every run.
        return true;
    }

    @Override
    public void reload() {
        viewer.reload();
    }

    @Override
    public void addScreenFilter(CircuitryFilter filter, Shape shape) {
        viewer.addScreenFilter(filter, shape);
    }

    @Override
    public void setSectionScreenArea(Shape shape) {
        viewer.setSectionScreenArea(shape);
    }

}
