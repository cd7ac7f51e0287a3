// Stand-in for the platform's Windows JNI helper that returns the native window id of an AWT component.
package jni;

import java.awt.Component;

public class JniTool {

	/** The native window id of c; without the native library: an id of the component once it is displayable, else 0 (callers poll). */
	public static int getComponentID(Component c) {
		return c != null && c.isDisplayable() ? System.identityHashCode(c) : 0;
	}
}
