// Stand-in for the platform's zig-zag connect line.
package syrilia.fig;

public class FigZigLine extends FigConnectLine {
}
