// Stand-in for the platform's contexts (real-time, PDR playback, study, ...): listed by setting "contexts" as name=descr pairs; each has the apps of setting "apps".
package context;

import java.util.ArrayList;
import java.util.List;

import support.SystemConfig;

public class Context {

	public static final String REALTIME = "realtime";
	public static final String PDR = "pdr";

	private final String name, descr;

	public Context(String name, String descr) {
		this.name = name;
		this.descr = descr;
	}

	public static ArrayList<Context> getAllContexts() {
		ArrayList<Context> all = new ArrayList<Context>();
		for (String c : SystemConfig.getStandinProperty("contexts", "realtime=实时态,pdr=反演态").split(",")) {
			String[] p = c.split("=", 2);
			all.add(new Context(p[0].trim(), p.length > 1 ? p[1].trim() : p[0].trim()));
		}
		return all;
	}

	public static Context getContext(String name) {
		for (Context c : getAllContexts())
			if (c.name.equals(name))
				return c;
		return null;
	}

	/** 1 for the first context of setting "contexts", 2 for the next, ... */
	public int getContextId() {
		return getAllContexts().stream().map(Context::getContextName).collect(java.util.stream.Collectors.toList()).indexOf(name) + 1;
	}

	public String getContextName() {
		return name;
	}

	public String getDescr() {
		return descr;
	}

	/** The node serving this context: this machine (setting remote.host). */
	public String getNodeName() {
		return SystemConfig.getStandinProperty("remote.host", "127.0.0.1");
	}

	public List<App> getApps(String domain) {
		List<App> apps = new ArrayList<App>();
		for (String a : SystemConfig.getStandinProperty("apps", "scada,dsa,PAS_NETCA,telbob,telcom,public").split(","))
			apps.add(new App(a.trim()));
		return apps;
	}

	public String toString() {
		return descr;
	}
}
