// Stand-in for the platform's screen helper: how many screens this machine has.
package support;

import java.awt.GraphicsEnvironment;

public class GraphicsDeviceUtility {

	/** The screen the configuration belongs to, null without one. */
	public static java.awt.GraphicsDevice getGraphicsDevice(java.awt.GraphicsConfiguration gc) {
		return gc == null ? null : gc.getDevice();
	}

	public static int getGCCount() {
		return GraphicsEnvironment.isHeadless() ? 0 : GraphicsEnvironment.getLocalGraphicsEnvironment().getScreenDevices().length;
	}
}
