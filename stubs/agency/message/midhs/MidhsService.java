// Stand-in for the platform's history-curve service: points of table his_curve (data_id, occur_time ms, value), one per step at most.
package agency.message.midhs;

import java.util.Vector;

import agency.MidLayerAccessException;
import agency.message.base.DataUnit;
import support.DataClient;

public class MidhsService {

	/** The curve's points between start and end (ms), at least stepSeconds apart. */
	public static Vector<MidhsData> receiveCurveData(String domain, String context, String type, long curveID, int stepSeconds, long start, long end, int mode)
			throws MidLayerAccessException {
		Vector<MidhsData> points = new Vector<MidhsData>();
		long last = Long.MIN_VALUE;
		for (Vector<DataUnit> row : DataClient.query("select occur_time, value from his_curve where data_id = ? and occur_time between ? and ? order by occur_time", curveID, start, end)) {
			long t = row.get(0).getLongData();
			if (last == Long.MIN_VALUE || t - last >= stepSeconds * 1000L) {
				points.add(new MidhsData(t, (float) row.get(1).getDoubleData()));
				last = t;
			}
		}
		return points;
	}
}
