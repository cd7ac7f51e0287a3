/*
 * Docks a StatisticPanel in a scrollable centre and forwards every section-manager call to it,
 * keeping no section state of its own. Unlike the IO and thumbnail views, stopRefreshData here
 * both clears flag 2 and destroys the statistic panel. distroy destroys the panel and then closes
 * the view.
 */
package syrilia.browser.docking.customsection;

import java.awt.Component;
import java.awt.Shape;

import javax.swing.Icon;
import javax.swing.JScrollPane;

import syrilia.IBrowser;
import syrilia.browser.docking.DockingBorderLayoutView;

/**
 * 断面历史曲线布局
 */
public class SectionStatisticLayoutView extends DockingBorderLayoutView implements SectionManagerInterface
{
    private static final long serialVersionUID = -14477808113008319L;

    private StatisticPanel statisticPanel = null;

    public SectionStatisticLayoutView(IBrowser browser) {
        this("断面历史曲线", null, null, browser);
    }

    public SectionStatisticLayoutView(String title, Icon icon, Component position, IBrowser browser) {
        super(title, icon, position, browser);

        // The panel is created once per view; its viewer is wrapped in a JScrollPane so it can
        // scroll when larger than the dock.
        statisticPanel = new StatisticPanel(browser);
        setCenter(new JScrollPane(statisticPanel.getViewer()));
    }

    public void initCustomizeArgs() {
        super.initCustomizeArgs();

    }

    public void refreshView() {
        super.refreshView();
    }

    public void stopRefreshData(){
        // Flag 2 is cleared first, then the statistic panel is destroyed.
        SectionLayoutViewManager.setFlag(2, false);

        statisticPanel.distroy();
    }

    @Override
    public void addSectionArea(Shape... shapes) {
        statisticPanel.addSectionArea(shapes);
    }

    @Override
    public void removeSectionArea(Shape... shapes) {
        statisticPanel.removeSectionArea(shapes);
    }

    @Override
    public void removeSectionAreaOf(int index) {
        statisticPanel.removeSectionAreaOf(index);
    }

    @Override
    public void clear() {
        statisticPanel.clear();
    }

    @Override
    public void setSectionArea(Shape shape, boolean isRemove) {
        statisticPanel.setSectionArea(shape, isRemove);
    }

    @Override
    public void distroy() {
        // The panel is destroyed before the docking view closes.
        statisticPanel.distroy();
        this.close();
    }

    @Override
    public void reload() {
        statisticPanel.reload();
    }

    @Override
    public boolean isScheduled() {
        // Always reports scheduled, so a caller that checks this before reload reloads the
        // statistic panel on every run.
        return true;
    }

    @Override
    public void addFilter(CircuitryFilter filter, Shape shape) {
        statisticPanel.addFilter(filter, shape);
    }

    @Override
    public CircuitryFilter getFilterOf(Shape shape) {
        return statisticPanel.getFilterOf(shape);
    }

    @Override
    public void addScreenFilter(CircuitryFilter filter, Shape shape) {
        statisticPanel.addScreenFilter(filter, shape);
    }


    @Override
    public void setSectionScreenArea(Shape shape) {
        statisticPanel.setSectionScreenArea(shape);
    }
}
