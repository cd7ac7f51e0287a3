// Stand-in for the platform browser's properties of the open picture (its geographic map folder).
package syrilia.browser;

public class FileProperty {

	private String geoMapDir;

	public FileProperty(String geoMapDir) { this.geoMapDir = geoMapDir; }
	public String getGeoMapDir() { return geoMapDir; }
}
