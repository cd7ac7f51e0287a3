// Stand-in for the video link: no video system here; each request goes to the address of setting video.address (this machine) and is logged.
package scada.opers.browser;

import support.SystemConfig;

public class OpenVideo {
	public void openVideo(VedioDeviceDescriptor d) {
		String address = SystemConfig.getStandinProperty("video.address", "127.0.0.1");
		System.out.println("video: open " + d + " at " + address + " (code asked " + d.server + ")");
	}
}
