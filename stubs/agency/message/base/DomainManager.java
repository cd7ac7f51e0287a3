// Stand-in for the platform's domain registry: the one local domain, named by setting domain.name.
package agency.message.base;

import support.SystemConfig;

public class DomainManager {

	public static final String LOCAL_DOMAIN = "local";

	public static String getLocalDomain() {
		return LOCAL_DOMAIN;
	}

	public static String getDomainName() {
		return SystemConfig.getStandinProperty("domain.name", LOCAL_DOMAIN);
	}
}
