// Stand-in for the platform's bus-bar figure.
package syrilia.fig;

public class FigBusLine extends FigPolyline {
}
