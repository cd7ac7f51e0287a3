// Stand-in for the platform's run parameters: how the running program was started.
package kits.system;

public class RunParameter {

	private static byte currentRunType;

	public static void setCurrentRunType(byte type) {
		currentRunType = type;
	}

	public static byte getCurrentRunType() {
		return currentRunType;
	}
}
