// Stand-in for the platform's Unix (X11) JNI helper that returns the native window id of an AWT component.
package jni;

import java.awt.Component;

public class LunixJniTool {

	/** The X window id of c; without the native library: an id of the component once it is displayable, else 0 (callers poll). */
	public static int getComponentID(Component c) {
		return JniTool.getComponentID(c);
	}
}
