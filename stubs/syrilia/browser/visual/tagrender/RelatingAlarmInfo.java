// Stand-in for the platform's relating-alarm tag: a figure, the tag image and the tooltip text.
package syrilia.browser.visual.tagrender;

import syrilia.fig.Fig;

public class RelatingAlarmInfo {

	private Fig fig;
	private String imageName;
	private String tip;

	public RelatingAlarmInfo(Fig fig, String imageName, String tip) {
		this.fig = fig;
		this.imageName = imageName;
		this.tip = tip;
	}

	public Fig getFig() { return fig; }
	public String getImageName() { return imageName; }
	public String getTip() { return tip; }
}
