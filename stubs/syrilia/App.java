// Stand-in for the platform's console program record: the program's name and the addresses of this machine it runs on.
package syrilia;

public class App {

	private String name;
	private String[] localIps = new String[0];

	public App(String name) {
		this.name = name;
	}

	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public String[] getLocalIps() { return localIps; }
	public void setLocalIps(String[] ips) { localIps = ips; }
}
