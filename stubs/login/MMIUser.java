// Stand-in for the platform's signed-in console user: the name and the permissions given in the settings (login.permissions).
package login;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import support.SystemConfig;

public class MMIUser {

	/** hasPermission's answer when the user holds the permission (the code counts only 2 as allowed). */
	public static final int PERMITTED = 2;
	public static final int DENIED = 0;

	private String userName;
	private Set<String> permissions = new HashSet<String>();

	public MMIUser(String userName, String permissions) {
		this.userName = userName;
		for (String p : permissions.split(","))
			if (p.trim().length() > 0) this.permissions.add(p.trim());
	}

	/** The user of the settings: login.user with the comma-separated login.permissions. */
	static MMIUser fromSettings() {
		return new MMIUser(SystemConfig.getStandinProperty("login.user", ""),
				SystemConfig.getStandinProperty("login.permissions", ""));
	}

	public String getUserName() {
		return userName;
	}

	public int hasPermission(String permission) {
		return permissions.contains(permission) ? PERMITTED : DENIED;
	}

	public boolean hasOperationPerm(String permission) {
		return permissions.contains(permission);
	}

	private java.util.Vector<String> permStIds = new java.util.Vector<String>();

	/** Reads the ids of the stations the user may act on: the scada substations named in setting login.regions. */
	public void initRegion() {
		permStIds = new java.util.Vector<String>();
		for (String s : SystemConfig.getStandinProperty("login.regions", "").split(","))
			if (s.trim().length() > 0)
				try {
					for (java.util.Vector<agency.message.base.DataUnit> row : support.DataClient.query("SELECT id FROM SCADA.substation WHERE name = ?", s.trim()))
						permStIds.add(row.get(0).toString());
				} catch (agency.MidLayerAccessException e) {
					e.printStackTrace();
				}
	}

	public java.util.Vector<String> getHasPermStIDs() {
		return permStIds;
	}

	public String toString() {
		return userName + " " + Arrays.toString(permissions.toArray());
	}
}
