package syrilia.browser.docking.topics;

/**
 * Runs at once one of the served InfoNode 1.6.1 jar's private static property updates
 * (TabbedPanelProperties.updateVisualProperties, RootWindowProperties.updateViewTitleBarProperties),
 * which take the UIManager colours into the default tab and view title bar properties; the jar itself
 * runs them only later, on its UIManager listener.
 */
final class InfoNodeUpdate {

	/**
	 * method must name a static method with no arguments; any reflective failure, including an
	 * exception thrown by that method, is printed and not rethrown.
	 */
	static void run(Class<?> properties, String method) {
		try {
			java.lang.reflect.Method m = properties.getDeclaredMethod(method);
			m.setAccessible(true);
			m.invoke(null);
		} catch (ReflectiveOperationException e) {
			e.printStackTrace();
		}
	}
}
