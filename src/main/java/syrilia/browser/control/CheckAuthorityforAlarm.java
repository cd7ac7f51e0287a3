/*
 * Decides whether the logged-in user holds region permission for a substation. It takes the node
 * name from the web client or the local host. It looks up the station name from the substation id,
 * and access is granted only when PermAgency.hasGivenRegion answers "0" in its first element.
 */
package syrilia.browser.control;

import agency.message.base.DataUnit;
import agency.message.base.DomainManager;
import agency.message.perm.PermAgency;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Vector;

import login.LoginCtrl;
import login.MMIUser;

import support.DataClient;
import support.SystemConfig;

/**
 * 检查告警权限所用方法类
 */
public class CheckAuthorityforAlarm
{
  public static boolean hasAuthority(String subid) {
    // Stays empty when the host name cannot be resolved.
    String nodename = "";
    if (SystemConfig.isWeb()) {
      nodename = DataClient.getWebNodeName();
    } else {
      try {
        nodename = InetAddress.getLocalHost().getHostName();
      } catch (UnknownHostException e) {
        e.printStackTrace();
      }
    }
    MMIUser user = LoginCtrl.getInstance().getLoginMMIUser();
    String stname = queryStNameByStId(subid);
    // The main station is passed as null and the flag as false on every call.
    String mainstation = null;
    boolean mainstval = false;

    try
    {
      Vector vrace = PermAgency.hasGivenRegion(user.getUserName(), mainstation, nodename, stname, "st", mainstval);
      String s0 = vrace.get(0).toString();
      // Any first value other than "0" denies. So does any exception in the call, such as one from
      // a null user or an empty result.
      if (!s0.equals("0")) {
        return false;
      }
    } catch (Exception e) {
      e.printStackTrace();
      return false;
    }
    return true;
  }

  public static String queryStNameByStId(String subid) {
    String domain = DataClient.RTDBOpen(DomainManager.getLocalDomain(), "realtime", "scada", null);
    String stname = null;
    Vector v = new Vector();
    v.add("name");
    try
    {
      // Reads the "name" field of the substation record keyed by subid. With no rows or a failed
      // read the name stays null, and that null is passed to the permission check.
      Vector v02 = DataClient.RTDBRead(domain, "substation", subid, v);
      if (v02.size() > 0) {
        stname = ((DataUnit) v02.get(0)).toString();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return stname;
  }
}
