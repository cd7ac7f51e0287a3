/*
 * Docked view that embeds a TableDataViewPanel for a table file and page. Callers set the file
 * name, page name and title, then call setOk, which packs them into properties, applies them,
 * initializes the panel and starts its refresher. write stores the properties and title as view
 * parameters before the base serialization, and deSerializeViewParams reads that parameter vector
 * back and restores the panel and title.
 */
package syrilia.browser.docking;

import java.awt.BorderLayout;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Vector;

import kd.dbmmi.dbtable.TableDataViewPanel;

import net.infonode.docking.internal.WriteContext;

import syrilia.IBrowser;
import syrilia.util.FileInfo;

import support.ObjectProperties;

/**
 * <p/>
 * 嵌入表格框
 * </p>
 *
 */
public class DockingTableViewerTopickView extends DockingBorderLayoutView {

    /**
     * Holds the "表格文件名" and "表格页名" entries passed to the table panel, and is the object saved and
     * restored as a parameter.
     */
    private ObjectProperties embeddablePanelProperties = new ObjectProperties();
    private String tableFileName;
    private String tablePageName;
    private String title;
    TableDataViewPanel tableDataViewPanel;

    /**
     * Parameter names for saving; deSerializeViewParams matches them ignoring case.
     */
    private String PRO = "embeddablePanelProperties";
    private String TITLE = "title";

    /**
     * 构造函数
     *
     * @param browser -浏览器
     */
    public DockingTableViewerTopickView(IBrowser browser) {
        super("嵌入表格", null, null, browser);
        setLayout(new BorderLayout());
        tableDataViewPanel = new TableDataViewPanel();
        add(tableDataViewPanel);
    }

    public String getTableFileName() {
        return tableFileName;
    }

    public void setTableFileName(String tableFileName) {
        this.tableFileName = tableFileName;
    }

    public String getTablePageName() {
        return tablePageName;
    }

    public void setTablePageName(String tablePageName) {
        this.tablePageName = tablePageName;
    }

    /**
     * 完成参数设置后,调用该函数生成对应的组件
     */
    public void setOk(String title) {
        // The file name is wrapped in a FileInfo, while the page name is stored as a plain string.
        embeddablePanelProperties.setProperty("表格文件名", new FileInfo(tableFileName));
        embeddablePanelProperties.setProperty("表格页名", tablePageName);
        tableDataViewPanel.setProperties(embeddablePanelProperties);
        tableDataViewPanel.initPanelEveryTime();
        tableDataViewPanel.startRefresher();
        // The title shown is the field set by setTitle, so setTitle must be called before setOk.
        this.getViewProperties().setTitle(this.title);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    protected void write(ObjectOutputStream out, WriteContext writeContext) throws IOException {

        // Parameters are added just before the base write, so they hold the current properties and
        // title.
        addPara(PRO, "", embeddablePanelProperties);
        addPara(TITLE, "", this.getTitle());
        super.write(out, writeContext);
    }

    public void deSerializeViewParams(ObjectInputStream in) throws IOException, ClassNotFoundException {
        Vector v = (Vector) in.readObject();
        // An empty or null vector returns before the panel is initialized or its refresher
        // started.
        if (v == null || v.size() == 0) {
            return;
        }

        for (int i = 0; i < v.size(); i++) {
            // Each element must be a TopicViewPara, or the cast throws ClassCastException.
            TopicViewPara topicViewPara = (TopicViewPara) v.get(i);
            if (PRO.equalsIgnoreCase(topicViewPara.getParaName())) {
                embeddablePanelProperties = (ObjectProperties) topicViewPara.getValue();
                if (embeddablePanelProperties != null) {
                    tableDataViewPanel.setProperties(embeddablePanelProperties);
                }
            } else if (TITLE.equalsIgnoreCase(topicViewPara.getParaName())) {
                title = (String) topicViewPara.getValue();
                if (title != null) {
                    this.getViewProperties().setTitle(title);
                }
            }
        }

        // Runs even when no saved properties matched, using whatever properties the panel already
        // has.
        tableDataViewPanel.initPanelEveryTime();
        tableDataViewPanel.startRefresher();
    }

}
