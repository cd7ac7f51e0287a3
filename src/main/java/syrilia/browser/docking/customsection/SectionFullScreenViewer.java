package syrilia.browser.docking.customsection;

import java.awt.GridLayout;
import java.awt.Shape;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import javax.swing.JComponent;
import javax.swing.JPanel;

import syrilia.IBrowser;

/**
 * 断面全屏视图
 */
class SectionFullScreenViewer extends AbstractShapeViewer
{
    /**
     * Seconds between background reloads, used as the fixed delay after each run finishes.
     */
    private static final long DELAY = 5;
    /**
     * The first reload runs as soon as scheduling starts.
     */
    private static final long INITIAL_DELAY = 0;
    /**
     * 所有断面的部件
     */
    private List<SectionManagerInterface> tiles = new CopyOnWriteArrayList<SectionManagerInterface>();
    /**
     * 断面通信任务
     */
    private Task task = null;

    private ScheduledFuture<?> future;

    private GridLayout layout = new GridLayout();

    /**
     * Static, so this map is shared by every full-screen viewer and is never cleared here; each
     * new tile replaces any earlier entry for the same shape.
     */
    private static Map<Shape, SectionScreenTile> sectioMap = new HashMap<>();

    /**
     * Scheduling starts in the constructor, so the reload task is running before any tile exists;
     * it iterates an empty list until shapes arrive.
     */
    public SectionFullScreenViewer(IBrowser browser)
    {
        super(browser);
        viewer = new JPanel();
        viewer.setOpaque(true);
        viewer.setLayout(layout);

        //默认定时
        setScheduled(true);
        addPropertyChangeListener(new Handler());
    }

    @Override
    protected void setScheduled(boolean scheduled) {
        this.scheduled = scheduled;
        processScheduled();
    }

    //销毁资源
    public void distroy() {
        super.distroy();

        viewer.removeAll();
        for(SectionManagerInterface smi : tiles){
            smi.distroy();
        }
        tiles.clear();

        // Only task is checked, so future must be set whenever task is set; processScheduled keeps
        // both together.
        if(task != null){
            future.cancel(true);
            future = null;
            task = null;
        }
    }

    public JComponent getViewer() {
        return viewer;
    }

    //是否开启后台线程
    private void processScheduled(){
        // Only one task is ever submitted; calling this again while scheduled does nothing.
        if( isScheduled() ){//开启
            if(task == null){
                task = new Task();
                future = ThreadManager.scheduleWithFixedDelay(task, INITIAL_DELAY, DELAY, TimeUnit.SECONDS);
            }
        }else{//关闭
            // Turning scheduling off cancels the submitted task; turning it on again submits a new
            // one.
            if(task != null){
                future.cancel(false);
                future = null;
                task = null;
            }
        }
    }

    /**
     * Tiles are matched to shapes by position in sectionShapes, so tiles must be added in the same
     * order as sectionShapes; an unknown shape is ignored.
     */
    private void notifyAllTile(CircuitryFilter filter, Shape shape) {

        int indexOf = sectionShapes.indexOf(shape);
        if(indexOf < 0){
            return;
        }
        tiles.get(indexOf).addFilter(filter,shape);
    }

    public static Map<Shape, SectionScreenTile> getSectionScreenTile() {
        return sectioMap;
    }

    private void addTile(Shape ...shapes){
        for(Shape shape: shapes){
            // Every shape gets its own tile, so the three panels inside it show only that area.
            SectionScreenTile sst = new SectionScreenTile(getBrowser());
            sectioMap.put(shape, sst);
            sst.addSectionArea(shape);
            JComponent c = sst.getViewer();
            // Always true, because SectionScreenTile comes from AbstractShapeViewer and the result
            // is used as a manager; only tiles in this list are reloaded.
            if(sst instanceof SectionManagerInterface){
                tiles.add(sst);
            }
            viewer.add(c);
        }

        //动态调整网格的列数和单元数
        int componentCount = viewer.getComponentCount();
        // Rows is the square root rounded to nearest, e.g. 5 tiles gives sqrt 2.24 to 2 rows and 7
        // tiles gives 2.65 to 3 rows.
        int row = (int)(Math.sqrt(componentCount) + 0.5); //四舍五入
        // Columns start as count divided by rows and are then raised by one when not exact, e.g. 5
        // tiles: 5/2=2, 2%2==0 keeps 2 columns.
        int column = componentCount / row;
        column = (column % row == 0) ? column : column + 1;

        layout.setRows(row);
        layout.setColumns(column);

        // Revalidate is required after changing the grid shape or the new tiles do not lay out.
        viewer.revalidate();
    }

    /**
     * Destroys the last tile, whose component the caller has just removed from the viewer.
     */
    private void removeLastTile(){
        if(!tiles.isEmpty()){
            tiles.remove(tiles.size() - 1).distroy();
        }
    }

    /**
     * 后台更新数据
     */
    private class Task implements Runnable{

        @Override
        public void run() {
            // Runs on the scheduler thread, not the event thread, while tiles may be changed by
            // the listener; tiles is copy-on-write, so the loop walks the list as it was.
            for(SectionManagerInterface smi : tiles){
                if(!smi.isScheduled()){
                    continue;
                }
                smi.reload();//更新数据
            }
        }
    }
    /**
     * bean 属性监听
     */
    private class Handler implements PropertyChangeListener{
        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            if("addSelectionFig".equals(evt.getPropertyName())){//添加选择区
                Shape[] shapes = (Shape[])evt.getNewValue();
                addTile(shapes);

            }else if("removeSelectionFig".equals(evt.getPropertyName())){//删除选择区域
                // The old value carries the index of the removed area; the component and the tile
                // at that index are removed and the tile is destroyed, so tiles keeps the viewer's
                // order.
                int index = (Integer)evt.getOldValue();
                viewer.remove(index);
                tiles.remove(index).distroy();
                viewer.revalidate();

            }else if("replaceSelectionFig".equals(evt.getPropertyName())){//替换选择区
                // Replace and new-screen both drop the last tile before adding one for the new
                // shape, so the tile count stays the same.
                removeOf(viewer, viewer.getComponentCount() - 1);
                removeLastTile();
                Shape shape = (Shape)evt.getNewValue();
                addTile(shape);
            }
            else if("screenSelectionFig".equals(evt.getPropertyName())){//新屏幕显示
                removeOf(viewer, viewer.getComponentCount() - 1);
                removeLastTile();
                Shape shape = (Shape)evt.getNewValue();
                addTile(shape);

            }
            else if("clearSelections".equals(evt.getPropertyName())){
                // The components are removed and every tile destroyed; the map and the grid size
                // remain.
                viewer.removeAll();
                for(SectionManagerInterface smi : tiles){
                    smi.distroy();
                }
                tiles.clear();

            }else if("ADD_FILTERS".equals(evt.getPropertyName())){
                CircuitryFilter filter = (CircuitryFilter)evt.getNewValue();
                Shape shape = (Shape)evt.getOldValue();
                notifyAllTile(filter, shape);

            }
        }
    }
}
