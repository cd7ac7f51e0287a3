// Stand-in for the platform's dynamic text figure (text filled from a record's value).
package syrilia.fig;

public class FigDTextbox extends FigTextbox {
}
