/*
 * Loads station configuration from the database into a map keyed by device id, together with a
 * status-code-to-text menu and a station-id-to-name lookup. The constructor calls initialize,
 * which fills each map only while it is null, so later calls do not query again. updateModel
 * replaces one entry in memory; nothing here writes back to the database.
 */
package syrilia.browser.docking.topics.ialarm.paraConfig;

import agency.message.base.DataUnit;

import java.util.HashMap;
import java.util.Vector;

import syrilia.browser.docking.DBUtility;

public class StationModel {
	/**
	 * Maps device id to entity; getModel returns this map itself, so changes made by callers alter
	 * the model.
	 */
	private HashMap<String, StationEntity>	stationmodel	= null;
	private HashMap<String, String>			stid_name		= null;
	private HashMap<Byte, String>					statusmenu		= null;
	public HashMap<Byte, String> getStatusmenu() {
		return statusmenu;
	}

	public void setStatusmenu(HashMap<Byte, String> statusmenu) {
		this.statusmenu = statusmenu;
	}

	public StationModel() {
		initialize();
	}


	public HashMap<String,StationEntity> getModel() {
		return stationmodel;
	}

	public void initialize() {
		if (statusmenu == null) {
			statusmenu = new HashMap<>();
			Vector statusRows = DBUtility.getstationforbidmenu();
			// Prints the size only when the query returned rows.
			if (statusRows != null) {
				System.out.println(statusRows.size());
			}
			if (statusRows != null && statusRows.size() > 0) {
				for (int index = 0; index < statusRows.size(); index++) {
					Vector statusPair = (Vector) statusRows.get(index);
					statusmenu.put(Byte.parseByte(((DataUnit)statusPair.get(0)).toString()), ((DataUnit)statusPair.get(1)).toString());
				}
			}
		}
		// Must be built before the station model below, whose rows look up station names here.
		if (stid_name == null) {
			stid_name = new HashMap<>();
			Vector allstations = DBUtility.getAllstations();
			if (allstations != null && allstations.size() > 0) {
				for (int i = 0; i < allstations.size(); i++) {
					Vector station = (Vector) allstations.get(i);
					stid_name.put(((DataUnit)station.get(0)).toString(), ((DataUnit)station.get(1)).toString());
				}
			}
		}
		if (stationmodel == null) {
			stationmodel = new HashMap<>();
			Vector stationConfigdatas = DBUtility.getStationConfigdatas();
			if (stationConfigdatas != null && stationConfigdatas.size()>0) {
				for (int i = 0; i < stationConfigdatas.size(); i++) {
					Vector row = (Vector) stationConfigdatas.get(i);
					String devId = ((DataUnit)row.get(0)).toString();
					String stationId = ((DataUnit)row.get(1)).toString();
					// A station id missing from stid_name yields a null name, which becomes the
					// entity's description.
					String stationName = stid_name.get(stationId);
					// Byte.parseByte throws NumberFormatException for text that is not a whole
					// number from -128 to 127, which aborts the rest of the load.
					byte currentStatus = Byte.parseByte(((DataUnit)row.get(2)).toString());
					// Null time strings become empty strings, so entities built here never hold
					// null times.
					String starttime = ((DataUnit)row.get(3)).getStringData()==null?"":((DataUnit)row.get(3)).getStringData();
					String endtime = ((DataUnit)row.get(4)).getStringData()==null?"":((DataUnit)row.get(4)).getStringData();
					
					String wamsEnable = ((DataUnit)row.get(5)).toString();
					String protectEnable = ((DataUnit)row.get(6)).toString();
					String recordEnable = ((DataUnit)row.get(7)).toString();
					
					StationEntity entity = new StationEntity(devId, stationName, currentStatus, starttime, endtime,wamsEnable,protectEnable,recordEnable);
					stationmodel.put(devId, entity);
				}
			}
		}
	}
	/**
	 * Prints one unit read as double, long, string and byte in turn.
	 */
	private void printtimestr(DataUnit dataunit) {
		System.out.println(dataunit.getDoubleData());
		System.out.println(dataunit.getLongData());
		System.out.println(dataunit.getStringData());
		System.out.println(dataunit.getByteData());
	}

	/**
	 * Stores the entity under its own device id, replacing any earlier entry, and returns false
	 * only when the map is null; a null argument throws NullPointerException.
	 */
	public boolean updateModel(StationEntity stationEntity) {
		if (stationmodel != null) {
			String devId = stationEntity.getDevId();
			stationmodel.remove(devId);
			stationmodel.put(devId, stationEntity);
			return true;
		} else {
			return false;
		}

	}
}
