/*
 * Declares an empty public class with no fields or methods.
 */
package syrilia.browser.docking.customsection;

public class ChartPanelMMIRefresh {
	
}
