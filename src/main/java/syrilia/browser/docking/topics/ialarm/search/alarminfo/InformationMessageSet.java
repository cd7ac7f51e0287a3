/*
 * Maps the codes -1, -2 and 0 to fixed user messages, and any other code to "ok". The switch uses
 * literal values, so reassigning the public fields doesn't change the mapping.
 */
package syrilia.browser.docking.topics.ialarm.search.alarminfo;

public class InformationMessageSet
{
  public static int TimeErro = -1;
  private static String timeErroString = "你选择的查询时间不合理，请重新选择！";

  public static int NoTime = -2;
  private static String notimestringstring = "请选择要进行查询的时间段！";

  public static int Result = 0;

  private static String resultsring = "没有相关的记录可显示！";

  public static String getmessage(int type)
  {
    String s = "";
    switch (type) {
    case -1:
      return timeErroString;
    case -2:
      return notimestringstring;
    case 0:
      return resultsring;
    }
    return "ok";
  }
}
