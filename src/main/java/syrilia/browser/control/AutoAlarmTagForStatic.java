/*
 * Tags equipment named in the "saout_cycle" rows of the realtime "dsa" domain. It reads each row's
 * name and type code, skips a row whose name equals the row just before it, and sends the name to
 * the inherited line, bus-section or transformer tagging helper.
 */
package syrilia.browser.control;

import agency.MidLayerAccessException;
import agency.message.base.DataUnit;

import java.util.Vector;

import syrilia.IBrowser;

import support.DataClient;

/**
 * 自动产生告警类 - 实时数据
 */
public class AutoAlarmTagForStatic extends AutoAlarmTagSupper
{

  /**
   * Shared by all instances; the order of these columns fixes the row indexes read below: get(0)
   * is c_range, get(1) is type.
   */
  private static Vector<String> property = new Vector<String>();

  static
  {
    property.add("c_range");
    property.add("type");
    property.add("perc");
  }

  public AutoAlarmTagForStatic(IBrowser browser) {
    super(browser);
  }

  /**
   * 设置告警
   */
  public void addTag() {

    try {
      //----- read data from realtime db
      String realdomain = "local,realtime,dsa,null";
      String sqlId = "saout_cycle";
      Vector tableData = DataClient.RTDBRead(realdomain, sqlId, property);
      // Holds the name from the previous row, so only runs of consecutive equal names are skipped:
      // names A, A, B, A give tags for A, B, A.
      String typeTemp = "";
      for (Object aTableData : tableData) {
        Vector real = (Vector) aTableData;
        if (!((DataUnit) real.get(0)).getStringData().equals(typeTemp)) {
          typeTemp = ((DataUnit) real.get(0)).getStringData();
          // The code is read as a long and parsed back as an int; for example 5 goes to aclineTag,
          // and any code outside 3, 4, 5, 7, 31, 32, 33 adds no tag.
          int type = Integer.valueOf(String.valueOf(((DataUnit) real.get(1)).getLongData()));
          switch (type) {
            case 3:
            case 4:
              busbarsectionTag(((DataUnit) real.get(0)).getStringData());
              break;
            case 5:
              aclineTag(((DataUnit) real.get(0)).getStringData());
              break;
            case 7: //powertransformer
            case 31: //powertransformer
            case 32: //powertransformer
            case 33: //powertransformer
              powertransformer(((DataUnit) real.get(0)).getStringData());
              break;
          }
        }
      }

    } catch (MidLayerAccessException e1) {
      // A failed read only prints the trace, and no rows are tagged in this cycle.
      e1.printStackTrace();
    }
  }

}
