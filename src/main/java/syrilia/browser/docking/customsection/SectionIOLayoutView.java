/*
 * Docks an IOPanel in a scrollable border-layout view and forwards every section-manager call to
 * that panel, so the view itself keeps no section state. The constructor builds the panel once and
 * places it in the centre; distroy destroys the panel and then closes the view. stopRefreshData
 * only clears flag 1 in SectionLayoutViewManager and leaves the panel running.
 */
package syrilia.browser.docking.customsection;

import java.awt.Component;
import java.awt.Shape;

import javax.swing.Icon;
import javax.swing.JScrollPane;

import syrilia.IBrowser;
import syrilia.browser.docking.DockingBorderLayoutView;

/**
 * 断面附加参数布局
 */
public class SectionIOLayoutView extends DockingBorderLayoutView implements SectionManagerInterface
{
    private static final long serialVersionUID = -996451866813907337L;

    private IOPanel ioPanel = null;

    public SectionIOLayoutView(IBrowser browser) {
        this("断面参数信息", null, null, browser);
    }

    public SectionIOLayoutView(String title, Icon icon, Component position, IBrowser browser) {
        super(title, icon, position, browser);

        // The panel is created once per view; wrapping its viewer in a JScrollPane lets it scroll
        // when it is larger than the dock.
        ioPanel = new IOPanel(browser);
        setCenter(new JScrollPane(ioPanel.getViewer()));
    }

    public void initCustomizeArgs() {
        super.initCustomizeArgs();

    }

    public void refreshView() {
        super.refreshView();
    }

    public void stopRefreshData(){
        // This view clears flag index 1; SectionLayoutView and SectionSeriesView clear index 0 and
        // SectionStatisticLayoutView clears index 2.
        SectionLayoutViewManager.setFlag(1, false);
    }

    @Override
    public void addFilter(CircuitryFilter filter, Shape shape) {
        ioPanel.addFilter(filter, shape);
    }

    @Override
    public CircuitryFilter getFilterOf(Shape shape) {
        return ioPanel.getFilterOf(shape);
    }

    @Override
    public void addSectionArea(Shape... shapes) {
        ioPanel.addSectionArea(shapes);
    }

    @Override
    public void removeSectionArea(Shape... shapes) {
        ioPanel.removeSectionArea(shapes);
    }

    @Override
    public void removeSectionAreaOf(int index) {
        ioPanel.removeSectionAreaOf(index);
    }

    @Override
    public void clear() {
        ioPanel.clear();
    }

    @Override
    public void setSectionArea(Shape shape, boolean isRemove) {
        ioPanel.setSectionArea(shape, isRemove);
    }

    @Override
    public void distroy() {
        // The panel is destroyed before the docking view closes.
        ioPanel.distroy();
        this.close();
    }

    @Override
    public void reload() {
        ioPanel.reload();
    }

    @Override
    public boolean isScheduled() {
        // Always reports scheduled, so a caller that checks this before calling reload reloads
        // this panel on every run.
        return true;
    }

    @Override
    public void addScreenFilter(CircuitryFilter filter, Shape shape) {
        ioPanel.addScreenFilter(filter, shape);
    }


    @Override
    public void setSectionScreenArea(Shape shape) {
        ioPanel.setSectionScreenArea(shape);
    }

}
