// Stand-in for the platform's figure zoom settings: the property key of a figure's constant-size scale.
package syrilia.picture;

public class FigZoomTypeConifgDialog {

	/** Figure property: the scale kept by a figure that does not zoom with the picture. */
	public static final String CONSTANT_SIZE_SCALE_KEY = "CONSTANT_SIZE_SCALE";
}
