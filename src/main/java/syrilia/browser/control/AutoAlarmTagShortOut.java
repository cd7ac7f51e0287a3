/*
 * Tags the elements with the three largest fault currents from the "sccout_cycle" rows of the
 * realtime "dsa" domain. The rows are sorted in place by current, largest first. Then up to three
 * of them are handed by element type to the inherited bus-section or line tagging helpers.
 */
package syrilia.browser.control;

import agency.MidLayerAccessException;
import agency.message.base.DataUnit;

import java.util.Collections;
import java.util.Comparator;
import java.util.Vector;

import syrilia.IBrowser;

import support.DataClient;

/**
 *  自动产生告警类 - 短路故障
 */
public class AutoAlarmTagShortOut extends AutoAlarmTagSupper
{

  /**
   * The column order fixes the indexes used below: 0 is the element name, 1 its type code, 2 the
   * fault current.
   */
  private static Vector<String> property = new Vector<String>();

  static
  {
    property.add("faultelem");
    property.add("elemtype");
    property.add("faultcurrent");
  }


  public AutoAlarmTagShortOut(IBrowser browser) {
    super(browser);
  }

  /**
   * 设置告警
   */
  public void addTag() {

    try
    {
      //----- read data from realtime db
      String realdomain = "local,realtime,dsa,null";
      String sqlId = "sccout_cycle";
      Vector tableData = DataClient.RTDBRead(realdomain, sqlId, property);
      // 按故障电流排序
      Collections.sort(tableData, new Comparator() {
        public int compare(Object o1, Object o2)
        {
          Vector v1 = (Vector) o1;
          Vector v2 = (Vector) o2;
          Float f1 = Float.valueOf(String.valueOf(((DataUnit) v1.get(2)).getLongData()));
          Float f2 = Float.valueOf(String.valueOf(((DataUnit) v2.get(2)).getLongData()));
          return f2.compareTo(f1);
        }
      });

      // Takes at most three rows. With fewer rows it visits all of them, and with no rows it does
      // nothing.
      for (int i=0;i<3 && i<tableData.size();i++) {
        Vector real = (Vector) tableData.get(i);
        // A row whose type is neither 1 nor 2 still uses one of the three places but adds no tag.
        int type = Integer.valueOf(String.valueOf(((DataUnit) real.get(1)).getLongData()));
        switch (type) {
          case 1:
            busbarsectionTag(((DataUnit) real.get(0)).getStringData());
            break;
          case 2:
            aclineTag(((DataUnit) real.get(0)).getStringData());
            break;
        }
      }

    } catch (MidLayerAccessException e1) {
      e1.printStackTrace();
    }


  }

}
