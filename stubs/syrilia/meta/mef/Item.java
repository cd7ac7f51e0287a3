// Stand-in for the platform's picture item settings: whether items are shown.
package syrilia.meta.mef;

public class Item {

	private static boolean itemVisible;

	public static void setItemVisible(boolean visible) {
		itemVisible = visible;
	}

	public static boolean isItemVisible() {
		return itemVisible;
	}
}
