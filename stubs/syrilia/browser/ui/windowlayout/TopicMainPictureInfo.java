// Stand-in for the platform's layout main-picture info: the picture, view position, scale and topic-view parameters of a layout.
package syrilia.browser.ui.windowlayout;

import java.awt.Point;
import java.util.HashMap;
import java.util.Map;

public class TopicMainPictureInfo implements java.io.Serializable {

	private Point viewLocationPoint;
	private double scale = 1.0;
	private String bobId, contextId, fileInfo, graphicDeviceId, args;
	private java.awt.Dimension dimension;
	private Point frameLocationPoint;
	private java.util.Vector flats;
	private boolean is3Dshow, fullScreen;
	private int layNumber, topicMode;

	public String getBobId() { return bobId; }
	public void setBobId(String s) { bobId = s; }
	public String getContextId() { return contextId; }
	public void setContextId(String s) { contextId = s; }
	public String getFileInfo() { return fileInfo; }
	public void setFileInfo(String s) { fileInfo = s; }
	public String getGraphicDeviceId() { return graphicDeviceId; }
	public void setGraphicDeviceId(String s) { graphicDeviceId = s; }
	public String getArgs() { return args; }
	public void setArgs(String s) { args = s; }
	public java.awt.Dimension getDimension() { return dimension; }
	public void setDimension(java.awt.Dimension d) { dimension = d; }
	public Point getFrameLocationPoint() { return frameLocationPoint; }
	public void setFrameLocationPoint(Point p) { frameLocationPoint = p; }
	public java.util.Vector getFlats() { return flats; }
	public void setFlats(java.util.Vector v) { flats = v; }
	public boolean isIs3Dshow() { return is3Dshow; }
	public void setIs3Dshow(boolean b) { is3Dshow = b; }
	public boolean isFullScreen() { return fullScreen; }
	public void setFullScreen(boolean b) { fullScreen = b; }
	public int getLayNumber() { return layNumber; }
	public void setLayNumber(int n) { layNumber = n; }
	public int getTopicMode() { return topicMode; }
	public void setTopicMode(int m) { topicMode = m; }

	public Point getViewLocationPoint() { return viewLocationPoint; }
	public void setViewLocationPoint(Point p) { viewLocationPoint = p; }
	public double getScale() { return scale; }
	public void setScale(double scale) { this.scale = scale; }
	/** The parameters of the main picture a layout can alias ("main"): its file, context, app and arguments. */
	public static java.util.Vector getTopicViewParas() {
		java.util.Vector v = new java.util.Vector();
		for (String p : new String[] { "fileInfo", "contextId", "bobId", "args" })
			v.add(new syrilia.browser.docking.TopicViewPara(p, p, String.class));
		return v;
	}

	/** Sets one of the parameters getTopicViewParas names. */
	public void setTopicViewPara(String name, String value) {
		if (name.equals("fileInfo")) fileInfo = value;
		else if (name.equals("contextId")) contextId = value;
		else if (name.equals("bobId")) bobId = value;
		else if (name.equals("args")) args = value;
	}
}
