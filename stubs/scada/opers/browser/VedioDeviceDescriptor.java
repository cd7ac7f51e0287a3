// Stand-in for the video link's camera descriptor: server address, server port/channel, station, device, camera, view position.
package scada.opers.browser;

public class VedioDeviceDescriptor {
	final String server;
	final String channel;
	final String station;
	final String device;
	final String camera;
	final String position;

	public VedioDeviceDescriptor(String server, String channel, String station, String device, String camera,
			String position) {
		this.server = server;
		this.channel = channel;
		this.station = station;
		this.device = device;
		this.camera = camera;
		this.position = position;
	}

	@Override
	public String toString() {
		return station + "/" + device + " camera=" + camera + " position=" + position + " channel=" + channel;
	}
}
