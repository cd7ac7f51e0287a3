// Stand-in for the platform's outer link of a figure: the picture it opens.
package syrilia.fig;

public class OuterLink implements java.io.Serializable {

	private String fileName;

	public OuterLink(String fileName) { this.fileName = fileName; }
	public String getFileName() { return fileName; }
}
