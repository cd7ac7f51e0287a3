// Stand-in for the platform's icon figure (a device symbol of a given icon type).
package syrilia.fig;

public class FigIcon extends FigPrimitive {

	/** The kind of symbol, e.g. "两卷变压器". */
	public static class IconType {
		private String typeName;

		public IconType(String typeName) { this.typeName = typeName; }
		public String getType_name() { return typeName; }
	}

	public IconType getIconType() { return new IconType(text); }
}
