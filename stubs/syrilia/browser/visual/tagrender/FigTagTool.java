// Stand-in for the platform's tag tool: the names of the tag images and the step that shows the next tag of each switchable group.
package syrilia.browser.visual.tagrender;

import syrilia.Browser;

public class FigTagTool {

	public static final String IMAGENAME1 = "tag1.png", IMAGENAME2 = "tag2.png", IMAGENAME3 = "tag3.png",
			IMAGENAME4 = "tag4.png", IMAGENAME5 = "tag5.png", IMAGENAME6 = "tag6.png", IMAGENAME7 = "tag7.png",
			IMAGENAME8 = "tag8.png", IMAGENAME9 = "tag9.png", IMAGENAME10 = "tag10.png", IMAGENAME11 = "tag11.png",
			IMAGENAME12 = "tag12.png", IMAGENAME13 = "tag13.png", IMAGENAME14 = "tag14.png",
			IMAGENAME15 = "tag15.png", IMAGENAME16 = "tag16.png", IMAGENAME17 = "tag17.png",
			IMAGENAME18 = "tag18.png", IMAGENAME19 = "tag19.png", IMAGENAME20 = "tag20.png",
			IMAGENAME21 = "tag21.png", IMAGENAME22 = "tag22.png", IMAGENAME23 = "tag23.png",
			IMAGENAME24 = "tag24.png", IMAGENAME25 = "tag25.png", IMAGENAME26 = "tag26.png",
			IMAGENAME27 = "tag27.png", IMAGENAME28 = "tag28.png", IMAGENAME29 = "tag29.png",
			IMAGENAME30 = "tag30.png", IMAGENAME31 = "tag31.png", IMAGENAME32 = "tag32.png",
			IMAGENAME33 = "tag33.png", IMAGENAME34 = "tag34.png", IMAGENAME35 = "tag35.png",
			IMAGENAME36 = "tag36.png", IMAGENAME37 = "tag37.png", IMAGENAME38 = "tag38.png",
			IMAGENAME39 = "tag39.png";

	/** Every open picture shows the next tag of each group of switchable tags on one figure. */
	public static void calcSwitchableFigTag() {
		Browser.switchAllTags();
	}
}
