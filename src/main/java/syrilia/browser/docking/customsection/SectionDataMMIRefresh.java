/*
 * Declares a public class with no fields or methods.
 */
package syrilia.browser.docking.customsection;

public class SectionDataMMIRefresh {
}
