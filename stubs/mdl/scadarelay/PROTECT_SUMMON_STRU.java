// Stand-in for the relay interface's protection/recorder summon struct (device, two stations, time window, index time).
package mdl.scadarelay;

public class PROTECT_SUMMON_STRU {
	public long dev_id;
	public long st_id1;
	public long st_id2;
	public long begin_time;
	public long end_time;
	public long index_time;

	public void setDevID(long v) { dev_id = v; }
	public void setStID1(long v) { st_id1 = v; }
	public void setStId2(long v) { st_id2 = v; }
	public void setBeginTime(long v) { begin_time = v; }
	public void setEndTime(long v) { end_time = v; }
	public void setIndexTime(long v) { index_time = v; }
}
