/*
 * Background poller that runs the alarm tag generators. Every 10 seconds it reads a status record
 * and a time record. When the status is "1" and the time has changed, it clears the "STATICFIGTAG"
 * tags and runs each generator once. When the status is not "1", it clears those tags. In DEBUG
 * mode it adds the first generator's tags, removes them on the next pass and then ends the thread.
 */
package syrilia.browser.control;

import agency.MidLayerAccessException;
import agency.message.base.DataUnit;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import syrilia.IBrowser;

import support.DataClient;

/**
 * 自动产生告警类
 */
public class AutoAlarmThread extends Thread
{

  /**
   * Record keys in "vis_main_table". getStatus and getTime read the field at index 3 of each
   * record.
   */
  private static String pgKeyId = "2756484446927454236";//告警启动
  private static String timeKeyId = "2756484446927454237";

  /**
   * Runs in insertion order, static tags first and then short-circuit tags. DEBUG mode uses only
   * the first.
   */
  private List<AutoAlarmTagSupper> autoAlarmTabList = new ArrayList<AutoAlarmTagSupper>();

  private IBrowser browser;

  /**
   * Read on every pass, so changing it switches the branch the next loop takes.
   */
  public static boolean DEBUG = false;//测试用


  public AutoAlarmThread(IBrowser browser) {
    autoAlarmTabList.add(new AutoAlarmTagForStatic(browser));
    autoAlarmTabList.add(new AutoAlarmTagShortOut(browser));
    this.browser = browser;
  }

  public void run() {

    boolean isAddTag = false;
    boolean isDebugTagAdded = false;
    // Holds the last time that started a run. With status "1", a poll giving time T1 adds tags
    // once. Later polls with T1 change nothing, and the tags stay until the status leaves "1".
    String oldTime = "";

    while (true) {
      try {
        if (!DEBUG) {
          String status = getStatus();//1:启动
          String time = getTime();

          // When the status is "1" but the time is null, neither branch runs and no tags are
          // added.
          if (status != null && status.equals("1") && time != null && !time.equals(oldTime)) {
            oldTime = time;
            isAddTag = true;
          } else if (status == null || !status.equals("1")) {
            //如果处理过，就把之前的告警去掉
            List figs = browser.getFitGraph("STATICFIGTAG");
            if (figs != null && figs.size() > 0) {
              browser.removeItemFigTags("STATICFIGTAG");
            }
            isAddTag = false;
          }
          //启动后设置一次告警
          if (isAddTag) {
            // Old tags are removed before the generators run, so tags from different runs do not
            // pile up.
            browser.removeItemFigTags("STATICFIGTAG");
            for (AutoAlarmTagSupper autoAlarmTagSupper : autoAlarmTabList) {
              autoAlarmTagSupper.addTag();
            }
            isAddTag = false;
          }
        } else {//测试用
          // The first debug pass adds tags. The next pass, 10 seconds later, removes them, and the
          // break ends run().
          if (isDebugTagAdded) {
            //移除
            browser.removeItemFigTags("STATICFIGTAG");
            isDebugTagAdded = false;
            break;
          } else {
            //造告警
            autoAlarmTabList.get(0).addTag();
            isDebugTagAdded = true;
          }
        }

        Thread.sleep(10000);
      } catch (Exception e) {
        // 记录异常，稍后继续轮询
        e.printStackTrace();
        // An InterruptedException from the sleep above also lands in this handler, so interrupting
        // the thread does not end the loop.
        try {
          Thread.sleep(10000);
        } catch (InterruptedException ie) {
          // 继续轮询
        }
      }
    }
  }

  /**
   * 实时库启动状态
   */
  private String getStatus() {
    try {
      // A failed read returns null, which the loop treats as not started, and it removes the tags.
      Vector tableData = DataClient.RTDBRead("local,realtime,dsa,null", "vis_main_table", pgKeyId);
      String status = ((DataUnit) tableData.get(3)).getStringData();
      return status;
    } catch (MidLayerAccessException e) {
      e.printStackTrace();
    }
    return null;
  }

  private String getTime() {
    try {
      Vector tableData = DataClient.RTDBRead("local,realtime,dsa,null", "vis_main_table", timeKeyId);
      String time = ((DataUnit) tableData.get(3)).getStringData();
      return time;
    } catch (MidLayerAccessException e) {
      e.printStackTrace();
    }
    return null;
  }

}
