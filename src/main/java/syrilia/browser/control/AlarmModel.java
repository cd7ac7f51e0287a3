/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package syrilia.browser.control;

public class AlarmModel {
}
