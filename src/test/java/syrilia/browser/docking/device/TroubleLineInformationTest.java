/*
 * Loads a protection fault report through TroubleLineInformation.setFileNames with the "Protect"
 * kind. It checks the device combo entry built from the IedInfo and the trip table filled from its
 * TripInfo elements. The file name is passed without its .xml extension.
 */
package syrilia.browser.docking.device;

import static syrilia.browser.docking.tideMotif.ViewTestSupport.find;
import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.swing.JComboBox;

import org.junit.Test;

import support.DataClient;

public class TroubleLineInformationTest {

	@Test
	public void aProtectionReportGivesOneCardPerDeviceWithItsTrips() throws Exception {
		File f = DataClient.remoteFile("/data/fileserv/rpt_file/protect/rt12_pro.xml");
		f.getParentFile().mkdirs();
		f.deleteOnExit();
		Files.write(f.toPath(), ("<FaultReport><DeviceInfo><name>一次设备名称</name><value>甲乙线</value></DeviceInfo>"
				+ "<StationInfo><name>厂站名称</name><value>甲变电站</value><IedInfo><name>装置</name><value>甲乙线主一保护</value>"
				+ "<FaultStartTime>2026-12-12 10:00:00.120</FaultStartTime>"
				+ "<TripInfo><time>25</time><name>电流差动保护</name><phase>A</phase><value>2</value></TripInfo>"
				+ "<TripInfo><time>60</time><name>重合闸</name><phase>A</phase><value>0</value></TripInfo>"
				+ "</IedInfo></StationInfo></FaultReport>").getBytes(StandardCharsets.UTF_8));

		TroubleLineInformation lines = new TroubleLineInformation();
		// The path is given without .xml, and the file written above is the one with .xml.
		lines.setFileNames(new String[] { "/data/fileserv/rpt_file/protect/rt12_pro" }, "Protect");

		TroubInfoBean device = (TroubInfoBean) find(lines, JComboBox.class).getItemAt(0);
		// toString joins the IedInfo device value and the FaultStartTime with a single space.
		assertEquals("甲乙线主一保护 2026-12-12 10:00:00.120", device.toString());
		WiseTable<?> trips = find(lines, WiseTable.class);
		// Both TripInfo elements of the single device become rows, in file order.
		assertEquals(2, trips.getRowCount());
		// Action code 2 is shown as 动作.
		assertEquals("动作", trips.getValueAt(0, 4));
		// an action code without a display text shows the code itself
		assertEquals("0", trips.getValueAt(1, 4));
	}
}
