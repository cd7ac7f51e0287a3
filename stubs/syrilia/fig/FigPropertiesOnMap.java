// Stand-in for the platform's map properties of a figure: the scale ranges in which it shows.
package syrilia.fig;

import java.util.ArrayList;
import java.util.List;

public class FigPropertiesOnMap implements java.io.Serializable {

	/** A scale range [begin, end) and the view type the figure has in it. */
	public static class ViewRange implements java.io.Serializable {
		private double beginBoundary, endBoundary;
		private int viewType;

		public ViewRange(double begin, double end, int viewType) {
			beginBoundary = begin; endBoundary = end; this.viewType = viewType;
		}
		public double getBeginBoundary() { return beginBoundary; }
		public double getEndBoundary() { return endBoundary; }
		public int getViewType() { return viewType; }
	}

	private List<ViewRange> viewRangeList = new ArrayList<ViewRange>();

	public List<ViewRange> getViewRangeList() { return viewRangeList; }

	/** The view type of the range holding the scale, 0 if none does. */
	public int getViewType(double scale) {
		for (ViewRange r : viewRangeList)
			if (scale >= r.beginBoundary && scale < r.endBoundary) return r.viewType;
		return 0;
	}
}
