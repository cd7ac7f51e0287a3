// Stand-in for the platform's picture layer (flat): a named, visible-or-hidden list of figures and their data links.
package syrilia.picture.interaction;

import java.util.ArrayList;
import java.util.List;

import syrilia.dynamic.DBlinkage;
import syrilia.fig.Fig;

public class Flat {

	private String name;
	private boolean visible = true;
	private ArrayList<Fig> figs = new ArrayList<Fig>();
	private List<DBlinkage> dbLinkages = new ArrayList<DBlinkage>();

	public Flat(String name) { this.name = name; }

	public String getName() { return name; }
	public boolean isVisible() { return visible; }
	public void setVisible(boolean v) { visible = v; }
	public ArrayList<Fig> getFigs() { return figs; }
	public List<DBlinkage> getDBLinkages() { return dbLinkages; }
}
