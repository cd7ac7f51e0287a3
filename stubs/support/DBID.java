// Stand-in for the platform's database address (domain, context, app): its domain string is the real-time handle the data client reads.
package support;

public class DBID {

	private final String domain;

	public DBID(String domain, String context, String app, Object extra) {
		this.domain = DataClient.RTDBOpen(domain, context, app, extra);
	}

	public String getDomain() {
		return domain;
	}
}
