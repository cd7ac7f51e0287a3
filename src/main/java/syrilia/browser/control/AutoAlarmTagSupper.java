/*
 * Base for the alarm tag generators. AutoAlarmThread calls each subclass's addTag, which passes
 * element names to the three protected helpers. Each helper turns a name into figure ids through
 * realtime "scada" table reads. It then puts an image tag in the "STATICFIGTAG" group on those
 * figures, and the thread clears that group before it rebuilds it. In every helper a
 * MidLayerAccessException is printed and ends only that call.
 */
package syrilia.browser.control;

import agency.MidLayerAccessException;
import agency.message.base.DataUnit;

import java.util.HashSet;
import java.util.Set;
import java.util.Vector;

import syrilia.IBrowser;
import syrilia.browser.visual.tagrender.FigTagTool;
import syrilia.fig.Fig;

import support.DataClient;

/**
 * 自动产生告警类
 */
public abstract class AutoAlarmTagSupper
{

  /**
   * Shared with the helpers, which use it to find figures and create tags.
   */
  public IBrowser browser;

  /**
   * Called once per alarm start by AutoAlarmThread, after the old "STATICFIGTAG" tags have been
   * removed.
   */
  public abstract void addTag();

  public AutoAlarmTagSupper(IBrowser browser) {
    this.browser = browser;
  }

  /**
   *
   * @param name 线段名称
   */
  protected void aclineTag(String name) {
    try {
      // Takes two lookups: the line segment name gives a segment id, and that id gives the ids of
      // the line's ends. Each end is then matched to a circuitry figure.
      Vector vProper = new Vector();
      //根据线路名称，取id
      vProper.add("id");
      String domain = "local,realtime,scada,null";
      String tableName = "aclinesegment";
      String condField = "name";
      Vector data = DataClient.RTDBRead(domain, tableName, vProper, condField, name);
      // Only the first matching line segment is used. An empty result adds no tag.
      if (data.isEmpty()) {
        return;
      }
      // The id comes from getLongData and is turned into a string, which serves as the condition
      // value of the next read.
      String aclnseg_id = String.valueOf(((DataUnit) ((Vector) data.get(0)).get(0)).getLongData());
      //根据线段id取线路端点
      tableName = "aclineend";
      condField = "aclnseg_id";
      // vProper still asks only for "id", so this returns the ids of the aclineend rows whose
      // aclnseg_id equals the segment id.
      Vector data2 = DataClient.RTDBRead(domain, tableName, vProper, condField, aclnseg_id);

      // Two ends that map to the same figure give a single tag, because the set keeps one of each
      // equal Fig.
      Set set = new HashSet();//过滤重复告警
      for (Object aData2 : data2) {
        Vector v = (Vector) aData2;
        String a = String.valueOf(((DataUnit) v.get(0)).getLongData());
        Fig fig = browser.findFigCircuitry(a);
        // Ends with no figure in the browser are skipped.
        if (fig != null) {
          set.add(fig);
        }
      }
      for (Object aSet : set) {
        Fig a = (Fig) aSet;
        browser.createFigItemTag(a, FigTagTool.IMAGENAME36, "", "STATICFIGTAG");
      }
    } catch (MidLayerAccessException e) {
      e.printStackTrace();
    }
  }

  /**
   *
   * @param name 名称
   */
  protected void busbarsectionTag(String name) {
    try {
      Vector vProper = new Vector();
      //根据分段名称，取厂站id
      vProper.add("st_id");
      String domain = "local,realtime,scada,null";
      String tableName = "busbarsection";
      String condField = "name";
      Vector data = DataClient.RTDBRead(domain, tableName, vProper, condField, name);
      // Each bus section with this name gives its station id, which is looked up as a fig id and
      // tagged with IMAGENAME37.
      for (Object aData : data) {
        Vector v = (Vector) aData;
        String a = String.valueOf(((DataUnit) v.get(0)).getLongData());
        Fig fig = browser.getFigbyFigId(a);
        browser.createFigItemTag(fig, FigTagTool.IMAGENAME37, "", "STATICFIGTAG");
      }
    } catch (MidLayerAccessException e) {
      e.printStackTrace();
    }
  }

  /**
   *
   * @param name 名称
   */
  protected void powertransformer(String name) {
    // Same pattern as busbarsectionTag, except that the station id is resolved through
    // browser.getFig and tagged with IMAGENAME39.
    String[] key = {"st_id"};
    Vector vProper = new Vector();
    vProper.add(key[0]);
    String tableName = "powertransformer";
    String condName = "name";
    try
    {
      Vector data = DataClient.RTDBRead("local,realtime,scada,null", tableName, vProper, condName, name);
      for (Object aData : data) {
        Vector v = (Vector) aData;
        String a = String .valueOf(((DataUnit) v.get(0)).getLongData());
        Fig fig = browser.getFig(a);
        browser.createFigItemTag(fig, FigTagTool.IMAGENAME39, "", "STATICFIGTAG");
      }
    } catch (MidLayerAccessException e) {
      e.printStackTrace();
    }
  }
}
