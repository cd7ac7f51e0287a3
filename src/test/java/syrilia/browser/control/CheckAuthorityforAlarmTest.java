/*
 * Logs in with the regions 东山变 and 西湖变, inserts the substations 西湖变 and 北岭变, and expects
 * hasAuthority to be true only for the first. The only link between a region and an id is the
 * station name written here.
 */
package syrilia.browser.control;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.sql.PreparedStatement;

import login.LoginCtrl;

import org.junit.Test;

import agency.message.base.IDTool;
import agency.message.base.KeyID;
import support.DataClient;

/**
 * 厂站权限：登录用户的权限区域含该厂站时才为 true。
 */
public class CheckAuthorityforAlarmTest {

    @Test
    public void onlyStationsOfTheUsersRegion() throws Exception {
        System.setProperty("login.user", "dispatcher");
        System.setProperty("login.password", "pw");
        System.setProperty("login.regions", "东山变,西湖变");
        assertTrue(LoginCtrl.getInstance().login("dispatcher", "pw", "true"));
        short table = IDTool.getTableID("substation");
        // Ids are built with KeyID from the substation table id and passed as decimal strings, the
        // form that hasAuthority takes.
        String inRegion = "" + new KeyID(table, 0, 9101).getKeyID();
        String outside = "" + new KeyID(table, 0, 9102).getKeyID();
        PreparedStatement ps = DataClient.getConnection().prepareStatement("insert into SCADA.substation(id, name) values (?, ?)");
        ps.setLong(1, Long.parseLong(inRegion));
        ps.setString(2, "西湖变");
        ps.executeUpdate();
        ps.setLong(1, Long.parseLong(outside));
        ps.setString(2, "北岭变");
        ps.executeUpdate();

        assertTrue(CheckAuthorityforAlarm.hasAuthority(inRegion));
        assertFalse(CheckAuthorityforAlarm.hasAuthority(outside));
    }
}
