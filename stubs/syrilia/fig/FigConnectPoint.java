// Stand-in for the platform's connect point: a point of a figure where a connect line is attached.
package syrilia.fig;

public class FigConnectPoint extends Fig {

	protected Fig owner;
	protected Fig connectLine;

	public FigConnectPoint(Fig owner, float x, float y) {
		this.owner = owner;
		setBounds(x, y, 0, 0);
	}

	public Fig getOwner() { return owner; }
	public Fig getConnectLine() { return connectLine; }
	public void setConnectLine(Fig line) { connectLine = line; }
	public float getX() { return x; }
	public float getY() { return y; }
}
