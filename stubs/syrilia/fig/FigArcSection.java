// Stand-in for the platform's arc-section figure (a line segment drawn as an arc).
package syrilia.fig;

public class FigArcSection extends FigPolyline {
}
