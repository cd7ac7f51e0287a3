// Stand-in for the platform browser's application settings (UI style flags, screen scale).
package syrilia.browser;

public class ApplicationProperty {

	private boolean useSpecialUI;
	private boolean topicCanSaveOpenHistory;
	private double screenScale = 1.0;

	public boolean isUseSpecialUI() { return useSpecialUI; }
	public void setUseSpecialUI(boolean b) { useSpecialUI = b; }
	public boolean isTopicCanSaveOpenHistory() { return topicCanSaveOpenHistory; }
	public void setTopicCanSaveOpenHistory(boolean b) { topicCanSaveOpenHistory = b; }
	public double getScreenScale() { return screenScale; }
	public void setScreenScale(double s) { screenScale = s; }
}
