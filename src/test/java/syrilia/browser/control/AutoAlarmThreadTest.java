/*
 * Seeds one station with a line, line end, bus and transformer, fills the DSA result tables and
 * marks the calculation started. It then opens a picture with a station fig and a line fig and
 * runs AutoAlarmThread. It waits for five figs tagged under STATICFIGTAG and checks that the
 * station and line figs are among them. After setting the status to 0, it waits for the tags to
 * go.
 */
package syrilia.browser.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static syrilia.browser.docking.tideMotif.ViewTestSupport.id;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.util.Arrays;

import org.junit.Test;

import agency.message.base.DomainManager;
import support.DataClient;
import syrilia.PicGlobals;
import syrilia.browser.view.BrowserBaseFrame;
import syrilia.fig.Fig;
import syrilia.util.FileInfo;

/**
 * 静态安全/短路自动标注：计算启动且时间变化时标注越限母线、线路、主变和短路电流最大的设备，计算停止后去掉标注。
 */
public class AutoAlarmThreadTest {

    @Test
    public void tagsOverloadedDevicesWhileTheCalculationRuns() throws Exception {
        Connection c = DataClient.getConnection();
        // Every id comes from the same number 9301 in its own table.
        long st = id("substation", 9301), line = id("aclinesegment", 9301), end = id("aclineend", 9301);
        c.createStatement().execute("insert into SCADA.substation(id, name) values (" + st + ", '南湖变')");
        c.createStatement().execute("insert into SCADA.aclinesegment(id, name) values (" + line + ", '南北线')");
        c.createStatement().execute("insert into SCADA.aclineend(id, aclnseg_id) values (" + end + ", " + line + ")");
        c.createStatement().execute("insert into SCADA.busbarsection(id, name, st_id) values (" + id("busbarsection", 9301) + ", '南湖变I母', " + st + ")");
        c.createStatement().execute("insert into SCADA.powertransformer(id, name, st_id) values (" + id("powertransformer", 9301) + ", '南湖变1号主变', " + st + ")");
        // Emptied so that only the rows below drive the tagging.
        c.createStatement().execute("delete from DSA.saout_cycle");
        c.createStatement().execute("delete from DSA.sccout_cycle");
        c.createStatement().execute("delete from DSA.vis_main_table");
        c.createStatement().execute("insert into DSA.saout_cycle values (1, '南湖变I母', 3, 105), (2, '南北线', 5, 110), (3, '南湖变1号主变', 7, 102)");
        // 西线 and 东线 have no SCADA record, and the expected count of five leaves them untagged.
        c.createStatement().execute("insert into DSA.sccout_cycle values (1, '南北线', 2, 12), (2, '南湖变I母', 1, 30), (3, '西线', 2, 5), (4, '东线', 2, 3)");
        c.createStatement().execute("insert into DSA.vis_main_table values (2756484446927454236, 'status', '启动', '1'), (2756484446927454237, 'time', '计算时间', '1765526400')");

        // 画面：厂站图元（图元号、记录名均为厂站 id）与线路图元（两端为线端 id）
        File pic = File.createTempFile("autoalarm", ".pic");
        // Fields are separated by '|', and the station fig's first and third fields are both st.
        Files.write(pic.toPath(), Arrays.asList(st + "|station|" + st + "|100,100,40,40|南湖变",
                "2|circuitry|" + line + ";" + end + ";" + end + "|140,120;300,120|南北线"), StandardCharsets.UTF_8);
        String domain = DomainManager.getLocalDomain();
        BrowserBaseFrame browser = new BrowserBaseFrame("auto", PicGlobals.getDefaultContextId(domain), PicGlobals.getDefaultBOBId(domain), domain);
        browser.openPicture(new FileInfo(pic.getParent(), pic.getName()));

        AutoAlarmThread thread = new AutoAlarmThread(browser);
        // A daemon thread, so the loop does not keep the JVM alive after the test.
        thread.setDaemon(true);
        thread.start();
        // Polls up to 300 times at 100 ms until all five tags appear.
        for (int i = 0; i < 300 && browser.getFitGraph("STATICFIGTAG").size() < 5; i++)
            Thread.sleep(100);
        // 静态安全：母线、线路、主变各一；短路：线路、母线
        assertEquals(5, browser.getFitGraph("STATICFIGTAG").size());
        Fig station = browser.getFigbyFigId("" + st);
        assertTrue(browser.getFitGraph("STATICFIGTAG").contains(station));
        // The line fig is looked up by its end id, as it is written in the picture.
        assertTrue(browser.getFitGraph("STATICFIGTAG").contains(browser.findFigCircuitry("" + end)));

        // 计算停止：下一次轮询（10 秒）去掉标注
        c.createStatement().execute("update DSA.vis_main_table set val = '0' where name = 'status'");
        // 130 tries of 100 ms allow 13 s, which is longer than the 10-second poll.
        for (int i = 0; i < 130 && !browser.getFitGraph("STATICFIGTAG").isEmpty(); i++)
            Thread.sleep(100);
        assertTrue(browser.getFitGraph("STATICFIGTAG").isEmpty());
        browser.dispose();
    }
}
