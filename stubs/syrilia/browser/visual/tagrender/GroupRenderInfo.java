// Stand-in for the platform's group render: two groups of figures painted in two colours, each with a tooltip.
package syrilia.browser.visual.tagrender;

import java.util.ArrayList;

import syrilia.fig.Fig;

public class GroupRenderInfo {

	private ArrayList<Fig> figList1 = new ArrayList<Fig>();
	private ArrayList<Fig> figList2 = new ArrayList<Fig>();
	private String toolTip1, toolTip2;

	public ArrayList<Fig> getFigList1() { return figList1; }
	public void setFigList1(ArrayList<Fig> l) { figList1 = l; }
	public ArrayList<Fig> getFigList2() { return figList2; }
	public void setFigList2(ArrayList<Fig> l) { figList2 = l; }
	public String getToolTip1() { return toolTip1; }
	public void setToolTip1(String s) { toolTip1 = s; }
	public String getToolTip2() { return toolTip2; }
	public void setToolTip2(String s) { toolTip2 = s; }
}
