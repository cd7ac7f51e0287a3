// Stand-in for the platform picture panel's manager: the panel's real-time and history data getters, its redraw manager and embedded-panel refresher; the stand-in picture reads no data, so each is a run flag that stop() and the views clear.
package syrilia;

public class DrawManager {

	/** A data getter of the picture: runs until stopped. */
	public static class DataGetter {
		private volatile boolean running = true;

		public void stopGetData() { running = false; }
		public void setRunning(boolean b) { running = b; }
		public boolean isRunning() { return running; }
	}

	/** The redraw manager; its view manager (getVm) has a data getter of its own. */
	public static class RedrawManager {
		private final DataGetter data = new DataGetter();

		public RedrawManager getVm() { return this; }
		public DataGetter getData() { return data; }
	}

	private final DataGetter getData = new DataGetter();
	private final DataGetter getHisData = new DataGetter();
	private final RedrawManager redrawManager = new RedrawManager();
	private volatile boolean embedPanelRefresher = true;

	public DataGetter get_GetData() { return getData; }
	public DataGetter get_GetHisData() { return getHisData; }
	public RedrawManager getRedrawManager() { return redrawManager; }
	public void stopEmbedPanelRefresher() { embedPanelRefresher = false; }

	/** True while any getter or the refresher still runs. */
	public boolean isRunning() {
		return getData.isRunning() || getHisData.isRunning() || redrawManager.getData().isRunning() || embedPanelRefresher;
	}
}
