// Stand-in for the AVC interface struct of a "confirm this command" popup request (which dialog: mapid).
package mdl.emsavc;

public class AVC_MMI_POPUP {
	public int mapid;

	public int getMapid() {
		return mapid;
	}
}
